// Stand-in for androidx.room.RoomSQLiteQuery (acquire and release) for queries without arguments.
package room;

public final class RoomSQLiteQuery {
    public final String sql;

    private RoomSQLiteQuery(String sql) {
        this.sql = sql;
    }

    public static RoomSQLiteQuery acquire(String sql) {
        return new RoomSQLiteQuery(sql);
    }

    /**
     * Queries are not pooled here, so there is nothing to give back.
     */
    public void release() {
    }
}
