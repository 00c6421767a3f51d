// Stand-in for com.google.android.gms.tasks.Tasks.await (Tasks API, renamed): hands on to Tasks.await.
package app.background;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutionException;

public final class TaskAwaiter {
    public static Object await(Task<?> task) throws ExecutionException, InterruptedException {
        return Tasks.await(task);
    }
}
