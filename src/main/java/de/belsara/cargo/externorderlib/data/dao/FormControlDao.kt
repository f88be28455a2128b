/*
 * Room access to the Form_Control table, looked up by maskId rather than by id. There is no
 * single-row delete, only clear, which empties the table.
 */
package de.belsara.cargo.externorderlib.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import de.belsara.cargo.externorderlib.data.model.FormControl

@Dao
interface FormControlDao {

    @Insert
    fun insertAll(vararg controls: FormControl)

    @Query("SELECT * FROM Form_Control WHERE maskId = :maskId")
    fun loadByMaskId(maskId: String): LiveData<FormControl>

    @Query("SELECT * FROM Form_Control WHERE maskId = :maskId")
    fun loadByMaskIdSync(maskId: String): FormControl

    @Query("DELETE FROM Form_Control")
    fun clear()
}
