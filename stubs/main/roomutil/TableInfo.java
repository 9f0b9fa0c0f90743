// Stand-in for androidx.room.util.TableInfo, as the generated database calls it. The table,
// Column, ForeignKey and Index each hold the served androidx.room.util.TableInfo class of theirs,
// which compares them and writes them out. ForeignKeyWithSequence is one row of PRAGMA
// foreign_key_list; readForeignKeyFieldMappings(cursor) reads those rows, readIndex(db, name,
// unique) reads one index.
package roomutil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sqlite.FrameworkSQLiteDatabase;

public final class TableInfo {
    public final androidx.room.util.TableInfo info;

    /**
     * indices is null when the database's could not be read: then they are not compared.
     */
    public TableInfo(Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        Map<String, androidx.room.util.TableInfo.Column> servedColumns = new HashMap<>();
        for (Map.Entry<String, Column> column : columns.entrySet()) {
            servedColumns.put(column.getKey(), column.getValue().column);
        }
        Set<androidx.room.util.TableInfo.ForeignKey> servedForeignKeys = new HashSet<>();
        for (ForeignKey foreignKey : foreignKeys) {
            servedForeignKeys.add(foreignKey.foreignKey);
        }
        Set<androidx.room.util.TableInfo.Index> servedIndices = null;
        if (indices != null) {
            servedIndices = new HashSet<>();
            for (Index index : indices) {
                servedIndices.add(index.index);
            }
        }
        // The caller names the table in its own message; both sides carry the same empty name.
        info = new androidx.room.util.TableInfo("", servedColumns, servedForeignKeys, servedIndices);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TableInfo && info.equals(((TableInfo) other).info);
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
    public static ArrayList<ForeignKeyWithSequence> readForeignKeyFieldMappings(Cursor cursor) {
        ArrayList<ForeignKeyWithSequence> rows = new ArrayList<>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            rows.add(new ForeignKeyWithSequence(cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getInt(cursor.getColumnIndex("seq")), cursor.getString(cursor.getColumnIndex("from")),
                    cursor.getString(cursor.getColumnIndex("to"))));
        }
        rows.sort(Comparator.<ForeignKeyWithSequence>comparingInt(row -> row.id).thenComparingInt(row -> row.sequence));
        return rows;
    }

    /**
     * The index called name, with its table columns in key order.
     */
    public static Index readIndex(FrameworkSQLiteDatabase db, String name, boolean unique) {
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
        return new Index(name, unique, columns, orders);
    }

    /**
     * createdFrom is 1 for an expected column and 2 for one read from the database.
     */
    public static final class Column {
        public final androidx.room.util.TableInfo.Column column;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue,
                      int createdFrom) {
            column = new androidx.room.util.TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue,
                    createdFrom);
        }
    }

    public static final class ForeignKey {
        public final androidx.room.util.TableInfo.ForeignKey foreignKey;

        public ForeignKey(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
                          List<String> referenceColumnNames) {
            foreignKey = new androidx.room.util.TableInfo.ForeignKey(referenceTable, onDelete, onUpdate, columnNames,
                    referenceColumnNames);
        }
    }

    /**
     * One row of PRAGMA foreign_key_list: the key's id, the column's position in it (sequence) and
     * the column pair it maps (from, to).
     */
    public static final class ForeignKeyWithSequence {
        public final int id;
        public final int sequence;
        public final String from;
        public final String to;

        public ForeignKeyWithSequence(int id, int sequence, String from, String to) {
            this.id = id;
            this.sequence = sequence;
            this.from = from;
            this.to = to;
        }
    }

    public static final class Index {
        public final androidx.room.util.TableInfo.Index index;

        public Index(String name, boolean unique, List<String> columns, List<String> orders) {
            index = new androidx.room.util.TableInfo.Index(name, unique, columns, orders);
        }
    }
}
