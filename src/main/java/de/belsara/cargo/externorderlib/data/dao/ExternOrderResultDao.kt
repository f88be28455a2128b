/*
 * Room access to the Extern_Order_Result table. Lookups and deletes "by order id" compare the
 * given order id against the table's id column.
 */
package de.belsara.cargo.externorderlib.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import de.belsara.cargo.externorderlib.data.model.ExternOrderResult

@Dao
interface ExternOrderResultDao {

    @Insert
    fun insertAll(vararg results: ExternOrderResult)

    @Query("SELECT * FROM Extern_Order_Result")
    fun getAll(): LiveData<List<ExternOrderResult>>

    @Query("SELECT * FROM Extern_Order_Result")
    fun getAllSync(): List<ExternOrderResult>

    @Query("SELECT * FROM Extern_Order_Result WHERE id = :orderId")
    fun loadByOrderId(orderId: Long): LiveData<ExternOrderResult>

    /**
     * The LiveData variant yields one row, but this returns every row whose id matches, so an
     * empty list means no result is stored for that id.
     */
    @Query("SELECT * FROM Extern_Order_Result WHERE id = :orderId")
    fun loadByOrderIdSync(orderId: Long): List<ExternOrderResult>

    @Delete
    fun delete(result: ExternOrderResult)

    @Query("DELETE FROM Extern_Order_Result WHERE id = :orderId")
    fun deleteByOrderId(orderId: Long)

    @Query("DELETE FROM Extern_Order_Result")
    fun clear()
}
