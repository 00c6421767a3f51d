// Stand-in for Transcoder's pipeline Channel (com.otaliastudios.transcoder.internal.pipeline): what a step hands its output to.
package pipeline;

public interface Channel {
}
