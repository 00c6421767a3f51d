// Stand-in for ExoPlayer's AudioManagerCompat (media3, renamed): the AudioManager it caches.
package audio;

import android.media.AudioManager;

public final class AudioManagerHolder {
    public static AudioManager audioManager;
}
