// Stand-in for com.google.android.gms.tasks.TaskCompletionSource under another name: it is g3.i_2 (task a, b setResult, c setException).
package async;

import g3.i_2;
import g3.o;

public final class CompletionSource extends i_2<Object> {
    public final o task = a;

    public void setResult(Object result) {
        b(result);
    }

    public void setException(Exception exception) {
        c(exception);
    }
}
