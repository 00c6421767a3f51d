// Stand-in for androidx.room.RoomSQLiteQuery under another name: it is sqlite.SqlQuery (i acquire, e bindString, r release).
package t1;

import sqlite.SqlQuery;

public final class p_2 extends SqlQuery {
    public p_2(int argCount, String sql) {
        super(argCount, sql);
    }

    public static p_2 i(int argCount, String sql) {
        return new p_2(argCount, sql);
    }

    public void e(int index, String value) {
        bindString(index, value);
    }

    public void r() {
        release();
    }
}
