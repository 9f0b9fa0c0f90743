// Stand-in for androidx.room.InvalidationTracker under the short name the generated database
// creates; the work is room.InvalidationTracker's.
package b1;

import java.util.Map;
import java.util.Set;

import room.InvalidationTracker;

public class k_2 extends InvalidationTracker {
    public k_2(p_2 database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables,
               String... tableNames) {
        super(database, shadowTablesMap, viewTables, tableNames);
    }
}
