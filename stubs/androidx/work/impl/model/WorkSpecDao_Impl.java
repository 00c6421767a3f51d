// Stand-in for androidx.work.impl.model.WorkSpecDao_Impl (WorkManager's Room DAO): its database (__db in Room's code).
package androidx.work.impl.model;

import androidx.work.impl.WorkDatabase;

public final class WorkSpecDao_Impl {
    public final WorkDatabase database;

    public WorkSpecDao_Impl(WorkDatabase database) {
        this.database = database;
    }
}
