// Stand-in for androidx.work.impl.WorkManagerImpl under its short name: it is workruntime.WorkCancelRequest (b getInstance, b configuration, d task executor).
package R1;

import android.content.Context;

import workcore.WorkConfiguration;
import workruntime.WorkCancelRequest;

public final class r_2 extends WorkCancelRequest {
    public final WorkConfiguration b = configuration;
    public final TaskExecutor d = taskExecutor;

    public r_2(Context context) {
        super(context);
    }

    public static r_2 b(Context context) {
        return (r_2) getInstance(context);
    }
}
