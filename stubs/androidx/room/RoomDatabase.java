// Stand-in for androidx.room.RoomDatabase (Room): an SQLite database with Room's query and transaction calls.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class RoomDatabase extends SQLiteOpenHelper {
    protected RoomDatabase(Context context, String name, int version) {
        super(context, name, null, version);
    }

    // Like WorkManager's test database, this one allows main-thread queries.
    public void assertNotMainThread() {
    }

    public Cursor query(RoomSQLiteQuery query) {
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
