// Stand-in for androidx.emoji2's EmojiCompat.MetadataRepoLoaderCallback (renamed).
package W2;

public abstract class y4_2 {
    /** onFailed */
    public abstract void a(Throwable throwable);
}
