// Stand-in for com.google.android.gms.tasks.TaskExecutors (Tasks API, renamed): the main-thread executor.
package g3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class j_2 {
    public static final Executor a = new Handler(Looper.getMainLooper())::post;
}
