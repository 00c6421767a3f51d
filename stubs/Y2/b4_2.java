// Stand-in for ML Kit's event logger of language identification (renamed): names its library; no events are sent.
package Y2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class b4_2 {
    /** The library version, once known. */
    public final Task<String> e_2;
    /** The library name. */
    public final String g;

    public b4_2(String g) {
        this.g = g;
        TaskCompletionSource<String> version = new TaskCompletionSource<>();
        version.setResult(H2.g_2.c.a(g));
        this.e_2 = version.getTask();
    }
}
