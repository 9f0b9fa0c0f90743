// Stand-in for androidx.room.DatabaseConfiguration under the short name the database builder
// calls: b = context, c = name, d = migrations, e = type converters, f = auto migration specs,
// g = journal mode, h = query executor, i = transaction executor (a = the open helper factory).
package b1;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class f_2 {
    public final g1.c a;
    public final Context b;
    public final String c;
    public final p_2.b_2 d;
    public final List<Object> e = Collections.emptyList();
    public final List<c1.a_2> f = Collections.emptyList();
    public final int g;
    public final Executor h;
    public final Executor i;

    public f_2(Context context, String name, g1.c openHelperFactory, p_2.b_2 migrationContainer,
               int journalMode, Executor queryExecutor, Executor transactionExecutor) {
        this.a = openHelperFactory;
        this.b = context;
        this.c = name;
        this.d = migrationContainer;
        this.g = journalMode;
        this.h = queryExecutor;
        this.i = transactionExecutor;
    }
}
