package com.raldalia.ultratower.database;

import android.content.Context;
import android.database.Cursor;

import room.AutoMigrationSpec;
import room.DatabaseConfiguration;
import room.InvalidationTracker;
import room.Migration;
import room.RoomOpenHelper;
import roomutil.TableInfo;
import sqlite.FrameworkSQLiteDatabase;
import sqlite.FrameworkSQLiteOpenHelper;
import sqlite.SupportSQLiteOpenHelper;

import app.tower.TowerRepository;
import app.tower.UltraTowerDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UltratowerDatabase_Impl extends UltratowerDatabase {
   /**
    * Volatile so the unlocked check in getDao sees a DAO published by another thread.
    */
   public volatile UltraTowerDaoImpl dao;

   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The delegate's two methods share no state; each works only on the database it is handed.
      RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate() {
         // IF NOT EXISTS makes the statement leave an existing table and its rows untouched.
         @Override
         public final void createAllTables(FrameworkSQLiteDatabase _db) {
            // The table that the expected schema below describes.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `ultratower_data_table` (`towerId` INTEGER PRIMARY KEY NOT NULL, `tower_mac` TEXT NOT NULL, `tower_version` INTEGER NOT NULL, `tower_title` TEXT NOT NULL, `tower_m_enable` INTEGER NOT NULL, `tower_m_frequency` INTEGER NOT NULL, `tower_m_on_millis` INTEGER NOT NULL, `tower_m_off_millis` INTEGER NOT NULL, `tower_temp_amb_ena` INTEGER NOT NULL, `tower_temp_root_ena` INTEGER NOT NULL, `tower_temp_tank_ena` INTEGER NOT NULL, `tower_temp_tank_first_use` INTEGER NOT NULL, `tower_temp_tank_offset` REAL NOT NULL, `tower_temp_amb_offset` REAL NOT NULL, `tower_temp_root_offset` REAL NOT NULL, `tower_temp_thingspeak_ena` INTEGER NOT NULL, `tower_ph_ena` INTEGER NOT NULL, `tower_ph_calib_4` INTEGER NOT NULL, `tower_ph_calib_9` INTEGER NOT NULL, `tower_ph_iscalib` INTEGER NOT NULL, `tower_ec_ena` INTEGER NOT NULL, `tower_ec_array_calib` TEXT NOT NULL, `tower_ec_iscalib` INTEGER NOT NULL, `tower_ssid` TEXT NOT NULL, `tower_thingspeak_apikey` TEXT NOT NULL, `tower_thingspeak_channel` INTEGER NOT NULL, `brew_calib_support` INTEGER NOT NULL DEFAULT 2, `brew_status` INTEGER NOT NULL, `quality_rating` INTEGER NOT NULL DEFAULT -1)");
         }

         @Override
         public final RoomOpenHelper.ValidationResult onValidateSchema(FrameworkSQLiteDatabase _db) {
            // Expected schema: 29 columns, matching the CREATE TABLE statement one for one. Every
            // column is NOT NULL, and towerId alone has primary key position 1 while the rest have
            // 0. Only brew_calib_support and quality_rating carry defaults, given as the strings
            // "2" and "-1". Changing a column here without changing the statement, or the reverse,
            // makes validation fail on every open.
            HashMap<String, TableInfo.Column> _columnsUltratowerDataTable = new HashMap<String, TableInfo.Column>(29);
            _columnsUltratowerDataTable.put("towerId", new TableInfo.Column("towerId", "INTEGER", true, 1, null, 1));
            _columnsUltratowerDataTable.put("tower_mac", new TableInfo.Column("tower_mac", "TEXT", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_version", new TableInfo.Column("tower_version", "INTEGER", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_title", new TableInfo.Column("tower_title", "TEXT", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_m_enable", new TableInfo.Column("tower_m_enable", "INTEGER", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_m_frequency", new TableInfo.Column("tower_m_frequency", "INTEGER", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_m_on_millis", new TableInfo.Column("tower_m_on_millis", "INTEGER", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_m_off_millis", new TableInfo.Column("tower_m_off_millis", "INTEGER", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_temp_amb_ena", new TableInfo.Column("tower_temp_amb_ena", "INTEGER", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_temp_root_ena", new TableInfo.Column("tower_temp_root_ena", "INTEGER", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_temp_tank_ena", new TableInfo.Column("tower_temp_tank_ena", "INTEGER", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_temp_tank_first_use", new TableInfo.Column("tower_temp_tank_first_use", "INTEGER", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_temp_tank_offset", new TableInfo.Column("tower_temp_tank_offset", "REAL", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_temp_amb_offset", new TableInfo.Column("tower_temp_amb_offset", "REAL", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_temp_root_offset", new TableInfo.Column("tower_temp_root_offset", "REAL", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_temp_thingspeak_ena", new TableInfo.Column("tower_temp_thingspeak_ena", "INTEGER", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_ph_ena", new TableInfo.Column("tower_ph_ena", "INTEGER", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_ph_calib_4", new TableInfo.Column("tower_ph_calib_4", "INTEGER", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_ph_calib_9", new TableInfo.Column("tower_ph_calib_9", "INTEGER", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_ph_iscalib", new TableInfo.Column("tower_ph_iscalib", "INTEGER", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_ec_ena", new TableInfo.Column("tower_ec_ena", "INTEGER", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_ec_array_calib", new TableInfo.Column("tower_ec_array_calib", "TEXT", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_ec_iscalib", new TableInfo.Column("tower_ec_iscalib", "INTEGER", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_ssid", new TableInfo.Column("tower_ssid", "TEXT", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_thingspeak_apikey", new TableInfo.Column("tower_thingspeak_apikey", "TEXT", true, 0, null, 1));
            _columnsUltratowerDataTable.put("tower_thingspeak_channel", new TableInfo.Column("tower_thingspeak_channel", "INTEGER", true, 0, null, 1));
            _columnsUltratowerDataTable.put("brew_calib_support", new TableInfo.Column("brew_calib_support", "INTEGER", true, 0, "2", 1));
            _columnsUltratowerDataTable.put("brew_status", new TableInfo.Column("brew_status", "INTEGER", true, 0, null, 1));
            _columnsUltratowerDataTable.put("quality_rating", new TableInfo.Column("quality_rating", "INTEGER", true, 0, "-1", 1));
            // The table declares no foreign keys and no indices.
            HashSet<TableInfo.ForeignKey> _foreignKeysUltratowerDataTable = new HashSet<TableInfo.ForeignKey>(0);
            HashSet<TableInfo.Index> _indicesUltratowerDataTable = new HashSet<TableInfo.Index>(0);
            TableInfo _infoUltratowerDataTable = new TableInfo(_columnsUltratowerDataTable, _foreignKeysUltratowerDataTable, _indicesUltratowerDataTable);

            // Read the columns of the existing table
            Cursor columnCursor = _db.query("PRAGMA table_info(`ultratower_data_table`)");
            HashMap<String, TableInfo.Column> existingColumns = new HashMap<String, TableInfo.Column>();
            try {
               // With a cursor that has no columns nothing is read, so existingColumns stays empty
               // and cannot equal the expected column set.
               if (columnCursor.getColumnCount() > 0) {
                  int nameIndex = columnCursor.getColumnIndex("name");
                  int typeIndex = columnCursor.getColumnIndex("type");
                  int notNullIndex = columnCursor.getColumnIndex("notnull");
                  int primaryKeyIndex = columnCursor.getColumnIndex("pk");
                  int defaultValueIndex = columnCursor.getColumnIndex("dflt_value");
                  while (columnCursor.moveToNext()) {
                     String columnName = columnCursor.getString(nameIndex);
                     String columnType = columnCursor.getString(typeIndex);
                     boolean notNull = columnCursor.getInt(notNullIndex) != 0;
                     int primaryKeyPosition = columnCursor.getInt(primaryKeyIndex);
                     // dflt_value is null for a column without a default, matching the null
                     // defaults expected above.
                     String defaultValue = columnCursor.getString(defaultValueIndex);
                     existingColumns.put(columnName, new TableInfo.Column(columnName, columnType, notNull,
                             primaryKeyPosition, defaultValue, 2));
                  }
               }
            } finally {
               // Closed in finally so the cursor is released even if reading a row throws.
               columnCursor.close();
            }

            // Read the foreign keys of the existing table
            HashSet<TableInfo.ForeignKey> existingForeignKeys = new HashSet<TableInfo.ForeignKey>();
            // foreign_key_list returns one row per column pair; the rows of a multi-column key
            // share an id and are numbered by seq from 0.
            Cursor foreignKeyCursor = _db.query("PRAGMA foreign_key_list(`ultratower_data_table`)");
            try {
               int idIndex = foreignKeyCursor.getColumnIndex("id");
               int seqIndex = foreignKeyCursor.getColumnIndex("seq");
               int tableIndex = foreignKeyCursor.getColumnIndex("table");
               int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
               int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
               // Holds every from/to column pair tagged with its key id; pairs are collected below
               // by matching that id.
               ArrayList<TableInfo.ForeignKeyWithSequence> sequences = TableInfo.readForeignKeyFieldMappings(foreignKeyCursor);
               int count = foreignKeyCursor.getCount();
               for (int position = 0; position < count; position++) {
                  foreignKeyCursor.moveToPosition(position);
                  // Only the seq 0 row of each key creates a ForeignKey, so a multi-column key
                  // gives one entry. Example: rows (id 0, seq 0) and (id 0, seq 1) give one
                  // ForeignKey with two from columns and two to columns.
                  if (foreignKeyCursor.getInt(seqIndex) == 0) {
                     int id = foreignKeyCursor.getInt(idIndex);
                     ArrayList<String> fromColumns = new ArrayList<>();
                     ArrayList<String> toColumns = new ArrayList<>();
                     for (TableInfo.ForeignKeyWithSequence sequence : sequences) {
                        if (sequence.id == id) {
                           fromColumns.add(sequence.from);
                           toColumns.add(sequence.to);
                        }
                     }
                     existingForeignKeys.add(new TableInfo.ForeignKey(foreignKeyCursor.getString(tableIndex),
                             foreignKeyCursor.getString(onDeleteIndex), foreignKeyCursor.getString(onUpdateIndex),
                             fromColumns, toColumns));
                  }
               }
            } finally {
               foreignKeyCursor.close();
            }

            // Read the indices of the existing table; null when they cannot be read
            Cursor indexCursor = _db.query("PRAGMA index_list(`ultratower_data_table`)");
            HashSet<TableInfo.Index> existingIndices = null;
            try {
               int nameIndex = indexCursor.getColumnIndex("name");
               int originIndex = indexCursor.getColumnIndex("origin");
               int uniqueIndex = indexCursor.getColumnIndex("unique");
               // If any of these columns is missing from the cursor, existingIndices stays null.
               if (nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
                  HashSet<TableInfo.Index> foundIndices = new HashSet<>();
                  boolean complete = true;
                  while (indexCursor.moveToNext()) {
                     // Only indices created by CREATE INDEX (origin "c") count; those SQLite
                     // builds for UNIQUE constraints ("u") or the primary key ("pk") are skipped.
                     if (!"c".equals(indexCursor.getString(originIndex))) {
                        continue;
                     }
                     TableInfo.Index index = TableInfo.readIndex(_db, indexCursor.getString(nameIndex),
                             indexCursor.getInt(uniqueIndex) == 1);
                     // If one index cannot be read, the set found so far is dropped and
                     // existingIndices stays null instead of holding a partial set.
                     if (index == null) {
                        complete = false;
                        break;
                     }
                     foundIndices.add(index);
                  }
                  if (complete) {
                     existingIndices = foundIndices;
                  }
               }
            } finally {
               indexCursor.close();
            }

            TableInfo _existingUltratowerDataTable = new TableInfo(existingColumns, existingForeignKeys, existingIndices);
            // A difference returns a failed result whose message shows the expected and found
            // descriptions; a match returns success with no message.
            if (!_infoUltratowerDataTable.equals(_existingUltratowerDataTable)) {
               return new RoomOpenHelper.ValidationResult("ultratower_data_table(com.raldalia.ultratower.database.UltraTower).\n Expected:\n"
                       + _infoUltratowerDataTable + "\n Found:\n" + _existingUltratowerDataTable, false);
            }
            return new RoomOpenHelper.ValidationResult(null, true);
         }
      });
      Context context = configuration.context;
      String name = configuration.name;
      // The configuration is checked for a context before the framework helper is built.
      if (context == null) {
         throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
      }
      return new FrameworkSQLiteOpenHelper(context, name, _openCallback, false);
   }

   @Override
   public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
      // TowerRepository needs no type converters, so build rejects any converter that is configured.
      _typeConvertersMap.put(TowerRepository.class, Collections.emptyList());
      return _typeConvertersMap;
   }

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      // No shadow tables and no views are declared, so only ultratower_data_table is tracked.
      HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ultratower_data_table");
   }

   @Override
   public final List getAutoMigrations() {
      // An empty list, so the auto migration loop in build registers nothing.
      return Arrays.asList(new Migration[0]);
   }

   @Override
   public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      // A new empty set on each call, so build accepts no configured auto migration specs.
      return new HashSet<Class<? extends AutoMigrationSpec>>();
   }

   @Override
   public final TowerRepository getDao() {
      TowerRepository _result;
      // Double-checked locking: once the DAO exists, the unlocked read returns it without taking
      // the lock. The second check under the lock makes two threads racing on first use create
      // only one UltraTowerDaoImpl.
      if (dao != null) {
         return dao;
      } else {
         synchronized(this) {
            if (dao == null) {
               dao = new UltraTowerDaoImpl(this);
            }

            // Read inside the lock, so the value returned is the one this thread or a racing
            // thread stored.
            _result = dao;
         }

         return _result;
      }
   }
}
