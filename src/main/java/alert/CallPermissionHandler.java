package alert;

import androidx.core.content.ContextCompat;

import com.obrilin.app.MainActivity;

import io.flutter.plugin.common.MethodChannel;

/**
 * Asks for the call media permissions one at a time with request code 19801: the microphone, and
 * the camera when a video call was requested. pendingResult is answered once, true when all are
 * granted.
 */
public final class CallPermissionHandler {
    public MainActivity activity;
    public MethodChannel.Result pendingResult;
    public boolean videoRequested;
    public boolean requesting;

    public final void start() {
        this.requesting = false;
        continueRequest();
    }

    // Requests the first missing permission, or answers true when none is missing.
    public final void continueRequest() {
        String[] permissions = this.videoRequested
                ? new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"}
                : new String[]{"android.permission.RECORD_AUDIO"};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this.activity, permission) != 0) {
                this.requesting = true;
                this.activity.requestPermissions(new String[]{permission}, 19801);
                return;
            }
        }
        MethodChannel.Result result = this.pendingResult;
        this.pendingResult = null;
        this.requesting = false;
        if (result != null) {
            result.success(Boolean.TRUE);
        }
    }
}
