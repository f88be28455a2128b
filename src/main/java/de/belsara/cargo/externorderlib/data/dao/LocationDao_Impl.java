/*
 * Stores and reads Location objects in the `location` table of a Room database, implementing
 * LocationDao. The constructor builds one insertion adapter, one deletion adapter and two shared
 * delete statements against the same RoomDatabase, and each write method runs its statement inside
 * a transaction that is always ended in a finally block. Reads come in two forms: getAll and
 * loadById return LiveData that the invalidation tracker re-queries whenever the `location` table
 * changes, while getAllSync and loadByIdSync query once on the calling thread. Every read path
 * turns cursor columns back into a Location with the same null checks and the converter fields,
 * mirroring the bind order used on insert.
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

import de.belsara.cargo.externorderlib.data.converter.MapConverter;
import de.belsara.cargo.externorderlib.data.converter.StringListConverter;
import de.belsara.cargo.externorderlib.data.model.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The class holds the database plus reusable statements and converters. All fields are final and
 * set once at construction, so every call made on one instance shares the same adapters,
 * statements and converter objects.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl implements LocationDao {
  // Every statement, adapter and query below runs against this one database, and the write and
  // sync read methods call assertNotSuspendingTransaction on it before they touch the database.
  private final RoomDatabase __db;

  // Used only by insertAll. Its bind method fills the 17 placeholders of the INSERT, from position
  // 1 for id up to 17 for additionalInfo, in the same order as the column list.
  private final EntityInsertionAdapter<Location> __insertionAdapterOfLocation;

  // Used only by delete. Its query matches rows on the `id` column alone.
  private final EntityDeletionOrUpdateAdapter<Location> __deletionAdapterOfLocation;

  // Used only by deleteById. acquire hands out the shared compiled statement and release returns
  // it, so each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Used only by clear, with the same acquire and release pairing as the deleteById statement.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // One StringListConverter serves both list columns, tags and allowedTypes. Its toDb takes no
  // null, so a null list is checked here and stored as NULL without calling it.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Converts additionalInfo between a Map<String, Object> and a string column. Unlike the two list
  // columns, bind hands the map to toDb without checking it for null first, and the read paths
  // pass it a null string whenever the column is NULL.
  private final MapConverter __mapConverter = new MapConverter();

  // Builds the four statement holders against the given database. The converter fields are already
  // set by their initializers, which Java runs before this constructor body.
  public LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocation = new EntityInsertionAdapter<Location>(__db) {
      @Override
      public String createQuery() {
        // A location whose id is already stored replaces the whole row, so refreshing the
        // contractor's locations again does not fail.
        return "INSERT OR REPLACE INTO `location` (`id`,`name`,`description`,`street`,`houseNumber`,`zip`,`city`,`region`,`country`,`latitude`,`longitude`,`regular`,`tags`,`allowedTypes`,`icon`,`picture`,`additionalInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder positions here follow the column list in createQuery one to one. A column that
      // is added, removed or moved must change in both places together, or values land in the
      // wrong columns. Each nullable field is checked first because a NULL has to be bound with
      // bindNull rather than passed to bindString or bindDouble.
      @Override
      public void bind(SupportSQLiteStatement stmt, Location value) {
        // The id is bound without a null check. It is the primary key that INSERT OR REPLACE
        // matches on when it decides whether to replace an existing row.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStreet());
        }
        if (value.getHouseNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHouseNumber());
        }
        if (value.getZip() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getZip());
        }
        if (value.getCity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCity());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRegion());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCountry());
        }
        // Latitude and longitude are nullable boxed values. A missing coordinate is stored as
        // NULL, not as 0.0, so the read paths can still tell an absent coordinate from a real
        // zero.
        if (value.getLatitude() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getLongitude());
        }
        final Integer _tmp;
        // The Boolean is stored as an integer: true becomes 1, false becomes 0, and null becomes
        // NULL. The read paths reverse this with a not-zero test, so any nonzero stored value
        // comes back as true.
        _tmp = value.getRegular() == null ? null : (value.getRegular() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        final String _tmp_1;
        // An empty tags list is not null, so it still goes through toDb and is stored as whatever
        // string the converter returns for it.
        if (value.getTags() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = __stringListConverter.toDb(value.getTags());
        }
        // This check covers both a null list and a converter that returns null for a non-null
        // list. Either way column 13 is bound as NULL.
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        final String _tmp_2;
        // allowedTypes uses the same converter instance and the same null handling as tags, bound
        // at position 14.
        if (value.getAllowedTypes() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = __stringListConverter.toDb(value.getAllowedTypes());
        }
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        if (value.getIcon() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIcon());
        }
        // The picture is stored as raw bytes in a blob column. A null array binds NULL, and the
        // read paths return it with getBlob.
        if (value.getPicture() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindBlob(16, value.getPicture());
        }
        final String _tmp_3;
        // The map is passed to the converter even when it is null. Only a null result from toDb
        // leads to a NULL in column 17.
        _tmp_3 = __mapConverter.toDb(value.getAdditionalInfo());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfLocation = new EntityDeletionOrUpdateAdapter<Location>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `location` WHERE `id` = ?";
      }

      // Only the primary key is bound; the other fields of the passed location are ignored.
      @Override
      public void bind(SupportSQLiteStatement stmt, Location value) {
        // For example, a Location with id 7 deletes the row whose id is 7. If no such row exists,
        // nothing changes.
        stmt.bindLong(1, value.getId());
      }
    };
    // Shared by deleteById. The one compiled statement is reused across calls, and its single
    // placeholder is bound fresh on each call.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Location WHERE locationId = ?";
        return _query;
      }
    };
    // Has no WHERE clause and no placeholders, so it removes every row of the table each time it
    // runs.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Location";
        return _query;
      }
    };
  }

  // Takes zero or more locations as varargs. With none given, the transaction still opens and
  // commits, but no row is written.
  @Override
  public void insertAll(final Location... locations) {
    // This is Room's check that the caller is not inside a coroutine-based transaction, where a
    // blocking call like this one may not run.
    __db.assertNotSuspendingTransaction();
    // All given locations are written in one transaction: either every row is stored or none is.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocation.insert(locations);
      // The transaction is only marked successful after the insert returns. If insert throws,
      // endTransaction in the finally block rolls back, so no partly inserted batch is left
      // behind.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose id matches the given location and commits it in its own transaction. A
  // location with no stored row deletes nothing and does not throw.
  @Override
  public void delete(final Location location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the location's id into the adapter's DELETE and runs it.
      __deletionAdapterOfLocation.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Binds the id before the transaction opens. The statement is then run, and it is returned in
  // the finally block even when the delete throws, so the shared statement is never held after
  // this method exits.
  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared statement, so the binding below replaces any value left over from
    // an earlier call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is not used. Zero matching rows
      // is not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Empties the whole table in one transaction. On an empty table it commits with nothing changed.
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back.
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement goes back even when the delete throws.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Returns LiveData that re-runs the callable below each time the `location` table is
  // invalidated, for example after insertAll, delete or clear. The false flag passed to
  // createLiveData means the query is not wrapped in a transaction.
  @Override
  public LiveData<List<Location>> getAll() {
    final String _sql = "SELECT * FROM Location";
    // The statement is acquired with zero argument slots because the query has no placeholders to
    // bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"location"}, false, new Callable<List<Location>>() {
      @Override
      public List<Location> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, so each row reads by
          // index. getColumnIndexOrThrow throws if a column is missing, so a schema without one of
          // these seventeen columns fails here before any row is built.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfHouseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNumber");
          final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfRegular = CursorUtil.getColumnIndexOrThrow(_cursor, "regular");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfAllowedTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedTypes");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalInfo");
          // The list is sized to the cursor's row count. An empty table yields an empty list,
          // never null.
          final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Location _item;
            final long _tmpId;
            // The id is read without an isNull check, matching how bind writes it without one.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            // Each nullable text column is checked with isNull first, so a stored NULL comes back
            // as null and not as whatever getString would return for it.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpStreet;
            if (_cursor.isNull(_cursorIndexOfStreet)) {
              _tmpStreet = null;
            } else {
              _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
            }
            final String _tmpHouseNumber;
            if (_cursor.isNull(_cursorIndexOfHouseNumber)) {
              _tmpHouseNumber = null;
            } else {
              _tmpHouseNumber = _cursor.getString(_cursorIndexOfHouseNumber);
            }
            final String _tmpZip;
            if (_cursor.isNull(_cursorIndexOfZip)) {
              _tmpZip = null;
            } else {
              _tmpZip = _cursor.getString(_cursorIndexOfZip);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpRegion;
            if (_cursor.isNull(_cursorIndexOfRegion)) {
              _tmpRegion = null;
            } else {
              _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            }
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              // getDouble returns a primitive, which is boxed into the Double only when the column
              // is not NULL.
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final Boolean _tmpRegular;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfRegular)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfRegular);
            }
            // For example, a stored 1 gives true, 0 gives false, and NULL gives null, so the three
            // states of the Boolean survive a round trip.
            _tmpRegular = _tmp == null ? null : _tmp != 0;
            final List<String> _tmpTags;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTags);
            }
            // A NULL tags column passes null to fromDb, so the converter decides what a missing
            // list turns into.
            _tmpTags = __stringListConverter.fromDb(_tmp_1);
            final List<String> _tmpAllowedTypes;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAllowedTypes)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAllowedTypes);
            }
            _tmpAllowedTypes = __stringListConverter.fromDb(_tmp_2);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final byte[] _tmpPicture;
            if (_cursor.isNull(_cursorIndexOfPicture)) {
              _tmpPicture = null;
            } else {
              // The blob comes back as a byte array that is handed straight to the Location
              // constructor.
              _tmpPicture = _cursor.getBlob(_cursorIndexOfPicture);
            }
            final Map<String, Object> _tmpAdditionalInfo;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAdditionalInfo)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAdditionalInfo);
            }
            // As on insert, the map converter is called whether or not the column held a value.
            _tmpAdditionalInfo = __mapConverter.fromDb(_tmp_3);
            // The constructor arguments follow the same column order that bind uses on insert,
            // which is how each value returns to its own field.
            _item = new Location(_tmpId,_tmpName,_tmpDescription,_tmpStreet,_tmpHouseNumber,_tmpZip,_tmpCity,_tmpRegion,_tmpCountry,_tmpLatitude,_tmpLongitude,_tmpRegular,_tmpTags,_tmpAllowedTypes,_tmpIcon,_tmpPicture,_tmpAdditionalInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run. The built list does not depend on the cursor, so
          // it stays valid after this point.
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

  // Uses the same mapping as getAll, but runs once on the calling thread and returns a plain list.
  // It does not observe later changes to the table.
  @Override
  public List<Location> getAllSync() {
    final String _sql = "SELECT * FROM Location";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The check comes after the statement is acquired but before the query, so a call in the wrong
    // context throws before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
      final int _cursorIndexOfHouseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNumber");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfRegular = CursorUtil.getColumnIndexOrThrow(_cursor, "regular");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfAllowedTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedTypes");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalInfo");
      // The list is sized from the row count, and an empty table returns an empty list.
      final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Location _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpStreet;
        if (_cursor.isNull(_cursorIndexOfStreet)) {
          _tmpStreet = null;
        } else {
          _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
        }
        final String _tmpHouseNumber;
        if (_cursor.isNull(_cursorIndexOfHouseNumber)) {
          _tmpHouseNumber = null;
        } else {
          _tmpHouseNumber = _cursor.getString(_cursorIndexOfHouseNumber);
        }
        final String _tmpZip;
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _tmpZip = null;
        } else {
          _tmpZip = _cursor.getString(_cursorIndexOfZip);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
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
        final Boolean _tmpRegular;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRegular)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRegular);
        }
        // This is the same integer-to-Boolean rule as in getAll: nonzero gives true, zero gives
        // false, and NULL gives null.
        _tmpRegular = _tmp == null ? null : _tmp != 0;
        final List<String> _tmpTags;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTags);
        }
        _tmpTags = __stringListConverter.fromDb(_tmp_1);
        final List<String> _tmpAllowedTypes;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAllowedTypes)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAllowedTypes);
        }
        _tmpAllowedTypes = __stringListConverter.fromDb(_tmp_2);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final byte[] _tmpPicture;
        if (_cursor.isNull(_cursorIndexOfPicture)) {
          _tmpPicture = null;
        } else {
          _tmpPicture = _cursor.getBlob(_cursorIndexOfPicture);
        }
        final Map<String, Object> _tmpAdditionalInfo;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAdditionalInfo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAdditionalInfo);
        }
        _tmpAdditionalInfo = __mapConverter.fromDb(_tmp_3);
        // The constructor argument order matches the column order written by bind.
        _item = new Location(_tmpId,_tmpName,_tmpDescription,_tmpStreet,_tmpHouseNumber,_tmpZip,_tmpCity,_tmpRegion,_tmpCountry,_tmpLatitude,_tmpLongitude,_tmpRegular,_tmpTags,_tmpAllowedTypes,_tmpIcon,_tmpPicture,_tmpAdditionalInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement means nothing still reads from the
      // statement when it goes back to Room for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns LiveData holding the matching Location. It emits null when no row matches, and it
  // re-runs the query whenever the `location` table is invalidated.
  @Override
  public LiveData<Location> loadById(final long id) {
    final String _sql = "SELECT * FROM Location WHERE locationId = ?";
    // One argument slot is reserved. The id is bound here once, so every re-run of this LiveData
    // queries with the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"location"}, false, new Callable<Location>() {
      @Override
      public Location call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfHouseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNumber");
          final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfRegular = CursorUtil.getColumnIndexOrThrow(_cursor, "regular");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfAllowedTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedTypes");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalInfo");
          final Location _result;
          // Only the first row is read, and any further rows are ignored. When the cursor is
          // empty, the result is null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpStreet;
            if (_cursor.isNull(_cursorIndexOfStreet)) {
              _tmpStreet = null;
            } else {
              _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
            }
            final String _tmpHouseNumber;
            if (_cursor.isNull(_cursorIndexOfHouseNumber)) {
              _tmpHouseNumber = null;
            } else {
              _tmpHouseNumber = _cursor.getString(_cursorIndexOfHouseNumber);
            }
            final String _tmpZip;
            if (_cursor.isNull(_cursorIndexOfZip)) {
              _tmpZip = null;
            } else {
              _tmpZip = _cursor.getString(_cursorIndexOfZip);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpRegion;
            if (_cursor.isNull(_cursorIndexOfRegion)) {
              _tmpRegion = null;
            } else {
              _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            }
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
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
            final Boolean _tmpRegular;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfRegular)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfRegular);
            }
            _tmpRegular = _tmp == null ? null : _tmp != 0;
            final List<String> _tmpTags;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTags);
            }
            // Tags and allowedTypes go through the same converter instance, each getting null when
            // its column is NULL.
            _tmpTags = __stringListConverter.fromDb(_tmp_1);
            final List<String> _tmpAllowedTypes;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAllowedTypes)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAllowedTypes);
            }
            _tmpAllowedTypes = __stringListConverter.fromDb(_tmp_2);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final byte[] _tmpPicture;
            if (_cursor.isNull(_cursorIndexOfPicture)) {
              _tmpPicture = null;
            } else {
              _tmpPicture = _cursor.getBlob(_cursorIndexOfPicture);
            }
            final Map<String, Object> _tmpAdditionalInfo;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAdditionalInfo)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAdditionalInfo);
            }
            _tmpAdditionalInfo = __mapConverter.fromDb(_tmp_3);
            // The constructor arguments are in the same order as the columns bound on insert.
            _result = new Location(_tmpId,_tmpName,_tmpDescription,_tmpStreet,_tmpHouseNumber,_tmpZip,_tmpCity,_tmpRegion,_tmpCountry,_tmpLatitude,_tmpLongitude,_tmpRegular,_tmpTags,_tmpAllowedTypes,_tmpIcon,_tmpPicture,_tmpAdditionalInfo);
          } else {
            // No matching row gives null rather than an exception, so observers have to handle a
            // null value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement is reused by every re-run of this LiveData, so it can only be released
      // once the callable itself is no longer reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // A one-time query on the calling thread. It returns the first matching Location, or null when
  // none matches.
  @Override
  public Location loadByIdSync(final long id) {
    final String _sql = "SELECT * FROM Location WHERE locationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id goes into the single argument slot before the query runs.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
      final int _cursorIndexOfHouseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNumber");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfRegular = CursorUtil.getColumnIndexOrThrow(_cursor, "regular");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfAllowedTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedTypes");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalInfo");
      final Location _result;
      // Only the first row is used, and an empty cursor yields null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpStreet;
        if (_cursor.isNull(_cursorIndexOfStreet)) {
          _tmpStreet = null;
        } else {
          _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
        }
        final String _tmpHouseNumber;
        if (_cursor.isNull(_cursorIndexOfHouseNumber)) {
          _tmpHouseNumber = null;
        } else {
          _tmpHouseNumber = _cursor.getString(_cursorIndexOfHouseNumber);
        }
        final String _tmpZip;
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _tmpZip = null;
        } else {
          _tmpZip = _cursor.getString(_cursorIndexOfZip);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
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
        final Boolean _tmpRegular;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRegular)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRegular);
        }
        // This uses the same rule as the other read paths, where nonzero becomes true.
        _tmpRegular = _tmp == null ? null : _tmp != 0;
        final List<String> _tmpTags;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTags);
        }
        _tmpTags = __stringListConverter.fromDb(_tmp_1);
        final List<String> _tmpAllowedTypes;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAllowedTypes)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAllowedTypes);
        }
        _tmpAllowedTypes = __stringListConverter.fromDb(_tmp_2);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final byte[] _tmpPicture;
        if (_cursor.isNull(_cursorIndexOfPicture)) {
          _tmpPicture = null;
        } else {
          _tmpPicture = _cursor.getBlob(_cursorIndexOfPicture);
        }
        final Map<String, Object> _tmpAdditionalInfo;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAdditionalInfo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAdditionalInfo);
        }
        _tmpAdditionalInfo = __mapConverter.fromDb(_tmp_3);
        _result = new Location(_tmpId,_tmpName,_tmpDescription,_tmpStreet,_tmpHouseNumber,_tmpZip,_tmpCity,_tmpRegion,_tmpCountry,_tmpLatitude,_tmpLongitude,_tmpRegular,_tmpTags,_tmpAllowedTypes,_tmpIcon,_tmpPicture,_tmpAdditionalInfo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in the finally block, so both go back even
      // if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list. The two converters used in this class are created directly as fields
  // and are not supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
