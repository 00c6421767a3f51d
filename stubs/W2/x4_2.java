// Stand-in for androidx.emoji2's DefaultEmojiCompatConfig (renamed): no downloadable-font provider here.
package W2;

import android.content.Context;

public final class x4_2 {
    /** The config's metadata loader. */
    public Loader a;

    /** create: null, as no font provider is installed */
    public static x4_2 a(Context context) {
        return null;
    }

    /** EmojiCompat.MetadataRepoLoader */
    public interface Loader {
        void b(y4_2 callback);
    }
}
