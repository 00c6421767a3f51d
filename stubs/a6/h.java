// Stand-in for flutter_webrtc's audio focus listener (Flutter plugin, renamed): ignores focus changes.
package a6;

import android.media.AudioManager;

public final class h implements AudioManager.OnAudioFocusChangeListener {
    public final int kind;

    public h(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
