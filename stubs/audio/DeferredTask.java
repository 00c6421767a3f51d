// Stand-in for ExoPlayer's (media3) posted receiver step (renamed lambda): a no-op here.
package audio;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
    }
}
