// Stand-in for ML Kit's translate event logger (renamed): events are not sent anywhere here.
package w4;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class h implements OnCompleteListener<Object> {
    public h(b_2 translator, String text, boolean firstRun, long startedAt) {
    }

    @Override
    public void onComplete(Task<Object> task) {
    }
}
