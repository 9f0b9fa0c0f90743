// Stand-in for androidx.room.DatabaseConfiguration, as the database builder calls it: the open
// helper factory, context, name, migrations, type converters, auto migration specs, journal mode
// and the query and transaction executors.
package room;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import sqlite.FrameworkSQLiteOpenHelperFactory;

public class DatabaseConfiguration {
    public final FrameworkSQLiteOpenHelperFactory sqliteOpenHelperFactory;
    public final Context context;
    public final String name;
    public final RoomDatabase.MigrationContainer migrationContainer;
    public final List<Object> typeConverters = Collections.emptyList();
    public final List<AutoMigrationSpec> autoMigrationSpecs = Collections.emptyList();
    public final int journalMode;
    public final Executor queryExecutor;
    public final Executor transactionExecutor;

    public DatabaseConfiguration(Context context, String name, FrameworkSQLiteOpenHelperFactory sqliteOpenHelperFactory,
                                 RoomDatabase.MigrationContainer migrationContainer, int journalMode,
                                 Executor queryExecutor, Executor transactionExecutor) {
        this.sqliteOpenHelperFactory = sqliteOpenHelperFactory;
        this.context = context;
        this.name = name;
        this.migrationContainer = migrationContainer;
        this.journalMode = journalMode;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
    }
}
