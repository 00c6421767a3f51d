// Stand-in for androidx.work.impl.Schedulers (WorkManager, renamed): the stand-in WorkManager times its work itself, so there is nothing to hand on.
package workscheduling;

import androidx.work.impl.WorkDatabase;

import java.util.List;

import workcore.WorkConfiguration;

public final class WorkSchedulers {
    public static void schedule(WorkConfiguration configuration, WorkDatabase database, List schedulers) {
    }
}
