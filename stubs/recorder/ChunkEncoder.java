// Stand-in for the record plugin's encoder (com.llfbandit.record, renamed): no codec here, so it drops the data.
package recorder;

public class ChunkEncoder {
    public void start() {
    }

    public void encode(byte[] data) {
    }
}
