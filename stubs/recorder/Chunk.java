// Stand-in for a media pipeline's queued data chunk (renamed).
package recorder;

public class Chunk {
}
