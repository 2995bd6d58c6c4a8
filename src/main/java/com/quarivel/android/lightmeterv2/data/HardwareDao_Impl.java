package com.quarivel.android.lightmeterv2.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarivel.android.lightmeterv2.models.Shutter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;

/**
 * Room DAO implementation for the Hardware table, written by hand in the style of the generated
 * ExposureDao_Impl. The three value lists are stored as TEXT: comma-separated doubles (f-stops,
 * ISOs, shutter seconds); NULL or empty text reads back as an empty list.
 */
@SuppressWarnings("unchecked")
public final class HardwareDao_Impl implements HardwareDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfHardware;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfHardware;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfHardware;

  public HardwareDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The row insert. bind fills the same ten positions that the update uses.
    this.__insertionAdapterOfHardware = new EntityInsertionAdapter<Hardware>(__db) {
      @Override
      protected String createQuery() {
        // A hardwareID of 0 becomes NULL through nullif, so SQLite assigns a fresh key.
        return "INSERT OR ABORT INTO `Hardware` (`hardwareID`,`name`,`type`,`in_use`,`useAllShutters`,`useAllFStops`,`useAllISOs`,`supportedShutters`,`supportedISOs`,`supportedFStops`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Hardware value) {
        // hardwareID is bound even for new rows; nullif turns 0 into NULL so that SQLite picks the
        // key.
        bindColumns(stmt, value);
      }
    };
    // Deletion matches on hardwareID alone; an unknown ID deletes nothing.
    this.__deletionAdapterOfHardware = new EntityDeletionOrUpdateAdapter<Hardware>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Hardware` WHERE `hardwareID` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Hardware value) {
        // Only the key is bound, so the other fields of the object play no part.
        stmt.bindLong(1, value.hardwareID);
      }
    };
    this.__updateAdapterOfHardware = new EntityDeletionOrUpdateAdapter<Hardware>(__db) {
      @Override
      protected String createQuery() {
        // The key is set and matched to the same value, so an update never moves a row to another
        // key.
        return "UPDATE OR ABORT `Hardware` SET `hardwareID` = ?,`name` = ?,`type` = ?,`in_use` = ?,`useAllShutters` = ?,`useAllFStops` = ?,`useAllISOs` = ?,`supportedShutters` = ?,`supportedISOs` = ?,`supportedFStops` = ? WHERE `hardwareID` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Hardware value) {
        bindColumns(stmt, value);
        // Position 11 is the WHERE key.
        stmt.bindLong(11, value.hardwareID);
      }
    };
  }

  @Override
  public void insertAll(Hardware... hardware) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction; one failure discards them all.
      __insertionAdapterOfHardware.insert(hardware);
      __db.setTransactionSuccessful();
    } finally {
      // Without setTransactionSuccessful, endTransaction rolls back, so an exception undoes every
      // row already inserted.
      __db.endTransaction();
    }
  }

  @Override
  public void update(Hardware hardware) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A profile whose hardwareID matches no row changes nothing and raises no error.
      __updateAdapterOfHardware.handle(hardware);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Hardware hardware) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHardware.handle(hardware);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Hardware>> getAll() {
    final String _sql = "SELECT * FROM Hardware ORDER BY name";
    // The pooled statement is held for the life of the LiveData and released in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return createListLiveData(_statement);
  }

  @Override
  public LiveData<List<Hardware>> getAllOfType(String type) {
    final String _sql = "SELECT * FROM Hardware WHERE type = ? ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds NULL, and "type = NULL" never matches in SQL, so the list comes back
    // empty.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return createListLiveData(_statement);
  }

  @Override
  public LiveData<List<Hardware>> getAllInUse() {
    // One shared LiveData: its observers run in the order they came, so ValueListManager (first)
    // holds the new list before a screen's observer reads getHardwareList().
    if (allInUse == null) {
      final String _sql = "SELECT * FROM Hardware WHERE in_use = 1 ORDER BY name";
      // Built once per DAO object; every later call returns this same LiveData.
      allInUse = createListLiveData(RoomSQLiteQuery.acquire(_sql, 0));
    }
    return allInUse;
  }

  private LiveData<List<Hardware>> allInUse;

  /**
   * LiveData that re-runs the query off the main thread whenever the Hardware table changes and
   * emits the rows as Hardware objects (an empty list when there are none).
   */
  private LiveData<List<Hardware>> createListLiveData(final RoomSQLiteQuery _statement) {
    // Watches only the Hardware table. false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Hardware"}, false, new Callable<List<Hardware>>() {
      @Override
      public List<Hardware> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHardwareID = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareID");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfInUse = CursorUtil.getColumnIndexOrThrow(_cursor, "in_use");
          final int _cursorIndexOfUseAllShutters = CursorUtil.getColumnIndexOrThrow(_cursor, "useAllShutters");
          final int _cursorIndexOfUseAllFStops = CursorUtil.getColumnIndexOrThrow(_cursor, "useAllFStops");
          final int _cursorIndexOfUseAllISOs = CursorUtil.getColumnIndexOrThrow(_cursor, "useAllISOs");
          final int _cursorIndexOfSupportedShutters = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedShutters");
          final int _cursorIndexOfSupportedISOs = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedISOs");
          final int _cursorIndexOfSupportedFStops = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedFStops");
          final List<Hardware> _result = new ArrayList<Hardware>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Hardware _item = new Hardware();
            _item.hardwareID = _cursor.getInt(_cursorIndexOfHardwareID);
            // A NULL name stays null; the "-" default applies only to new objects.
            _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            _item.type = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
            // Any nonzero value reads as true.
            _item.inUse = _cursor.getInt(_cursorIndexOfInUse) != 0;
            _item.useAllShutters = _cursor.getInt(_cursorIndexOfUseAllShutters) != 0;
            _item.useAllFStops = _cursor.getInt(_cursorIndexOfUseAllFStops) != 0;
            _item.useAllISOs = _cursor.getInt(_cursorIndexOfUseAllISOs) != 0;
            _item.supportedShutters = fromText(readText(_cursor, _cursorIndexOfSupportedShutters), value -> new Hardware.ShutterListItem(new Shutter(value)));
            _item.supportedISOs = fromText(readText(_cursor, _cursorIndexOfSupportedISOs), Hardware.ISOListItem::new);
            _item.supportedFStops = fromText(readText(_cursor, _cursorIndexOfSupportedFStops), Hardware.FStopListItem::new);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when a list fails to parse.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this callable is garbage-collected, because the
        // LiveData can re-run it at any time until then.
        _statement.release();
      }
    });
  }

  /** Binds the ten columns, in table order, to positions 1 to 10. */
  private static void bindColumns(SupportSQLiteStatement stmt, Hardware value) {
    // The key goes in as it is. For an insert, a key of 0 relies on the nullif in the insert SQL.
    stmt.bindLong(1, value.hardwareID);
    if (value.name == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.name);
    }
    if (value.type == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.type);
    }
    stmt.bindLong(4, value.inUse ? 1 : 0);
    stmt.bindLong(5, value.useAllShutters ? 1 : 0);
    stmt.bindLong(6, value.useAllFStops ? 1 : 0);
    stmt.bindLong(7, value.useAllISOs ? 1 : 0);
    // Shutters are stored as seconds, for example 1/125 s as "0.008".
    bindText(stmt, 8, toText(value.supportedShutters, item -> item.shutter));
    bindText(stmt, 9, toText(value.supportedISOs, item -> item.iso));
    bindText(stmt, 10, toText(value.supportedFStops, item -> item.fStop));
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String text) {
    if (text == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, text);
    }
  }

  private static String readText(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  /** Double.toString keeps every digit, so values read back equal to the ones written. */
  private static <T> String toText(List<T> items, Function<T, Double> valueOf) {
    // A null list stores NULL and an empty list stores "". Both read back as an empty list.
    if (items == null) {
      return null;
    }
    StringBuilder text = new StringBuilder();
    for (T item : items) {
      if (text.length() > 0) {
        text.append(',');
      }
      // For example, ISOs 100 and 400 become "100.0,400.0".
      text.append(Double.toString(valueOf.apply(item)));
    }
    return text.toString();
  }

  private static <T> List<T> fromText(String text, Function<Double, T> itemOf) {
    List<T> items = new ArrayList<T>();
    // NULL, empty and all-blank text each give an empty, modifiable list.
    if (text == null || text.trim().isEmpty()) {
      return items;
    }
    // split drops trailing empty parts, so "1.0," gives one item. ",1.0" gives an empty first
    // part, which parseDouble rejects with NumberFormatException, failing the whole query.
    for (String part : text.split(",")) {
      items.add(itemOf.apply(Double.parseDouble(part.trim())));
    }
    return items;
  }

  /**
   * The lists are converted inline above, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
