/*
 * Four Room migrations, each moving the schema up by one version with raw SQL and logging before
 * and after under TAG. Room chains them, so a version 1 file runs all four in order. Each step
 * creates a table or adds columns. None copies or rewrites existing rows, and a step that throws
 * leaves the database unopened.
 */
package de.belsara.cargo.externorderlib.data

import android.util.Log

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

const val TAG: String = "Migrations"

/**
 * Add the extern_order_result table
 */
internal val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {

        // startVersion and endVersion come from the Migration constructor, so for this object the
        // text reads "1 -> 2".
        val migrationDescription = "${startVersion} -> $endVersion"
        Log.i(TAG, "executing Migration: $migrationDescription")

        // Column names, types and nullability must match what Room derives from the
        // ExternOrderResult entity, or Room's schema check fails when the database is opened.
        database.execSQL(
                "CREATE TABLE 'extern_order_result'(" +
                "id INTEGER NOT NULL PRIMARY KEY, " +
                "lastmodified INTEGER NOT NULL, " +
                "type TEXT NOT NULL, " +
                "status TEXT, " +
                "orderId INTEGER, " +
                "externOrderId INTEGER NOT NULL, " +
                "timestamp INTEGER, " +
                "latitude REAL, " +
                "longitude REAL, " +
                "content BLOB, " +
                "filename TEXT, " +
                "thumbnail BLOB" +
                ")"
        )

        Log.i(TAG, "Migration $migrationDescription applied!")
    }
}

/**
 * Add the form_control table
 */
internal val MIGRATION_2_3: Migration = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {

        val migrationDescription = "${startVersion} -> $endVersion"
        Log.i(TAG, "executing Migration: $migrationDescription")

        // maskId is the primary key, so the table holds at most one row per mask.
        database.execSQL(
                "CREATE TABLE 'form_control'(" +
                "maskId TEXT NOT NULL PRIMARY KEY, " +
                "formKeyProperties TEXT NOT NULL" +
                ")"
        )

        Log.i(TAG, "Migration $migrationDescription applied!")
    }
}

/**
 * Add the location table
 */
internal val MIGRATION_3_4: Migration = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {

        val migrationDescription = "${startVersion} -> $endVersion"
        Log.i(TAG, "executing Migration: $migrationDescription")

        // Every column except id accepts null, so a location only needs its id.
        database.execSQL(
                "CREATE TABLE 'location'(" +
                "id INTEGER NOT NULL PRIMARY KEY, " +
                "name TEXT NULL, " +
                "description TEXT NULL, " +
                "street TEXT NULL, " +
                "houseNumber TEXT NULL, " +
                "zip TEXT NULL, " +
                "city TEXT NULL, " +
                "region TEXT NULL, " +
                "country TEXT NULL, " +
                "latitude REAL NULL, " +
                "longitude REAL NULL, " +
                "regular INTEGER NULL, " +
                "tags TEXT NULL, " +
                "allowedTypes TEXT NULL, " +
                "icon TEXT NULL, " +
                "picture BLOB NULL, " +
                "additionalInfo TEXT NULL" +
                ")"
        )

        Log.i(TAG, "Migration $migrationDescription applied!")
    }
}

/**
 * Add the eta and eta destination columns
 */
internal val MIGRATION_4_5: Migration = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {

        val migrationDescription = "${startVersion} -> $endVersion"
        Log.i(TAG, "executing Migration: $migrationDescription")

        // SQLite's ALTER TABLE adds one column per statement, hence two calls. DEFAULT null leaves
        // existing orders with no eta.
        database.execSQL(
                "ALTER TABLE 'extern_order' " +
                " ADD COLUMN eta INTEGER DEFAULT null"
        )
        database.execSQL(
                "ALTER TABLE 'extern_order' " +
                " ADD COLUMN etaDestination TEXT DEFAULT null"
        )

        Log.i(TAG, "Migration $migrationDescription applied!")
    }
}
