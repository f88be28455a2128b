package de.belsara.cargo.externorderlib

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import de.belsara.cargo.externorderlib.backend.Api
import de.belsara.cargo.externorderlib.data.AppDatabase
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.SingleDateSelector
import de.belsara.cargo.externorderlib.ui.main.OrderListFragment
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStandIn
import stubs.geocoder.GeocoderStandIn

/**
 * Runs the app as a user does: both stand-ins on free ports of this machine, the server settings
 * and the geocoder setting pointing at them, and a device id.
 */
abstract class AppRun {
    lateinit var backend: BackendStandIn
    lateinit var geocoder: GeocoderStandIn

    val app: ExternAppBase
        get() = RuntimeEnvironment.getApplication() as ExternAppBase

    @Before
    fun startStandIns() {
        backend = BackendStandIn().also { it.start() }
        geocoder = GeocoderStandIn().also { it.start() }
        System.setProperty("geocoder.url", geocoder.url())
        app.getSharedPreferences(Api.SERVER_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            .putString(app.getString(R.string.config_server_host), backend.hostName)
            .putString(app.getString(R.string.config_server_port), backend.port.toString())
            .putBoolean(app.getString(R.string.config_server_secure), false)
            .commit()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
    }

    @After
    fun stopStandIns() {
        backend.shutdown()
        geocoder.shutdown()
        System.clearProperty("geocoder.url")
        // Singletons outlive the test's application: the database and the view model factory
        // are made again for the next one.
        app.database.close()
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
    }

    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Lets the main looper and the background threads work until [condition] holds. */
    fun waitUntil(what: String, timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun destination(activity: MainActivity): Int? =
        activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> fragment(activity: MainActivity): T =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as T

    /** Logs in through the login screen and waits for the order list with the server's orders. */
    fun login(activity: MainActivity, name: String = USER, password: String = PASSWORD) {
        waitUntil("login screen") { destination(activity) == R.id.loginFragment }
        val view = fragment<Fragment>(activity).requireView()
        view.findViewById<EditText>(R.id.username).setText(name)
        view.findViewById<EditText>(R.id.password).setText(password)
        view.findViewById<View>(R.id.login).performClick()
    }

    fun loginAndWaitForOrders(activity: MainActivity) {
        login(activity)
        waitUntil("order list") { destination(activity) == R.id.orderListFragment }
        waitUntil("orders") { background { app.database.externOrderDao().getAllSync() }.size == ownOrders }
    }

    /** Taps the order list's row of order [id] and waits for the order's detail screen. */
    fun openOrder(activity: MainActivity, id: Long) {
        val list = fragment<OrderListFragment>(activity)
        waitUntil("row of order $id") { list.filteredList.any { it.id == id } }
        val position = list.filteredList.indexOfFirst { it.id == id }
        val rows = list.requireView().findViewById<RecyclerView>(R.id.rv_orderlist)
        rows.scrollToPosition(position)
        layOut(rows)
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitUntil("order detail") { destination(activity) == R.id.orderDetailFragment }
    }

    /** A layout pass at phone size, so a RecyclerView binds the rows it scrolled to. */
    fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** Confirms [day] in the open date picker as its calendar selects it: the day's midnight in UTC. */
    fun pickDate(activity: MainActivity, day: LocalDate) {
        shadowOf(Looper.getMainLooper()).idle()
        val picker = activity.supportFragmentManager.findFragmentByTag("date-picker") as MaterialDatePicker<*>
        (MaterialDatePicker::class.java.getDeclaredField("dateSelector").apply { isAccessible = true }.get(picker) as SingleDateSelector)
            .select(day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
        picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs [block] with the device's time zone set to [zone]. */
    fun inZone(zone: String, block: () -> Unit) {
        val before = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone(zone))
        try { block() } finally { TimeZone.setDefault(before) }
    }

    /** Runs [block] on a thread of its own, as Room refuses the main thread. */
    fun <T> background(block: () -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching(block) }.apply { start(); join() }
        return result!!.getOrThrow()
    }

    companion object {
        const val DEVICE_ID = "device-4711"
        const val USER = "disponent"
        const val PASSWORD = "geheim1"
        /** The seeded orders of the users' contractor. */
        const val ownOrders = 4
    }
}
