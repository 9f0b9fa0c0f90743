// Stand-in for androidx.room.util.TableInfo under the short name the generated database calls:
// a_2 = Column, b_2 = ForeignKey, c_2 = ForeignKeyWithSequence (d id, e seq, f from, g to),
// d_2 = Index, a(cursor) = readForeignKeyFieldMappings, b(db, name, unique) = readIndex.
package d1;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public final class c {
    public final Map<String, a_2> columns;
    public final Set<b_2> foreignKeys;
    public final Set<d_2> indices;

    public c(Map<String, a_2> columns, Set<b_2> foreignKeys, Set<d_2> indices) {
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof c)) return false;
        c that = (c) other;
        if (!columns.equals(that.columns)) return false;
        if (!foreignKeys.equals(that.foreignKeys)) return false;
        // Indices that could not be read (null) are not compared.
        if (indices == null || that.indices == null) return true;
        return indices.equals(that.indices);
    }

    @Override
    public int hashCode() {
        return 31 * columns.hashCode() + foreignKeys.hashCode();
    }

    @Override
    public String toString() {
        return "TableInfo{columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + '}';
    }

    public static ArrayList<c_2> a(Cursor cursor) {
        int idIndex = cursor.getColumnIndex("id");
        int seqIndex = cursor.getColumnIndex("seq");
        int fromIndex = cursor.getColumnIndex("from");
        int toIndex = cursor.getColumnIndex("to");
        ArrayList<c_2> result = new ArrayList<>();
        int count = cursor.getCount();
        for (int position = 0; position < count; position++) {
            cursor.moveToPosition(position);
            result.add(new c_2(cursor.getInt(idIndex), cursor.getInt(seqIndex),
                    cursor.getString(fromIndex), cursor.getString(toIndex)));
        }
        Collections.sort(result);
        return result;
    }

    /**
     * Reads one index; null when its columns cannot be read.
     */
    public static d_2 b(g1.a_2 db, String name, boolean unique) {
        Cursor cursor = db.query("SELECT * FROM pragma_index_xinfo(?)", new String[]{name});
        try {
            int seqnoIndex = cursor.getColumnIndex("seqno");
            int cidIndex = cursor.getColumnIndex("cid");
            int nameIndex = cursor.getColumnIndex("name");
            int descIndex = cursor.getColumnIndex("desc");
            if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1 || descIndex == -1) {
                return null;
            }
            TreeMap<Integer, String> columns = new TreeMap<>();
            TreeMap<Integer, String> orders = new TreeMap<>();
            while (cursor.moveToNext()) {
                // A negative cid is the rowid or an expression, not a key column.
                if (cursor.getInt(cidIndex) < 0) {
                    continue;
                }
                int seqno = cursor.getInt(seqnoIndex);
                columns.put(seqno, cursor.getString(nameIndex));
                orders.put(seqno, cursor.getInt(descIndex) > 0 ? "DESC" : "ASC");
            }
            return new d_2(name, unique, new ArrayList<>(columns.values()), new ArrayList<>(orders.values()));
        } finally {
            cursor.close();
        }
    }

    /**
     * A column; createdFrom is 1 for an expected column and 2 for one read from the database.
     */
    public static final class a_2 {
        public final String name;
        public final String type;
        public final boolean notNull;
        public final int primaryKeyPosition;
        public final String defaultValue;
        public final int createdFrom;
        public final int affinity;

        public a_2(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue,
                   int createdFrom) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            this.defaultValue = defaultValue;
            this.createdFrom = createdFrom;
            this.affinity = findAffinity(type);
        }

        /**
         * SQLite's type affinity rules: 1 undefined, 2 TEXT, 3 INTEGER, 4 REAL, 5 BLOB.
         */
        private static int findAffinity(String type) {
            if (type == null) return 5;
            String upper = type.toUpperCase(Locale.US);
            if (upper.contains("INT")) return 3;
            if (upper.contains("CHAR") || upper.contains("CLOB") || upper.contains("TEXT")) return 2;
            if (upper.contains("BLOB")) return 5;
            if (upper.contains("REAL") || upper.contains("FLOA") || upper.contains("DOUB")) return 4;
            return 1;
        }

        private static boolean defaultValueEquals(String current, String other) {
            if (other == null) return false;
            if (current.equals(other)) return true;
            // SQLite may keep a default value inside parentheses.
            return unwrap(current).equals(unwrap(other));
        }

        private static String unwrap(String value) {
            String trimmed = value.trim();
            return trimmed.startsWith("(") && trimmed.endsWith(")")
                    ? trimmed.substring(1, trimmed.length() - 1).trim() : trimmed;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof a_2)) return false;
            a_2 that = (a_2) other;
            if (primaryKeyPosition != that.primaryKeyPosition) return false;
            if (!name.equals(that.name)) return false;
            if (notNull != that.notNull) return false;
            // An expected column's default is checked against the database's, never the reverse.
            if (createdFrom == 1 && that.createdFrom == 2 && defaultValue != null
                    && !defaultValueEquals(defaultValue, that.defaultValue)) return false;
            if (createdFrom == 2 && that.createdFrom == 1 && that.defaultValue != null
                    && !defaultValueEquals(that.defaultValue, defaultValue)) return false;
            if (createdFrom != 0 && createdFrom == that.createdFrom
                    && (defaultValue != null ? !defaultValueEquals(defaultValue, that.defaultValue)
                    : that.defaultValue != null)) return false;
            return affinity == that.affinity;
        }

        @Override
        public int hashCode() {
            int result = name.hashCode();
            result = 31 * result + affinity;
            result = 31 * result + (notNull ? 1231 : 1237);
            return 31 * result + primaryKeyPosition;
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull="
                    + notNull + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='"
                    + (defaultValue == null ? "undefined" : defaultValue) + "'}";
        }
    }

    public static final class b_2 {
        public final String referenceTable;
        public final String onDelete;
        public final String onUpdate;
        public final List<String> columnNames;
        public final List<String> referenceColumnNames;

        public b_2(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
                   List<String> referenceColumnNames) {
            this.referenceTable = referenceTable;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            this.columnNames = columnNames;
            this.referenceColumnNames = referenceColumnNames;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof b_2)) return false;
            b_2 that = (b_2) other;
            return referenceTable.equals(that.referenceTable) && onDelete.equals(that.onDelete)
                    && onUpdate.equals(that.onUpdate) && columnNames.equals(that.columnNames)
                    && referenceColumnNames.equals(that.referenceColumnNames);
        }

        @Override
        public int hashCode() {
            return Objects.hash(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
        }

        @Override
        public String toString() {
            return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete + "', onUpdate='"
                    + onUpdate + "', columnNames=" + columnNames + ", referenceColumnNames="
                    + referenceColumnNames + '}';
        }
    }

    public static final class c_2 implements Comparable<c_2> {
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

        @Override
        public int compareTo(c_2 other) {
            int byId = d - other.d;
            return byId == 0 ? e - other.e : byId;
        }
    }

    public static final class d_2 {
        private static final String DEFAULT_PREFIX = "index_";

        public final String name;
        public final boolean unique;
        public final List<String> columns;
        public final List<String> orders;

        public d_2(String name, boolean unique, List<String> columns, List<String> orders) {
            this.name = name;
            this.unique = unique;
            this.columns = columns;
            this.orders = orders;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof d_2)) return false;
            d_2 that = (d_2) other;
            if (unique != that.unique || !columns.equals(that.columns) || !orders.equals(that.orders)) {
                return false;
            }
            // Indices with the generated prefix match whatever the rest of their names.
            return name.startsWith(DEFAULT_PREFIX) ? that.name.startsWith(DEFAULT_PREFIX) : name.equals(that.name);
        }

        @Override
        public int hashCode() {
            int result = name.startsWith(DEFAULT_PREFIX) ? DEFAULT_PREFIX.hashCode() : name.hashCode();
            result = 31 * result + (unique ? 1 : 0);
            result = 31 * result + columns.hashCode();
            return 31 * result + orders.hashCode();
        }

        @Override
        public String toString() {
            return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + ", orders=" + orders + '}';
        }
    }
}
