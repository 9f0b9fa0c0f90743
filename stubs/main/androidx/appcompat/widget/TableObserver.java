// Stand-in for androidx.room.InvalidationLiveDataContainer under the name the DAO calls: the
// database it serves and the TableFlows that are active, which the invalidation tracker tells of
// writes.
package androidx.appcompat.widget;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import room.RoomDatabase;
import room.TableFlow;

public final class TableObserver {
    public final RoomDatabase database;
    public final Set<TableFlow<?>> liveDataSet = new CopyOnWriteArraySet<>();

    public TableObserver(RoomDatabase database) {
        this.database = database;
    }
}
