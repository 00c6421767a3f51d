// Stand-in for an R8-merged ExoPlayer listener (renamed): holds its owner in r.
package Z1;

public final class l_2 {
    public Object r;
}
