/*
 * Robolectric tests of the status screen for order 104, driven through the whole app starting at
 * login. openStatus takes the app from login to the status destination and returns both the
 * activity and the fragment. marker and list read the map's one marker and a RecyclerView from
 * that fragment. The first test checks what is shown for the seeded data and saves a document
 * through the system file picker. The second test passes a hand-built result list to updateData
 * through reflection, to pin down which position wins and what the history holds.
 */
package de.belsara.cargo.externorderlib

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.belsara.cargo.externorderlib.data.model.ExternOrderResult
import de.belsara.cargo.externorderlib.ui.main.OrderStatusFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class OrderStatusTest : AppRun() {

    /**
     * Each step waits for the one before it: login and the order list, then the order detail, then
     * the click on the status button, then the navigation to the status destination.
     */
    private fun openStatus(): Pair<MainActivity, OrderStatusFragment> {
        val activity = launch()
        loginAndWaitForOrders(activity)
        openOrder(activity, 104)
        fragment<androidx.fragment.app.Fragment>(activity).requireView().findViewById<View>(R.id.b_order_status).performClick()
        waitUntil("status screen") { destination(activity) == R.id.orderStatusFragment }
        return Pair(activity, fragment(activity))
    }

    /**
     * single() fails the test when the map holds no Marker or more than one, so it also checks
     * that exactly one position is drawn.
     */
    private fun OrderStatusFragment.marker() =
        requireView().findViewById<MapView>(R.id.map_view).overlays.filterIsInstance<Marker>().single().position

    private fun OrderStatusFragment.list(id: Int) = requireView().findViewById<RecyclerView>(id)

    @Test
    fun statusShowsPositionHistoryDocumentsAndSavesADocument() {
        val (activity, status) = openStatus()
        // These waits expect two document rows on screen and six stored results for order 104
        // before anything is asserted.
        waitUntil("results") { status.list(R.id.rv_docs).adapter!!.itemCount == 2 }
        waitUntil("stored results") { background { app.database.externOrderResultDao().getAllSync() }.size == 6 }
        assertEquals(GeoPoint(48.795, 9.2021), status.marker())
        val history = status.list(R.id.rv_history).adapter as OrderStatusFragment.StatusAdapter
        assertEquals(listOf(501L, 502L), history.statusList!!.map { it.id })

        // Switching the bottom navigation to docs lets the document rows be laid out, so position
        // 0 gets a view holder that can be clicked.
        status.requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.docs
        val docs = status.list(R.id.rv_docs)
        waitUntil("document rows") { docs.findViewHolderForAdapterPosition(0) != null }
        docs.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Clicking a document row opens a preview dialog. Its positive button is expected to start
        // an ACTION_CREATE_DOCUMENT request.
        val preview = ShadowDialog.getLatestDialog() as AlertDialog
        preview.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var request: ShadowActivity.IntentForResult? = null
        waitUntil("file picker") {
            // generateSequence drains every started-for-result intent that the shadow has
            // recorded, stopping when it returns null, and keeps the first create-document one.
            // Any other started activities are skipped.
            request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .firstOrNull { it.intent.action == Intent.ACTION_CREATE_DOCUMENT }
            request != null
        }
        val intent = request!!.intent
        assertEquals("schaden_vorne.png", intent.getStringExtra(Intent.EXTRA_TITLE))
        val file = File(app.cacheDir, "picked.png")
        // The picker's reply is faked with a file Uri in the cache directory. The test then
        // expects that file to hold exactly the bytes of result 505.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val image = background { app.database.externOrderResultDao().getAllSync() }.single { it.id == 505L }
        assertArrayEquals(image.content, file.readBytes())
    }

    @Test
    fun newestTimedPositionWinsAndEveryStatusIsInTheHistory() {
        val (_, status) = openStatus()
        waitUntil("results") { status.list(R.id.rv_docs).adapter!!.itemCount == 2 }
        // result builds a result for order 104 created at Date(0). It uses lat for both latitude
        // and longitude, and gives no timestamp when time is null.
        fun result(id: Long, type: String, time: Long?, lat: Double?) =
            ExternOrderResult(id, Date(0), type, externOrderId = 104, timestamp = time?.let { Date(it) },
                latitude = lat, longitude = lat)
        // Kotlin's List maps to java.util.List, so that is the parameter type to look up.
        // isAccessible lets the call reach the method even though it is not public.
        val update = OrderStatusFragment::class.java.getDeclaredMethod("updateData", List::class.java)
            .apply { isAccessible = true }
        update.invoke(status, listOf(
            result(0, "POSITION", null, 48.0), result(1, "POSITION", 2000, 48.1), result(2, "POSITION", null, 48.2),
            result(3, "POSITION", 3000, 48.3), result(4, "POSITION", 1000, 48.4),
            result(5, "STATUS", 9000, null), result(6, "STATUS", 5000, 48.5)))
        // Trace of the expected winner: the timed positions are at 1000 (48.4), 2000 (48.1) and
        // 3000 (48.3), so 3000 wins with 48.3. The untimed 48.0 and 48.2 lose, even though 48.2
        // comes later in the list. The STATUS result 6 carries coordinates but is not used as a
        // position.
        assertEquals(GeoPoint(48.3, 48.3), status.marker())
        val history = status.list(R.id.rv_history).adapter as OrderStatusFragment.StatusAdapter
        // Both STATUS results appear, and 6 (time 5000) comes before 5 (time 9000). So the history
        // runs from oldest to newest, not in list order.
        assertEquals(listOf(6L, 5L), history.statusList!!.map { it.id })
    }
}
