// Stand-in for Transcoder's pipeline State (com.otaliastudios.transcoder.internal.pipeline): the base of Ok, Eos, Retry and Wait.
package pipeline;

public abstract class State {
}
