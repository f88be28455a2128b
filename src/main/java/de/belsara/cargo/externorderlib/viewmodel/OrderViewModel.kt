/*
 * Keeps the list of external orders in LiveData, using the local database as a cache and the
 * server API as the source of truth. On construction the stored orders are loaded, and
 * refreshOrderList replaces the whole stored list with the server's. Each change (persist, add,
 * clearance, delete) goes to the server first, then updates the database, then reloads the list
 * from the database, so observers only see changes the server accepted. Schemas and form controls
 * are read through the cache: database first, then the server on a miss, saving what it returns.
 */
package de.belsara.cargo.externorderlib.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.belsara.androidlib.ApiResult
import de.belsara.androidlib.BackendException
import de.belsara.androidlib.extensions.executeInBackground
import de.belsara.cargo.externorderlib.ExternAppBase
import de.belsara.cargo.externorderlib.backend.Api
import de.belsara.cargo.externorderlib.data.AppDatabase
import de.belsara.cargo.externorderlib.data.CargoSchema
import de.belsara.cargo.externorderlib.data.Promise
import de.belsara.cargo.externorderlib.data.model.ExternOrder
import de.belsara.cargo.externorderlib.data.model.ExternOrderResult
import de.belsara.cargo.externorderlib.data.model.FormControl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Written with postValue from background threads, so value can lag behind a post that has just
     * been made.
     */
    val orderListLiveData: MutableLiveData<List<ExternOrder>> = MutableLiveData()
    private val api: Api = getApplication<ExternAppBase>().api
    private val database: AppDatabase = getApplication<ExternAppBase>().database

    init {
        // Publishes the cached orders right away, so observers have data before any server
        // refresh.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                orderListLiveData.postValue(loadFromDb())
            } catch (e: BackendException) {
                Log.e(TAG, e.apiMessage)
            }
        }
    }

    /**
     * On success the server list replaces the stored table and the LiveData. The API call comes
     * first, so a BackendException leaves both unchanged. Promise callbacks run on Main, and a
     * null promise means no callback.
     */
    fun refreshOrderList(promise: Promise<List<ExternOrder>, BackendException>?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val data = api.getExternOrders()
                storeToDb(data)
                orderListLiveData.postValue(data)
                viewModelScope.launch(Dispatchers.Main) {
                    promise?.onSuccess(data)
                }
            } catch (e: BackendException) {
                viewModelScope.launch(Dispatchers.Main) {
                    promise?.onError(e)
                }
            }
        }
    }

    /**
     * Empties only the LiveData, not the database, so the next reload from the database brings the
     * stored orders back.
     */
    fun clear() {
        orderListLiveData.postValue(ArrayList())
    }

    /**
     * Linear search over the current LiveData value. Returns null when no list has been posted yet
     * or the id is absent, including an order whose postValue hasn't been delivered.
     */
    fun getOrder(id: Long): ExternOrder? {
        val list = orderListLiveData.value
        if (list != null) {
            for (o in list) {
                if (o.id == id) {
                    return o
                }
            }
        }
        return null
    }

    /**
     * Looks up the schema by className. On a miss it fetches the schema from the server and stores
     * it, so later calls skip the network.
     */
    fun getSchema(className: String): LiveData<CargoSchema?> {
        return executeInBackground {
            var cargoSchema: CargoSchema? = database.cargoSchemaDao().loadByIdSync(className)
            if (cargoSchema == null) {
                try {
                    cargoSchema = CargoSchema(className, api.getSchema(className))
                    database.cargoSchemaDao().insertAll(cargoSchema)
                } catch (e: BackendException) {
                    Log.e(TAG, "Fehler beim abholen des Schema $className: ${e.apiMessage}")
                }
            }
            // Posts null when the cache has no entry and the server call failed.
            it.postValue(cargoSchema)
        }
    }

    /**
     * Same read-through pattern as getSchema, keyed by maskId.
     */
    fun getFormControl(maskId: String): LiveData<FormControl?> {
        return executeInBackground {
            var formControl: FormControl? = database.formControlDao().loadByMaskIdSync(maskId)
            if (formControl != null) {
                Log.i(TAG, "Loaded from db")
            }
            if (formControl == null) {
                Log.i(TAG, "Load from server")
                try {
                    formControl = FormControl(maskId, api.getFormControl(maskId))
                    database.formControlDao().insertAll(formControl)
                } catch (e: BackendException) {
                    Log.e(
                            TAG,
                            "Fehler beim abholen der Maskeneigenschafteb $maskId: ${e.apiMessage}"
                    )
                }
            }
            // Null here means neither the database nor the server supplied a form control.
            it.postValue(formControl)
        }
    }

    /**
     * The order must already have a non-null id. A null id throws NullPointerException, which the
     * BackendException catch does not handle.
     */
    fun persistExternOrder(order: ExternOrder): LiveData<ApiResult<Unit>> {
        return executeInBackground {
            try {
                api.persistExternOrder(order)
                // Refetches instead of storing the local object, so the cache holds the server's
                // version of the order after the save.
                val orderRefreshed = api.getExternOrder(order.id!!)
                database.externOrderDao().insertAll(orderRefreshed)
                orderListLiveData.postValue(loadFromDb())
                it.postValue(ApiResult.Success())
            } catch (e: BackendException) {
                it.postValue(ApiResult.Error(e))
            }
        }
    }

    fun addExternOrder(order: ExternOrder): LiveData<ApiResult<Long>> {
        return executeInBackground {
            try {
                val orderId = api.addExternOrder(order)
                // The id comes from the server's response to the add, and the returned order is
                // stored under it.
                val orderRefreshed = api.getExternOrder(orderId!!)
                database.externOrderDao().insertAll(orderRefreshed)
                orderListLiveData.postValue(loadFromDb())
                it.postValue(ApiResult.Success(orderId))
            } catch (e: BackendException) {
                it.postValue(ApiResult.Error(e))
            }
        }
    }

    fun setClearance(orderId: Long): LiveData<ApiResult<Unit>> {
        return executeInBackground {
            try {
                api.setClearance(orderId)
                // Updates the cached copy in place instead of refetching, since the server call
                // already succeeded.
                val order = database.externOrderDao().loadByIdSync(orderId)
                order.clearance = true
                database.externOrderDao().insertAll(order)
                orderListLiveData.postValue(loadFromDb())
                it.postValue(ApiResult.Success(Unit))
            } catch (e: BackendException) {
                it.postValue(ApiResult.Error(e))
            }
        }
    }

    fun deleteOrder(orderId: Long): LiveData<ApiResult<Unit>> {
        return executeInBackground {
            try {
                api.deleteExternOrder(orderId)
                // The local row is deleted only after the server delete succeeds. On failure the
                // cache stays as it was.
                database.externOrderDao().deleteById(orderId)
                orderListLiveData.postValue(loadFromDb())
                it.postValue(ApiResult.Success())
            } catch (e: BackendException) {
                it.postValue(ApiResult.Error(e))
            }
        }
    }

    /**
     * Observers may receive two values: the cached results, then the server's.
     */
    fun getExternOrderResults(orderId: Long): LiveData<List<ExternOrderResult>> {
        return executeInBackground {
            try {
                // Post the cached results first, then refresh them from the server
                it.postValue(database.externOrderResultDao().loadByOrderIdSync(orderId))
                val externOrderResults = api.getExternOrderResults(orderId)
                database.externOrderResultDao().insertAll(*externOrderResults.toTypedArray())
                it.postValue(externOrderResults)
            } catch (e: BackendException) {
                // On failure only the cached results stay posted. The error is logged, not passed
                // on.
                Log.e(TAG, e.apiMessage)
            }
        }
    }

    private fun loadFromDb(): List<ExternOrder> {
        return database.externOrderDao().getAllSync()
    }

    /**
     * Clears before inserting, so orders the server no longer returns drop out. An empty server
     * list leaves the table empty.
     */
    private fun storeToDb(orders: List<ExternOrder>) {
        database.externOrderDao().clear()
        database.externOrderDao().insertAll(*orders.toTypedArray())
    }

    companion object {
        private const val TAG = "OrderViewModel"
    }
}
