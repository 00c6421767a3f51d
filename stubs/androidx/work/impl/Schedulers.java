// Stand-in for androidx.work.impl.Schedulers (WorkManager): the stand-in WorkManager times its work itself, so there is nothing to hand on.
package androidx.work.impl;

import androidx.work.Configuration;

import java.util.List;

public final class Schedulers {
    public static void schedule(Configuration configuration, WorkDatabase database, List schedulers) {
    }
}
