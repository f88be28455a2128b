/*
 * Room access to the Cargo_Schema table, keyed by a string id. Each read comes in two forms: an
 * observable LiveData, and a blocking Sync variant for callers off the main thread.
 */
package de.belsara.cargo.externorderlib.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import de.belsara.cargo.externorderlib.data.CargoSchema

@Dao
interface CargoSchemaDao {

    @Insert
    fun insertAll(vararg schemas: CargoSchema)

    @Query("SELECT * FROM Cargo_Schema")
    fun getAll(): LiveData<List<CargoSchema>>

    @Query("SELECT * FROM Cargo_Schema")
    fun getAllSync(): List<CargoSchema>

    @Query("SELECT * FROM Cargo_Schema WHERE id = :id")
    fun loadById(id: String): LiveData<CargoSchema>

    @Query("SELECT * FROM Cargo_Schema WHERE id = :id")
    fun loadByIdSync(id: String): CargoSchema

    @Delete
    fun delete(schema: CargoSchema)

}
