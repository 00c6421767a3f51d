// Stand-in for ML Kit's CloseGuard factory (renamed): holds its cleaner queue.
package q4;

public final class b_2 {
    public final a_2 a = new a_2();
}
