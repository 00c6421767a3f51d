// Stand-in for androidx.work.impl.WorkDatabase (WorkManager's Room database): the workspec, workname and worktag tables in SQLite.
package androidx.work.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.work.impl.model.WorkSpecDao_Impl;

public final class WorkDatabase extends RoomDatabase {
    private final WorkSpecDao_Impl workSpecDao = new WorkSpecDao_Impl(this);

    public WorkDatabase(Context context) {
        super(context, "androidx.work.workdb", 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // States: 0 enqueued, 1 running, 2 succeeded, 3 failed, 4 blocked, 5 cancelled.
        db.execSQL("CREATE TABLE workspec (id TEXT NOT NULL PRIMARY KEY, state INTEGER NOT NULL, worker_class_name TEXT NOT NULL,"
                + " input BLOB, initial_delay INTEGER NOT NULL, interval_duration INTEGER NOT NULL, flex_duration INTEGER NOT NULL,"
                + " run_attempt_count INTEGER NOT NULL DEFAULT 0)");
        // Only names and tags sit beside workspec here, while WorkManager also keeps dependency,
        // progress and system-id tables.
        db.execSQL("CREATE TABLE workname (name TEXT NOT NULL, work_spec_id TEXT NOT NULL, PRIMARY KEY(name, work_spec_id))");
        db.execSQL("CREATE TABLE worktag (tag TEXT NOT NULL, work_spec_id TEXT NOT NULL, PRIMARY KEY(tag, work_spec_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public WorkSpecDao_Impl workSpecDao() {
        return workSpecDao;
    }
}
