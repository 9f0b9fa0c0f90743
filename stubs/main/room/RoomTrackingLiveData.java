// Stand-in for androidx.room.RoomTrackingLiveData, the LiveData that Room's DAO returns for an
// observed query: while it is observed, it runs its query on the IO executor and posts the result,
// and runs it again each time the invalidation tracker reports one of its tables written.
package room;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.LiveData;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

public final class RoomTrackingLiveData<T> extends LiveData<T> {
    private final InvalidationLiveDataContainer container;
    private final Callable<T> computeFunction;
    private final String[] tableNames;

    public RoomTrackingLiveData(RoomDatabase database, InvalidationLiveDataContainer container,
                                Callable<T> computeFunction, String[] tableNames) {
        this.container = container;
        this.computeFunction = computeFunction;
        this.tableNames = tableNames;
    }

    @Override
    protected void onActive() {
        container.liveDataSet.add(this);
        refresh();
    }

    @Override
    protected void onInactive() {
        // Writes are not followed while unobserved; onActive runs the query afresh.
        container.liveDataSet.remove(this);
    }

    void invalidate(Set<String> tables) {
        for (String table : tableNames) {
            if (tables.contains(table.toLowerCase(Locale.US))) {
                refresh();
                return;
            }
        }
    }

    private void refresh() {
        ArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            // One run at a time: the run that reads last also posts last, so the newest rows stay.
            synchronized (this) {
                try {
                    postValue(computeFunction.call());
                } catch (Exception e) {
                    throw new IllegalStateException("Query of " + Arrays.toString(tableNames) + " failed", e);
                }
            }
        });
    }
}
