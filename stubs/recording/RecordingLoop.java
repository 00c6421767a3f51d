// Stand-in for the record plugin's RecordThread (com.llfbandit.record, renamed): recording state shared with its loop.
package recording;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import recorder.ChunkEncoder;
import state.RecordState;

/**
 * emit and onFailure do nothing, so state changes and failures reach no listener, unlike the
 * record plugin, which reports them to Dart.
 */
public class RecordingLoop {
    public Object config;
    public Callbacks callbacks = new Callbacks();
    public MicrophoneSource activeSource;
    public Object pauseHandle;
    public final AtomicBoolean paused = new AtomicBoolean();
    public final Semaphore resumeSignal = new Semaphore(0);
    private final AtomicBoolean recording = new AtomicBoolean();

    public void onRecordingStarted() {
        recording.set(true);
        callbacks.events.emit(RecordState.RECORD);
    }

    public boolean isRecording() {
        return recording.get();
    }

    public void cleanUp(MicrophoneSource source, ChunkEncoder encoder) {
        recording.set(false);
        if (source != null) {
            source.audioRecord.release();
        }
        callbacks.events.emit(RecordState.STOP);
    }

    public static class Callbacks {
        public final Events events = new Events();

        public void onFailure(Exception e) {
        }
    }

    public static class Events {
        public void emit(RecordState state) {
        }
    }
}
