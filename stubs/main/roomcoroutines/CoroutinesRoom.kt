// Stand-in for androidx.room.CoroutinesRoom (room-ktx): execute and executeInTransaction run a
// DAO's Callable off the main thread, on Dispatchers.IO (the callable opens its own transaction).
package roomcoroutines

import android.os.CancellationSignal
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import room.RoomDatabase

object CoroutinesRoom {
    @JvmStatic
    suspend fun <R> execute(db: RoomDatabase, cancellationSignal: CancellationSignal?, callable: Callable<R>): R =
        withContext(Dispatchers.IO) { callable.call() }

    @JvmStatic
    suspend fun <R> executeInTransaction(db: RoomDatabase, callable: Callable<R>): R =
        withContext(Dispatchers.IO) { callable.call() }
}
