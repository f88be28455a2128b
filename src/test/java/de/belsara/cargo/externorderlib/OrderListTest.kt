/*
 * Tests the order list: rows with their static map images, compact and full row layouts, refresh,
 * tab filtering with badge counts, cached data at start, core-data reload and the version dialog.
 * The tests read the list through the fragment's filteredList and its RecyclerView children. They
 * swap data in by setting the OrderViewModel's orderListLiveData directly. Glide's requested model
 * and a view's layout-change listeners are read by reflection from private fields, so these checks
 * depend on those internal field names.
 */
package de.belsara.cargo.externorderlib

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.belsara.cargo.externorderlib.data.model.ExternOrder
import de.belsara.cargo.externorderlib.data.model.ExternTarget
import de.belsara.cargo.externorderlib.ui.main.OrderListFragment
import de.belsara.cargo.externorderlib.util.geo.GeoFabrik
import de.belsara.cargo.externorderlib.viewmodel.OrderViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrderListTest : AppRun() {

    /**
     * Ids of the orders the fragment currently shows after its tab filter.
     */
    private fun OrderListFragment.shown() = filteredList.map { it.id }
    /**
     * Child i of the RecyclerView, meaning the i-th laid-out row, or null when fewer rows exist.
     */
    private fun OrderListFragment.row(i: Int): View? = requireView().findViewById<RecyclerView>(R.id.rv_orderlist).getChildAt(i)
    private fun OrderListFragment.tabs() = requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)

    /** The URL Glide was asked to load into [view]. */
    private fun glideUrl(view: View): Any? = view.getTag(R.id.glide_custom_view_target_tag)
        ?.let { r -> r.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(r) }

    /** The layout change listeners on [view]. */
    private fun layoutListeners(view: View): List<*>? = View::class.java.getDeclaredField("mListenerInfo")
        .apply { isAccessible = true }.get(view)
        ?.let { i -> i.javaClass.getDeclaredField("mOnLayoutChangeListeners").apply { isAccessible = true }.get(i) as List<*>? }

    @Test
    fun listShowsServerOrdersSwitchesRowsRefreshesAndOpensAnOrder() {
        val activity = launch()
        loginAndWaitForOrders(activity)
        val list = fragment<OrderListFragment>(activity)
        waitUntil("server's orders") { list.shown() == listOf(101L, 102L, 103L, 104L) && list.row(0) != null }
        // The shown list must equal the database content, so the server's orders were stored
        // locally.
        assertEquals(list.filteredList, background { app.database.externOrderDao().getAllSync() })
        val map = list.row(0)!!.findViewById<View>(R.id.map_view)
        waitUntil("map of 101's service point") {
            // The expected URL uses the view's measured size, so the wait first needs a non-zero
            // width.
            map.measuredWidth > 0 && glideUrl(map) == GeoFabrik.getStaticMapUrl(map.measuredWidth, map.measuredHeight,
                ExternTarget(latitude = 48.7784, longitude = 9.1770), null, 16)
        }
        // Re-used rows of orders without a valid service point show the placeholder, not the earlier map.
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rv_orderlist)
        // Every visible row must have started a map load before the rows are rebound to new
        // orders.
        waitUntil("every row's map") { (0 until rv.childCount).all { glideUrl(list.row(it)!!.findViewById(R.id.map_view)) != null } }
        // Order 105 has no target and 106 has a service point without coordinates; both land in
        // rows that already showed maps.
        ViewModelProvider(activity)[OrderViewModel::class.java].orderListLiveData.value = listOf(
            ExternOrder(id = 105, userId = 21, contractorId = 7),
            ExternOrder(id = 106, userId = 21, contractorId = 7, targets = mutableListOf(ExternTarget(type = "SERVICE_POINT"))))
        shadowOf(Looper.getMainLooper()).idle()
        // After a relayout, neither row may keep the earlier load. Each must hold exactly one
        // layout listener, so rebinding does not stack them, and each must show the placeholder.
        listOf(list.row(0)!!, list.row(1)!!).map { it.findViewById<ImageView>(R.id.map_view) }.forEach {
            it.requestLayout()
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(glideUrl(it))
            assertEquals(1, layoutListeners(it)?.size)
            assertEquals(R.drawable.ic_map_128px, shadowOf(it.drawable).createdFromResId)
        }
        // The menu entry toggles the row style, and compact rows lack the map view.
        shadowOf(activity).clickMenuItem(R.id.select_view_type)
        waitUntil("compact rows") { list.row(0)?.findViewById<View>(R.id.map_view) == null }
        shadowOf(activity).clickMenuItem(R.id.select_view_type)
        waitUntil("full rows") { list.row(0)?.findViewById<View>(R.id.map_view) != null }

        // The order is deleted on the server directly, so only the refresh can remove it from the
        // app.
        background { app.api.deleteExternOrder(103) }
        shadowOf(activity).clickMenuItem(R.id.refresh)
        waitUntil("103 gone") { list.shown() == listOf(101L, 102L, 104L) }
        assertEquals(listOf(101L, 102L, 104L), background { app.database.externOrderDao().getAllSync().map { it.id } })

        list.tabs().selectedItemId = R.id.no_clearance
        // The no-clearance tab leaves a single row here, for 102.
        waitUntil("102's row") { list.row(0) != null && list.row(1) == null }
        list.row(0)!!.performClick()
        waitUntil("order detail") { destination(activity) == R.id.orderDetailFragment }
        assertEquals(102L, fragment<Fragment>(activity).requireArguments().getLong("id"))
    }

    @Test
    fun everyTabShowsItsOrdersAndItsBadgeCountsThemInTheWholeList() {
        val activity = launch()
        loginAndWaitForOrders(activity)
        val list = fragment<OrderListFragment>(activity)
        waitUntil("server's orders") { list.shown().size == ownOrders }
        // Builds orders with the logged-in user's and contractor's ids, varying only the fields
        // the tabs filter on.
        fun order(id: Long, status: String, clearance: Boolean, orderId: Long? = null, mustAccept: Boolean = false,
                  acceptStatus: String? = null) = ExternOrder(id = id, userId = 21, contractorId = 7, status = status,
            clearance = clearance, orderId = orderId, mustAccept = mustAccept, acceptStatus = acceptStatus)
        // The tab is selected before the data arrives, which shows that badges are counted over
        // the whole list, not only the shown tab.
        list.tabs().selectedItemId = R.id.running
        ViewModelProvider(activity)[OrderViewModel::class.java].orderListLiveData.value = listOf(
            order(1, "NO_CLEARANCE", false, mustAccept = true),
            order(2, "ARCHIVED", false, orderId = 9002),
            order(3, "CLEARANCE", true, orderId = 9003),
            order(4, "CLEARANCE", true, mustAccept = true, acceptStatus = "ACCEPTED"),
            order(5, "ARCHIVED", true, orderId = 9005, mustAccept = true),
            order(6, "NO_CLEARANCE", false, orderId = 9006),
        )
        // Traced from the data: running holds only 3, the CLEARANCE order with an orderId.
        // wait_for_reaction holds 1 and 5, which must accept and have no acceptStatus, while 4 is
        // already ACCEPTED. no_clearance holds the three orders without clearance, and finished
        // holds the two ARCHIVED ones.
        mapOf(R.id.running to listOf(3L), R.id.all to listOf(1L, 2L, 3L, 4L, 5L, 6L), R.id.wait_for_reaction to listOf(1L, 5L),
            R.id.no_clearance to listOf(1L, 2L, 6L), R.id.finished to listOf(2L, 5L)
        ).forEach { (tab, ids) ->
            list.tabs().selectedItemId = tab
            assertEquals(ids, list.shown())
            assertEquals(ids.size, list.tabs().getBadge(tab)!!.number)
        }
    }

    @Test
    fun cachedOrdersShowAtStartAndAFailedRefreshShowsItsErrorOnce() {
        // An order is cached and a logged-in state with a wrong password is persisted before
        // launch, so the app starts on the list without logging in.
        background { app.database.externOrderDao().insertAll(ExternOrder(id = 999, userId = 21, contractorId = 7)) }
        app.appState.apply { user = USER; password = "altes-passwort"; loggedIn = true }
        app.persistState()
        val activity = launch()
        waitUntil("order list") { destination(activity) == R.id.orderListFragment }
        val list = fragment<OrderListFragment>(activity)
        waitUntil("cached order") { list.shown() == listOf(999L) }

        shadowOf(activity).clickMenuItem(R.id.refresh)
        shadowOf(activity).clickMenuItem(R.id.refresh)
        // Both refreshes fail with HTTP 401.
        waitUntil("error message") { ShadowToast.getTextOfLatestToast() == "Fehler vom Server (HTTP 401)" }
        app.appState.password = PASSWORD
        shadowOf(activity).clickMenuItem(R.id.refresh)
        waitUntil("server's orders") { list.shown() == listOf(101L, 102L, 103L, 104L) }
        // One toast in total: the two failed refreshes produced a single message and the
        // successful one none.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun refreshCoreDataFetchesSchemasContractorAndLocationsAgain() {
        val activity = launch()
        loginAndWaitForOrders(activity)
        // Running twice checks that the command works again after a first reload.
        repeat(2) {
            background { app.database.clearAllTables() }
            // With the tables and the contractor cleared, only refresh_core_data can bring them
            // back.
            app.ownContractor = null
            shadowOf(activity).clickMenuItem(R.id.refresh_core_data)
            waitUntil("core data stored") {
                app.ownContractor?.id == 7L && background {
                    app.database.cargoSchemaDao().getAllSync().map { it.id }.sorted() == listOf("ExternOrder", "ExternVehicle") &&
                        app.database.locationDao().getAllSync().map { it.id }.sorted() == listOf(31L, 32L)
                }
            }
        }
    }

    @Test
    fun versionInfoShowsTheAppVersion() {
        val activity = launch()
        loginAndWaitForOrders(activity)
        shadowOf(activity).clickMenuItem(R.id.version_info)
        // The dialog text must carry the VERSION_NAME of the BuildConfig referenced here.
        assertEquals("App-Version: ${de.bririvex.duerrexternapp.BuildConfig.VERSION_NAME}", (ShadowDialog.getLatestDialog()
            as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
