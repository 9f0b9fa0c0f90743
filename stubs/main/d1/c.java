// Stand-in for Room's table info under the short names the generated database calls. c (the
// table), a_2 (a column), b_2 (a foreign key) and d_2 (an index) each hold the served
// androidx.room.util.TableInfo class of theirs, which compares them and writes them out.
// c_2 is one row of PRAGMA foreign_key_list (d id, e seq, f from, g to); a(cursor) reads those
// rows, b(db, name, unique) reads one index.
package d1;

import android.database.Cursor;

import androidx.room.util.TableInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class c {
    public final TableInfo info;

    /**
     * indices is null when the database's could not be read: then they are not compared.
     */
    public c(Map<String, a_2> columns, Set<b_2> foreignKeys, Set<d_2> indices) {
        Map<String, TableInfo.Column> servedColumns = new HashMap<>();
        for (Map.Entry<String, a_2> column : columns.entrySet()) {
            servedColumns.put(column.getKey(), column.getValue().column);
        }
        Set<TableInfo.ForeignKey> servedForeignKeys = new HashSet<>();
        for (b_2 foreignKey : foreignKeys) {
            servedForeignKeys.add(foreignKey.foreignKey);
        }
        Set<TableInfo.Index> servedIndices = null;
        if (indices != null) {
            servedIndices = new HashSet<>();
            for (d_2 index : indices) {
                servedIndices.add(index.index);
            }
        }
        // The caller names the table in its own message; both sides carry the same empty name.
        info = new TableInfo("", servedColumns, servedForeignKeys, servedIndices);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof c && info.equals(((c) other).info);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }

    @Override
    public String toString() {
        return info.toString();
    }

    /**
     * Every row of a PRAGMA foreign_key_list cursor, by key id and then by position in the key.
     */
    public static ArrayList<c_2> a(Cursor cursor) {
        ArrayList<c_2> rows = new ArrayList<>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            rows.add(new c_2(cursor.getInt(cursor.getColumnIndex("id")), cursor.getInt(cursor.getColumnIndex("seq")),
                    cursor.getString(cursor.getColumnIndex("from")), cursor.getString(cursor.getColumnIndex("to"))));
        }
        rows.sort(Comparator.<c_2>comparingInt(row -> row.d).thenComparingInt(row -> row.e));
        return rows;
    }

    /**
     * The index called name, with its table columns in key order.
     */
    public static d_2 b(g1.a_2 db, String name, boolean unique) {
        List<String> columns = new ArrayList<>();
        List<String> orders = new ArrayList<>();
        Cursor cursor = db.query("SELECT name, desc FROM pragma_index_xinfo(?) WHERE cid >= 0 ORDER BY seqno",
                new String[]{name});
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(0));
                orders.add(cursor.getInt(1) != 0 ? "DESC" : "ASC");
            }
        } finally {
            cursor.close();
        }
        return new d_2(name, unique, columns, orders);
    }

    /**
     * createdFrom is 1 for an expected column and 2 for one read from the database.
     */
    public static final class a_2 {
        public final TableInfo.Column column;

        public a_2(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue,
                   int createdFrom) {
            column = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
        }
    }

    public static final class b_2 {
        public final TableInfo.ForeignKey foreignKey;

        public b_2(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
                   List<String> referenceColumnNames) {
            foreignKey = new TableInfo.ForeignKey(referenceTable, onDelete, onUpdate, columnNames,
                    referenceColumnNames);
        }
    }

    public static final class c_2 {
        public final int d;
        public final int e;
        public final String f;
        public final String g;

        public c_2(int id, int sequence, String from, String to) {
            this.d = id;
            this.e = sequence;
            this.f = from;
            this.g = to;
        }
    }

    public static final class d_2 {
        public final TableInfo.Index index;

        public d_2(String name, boolean unique, List<String> columns, List<String> orders) {
            index = new TableInfo.Index(name, unique, columns, orders);
        }
    }
}
