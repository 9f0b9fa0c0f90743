// Stand-in for androidx.room.RoomTrackingLiveData: a LiveData that, while it has active observers,
// runs its query on the IO executor and posts the result, and runs it again when one of its tables
// is written.
package room;

import androidx.appcompat.widget.TableObserver;
import androidx.lifecycle.LiveData;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TableFlow<T> extends LiveData<T> {
    private final TableObserver container;
    private final Callable<T> computeFunction;
    private final String[] tableNames;
    private final AtomicBoolean invalid = new AtomicBoolean(true);
    private final AtomicBoolean computing = new AtomicBoolean(false);

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            boolean computed;
            do {
                computed = false;
                // One computation at a time; a change seen meanwhile makes it run again.
                if (computing.compareAndSet(false, true)) {
                    try {
                        T value = null;
                        while (invalid.compareAndSet(true, false)) {
                            computed = true;
                            try {
                                value = computeFunction.call();
                            } catch (Exception e) {
                                throw new RuntimeException("Exception while computing database live data.", e);
                            }
                        }
                        if (computed) {
                            postValue(value);
                        }
                    } finally {
                        computing.set(false);
                    }
                }
            } while (computed && invalid.get());
        }
    };

    public TableFlow(RoomDatabase database, TableObserver container, Callable<T> computeFunction,
                     String[] tableNames) {
        this.container = container;
        this.computeFunction = computeFunction;
        this.tableNames = tableNames;
    }

    @Override
    protected void onActive() {
        container.liveDataSet.add(this);
        k.a_2.g.execute(refreshRunnable);
    }

    @Override
    protected void onInactive() {
        container.liveDataSet.remove(this);
        // Writes are not followed while inactive, so the next observer gets a fresh result.
        invalid.set(true);
    }

    void invalidate(Set<String> tables) {
        for (String table : tableNames) {
            if (tables.contains(table.toLowerCase(Locale.US))) {
                if (invalid.compareAndSet(false, true) && hasActiveObservers()) {
                    k.a_2.g.execute(refreshRunnable);
                }
                return;
            }
        }
    }
}
