/*
 * Handles login and keeps cached core data current. On creation it restores the signed-in state,
 * user and contractor from the application object. It refreshes the contractor in the background
 * once that copy is older than 30 minutes. authenticate logs in through the backend API, saves the
 * credentials and then fetches the contractor, two schemas and locations, and registers the push
 * token. Results go to the application object, the local database and LiveData for the UI.
 */
package de.belsara.cargo.externorderlib.viewmodel

import android.app.Application
import android.provider.Settings
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

import de.belsara.androidlib.BackendException
import de.belsara.cargo.externorderlib.ExternAppBase
import de.belsara.cargo.externorderlib.data.CargoSchema
import de.belsara.cargo.externorderlib.data.model.Contractor
import de.belsara.cargo.externorderlib.data.model.ContractorUser

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Starts from the persisted login flag and becomes AUTHENTICATED only after every follow-up
     * step in authenticate has returned.
     */
    val authenticationState = MutableLiveData<AuthenticationState>()
    val userLiveData = MutableLiveData<ContractorUser>()
    private val contractorLiveData = MutableLiveData<Contractor>()

    private val application: ExternAppBase = getApplication<ExternAppBase>()

    init {
        val loggedIn: Boolean = application.appState.loggedIn
        authenticationState.value = if (loggedIn) AuthenticationState.AUTHENTICATED else AuthenticationState.UNAUTHENTICATED
        userLiveData.value = application.user
        contractorLiveData.value = application.ownContractor

        // Refresh the cached contractor in the background once it is older than MAX_CONTRACTOR_AGE
        val lastUpdate = contractorLiveData.value?.lastUpdpate
        if (lastUpdate != null) {
            val difference = Date().time - lastUpdate.time
            // Example: a contractor updated 45 minutes ago gives 2,700,000 ms, above 1,800,000, so
            // a refresh starts; nothing happens when no contractor or update time is cached.
            if (difference > MAX_CONTRACTOR_AGE) {
                viewModelScope.launch(Dispatchers.IO) { refreshContractor() }
            }
        }
    }

    fun authenticate(username: String, password: String, errorCallback: (BackendException) -> Unit) {
        // Runs on IO because the login call and every helper below block on network or database
        // work.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val user = application.api.login(username, password)
                Log.i(TAG, user.toString())
                application.user = user

                // postValue is required here because this coroutine is not on the main thread.
                userLiveData.postValue(user)
                with(application.appState) {
                    this.loggedIn = true
                    this.user = username
                    this.password = password
                }
                // Credentials are saved before the follow-up fetches run.
                application.persistState()

                // These helpers catch their own BackendException, so a failed contractor, schema
                // or location fetch is only logged and login still completes.
                refreshContractor()
                initSchema("ExternOrder")
                initSchema("ExternVehicle")
                refreshOwnLocations()
                registerToken()
                authenticationState.postValue(AuthenticationState.AUTHENTICATED)
            } catch (e: BackendException) {
                // The callback is switched to the main thread so it may update the UI.
                viewModelScope.launch(Dispatchers.Main) {
                    errorCallback(e)
                }
                authenticationState.postValue(AuthenticationState.INVALID_AUTHENTICATION)
            }
        }
    }

    private fun registerToken() {
        // Tasks.await blocks until the token is ready and throws if called on the main thread, so
        // this must run from a background coroutine.
        val token = Tasks.await(FirebaseMessaging.getInstance().token)
        Log.i(TAG, "FCM Token $token")
        val id =
            Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
        application.api.registerTokenForUser(token, id)
    }


    /**
     * Repeats the post-login fetches without logging in again, schemas first.
     */
    fun refreshCoreData() {
        viewModelScope.launch(Dispatchers.IO) {
            initSchema("ExternOrder")
            initSchema("ExternVehicle")
            refreshContractor()
            refreshOwnLocations()
        }
    }

    /**
     * Blocking; stores the schema fetched from the API under its class name, and only logs a
     * failure.
     */
    fun initSchema(className: String) {
        try {
            val schema = CargoSchema(className, application.api.getSchema(className))
            application.database.cargoSchemaDao().insertAll(schema)
        } catch (e: BackendException) {
            Log.e(TAG, "Fehler beim abholen des Schema $className: ${e.apiMessage}")
        }
    }

    /**
     * Updates both the application-wide copy and this model's LiveData, which is why postValue is
     * used.
     */
    fun refreshContractor() {
        try {
            val contractor = application.api.getOwnContractor()
            application.ownContractor = contractor
            this.contractorLiveData.postValue(contractor)
        } catch (e: BackendException) {
            Log.e(TAG, e.apiMessage)
        }
    }

    fun refreshOwnLocations() {
        try {
            val contractorLocations = application.api.getContractorLocations()
            application.database.locationDao().insertAll(*contractorLocations.toTypedArray())
        } catch (e: BackendException) {
            Log.e(TAG, e.apiMessage)
        }
    }

    override fun onCleared() {
        super.onCleared()
        Log.i(TAG, "onCleared")
    }

    enum class AuthenticationState {
        UNAUTHENTICATED, AUTHENTICATED, INVALID_AUTHENTICATION
    }

    companion object {
        private val TAG = LoginViewModel::class.java.simpleName
        /**
         * Thirty minutes expressed as 1,800,000 milliseconds, compared against the contractor's
         * age in init.
         */
        private val MAX_CONTRACTOR_AGE = TimeUnit.MILLISECONDS.convert(30, TimeUnit.MINUTES)
    }

}
