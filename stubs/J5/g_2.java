// Stand-in for the app's R8-merged translation failure listener (renamed): answers the method call with the translation error.
package J5;

public final class g_2 implements g3.d_2 {
    public final j_2 result;

    public g_2(j_2 result, int kind) {
        this.result = result;
    }

    @Override
    public final void F(Exception exception) {
        this.result.error("translation_unavailable", "Device translation is unavailable.", null);
    }
}
