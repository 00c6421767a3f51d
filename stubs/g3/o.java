// Stand-in for com.google.android.gms.tasks.Task (Tasks API, renamed): once complete, runs its listeners on the executors given.
package g3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;

public class o {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    final void complete(Object result, Exception exception) {
        List<Runnable> listeners;
        synchronized (this) {
            if (this.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
            listeners = new ArrayList<>(this.waiting);
            this.waiting.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    private o whenComplete(Executor executor, Runnable listener) {
        synchronized (this) {
            if (!this.complete) {
                this.waiting.add(() -> executor.execute(listener));
                return this;
            }
        }
        executor.execute(listener);
        return this;
    }

    private synchronized Exception failure() {
        return this.exception;
    }

    /** isSuccessful */
    public synchronized boolean f() {
        return this.complete && this.exception == null;
    }

    /** getResult */
    public synchronized Object d() {
        if (!this.complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (this.exception != null) {
            throw new RuntimeException(this.exception);
        }
        return this.result;
    }

    /** addOnSuccessListener(executor, listener) */
    public o b(Executor executor, Consumer<Object> listener) {
        return whenComplete(executor, () -> {
            if (f()) {
                listener.accept(d());
            }
        });
    }

    /** addOnFailureListener(listener), on the main thread */
    public o i(d_2 listener) {
        return whenComplete(j_2.a, () -> {
            Exception exception = failure();
            if (exception != null) {
                listener.F(exception);
            }
        });
    }

    /** addOnCompleteListener(listener), on the main thread */
    public o g(Consumer<o> listener) {
        return l(j_2.a, listener);
    }

    /** addOnCompleteListener(executor, listener) */
    public o l(Executor executor, Consumer<o> listener) {
        return whenComplete(executor, () -> listener.accept(this));
    }

    /** continueWithTask(executor, continuation) */
    public o k(Executor executor, Function<o, o> continuation) {
        i_2<Object> next = new i_2<>();
        whenComplete(executor, () -> {
            try {
                continuation.apply(this).l(Runnable::run, done -> done.passTo(next));
            } catch (Exception e) {
                next.c(e);
            }
        });
        return next.a;
    }

    private void passTo(i_2<Object> next) {
        Exception exception = failure();
        if (exception != null) {
            next.c(exception);
        } else {
            next.b(d());
        }
    }
}
