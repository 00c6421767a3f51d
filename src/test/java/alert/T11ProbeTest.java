package alert;
import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class T11ProbeTest {
    @Test
    public void probe() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        System.out.println("P1 " + new Intent("miui.intent.action.OP_AUTO_START").resolveActivity(c.getPackageManager()));
        System.out.println("P2 " + new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + c.getPackageName())).resolveActivity(c.getPackageManager()));
        System.out.println("P3 " + NotificationPermissionHelper.buildIntent(new LaunchTarget("miui.intent.action.OP_AUTO_START", null, null, null, 30)));
        System.out.println("P4 " + NotificationPermissionHelper.buildIntent(new LaunchTarget("miui.intent.action.OP_AUTO_START", null, null, null, 30)).resolveActivity(c.getPackageManager()));
    }
}
