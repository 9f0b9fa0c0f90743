// Stand-in for androidx.room.RoomDatabase under the short name the database builder calls:
// d = the open helper, b = query executor, c_3 = transaction executor, f = allowMainThreadQueries,
// g = callbacks, h = auto migration specs, l = type converters, k(...) = unwrapOpenHelper;
// the abstract c/e/d/f/b are createOpenHelper, getRequiredAutoMigrationSpecs, getAutoMigrations,
// getRequiredTypeConverters and createInvalidationTracker. It is also the room.RoomDatabase the DAO takes.
package b1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import room.RoomDatabase;

public abstract class p_2 extends RoomDatabase {
    public f1.b_2 d;
    public List<Object> g;
    public Executor b;
    public x_2 c_3;
    public boolean f;
    public final Map<Class<? extends c1.a_2>, c1.a_2> h = new HashMap<>();
    public final Map<Class<?>, Object> l = new HashMap<>();

    public p_2() {
        // Like Room, the tracker is made while the database is constructed.
        invalidationTracker = b();
    }

    public abstract f1.b_2 c(f_2 configuration);

    public abstract Set<Class<? extends c1.a_2>> e();

    public abstract List<c1.b_2> d();

    public abstract Map<Class<?>, List<Class<?>>> f();

    public abstract k_2 b();

    @Override
    public f1.b_2 getOpenHelper() {
        return d;
    }

    /**
     * The open helper as the given class, or null when it is not one.
     */
    public static <T> T k(Class<T> klass, f1.b_2 openHelper) {
        return klass.isInstance(openHelper) ? klass.cast(openHelper) : null;
    }

    /**
     * Stand-in for RoomDatabase.MigrationContainer: a = migrations by start and end version.
     */
    public static class b_2 {
        public final HashMap<Integer, TreeMap<Integer, c1.b_2>> a = new HashMap<>();
    }
}
