package dispatch;

import alert.CallNotifications;
import alert.RouteAndFileCallback;

import android.content.SharedPreferences;

import com.obrilin.app.BackgroundRealtimeService;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kind 8: the realtime service's status heartbeat. It records the local heartbeat time (and a
 * stale gap when the previous one is more than two intervals old), posts the notification sound
 * state with realtime_connected, and runs again after the interval.
 */
public final class DispatchRunnable implements Runnable {
    public static final long HEARTBEAT_INTERVAL_MS = 300_000L;

    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        BackgroundRealtimeService service = (BackgroundRealtimeService) target;
        if (service.stopped) {
            return;
        }
        SharedPreferences prefs = service.getSharedPreferences("obrilin_background_realtime", 0);
        long now = System.currentTimeMillis();
        long last = prefs.getLong("last_local_status_heartbeat_at_ms", 0L);
        SharedPreferences.Editor editor = prefs.edit().putLong("last_local_status_heartbeat_at_ms", now);
        if (last > 0L && now - last > 2 * HEARTBEAT_INTERVAL_MS) {
            editor.putLong("last_stale_heartbeat_gap_at_ms", now)
                    .putLong("last_stale_heartbeat_gap_duration_ms", now - last);
        }
        editor.apply();
        boolean connected = service.isConnecting && service.webSocket != null;
        try {
            JSONObject body = BackgroundRealtimeService.statusToJson(CallNotifications.soundState(service))
                    .put("realtime_connected", connected);
            // A 2xx for the same user while connected marks the direct route as ready.
            RouteAndFileCallback callback = new RouteAndFileCallback(connected, prefs.getString("user_id", null), service);
            service.postAuthenticated("/realtime/background-status", body, code -> {
                callback.invoke(code);
                return Unit.INSTANCE;
            });
        } catch (JSONException e) {
        }
        service.mainHandler.removeCallbacks(this);
        service.mainHandler.postDelayed(this, HEARTBEAT_INTERVAL_MS);
    }
}
