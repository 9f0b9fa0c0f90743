/*
 * Builds the Room database for the app by hand. It creates the configuration, loads the generated
 * _Impl subclass by reflection and wires it up before returning it. The auto migration specs and
 * type converters the _Impl demands are checked against those in the configuration in both
 * directions, and any missing or surplus entry throws IllegalArgumentException. The open helper is
 * created first because the unwrap and write-ahead logging steps read it. Queries run on the I/O
 * executor, which also backs the transaction executor, and main-thread queries stay off.
 */
package com.raldalia.ultratower.database;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.arch.core.executor.ArchTaskExecutor;

import room.AutoClosingRoomOpenHelper;
import room.DatabaseConfiguration;
import room.Migration;
import room.RoomDatabase;
import room.SQLiteCopyOpenHelper;
import room.TransactionExecutor;
import sqlite.FrameworkSQLiteOpenHelperFactory;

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

public abstract class UltratowerDatabase extends RoomDatabase {

    /**
     * build does not assign this field, so callers that want one shared database must keep the
     * returned instance themselves.
     */
    public static volatile UltratowerDatabase instance;

    public abstract TowerRepository getDao();

    public static final DatabaseBuilder builder = new DatabaseBuilder();

    public static final class DatabaseBuilder {

        /**
         * Only the application context of the argument goes into the configuration. The migration
         * container starts empty, so only auto migrations can be added to it below.
         */
        public static UltratowerDatabase build(Context app) {
            Context appContext = app.getApplicationContext();
            final RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
            if (appContext == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
            FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
            // Looks up ActivityManager by its system service name; a null result is tolerated in
            // the journal mode choice.
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
            DatabaseConfiguration configuration = new DatabaseConfiguration(appContext, "ultratower_history_database.db", openHelperFactory,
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
                // Loads and initialises the class with this class's loader and creates it through
                // its no-argument constructor; each reflective failure becomes a RuntimeException
                // naming this class.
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
            UltratowerDatabase db = (UltratowerDatabase) implInstance;
            // db.openHelper must be set before the lookups and the write-ahead logging call below, which
            // all read it.
            db.openHelper = db.createOpenHelper(configuration);

            // Match required auto migration specs against the configured ones
            Set requiredSpecs = db.getRequiredAutoMigrationSpecs();
            BitSet usedSpecs = new BitSet();
            Iterator iterator = requiredSpecs.iterator();
            while (iterator.hasNext()) {
                int foundIndex = -1;
                Class specClass = (Class) iterator.next();
                for (int index = configuration.autoMigrationSpecs.size() - 1; index >= 0; index--) {
                    if (specClass.isAssignableFrom(configuration.autoMigrationSpecs.get(index).getClass())) {
                        usedSpecs.set(index);
                        foundIndex = index;
                        break;
                    }
                }
                if (foundIndex < 0) {
                    throw new IllegalArgumentException("A required auto migration spec ("
                            + specClass.getCanonicalName() + ") is missing in the database configuration.");
                }
                db.autoMigrationSpecs.put(specClass, configuration.autoMigrationSpecs.get(foundIndex));
            }
            // A configured spec that no required class claimed is an error, so the two must match
            // exactly; since the _Impl requires none, any configured spec throws here.
            for (int index = configuration.autoMigrationSpecs.size() - 1; index >= 0; index--) {
                if (!usedSpecs.get(index)) {
                    throw new IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                }
            }

            // Register auto migrations that are not already present
            for (Migration migration : db.getAutoMigrations()) {
                // The view is rebuilt for each migration, so it also sees migrations added by
                // earlier iterations.
                Map<Integer, TreeMap<Integer, Migration>> migrations = Collections.unmodifiableMap(configuration.migrationContainer.migrations);
                if (!migrations.containsKey(migration.startVersion)
                        || !migrations.get(migration.startVersion).containsKey(migration.endVersion)) {
                    RoomDatabase.MigrationContainer container = configuration.migrationContainer;
                    Migration[] toAdd = {migration};
                    // Runs exactly once, for the single migration in toAdd.
                    for (int index = 0; index < 1; index++) {
                        Migration added = toAdd[index];
                        HashMap<Integer, TreeMap<Integer, Migration>> byStartVersion = container.migrations;
                        Integer version = added.startVersion;
                        // Migrations are grouped by start version, each group a TreeMap ordered by
                        // end version; a missing group is created on first use.
                        TreeMap<Integer, Migration> targets = byStartVersion.get(version);
                        if (targets == null) {
                            targets = new TreeMap<>();
                            container.migrations.put(version, targets);
                        }
                        Migration existing = targets.get(added.endVersion);
                        if (existing != null) {
                            Log.w("ROOM", "Overriding migration " + existing + " with " + added);
                        }
                        targets.put(added.endVersion, added);
                    }
                }
            }

            // When the open helper wraps a copying helper, that helper is given the configuration.
            SQLiteCopyOpenHelper copyOpenHelper = RoomDatabase.unwrapOpenHelper(SQLiteCopyOpenHelper.class, db.openHelper);
            if (copyOpenHelper != null) {
                copyOpenHelper.databaseConfiguration = configuration;
            }
            if (RoomDatabase.unwrapOpenHelper(AutoClosingRoomOpenHelper.class, db.openHelper) != null) {
                // fails with a NullPointerException
                throw null;
            }
            boolean writeAheadLogging = configuration.journalMode == 3;
            db.openHelper.setWriteAheadLoggingEnabled(writeAheadLogging);
            db.callbacks = null;
            // Queries use the configured query executor; the transaction executor wraps the
            // configured transaction executor, here the same I/O executor.
            db.queryExecutor = configuration.queryExecutor;
            db.transactionExecutor = new TransactionExecutor(configuration.transactionExecutor);
            db.allowMainThreadQueries = false;

            // Match required type converters against the configured ones
            Map requiredConverters = db.getRequiredTypeConverters();
            BitSet usedConverters = new BitSet();
            for (Map.Entry entry : (Set<Map.Entry>) requiredConverters.entrySet()) {
                Class daoClass = (Class) entry.getKey();
                for (Class converterClass : (List<Class>) entry.getValue()) {
                    int index = configuration.typeConverters.size() - 1;
                    while (true) {
                        if (index < 0) {
                            index = -1;
                            break;
                        }
                        if (converterClass.isAssignableFrom(configuration.typeConverters.get(index).getClass())) {
                            usedConverters.set(index);
                            break;
                        }
                        index--;
                    }
                    if (index < 0) {
                        throw new IllegalArgumentException("A required type converter (" + converterClass + ") for "
                                + daoClass.getCanonicalName() + " is missing in the database configuration.");
                    }
                    // db.typeConverters maps each converter class to the configured instance that satisfied it.
                    db.typeConverters.put(converterClass, configuration.typeConverters.get(index));
                }
            }
            // A configured converter that no DAO needed is rejected; since TowerRepository needs
            // none, any configured converter throws here.
            for (int index = configuration.typeConverters.size() - 1; index >= 0; index--) {
                if (!usedConverters.get(index)) {
                    Object converter = configuration.typeConverters.get(index);
                    throw new IllegalArgumentException("Unexpected type converter " + converter
                            + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
                }
            }
            return db;
        }
    }
}
