package alert;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

/**
 * Turns the screen off while a call is on and something is near the proximity sensor, through a
 * PROXIMITY_SCREEN_OFF_WAKE_LOCK.
 */
public final class ProximityController implements SensorEventListener {
    public final SensorManager sensorManager;
    public final Sensor proximitySensor;
    public final PowerManager.WakeLock wakeLock;
    public boolean inCall;
    public boolean isNear;

    public ProximityController(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.proximitySensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Without proximity screen-off support there is no wake lock, and setCallProximity never
        // registers the listener.
        if (powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            this.wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "obrilin:call_proximity");
            this.wakeLock.setReferenceCounted(false);
        } else {
            this.wakeLock = null;
        }
    }

    // The lock is held only while a call is on and the sensor reads near.
    public final void updateWakeLock() {
        if (this.inCall && this.isNear) {
            if (this.wakeLock != null && !this.wakeLock.isHeld()) {
                this.wakeLock.acquire();
            }
        } else {
            releaseWakeLock();
        }
    }

    public final void releaseWakeLock() {
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // A distance below the sensor's range (capped at 5 cm, 5 cm when unknown) counts as near.
        float range = this.proximitySensor != null ? this.proximitySensor.getMaximumRange() : 0f;
        this.isNear = event.values[0] < (range > 0f ? Math.min(range, 5f) : 5f);
        updateWakeLock();
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
