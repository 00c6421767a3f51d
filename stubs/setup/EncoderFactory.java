// Stand-in for the record plugin's encoder setup (com.llfbandit.record, renamed): an encoder and its AAC format.
package setup;

import android.media.MediaFormat;
import kotlin.Pair;
import recorder.ChunkEncoder;
import recording.RecordingLoop;

public final class EncoderFactory {
    public static Pair<ChunkEncoder, MediaFormat> create(Object config, RecordingLoop loop) {
        return new Pair<>(new ChunkEncoder(), MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1));
    }
}
