// Stand-in for androidx.emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (renamed): no font provider here, so loading fails.
package Q;

import java.util.concurrent.Executor;

public class p_2 implements W2.x4_2.Loader {
    public final Object s = new Object();
    public Executor u;

    @Override
    public void b(W2.y4_2 callback) {
        callback.a(new RuntimeException("EmojiCompat font provider not available on this device."));
    }
}
