// Stand-in for androidx.work.impl.WorkDatabase (WorkManager's Room database): the workspec, workname and worktag tables in SQLite.
package androidx.work.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import sqlite.SqlQuery;

public final class WorkDatabase extends SQLiteOpenHelper {
    // WorkSpecDao_Impl: its database is read as a and as database.
    public static final class WorkSpecDao {
        public final WorkDatabase a;
        public final WorkDatabase database;

        WorkSpecDao(WorkDatabase database) {
            this.a = database;
            this.database = database;
        }
    }

    private final WorkSpecDao workSpecDao = new WorkSpecDao(this);

    public WorkDatabase(Context context) {
        super(context, "androidx.work.workdb", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // States: 0 enqueued, 1 running, 2 succeeded, 3 failed, 4 blocked, 5 cancelled.
        db.execSQL("CREATE TABLE workspec (id TEXT NOT NULL PRIMARY KEY, state INTEGER NOT NULL, worker_class_name TEXT NOT NULL,"
                + " input BLOB, initial_delay INTEGER NOT NULL, interval_duration INTEGER NOT NULL, flex_duration INTEGER NOT NULL,"
                + " run_attempt_count INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE workname (name TEXT NOT NULL, work_spec_id TEXT NOT NULL, PRIMARY KEY(name, work_spec_id))");
        db.execSQL("CREATE TABLE worktag (tag TEXT NOT NULL, work_spec_id TEXT NOT NULL, PRIMARY KEY(tag, work_spec_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** workSpecDao */
    public WorkSpecDao u() {
        return workSpecDao;
    }

    /** assertNotMainThread: like WorkManager's test database, this one allows main-thread queries. */
    public void b() {
    }

    /** query */
    public Cursor m(SqlQuery query) {
        return getWritableDatabase().rawQuery(query.sql, query.args);
    }

    public void runInTransaction(Runnable body) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            body.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
