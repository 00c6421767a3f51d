// Stand-in for the record plugin's PCM reader (com.llfbandit.record, renamed): an AudioRecord on the microphone.
package recording;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import java.util.Arrays;

/**
 * config is ignored, so this always records 16-bit PCM from the microphone, whereas the record
 * plugin takes its audio source from the config.
 */
public class MicrophoneSource {
    public final AudioRecord audioRecord;
    private final byte[] buffer;

    public MicrophoneSource(Object config, MediaFormat format) {
        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int size = AudioRecord.getMinBufferSize(sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT);
        this.buffer = new byte[Math.max(size, 4096)];
        this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT, buffer.length);
    }

    public byte[] readChunk() {
        int read = audioRecord.read(buffer, 0, buffer.length);
        return read > 0 ? Arrays.copyOf(buffer, read) : new byte[0];
    }
}
