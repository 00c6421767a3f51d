// Stand-in for media3's Util (androidx.media3.common.util, renamed): the device description string.
package c0;

public final class F_2 {
    public static final String a = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
}
