// Stand-in for androidx.room.TransactionExecutor under the short name the database builder
// creates: it holds the executor that transactions run on.
package b1;

import java.util.concurrent.Executor;

public class x_2 {
    public final Executor a;

    public x_2(Executor executor) {
        this.a = executor;
    }
}
