/*
 * Keeps at most one MediaPlayer in the shared instance, with start and stop synchronized on it.
 * The player field is set only once playback has begun, so a failed start leaves it null and a
 * later start tries again.
 */
package alert;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

/**
 * Plays the device's ringtone in a loop for an incoming call until stop(). A second start while
 * ringing keeps the running ringtone; silent and vibrate ringer modes play nothing.
 */
public final class AlertPlayer {
    public static final AlertPlayer instance = new AlertPlayer();
    private MediaPlayer player;

    public final synchronized void start(Context context) {
        if (player != null) {
            return;
        }
        AudioManager audioManager = context.getSystemService(AudioManager.class);
        // Without an AudioManager the ringer mode is unknown, and the ringtone plays.
        if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        // When no actual default ringtone is returned, the settings URI for the default ringtone
        // is tried instead.
        if (uri == null) {
            uri = Settings.System.DEFAULT_RINGTONE_URI;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            mediaPlayer.setDataSource(context.getApplicationContext(), uri);
            mediaPlayer.setLooping(true);
            // prepare is synchronous, so the caller blocks while the source loads.
            mediaPlayer.prepare();
            mediaPlayer.start();
            player = mediaPlayer;
        } catch (Exception e) {
            mediaPlayer.release();
            Log.w("ObrilinAlertPlayer", "Could not play the ringtone", e);
        }
    }

    public final synchronized void stop() {
        MediaPlayer mediaPlayer = player;
        // The field is cleared first, and an IllegalStateException from stop is ignored, so
        // release always runs for a player that was held.
        player = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
        }
    }
}
