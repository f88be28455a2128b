/*
 * Stores `CargoSchema` rows in the `cargo_schema` table of a Room database and reads them back,
 * keeping the schema map in one string column through `ModelSchemaConverter`. The constructor
 * builds two reusable writers: an insert-or-replace adapter used by `insertAll` and a delete-by-id
 * adapter used by `delete`, each run inside its own transaction. The reads come in pairs. `getAll`
 * and `loadById` return LiveData whose query reruns whenever `cargo_schema` changes, while
 * `getAllSync` and `loadByIdSync` run once on the calling thread and return the pooled query
 * before they return. Every read finds columns by name and maps SQL NULL to null before the
 * converter rebuilds the schema.
 */
package de.belsara.cargo.externorderlib.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.belsara.cargo.externorderlib.data.CargoSchema;
import de.belsara.cargo.externorderlib.data.ModelSchema;
import de.belsara.cargo.externorderlib.data.converter.ModelSchemaConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CargoSchemaDao_Impl implements CargoSchemaDao {
  // Database whose transactions, query pool and invalidation tracker every method in this class
  // goes through.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by `insertAll`, which binds and executes it for each
  // entity in turn.
  private final EntityInsertionAdapter<CargoSchema> __insertionAdapterOfCargoSchema;

  // Shared by the insert adapter and all four reads, so a schema is written and read back through
  // the same pair of conversions.
  private final ModelSchemaConverter __modelSchemaConverter = new ModelSchemaConverter();

  // Used only by `delete`; it binds nothing but the id.
  private final EntityDeletionOrUpdateAdapter<CargoSchema> __deletionAdapterOfCargoSchema;

  public CargoSchemaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCargoSchema = new EntityInsertionAdapter<CargoSchema>(__db) {
      @Override
      public String createQuery() {
        // A schema stored again under the same id replaces the earlier row, so a second refresh
        // does not fail.
        return "INSERT OR REPLACE INTO `cargo_schema` (`id`,`schema`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CargoSchema value) {
        // A null id is bound as SQL NULL; this method does not reject it, so any constraint on the
        // column decides what happens.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // The schema map is stored as one JSON string column.
        final String _tmp;
        // Whatever `toDb` returns decides column 2: a null result stores SQL NULL, which the reads
        // later hand back to `fromDb` as null.
        _tmp = __modelSchemaConverter.toDb(value.getSchema());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__deletionAdapterOfCargoSchema = new EntityDeletionOrUpdateAdapter<CargoSchema>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `cargo_schema` WHERE `id` = ?";
      }

      // Only the primary key is bound; the schema of the passed object is ignored.
      @Override
      public void bind(SupportSQLiteStatement stmt, CargoSchema value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  // An empty argument list still opens and commits a transaction that writes nothing. If any row
  // throws, `setTransactionSuccessful` is skipped, so `endTransaction` rolls back the rows written
  // earlier in the same call.
  @Override
  public void insertAll(final CargoSchema... schemas) {
    // Throws when called from inside a suspending (coroutine) transaction, where this blocking
    // path may not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCargoSchema.insert(schemas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose id equals the given schema's id. If no row matches, the table stays
  // unchanged and no error is raised.
  @Override
  public void delete(final CargoSchema schema) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCargoSchema.handle(schema);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<CargoSchema>> getAll() {
    // `Cargo_Schema` and `cargo_schema` name the same table, because SQLite matches table names
    // without regard to case.
    final String _sql = "SELECT * FROM Cargo_Schema";
    // Takes a query object from Room's shared pool; the 0 means there are no arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable runs on Room's query executor when the LiveData becomes active and again after
    // each committed write to `cargo_schema`; false means it is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cargo_schema"}, false, new Callable<List<CargoSchema>>() {
      @Override
      public List<CargoSchema> call() throws Exception {
        // The cursor is used directly rather than copied (false), with no cancellation signal
        // (null).
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop. A missing column throws
          // `IllegalArgumentException` instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSchema = CursorUtil.getColumnIndexOrThrow(_cursor, "schema");
          // Sized to the row count; an empty table yields an empty list, never null.
          final List<CargoSchema> _result = new ArrayList<CargoSchema>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CargoSchema _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final ModelSchema _tmpSchema;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSchema)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSchema);
            }
            // `fromDb` also runs for a NULL column, with null as its input.
            _tmpSchema = __modelSchemaConverter.fromDb(_tmp);
            _item = new CargoSchema(_tmpId,_tmpSchema);
            _result.add(_item);
          }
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

  // Runs on the calling thread and returns one snapshot. Room refuses such queries on the main
  // thread unless the database was built to allow them.
  @Override
  public List<CargoSchema> getAllSync() {
    final String _sql = "SELECT * FROM Cargo_Schema";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSchema = CursorUtil.getColumnIndexOrThrow(_cursor, "schema");
      final List<CargoSchema> _result = new ArrayList<CargoSchema>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CargoSchema _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final ModelSchema _tmpSchema;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSchema)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSchema);
        }
        _tmpSchema = __modelSchemaConverter.fromDb(_tmp);
        _item = new CargoSchema(_tmpId,_tmpSchema);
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

  // The LiveData emits null while no row has this id, and emits the stored schema once one is
  // inserted, because any write to `cargo_schema` reruns the query.
  @Override
  public LiveData<CargoSchema> loadById(final String id) {
    final String _sql = "SELECT * FROM Cargo_Schema WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and `id = NULL` is never true in SQL, so this lookup then always
    // yields null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"cargo_schema"}, false, new Callable<CargoSchema>() {
      @Override
      public CargoSchema call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSchema = CursorUtil.getColumnIndexOrThrow(_cursor, "schema");
          final CargoSchema _result;
          // Only the first row is read; any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final ModelSchema _tmpSchema;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSchema)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSchema);
            }
            _tmpSchema = __modelSchemaConverter.fromDb(_tmp);
            _result = new CargoSchema(_tmpId,_tmpSchema);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound id must stay valid for every rerun of the LiveData, so the query goes back to
      // the pool only when this Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same row mapping as `loadById`, but run once on the calling thread; a null id or no match
  // returns null.
  @Override
  public CargoSchema loadByIdSync(final String id) {
    final String _sql = "SELECT * FROM Cargo_Schema WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSchema = CursorUtil.getColumnIndexOrThrow(_cursor, "schema");
      final CargoSchema _result;
      // No schema stored under this id gives null; callers then fetch it from the server.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final ModelSchema _tmpSchema;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSchema)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSchema);
        }
        _tmpSchema = __modelSchemaConverter.fromDb(_tmp);
        _result = new CargoSchema(_tmpId,_tmpSchema);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists no converter classes for the database to supply; the one converter used here is created
  // by this class in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
