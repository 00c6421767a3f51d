// Stand-in for com.google.android.gms.tasks.Tasks.await (Tasks API, renamed): blocks until the g3.o task completes.
package app.background;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public final class TaskAwaiter {
    public static Object await(g3.o task) throws ExecutionException, InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        task.l(Runnable::run, completed -> done.countDown());
        done.await();
        if (task.f()) {
            return task.d();
        }
        try {
            task.d();
        } catch (RuntimeException e) {
            // getResult wraps the task's exception; Tasks.await reports it as the cause.
            throw new ExecutionException(e.getCause());
        }
        throw new ExecutionException(null);
    }
}
