// Stand-in for ML Kit's model download housekeeping listener (renamed): nothing to log here.
package Z2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class v8 implements OnCompleteListener<Object> {
    public v8(x8 housekeeping, int kind) {
    }

    @Override
    public void onComplete(Task<Object> task) {
    }
}
