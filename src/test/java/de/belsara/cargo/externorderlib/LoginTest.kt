/*
 * Drives the login flow in a Robolectric activity against the test backend that AppRun provides.
 * Each test launches the app and waits until navigation reaches the expected destination. It then
 * checks the screens, the app object, the local database, the backend and shared preferences. The
 * server-settings test edits preferences directly and reads the result back through Api.getApiUrl.
 * The login tests type into the login fragment's fields and poll with waitUntil, because loading
 * finishes after the click returns.
 */
package de.belsara.cargo.externorderlib

import android.content.Context
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import de.belsara.cargo.externorderlib.backend.Api
import de.belsara.cargo.externorderlib.ui.login.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppRun() {

    @Test
    fun serverSettingsAreUsedByEveryCallAndResetClearsThem() {
        val activity = launch()
        waitUntil("login screen") { destination(activity) == R.id.loginFragment }
        shadowOf(activity).clickMenuItem(R.id.baseConfigFragment)
        waitUntil("settings") { destination(activity) == R.id.baseConfigFragment }
        val settings = fragment<PreferenceFragmentCompat>(activity)
        // Looks up a preference by the text of a string resource key; the !! fails the test at
        // once if the settings screen has no such key.
        fun <T : Preference> pref(key: Int) = settings.findPreference<T>(app.getString(key))!!
        pref<EditTextPreference>(R.string.config_server_host).text = " server.test "
        pref<EditTextPreference>(R.string.config_server_port).text = "8443"
        pref<SwitchPreferenceCompat>(R.string.config_server_secure).isChecked = true
        pref<EditTextPreference>(R.string.config_server_base_path).text = "cargo"
        assertEquals("https://server.test:8443/cargo/api", Api.getApiUrl(app).build().toString())

        // The reset entry is found by a literal key, not a string resource.
        settings.findPreference<Preference>("reset_server_settings")!!.performClick()
        assertEquals("https://localhost/api", Api.getApiUrl(app).build().toString())
    }

    @Test
    fun loginStoresCoreDataRegistersTokenAndShowsOrders() {
        val activity = launch()
        waitUntil("login screen") { destination(activity) == R.id.loginFragment }
        val view = fragment<Fragment>(activity).requireView()
        val loginButton = view.findViewById<Button>(R.id.login)
        view.findViewById<EditText>(R.id.username).setText(USER)
        // The button stays disabled until both username and password hold text.
        assertFalse(loginButton.isEnabled)
        view.findViewById<EditText>(R.id.password).setText(PASSWORD)
        assertTrue(loginButton.isEnabled)
        view.findViewById<SwitchMaterial>(R.id.save_logindata).isChecked = true
        loginButton.performClick()

        waitUntil("order list") { destination(activity) == R.id.orderListFragment }
        val rows = fragment<Fragment>(activity).requireView().findViewById<RecyclerView>(R.id.rv_orderlist)
        // The adapter fills only after the orders arrive, so its count is polled rather than read
        // once.
        waitUntil("server's orders") { rows.adapter!!.itemCount == ownOrders }
        assertEquals(7L, app.user!!.contractorId)
        assertEquals(7L, app.ownContractor!!.id)
        assertEquals(listOf("PANNE", "UNFALL", "UEBERFUEHRUNG"), app.contractorProperties!!.orderTypes!!.map { it.first })
        assertEquals(setOf("ExternOrder", "ExternVehicle"), background { app.database.cargoSchemaDao().getAllSync() }.map { it.id }.toSet())
        assertEquals(2, background { app.database.locationDao().getAllSync() }.size)
        // Tasks.await must not block the main thread, hence background; the backend must hold the
        // same messaging token under this device id.
        assertEquals(background { Tasks.await(FirebaseMessaging.getInstance().token) }, backend.tokens[DEVICE_ID])
        // With save_logindata switched on, username and password are read back unchanged from this
        // preferences file.
        val saved = app.getSharedPreferences(LoginFragment.LOGIN_FRAGMENT_PREFERENCES, Context.MODE_PRIVATE)
        assertEquals(USER, saved.getString("USER", null))
        assertEquals(PASSWORD, saved.getString("PASSWORD", null))
    }

    @Test
    fun wrongPasswordShowsMessageAndStaysOnLogin() {
        val activity = launch()
        login(activity, USER, "falsch")
        // The failed login shows only as a toast; once one appears, the screen, the state and the
        // button are checked.
        waitUntil("error message") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(R.id.loginFragment, destination(activity))
        assertFalse(app.appState.loggedIn)
        // The button must be enabled again so the user can retry.
        assertTrue(fragment<Fragment>(activity).requireView().findViewById<Button>(R.id.login).isEnabled)
    }
}
