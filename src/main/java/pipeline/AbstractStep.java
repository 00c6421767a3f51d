/*
 * Base class for pipeline steps that stores a variant number and the downstream Channel given to
 * link. channel() and getNext() both return that stored channel, and both throw
 * UninitializedPropertyAccessException until link has run. A step must therefore be linked before
 * either one is read. release frees nothing.
 */
package pipeline;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractStep implements Step {
    private void reset() {
    }

    public final int variant;
    private final void cleanup() {
    }

    public AbstractStep(int variant) {
        this.variant = variant;
    }

    public Channel next;

    @Override
    public void link(Channel next) {
        // Both variants store the channel the same way; the non-null check rejects a null channel
        // before it replaces the current one.
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(next, "next");
                this.next = next;
                return;
            default:
                Intrinsics.checkNotNullParameter(next, "next");
                this.next = next;
                return;
        }
    }

    @Override
    public Channel channel() {
        Channel channel = this.next;
        if (channel == null) { Intrinsics.throwUninitializedPropertyAccessException("channel"); throw null; }
        return channel;
    }

    public Channel getNext() {
        Channel next = this.next;
        if (next == null) { Intrinsics.throwUninitializedPropertyAccessException("next"); throw null; }
        return next;
    }

    @Override
    public void release() {
        // Nothing to free for any variant
        switch (this.variant) {
            default:
        }
    }
}
