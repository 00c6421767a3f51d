// Stand-in for the app's R8-merged translation failure listener (renamed): answers the method call with the translation error.
package J5;

import com.google.android.gms.tasks.OnFailureListener;
import io.flutter.plugin.common.MethodChannel;

public final class g_2 implements OnFailureListener {
    public final MethodChannel.Result result;

    public g_2(MethodChannel.Result result, int kind) {
        this.result = result;
    }

    @Override
    public final void onFailure(Exception exception) {
        this.result.error("translation_unavailable", "Device translation is unavailable.", null);
    }
}
