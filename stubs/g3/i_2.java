// Stand-in for com.google.android.gms.tasks.TaskCompletionSource (Tasks API, renamed): completes its task.
package g3;

public class i_2<T> {
    public final o a = new o();

    /** setResult */
    public void b(T result) {
        this.a.complete(result, null);
    }

    /** setException */
    public void c(Exception exception) {
        this.a.complete(null, exception);
    }
}
