// Stand-in for com.google.android.gms.tasks.OnFailureListener (Tasks API, renamed).
package g3;

public interface d_2 {
    void F(Exception exception);
}
