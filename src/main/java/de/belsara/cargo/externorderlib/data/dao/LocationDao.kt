/*
 * Room access to the Location table, where lookups and deletes by id match the locationId column.
 * Reads come as observable LiveData or as blocking Sync calls.
 */
package de.belsara.cargo.externorderlib.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import de.belsara.cargo.externorderlib.data.model.Location

@Dao
interface LocationDao {

    @Insert
    fun insertAll(vararg locations: Location)

    @Query("SELECT * FROM Location")
    fun getAll(): LiveData<List<Location>>

    @Query("SELECT * FROM Location")
    fun getAllSync(): List<Location>

    @Query("SELECT * FROM Location WHERE locationId = :id")
    fun loadById(id: Long): LiveData<Location>

    @Query("SELECT * FROM Location WHERE locationId = :id")
    fun loadByIdSync(id: Long): Location

    @Delete
    fun delete(location: Location)

    @Query("DELETE FROM Location WHERE locationId = :id")
    fun deleteById(id: Long)

    @Query("DELETE FROM Location")
    fun clear()

}
