// Stand-in for Transcoder's DataSink (com.otaliastudios.transcoder.sink, renamed): where encoded tracks go.
package output;

public interface MediaSink {
}
