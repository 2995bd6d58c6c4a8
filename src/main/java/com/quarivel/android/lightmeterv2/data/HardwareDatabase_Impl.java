package com.quarivel.android.lightmeterv2.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation for the single Hardware table at schema version 1, with no
 * migrations, auto-migrations or views.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HardwareDatabase_Impl extends HardwareDatabase {
  // Volatile so the unlocked first check in hardwareDao() sees a fully built DAO published by
  // another thread.
  private volatile HardwareDao _hardwareDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version passed to the delegate must match the schema built here; the two hashes below
    // let Room detect a mismatched on-disk schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column list and NOT NULL flags must stay in step with onValidateSchema, or opening
        // an existing database fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Hardware` (`hardwareID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `type` TEXT, `in_use` INTEGER NOT NULL, `useAllShutters` INTEGER NOT NULL, `useAllFStops` INTEGER NOT NULL, `useAllISOs` INTEGER NOT NULL, `supportedShutters` TEXT, `supportedISOs` TEXT, `supportedFStops` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash Room compares on open; it must equal the first hash
        // passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '72925f723922d6979f08ceec2c827417')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only used on destructive migration; every row is lost, and registered callbacks are told
        // afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `Hardware`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before user callbacks run, so
        // callbacks can already query and observe.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // FTS sync triggers are dropped before migrating; with no FTS tables this leaves nothing
        // to restore in onPostMigrate.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema; the primaryKeyPosition of 1 marks hardwareID as the only key column,
        // and true means NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsHardware = new HashMap<String, TableInfo.Column>(10);
        _columnsHardware.put("hardwareID", new TableInfo.Column("hardwareID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHardware.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHardware.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHardware.put("in_use", new TableInfo.Column("in_use", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHardware.put("useAllShutters", new TableInfo.Column("useAllShutters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHardware.put("useAllFStops", new TableInfo.Column("useAllFStops", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHardware.put("useAllISOs", new TableInfo.Column("useAllISOs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHardware.put("supportedShutters", new TableInfo.Column("supportedShutters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHardware.put("supportedISOs", new TableInfo.Column("supportedISOs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHardware.put("supportedFStops", new TableInfo.Column("supportedFStops", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHardware = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHardware = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHardware = new TableInfo("Hardware", _columnsHardware, _foreignKeysHardware, _indicesHardware);
        final TableInfo _existingHardware = TableInfo.read(_db, "Hardware");
        // Any difference in columns, types, nullability, keys or indices fails validation, and the
        // message shows both versions.
        if (!_infoHardware.equals(_existingHardware)) {
          return new RoomOpenHelper.ValidationResult(false, "Hardware(com.quarivel.android.lightmeterv2.data.Hardware).\n"
                  + " Expected:\n" + _infoHardware + "\n"
                  + " Found:\n" + _existingHardware);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "72925f723922d6979f08ceec2c827417", "ddad72175005344a8815c2a8e04c09e9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the Hardware table is observed; there are no FTS shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Hardware");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since deleting and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Hardware`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoint and VACUUM run after the transaction ends so deleted pages are reclaimed;
      // VACUUM cannot run inside a transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HardwareDao.class, HardwareDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public HardwareDao hardwareDao() {
    if (_hardwareDao != null) {
      return _hardwareDao;
    } else {
      // Double-checked locking: at most one DAO is ever created per database instance.
      synchronized(this) {
        if(_hardwareDao == null) {
          _hardwareDao = new HardwareDao_Impl(this);
        }
        return _hardwareDao;
      }
    }
  }
}
