/*
 * Persists `ExternOrderResult` rows in the `extern_order_result` table of a Room database and
 * reads them back. The two dates are stored as longs through `DateConverter`, and content and
 * thumbnail are stored as blobs. The constructor builds four reusable writers: an
 * insert-or-replace adapter, a delete adapter keyed on id, and two shared statements, one deleting
 * by a bound value and one emptying the table. Each write method runs its statement in its own
 * transaction, which rolls back if the statement throws. Reads come either as LiveData that reruns
 * after each change to the table, or as blocking calls that release their pooled query before
 * returning. All reads rebuild each entity from twelve named columns, mapping SQL NULL to null.
 */
package de.belsara.cargo.externorderlib.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.belsara.cargo.externorderlib.data.converter.DateConverter;
import de.belsara.cargo.externorderlib.data.model.ExternOrderResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExternOrderResultDao_Impl implements ExternOrderResultDao {
  // Database whose transactions, query pool and invalidation tracker every method in this class
  // goes through.
  private final RoomDatabase __db;

  // Compiles the twelve-column insert once and is reused by every `insertAll` call.
  private final EntityInsertionAdapter<ExternOrderResult> __insertionAdapterOfExternOrderResult;

  // Used only by `delete`; it binds the id and nothing else.
  private final EntityDeletionOrUpdateAdapter<ExternOrderResult> __deletionAdapterOfExternOrderResult;

  // Shared compiled DELETE with one placeholder. `deleteByOrderId` takes it with `acquire` and
  // must hand it back with `release`, so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByOrderId;

  // Shared compiled DELETE with no placeholders, used only by `clear`.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // lastmodified and timestamp are stored as epoch milliseconds through this converter.
  private final DateConverter __dateConverter = new DateConverter();

  public ExternOrderResultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExternOrderResult = new EntityInsertionAdapter<ExternOrderResult>(__db) {
      @Override
      public String createQuery() {
        // A result whose id is already stored replaces the whole row, so fetching the results of
        // an order again does not fail on the rows cached before.
        return "INSERT OR REPLACE INTO `extern_order_result` (`id`,`lastmodified`,`type`,`status`,`orderId`,`externOrderId`,`timestamp`,`latitude`,`longitude`,`content`,`filename`,`thumbnail`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExternOrderResult value) {
        // `id` is a primitive long with no null case, so it is bound as-is, 0 included.
        stmt.bindLong(1, value.getId());
        final Long _tmp;
        // `toDb` decides the stored value. A null result becomes SQL NULL, and any other result is
        // stored as that long.
        _tmp = __dateConverter.toDb(value.getLastmodified());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        // `orderId` is a boxed Long and may be stored as NULL.
        if (value.getOrderId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getOrderId());
        }
        // `externOrderId` is a primitive, so unlike `orderId` it is always bound and never stored
        // as NULL.
        stmt.bindLong(6, value.getExternOrderId());
        final Long _tmp_1;
        _tmp_1 = __dateConverter.toDb(value.getTimestamp());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        // Latitude and longitude are checked separately, so one can be stored while the other is
        // NULL.
        if (value.getLatitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getLongitude());
        }
        if (value.getContent() == null) {
          stmt.bindNull(10);
        } else {
          // Binary payloads are bound as blobs with no conversion; the same holds for the
          // thumbnail below.
          stmt.bindBlob(10, value.getContent());
        }
        if (value.getFilename() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFilename());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindBlob(12, value.getThumbnail());
        }
      }
    };
    // Deletes by id only, so the other eleven fields of the passed result play no part in which
    // row is removed.
    this.__deletionAdapterOfExternOrderResult = new EntityDeletionOrUpdateAdapter<ExternOrderResult>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `extern_order_result` WHERE `id` = ?";
      }

      // Only the primary key is bound; the other fields of the passed result are ignored.
      @Override
      public void bind(SupportSQLiteStatement stmt, ExternOrderResult value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // SharedSQLiteStatement reuses one compiled statement while it is free and compiles a fresh
    // one when it is in use elsewhere.
    this.__preparedStmtOfDeleteByOrderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Extern_Order_Result WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row of the table is removed.
        final String _query = "DELETE FROM Extern_Order_Result";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final ExternOrderResult... results) {
    // Throws when called from inside a suspending (coroutine) transaction, where this blocking
    // path may not run.
    __db.assertNotSuspendingTransaction();
    // All given results are written in one transaction: either every row is stored or none is.
    __db.beginTransaction();
    try {
      // Each result is bound and executed in turn on one pooled statement. An empty argument list
      // executes nothing but still commits.
      __insertionAdapterOfExternOrderResult.insert(results);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Matches on id alone, so even an outdated copy of a result removes the current row with that
  // id; no match leaves the table unchanged.
  @Override
  public void delete(final ExternOrderResult result) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfExternOrderResult.handle(result);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByOrderId(final long orderId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction opens and released in the finally
    // block after it ends, so a failing delete still frees it for the next caller.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOrderId.acquire();
    int _argIndex = 1;
    // The argument fills the statement's only placeholder.
    _stmt.bindLong(_argIndex, orderId);
    __db.beginTransaction();
    try {
      // The affected-row count is discarded; deleting nothing is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByOrderId.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Nothing to bind, so the acquired statement runs exactly as compiled.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Once this commits, observers of `extern_order_result`, such as the LiveData from `getAll`
      // and `loadByOrderId`, rerun their queries and see the empty table.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement goes back even when the delete throws.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Each emission is a fresh list read in full, blobs included, so every write to the table
  // reloads all content and thumbnails.
  @Override
  public LiveData<List<ExternOrderResult>> getAll() {
    final String _sql = "SELECT * FROM Extern_Order_Result";
    // Takes a query object from Room's shared pool; the 0 means there are no arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The lowercase table name is what the invalidation tracker watches. The query's
    // `Extern_Order_Result` names the same table, because SQLite matches table names without
    // regard to case.
    return __db.getInvalidationTracker().createLiveData(new String[]{"extern_order_result"}, false, new Callable<List<ExternOrderResult>>() {
      @Override
      public List<ExternOrderResult> call() throws Exception {
        // The cursor is used directly rather than copied (false), with no cancellation signal
        // (null).
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All twelve column positions are found by name once, before the loop. A missing column
          // throws `IllegalArgumentException` instead of filling a field from the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLastmodified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastmodified");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfExternOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "externOrderId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final List<ExternOrderResult> _result = new ArrayList<ExternOrderResult>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ExternOrderResult _item;
            final long _tmpId;
            // `id` and `externOrderId` map to primitives, so they are read directly without the
            // NULL check the other columns get.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Date _tmpLastmodified;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastmodified)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastmodified);
            }
            // `fromDb` receives null for a NULL column, so a missing date is handed to the
            // converter as null rather than skipped.
            _tmpLastmodified = __dateConverter.fromDb(_tmp);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            final long _tmpExternOrderId;
            _tmpExternOrderId = _cursor.getLong(_cursorIndexOfExternOrderId);
            final Date _tmpTimestamp;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _tmpTimestamp = __dateConverter.fromDb(_tmp_1);
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final byte[] _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getBlob(_cursorIndexOfContent);
            }
            final String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmpFilename = null;
            } else {
              _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }
            final byte[] _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getBlob(_cursorIndexOfThumbnail);
            }
            // The twelve values are passed positionally, in the same order as the insert's
            // columns. Swapping two of the same type, such as latitude and longitude, would still
            // compile but mix them up.
            _item = new ExternOrderResult(_tmpId,_tmpLastmodified,_tmpType,_tmpStatus,_tmpOrderId,_tmpExternOrderId,_tmpTimestamp,_tmpLatitude,_tmpLongitude,_tmpContent,_tmpFilename,_tmpThumbnail);
            _result.add(_item);
          }
          // An empty table yields an empty list, never null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is reused by every re-run of the LiveData, so it is released only here.
        _statement.release();
      }
    });
  }

  // Blocking counterpart of `getAll`: one read on the calling thread with the same row mapping.
  // Room refuses such queries on the main thread unless the database was built to allow them.
  @Override
  public List<ExternOrderResult> getAllSync() {
    final String _sql = "SELECT * FROM Extern_Order_Result";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly, with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLastmodified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastmodified");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfExternOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "externOrderId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final List<ExternOrderResult> _result = new ArrayList<ExternOrderResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExternOrderResult _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Date _tmpLastmodified;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastmodified)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastmodified);
        }
        _tmpLastmodified = __dateConverter.fromDb(_tmp);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final Long _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        }
        final long _tmpExternOrderId;
        _tmpExternOrderId = _cursor.getLong(_cursorIndexOfExternOrderId);
        final Date _tmpTimestamp;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _tmpTimestamp = __dateConverter.fromDb(_tmp_1);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final byte[] _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getBlob(_cursorIndexOfContent);
        }
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        final byte[] _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getBlob(_cursorIndexOfThumbnail);
        }
        _item = new ExternOrderResult(_tmpId,_tmpLastmodified,_tmpType,_tmpStatus,_tmpOrderId,_tmpExternOrderId,_tmpTimestamp,_tmpLatitude,_tmpLongitude,_tmpContent,_tmpFilename,_tmpThumbnail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query to the pool only after the cursor is closed; touching `_statement`
      // afterwards could see another caller's bindings.
      _statement.release();
    }
  }

  // Emits the first matching row, or null when nothing matches. It reruns after every committed
  // write to `extern_order_result`, even a write that touches only other rows.
  @Override
  public LiveData<ExternOrderResult> loadByOrderId(final long orderId) {
    final String _sql = "SELECT * FROM Extern_Order_Result WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here and reused unchanged by every rerun of the Callable below.
    _statement.bindLong(_argIndex, orderId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"extern_order_result"}, false, new Callable<ExternOrderResult>() {
      @Override
      public ExternOrderResult call() throws Exception {
        // Each rerun opens its own cursor on the same bound query, and the finally block closes
        // that cursor before the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLastmodified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastmodified");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfExternOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "externOrderId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final ExternOrderResult _result;
          // Only the first row is mapped; any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Date _tmpLastmodified;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastmodified)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastmodified);
            }
            _tmpLastmodified = __dateConverter.fromDb(_tmp);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            final long _tmpExternOrderId;
            _tmpExternOrderId = _cursor.getLong(_cursorIndexOfExternOrderId);
            final Date _tmpTimestamp;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _tmpTimestamp = __dateConverter.fromDb(_tmp_1);
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final byte[] _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getBlob(_cursorIndexOfContent);
            }
            final String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmpFilename = null;
            } else {
              _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }
            final byte[] _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getBlob(_cursorIndexOfThumbnail);
            }
            _result = new ExternOrderResult(_tmpId,_tmpLastmodified,_tmpType,_tmpStatus,_tmpOrderId,_tmpExternOrderId,_tmpTimestamp,_tmpLatitude,_tmpLongitude,_tmpContent,_tmpFilename,_tmpThumbnail);
          } else {
            // No match gives null, which the LiveData passes on to its observers.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Keeps the bound argument alive for all reruns; the query goes back to the pool only when
      // this Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Unlike `loadByOrderId`, this returns every matching row as a list rather than only the first
  // one or null. The list is empty when nothing matches.
  @Override
  public List<ExternOrderResult> loadByOrderIdSync(final long orderId) {
    final String _sql = "SELECT * FROM Extern_Order_Result WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The same single placeholder is bound as in the LiveData variant, but the query runs only
    // once.
    _statement.bindLong(_argIndex, orderId);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; the cursor is used directly, with no copy and no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLastmodified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastmodified");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfExternOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "externOrderId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      // Sized to the number of matching rows, so zero matches gives an empty list.
      final List<ExternOrderResult> _result = new ArrayList<ExternOrderResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExternOrderResult _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Date _tmpLastmodified;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastmodified)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastmodified);
        }
        _tmpLastmodified = __dateConverter.fromDb(_tmp);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final Long _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        }
        final long _tmpExternOrderId;
        _tmpExternOrderId = _cursor.getLong(_cursorIndexOfExternOrderId);
        final Date _tmpTimestamp;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _tmpTimestamp = __dateConverter.fromDb(_tmp_1);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final byte[] _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getBlob(_cursorIndexOfContent);
        }
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        final byte[] _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getBlob(_cursorIndexOfThumbnail);
        }
        // Same positional order as in the other three reads, so a change to the field order has to
        // be made in all four places.
        _item = new ExternOrderResult(_tmpId,_tmpLastmodified,_tmpType,_tmpStatus,_tmpOrderId,_tmpExternOrderId,_tmpTimestamp,_tmpLatitude,_tmpLongitude,_tmpContent,_tmpFilename,_tmpThumbnail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query goes back to the pool in the finally block, after the cursor is closed, whether
      // the mapping succeeded or threw.
      _statement.release();
    }
  }

  // Lists no converter classes for the database to supply; the `DateConverter` used here is
  // created by this class in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
