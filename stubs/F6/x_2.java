// Stand-in for ExoPlayer's media period queue lookup (media3 analytics, renamed): finds the current period.
package F6;

public final class x_2 {
    /** The media period the player is in, from the queue; null when none is known. */
    public static Object n(Object player, Object queue, Object playingPeriod, Object period) {
        return playingPeriod;
    }
}
