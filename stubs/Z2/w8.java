// Stand-in for ML Kit's model download housekeeping task (renamed): nothing to clean here, so it completes.
package Z2;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Date;

public final class w8 implements Runnable {
    public final TaskCompletionSource<Object> completion;

    public w8(x8 housekeeping, Date date, long delay, f8 stopwatch, TaskCompletionSource<Object> completion) {
        this.completion = completion;
    }

    @Override
    public void run() {
        this.completion.setResult(null);
    }
}
