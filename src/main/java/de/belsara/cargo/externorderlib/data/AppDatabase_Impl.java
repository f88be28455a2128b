/*
 * Implements the Room database over five tables: extern_order, form_control, extern_order_result,
 * location and cargo_schema. createOpenHelper hands a RoomOpenHelper delegate to the configured
 * open helper factory, and the delegate creates, drops, opens and validates those tables.
 * createInvalidationTracker names the same tables for change notifications, and clearAllTables
 * empties them in one transaction. The DAO getters each build their DAO on first use, passing this
 * database. A table added in one of these places must be added in all of them, or validation,
 * clearing or observation will miss it.
 */
package de.belsara.cargo.externorderlib.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import de.belsara.cargo.externorderlib.data.dao.CargoSchemaDao;
import de.belsara.cargo.externorderlib.data.dao.CargoSchemaDao_Impl;
import de.belsara.cargo.externorderlib.data.dao.ExternOrderDao;
import de.belsara.cargo.externorderlib.data.dao.ExternOrderDao_Impl;
import de.belsara.cargo.externorderlib.data.dao.ExternOrderResultDao;
import de.belsara.cargo.externorderlib.data.dao.ExternOrderResultDao_Impl;
import de.belsara.cargo.externorderlib.data.dao.FormControlDao;
import de.belsara.cargo.externorderlib.data.dao.FormControlDao_Impl;
import de.belsara.cargo.externorderlib.data.dao.LocationDao;
import de.belsara.cargo.externorderlib.data.dao.LocationDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room.databaseBuilder finds this class by name (AppDatabase + "_Impl") and creates it through
 * its no-argument constructor. It creates the version 5 schema on a fresh install, checks the
 * schema after every open or migration, and hands out one instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Set once by externOrderDao(). It is volatile so that a thread reading it outside the lock sees
  // a fully built DAO, not a half-published reference.
  private volatile ExternOrderDao _externOrderDao;

  // Filled on first use by formControlDao(), under the same double-checked lock.
  private volatile FormControlDao _formControlDao;

  // Filled on first use by externOrderResultDao().
  private volatile ExternOrderResultDao _externOrderResultDao;

  // Filled on first use by cargoSchemaDao().
  private volatile CargoSchemaDao _cargoSchemaDao;

  // Filled on first use by locationDao().
  private volatile LocationDao _locationDao;

  // The returned helper opens the file named in configuration and routes the create, upgrade and
  // open events of that file through _openCallback.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(5) is the schema version. RoomOpenHelper compares it with the file's user_version
    // to choose between createAllTables for a new file and the builder's migrations for an older
    // one. The first hash must equal the one createAllTables stores in room_master_table. On open,
    // the stored hash is checked against these two strings, and if it matches neither, the open
    // fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      // Called for a new file, and called again after dropAllTables during a destructive
      // migration.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags equal those the migrations in Migrations.kt
        // create, so a fresh install and an upgraded database pass the same schema check below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `extern_order` (`id` INTEGER, `contractorCustomerName` TEXT, `contractorOrderNumber` TEXT, `contractorCustomerNumber` TEXT, `contractorName` TEXT, `contractorCustomerPhone` TEXT, `emailStatusUpdate` TEXT, `branch` TEXT, `orderType` TEXT, `source` TEXT, `userId` INTEGER NOT NULL, `targetDate` INTEGER, `minTargetDate` INTEGER, `maxTargetDate` INTEGER, `endDate` INTEGER, `minEndDate` INTEGER, `maxEndDate` INTEGER, `orderId` INTEGER, `contractorId` INTEGER NOT NULL, `createdDate` INTEGER, `statusDetails` TEXT, `status` TEXT, `targets` TEXT, `remarks` TEXT, `clearance` INTEGER NOT NULL, `resultContainer` TEXT, `sourceMetadata` TEXT, `acceptStatus` TEXT, `acceptStatusDetails` TEXT, `mustAccept` INTEGER NOT NULL, `acceptTimeout` INTEGER, `accessToken` TEXT, `contactReferences` TEXT, `eta` INTEGER, `etaDestination` TEXT, `brand` TEXT, `chassisNumber` TEXT, `color` TEXT, `comment` TEXT, `description` TEXT, `driver` TEXT, `grossWeightKilograms` REAL, `licensePlate` TEXT, `model` TEXT, `odometerKilometers` INTEGER, `propulsionType` TEXT, `registrationDate` INTEGER, `transmissionType` TEXT, `vehicleType` TEXT, `passengers` INTEGER, `vehicle_status` TEXT, PRIMARY KEY(`id`))");
        // form_control keys each row by a non-null maskId text, so there is one row per mask.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `form_control` (`maskId` TEXT NOT NULL, `formKeyProperties` TEXT NOT NULL, PRIMARY KEY(`maskId`))");
        // Here id is a NOT NULL INTEGER primary key, unlike extern_order.id. Of its twelve
        // columns, only id, lastmodified, type and externOrderId reject null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `extern_order_result` (`id` INTEGER NOT NULL, `lastmodified` INTEGER NOT NULL, `type` TEXT NOT NULL, `status` TEXT, `orderId` INTEGER, `externOrderId` INTEGER NOT NULL, `timestamp` INTEGER, `latitude` REAL, `longitude` REAL, `content` BLOB, `filename` TEXT, `thumbnail` BLOB, PRIMARY KEY(`id`))");
        // Every location column except id may be null, so a row needs only its id to be stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `street` TEXT, `houseNumber` TEXT, `zip` TEXT, `city` TEXT, `region` TEXT, `country` TEXT, `latitude` REAL, `longitude` REAL, `regular` INTEGER, `tags` TEXT, `allowedTypes` TEXT, `icon` TEXT, `picture` BLOB, `additionalInfo` TEXT, PRIMARY KEY(`id`))");
        // cargo_schema keeps one schema text per text id, and both columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cargo_schema` (`id` TEXT NOT NULL, `schema` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds a single row with id 42 that carries the identity hash.
        // RoomOpenHelper reads this row back on each open to notice a schema that changed without
        // a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE overwrites the existing row 42 instead of failing. The row is already there
        // after a destructive migration, because dropAllTables leaves room_master_table in place.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0265c0338909e31d8e79288ad20a51ab')");
      }

      // Drops the five entity tables but not room_master_table; the following createAllTables then
      // rewrites its hash row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `extern_order`");
        _db.execSQL("DROP TABLE IF EXISTS `form_control`");
        _db.execSQL("DROP TABLE IF EXISTS `extern_order_result`");
        _db.execSQL("DROP TABLE IF EXISTS `location`");
        _db.execSQL("DROP TABLE IF EXISTS `cargo_schema`");
        // Callbacks registered on the builder learn of the data loss only after all five tables
        // are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file, so builder callbacks can write into tables that
      // already exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is set first so that queries issued by the callbacks below go to this
      // connection. Change tracking is prepared on this connection before those callbacks run.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's FTS sync triggers before migrations run; none of the tables declared here
      // is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: there are no FTS triggers to restore after migrations.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table as found in the database with the one the entities describe. Type
      // affinity, NOT NULL and primary key position must agree; default values are not compared
      // since the entities declare none.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 51 equals the number of extern_order columns below. A column that is
        // missing from the file, or extra in it, makes the equals check fail.
        final HashMap<String, TableInfo.Column> _columnsExternOrder = new HashMap<String, TableInfo.Column>(51);
        // id sits at primary key position 1 yet is nullable, which matches the CREATE statement.
        // In SQLite a lone INTEGER primary key stands for the rowid, so a row inserted with a null
        // id gets the next rowid, for example 8 when the largest id is 7.
        _columnsExternOrder.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("contractorCustomerName", new TableInfo.Column("contractorCustomerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("contractorOrderNumber", new TableInfo.Column("contractorOrderNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("contractorCustomerNumber", new TableInfo.Column("contractorCustomerNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("contractorName", new TableInfo.Column("contractorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("contractorCustomerPhone", new TableInfo.Column("contractorCustomerPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("emailStatusUpdate", new TableInfo.Column("emailStatusUpdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("branch", new TableInfo.Column("branch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("orderType", new TableInfo.Column("orderType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // userId, contractorId, clearance and mustAccept are the four NOT NULL columns of
        // extern_order. A file in which one of them allows null fails this check.
        _columnsExternOrder.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("targetDate", new TableInfo.Column("targetDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("minTargetDate", new TableInfo.Column("minTargetDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("maxTargetDate", new TableInfo.Column("maxTargetDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("minEndDate", new TableInfo.Column("minEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("maxEndDate", new TableInfo.Column("maxEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("orderId", new TableInfo.Column("orderId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("contractorId", new TableInfo.Column("contractorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("statusDetails", new TableInfo.Column("statusDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("targets", new TableInfo.Column("targets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("clearance", new TableInfo.Column("clearance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("resultContainer", new TableInfo.Column("resultContainer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("sourceMetadata", new TableInfo.Column("sourceMetadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("acceptStatus", new TableInfo.Column("acceptStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("acceptStatusDetails", new TableInfo.Column("acceptStatusDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("mustAccept", new TableInfo.Column("mustAccept", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("acceptTimeout", new TableInfo.Column("acceptTimeout", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("contactReferences", new TableInfo.Column("contactReferences", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("eta", new TableInfo.Column("eta", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("etaDestination", new TableInfo.Column("etaDestination", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("chassisNumber", new TableInfo.Column("chassisNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("driver", new TableInfo.Column("driver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // grossWeightKilograms is the only REAL column of extern_order, and it is nullable.
        _columnsExternOrder.put("grossWeightKilograms", new TableInfo.Column("grossWeightKilograms", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("licensePlate", new TableInfo.Column("licensePlate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("odometerKilometers", new TableInfo.Column("odometerKilometers", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("propulsionType", new TableInfo.Column("propulsionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("registrationDate", new TableInfo.Column("registrationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("transmissionType", new TableInfo.Column("transmissionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("vehicleType", new TableInfo.Column("vehicleType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("passengers", new TableInfo.Column("passengers", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrder.put("vehicle_status", new TableInfo.Column("vehicle_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected foreign key and index sets are empty. TableInfo.read also collects the keys
        // and indices found in the file, so an extra one there shows up as a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysExternOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExternOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExternOrder = new TableInfo("extern_order", _columnsExternOrder, _foreignKeysExternOrder, _indicesExternOrder);
        // For a table that does not exist, read returns an empty column map, which differs from
        // the expected one and so fails the check.
        final TableInfo _existingExternOrder = TableInfo.read(_db, "extern_order");
        // The first table that does not match ends validation with false, so later tables go
        // unchecked. RoomOpenHelper turns this result into an exception that carries the expected
        // and found definitions.
        if (! _infoExternOrder.equals(_existingExternOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "extern_order(de.belsara.cargo.externorderlib.data.model.ExternOrder).\n"
                  + " Expected:\n" + _infoExternOrder + "\n"
                  + " Found:\n" + _existingExternOrder);
        }
        // form_control has two columns, both NOT NULL, with maskId at primary key position 1.
        final HashMap<String, TableInfo.Column> _columnsFormControl = new HashMap<String, TableInfo.Column>(2);
        _columnsFormControl.put("maskId", new TableInfo.Column("maskId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormControl.put("formKeyProperties", new TableInfo.Column("formKeyProperties", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormControl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormControl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFormControl = new TableInfo("form_control", _columnsFormControl, _foreignKeysFormControl, _indicesFormControl);
        final TableInfo _existingFormControl = TableInfo.read(_db, "form_control");
        if (! _infoFormControl.equals(_existingFormControl)) {
          return new RoomOpenHelper.ValidationResult(false, "form_control(de.belsara.cargo.externorderlib.data.model.FormControl).\n"
                  + " Expected:\n" + _infoFormControl + "\n"
                  + " Found:\n" + _existingFormControl);
        }
        // The capacity of 12 equals the column count of extern_order_result.
        final HashMap<String, TableInfo.Column> _columnsExternOrderResult = new HashMap<String, TableInfo.Column>(12);
        _columnsExternOrderResult.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrderResult.put("lastmodified", new TableInfo.Column("lastmodified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrderResult.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrderResult.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrderResult.put("orderId", new TableInfo.Column("orderId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign key to extern_order is expected (the set below is empty), so the database
        // does not check that externOrderId names an existing order.
        _columnsExternOrderResult.put("externOrderId", new TableInfo.Column("externOrderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrderResult.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrderResult.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrderResult.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrderResult.put("content", new TableInfo.Column("content", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrderResult.put("filename", new TableInfo.Column("filename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternOrderResult.put("thumbnail", new TableInfo.Column("thumbnail", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExternOrderResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExternOrderResult = new HashSet<TableInfo.Index>(0);
        // Built the same way as extern_order: the expected columns, with empty foreign key and
        // index sets.
        final TableInfo _infoExternOrderResult = new TableInfo("extern_order_result", _columnsExternOrderResult, _foreignKeysExternOrderResult, _indicesExternOrderResult);
        final TableInfo _existingExternOrderResult = TableInfo.read(_db, "extern_order_result");
        if (! _infoExternOrderResult.equals(_existingExternOrderResult)) {
          return new RoomOpenHelper.ValidationResult(false, "extern_order_result(de.belsara.cargo.externorderlib.data.model.ExternOrderResult).\n"
                  + " Expected:\n" + _infoExternOrderResult + "\n"
                  + " Found:\n" + _existingExternOrderResult);
        }
        // location has 17 columns, and only id, its primary key, is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(17);
        _columnsLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("street", new TableInfo.Column("street", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("houseNumber", new TableInfo.Column("houseNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // latitude and longitude are nullable REAL columns, so a location can be stored without
        // coordinates.
        _columnsLocation.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("regular", new TableInfo.Column("regular", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("allowedTypes", new TableInfo.Column("allowedTypes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("picture", new TableInfo.Column("picture", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("additionalInfo", new TableInfo.Column("additionalInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocation = new TableInfo("location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        final TableInfo _existingLocation = TableInfo.read(_db, "location");
        if (! _infoLocation.equals(_existingLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "location(de.belsara.cargo.externorderlib.data.model.Location).\n"
                  + " Expected:\n" + _infoLocation + "\n"
                  + " Found:\n" + _existingLocation);
        }
        // cargo_schema has two TEXT columns, both NOT NULL, with id as the primary key.
        final HashMap<String, TableInfo.Column> _columnsCargoSchema = new HashMap<String, TableInfo.Column>(2);
        _columnsCargoSchema.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCargoSchema.put("schema", new TableInfo.Column("schema", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCargoSchema = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCargoSchema = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCargoSchema = new TableInfo("cargo_schema", _columnsCargoSchema, _foreignKeysCargoSchema, _indicesCargoSchema);
        final TableInfo _existingCargoSchema = TableInfo.read(_db, "cargo_schema");
        if (! _infoCargoSchema.equals(_existingCargoSchema)) {
          return new RoomOpenHelper.ValidationResult(false, "cargo_schema(de.belsara.cargo.externorderlib.data.CargoSchema).\n"
                  + " Expected:\n" + _infoCargoSchema + "\n"
                  + " Found:\n" + _existingCargoSchema);
        }
        // Reached only when all five tables match what the entities describe.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0265c0338909e31d8e79288ad20a51ab", "1b2a577f69b0f2a44fe83280b00bd18c");
    // The file name comes from configuration; a null name gives an in-memory database with the
    // framework helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder picks the SQLite implementation, and the helper does not open
    // the file until a database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Maps are empty because no table here is backed by a shadow FTS table and no view is declared.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The LiveData queries of the DAOs observe these tables by their lower-case names.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "extern_order","form_control","extern_order_result","location","cargo_schema");
  }

  // Deletes every row of the five tables inside one transaction, so a failure part-way rolls back
  // and leaves all rows in place.
  @Override
  public void clearAllTables() {
    // Blocking: callers run this off the main thread.
    super.assertNotMainThread();
    // Opens the database here if it is not open yet, which runs the create, migrate and validate
    // steps above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the RoomDatabase methods rather than _db, so the invalidation
      // tracker syncs its triggers first and notifies observers of the deletes after
      // endTransaction.
      super.beginTransaction();
      // No foreign keys link these tables, so the order of the deletes does not matter.
      _db.execSQL("DELETE FROM `extern_order`");
      _db.execSQL("DELETE FROM `form_control`");
      _db.execSQL("DELETE FROM `extern_order_result`");
      _db.execSQL("DELETE FROM `location`");
      _db.execSQL("DELETE FROM `cargo_schema`");
      super.setTransactionSuccessful();
    } finally {
      // Rolls back when setTransactionSuccessful was not reached, for example when a delete threw.
      super.endTransaction();
      // A full WAL checkpoint copies the logged changes into the main file before VACUUM. The
      // cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when clearAllTables was called
      // inside an outer transaction, such as from runInTransaction, because that transaction stays
      // open after the inner endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Room compares these lists with the converter instances added on the builder. Each DAO
  // implementation reports the converter classes it needs.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ExternOrderDao.class, ExternOrderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormControlDao.class, FormControlDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExternOrderResultDao.class, ExternOrderResultDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CargoSchemaDao.class, CargoSchemaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationDao.class, LocationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // The set is empty because no auto-migration is declared, so every upgrade depends on migrations
  // added on the builder.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Arrays.asList() with no arguments gives an empty, fixed-size list.
    return Arrays.asList();
  }

  // Double-checked locking: the unlocked read serves every call after the first. The second check,
  // made under the lock, stops two threads that both saw null from each creating a DAO.
  @Override
  public ExternOrderDao externOrderDao() {
    if (_externOrderDao != null) {
      return _externOrderDao;
    } else {
      // Locks on the database itself, the monitor shared with the other four DAO getters, so their
      // first calls briefly wait on each other.
      synchronized(this) {
        if(_externOrderDao == null) {
          _externOrderDao = new ExternOrderDao_Impl(this);
        }
        return _externOrderDao;
      }
    }
  }

  // Follows the same double-checked pattern as externOrderDao().
  @Override
  public FormControlDao formControlDao() {
    if (_formControlDao != null) {
      return _formControlDao;
    } else {
      synchronized(this) {
        if(_formControlDao == null) {
          _formControlDao = new FormControlDao_Impl(this);
        }
        return _formControlDao;
      }
    }
  }

  // Follows the same double-checked pattern, which yields one ExternOrderResultDao_Impl per
  // database.
  @Override
  public ExternOrderResultDao externOrderResultDao() {
    if (_externOrderResultDao != null) {
      return _externOrderResultDao;
    } else {
      synchronized(this) {
        if(_externOrderResultDao == null) {
          _externOrderResultDao = new ExternOrderResultDao_Impl(this);
        }
        return _externOrderResultDao;
      }
    }
  }

  // Follows the same double-checked pattern, which yields one CargoSchemaDao_Impl per database.
  @Override
  public CargoSchemaDao cargoSchemaDao() {
    if (_cargoSchemaDao != null) {
      return _cargoSchemaDao;
    } else {
      synchronized(this) {
        if(_cargoSchemaDao == null) {
          _cargoSchemaDao = new CargoSchemaDao_Impl(this);
        }
        return _cargoSchemaDao;
      }
    }
  }

  // Follows the same double-checked pattern, which yields one LocationDao_Impl per database.
  @Override
  public LocationDao locationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }
}
