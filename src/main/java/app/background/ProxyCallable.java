/*
 * Adapts a work.Computation to Callable: call runs the delegate's compute and returns its value.
 */
package app.background;

import java.util.concurrent.Callable;

public final class ProxyCallable implements Callable {
    public final int kind;
    public final work.Computation delegate;

    public ProxyCallable(work.Computation delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object call() {
        // Every branch, default included, makes the same call, so kind does not change the result.
        switch (kind) {
            case 0:
                return delegate.compute();
            case 1:
                return delegate.compute();
            case 2:
                return delegate.compute();
            default:
                return delegate.compute();
        }
    }
}
