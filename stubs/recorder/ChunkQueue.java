// Stand-in for a media pipeline's chunk queue (renamed): drain() takes every pending chunk.
package recorder;

import java.util.ArrayList;
import java.util.List;

public class ChunkQueue {
    public final List<Chunk> pending = new ArrayList<>();
    public int position;

    public void drain() {
        pending.clear();
    }
}
