/*
 * Stores and reads tower settings in ultratower_data_table for coroutine and LiveData callers.
 * Insert and update follow one pattern: assert they are off the main thread, sync the invalidation
 * tracker's triggers, open a transaction, borrow the adapter's shared statement, bind the entity,
 * execute, mark success and end the transaction. The read paths acquire a RoomSQLiteQuery, map
 * cursor columns by name or position, and release the query once the cursor is closed.
 * observeTowers is the exception: its query lives on with its TowerMacListCallable so the returned
 * LiveData can rerun it. Every method works through the one RoomDatabase held here.
 */
package app.tower;

import android.database.Cursor;
import android.os.CancellationSignal;

import room.InvalidationLiveDataContainer;

import roomcoroutines.CoroutinesRoom;
import room.InvalidationTracker;
import room.RoomDatabase;
import room.RoomSQLiteQuery;
import room.RoomTrackingLiveData;
import androidx.room.util.CursorUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import sqlite.SupportSQLiteDatabase;
import sqlite.SupportSQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;
import java.util.concurrent.Callable;

public final class UltraTowerDaoImpl implements TowerRepository {
  /**
   * This is the source of every query, transaction and the invalidation tracker, and
   * TowerMacListCallable also reads it directly.
   */
  public final RoomDatabase database;

  /**
   * Created once here, so every insert shares the same adapter, its cached statement and its lock.
   */
  public final InsertAdapter insertAdapter;

  public final UpdateAdapter updateAdapter;

