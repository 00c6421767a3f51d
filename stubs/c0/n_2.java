// Stand-in for media3's audio sink listener (androidx.media3.exoplayer.audio, renamed): told when a track is released.
package c0;

public interface n_2 {
}
