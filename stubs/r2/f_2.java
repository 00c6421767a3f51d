// Stand-in for an R8-merged continuation (renamed), kind 4: prepares a translator by downloading its pair's models.
package r2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class f_2 implements Continuation<Void, Task<Void>> {
    public final Object target;

    public f_2(int kind, Object target, Object payload) {
        this.target = target;
    }

    @Override
    public Task<Void> then(Task<Void> task) {
        w4.b_2 translator = (w4.b_2) this.target;
        return ((r4.d_2) translator.models.get()).b(translator.options.source, translator.options.target);
    }
}
