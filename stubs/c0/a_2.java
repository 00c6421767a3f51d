// Stand-in for media3's Log (androidx.media3.common.util, renamed): hands on to android.util.Log.
package c0;

public final class a_2 {
    public static void s(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
