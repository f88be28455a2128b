/*
 * Stores, deletes and reads ExternOrder rows in the extern_order table through a RoomDatabase,
 * implementing ExternOrderDao. Writes go through an insertion adapter, a deletion adapter and two
 * shared statements built in the constructor, and each write runs inside a begin, mark-successful,
 * end transaction, so a failure part way leaves the table as it was. Reads come in two forms, one
 * for the whole table and one for a single id. The LiveData forms re-run their query whenever the
 * invalidation tracker reports a change to extern_order, while the Sync forms run once on the
 * calling thread. The insert and every read map the same 51 columns, converting dates, lists, maps
 * and the vehicle status through the six converter fields and storing the vehicle as sixteen
 * columns of the order's own row.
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

import de.belsara.cargo.externorderlib.data.converter.ContactReferenceListConverter;
import de.belsara.cargo.externorderlib.data.converter.DateConverter;
import de.belsara.cargo.externorderlib.data.converter.MapConverter;
import de.belsara.cargo.externorderlib.data.converter.RemarkListConverter;
import de.belsara.cargo.externorderlib.data.converter.TargetListConverter;
import de.belsara.cargo.externorderlib.data.converter.VehicleStatusConverter;
import de.belsara.cargo.externorderlib.data.model.ContactReference;
import de.belsara.cargo.externorderlib.data.model.ExternOrder;
import de.belsara.cargo.externorderlib.data.model.ExternRemark;
import de.belsara.cargo.externorderlib.data.model.ExternTarget;
import de.belsara.cargo.externorderlib.data.model.ExternVehicle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExternOrderDao_Impl implements ExternOrderDao {
  // The database that every statement and query runs against. Its transaction calls make the
  // writes atomic, and its invalidation tracker connects those writes to the LiveData reads.
  private final RoomDatabase __db;

  // Created once in the constructor. insertAll hands it the whole array, and it binds each order
  // in turn into the one INSERT OR REPLACE statement and executes it.
  private final EntityInsertionAdapter<ExternOrder> __insertionAdapterOfExternOrder;

  // Used by delete. Its bind step reads only getId() from the order passed in, so the other fields
  // of that order may be stale or empty without changing which row is removed.
  private final EntityDeletionOrUpdateAdapter<ExternOrder> __deletionAdapterOfExternOrder;

  // Reusable DELETE-by-id statement. deleteById pairs acquire and release around each use, so the
  // compiled statement can be handed out again on the next call instead of being built anew.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Reusable statement with no arguments that empties the table. clear acquires it, runs it and
  // releases it, in the same way deleteById uses its own statement.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Serves every Date column: the six target and end dates, createdDate, acceptTimeout, eta and
  // the vehicle's registrationDate. toDb yields a nullable Long for writing, and fromDb turns a
  // nullable Long back into a Date when reading.
  private final DateConverter __dateConverter = new DateConverter();

  // Turns the targets list into one String column and back. A null String from toDb is stored as
  // NULL, and a NULL column reaches fromDb as null.
  private final TargetListConverter __targetListConverter = new TargetListConverter();

  // Handles the remarks list the same way the target converter handles targets: a single text
  // column on write, a List of ExternRemark on read.
  private final RemarkListConverter __remarkListConverter = new RemarkListConverter();

  // One instance serves both Map<String, Object> columns, resultContainer and sourceMetadata, so
  // both columns are written and parsed with the same text format.
  private final MapConverter __mapConverter = new MapConverter();

  // Turns the contact references list into the contactReferences text column on write and back
  // into a List of ContactReference on read.
  private final ContactReferenceListConverter __contactReferenceListConverter = new ContactReferenceListConverter();

  // Converts the vehicle's status to and from the vehicle_status column. This column is separate
  // from the order-level status column, which holds a plain String and does not use any converter.
  private final VehicleStatusConverter __vehicleStatusConverter = new VehicleStatusConverter();

  // Builds the two adapters and the two shared statements. Each supplies only its SQL through
  // createQuery, and the Room base classes build the statement from that text when it is first
  // acquired.
  public ExternOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's bind is called once for each order in insertAll, always against the statement
    // compiled from createQuery below.
    this.__insertionAdapterOfExternOrder = new EntityInsertionAdapter<ExternOrder>(__db) {
      @Override
      public String createQuery() {
        // The 51 column names and the 51 placeholders must stay in the same order as the bind
        // indices in bind: slot 1 is id, slot 11 is userId, slot 19 is contractorId, and slots 36
        // to 51 hold the sixteen vehicle columns, ending with vehicle_status. OR REPLACE means
        // that an incoming row which collides with an existing row on a unique key, such as an id
        // already stored, replaces that row, so insertAll also acts as an update.
        return "INSERT OR REPLACE INTO `extern_order` (`id`,`contractorCustomerName`,`contractorOrderNumber`,`contractorCustomerNumber`,`contractorName`,`contractorCustomerPhone`,`emailStatusUpdate`,`branch`,`orderType`,`source`,`userId`,`targetDate`,`minTargetDate`,`maxTargetDate`,`endDate`,`minEndDate`,`maxEndDate`,`orderId`,`contractorId`,`createdDate`,`statusDetails`,`status`,`targets`,`remarks`,`clearance`,`resultContainer`,`sourceMetadata`,`acceptStatus`,`acceptStatusDetails`,`mustAccept`,`acceptTimeout`,`accessToken`,`contactReferences`,`eta`,`etaDestination`,`brand`,`chassisNumber`,`color`,`comment`,`description`,`driver`,`grossWeightKilograms`,`licensePlate`,`model`,`odometerKilometers`,`propulsionType`,`registrationDate`,`transmissionType`,`vehicleType`,`passengers`,`vehicle_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExternOrder value) {
        // The id is a nullable Long. A null id is bound as NULL, and which id the stored row then
        // gets depends on the table definition, not on this code.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Every nullable String field follows this pattern: NULL for null, the text otherwise.
        // Slots 2 to 10 hold the contractor, customer, e-mail, branch, order type and source
        // strings, in the order of the column list.
        if (value.getContractorCustomerName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContractorCustomerName());
        }
        if (value.getContractorOrderNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContractorOrderNumber());
        }
        if (value.getContractorCustomerNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContractorCustomerNumber());
        }
        if (value.getContractorName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContractorName());
        }
        if (value.getContractorCustomerPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContractorCustomerPhone());
        }
        if (value.getEmailStatusUpdate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmailStatusUpdate());
        }
        if (value.getBranch() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBranch());
        }
        if (value.getOrderType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOrderType());
        }
        if (value.getSource() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSource());
        }
        // userId is a primitive long, so it has no null branch and is always bound as a number. A
        // userId of 0 is stored as 0, not as NULL.
        stmt.bindLong(11, value.getUserId());
        final Long _tmp;
        // The date is converted first, and it is the converter's result, not the Date itself, that
        // decides between NULL and a number. A null Date therefore only becomes NULL if toDb
        // returns null for it.
        _tmp = __dateConverter.toDb(value.getTargetDate());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        // The target window (target, min, max) fills slots 12 to 14 and the end window (end, min,
        // max) fills slots 15 to 17. All six are Longs, so swapping two of these binds would
        // compile and silently store one date in the other's column.
        final Long _tmp_1;
        _tmp_1 = __dateConverter.toDb(value.getMinTargetDate());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __dateConverter.toDb(value.getMaxTargetDate());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __dateConverter.toDb(value.getEndDate());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = __dateConverter.toDb(value.getMinEndDate());
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = __dateConverter.toDb(value.getMaxEndDate());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_5);
        }
        // orderId is a nullable Long kept in slot 18. It is separate from the primary key in slot
        // 1, and the two are never linked by this code.
        if (value.getOrderId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getOrderId());
        }
        // contractorId, like userId, is a primitive and is always bound as a number in slot 19.
        stmt.bindLong(19, value.getContractorId());
        final Long _tmp_6;
        // createdDate goes through the same date converter as the window dates and lands in slot
        // 20.
        _tmp_6 = __dateConverter.toDb(value.getCreatedDate());
        if (_tmp_6 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_6);
        }
        // statusDetails and status are plain Strings in slots 21 and 22. Unlike the vehicle's
        // status, the order status passes through no converter.
        if (value.getStatusDetails() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStatusDetails());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStatus());
        }
        final String _tmp_7;
        // The whole target list becomes one String in slot 23, so a single target cannot be
        // updated on its own here: changing one rewrites the full column on the next insert.
        _tmp_7 = __targetListConverter.toDb(value.getTargets());
        if (_tmp_7 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_7);
        }
        final String _tmp_8;
        // Remarks are handled like targets. A null result from the converter is stored as NULL in
        // slot 24.
        _tmp_8 = __remarkListConverter.toDb(value.getRemarks());
        if (_tmp_8 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_8);
        }
        final int _tmp_9;
        // SQLite has no boolean type, so clearance is stored as 1 for true and 0 for false. Being
        // a primitive, it is never NULL.
        _tmp_9 = value.getClearance() ? 1 : 0;
        stmt.bindLong(25, _tmp_9);
        final String _tmp_10;
        // resultContainer and sourceMetadata share the one map converter but go to their own
        // columns, 26 and 27.
        _tmp_10 = __mapConverter.toDb(value.getResultContainer());
        if (_tmp_10 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_10);
        }
        final String _tmp_11;
        // sourceMetadata uses the same converter and the same null handling as resultContainer,
        // but goes into slot 27.
        _tmp_11 = __mapConverter.toDb(value.getSourceMetadata());
        if (_tmp_11 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_11);
        }
        // Slots 28 and 29 hold the accept status and its details as plain nullable Strings.
        if (value.getAcceptStatus() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAcceptStatus());
        }
        if (value.getAcceptStatusDetails() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getAcceptStatusDetails());
        }
        final int _tmp_12;
        // mustAccept is encoded as 1 or 0, like clearance, and written to slot 30.
        _tmp_12 = value.getMustAccept() ? 1 : 0;
        stmt.bindLong(30, _tmp_12);
        final Long _tmp_13;
        // acceptTimeout is a Date like the others and is stored as the converter's Long in slot
        // 31.
        _tmp_13 = __dateConverter.toDb(value.getAcceptTimeout());
        if (_tmp_13 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_13);
        }
        // accessToken is bound as a plain text column in slot 32, with NULL when absent.
        if (value.getAccessToken() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getAccessToken());
        }
        final String _tmp_14;
        // The contact references list becomes a single text value in slot 33.
        _tmp_14 = __contactReferenceListConverter.toDb(value.getContactReferences());
        if (_tmp_14 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_14);
        }
        final Long _tmp_15;
        // eta in slot 34 is converted like the other dates. etaDestination follows it in slot 35
        // as a plain String.
        _tmp_15 = __dateConverter.toDb(value.getEta());
        if (_tmp_15 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_15);
        }
        if (value.getEtaDestination() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getEtaDestination());
        }
        // The vehicle has no table of its own: its sixteen fields are laid out in columns 36 to 51
        // of the same row. Reading getVehicle once into a local means every vehicle slot is taken
        // from the same object.
        final ExternVehicle _tmpVehicle = value.getVehicle();
        // When a vehicle is present, each field gets its own null check. A vehicle with only a
        // brand set stores the brand in slot 36 and NULL in the other fifteen slots.
        if (_tmpVehicle != null) {
          if (_tmpVehicle.getBrand() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpVehicle.getBrand());
          }
          if (_tmpVehicle.getChassisNumber() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpVehicle.getChassisNumber());
          }
          if (_tmpVehicle.getColor() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmpVehicle.getColor());
          }
          if (_tmpVehicle.getComment() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmpVehicle.getComment());
          }
          if (_tmpVehicle.getDescription() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmpVehicle.getDescription());
          }
          if (_tmpVehicle.getDriver() == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, _tmpVehicle.getDriver());
          }
          if (_tmpVehicle.getGrossWeightKilograms() == null) {
            stmt.bindNull(42);
          } else {
            // getGrossWeightKilograms is a Float that widens to double for bindDouble. The readers
            // narrow it back with getFloat, and because every float can be represented exactly as
            // a double, a value such as 1234.5f comes back unchanged.
            stmt.bindDouble(42, _tmpVehicle.getGrossWeightKilograms());
          }
          if (_tmpVehicle.getLicensePlate() == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindString(43, _tmpVehicle.getLicensePlate());
          }
          if (_tmpVehicle.getModel() == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, _tmpVehicle.getModel());
          }
          if (_tmpVehicle.getOdometerKilometers() == null) {
            stmt.bindNull(45);
          } else {
            // odometerKilometers is an Integer, widened to long for binding. The readers use
            // getInt, so values written here make a full round trip within the int range.
            stmt.bindLong(45, _tmpVehicle.getOdometerKilometers());
          }
          if (_tmpVehicle.getPropulsionType() == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindString(46, _tmpVehicle.getPropulsionType());
          }
          final Long _tmp_16;
          // registrationDate shares the one date converter used for the order dates and is written
          // to slot 47.
          _tmp_16 = __dateConverter.toDb(_tmpVehicle.getRegistrationDate());
          if (_tmp_16 == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindLong(47, _tmp_16);
          }
          if (_tmpVehicle.getTransmissionType() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmpVehicle.getTransmissionType());
          }
          if (_tmpVehicle.getVehicleType() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmpVehicle.getVehicleType());
          }
          if (_tmpVehicle.getPassengers() == null) {
            stmt.bindNull(50);
          } else {
            // passengers is an Integer and, like the odometer, is bound as a long and read back
            // with getInt.
            stmt.bindLong(50, _tmpVehicle.getPassengers());
          }
          final String _tmp_17;
          // The vehicle status passes through its own converter before binding. A null converter
          // result becomes NULL in slot 51.
          _tmp_17 = __vehicleStatusConverter.toDb(_tmpVehicle.getStatus());
          if (_tmp_17 == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmp_17);
          }
        } else {
          // With no vehicle, all sixteen vehicle slots get NULL. This is the exact pattern the
          // readers take to mean there is no vehicle when they rebuild the order.
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
        }
      }
    };
    // handle runs this DELETE once for the order passed in. Only the primary key is bound, in slot
    // 1.
    this.__deletionAdapterOfExternOrder = new EntityDeletionOrUpdateAdapter<ExternOrder>(__db) {
      @Override
      public String createQuery() {
        // Matches on the id column alone. Columns such as orderId or contractorId play no part in
        // choosing the row.
        return "DELETE FROM `extern_order` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExternOrder value) {
        // A null id binds NULL, and in SQL the comparison id = NULL is never true. Deleting an
        // order that has no id therefore removes nothing and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Has the same effect as deleting an ExternOrder, but is keyed by a plain long, so the caller
    // does not need a loaded entity.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound by deleteById right after the statement is acquired.
        final String _query = "DELETE from extern_order WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, running this removes every row in extern_order. Observers of
        // getAll and loadById are notified through the invalidation tracker as for any other
        // write.
        final String _query = "DELETE from extern_order";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final ExternOrder... orders) {
    // A Room check that throws when this blocking call is made inside a suspending transaction,
    // rather than letting the two interleave.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfExternOrder.insert(orders);
      // Marks the transaction for commit only after every order has been inserted. endTransaction
      // then commits if this line ran and rolls back if it did not.
      __db.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is closed on every path, including an exception
      // thrown from the adapter.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ExternOrder order) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds the id, executes the statement and releases it
      // again, all inside the transaction opened above.
      __deletionAdapterOfExternOrder.handle(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final long orderId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins. The release in finally
    // hands it back whether or not execution throws, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, orderId);
    __db.beginTransaction();
    try {
      // The count of affected rows returned here is discarded, so the caller cannot tell from this
      // method whether a row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs after endTransaction in the same finally block, so the statement is returned on
      // success and on failure alike.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The row count is ignored here too. Clearing an already empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing the statement in finally keeps it available to the next clear, even if this one
      // threw.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ExternOrder>> getAll() {
    final String _sql = "SELECT * FROM extern_order";
    // Acquired with zero arguments and kept for the life of the LiveData. Every run of the
    // Callable reuses this one query object, and it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what to watch. The false flag keeps each run of the Callable outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"extern_order"}, false, new Callable<List<ExternOrder>>() {
      @Override
      public List<ExternOrder> call() throws Exception {
        // The false flag asks for the cursor without making a copy of it, and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query rather than once per row.
          // getColumnIndexOrThrow throws if any name is missing, so a table lacking one of these
          // columns fails the whole read instead of producing partly filled orders.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContractorCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorCustomerName");
          final int _cursorIndexOfContractorOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorOrderNumber");
          final int _cursorIndexOfContractorCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorCustomerNumber");
          final int _cursorIndexOfContractorName = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorName");
          final int _cursorIndexOfContractorCustomerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorCustomerPhone");
          final int _cursorIndexOfEmailStatusUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "emailStatusUpdate");
          final int _cursorIndexOfBranch = CursorUtil.getColumnIndexOrThrow(_cursor, "branch");
          final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          // userId and contractorId are read with getLong with no null check, matching their
          // primitive types on the entity.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "targetDate");
          final int _cursorIndexOfMinTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "minTargetDate");
          final int _cursorIndexOfMaxTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTargetDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfMinEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "minEndDate");
          final int _cursorIndexOfMaxEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxEndDate");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfContractorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorId");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfStatusDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "statusDetails");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTargets = CursorUtil.getColumnIndexOrThrow(_cursor, "targets");
          final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
          final int _cursorIndexOfClearance = CursorUtil.getColumnIndexOrThrow(_cursor, "clearance");
          final int _cursorIndexOfResultContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "resultContainer");
          final int _cursorIndexOfSourceMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceMetadata");
          final int _cursorIndexOfAcceptStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptStatus");
          final int _cursorIndexOfAcceptStatusDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptStatusDetails");
          final int _cursorIndexOfMustAccept = CursorUtil.getColumnIndexOrThrow(_cursor, "mustAccept");
          final int _cursorIndexOfAcceptTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptTimeout");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
          final int _cursorIndexOfContactReferences = CursorUtil.getColumnIndexOrThrow(_cursor, "contactReferences");
          final int _cursorIndexOfEta = CursorUtil.getColumnIndexOrThrow(_cursor, "eta");
          final int _cursorIndexOfEtaDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "etaDestination");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfChassisNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chassisNumber");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDriver = CursorUtil.getColumnIndexOrThrow(_cursor, "driver");
          final int _cursorIndexOfGrossWeightKilograms = CursorUtil.getColumnIndexOrThrow(_cursor, "grossWeightKilograms");
          final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfOdometerKilometers = CursorUtil.getColumnIndexOrThrow(_cursor, "odometerKilometers");
          final int _cursorIndexOfPropulsionType = CursorUtil.getColumnIndexOrThrow(_cursor, "propulsionType");
          final int _cursorIndexOfRegistrationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationDate");
          final int _cursorIndexOfTransmissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transmissionType");
          final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
          final int _cursorIndexOfPassengers = CursorUtil.getColumnIndexOrThrow(_cursor, "passengers");
          // The vehicle's status lives in vehicle_status, so its index gets the _1 suffix to stay
          // distinct from the order-level status index above.
          final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_status");
          // getCount sizes the list in advance. An empty table yields an empty list, never null.
          final List<ExternOrder> _result = new ArrayList<ExternOrder>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once and
          // returns false after the last.
          while(_cursor.moveToNext()) {
            final ExternOrder _item;
            final Long _tmpId;
            // Each nullable column is checked with isNull before reading, because getLong or
            // getString on NULL would not give a Java null for the boxed and String fields.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpContractorCustomerName;
            if (_cursor.isNull(_cursorIndexOfContractorCustomerName)) {
              _tmpContractorCustomerName = null;
            } else {
              _tmpContractorCustomerName = _cursor.getString(_cursorIndexOfContractorCustomerName);
            }
            final String _tmpContractorOrderNumber;
            if (_cursor.isNull(_cursorIndexOfContractorOrderNumber)) {
              _tmpContractorOrderNumber = null;
            } else {
              _tmpContractorOrderNumber = _cursor.getString(_cursorIndexOfContractorOrderNumber);
            }
            final String _tmpContractorCustomerNumber;
            if (_cursor.isNull(_cursorIndexOfContractorCustomerNumber)) {
              _tmpContractorCustomerNumber = null;
            } else {
              _tmpContractorCustomerNumber = _cursor.getString(_cursorIndexOfContractorCustomerNumber);
            }
            final String _tmpContractorName;
            if (_cursor.isNull(_cursorIndexOfContractorName)) {
              _tmpContractorName = null;
            } else {
              _tmpContractorName = _cursor.getString(_cursorIndexOfContractorName);
            }
            final String _tmpContractorCustomerPhone;
            if (_cursor.isNull(_cursorIndexOfContractorCustomerPhone)) {
              _tmpContractorCustomerPhone = null;
            } else {
              _tmpContractorCustomerPhone = _cursor.getString(_cursorIndexOfContractorCustomerPhone);
            }
            final String _tmpEmailStatusUpdate;
            if (_cursor.isNull(_cursorIndexOfEmailStatusUpdate)) {
              _tmpEmailStatusUpdate = null;
            } else {
              _tmpEmailStatusUpdate = _cursor.getString(_cursorIndexOfEmailStatusUpdate);
            }
            final String _tmpBranch;
            if (_cursor.isNull(_cursorIndexOfBranch)) {
              _tmpBranch = null;
            } else {
              _tmpBranch = _cursor.getString(_cursorIndexOfBranch);
            }
            final String _tmpOrderType;
            if (_cursor.isNull(_cursorIndexOfOrderType)) {
              _tmpOrderType = null;
            } else {
              _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
            }
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final Date _tmpTargetDate;
            // A NULL date column is handed to fromDb as null rather than skipped, so the converter
            // alone decides what a missing date becomes on the entity.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTargetDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTargetDate);
            }
            _tmpTargetDate = __dateConverter.fromDb(_tmp);
            final Date _tmpMinTargetDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMinTargetDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfMinTargetDate);
            }
            _tmpMinTargetDate = __dateConverter.fromDb(_tmp_1);
            final Date _tmpMaxTargetDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMaxTargetDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfMaxTargetDate);
            }
            _tmpMaxTargetDate = __dateConverter.fromDb(_tmp_2);
            final Date _tmpEndDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _tmpEndDate = __dateConverter.fromDb(_tmp_3);
            final Date _tmpMinEndDate;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMinEndDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfMinEndDate);
            }
            _tmpMinEndDate = __dateConverter.fromDb(_tmp_4);
            final Date _tmpMaxEndDate;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfMaxEndDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfMaxEndDate);
            }
            _tmpMaxEndDate = __dateConverter.fromDb(_tmp_5);
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            final long _tmpContractorId;
            _tmpContractorId = _cursor.getLong(_cursorIndexOfContractorId);
            final Date _tmpCreatedDate;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfCreatedDate);
            }
            _tmpCreatedDate = __dateConverter.fromDb(_tmp_6);
            final String _tmpStatusDetails;
            if (_cursor.isNull(_cursorIndexOfStatusDetails)) {
              _tmpStatusDetails = null;
            } else {
              _tmpStatusDetails = _cursor.getString(_cursorIndexOfStatusDetails);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final List<ExternTarget> _tmpTargets;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfTargets)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfTargets);
            }
            // The stored text, or null, goes straight to the target converter, which produces the
            // List passed to the constructor.
            _tmpTargets = __targetListConverter.fromDb(_tmp_7);
            final List<ExternRemark> _tmpRemarks;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfRemarks)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfRemarks);
            }
            _tmpRemarks = __remarkListConverter.fromDb(_tmp_8);
            final boolean _tmpClearance;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfClearance);
            // Any non-zero stored value reads as true: 1, or even 2, gives true, and only 0 gives
            // false.
            _tmpClearance = _tmp_9 != 0;
            final Map<String, Object> _tmpResultContainer;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfResultContainer)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfResultContainer);
            }
            // Both map columns are parsed by the same converter instance, the mirror of how they
            // were written.
            _tmpResultContainer = __mapConverter.fromDb(_tmp_10);
            final Map<String, Object> _tmpSourceMetadata;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfSourceMetadata)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfSourceMetadata);
            }
            _tmpSourceMetadata = __mapConverter.fromDb(_tmp_11);
            final String _tmpAcceptStatus;
            if (_cursor.isNull(_cursorIndexOfAcceptStatus)) {
              _tmpAcceptStatus = null;
            } else {
              _tmpAcceptStatus = _cursor.getString(_cursorIndexOfAcceptStatus);
            }
            final String _tmpAcceptStatusDetails;
            if (_cursor.isNull(_cursorIndexOfAcceptStatusDetails)) {
              _tmpAcceptStatusDetails = null;
            } else {
              _tmpAcceptStatusDetails = _cursor.getString(_cursorIndexOfAcceptStatusDetails);
            }
            final boolean _tmpMustAccept;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfMustAccept);
            // mustAccept is decoded with the same non-zero rule as clearance.
            _tmpMustAccept = _tmp_12 != 0;
            final Date _tmpAcceptTimeout;
            final Long _tmp_13;
            if (_cursor.isNull(_cursorIndexOfAcceptTimeout)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getLong(_cursorIndexOfAcceptTimeout);
            }
            _tmpAcceptTimeout = __dateConverter.fromDb(_tmp_13);
            final String _tmpAccessToken;
            if (_cursor.isNull(_cursorIndexOfAccessToken)) {
              _tmpAccessToken = null;
            } else {
              _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
            }
            final List<ContactReference> _tmpContactReferences;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfContactReferences)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfContactReferences);
            }
            // The contact references text is turned back into a List by its converter. NULL
            // reaches the converter as null.
            _tmpContactReferences = __contactReferenceListConverter.fromDb(_tmp_14);
            final Date _tmpEta;
            final Long _tmp_15;
            if (_cursor.isNull(_cursorIndexOfEta)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getLong(_cursorIndexOfEta);
            }
            _tmpEta = __dateConverter.fromDb(_tmp_15);
            final String _tmpEtaDestination;
            if (_cursor.isNull(_cursorIndexOfEtaDestination)) {
              _tmpEtaDestination = null;
            } else {
              _tmpEtaDestination = _cursor.getString(_cursorIndexOfEtaDestination);
            }
            final ExternVehicle _tmpVehicle;
            // The vehicle is rebuilt only when at least one of its sixteen columns is non-NULL. A
            // row written with a null vehicle reads back with a null vehicle, and so does a
            // vehicle whose fields were all null: new ExternVehicle() with nothing set is stored
            // as sixteen NULLs and comes back as null, not as an empty vehicle.
            if (!(_cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfChassisNumber) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfComment) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDriver) && _cursor.isNull(_cursorIndexOfGrossWeightKilograms) && _cursor.isNull(_cursorIndexOfLicensePlate) && _cursor.isNull(_cursorIndexOfModel) && _cursor.isNull(_cursorIndexOfOdometerKilometers) && _cursor.isNull(_cursorIndexOfPropulsionType) && _cursor.isNull(_cursorIndexOfRegistrationDate) && _cursor.isNull(_cursorIndexOfTransmissionType) && _cursor.isNull(_cursorIndexOfVehicleType) && _cursor.isNull(_cursorIndexOfPassengers) && _cursor.isNull(_cursorIndexOfStatus_1))) {
              // ExternVehicle is built with its no-argument constructor and filled through
              // setters, unlike ExternOrder, which takes all of its values through its
              // constructor.
              _tmpVehicle = new ExternVehicle();
              final String _tmpBrand;
              if (_cursor.isNull(_cursorIndexOfBrand)) {
                _tmpBrand = null;
              } else {
                _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
              }
              _tmpVehicle.setBrand(_tmpBrand);
              final String _tmpChassisNumber;
              if (_cursor.isNull(_cursorIndexOfChassisNumber)) {
                _tmpChassisNumber = null;
              } else {
                _tmpChassisNumber = _cursor.getString(_cursorIndexOfChassisNumber);
              }
              _tmpVehicle.setChassisNumber(_tmpChassisNumber);
              final String _tmpColor;
              if (_cursor.isNull(_cursorIndexOfColor)) {
                _tmpColor = null;
              } else {
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
              }
              _tmpVehicle.setColor(_tmpColor);
              final String _tmpComment;
              if (_cursor.isNull(_cursorIndexOfComment)) {
                _tmpComment = null;
              } else {
                _tmpComment = _cursor.getString(_cursorIndexOfComment);
              }
              _tmpVehicle.setComment(_tmpComment);
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              _tmpVehicle.setDescription(_tmpDescription);
              final String _tmpDriver;
              if (_cursor.isNull(_cursorIndexOfDriver)) {
                _tmpDriver = null;
              } else {
                _tmpDriver = _cursor.getString(_cursorIndexOfDriver);
              }
              _tmpVehicle.setDriver(_tmpDriver);
              final Float _tmpGrossWeightKilograms;
              if (_cursor.isNull(_cursorIndexOfGrossWeightKilograms)) {
                _tmpGrossWeightKilograms = null;
              } else {
                // The stored REAL is narrowed back to float, the reverse of the bindDouble
                // widening done on write.
                _tmpGrossWeightKilograms = _cursor.getFloat(_cursorIndexOfGrossWeightKilograms);
              }
              _tmpVehicle.setGrossWeightKilograms(_tmpGrossWeightKilograms);
              final String _tmpLicensePlate;
              if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
                _tmpLicensePlate = null;
              } else {
                _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
              }
              _tmpVehicle.setLicensePlate(_tmpLicensePlate);
              final String _tmpModel;
              if (_cursor.isNull(_cursorIndexOfModel)) {
                _tmpModel = null;
              } else {
                _tmpModel = _cursor.getString(_cursorIndexOfModel);
              }
              _tmpVehicle.setModel(_tmpModel);
              final Integer _tmpOdometerKilometers;
              if (_cursor.isNull(_cursorIndexOfOdometerKilometers)) {
                _tmpOdometerKilometers = null;
              } else {
                // getInt matches the Integer type of odometerKilometers. NULL was already filtered
                // out by the check above.
                _tmpOdometerKilometers = _cursor.getInt(_cursorIndexOfOdometerKilometers);
              }
              _tmpVehicle.setOdometerKilometers(_tmpOdometerKilometers);
              final String _tmpPropulsionType;
              if (_cursor.isNull(_cursorIndexOfPropulsionType)) {
                _tmpPropulsionType = null;
              } else {
                _tmpPropulsionType = _cursor.getString(_cursorIndexOfPropulsionType);
              }
              _tmpVehicle.setPropulsionType(_tmpPropulsionType);
              final Date _tmpRegistrationDate;
              final Long _tmp_16;
              if (_cursor.isNull(_cursorIndexOfRegistrationDate)) {
                _tmp_16 = null;
              } else {
                _tmp_16 = _cursor.getLong(_cursorIndexOfRegistrationDate);
              }
              _tmpRegistrationDate = __dateConverter.fromDb(_tmp_16);
              _tmpVehicle.setRegistrationDate(_tmpRegistrationDate);
              final String _tmpTransmissionType;
              if (_cursor.isNull(_cursorIndexOfTransmissionType)) {
                _tmpTransmissionType = null;
              } else {
                _tmpTransmissionType = _cursor.getString(_cursorIndexOfTransmissionType);
              }
              _tmpVehicle.setTransmissionType(_tmpTransmissionType);
              final String _tmpVehicleType;
              if (_cursor.isNull(_cursorIndexOfVehicleType)) {
                _tmpVehicleType = null;
              } else {
                _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
              }
              _tmpVehicle.setVehicleType(_tmpVehicleType);
              final Integer _tmpPassengers;
              if (_cursor.isNull(_cursorIndexOfPassengers)) {
                _tmpPassengers = null;
              } else {
                _tmpPassengers = _cursor.getInt(_cursorIndexOfPassengers);
              }
              _tmpVehicle.setPassengers(_tmpPassengers);
              final String _tmp_17;
              if (_cursor.isNull(_cursorIndexOfStatus_1)) {
                _tmp_17 = null;
              } else {
                _tmp_17 = _cursor.getString(_cursorIndexOfStatus_1);
              }
              // The vehicle_status text, or null, goes through the status converter before being
              // set on the vehicle.
              _tmpVehicle.setStatus(__vehicleStatusConverter.fromDb(_tmp_17));
            } else {
              // All sixteen vehicle columns were NULL, so the order gets no vehicle object at all.
              _tmpVehicle = null;
            }
            // The arguments follow the ExternOrder constructor's parameter order, not the column
            // order: the vehicle comes right after status and before targets, although its columns
            // are stored last. Changing that constructor means changing all four read paths in the
            // same way.
            _item = new ExternOrder(_tmpId,_tmpContractorCustomerName,_tmpContractorOrderNumber,_tmpContractorCustomerNumber,_tmpContractorName,_tmpContractorCustomerPhone,_tmpEmailStatusUpdate,_tmpBranch,_tmpOrderType,_tmpSource,_tmpUserId,_tmpTargetDate,_tmpMinTargetDate,_tmpMaxTargetDate,_tmpEndDate,_tmpMinEndDate,_tmpMaxEndDate,_tmpOrderId,_tmpContractorId,_tmpCreatedDate,_tmpStatusDetails,_tmpStatus,_tmpVehicle,_tmpTargets,_tmpRemarks,_tmpClearance,_tmpResultContainer,_tmpSourceMetadata,_tmpAcceptStatus,_tmpAcceptStatusDetails,_tmpMustAccept,_tmpAcceptTimeout,_tmpAccessToken,_tmpContactReferences,_tmpEta,_tmpEtaDestination);
            _result.add(_item);
          }
          // The list holds one ExternOrder for each row, in whatever order SQLite returned them,
          // since the query has no ORDER BY.
          return _result;
        } finally {
          // Only the cursor is closed here. The query object must outlive this run, because the
          // LiveData will call call() again after the next change.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the shared query object only when the Callable itself is garbage-collected,
        // since every re-run of call() needs the same statement.
        _statement.release();
      }
    });
  }

  @Override
  public List<ExternOrder> getAllSync() {
    final String _sql = "SELECT * FROM extern_order";
    // Acquired per call and released in this method's finally, unlike the LiveData version, which
    // keeps its query object for later runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws before the query runs if the call comes from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the query at once, with no copy of the cursor and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Uses the same name-based lookups as getAll. The order of the lookups does not matter, only
      // that each name matches a column of extern_order.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContractorCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorCustomerName");
      final int _cursorIndexOfContractorOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorOrderNumber");
      final int _cursorIndexOfContractorCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorCustomerNumber");
      final int _cursorIndexOfContractorName = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorName");
      final int _cursorIndexOfContractorCustomerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorCustomerPhone");
      final int _cursorIndexOfEmailStatusUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "emailStatusUpdate");
      final int _cursorIndexOfBranch = CursorUtil.getColumnIndexOrThrow(_cursor, "branch");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "targetDate");
      final int _cursorIndexOfMinTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "minTargetDate");
      final int _cursorIndexOfMaxTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTargetDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfMinEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "minEndDate");
      final int _cursorIndexOfMaxEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxEndDate");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfContractorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorId");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfStatusDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "statusDetails");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTargets = CursorUtil.getColumnIndexOrThrow(_cursor, "targets");
      final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
      final int _cursorIndexOfClearance = CursorUtil.getColumnIndexOrThrow(_cursor, "clearance");
      final int _cursorIndexOfResultContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "resultContainer");
      final int _cursorIndexOfSourceMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceMetadata");
      final int _cursorIndexOfAcceptStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptStatus");
      final int _cursorIndexOfAcceptStatusDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptStatusDetails");
      final int _cursorIndexOfMustAccept = CursorUtil.getColumnIndexOrThrow(_cursor, "mustAccept");
      final int _cursorIndexOfAcceptTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptTimeout");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfContactReferences = CursorUtil.getColumnIndexOrThrow(_cursor, "contactReferences");
      final int _cursorIndexOfEta = CursorUtil.getColumnIndexOrThrow(_cursor, "eta");
      final int _cursorIndexOfEtaDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "etaDestination");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfChassisNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chassisNumber");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDriver = CursorUtil.getColumnIndexOrThrow(_cursor, "driver");
      final int _cursorIndexOfGrossWeightKilograms = CursorUtil.getColumnIndexOrThrow(_cursor, "grossWeightKilograms");
      final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfOdometerKilometers = CursorUtil.getColumnIndexOrThrow(_cursor, "odometerKilometers");
      final int _cursorIndexOfPropulsionType = CursorUtil.getColumnIndexOrThrow(_cursor, "propulsionType");
      final int _cursorIndexOfRegistrationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationDate");
      final int _cursorIndexOfTransmissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transmissionType");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfPassengers = CursorUtil.getColumnIndexOrThrow(_cursor, "passengers");
      final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_status");
      // Sized from the row count, so an empty table returns an empty, non-null list.
      final List<ExternOrder> _result = new ArrayList<ExternOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExternOrder _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpContractorCustomerName;
        if (_cursor.isNull(_cursorIndexOfContractorCustomerName)) {
          _tmpContractorCustomerName = null;
        } else {
          _tmpContractorCustomerName = _cursor.getString(_cursorIndexOfContractorCustomerName);
        }
        final String _tmpContractorOrderNumber;
        if (_cursor.isNull(_cursorIndexOfContractorOrderNumber)) {
          _tmpContractorOrderNumber = null;
        } else {
          _tmpContractorOrderNumber = _cursor.getString(_cursorIndexOfContractorOrderNumber);
        }
        final String _tmpContractorCustomerNumber;
        if (_cursor.isNull(_cursorIndexOfContractorCustomerNumber)) {
          _tmpContractorCustomerNumber = null;
        } else {
          _tmpContractorCustomerNumber = _cursor.getString(_cursorIndexOfContractorCustomerNumber);
        }
        final String _tmpContractorName;
        if (_cursor.isNull(_cursorIndexOfContractorName)) {
          _tmpContractorName = null;
        } else {
          _tmpContractorName = _cursor.getString(_cursorIndexOfContractorName);
        }
        final String _tmpContractorCustomerPhone;
        if (_cursor.isNull(_cursorIndexOfContractorCustomerPhone)) {
          _tmpContractorCustomerPhone = null;
        } else {
          _tmpContractorCustomerPhone = _cursor.getString(_cursorIndexOfContractorCustomerPhone);
        }
        final String _tmpEmailStatusUpdate;
        if (_cursor.isNull(_cursorIndexOfEmailStatusUpdate)) {
          _tmpEmailStatusUpdate = null;
        } else {
          _tmpEmailStatusUpdate = _cursor.getString(_cursorIndexOfEmailStatusUpdate);
        }
        final String _tmpBranch;
        if (_cursor.isNull(_cursorIndexOfBranch)) {
          _tmpBranch = null;
        } else {
          _tmpBranch = _cursor.getString(_cursorIndexOfBranch);
        }
        final String _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
        }
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final long _tmpUserId;
        // Read without a null check because userId is a primitive long on the entity.
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final Date _tmpTargetDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTargetDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTargetDate);
        }
        _tmpTargetDate = __dateConverter.fromDb(_tmp);
        final Date _tmpMinTargetDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMinTargetDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfMinTargetDate);
        }
        _tmpMinTargetDate = __dateConverter.fromDb(_tmp_1);
        final Date _tmpMaxTargetDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMaxTargetDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfMaxTargetDate);
        }
        _tmpMaxTargetDate = __dateConverter.fromDb(_tmp_2);
        final Date _tmpEndDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = __dateConverter.fromDb(_tmp_3);
        final Date _tmpMinEndDate;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMinEndDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfMinEndDate);
        }
        _tmpMinEndDate = __dateConverter.fromDb(_tmp_4);
        final Date _tmpMaxEndDate;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMaxEndDate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfMaxEndDate);
        }
        _tmpMaxEndDate = __dateConverter.fromDb(_tmp_5);
        final Long _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        }
        final long _tmpContractorId;
        _tmpContractorId = _cursor.getLong(_cursorIndexOfContractorId);
        final Date _tmpCreatedDate;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        _tmpCreatedDate = __dateConverter.fromDb(_tmp_6);
        final String _tmpStatusDetails;
        if (_cursor.isNull(_cursorIndexOfStatusDetails)) {
          _tmpStatusDetails = null;
        } else {
          _tmpStatusDetails = _cursor.getString(_cursorIndexOfStatusDetails);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final List<ExternTarget> _tmpTargets;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfTargets)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfTargets);
        }
        _tmpTargets = __targetListConverter.fromDb(_tmp_7);
        final List<ExternRemark> _tmpRemarks;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfRemarks)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfRemarks);
        }
        _tmpRemarks = __remarkListConverter.fromDb(_tmp_8);
        final boolean _tmpClearance;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfClearance);
        // clearance follows the same rule as in every reader: any non-zero value is true.
        _tmpClearance = _tmp_9 != 0;
        final Map<String, Object> _tmpResultContainer;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfResultContainer)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfResultContainer);
        }
        _tmpResultContainer = __mapConverter.fromDb(_tmp_10);
        final Map<String, Object> _tmpSourceMetadata;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfSourceMetadata)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfSourceMetadata);
        }
        _tmpSourceMetadata = __mapConverter.fromDb(_tmp_11);
        final String _tmpAcceptStatus;
        if (_cursor.isNull(_cursorIndexOfAcceptStatus)) {
          _tmpAcceptStatus = null;
        } else {
          _tmpAcceptStatus = _cursor.getString(_cursorIndexOfAcceptStatus);
        }
        final String _tmpAcceptStatusDetails;
        if (_cursor.isNull(_cursorIndexOfAcceptStatusDetails)) {
          _tmpAcceptStatusDetails = null;
        } else {
          _tmpAcceptStatusDetails = _cursor.getString(_cursorIndexOfAcceptStatusDetails);
        }
        final boolean _tmpMustAccept;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfMustAccept);
        _tmpMustAccept = _tmp_12 != 0;
        final Date _tmpAcceptTimeout;
        final Long _tmp_13;
        if (_cursor.isNull(_cursorIndexOfAcceptTimeout)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getLong(_cursorIndexOfAcceptTimeout);
        }
        _tmpAcceptTimeout = __dateConverter.fromDb(_tmp_13);
        final String _tmpAccessToken;
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmpAccessToken = null;
        } else {
          _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        final List<ContactReference> _tmpContactReferences;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfContactReferences)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfContactReferences);
        }
        _tmpContactReferences = __contactReferenceListConverter.fromDb(_tmp_14);
        final Date _tmpEta;
        final Long _tmp_15;
        if (_cursor.isNull(_cursorIndexOfEta)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getLong(_cursorIndexOfEta);
        }
        _tmpEta = __dateConverter.fromDb(_tmp_15);
        final String _tmpEtaDestination;
        if (_cursor.isNull(_cursorIndexOfEtaDestination)) {
          _tmpEtaDestination = null;
        } else {
          _tmpEtaDestination = _cursor.getString(_cursorIndexOfEtaDestination);
        }
        final ExternVehicle _tmpVehicle;
        // The same all-sixteen-NULL test as in getAll decides whether this row has a vehicle.
        if (!(_cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfChassisNumber) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfComment) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDriver) && _cursor.isNull(_cursorIndexOfGrossWeightKilograms) && _cursor.isNull(_cursorIndexOfLicensePlate) && _cursor.isNull(_cursorIndexOfModel) && _cursor.isNull(_cursorIndexOfOdometerKilometers) && _cursor.isNull(_cursorIndexOfPropulsionType) && _cursor.isNull(_cursorIndexOfRegistrationDate) && _cursor.isNull(_cursorIndexOfTransmissionType) && _cursor.isNull(_cursorIndexOfVehicleType) && _cursor.isNull(_cursorIndexOfPassengers) && _cursor.isNull(_cursorIndexOfStatus_1))) {
          _tmpVehicle = new ExternVehicle();
          final String _tmpBrand;
          if (_cursor.isNull(_cursorIndexOfBrand)) {
            _tmpBrand = null;
          } else {
            _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
          }
          _tmpVehicle.setBrand(_tmpBrand);
          final String _tmpChassisNumber;
          if (_cursor.isNull(_cursorIndexOfChassisNumber)) {
            _tmpChassisNumber = null;
          } else {
            _tmpChassisNumber = _cursor.getString(_cursorIndexOfChassisNumber);
          }
          _tmpVehicle.setChassisNumber(_tmpChassisNumber);
          final String _tmpColor;
          if (_cursor.isNull(_cursorIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
          }
          _tmpVehicle.setColor(_tmpColor);
          final String _tmpComment;
          if (_cursor.isNull(_cursorIndexOfComment)) {
            _tmpComment = null;
          } else {
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
          }
          _tmpVehicle.setComment(_tmpComment);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _tmpVehicle.setDescription(_tmpDescription);
          final String _tmpDriver;
          if (_cursor.isNull(_cursorIndexOfDriver)) {
            _tmpDriver = null;
          } else {
            _tmpDriver = _cursor.getString(_cursorIndexOfDriver);
          }
          _tmpVehicle.setDriver(_tmpDriver);
          final Float _tmpGrossWeightKilograms;
          if (_cursor.isNull(_cursorIndexOfGrossWeightKilograms)) {
            _tmpGrossWeightKilograms = null;
          } else {
            // The weight is read with getFloat, matching how it was widened to double on write.
            _tmpGrossWeightKilograms = _cursor.getFloat(_cursorIndexOfGrossWeightKilograms);
          }
          _tmpVehicle.setGrossWeightKilograms(_tmpGrossWeightKilograms);
          final String _tmpLicensePlate;
          if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
            _tmpLicensePlate = null;
          } else {
            _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
          }
          _tmpVehicle.setLicensePlate(_tmpLicensePlate);
          final String _tmpModel;
          if (_cursor.isNull(_cursorIndexOfModel)) {
            _tmpModel = null;
          } else {
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
          }
          _tmpVehicle.setModel(_tmpModel);
          final Integer _tmpOdometerKilometers;
          if (_cursor.isNull(_cursorIndexOfOdometerKilometers)) {
            _tmpOdometerKilometers = null;
          } else {
            _tmpOdometerKilometers = _cursor.getInt(_cursorIndexOfOdometerKilometers);
          }
          _tmpVehicle.setOdometerKilometers(_tmpOdometerKilometers);
          final String _tmpPropulsionType;
          if (_cursor.isNull(_cursorIndexOfPropulsionType)) {
            _tmpPropulsionType = null;
          } else {
            _tmpPropulsionType = _cursor.getString(_cursorIndexOfPropulsionType);
          }
          _tmpVehicle.setPropulsionType(_tmpPropulsionType);
          final Date _tmpRegistrationDate;
          final Long _tmp_16;
          if (_cursor.isNull(_cursorIndexOfRegistrationDate)) {
            _tmp_16 = null;
          } else {
            _tmp_16 = _cursor.getLong(_cursorIndexOfRegistrationDate);
          }
          _tmpRegistrationDate = __dateConverter.fromDb(_tmp_16);
          _tmpVehicle.setRegistrationDate(_tmpRegistrationDate);
          final String _tmpTransmissionType;
          if (_cursor.isNull(_cursorIndexOfTransmissionType)) {
            _tmpTransmissionType = null;
          } else {
            _tmpTransmissionType = _cursor.getString(_cursorIndexOfTransmissionType);
          }
          _tmpVehicle.setTransmissionType(_tmpTransmissionType);
          final String _tmpVehicleType;
          if (_cursor.isNull(_cursorIndexOfVehicleType)) {
            _tmpVehicleType = null;
          } else {
            _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
          }
          _tmpVehicle.setVehicleType(_tmpVehicleType);
          final Integer _tmpPassengers;
          if (_cursor.isNull(_cursorIndexOfPassengers)) {
            _tmpPassengers = null;
          } else {
            _tmpPassengers = _cursor.getInt(_cursorIndexOfPassengers);
          }
          _tmpVehicle.setPassengers(_tmpPassengers);
          final String _tmp_17;
          if (_cursor.isNull(_cursorIndexOfStatus_1)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _cursor.getString(_cursorIndexOfStatus_1);
          }
          _tmpVehicle.setStatus(__vehicleStatusConverter.fromDb(_tmp_17));
        } else {
          _tmpVehicle = null;
        }
        // Same constructor argument order as in getAll, with the vehicle placed between status and
        // targets.
        _item = new ExternOrder(_tmpId,_tmpContractorCustomerName,_tmpContractorOrderNumber,_tmpContractorCustomerNumber,_tmpContractorName,_tmpContractorCustomerPhone,_tmpEmailStatusUpdate,_tmpBranch,_tmpOrderType,_tmpSource,_tmpUserId,_tmpTargetDate,_tmpMinTargetDate,_tmpMaxTargetDate,_tmpEndDate,_tmpMinEndDate,_tmpMaxEndDate,_tmpOrderId,_tmpContractorId,_tmpCreatedDate,_tmpStatusDetails,_tmpStatus,_tmpVehicle,_tmpTargets,_tmpRemarks,_tmpClearance,_tmpResultContainer,_tmpSourceMetadata,_tmpAcceptStatus,_tmpAcceptStatusDetails,_tmpMustAccept,_tmpAcceptTimeout,_tmpAccessToken,_tmpContactReferences,_tmpEta,_tmpEtaDestination);
        _result.add(_item);
      }
      // The list is built in full before it is returned, so closing the cursor afterwards cannot
      // affect it.
      return _result;
    } finally {
      // Both the cursor and the query object are released here, because nothing reuses this
      // statement once the call returns.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<ExternOrder> loadById(final long id) {
    final String _sql = "SELECT * FROM extern_order WHERE id = ?";
    // Acquired with room for one argument, matching the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here. Every later run of the Callable queries the same id, because the statement
    // object is kept and reused.
    _statement.bindLong(_argIndex, id);
    // Watches the whole extern_order table rather than this one row, so unrelated inserts or
    // deletes also trigger a re-query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"extern_order"}, false, new Callable<ExternOrder>() {
      @Override
      public ExternOrder call() throws Exception {
        // Each run opens a fresh cursor on the bound statement and closes it in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The name-to-index lookups run on every re-query, and a missing column fails the run
          // with an exception.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContractorCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorCustomerName");
          final int _cursorIndexOfContractorOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorOrderNumber");
          final int _cursorIndexOfContractorCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorCustomerNumber");
          final int _cursorIndexOfContractorName = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorName");
          final int _cursorIndexOfContractorCustomerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorCustomerPhone");
          final int _cursorIndexOfEmailStatusUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "emailStatusUpdate");
          final int _cursorIndexOfBranch = CursorUtil.getColumnIndexOrThrow(_cursor, "branch");
          final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "targetDate");
          final int _cursorIndexOfMinTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "minTargetDate");
          final int _cursorIndexOfMaxTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTargetDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfMinEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "minEndDate");
          final int _cursorIndexOfMaxEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxEndDate");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfContractorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorId");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfStatusDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "statusDetails");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTargets = CursorUtil.getColumnIndexOrThrow(_cursor, "targets");
          final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
          final int _cursorIndexOfClearance = CursorUtil.getColumnIndexOrThrow(_cursor, "clearance");
          final int _cursorIndexOfResultContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "resultContainer");
          final int _cursorIndexOfSourceMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceMetadata");
          final int _cursorIndexOfAcceptStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptStatus");
          final int _cursorIndexOfAcceptStatusDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptStatusDetails");
          final int _cursorIndexOfMustAccept = CursorUtil.getColumnIndexOrThrow(_cursor, "mustAccept");
          final int _cursorIndexOfAcceptTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptTimeout");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
          final int _cursorIndexOfContactReferences = CursorUtil.getColumnIndexOrThrow(_cursor, "contactReferences");
          final int _cursorIndexOfEta = CursorUtil.getColumnIndexOrThrow(_cursor, "eta");
          final int _cursorIndexOfEtaDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "etaDestination");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfChassisNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chassisNumber");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDriver = CursorUtil.getColumnIndexOrThrow(_cursor, "driver");
          final int _cursorIndexOfGrossWeightKilograms = CursorUtil.getColumnIndexOrThrow(_cursor, "grossWeightKilograms");
          final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfOdometerKilometers = CursorUtil.getColumnIndexOrThrow(_cursor, "odometerKilometers");
          final int _cursorIndexOfPropulsionType = CursorUtil.getColumnIndexOrThrow(_cursor, "propulsionType");
          final int _cursorIndexOfRegistrationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationDate");
          final int _cursorIndexOfTransmissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transmissionType");
          final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
          final int _cursorIndexOfPassengers = CursorUtil.getColumnIndexOrThrow(_cursor, "passengers");
          final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_status");
          final ExternOrder _result;
          // Only the first row is read. If no row matches, moveToFirst returns false and the
          // result is null. Should several rows share the id, the rest are ignored.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpContractorCustomerName;
            if (_cursor.isNull(_cursorIndexOfContractorCustomerName)) {
              _tmpContractorCustomerName = null;
            } else {
              _tmpContractorCustomerName = _cursor.getString(_cursorIndexOfContractorCustomerName);
            }
            final String _tmpContractorOrderNumber;
            if (_cursor.isNull(_cursorIndexOfContractorOrderNumber)) {
              _tmpContractorOrderNumber = null;
            } else {
              _tmpContractorOrderNumber = _cursor.getString(_cursorIndexOfContractorOrderNumber);
            }
            final String _tmpContractorCustomerNumber;
            if (_cursor.isNull(_cursorIndexOfContractorCustomerNumber)) {
              _tmpContractorCustomerNumber = null;
            } else {
              _tmpContractorCustomerNumber = _cursor.getString(_cursorIndexOfContractorCustomerNumber);
            }
            final String _tmpContractorName;
            if (_cursor.isNull(_cursorIndexOfContractorName)) {
              _tmpContractorName = null;
            } else {
              _tmpContractorName = _cursor.getString(_cursorIndexOfContractorName);
            }
            final String _tmpContractorCustomerPhone;
            if (_cursor.isNull(_cursorIndexOfContractorCustomerPhone)) {
              _tmpContractorCustomerPhone = null;
            } else {
              _tmpContractorCustomerPhone = _cursor.getString(_cursorIndexOfContractorCustomerPhone);
            }
            final String _tmpEmailStatusUpdate;
            if (_cursor.isNull(_cursorIndexOfEmailStatusUpdate)) {
              _tmpEmailStatusUpdate = null;
            } else {
              _tmpEmailStatusUpdate = _cursor.getString(_cursorIndexOfEmailStatusUpdate);
            }
            final String _tmpBranch;
            if (_cursor.isNull(_cursorIndexOfBranch)) {
              _tmpBranch = null;
            } else {
              _tmpBranch = _cursor.getString(_cursorIndexOfBranch);
            }
            final String _tmpOrderType;
            if (_cursor.isNull(_cursorIndexOfOrderType)) {
              _tmpOrderType = null;
            } else {
              _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
            }
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final Date _tmpTargetDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTargetDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTargetDate);
            }
            _tmpTargetDate = __dateConverter.fromDb(_tmp);
            final Date _tmpMinTargetDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMinTargetDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfMinTargetDate);
            }
            _tmpMinTargetDate = __dateConverter.fromDb(_tmp_1);
            final Date _tmpMaxTargetDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMaxTargetDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfMaxTargetDate);
            }
            _tmpMaxTargetDate = __dateConverter.fromDb(_tmp_2);
            final Date _tmpEndDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _tmpEndDate = __dateConverter.fromDb(_tmp_3);
            final Date _tmpMinEndDate;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMinEndDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfMinEndDate);
            }
            _tmpMinEndDate = __dateConverter.fromDb(_tmp_4);
            final Date _tmpMaxEndDate;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfMaxEndDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfMaxEndDate);
            }
            _tmpMaxEndDate = __dateConverter.fromDb(_tmp_5);
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            final long _tmpContractorId;
            _tmpContractorId = _cursor.getLong(_cursorIndexOfContractorId);
            final Date _tmpCreatedDate;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfCreatedDate);
            }
            _tmpCreatedDate = __dateConverter.fromDb(_tmp_6);
            final String _tmpStatusDetails;
            if (_cursor.isNull(_cursorIndexOfStatusDetails)) {
              _tmpStatusDetails = null;
            } else {
              _tmpStatusDetails = _cursor.getString(_cursorIndexOfStatusDetails);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final List<ExternTarget> _tmpTargets;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfTargets)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfTargets);
            }
            _tmpTargets = __targetListConverter.fromDb(_tmp_7);
            final List<ExternRemark> _tmpRemarks;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfRemarks)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfRemarks);
            }
            _tmpRemarks = __remarkListConverter.fromDb(_tmp_8);
            final boolean _tmpClearance;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfClearance);
            // Decoded like every other boolean here: stored 0 means false, anything else true.
            _tmpClearance = _tmp_9 != 0;
            final Map<String, Object> _tmpResultContainer;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfResultContainer)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfResultContainer);
            }
            _tmpResultContainer = __mapConverter.fromDb(_tmp_10);
            final Map<String, Object> _tmpSourceMetadata;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfSourceMetadata)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfSourceMetadata);
            }
            _tmpSourceMetadata = __mapConverter.fromDb(_tmp_11);
            final String _tmpAcceptStatus;
            if (_cursor.isNull(_cursorIndexOfAcceptStatus)) {
              _tmpAcceptStatus = null;
            } else {
              _tmpAcceptStatus = _cursor.getString(_cursorIndexOfAcceptStatus);
            }
            final String _tmpAcceptStatusDetails;
            if (_cursor.isNull(_cursorIndexOfAcceptStatusDetails)) {
              _tmpAcceptStatusDetails = null;
            } else {
              _tmpAcceptStatusDetails = _cursor.getString(_cursorIndexOfAcceptStatusDetails);
            }
            final boolean _tmpMustAccept;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfMustAccept);
            _tmpMustAccept = _tmp_12 != 0;
            final Date _tmpAcceptTimeout;
            final Long _tmp_13;
            if (_cursor.isNull(_cursorIndexOfAcceptTimeout)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getLong(_cursorIndexOfAcceptTimeout);
            }
            _tmpAcceptTimeout = __dateConverter.fromDb(_tmp_13);
            final String _tmpAccessToken;
            if (_cursor.isNull(_cursorIndexOfAccessToken)) {
              _tmpAccessToken = null;
            } else {
              _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
            }
            final List<ContactReference> _tmpContactReferences;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfContactReferences)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfContactReferences);
            }
            _tmpContactReferences = __contactReferenceListConverter.fromDb(_tmp_14);
            final Date _tmpEta;
            final Long _tmp_15;
            if (_cursor.isNull(_cursorIndexOfEta)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getLong(_cursorIndexOfEta);
            }
            _tmpEta = __dateConverter.fromDb(_tmp_15);
            final String _tmpEtaDestination;
            if (_cursor.isNull(_cursorIndexOfEtaDestination)) {
              _tmpEtaDestination = null;
            } else {
              _tmpEtaDestination = _cursor.getString(_cursorIndexOfEtaDestination);
            }
            final ExternVehicle _tmpVehicle;
            // As in the list readers, the vehicle exists only if at least one of its sixteen
            // columns holds a value.
            if (!(_cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfChassisNumber) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfComment) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDriver) && _cursor.isNull(_cursorIndexOfGrossWeightKilograms) && _cursor.isNull(_cursorIndexOfLicensePlate) && _cursor.isNull(_cursorIndexOfModel) && _cursor.isNull(_cursorIndexOfOdometerKilometers) && _cursor.isNull(_cursorIndexOfPropulsionType) && _cursor.isNull(_cursorIndexOfRegistrationDate) && _cursor.isNull(_cursorIndexOfTransmissionType) && _cursor.isNull(_cursorIndexOfVehicleType) && _cursor.isNull(_cursorIndexOfPassengers) && _cursor.isNull(_cursorIndexOfStatus_1))) {
              _tmpVehicle = new ExternVehicle();
              final String _tmpBrand;
              if (_cursor.isNull(_cursorIndexOfBrand)) {
                _tmpBrand = null;
              } else {
                _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
              }
              _tmpVehicle.setBrand(_tmpBrand);
              final String _tmpChassisNumber;
              if (_cursor.isNull(_cursorIndexOfChassisNumber)) {
                _tmpChassisNumber = null;
              } else {
                _tmpChassisNumber = _cursor.getString(_cursorIndexOfChassisNumber);
              }
              _tmpVehicle.setChassisNumber(_tmpChassisNumber);
              final String _tmpColor;
              if (_cursor.isNull(_cursorIndexOfColor)) {
                _tmpColor = null;
              } else {
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
              }
              _tmpVehicle.setColor(_tmpColor);
              final String _tmpComment;
              if (_cursor.isNull(_cursorIndexOfComment)) {
                _tmpComment = null;
              } else {
                _tmpComment = _cursor.getString(_cursorIndexOfComment);
              }
              _tmpVehicle.setComment(_tmpComment);
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              _tmpVehicle.setDescription(_tmpDescription);
              final String _tmpDriver;
              if (_cursor.isNull(_cursorIndexOfDriver)) {
                _tmpDriver = null;
              } else {
                _tmpDriver = _cursor.getString(_cursorIndexOfDriver);
              }
              _tmpVehicle.setDriver(_tmpDriver);
              final Float _tmpGrossWeightKilograms;
              if (_cursor.isNull(_cursorIndexOfGrossWeightKilograms)) {
                _tmpGrossWeightKilograms = null;
              } else {
                _tmpGrossWeightKilograms = _cursor.getFloat(_cursorIndexOfGrossWeightKilograms);
              }
              _tmpVehicle.setGrossWeightKilograms(_tmpGrossWeightKilograms);
              final String _tmpLicensePlate;
              if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
                _tmpLicensePlate = null;
              } else {
                _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
              }
              _tmpVehicle.setLicensePlate(_tmpLicensePlate);
              final String _tmpModel;
              if (_cursor.isNull(_cursorIndexOfModel)) {
                _tmpModel = null;
              } else {
                _tmpModel = _cursor.getString(_cursorIndexOfModel);
              }
              _tmpVehicle.setModel(_tmpModel);
              final Integer _tmpOdometerKilometers;
              if (_cursor.isNull(_cursorIndexOfOdometerKilometers)) {
                _tmpOdometerKilometers = null;
              } else {
                _tmpOdometerKilometers = _cursor.getInt(_cursorIndexOfOdometerKilometers);
              }
              _tmpVehicle.setOdometerKilometers(_tmpOdometerKilometers);
              final String _tmpPropulsionType;
              if (_cursor.isNull(_cursorIndexOfPropulsionType)) {
                _tmpPropulsionType = null;
              } else {
                _tmpPropulsionType = _cursor.getString(_cursorIndexOfPropulsionType);
              }
              _tmpVehicle.setPropulsionType(_tmpPropulsionType);
              final Date _tmpRegistrationDate;
              final Long _tmp_16;
              if (_cursor.isNull(_cursorIndexOfRegistrationDate)) {
                _tmp_16 = null;
              } else {
                _tmp_16 = _cursor.getLong(_cursorIndexOfRegistrationDate);
              }
              _tmpRegistrationDate = __dateConverter.fromDb(_tmp_16);
              _tmpVehicle.setRegistrationDate(_tmpRegistrationDate);
              final String _tmpTransmissionType;
              if (_cursor.isNull(_cursorIndexOfTransmissionType)) {
                _tmpTransmissionType = null;
              } else {
                _tmpTransmissionType = _cursor.getString(_cursorIndexOfTransmissionType);
              }
              _tmpVehicle.setTransmissionType(_tmpTransmissionType);
              final String _tmpVehicleType;
              if (_cursor.isNull(_cursorIndexOfVehicleType)) {
                _tmpVehicleType = null;
              } else {
                _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
              }
              _tmpVehicle.setVehicleType(_tmpVehicleType);
              final Integer _tmpPassengers;
              if (_cursor.isNull(_cursorIndexOfPassengers)) {
                _tmpPassengers = null;
              } else {
                _tmpPassengers = _cursor.getInt(_cursorIndexOfPassengers);
              }
              _tmpVehicle.setPassengers(_tmpPassengers);
              final String _tmp_17;
              if (_cursor.isNull(_cursorIndexOfStatus_1)) {
                _tmp_17 = null;
              } else {
                _tmp_17 = _cursor.getString(_cursorIndexOfStatus_1);
              }
              _tmpVehicle.setStatus(__vehicleStatusConverter.fromDb(_tmp_17));
            } else {
              _tmpVehicle = null;
            }
            // Built with the same argument order as in the list readers, vehicle after status.
            _result = new ExternOrder(_tmpId,_tmpContractorCustomerName,_tmpContractorOrderNumber,_tmpContractorCustomerNumber,_tmpContractorName,_tmpContractorCustomerPhone,_tmpEmailStatusUpdate,_tmpBranch,_tmpOrderType,_tmpSource,_tmpUserId,_tmpTargetDate,_tmpMinTargetDate,_tmpMaxTargetDate,_tmpEndDate,_tmpMinEndDate,_tmpMaxEndDate,_tmpOrderId,_tmpContractorId,_tmpCreatedDate,_tmpStatusDetails,_tmpStatus,_tmpVehicle,_tmpTargets,_tmpRemarks,_tmpClearance,_tmpResultContainer,_tmpSourceMetadata,_tmpAcceptStatus,_tmpAcceptStatusDetails,_tmpMustAccept,_tmpAcceptTimeout,_tmpAccessToken,_tmpContactReferences,_tmpEta,_tmpEtaDestination);
          } else {
            // No matching row, so the LiveData emits null rather than throwing.
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor but keeps the bound query object for the next run of the Callable.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object, with its id already bound, is released only once the Callable is
        // garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public ExternOrder loadByIdSync(final long id) {
    final String _sql = "SELECT * FROM extern_order WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id goes into the single placeholder before the query runs.
    _statement.bindLong(_argIndex, id);
    // Like the other blocking methods, this refuses to run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Runs at once on the calling thread, without copying the cursor and without a cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column makes getColumnIndexOrThrow throw here, and the finally block still
      // closes the cursor and releases the statement.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContractorCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorCustomerName");
      final int _cursorIndexOfContractorOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorOrderNumber");
      final int _cursorIndexOfContractorCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorCustomerNumber");
      final int _cursorIndexOfContractorName = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorName");
      final int _cursorIndexOfContractorCustomerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorCustomerPhone");
      final int _cursorIndexOfEmailStatusUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "emailStatusUpdate");
      final int _cursorIndexOfBranch = CursorUtil.getColumnIndexOrThrow(_cursor, "branch");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "targetDate");
      final int _cursorIndexOfMinTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "minTargetDate");
      final int _cursorIndexOfMaxTargetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTargetDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfMinEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "minEndDate");
      final int _cursorIndexOfMaxEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxEndDate");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfContractorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorId");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfStatusDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "statusDetails");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTargets = CursorUtil.getColumnIndexOrThrow(_cursor, "targets");
      final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
      final int _cursorIndexOfClearance = CursorUtil.getColumnIndexOrThrow(_cursor, "clearance");
      final int _cursorIndexOfResultContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "resultContainer");
      final int _cursorIndexOfSourceMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceMetadata");
      final int _cursorIndexOfAcceptStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptStatus");
      final int _cursorIndexOfAcceptStatusDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptStatusDetails");
      final int _cursorIndexOfMustAccept = CursorUtil.getColumnIndexOrThrow(_cursor, "mustAccept");
      final int _cursorIndexOfAcceptTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptTimeout");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfContactReferences = CursorUtil.getColumnIndexOrThrow(_cursor, "contactReferences");
      final int _cursorIndexOfEta = CursorUtil.getColumnIndexOrThrow(_cursor, "eta");
      final int _cursorIndexOfEtaDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "etaDestination");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfChassisNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chassisNumber");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDriver = CursorUtil.getColumnIndexOrThrow(_cursor, "driver");
      final int _cursorIndexOfGrossWeightKilograms = CursorUtil.getColumnIndexOrThrow(_cursor, "grossWeightKilograms");
      final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfOdometerKilometers = CursorUtil.getColumnIndexOrThrow(_cursor, "odometerKilometers");
      final int _cursorIndexOfPropulsionType = CursorUtil.getColumnIndexOrThrow(_cursor, "propulsionType");
      final int _cursorIndexOfRegistrationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationDate");
      final int _cursorIndexOfTransmissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transmissionType");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfPassengers = CursorUtil.getColumnIndexOrThrow(_cursor, "passengers");
      final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_status");
      final ExternOrder _result;
      // moveToFirst picks at most one row. When there is none, the method returns null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpContractorCustomerName;
        if (_cursor.isNull(_cursorIndexOfContractorCustomerName)) {
          _tmpContractorCustomerName = null;
        } else {
          _tmpContractorCustomerName = _cursor.getString(_cursorIndexOfContractorCustomerName);
        }
        final String _tmpContractorOrderNumber;
        if (_cursor.isNull(_cursorIndexOfContractorOrderNumber)) {
          _tmpContractorOrderNumber = null;
        } else {
          _tmpContractorOrderNumber = _cursor.getString(_cursorIndexOfContractorOrderNumber);
        }
        final String _tmpContractorCustomerNumber;
        if (_cursor.isNull(_cursorIndexOfContractorCustomerNumber)) {
          _tmpContractorCustomerNumber = null;
        } else {
          _tmpContractorCustomerNumber = _cursor.getString(_cursorIndexOfContractorCustomerNumber);
        }
        final String _tmpContractorName;
        if (_cursor.isNull(_cursorIndexOfContractorName)) {
          _tmpContractorName = null;
        } else {
          _tmpContractorName = _cursor.getString(_cursorIndexOfContractorName);
        }
        final String _tmpContractorCustomerPhone;
        if (_cursor.isNull(_cursorIndexOfContractorCustomerPhone)) {
          _tmpContractorCustomerPhone = null;
        } else {
          _tmpContractorCustomerPhone = _cursor.getString(_cursorIndexOfContractorCustomerPhone);
        }
        final String _tmpEmailStatusUpdate;
        if (_cursor.isNull(_cursorIndexOfEmailStatusUpdate)) {
          _tmpEmailStatusUpdate = null;
        } else {
          _tmpEmailStatusUpdate = _cursor.getString(_cursorIndexOfEmailStatusUpdate);
        }
        final String _tmpBranch;
        if (_cursor.isNull(_cursorIndexOfBranch)) {
          _tmpBranch = null;
        } else {
          _tmpBranch = _cursor.getString(_cursorIndexOfBranch);
        }
        final String _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
        }
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final long _tmpUserId;
        // userId comes back as a primitive long with no null check, mirroring how it was bound.
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final Date _tmpTargetDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTargetDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTargetDate);
        }
        _tmpTargetDate = __dateConverter.fromDb(_tmp);
        final Date _tmpMinTargetDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMinTargetDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfMinTargetDate);
        }
        _tmpMinTargetDate = __dateConverter.fromDb(_tmp_1);
        final Date _tmpMaxTargetDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMaxTargetDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfMaxTargetDate);
        }
        _tmpMaxTargetDate = __dateConverter.fromDb(_tmp_2);
        final Date _tmpEndDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = __dateConverter.fromDb(_tmp_3);
        final Date _tmpMinEndDate;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMinEndDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfMinEndDate);
        }
        _tmpMinEndDate = __dateConverter.fromDb(_tmp_4);
        final Date _tmpMaxEndDate;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfMaxEndDate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfMaxEndDate);
        }
        _tmpMaxEndDate = __dateConverter.fromDb(_tmp_5);
        final Long _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        }
        final long _tmpContractorId;
        _tmpContractorId = _cursor.getLong(_cursorIndexOfContractorId);
        final Date _tmpCreatedDate;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        _tmpCreatedDate = __dateConverter.fromDb(_tmp_6);
        final String _tmpStatusDetails;
        if (_cursor.isNull(_cursorIndexOfStatusDetails)) {
          _tmpStatusDetails = null;
        } else {
          _tmpStatusDetails = _cursor.getString(_cursorIndexOfStatusDetails);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final List<ExternTarget> _tmpTargets;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfTargets)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfTargets);
        }
        _tmpTargets = __targetListConverter.fromDb(_tmp_7);
        final List<ExternRemark> _tmpRemarks;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfRemarks)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfRemarks);
        }
        _tmpRemarks = __remarkListConverter.fromDb(_tmp_8);
        final boolean _tmpClearance;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfClearance);
        // Any non-zero stored value turns clearance on, exactly as in the LiveData reader.
        _tmpClearance = _tmp_9 != 0;
        final Map<String, Object> _tmpResultContainer;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfResultContainer)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfResultContainer);
        }
        _tmpResultContainer = __mapConverter.fromDb(_tmp_10);
        final Map<String, Object> _tmpSourceMetadata;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfSourceMetadata)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfSourceMetadata);
        }
        _tmpSourceMetadata = __mapConverter.fromDb(_tmp_11);
        final String _tmpAcceptStatus;
        if (_cursor.isNull(_cursorIndexOfAcceptStatus)) {
          _tmpAcceptStatus = null;
        } else {
          _tmpAcceptStatus = _cursor.getString(_cursorIndexOfAcceptStatus);
        }
        final String _tmpAcceptStatusDetails;
        if (_cursor.isNull(_cursorIndexOfAcceptStatusDetails)) {
          _tmpAcceptStatusDetails = null;
        } else {
          _tmpAcceptStatusDetails = _cursor.getString(_cursorIndexOfAcceptStatusDetails);
        }
        final boolean _tmpMustAccept;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfMustAccept);
        _tmpMustAccept = _tmp_12 != 0;
        final Date _tmpAcceptTimeout;
        final Long _tmp_13;
        if (_cursor.isNull(_cursorIndexOfAcceptTimeout)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getLong(_cursorIndexOfAcceptTimeout);
        }
        _tmpAcceptTimeout = __dateConverter.fromDb(_tmp_13);
        final String _tmpAccessToken;
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmpAccessToken = null;
        } else {
          _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        final List<ContactReference> _tmpContactReferences;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfContactReferences)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfContactReferences);
        }
        _tmpContactReferences = __contactReferenceListConverter.fromDb(_tmp_14);
        final Date _tmpEta;
        final Long _tmp_15;
        if (_cursor.isNull(_cursorIndexOfEta)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getLong(_cursorIndexOfEta);
        }
        _tmpEta = __dateConverter.fromDb(_tmp_15);
        final String _tmpEtaDestination;
        if (_cursor.isNull(_cursorIndexOfEtaDestination)) {
          _tmpEtaDestination = null;
        } else {
          _tmpEtaDestination = _cursor.getString(_cursorIndexOfEtaDestination);
        }
        final ExternVehicle _tmpVehicle;
        // Sixteen NULL vehicle columns mean no vehicle; any single non-NULL column brings a
        // vehicle object back.
        if (!(_cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfChassisNumber) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfComment) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDriver) && _cursor.isNull(_cursorIndexOfGrossWeightKilograms) && _cursor.isNull(_cursorIndexOfLicensePlate) && _cursor.isNull(_cursorIndexOfModel) && _cursor.isNull(_cursorIndexOfOdometerKilometers) && _cursor.isNull(_cursorIndexOfPropulsionType) && _cursor.isNull(_cursorIndexOfRegistrationDate) && _cursor.isNull(_cursorIndexOfTransmissionType) && _cursor.isNull(_cursorIndexOfVehicleType) && _cursor.isNull(_cursorIndexOfPassengers) && _cursor.isNull(_cursorIndexOfStatus_1))) {
          _tmpVehicle = new ExternVehicle();
          final String _tmpBrand;
          if (_cursor.isNull(_cursorIndexOfBrand)) {
            _tmpBrand = null;
          } else {
            _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
          }
          _tmpVehicle.setBrand(_tmpBrand);
          final String _tmpChassisNumber;
          if (_cursor.isNull(_cursorIndexOfChassisNumber)) {
            _tmpChassisNumber = null;
          } else {
            _tmpChassisNumber = _cursor.getString(_cursorIndexOfChassisNumber);
          }
          _tmpVehicle.setChassisNumber(_tmpChassisNumber);
          final String _tmpColor;
          if (_cursor.isNull(_cursorIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
          }
          _tmpVehicle.setColor(_tmpColor);
          final String _tmpComment;
          if (_cursor.isNull(_cursorIndexOfComment)) {
            _tmpComment = null;
          } else {
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
          }
          _tmpVehicle.setComment(_tmpComment);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _tmpVehicle.setDescription(_tmpDescription);
          final String _tmpDriver;
          if (_cursor.isNull(_cursorIndexOfDriver)) {
            _tmpDriver = null;
          } else {
            _tmpDriver = _cursor.getString(_cursorIndexOfDriver);
          }
          _tmpVehicle.setDriver(_tmpDriver);
          final Float _tmpGrossWeightKilograms;
          if (_cursor.isNull(_cursorIndexOfGrossWeightKilograms)) {
            _tmpGrossWeightKilograms = null;
          } else {
            // getFloat undoes the double widening used when the weight was bound.
            _tmpGrossWeightKilograms = _cursor.getFloat(_cursorIndexOfGrossWeightKilograms);
          }
          _tmpVehicle.setGrossWeightKilograms(_tmpGrossWeightKilograms);
          final String _tmpLicensePlate;
          if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
            _tmpLicensePlate = null;
          } else {
            _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
          }
          _tmpVehicle.setLicensePlate(_tmpLicensePlate);
          final String _tmpModel;
          if (_cursor.isNull(_cursorIndexOfModel)) {
            _tmpModel = null;
          } else {
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
          }
          _tmpVehicle.setModel(_tmpModel);
          final Integer _tmpOdometerKilometers;
          if (_cursor.isNull(_cursorIndexOfOdometerKilometers)) {
            _tmpOdometerKilometers = null;
          } else {
            _tmpOdometerKilometers = _cursor.getInt(_cursorIndexOfOdometerKilometers);
          }
          _tmpVehicle.setOdometerKilometers(_tmpOdometerKilometers);
          final String _tmpPropulsionType;
          if (_cursor.isNull(_cursorIndexOfPropulsionType)) {
            _tmpPropulsionType = null;
          } else {
            _tmpPropulsionType = _cursor.getString(_cursorIndexOfPropulsionType);
          }
          _tmpVehicle.setPropulsionType(_tmpPropulsionType);
          final Date _tmpRegistrationDate;
          final Long _tmp_16;
          if (_cursor.isNull(_cursorIndexOfRegistrationDate)) {
            _tmp_16 = null;
          } else {
            _tmp_16 = _cursor.getLong(_cursorIndexOfRegistrationDate);
          }
          _tmpRegistrationDate = __dateConverter.fromDb(_tmp_16);
          _tmpVehicle.setRegistrationDate(_tmpRegistrationDate);
          final String _tmpTransmissionType;
          if (_cursor.isNull(_cursorIndexOfTransmissionType)) {
            _tmpTransmissionType = null;
          } else {
            _tmpTransmissionType = _cursor.getString(_cursorIndexOfTransmissionType);
          }
          _tmpVehicle.setTransmissionType(_tmpTransmissionType);
          final String _tmpVehicleType;
          if (_cursor.isNull(_cursorIndexOfVehicleType)) {
            _tmpVehicleType = null;
          } else {
            _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
          }
          _tmpVehicle.setVehicleType(_tmpVehicleType);
          final Integer _tmpPassengers;
          if (_cursor.isNull(_cursorIndexOfPassengers)) {
            _tmpPassengers = null;
          } else {
            _tmpPassengers = _cursor.getInt(_cursorIndexOfPassengers);
          }
          _tmpVehicle.setPassengers(_tmpPassengers);
          final String _tmp_17;
          if (_cursor.isNull(_cursorIndexOfStatus_1)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _cursor.getString(_cursorIndexOfStatus_1);
          }
          _tmpVehicle.setStatus(__vehicleStatusConverter.fromDb(_tmp_17));
        } else {
          _tmpVehicle = null;
        }
        // The constructor call mirrors the other readers, so any change to ExternOrder's parameter
        // list must be repeated here.
        _result = new ExternOrder(_tmpId,_tmpContractorCustomerName,_tmpContractorOrderNumber,_tmpContractorCustomerNumber,_tmpContractorName,_tmpContractorCustomerPhone,_tmpEmailStatusUpdate,_tmpBranch,_tmpOrderType,_tmpSource,_tmpUserId,_tmpTargetDate,_tmpMinTargetDate,_tmpMaxTargetDate,_tmpEndDate,_tmpMinEndDate,_tmpMaxEndDate,_tmpOrderId,_tmpContractorId,_tmpCreatedDate,_tmpStatusDetails,_tmpStatus,_tmpVehicle,_tmpTargets,_tmpRemarks,_tmpClearance,_tmpResultContainer,_tmpSourceMetadata,_tmpAcceptStatus,_tmpAcceptStatusDetails,_tmpMustAccept,_tmpAcceptTimeout,_tmpAccessToken,_tmpContactReferences,_tmpEta,_tmpEtaDestination);
      } else {
        // An id with no row gives null, which callers must handle.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the cursor, since this query object is used only for this one call.
      _statement.release();
    }
  }

  // Returns an empty list: every converter used here is created directly as a field of this class,
  // so none has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
