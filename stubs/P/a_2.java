// Stand-in for a mutable holder of ExoPlayer's player id fragment (renamed): one value.
package P;

public final class a_2 {
    public Object q;
}
