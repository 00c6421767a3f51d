// Stand-in for com.google.android.gms.tasks.TaskCompletionSource under another name: it is the real TaskCompletionSource, its task kept in a field.
package async;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CompletionSource extends TaskCompletionSource<Object> {
    public final Task<Object> task = getTask();
}
