package de.belsara.cargo.externorderlib

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import de.belsara.androidlib.CarryApp
import de.belsara.cargo.externorderlib.backend.Api
import de.belsara.cargo.externorderlib.data.AppDatabase
import de.belsara.cargo.externorderlib.data.model.Contractor
import de.belsara.cargo.externorderlib.data.model.ContractorProperties
import de.belsara.cargo.externorderlib.data.model.ContractorUser

/**
 * Superclass with generalized shared functionality and default
 * initialization of the unified API client and the local app database.
 *
 * Holds basic app state in [appState], which also shows if a user is currently logged in.
 *
 * Also holds information about the currently logged in user and the contractor this user belongs to.
 */
abstract class ExternAppBase: CarryApp() {

    companion object {
        const val APP_ID = "ExternApp"

        private const val TAG = "ExternApp"

        private const val APP_STATE_FILE = "app_state"
        private const val CONTRACTOR_FILE = "app_contractor"
        private const val USER_FILE = "app_user"
        private const val CONTRACTOR_PROPS_FILE = "app_contractor_props"

        const val DEFAULT_NOTIFICATION_CHANNEL = "DEFAULT"

        const val NOTIFICATION_ID = 12
    }

    /**
     * The client API used to communicate with the backend REST API.
     */
    lateinit var api: Api

    /**
     * The app's database.
     */
    lateinit var database: AppDatabase

    /**
     * Currently stored app state.
     */
    var appState = AppState()
        /**
         * Only onCreate replaces the instance. Callers change its fields and then call
         * persistState to store them.
         */
        private set

    // Backing fields, assigned directly when restoring the stored values on app start
    private var currentUser: ContractorUser? = null
    private var contractor: Contractor? = null

    /**
     * The currently logged in user.
     */
    var user: ContractorUser?
        get() = currentUser
        set(user) {
            currentUser = user
            // Every assignment, including null, is passed straight to saveToFile.
            saveToFile(USER_FILE, user)
        }

    /**
     * The contractor the currently logged in user belongs to.
     */
    var ownContractor: Contractor?
        get() = contractor
        set(contractor) {
            this.contractor = contractor
            saveToFile(CONTRACTOR_FILE, contractor)
            // Assigning null leaves contractorProperties and its file as they are. Only a non-null
            // contractor refreshes them, and its null properties map clears them.
            if (contractor != null) setContractorProperties(contractor.properties)
        }

    /**
     * The currently logged in contractor's personal properties.
     */
    var contractorProperties: ContractorProperties? = null
        private set

    override fun onCreate() {
        super.onCreate()

        // NotificationChannel exists only from API 26, so the channel is created only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initNotificationChannels()
        }

        // These lateinit properties must be assigned before anything reads them, which is why this
        // happens first in onCreate.
        api = Api(this)
        database = AppDatabase.getInstance(this)

        // Only appState falls back to a default, logged-out instance. The user, contractor and
        // properties stay null when nothing is loaded.
        appState = loadFromFile(APP_STATE_FILE, jacksonObjectMapper().constructType(AppState::class.java)) ?: AppState()
        currentUser = loadFromFile(USER_FILE, jacksonObjectMapper().constructType(ContractorUser::class.java))
        contractor = loadFromFile(CONTRACTOR_FILE, jacksonObjectMapper().constructType(Contractor::class.java))
        // The properties are restored from their own file, not derived again from the loaded
        // contractor.
        contractorProperties = loadFromFile(CONTRACTOR_PROPS_FILE, jacksonObjectMapper().constructType(ContractorProperties::class.java))
    }

    /**
     * Stores [appState] to filesystem to be re-read at the next app start.
     */
    fun persistState() {
        saveToFile(APP_STATE_FILE, appState)
    }

    /**
     * Parses a [ContractorProperties] object from the given properties map, sets it as
     * [contractorProperties] and stores it on the filesystem.
     *
     * @param props the map of properties to parse
     */
    private fun setContractorProperties(props: Map<String, Any>?) {
        if (props == null) {
            contractorProperties = null
            saveToFile(CONTRACTOR_PROPS_FILE, null)
            return
        }

        val newProperties = ContractorProperties()

        // Each entry is either a list, of which the first two elements form the pair, or a plain
        // string. For example, ["a","b"] gives ("a","b") and "c" gives ("c", null). Other entries
        // are skipped.
        if (props.containsKey("orderTypes")) {
            val types = props["orderTypes"]

            // An empty or non-list value leaves the order types at the ContractorProperties
            // default.
            if (types is List<*> && types.isNotEmpty()) {
                val pairList = mutableListOf<Pair<String, String?>>()
                for (type in types) {
                    if (type is List<*>) {
                        val typeList = type as List<String>
                        pairList.add(Pair(typeList[0], typeList[1]))
                    } else if (type is String) {
                        pairList.add(Pair(type, null))
                    }
                }

                newProperties.orderTypes = pairList
            }
        }

        if (props.containsKey("mustAccept")) {
            val mustAccept = props["mustAccept"]

            // "1" maps to false, "2" to true, and any other value to null. A missing key keeps the
            // default.
            if (mustAccept == "1") newProperties.mustAccept = false
            else if (mustAccept == "2") newProperties.mustAccept = true
            else newProperties.mustAccept = null
        }

        if (props.containsKey("acceptTimeout")) {
            try {
                // The value is expected as a String such as "30". Only NumberFormatException is
                // caught here, which keeps acceptTimeout at its default.
                val timeout = props["acceptTimeout"] as String
                newProperties.acceptTimeout = timeout.toInt()
            } catch (nfe: NumberFormatException) {
                // ignore, value is not a valid number
            }
        }

        contractorProperties = newProperties
        saveToFile(CONTRACTOR_PROPS_FILE, newProperties)
    }

    /**
     * Initializes the default notification channel if targeting API >= 26.
     */
    protected fun initNotificationChannels() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel with an existing ID does not change its importance, so this can run
        // on every start.
        val channel = NotificationChannel(DEFAULT_NOTIFICATION_CHANNEL, getString(R.string.notification), NotificationManager.IMPORTANCE_HIGH)
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Returns the current app version name.
     */
    abstract fun getVersionName(): String


    /**
     * Container holding the current apps state.
     *
     * @param user the currently logged in user name
     * @param password the currently logged in user password
     * @param saveCreds true if credentials should be saved and used for automatic login
     * @param loggedIn true if a user is currently logged in
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class AppState(
        var user: String = "",
        var password: String = "",
        var loggedIn: Boolean = false,
        var saveCreds: Boolean = false
    )
}
