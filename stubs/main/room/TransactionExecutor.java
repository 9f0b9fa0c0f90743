// Stand-in for androidx.room.TransactionExecutor, which the database builder creates: it holds the
// executor that transactions run on.
package room;

import java.util.concurrent.Executor;

public class TransactionExecutor {
    public final Executor executor;

    public TransactionExecutor(Executor executor) {
        this.executor = executor;
    }
}
