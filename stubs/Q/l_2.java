// Stand-in for androidx.emoji2's initializer load callback (renamed): passes a failure on and ends the loader thread.
package Q;

import java.util.concurrent.ThreadPoolExecutor;

public class l_2 extends W2.y4_2 {
    public final W2.y4_2 callback;
    public final ThreadPoolExecutor executor;

    public l_2(W2.y4_2 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void a(Throwable throwable) {
        try {
            callback.a(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
