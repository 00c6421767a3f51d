// Stand-in for ExoPlayer's posted audio-track-released callback (media3, renamed lambda): a no-op here.
package B5;

public final class h implements Runnable {
    public final int kind;
    public final Object target;

    public h(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
