// Stand-in for androidx.room.InvalidationLiveDataContainer: the database it serves and the
// RoomTrackingLiveData that are active, which the invalidation tracker tells of writes.
package room;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class InvalidationLiveDataContainer {
    public final RoomDatabase database;
    public final Set<RoomTrackingLiveData<?>> liveDataSet = new CopyOnWriteArraySet<>();

    public InvalidationLiveDataContainer(RoomDatabase database) {
        this.database = database;
    }
}
