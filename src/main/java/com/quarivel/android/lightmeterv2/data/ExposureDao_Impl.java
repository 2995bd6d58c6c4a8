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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the Exposure table. Each write runs in its own transaction, and both
 * reads are LiveData that re-run whenever the Exposure table changes.
 */
@SuppressWarnings("unchecked")
public final class ExposureDao_Impl implements ExposureDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfExposure;

  private final EntityInsertionAdapter __insertionAdapterOfExposure_1;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfExposure;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfExposure;

  public ExposureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter used by addExposure. Bind positions 1 to 19 must match the column list in
    // createQuery one for one, so adding a column means changing both.
    this.__insertionAdapterOfExposure = new EntityInsertionAdapter<Exposure>(__db) {
      @Override
      protected String createQuery() {
        // Binding a uid of 0 becomes NULL through nullif, so SQLite assigns a fresh key; any
        // nonzero uid is kept, and REPLACE overwrites an existing row with that uid instead of
        // failing.
        return "INSERT OR REPLACE INTO `Exposure` (`uid`,`meter_title`,`meter_name`,`timestamp`,`is_cinematography`,`ev`,`fstop`,`iso`,`shutter`,`shutter_angle`,`fps`,`fstop_actual`,`iso_actual`,`shutter_actual`,`adjust_value`,`nd_value`,`thumbnail_length`,`thumbnail`,`notes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Exposure value) {
        stmt.bindLong(1, value.uid);
        if (value.meterTitle == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.meterTitle);
        }
        if (value.meterName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.meterName);
        }
        stmt.bindLong(4, value.timestamp);
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back as nonzero
        // means true.
        _tmp = value.isCinematography ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindDouble(6, value.ev);
        stmt.bindDouble(7, value.fstop);
        stmt.bindDouble(8, value.iso);
        if (value.shutter == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.shutter);
        }
        stmt.bindDouble(10, value.shutterAngle);
        stmt.bindLong(11, value.fps);
        stmt.bindDouble(12, value.fstopActual);
        stmt.bindDouble(13, value.isoActual);
        if (value.shutterActual == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.shutterActual);
        }
        stmt.bindDouble(15, value.adjustValue);
        stmt.bindDouble(16, value.ndValue);
        // The stored length is whatever the entity holds; nothing here checks that it agrees with
        // the blob at position 18.
        stmt.bindLong(17, value.thumbnailLength);
        if (value.thumbnail == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindBlob(18, value.thumbnail);
        }
        if (value.notes == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.notes);
        }
      }
    };
    // Insert adapter used by insertAll. It has the same bindings as the REPLACE adapter, but ABORT
    // makes a uid that already exists fail with a constraint error.
    this.__insertionAdapterOfExposure_1 = new EntityInsertionAdapter<Exposure>(__db) {
      @Override
      protected String createQuery() {
        // ABORT undoes only the failing statement; because insertAll wraps the batch in one
        // transaction that never reaches setTransactionSuccessful, the whole batch is rolled back.
        return "INSERT OR ABORT INTO `Exposure` (`uid`,`meter_title`,`meter_name`,`timestamp`,`is_cinematography`,`ev`,`fstop`,`iso`,`shutter`,`shutter_angle`,`fps`,`fstop_actual`,`iso_actual`,`shutter_actual`,`adjust_value`,`nd_value`,`thumbnail_length`,`thumbnail`,`notes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Exposure value) {
        stmt.bindLong(1, value.uid);
        if (value.meterTitle == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.meterTitle);
        }
        if (value.meterName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.meterName);
        }
        stmt.bindLong(4, value.timestamp);
        final int _tmp;
        _tmp = value.isCinematography ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindDouble(6, value.ev);
        stmt.bindDouble(7, value.fstop);
        stmt.bindDouble(8, value.iso);
        if (value.shutter == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.shutter);
        }
        stmt.bindDouble(10, value.shutterAngle);
        stmt.bindLong(11, value.fps);
        stmt.bindDouble(12, value.fstopActual);
        stmt.bindDouble(13, value.isoActual);
        if (value.shutterActual == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.shutterActual);
        }
        stmt.bindDouble(15, value.adjustValue);
        stmt.bindDouble(16, value.ndValue);
        stmt.bindLong(17, value.thumbnailLength);
        if (value.thumbnail == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindBlob(18, value.thumbnail);
        }
        if (value.notes == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.notes);
        }
      }
    };
    // Deletion matches on uid alone, so an entity whose uid is 0 or not in the table deletes
    // nothing and raises no error.
    this.__deletionAdapterOfExposure = new EntityDeletionOrUpdateAdapter<Exposure>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Exposure` WHERE `uid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Exposure value) {
        stmt.bindLong(1, value.uid);
      }
    };
    this.__updateAdapterOfExposure = new EntityDeletionOrUpdateAdapter<Exposure>(__db) {
      @Override
      protected String createQuery() {
        // The uid is written through SET and also matched in WHERE; since both come from the same
        // field the key never changes, and a missing uid updates no rows.
        return "UPDATE OR ABORT `Exposure` SET `uid` = ?,`meter_title` = ?,`meter_name` = ?,`timestamp` = ?,`is_cinematography` = ?,`ev` = ?,`fstop` = ?,`iso` = ?,`shutter` = ?,`shutter_angle` = ?,`fps` = ?,`fstop_actual` = ?,`iso_actual` = ?,`shutter_actual` = ?,`adjust_value` = ?,`nd_value` = ?,`thumbnail_length` = ?,`thumbnail` = ?,`notes` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Exposure value) {
        stmt.bindLong(1, value.uid);
        if (value.meterTitle == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.meterTitle);
        }
        if (value.meterName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.meterName);
        }
        stmt.bindLong(4, value.timestamp);
        final int _tmp;
        _tmp = value.isCinematography ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindDouble(6, value.ev);
        stmt.bindDouble(7, value.fstop);
        stmt.bindDouble(8, value.iso);
        if (value.shutter == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.shutter);
        }
        stmt.bindDouble(10, value.shutterAngle);
        stmt.bindLong(11, value.fps);
        stmt.bindDouble(12, value.fstopActual);
        stmt.bindDouble(13, value.isoActual);
        if (value.shutterActual == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.shutterActual);
        }
        stmt.bindDouble(15, value.adjustValue);
        stmt.bindDouble(16, value.ndValue);
        stmt.bindLong(17, value.thumbnailLength);
        if (value.thumbnail == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindBlob(18, value.thumbnail);
        }
        if (value.notes == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.notes);
        }
        // Position 20 is the WHERE key. It has to stay last and stay equal to position 1.
        stmt.bindLong(20, value.uid);
      }
    };
  }

  @Override
  public void addExposure(Exposure exposure) {
    // Room throws here if the call is made inside a suspending transaction, where a blocking
    // transaction would misbehave.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfExposure.insert(exposure);
      // If insert throws, this line is skipped, so endTransaction in finally rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(Exposure... exposures) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every row in the varargs array is inserted in a single transaction, and one failure
      // discards them all. An empty array commits nothing.
      __insertionAdapterOfExposure_1.insert(exposures);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Exposure exposure) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the statement once for this entity and does not report whether any row
      // matched.
      __deletionAdapterOfExposure.handle(exposure);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Exposure exposure) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfExposure.handle(exposure);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Exposure>> getAll() {
    // The table name is lowercase here, while other statements use Exposure; SQLite matches table
    // names case-insensitively, so both refer to the same table.
    final String _sql = "SELECT * FROM exposure ORDER BY timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query re-runs off the main thread each time the observed table is invalidated. The flag
    // false means it is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"exposure"}, false, new Callable<List<Exposure>>() {
      @Override
      public List<Exposure> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, not position, so the column order in the table does not
          // matter; a missing column throws.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfMeterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_title");
          final int _cursorIndexOfMeterName = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_name");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfIsCinematography = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cinematography");
          final int _cursorIndexOfEv = CursorUtil.getColumnIndexOrThrow(_cursor, "ev");
          final int _cursorIndexOfFstop = CursorUtil.getColumnIndexOrThrow(_cursor, "fstop");
          final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso");
          final int _cursorIndexOfShutter = CursorUtil.getColumnIndexOrThrow(_cursor, "shutter");
          final int _cursorIndexOfShutterAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "shutter_angle");
          final int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
          final int _cursorIndexOfFstopActual = CursorUtil.getColumnIndexOrThrow(_cursor, "fstop_actual");
          final int _cursorIndexOfIsoActual = CursorUtil.getColumnIndexOrThrow(_cursor, "iso_actual");
          final int _cursorIndexOfShutterActual = CursorUtil.getColumnIndexOrThrow(_cursor, "shutter_actual");
          final int _cursorIndexOfAdjustValue = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust_value");
          final int _cursorIndexOfNdValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nd_value");
          final int _cursorIndexOfThumbnailLength = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_length");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          // Rows arrive newest first because of ORDER BY timestamp desc. An empty table yields an
          // empty list, never null.
          final List<Exposure> _result = new ArrayList<Exposure>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpMeterTitle;
            if (_cursor.isNull(_cursorIndexOfMeterTitle)) {
              _tmpMeterTitle = null;
            } else {
              _tmpMeterTitle = _cursor.getString(_cursorIndexOfMeterTitle);
            }
            final String _tmpMeterName;
            if (_cursor.isNull(_cursorIndexOfMeterName)) {
              _tmpMeterName = null;
            } else {
              _tmpMeterName = _cursor.getString(_cursorIndexOfMeterName);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpIsCinematography;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCinematography);
            _tmpIsCinematography = _tmp != 0;
            final double _tmpEv;
            _tmpEv = _cursor.getDouble(_cursorIndexOfEv);
            final double _tmpFstop;
            _tmpFstop = _cursor.getDouble(_cursorIndexOfFstop);
            final double _tmpIso;
            _tmpIso = _cursor.getDouble(_cursorIndexOfIso);
            final String _tmpShutter;
            if (_cursor.isNull(_cursorIndexOfShutter)) {
              _tmpShutter = null;
            } else {
              _tmpShutter = _cursor.getString(_cursorIndexOfShutter);
            }
            final double _tmpShutterAngle;
            _tmpShutterAngle = _cursor.getDouble(_cursorIndexOfShutterAngle);
            final int _tmpFps;
            _tmpFps = _cursor.getInt(_cursorIndexOfFps);
            final double _tmpFstopActual;
            _tmpFstopActual = _cursor.getDouble(_cursorIndexOfFstopActual);
            final double _tmpIsoActual;
            _tmpIsoActual = _cursor.getDouble(_cursorIndexOfIsoActual);
            final String _tmpShutterActual;
            if (_cursor.isNull(_cursorIndexOfShutterActual)) {
              _tmpShutterActual = null;
            } else {
              _tmpShutterActual = _cursor.getString(_cursorIndexOfShutterActual);
            }
            final double _tmpAdjustValue;
            _tmpAdjustValue = _cursor.getDouble(_cursorIndexOfAdjustValue);
            final double _tmpNdValue;
            _tmpNdValue = _cursor.getDouble(_cursorIndexOfNdValue);
            final byte[] _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getBlob(_cursorIndexOfThumbnail);
            }
            // The constructor does not take uid, thumbnailLength or notes, so those are assigned
            // on the next lines after construction.
            final Exposure _item = new Exposure(_tmpMeterTitle,_tmpMeterName,_tmpTimestamp,_tmpIsCinematography,_tmpEv,_tmpFstop,_tmpIso,_tmpShutter,_tmpShutterAngle,_tmpFps,_tmpFstopActual,_tmpIsoActual,_tmpShutterActual,_tmpAdjustValue,_tmpNdValue,_tmpThumbnail);
            // uid is read with getInt; a value above the int range would be truncated.
            _item.uid = _cursor.getInt(_cursorIndexOfUid);
            _item.thumbnailLength = _cursor.getInt(_cursorIndexOfThumbnailLength);
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _item.notes = null;
            } else {
              _item.notes = _cursor.getString(_cursorIndexOfNotes);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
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

  @Override
  public LiveData<Exposure> getOldest() {
    // The row with the smallest timestamp; ties are resolved by SQLite's own ordering.
    final String _sql = "SELECT * FROM Exposure ORDER BY timestamp asc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Exposure"}, false, new Callable<Exposure>() {
      @Override
      public Exposure call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfMeterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_title");
          final int _cursorIndexOfMeterName = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_name");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfIsCinematography = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cinematography");
          final int _cursorIndexOfEv = CursorUtil.getColumnIndexOrThrow(_cursor, "ev");
          final int _cursorIndexOfFstop = CursorUtil.getColumnIndexOrThrow(_cursor, "fstop");
          final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso");
          final int _cursorIndexOfShutter = CursorUtil.getColumnIndexOrThrow(_cursor, "shutter");
          final int _cursorIndexOfShutterAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "shutter_angle");
          final int _cursorIndexOfFps = CursorUtil.getColumnIndexOrThrow(_cursor, "fps");
          final int _cursorIndexOfFstopActual = CursorUtil.getColumnIndexOrThrow(_cursor, "fstop_actual");
          final int _cursorIndexOfIsoActual = CursorUtil.getColumnIndexOrThrow(_cursor, "iso_actual");
          final int _cursorIndexOfShutterActual = CursorUtil.getColumnIndexOrThrow(_cursor, "shutter_actual");
          final int _cursorIndexOfAdjustValue = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust_value");
          final int _cursorIndexOfNdValue = CursorUtil.getColumnIndexOrThrow(_cursor, "nd_value");
          final int _cursorIndexOfThumbnailLength = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_length");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final Exposure _result;
          // With no rows, the LiveData emits null rather than throwing.
          if(_cursor.moveToFirst()) {
            final String _tmpMeterTitle;
            if (_cursor.isNull(_cursorIndexOfMeterTitle)) {
              _tmpMeterTitle = null;
            } else {
              _tmpMeterTitle = _cursor.getString(_cursorIndexOfMeterTitle);
            }
            final String _tmpMeterName;
            if (_cursor.isNull(_cursorIndexOfMeterName)) {
              _tmpMeterName = null;
            } else {
              _tmpMeterName = _cursor.getString(_cursorIndexOfMeterName);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpIsCinematography;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCinematography);
            _tmpIsCinematography = _tmp != 0;
            final double _tmpEv;
            _tmpEv = _cursor.getDouble(_cursorIndexOfEv);
            final double _tmpFstop;
            _tmpFstop = _cursor.getDouble(_cursorIndexOfFstop);
            final double _tmpIso;
            _tmpIso = _cursor.getDouble(_cursorIndexOfIso);
            final String _tmpShutter;
            if (_cursor.isNull(_cursorIndexOfShutter)) {
              _tmpShutter = null;
            } else {
              _tmpShutter = _cursor.getString(_cursorIndexOfShutter);
            }
            final double _tmpShutterAngle;
            _tmpShutterAngle = _cursor.getDouble(_cursorIndexOfShutterAngle);
            final int _tmpFps;
            _tmpFps = _cursor.getInt(_cursorIndexOfFps);
            final double _tmpFstopActual;
            _tmpFstopActual = _cursor.getDouble(_cursorIndexOfFstopActual);
            final double _tmpIsoActual;
            _tmpIsoActual = _cursor.getDouble(_cursorIndexOfIsoActual);
            final String _tmpShutterActual;
            if (_cursor.isNull(_cursorIndexOfShutterActual)) {
              _tmpShutterActual = null;
            } else {
              _tmpShutterActual = _cursor.getString(_cursorIndexOfShutterActual);
            }
            final double _tmpAdjustValue;
            _tmpAdjustValue = _cursor.getDouble(_cursorIndexOfAdjustValue);
            final double _tmpNdValue;
            _tmpNdValue = _cursor.getDouble(_cursorIndexOfNdValue);
            final byte[] _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getBlob(_cursorIndexOfThumbnail);
            }
            _result = new Exposure(_tmpMeterTitle,_tmpMeterName,_tmpTimestamp,_tmpIsCinematography,_tmpEv,_tmpFstop,_tmpIso,_tmpShutter,_tmpShutterAngle,_tmpFps,_tmpFstopActual,_tmpIsoActual,_tmpShutterActual,_tmpAdjustValue,_tmpNdValue,_tmpThumbnail);
            _result.uid = _cursor.getInt(_cursorIndexOfUid);
            _result.thumbnailLength = _cursor.getInt(_cursorIndexOfThumbnailLength);
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _result.notes = null;
            } else {
              _result.notes = _cursor.getString(_cursorIndexOfNotes);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The schema uses no type converters, so this list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
