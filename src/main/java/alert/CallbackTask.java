/*
 * Runs on whatever thread it is posted to and delivers one boolean in a way chosen by kind. Kind 0
 * invokes a Function1, kind 1 ends the running IncomingCallService's call, and kind 2 answers a
 * Flutter MethodChannel result. Any other kind sets a flag on a player object held by the payload.
 * The payload's type depends on kind and is cast without a check, so a mismatched pair throws
 * ClassCastException.
 */
package alert;

import com.obrilin.app.IncomingCallService;

import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final boolean value;

    public CallbackTask(Object payload, boolean value, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean z = this.value;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                ((Function1) payload).invoke(z);
                return;
            case 1:
                {
                    // A null payload ends whatever call is active. A non-null payload ends the
                    // call only when it equals currentCallId, so a request that names another call
                    // is dropped.
                    String str = (String) this.payload;
                    IncomingCallService incomingCallService = (IncomingCallService) IncomingCallService.runningService.get();
                    // If the weak reference is empty, because no service is running or it has been
                    // collected, nothing happens.
                    if (incomingCallService != null) {
                        if (str != null && !Intrinsics.areEqual(incomingCallService.currentCallId, str)) {
                            return;
                        }
                        incomingCallService.endCall(z);
                        return;
                    }
                    return;
                }
            case 2:
                {
                    MethodChannel.Result result = ((M4.b_2) this.payload).w;
                    // When the result holder is null the value is dropped and no reply is sent.
                    if (result != null) {
                        result.success(Boolean.valueOf(z));
                        return;
                    }
                    return;
                }
            default:
                {
                    g0.C_2 holder = (g0.C_2) ((Z1.l_2) payload).r;
                    String value = c0.F_2.a;
                    g0.H_2 player = holder.p;
                    // Only a change is stored and passed to player.o.e. Repeating the current
                    // value emits nothing.
                    if (player.b0_3 != z) {
                        player.b0_3 = z;
                        player.o.e(23, new g0.t_2(2, z));
                        return;
                    }
                    return;
                }
        }
    }
}
