// Stand-in for ExoPlayer's posted audio-track-released callback (media3, renamed lambda): a no-op here.
package B5;

public final class h implements Runnable {
    public h(int kind, Object target) {
    }

    @Override
    public void run() {
    }
}
