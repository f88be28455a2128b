/*
 * Room access to the Extern_Order table, keyed by a Long id. Reads come as observable LiveData or
 * as blocking Sync calls, and rows can be removed by entity, by id or all at once.
 */
package de.belsara.cargo.externorderlib.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import de.belsara.cargo.externorderlib.data.model.ExternOrder

@Dao
interface ExternOrderDao {

    @Insert
    fun insertAll(vararg orders: ExternOrder)

    @Query("SELECT * FROM Extern_Order")
    fun getAll(): LiveData<List<ExternOrder>>

    @Query("SELECT * FROM Extern_Order")
    fun getAllSync(): List<ExternOrder>

    @Query("SELECT * FROM Extern_Order WHERE id = :id")
    fun loadById(id: Long): LiveData<ExternOrder>

    @Query("SELECT * FROM Extern_Order WHERE id = :id")
    fun loadByIdSync(id: Long): ExternOrder

    @Delete
    fun delete(order: ExternOrder)

    /**
     * Deleting an id that has no row changes nothing and raises no error.
     */
    @Query("DELETE FROM Extern_Order WHERE id = :orderId")
    fun deleteById(orderId: Long)

    @Query("DELETE FROM Extern_Order")
    fun clear()

}
