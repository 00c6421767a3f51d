// Stand-in for androidx.room.RoomSQLiteQuery (Room): SQL text and its bound string arguments.
package androidx.room;

public class RoomSQLiteQuery {
    final String sql;
    final String[] args;

    private RoomSQLiteQuery(String sql, int argumentCount) {
        this.sql = sql;
        this.args = new String[argumentCount];
    }

    public static RoomSQLiteQuery acquire(String query, int argumentCount) {
        return new RoomSQLiteQuery(query, argumentCount);
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public void release() {
    }
}
