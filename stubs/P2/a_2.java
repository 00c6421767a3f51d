// Stand-in for com.google.android.gms.tasks.CancellationToken (Tasks API, renamed).
package P2;

public class a_2 {
}
