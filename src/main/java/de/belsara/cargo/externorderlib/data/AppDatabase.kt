/*
 * Declares the Room database over four entity tables and hands out one shared instance per
 * process, built on first use. Callers reach each table through the abstract DAO getters, which
 * Room implements. getInstance reads the volatile field without locking and only synchronizes when
 * it is still null. buildDatabase opens the file and registers the four one-step migrations, so a
 * file at any version from 1 to 4 is upgraded to 5.
 */
package de.belsara.cargo.externorderlib.data

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import de.belsara.cargo.externorderlib.data.dao.CargoSchemaDao
import de.belsara.cargo.externorderlib.data.dao.ExternOrderDao
import de.belsara.cargo.externorderlib.data.dao.ExternOrderResultDao
import de.belsara.cargo.externorderlib.data.dao.FormControlDao
import de.belsara.cargo.externorderlib.data.dao.LocationDao
import de.belsara.cargo.externorderlib.data.model.ExternOrder
import de.belsara.cargo.externorderlib.data.model.ExternOrderResult
import de.belsara.cargo.externorderlib.data.model.FormControl
import de.belsara.cargo.externorderlib.data.model.Location

/**
 * Every older version needs a migration path to the companion's version, or Room refuses to open
 * the database.
 */
@Database(
    entities = [ExternOrder::class, FormControl::class, ExternOrderResult::class, Location::class],
    version = AppDatabase.version
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun externOrderDao(): ExternOrderDao
    abstract fun formControlDao(): FormControlDao
    abstract fun externOrderResultDao(): ExternOrderResultDao
    abstract fun cargoSchemaDao(): CargoSchemaDao
    abstract fun locationDao(): LocationDao

    companion object {
        const val version: Int = 5
        /**
         * File name under which Room stores the database, so every instance built from this class
         * opens the same file.
         */
        const val name: String = "cargodb"
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * The second null check inside synchronized stops two threads that both saw null from each
         * building its own database. Only the first caller's context is used.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) { instance ?: buildDatabase(context).also { instance = it } }

        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context, AppDatabase::class.java, name)
                    .addMigrations(
                            MIGRATION_1_2,
                            MIGRATION_2_3,
                            MIGRATION_3_4,
                            MIGRATION_4_5
                    ).build()
    }
}
