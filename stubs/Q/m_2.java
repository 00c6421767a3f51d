// Stand-in for androidx.emoji2's EmojiCompatInitializer.BackgroundDefaultLoader (renamed): the context it loads for.
package Q;

import android.content.Context;

public class m_2 {
    public Context p;
}
