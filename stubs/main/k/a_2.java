// Stand-in for androidx.arch.core.executor.ArchTaskExecutor under the short name the database
// builder calls: g is its IO thread executor.
package k;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class a_2 {
    public static final Executor g = ArchTaskExecutor.getIOThreadExecutor();

    private a_2() {
    }
}
