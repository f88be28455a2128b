/*
 * Stores and reads FormControl rows in the form_control table through Room, keyed by maskId, with
 * the properties map turned into one text column by FormControlPropertiesMapConverter. The
 * constructor builds an insert adapter and a shared delete statement once. insertAll and clear run
 * them inside a transaction. loadByMaskId returns LiveData whose query reruns whenever
 * form_control is invalidated, while loadByMaskIdSync runs the same query once on the calling
 * thread. Both readers build a FormControl from the first row only, or give null when nothing
 * matches.
 */
package de.belsara.cargo.externorderlib.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.belsara.cargo.externorderlib.data.converter.FormControlPropertiesMapConverter;
import de.belsara.cargo.externorderlib.data.model.FormControl;
import de.belsara.cargo.externorderlib.data.model.FormControlProperties;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FormControlDao_Impl implements FormControlDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FormControl> __insertionAdapterOfFormControl;

  // One converter instance is shared by the insert binding and both readers, so the text written
  // by toDb must be readable by fromDb.
  private final FormControlPropertiesMapConverter __formControlPropertiesMapConverter = new FormControlPropertiesMapConverter();

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public FormControlDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFormControl = new EntityInsertionAdapter<FormControl>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, SQLite resolves a conflict on a unique or primary key by deleting the
        // old row and inserting the new one, so reinserting a stored maskId overwrites it instead
        // of throwing.
        return "INSERT OR REPLACE INTO `form_control` (`maskId`,`formKeyProperties`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FormControl value) {
        if (value.getMaskId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMaskId());
        }
        // The converter may yield null for the map; the column is then bound as SQL NULL instead
        // of a string.
        final String _tmp = __formControlPropertiesMapConverter.toDb(value.getFormKeyProperties());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from form_control";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final FormControl... formControls) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in within one transaction, so an exception on any of them skips
      // setTransactionSuccessful and endTransaction rolls back the whole batch.
      __insertionAdapterOfFormControl.insert(formControls);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The compiled delete is borrowed from the shared statement and handed back in the finally
    // block, even if executing it throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<FormControl> loadByMaskId(final String maskId) {
    final String _sql = "SELECT * FROM form_control WHERE maskId = ?";
    // The query is acquired with room for exactly one bound argument, the maskId placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (maskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, maskId);
    }
    // Passing form_control makes the invalidation tracker rerun the callable after any write to
    // that table, and false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"form_control"}, false, new Callable<FormControl>() {
      @Override
      public FormControl call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "maskId");
          final int _cursorIndexOfFormKeyProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "formKeyProperties");
          final FormControl _result;
          // Only the first row is mapped; an empty cursor makes the LiveData emit null.
          if(_cursor.moveToFirst()) {
            final String _tmpMaskId;
            if (_cursor.isNull(_cursorIndexOfMaskId)) {
              _tmpMaskId = null;
            } else {
              _tmpMaskId = _cursor.getString(_cursorIndexOfMaskId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFormKeyProperties)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFormKeyProperties);
            }
            // A NULL column reaches fromDb as null, mirroring the null handling in the insert
            // binding.
            final Map<String, FormControlProperties> _tmpFormKeyProperties = __formControlPropertiesMapConverter.fromDb(_tmp);
            _result = new FormControl(_tmpMaskId,_tmpFormKeyProperties);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement cannot be released after one call because the callable reruns on every
      // invalidation, so it is freed only when the callable itself is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public FormControl loadByMaskIdSync(final String maskId) {
    final String _sql = "SELECT * FROM form_control WHERE maskId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (maskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, maskId);
    }
    // Unlike the LiveData path, this query runs immediately on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "maskId");
      final int _cursorIndexOfFormKeyProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "formKeyProperties");
      final FormControl _result;
      if(_cursor.moveToFirst()) {
        final String _tmpMaskId;
        if (_cursor.isNull(_cursorIndexOfMaskId)) {
          _tmpMaskId = null;
        } else {
          _tmpMaskId = _cursor.getString(_cursorIndexOfMaskId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFormKeyProperties)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFormKeyProperties);
        }
        final Map<String, FormControlProperties> _tmpFormKeyProperties = __formControlPropertiesMapConverter.fromDb(_tmp);
        _result = new FormControl(_tmpMaskId,_tmpFormKeyProperties);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement is released, since the cursor was produced from
      // it.
      _statement.release();
    }
  }

  // Room needs no extra type converters for this DAO, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
