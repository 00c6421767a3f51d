// Stand-in for FlutterLoader's background step of ensureInitializationCompleteAsync (Flutter engine, R8 lambda, renamed): posts the completion once the loader is ready.
package E5;

import android.content.Context;
import android.os.Handler;

public final class b_2 implements Runnable {
    public final Handler handler;
    public final Runnable completion;

    public b_2(Object loader, Context context, Handler handler, Runnable completion, int kind) {
        this.handler = handler;
        this.completion = completion;
    }

    @Override
    public void run() {
        this.handler.post(this.completion);
    }
}
