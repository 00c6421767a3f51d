// Stand-in for com.google.android.gms.tasks.CancellationTokenSource (Tasks API, renamed): holds its token.
package p4;

public final class b_2 {
    public final P2.a_2 q = new P2.a_2();
}
