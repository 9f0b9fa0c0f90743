package com.raldalia.ultratower.database;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import b1.f_2;
import b1.p_2;
import b1.u;
import b1.x_2;

import app.tower.TowerRepository;

import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;

/**
 * Built by hand in DatabaseBuilder.build: first the configuration, then the generated _Impl class,
 * then checks of migration specs and type converters.
 */
public abstract class UltratowerDatabase extends p_2 {

    /**
     * volatile so an instance written by one thread is seen fully constructed by other threads.
     */
    public static volatile UltratowerDatabase instance;

    public abstract TowerRepository getDao();

    public static final DatabaseBuilder builder = new DatabaseBuilder();

    public static final class DatabaseBuilder {

        public static UltratowerDatabase build(Context app) {
            // Using the application context keeps the database from holding a shorter-lived
            // context. The null check below covers a context that returns no application context.
            Context appContext = app.getApplicationContext();
            final p_2.b_2 migrationContainer = new p_2.b_2();
            if (appContext == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            Executor ioExecutor = k.a_2.g;
            g1.c openHelperFactory = new g1.c();
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
            // The journal mode argument is 3 on normal-RAM devices and 2 on low-RAM devices or
            // when there is no ActivityManager. Only 3 turns on write-ahead logging further down.
            f_2 configuration = new f_2(appContext, "ultratower_history_database.db", openHelperFactory,
                    migrationContainer,
                    activityManager != null && !activityManager.isLowRamDevice() ? 3 : 2, ioExecutor, ioExecutor);

            // Locate and instantiate the generated implementation class
            String packageName = UltratowerDatabase.class.getPackage().getName();
            String canonicalName = UltratowerDatabase.class.getCanonicalName();
            // Here the package is com.raldalia.ultratower.database and the canonical name adds
            // .UltratowerDatabase, which yields "UltratowerDatabase_Impl". A nested Outer.Inner
            // would yield Outer_Inner_Impl. Moving or renaming this class requires the _Impl class
            // to follow.
            String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1)
                    : canonicalName).replace('.', '_') + "_Impl";
            Object implInstance;
            try {
                // Loads the class with initialization through this class's loader. Each of the
                // three reflective failures is rethrown as a RuntimeException that names the
                // class.
                implInstance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true,
                        UltratowerDatabase.class.getClassLoader()).newInstance();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("cannot find implementation for "
                        + UltratowerDatabase.class.getCanonicalName() + ". " + implName + " does not exist");
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot access the constructor"
                        + UltratowerDatabase.class.getCanonicalName());
            } catch (InstantiationException e) {
                throw new RuntimeException("Failed to create an instance of "
                        + UltratowerDatabase.class.getCanonicalName());
            }
            p_2 db = (p_2) implInstance;
            // db.d must be set before the lookups and the write-ahead logging call below, which
            // all read it.
            db.d = db.c(configuration);

            // Match required auto migration specs against the configured ones
            Set requiredSpecs = db.e();
            BitSet usedSpecs = new BitSet();
            Iterator iterator = requiredSpecs.iterator();
            while (iterator.hasNext()) {
                int foundIndex = -1;
                Class specClass = (Class) iterator.next();
                for (int index = configuration.f.size() - 1; index >= 0; index--) {
                    if (specClass.isAssignableFrom(configuration.f.get(index).getClass())) {
                        usedSpecs.set(index);
                        foundIndex = index;
                        break;
                    }
                }
                if (foundIndex < 0) {
                    throw new IllegalArgumentException("A required auto migration spec ("
                            + specClass.getCanonicalName() + ") is missing in the database configuration.");
                }
                db.h.put(specClass, (c1.a_2) configuration.f.get(foundIndex));
            }
            // Any configured spec that no required class claimed is rejected. With none required
            // and none configured, both loops do nothing.
            for (int index = configuration.f.size() - 1; index >= 0; index--) {
                if (!usedSpecs.get(index)) {
                    throw new IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                }
            }

            // Register auto migrations that are not already present
            for (c1.b_2 migration : (List<c1.b_2>) db.d()) {
                Map<Integer, TreeMap<Integer, c1.b_2>> migrations = Collections.unmodifiableMap(configuration.d.a);
                if (!migrations.containsKey(migration.startVersion)
                        || !migrations.get(migration.startVersion).containsKey(migration.endVersion)) {
                    p_2.b_2 container = configuration.d;
                    c1.b_2[] toAdd = {migration};
                    for (int index = 0; index < 1; index++) {
                        c1.b_2 added = toAdd[index];
                        HashMap<Integer, TreeMap<Integer, c1.b_2>> byStartVersion = container.a;
                        Integer version = added.startVersion;
                        TreeMap<Integer, c1.b_2> targets = byStartVersion.get(version);
                        if (targets == null) {
                            targets = new TreeMap<>();
                            container.a.put(version, targets);
                        }
                        c1.b_2 existing = targets.get(added.endVersion);
                        if (existing != null) {
                            Log.w("ROOM", "Overriding migration " + existing + " with " + added);
                        }
                        targets.put(added.endVersion, added);
                    }
                }
            }

            u copyOpenHelper = (u) p_2.k(u.class, db.d);
            if (copyOpenHelper != null) {
                copyOpenHelper.d = configuration;
            }
            if ((b1.b_2) p_2.k(b1.b_2.class, db.d) != null) {
                // fails with a NullPointerException
                throw null;
            }
            // Write-ahead logging is enabled only for journal mode 3, the normal-RAM choice made
            // above.
            boolean writeAheadLogging = configuration.g == 3;
            db.d.setWriteAheadLoggingEnabled(writeAheadLogging);
            db.g = null;
            db.b = configuration.h;
            db.c_3 = new x_2(configuration.i);
            db.f = false;

            // Match required type converters against the configured ones
            Map requiredConverters = db.f();
            BitSet usedConverters = new BitSet();
            for (Map.Entry entry : (Set<Map.Entry>) requiredConverters.entrySet()) {
                Class daoClass = (Class) entry.getKey();
                for (Class converterClass : (List<Class>) entry.getValue()) {
                    int index = configuration.e.size() - 1;
                    while (true) {
                        if (index < 0) {
                            // -1 tells the check below that no matching converter was found.
                            index = -1;
                            break;
                        }
                        if (converterClass.isAssignableFrom(configuration.e.get(index).getClass())) {
                            usedConverters.set(index);
                            break;
                        }
                        index--;
                    }
                    if (index < 0) {
                        throw new IllegalArgumentException("A required type converter (" + converterClass + ") for "
                                + daoClass.getCanonicalName() + " is missing in the database configuration.");
                    }
                    // db.l maps each converter class to the configured instance that satisfied it.
                    db.l.put(converterClass, configuration.e.get(index));
                }
            }
            for (int index = configuration.e.size() - 1; index >= 0; index--) {
                if (!usedConverters.get(index)) {
                    Object converter = configuration.e.get(index);
                    throw new IllegalArgumentException("Unexpected type converter " + converter
                            + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
                }
            }
            return (UltratowerDatabase) db;
        }
    }
}