  /**
   * Both adapters are built eagerly against the same database, before any method can run.
   */
  public UltraTowerDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new InsertAdapter(database);
    this.updateAdapter = new UpdateAdapter(database);
  }

  @Override
  public final Object insertTower(final UltraTower tower,
      final Continuation<? super Long> $completion) {
    // The Callable does all database work, and its Long result, the new row's ID, is what the
    // suspending caller finally receives.
    return CoroutinesRoom.executeInTransaction(database, new Callable<Long>() {
      @Override
      public Long call() {
        final RoomDatabase db = database;
        db.assertNotMainThread();
        db.assertNotMainThread();
        final SupportSQLiteDatabase writableDatabase = db.openHelper.getWritableDatabase();
        // Triggers are synced before the transaction starts so the changes this insert makes are
        // seen by the invalidation tracker, which drives observeTowers' LiveData.
        db.invalidationTracker.syncTriggers(writableDatabase);
        // Non-exclusive transaction when write-ahead logging is on
        if (writableDatabase.isWriteAheadLoggingEnabled()) {
          writableDatabase.beginTransactionNonExclusive();
        } else {
          writableDatabase.beginTransaction();
        }
        try {
          final InsertAdapter adapter = insertAdapter;
          // acquire may hand back the adapter's cached statement or another one. Only the cached
          // one holds the lock flag, which is why the finally block compares against adapter.stmt.
          final SupportSQLiteStatement statement = adapter.acquire();
          final long _result;
          try {
            adapter.bind(statement, tower);
            // INSERT OR ABORT throws on a constraint clash such as a duplicate towerId, which
            // skips the success mark and leaves the transaction uncommitted.
            _result = statement.executeInsert();
          } finally {
            // Free the shared statement for the next caller
            if (statement == adapter.stmt) {
              // This runs even when bind or the insert throws, so a failed insert never leaves the
              // shared statement locked for later callers.
              adapter.lock.set(false);
            }
          }
          // This must come after the insert and before endTransaction; without this mark, ending
          // the transaction discards the new row.
          database.openHelper.getWritableDatabase().setTransactionSuccessful();
          return _result;
        } finally {
          // This runs on every path. After an exception it ends the transaction without the
          // success mark, rolling the insert back before the exception propagates.
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public final Object updateTower(final UltraTower tower,
      final Continuation<? super Unit> $completion) {
    // Same transaction pattern as insertTower but with the UPDATE statement; the caller receives
    // Unit once the transaction has ended.
    return CoroutinesRoom.executeInTransaction(database, new Callable<Unit>() {
      @Override
      public Unit call() {
        final RoomDatabase db = database;
        db.assertNotMainThread();
        db.assertNotMainThread();
        final SupportSQLiteDatabase writableDatabase = db.openHelper.getWritableDatabase();
        db.invalidationTracker.syncTriggers(writableDatabase);
        // Non-exclusive transaction when write-ahead logging is on
        if (writableDatabase.isWriteAheadLoggingEnabled()) {
          writableDatabase.beginTransactionNonExclusive();
        } else {
          writableDatabase.beginTransaction();
        }
        try {
          final UpdateAdapter adapter = updateAdapter;
          final SupportSQLiteStatement statement = adapter.acquire();
          try {
            adapter.bind(statement, tower);
            // The affected-row count is dropped, so an entity whose towerId matches no row
            // completes normally with nothing changed.
            statement.executeUpdateDelete();
          } finally {
            // Free the shared statement for the next caller
            if (statement == adapter.stmt) {
              // Cleared in finally so a failed bind or update cannot keep the shared update
              // statement locked.
              adapter.lock.set(false);
            }
          }
          // Skipped when the update throws, so endTransaction then rolls back any partial change.
          database.openHelper.getWritableDatabase().setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return Unit.INSTANCE;
      }
    }, $completion);
  }

  @Override
  public final Object getTower(final Continuation<? super UltraTower> $completion) {
    // Picks the row with the lowest towerId; with ids 3 and 8 stored, the row with id 3 is
    // returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ultratower_data_table ORDER BY towerId ASC LIMIT 1");
    final Callable<UltraTower> _callable = new Callable<UltraTower>() {
      @Override
      public UltraTower call() throws Exception {
        // Each read opens its own cursor, which the finally block closes even if mapping throws.
        final Cursor _cursor = database.query(_statement);
        try {
          // Columns are found by name, so their position in the table does not matter. A renamed
          // or dropped column makes getColumnIndexOrThrow throw before any row is read.
          final int _cursorIndexOfTowerId = CursorUtil.getColumnIndexOrThrow(_cursor, "towerId");
          final int _cursorIndexOfTowerMACDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_mac");
          final int _cursorIndexOfTowerVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_version");
          final int _cursorIndexOfTowerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_title");
          final int _cursorIndexOfMisterEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_m_enable");
          final int _cursorIndexOfMisterFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_m_frequency");
          final int _cursorIndexOfMisterOnCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_m_on_millis");
          final int _cursorIndexOfMisterOffCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_m_off_millis");
          final int _cursorIndexOfEnableTempAmb = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_temp_amb_ena");
          final int _cursorIndexOfEnableTempRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_temp_root_ena");
          final int _cursorIndexOfEnableTempTank = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_temp_tank_ena");
          final int _cursorIndexOfIsFirstUseTempTank = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_temp_tank_first_use");
          final int _cursorIndexOfOffsetTempTank = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_temp_tank_offset");
          final int _cursorIndexOfOffsetTempAmb = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_temp_amb_offset");
          final int _cursorIndexOfOffsetTempRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_temp_root_offset");
          final int _cursorIndexOfEnableThingSpeak = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_temp_thingspeak_ena");
          final int _cursorIndexOfEnablepH = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_ph_ena");
          final int _cursorIndexOfPHCalib4 = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_ph_calib_4");
          final int _cursorIndexOfPHCalib9 = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_ph_calib_9");
          final int _cursorIndexOfPHTowerIsCalib = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_ph_iscalib");
          final int _cursorIndexOfEnableEC = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_ec_ena");
          final int _cursorIndexOfArrayECCalibJson = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_ec_array_calib");
          final int _cursorIndexOfECTowerIsCalib = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_ec_iscalib");
          final int _cursorIndexOfSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_ssid");
          final int _cursorIndexOfThingspeakApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_thingspeak_apikey");
          final int _cursorIndexOfThingspeakChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "tower_thingspeak_channel");
          final int _cursorIndexOfBrewCalibSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "brew_calib_support");
          final int _cursorIndexOfBrewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "brew_status");
          final int _cursorIndexOfBrewQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality_rating");
          final UltraTower _result;
          // Only the first row is read, and LIMIT 1 means there is at most one.
          if (_cursor.moveToFirst()) {
            final long _tmpTowerId;
            _tmpTowerId = _cursor.getLong(_cursorIndexOfTowerId);
            final String _tmpTowerMACDevice;
            // Nullable text columns map SQL NULL to a null field. The same check repeats for the
            // title, EC calibration JSON, SSID and API key.
            if (_cursor.isNull(_cursorIndexOfTowerMACDevice)) {
              _tmpTowerMACDevice = null;
            } else {
              _tmpTowerMACDevice = _cursor.getString(_cursorIndexOfTowerMACDevice);
            }
            final int _tmpTowerVersion;
            _tmpTowerVersion = _cursor.getInt(_cursorIndexOfTowerVersion);
            final String _tmpTowerTitle;
            if (_cursor.isNull(_cursorIndexOfTowerTitle)) {
              _tmpTowerTitle = null;
            } else {
              _tmpTowerTitle = _cursor.getString(_cursorIndexOfTowerTitle);
            }
            final boolean _tmpMisterEnable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMisterEnable);
            // Flags are stored as integers and any nonzero value reads as true, so 1 gives true
            // and 0 gives false.
            _tmpMisterEnable = _tmp != 0;
            final int _tmpMisterFrequency;
            _tmpMisterFrequency = _cursor.getInt(_cursorIndexOfMisterFrequency);
            final int _tmpMisterOnCycle;
            _tmpMisterOnCycle = _cursor.getInt(_cursorIndexOfMisterOnCycle);
            final int _tmpMisterOffCycle;
            _tmpMisterOffCycle = _cursor.getInt(_cursorIndexOfMisterOffCycle);
            final boolean _tmpEnableTempAmb;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEnableTempAmb);
            _tmpEnableTempAmb = _tmp_1 != 0;
            final boolean _tmpEnableTempRoot;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfEnableTempRoot);
            _tmpEnableTempRoot = _tmp_2 != 0;
            final boolean _tmpEnableTempTank;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfEnableTempTank);
            _tmpEnableTempTank = _tmp_3 != 0;
            final boolean _tmpIsFirstUseTempTank;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFirstUseTempTank);
            _tmpIsFirstUseTempTank = _tmp_4 != 0;
            final double _tmpOffsetTempTank;
            // The three temperature offsets are the only values read with getDouble, matching the
            // bindDouble calls in both adapters.
            _tmpOffsetTempTank = _cursor.getDouble(_cursorIndexOfOffsetTempTank);
            final double _tmpOffsetTempAmb;
            _tmpOffsetTempAmb = _cursor.getDouble(_cursorIndexOfOffsetTempAmb);
            final double _tmpOffsetTempRoot;
            _tmpOffsetTempRoot = _cursor.getDouble(_cursorIndexOfOffsetTempRoot);
            final boolean _tmpEnableThingSpeak;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfEnableThingSpeak);
            _tmpEnableThingSpeak = _tmp_5 != 0;
            final boolean _tmpEnablepH;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfEnablepH);
            _tmpEnablepH = _tmp_6 != 0;
            final int _tmpPHCalib4;
            _tmpPHCalib4 = _cursor.getInt(_cursorIndexOfPHCalib4);
            final int _tmpPHCalib9;
            _tmpPHCalib9 = _cursor.getInt(_cursorIndexOfPHCalib9);
            final boolean _tmpPHTowerIsCalib;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPHTowerIsCalib);
            _tmpPHTowerIsCalib = _tmp_7 != 0;
            final boolean _tmpEnableEC;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfEnableEC);
            _tmpEnableEC = _tmp_8 != 0;
            final String _tmpArrayECCalibJson;
            if (_cursor.isNull(_cursorIndexOfArrayECCalibJson)) {
              _tmpArrayECCalibJson = null;
            } else {
              _tmpArrayECCalibJson = _cursor.getString(_cursorIndexOfArrayECCalibJson);
            }
            final boolean _tmpECTowerIsCalib;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfECTowerIsCalib);
            _tmpECTowerIsCalib = _tmp_9 != 0;
            final String _tmpSSID;
            if (_cursor.isNull(_cursorIndexOfSSID)) {
              _tmpSSID = null;
            } else {
              _tmpSSID = _cursor.getString(_cursorIndexOfSSID);
            }
            final String _tmpThingspeakApiKey;
            if (_cursor.isNull(_cursorIndexOfThingspeakApiKey)) {
              _tmpThingspeakApiKey = null;
            } else {
              _tmpThingspeakApiKey = _cursor.getString(_cursorIndexOfThingspeakApiKey);
            }
            final long _tmpThingspeakChannel;
            // towerId and the channel number are the only fields read with getLong; every other
            // number is read with getInt.
            _tmpThingspeakChannel = _cursor.getLong(_cursorIndexOfThingspeakChannel);
            final int _tmpBrewCalibSupport;
            _tmpBrewCalibSupport = _cursor.getInt(_cursorIndexOfBrewCalibSupport);
            final boolean _tmpBrewStatus;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfBrewStatus);
            _tmpBrewStatus = _tmp_10 != 0;
            final int _tmpBrewQuality;
            _tmpBrewQuality = _cursor.getInt(_cursorIndexOfBrewQuality);
            // Arguments follow the column order of the insert statement. Swapping two same-typed
            // arguments here would still compile but would mix up fields.
            _result = new UltraTower(_tmpTowerId,_tmpTowerMACDevice,_tmpTowerVersion,_tmpTowerTitle,_tmpMisterEnable,_tmpMisterFrequency,_tmpMisterOnCycle,_tmpMisterOffCycle,_tmpEnableTempAmb,_tmpEnableTempRoot,_tmpEnableTempTank,_tmpIsFirstUseTempTank,_tmpOffsetTempTank,_tmpOffsetTempAmb,_tmpOffsetTempRoot,_tmpEnableThingSpeak,_tmpEnablepH,_tmpPHCalib4,_tmpPHCalib9,_tmpPHTowerIsCalib,_tmpEnableEC,_tmpArrayECCalibJson,_tmpECTowerIsCalib,_tmpSSID,_tmpThingspeakApiKey,_tmpThingspeakChannel,_tmpBrewCalibSupport,_tmpBrewStatus,_tmpBrewQuality);
          } else {
            // With an empty table the suspending caller gets null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is given back after its single use, so running this callable again would
          // reuse a released statement.
          _statement.release();
        }
      }
    };
    // A new signal is made per call, so cancelling one read does not affect another.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, _cancellationSignal, _callable, $completion);
  }

  @Override
  public final RoomTrackingLiveData observeTowers() {
    // Selects only the MAC column, so the LiveData yields one MAC string per row, in no guaranteed
    // order since the query has no ORDER BY.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT tower_mac FROM ultratower_data_table");
    final InvalidationTracker tracker = database.invalidationTracker;
    final String[] tableNames = {"ultratower_data_table"};
    final TowerMacListCallable _callable = new TowerMacListCallable(this, _statement);
    final InvalidationLiveDataContainer liveDataContainer = tracker.invalidationLiveDataContainer;
    // Resolve views and make sure every observed table exists
    final String[] resolvedTableNames = tracker.resolveViews(tableNames);
    for (String tableName : resolvedTableNames) {
      // Lowercasing with Locale.US keeps the lookup independent of the device locale, where rules
      // such as the Turkish dotless i would otherwise change the name.
      if (!tracker.tableIdLookup.containsKey(tableName.toLowerCase(Locale.US))) {
        // A missing table fails here, when the LiveData is built, rather than later when it first
        // queries.
        throw new IllegalArgumentException(Intrinsics.stringPlus("There is no table with name ", tableName));
      }
    }
    // The query is not released here. The LiveData re-runs it on each change, and TowerMacListCallable
    // releases it.
    return new RoomTrackingLiveData<>(liveDataContainer.database, liveDataContainer, _callable, resolvedTableNames);
  }

  @Override
  public final Object countTowers(final Continuation<? super Integer> $completion) {
    // count(*) always returns exactly one non-null row, so an empty table yields 0 and the null
    // branches never fire for this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM ultratower_data_table");
    final Callable<Integer> _callable = new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Closed and released in finally, whether the count is read or an exception occurs.
        final Cursor _cursor = database.query(_statement);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    };
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, _cancellationSignal, _callable, $completion);
  }
}
