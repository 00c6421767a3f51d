/*
 * One broadcast receiver class serves six roles, picked by the kind passed at construction, and
 * each role casts target to the object it acts on. The roles are closing an incoming-call screen,
 * closing a web view screen, feeding charging, battery or storage broadcasts into a constraint
 * tracker, handing the broadcast to an executor, refreshing a state monitor, and posting a watcher
 * task to the main thread.
 */
package alert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.work.Logger;
import androidx.work.impl.constraints.trackers.BatteryChargingTrackerKt;
import androidx.work.impl.constraints.trackers.BatteryNotLowTrackerKt;
import androidx.work.impl.constraints.trackers.StorageNotLowTrackerKt;

import com.obrilin.app.IncomingCallActivity;

import io.flutter.plugins.urllauncher.WebViewActivity;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class MultiReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive. Any value other than 0 to 4 runs the watcher branch.
     */
    public final int kind;
    /**
     * Its runtime type must match kind, because each branch casts it without a check. A mismatch
     * throws ClassCastException on the first broadcast.
     */
    public final Object target;
    public MultiReceiver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                IncomingCallActivity incomingCallActivity = (IncomingCallActivity) this.target;
                // A null intent, or a broadcast without a call_id extra, yields null, and the next
                // check treats that as addressed to this screen.
                String stringExtra = intent != null ? intent.getStringExtra("call_id") : null;
                // Dismisses only when the broadcast names no call or names this screen's call, so
                // a broadcast for another call leaves the screen open. dismissed is set to true
                // before finish is called.
                if (stringExtra == null || stringExtra.equals(incomingCallActivity.callId)) {
                    incomingCallActivity.dismissed = true;
                    incomingCallActivity.finish();
                    return;
                }
                return;
            case 1:
                // Only the exact "close action" string finishes the web view screen. Every other
                // action returns without effect.
                if ("close action".equals(intent.getAction())) {
                    ((WebViewActivity) this.target).finish();
                    return;
                }
                return;
            case 2:
                // Both arguments are required for the tracker roles, so a null context or intent
                // throws before any state changes.
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                constraints.BroadcastTracker tracker = (constraints.BroadcastTracker) this.target;
                // The tracker's own kind picks the broadcast family: 0 for charging, 1 for battery
                // level, and any other value for storage.
                switch (tracker.kind) {
                    case 0:
                        String action = intent.getAction();
                        // Breaking here leaves the inner switch and returns without touching the
                        // tracker.
                        if (action == null) {
                            break;
                        } else {
                            Logger.get().debug(BatteryChargingTrackerKt.TAG, "Received ".concat(action));
                            // Power-connected and charging set true, and power-disconnected and
                            // discharging set false. Any other action is logged but leaves the
                            // state alone.
                            switch (action) {
                                case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                    tracker.setState(Boolean.FALSE);
                                    break;
                                case "android.os.action.DISCHARGING":
                                    tracker.setState(Boolean.FALSE);
                                    break;
                                case "android.os.action.CHARGING":
                                    tracker.setState(Boolean.TRUE);
                                    break;
                                case "android.intent.action.ACTION_POWER_CONNECTED":
                                    tracker.setState(Boolean.TRUE);
                                    break;
                            }
                        }
                        return;
                    case 1:
                        if (intent.getAction() == null) {
                            break;
                        } else {
                            Logger.get().debug(BatteryNotLowTrackerKt.TAG, "Received " + intent.getAction());
                            String action2 = intent.getAction();
                            if (action2 != null) {
                                // The hash comparison screens the action before the full equals
                                // check. Only the battery-okay action sets true and only the
                                // battery-low action sets false, and anything else breaks out
                                // unchanged.
                                int hash = action2.hashCode();
                                if (hash != -1980154005) {
                                    if (hash != 490310653 || !action2.equals("android.intent.action.BATTERY_LOW")) {
                                        break;
                                    } else {
                                        tracker.setState(Boolean.FALSE);
                                        return;
                                    }
                                } else {
                                    if (!action2.equals("android.intent.action.BATTERY_OKAY")) {
                                        break;
                                    }
                                    tracker.setState(Boolean.TRUE);
                                }
                            }
                        }
                        return;
                    default:
                        if (intent.getAction() == null) {
                            break;
                        } else {
                            Logger.get().debug(StorageNotLowTrackerKt.TAG, "Received " + intent.getAction());
                            String action3 = intent.getAction();
                            if (action3 != null) {
                                // Uses the same hash-then-equals test as the battery branch.
                                // Storage-OK sets true, storage-low sets false, and anything else
                                // leaves the state alone.
                                int hash2 = action3.hashCode();
                                if (hash2 != -1181163412) {
                                    if (hash2 != -730838620 || !action3.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                                        break;
                                    } else {
                                        tracker.setState(Boolean.TRUE);
                                        break;
                                    }
                                } else {
                                    if (!action3.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                                        break;
                                    }
                                    tracker.setState(Boolean.FALSE);
                                }
                            }
                        }
                        return;
                }
                return;
            case 3:
                ((Executor) ((queueing.ReceiverHost) this.target).executor).execute(new audio.DeferredTask(3, this, context));
                return;
            case 4:
                // Skips the sticky value delivered on registration, so the monitor updates only
                // from broadcasts that arrive later.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                broadcasts.StateMonitor monitor = (broadcasts.StateMonitor) this.target;
                // Reads a fresh state from the intent using the monitor's own source and filter,
                // then pushes it into the monitor.
                monitor.update(broadcasts.StateReader.read(context, intent, monitor.source, monitor.filter));
                return;
            default:
                // Does no work in the receiver itself. It only posts a WatcherTask for the watcher
                // onto the main thread's handler.
                Handler handler = threading.MainThread.get().handler;
                handler.post(new watchers.WatcherTask((watchers.Watcher) this.target, 1));
                return;
        }
    }
}
