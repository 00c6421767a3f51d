/*
 * Runs one static action chosen by kind: 0 stops the shared AlertPlayer, 1 replays queued call
 * events to the Flutter side of the current activity, and 2, 3 and 4 call static helpers on the
 * renderer and EGL connection classes.
 */
package alert;

import com.cloudwebrtc.webrtc.SurfaceTextureRenderer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.obrilin.app.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Map;

import org.webrtc.EglBase10Impl;
import org.webrtc.EglBase14Impl;

public final class DispatchTask implements Runnable {
    public final int kind;

    public DispatchTask(int i) {
        this.kind = i;
    }

    @Override
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            AlertPlayer.instance.stop();
        } else if (i == 1) {
            // The activity is held through a weak reference, so after it is gone this yields null
            // and nothing is drained.
            MainActivity mainActivity = (MainActivity) MainActivity.activeInstance.get();
            if (mainActivity != null) {
                MethodChannel eventSink = mainActivity.eventSink;
                // Draining happens only when the channel exists and is ready, so events are not
                // taken off the queue before they can be delivered.
                if (eventSink != null && mainActivity.channelReady) {
                    ArrayList drainPendingEvents = CallNotifications.eventQueue.drainPendingEvents(mainActivity);
                    int size = drainPendingEvents.size();
                    int i2 = 0;
                    while (i2 < size) {
                        Object next = drainPendingEvents.get(i2);
                        i2++;
                        Map map = (Map) next;
                        // The event entry names the method to invoke, and the whole map is sent as
                        // its arguments. For example, a map {event=accept, id=7} invokes accept
                        // with that map. A missing entry gives an empty method name.
                        Object obj = map.get("event");
                        String str;
                        if (obj != null) {
                            str = obj.toString();
                        } else {
                            str = null;
                        }
                        if (str == null) {
                            str = "";
                        }
                        // The null callback means replies and errors from the Flutter side are
                        // ignored.
                        eventSink.invokeMethod(str, map, null);
                    }
                }
            }
        } else if (i == 2) {
            SurfaceTextureRenderer.o();
        } else if (i == 3) {
            EglBase10Impl.EglConnection.a();
        } else if (i != 4) {
            int receiverFlag = AlarmManagerSchedulerBroadcastReceiver.a;
        } else {
            EglBase14Impl.EglConnection.b();
        }
    }
}
