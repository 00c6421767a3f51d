// Stand-in for a library's posted text update (renamed, unidentified fragment): r.q holds its target.
package s0;

public class e {
    public final Ref r = new Ref();

    public static class Ref {
        public Object q;
    }
}
