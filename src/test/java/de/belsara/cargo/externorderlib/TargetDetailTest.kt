/*
 * Robolectric tests of the target edit screen and the location list. Each test begins with
 * openTarget, which walks from login through the order list and order detail, then stores the
 * activity and fragment in the lateinit fields that every helper reads. Form edits go into the
 * EditText inside each field, and menu actions go through the shadow's clickMenuItem. Map gestures
 * go straight into the overlay manager, and device fixes go through the shadow LocationManager.
 * Checks read the form, the marker, the result lists, and the backend's stored targets, looked up
 * by type.
 */
package de.belsara.cargo.externorderlib

import android.Manifest
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import de.belsara.cargo.externorderlib.ui.main.OrderListFragment
import de.belsara.cargo.externorderlib.ui.main.TargetDetailFragment
import de.belsara.cargo.externorderlib.util.geo.GeoFabrik
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J15 target detail and J16 location select, opened from an order's detail screen after a login. */
@RunWith(RobolectricTestRunner::class)
class TargetDetailTest : AppRun() {
    /**
     * Set by openTarget. Reading either field before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity
    private lateinit var screen: TargetDetailFragment
    /**
     * A getter rather than a stored value, so it follows screen when screen is reassigned after
     * navigation.
     */
    private val map get() = screen.requireView().findViewById<MapView>(R.id.map_view)

    @Test
    fun theFormShowsTheTargetAndSaveWritesFormAndMarkerToTheOrder() {
        openTarget(102, SERVICE)
        assertEquals("Plochinger Straße", text(R.id.target_street))
        assertEquals(GeoPoint(48.7398, 9.3185), screen.marker!!.position)
        field(R.id.target_house_number).setText("12")
        // Editing a single field is enough to make save appear.
        assertTrue(saveShown())
        val toggle = screen.requireView().findViewById<View>(R.id.toggle_btn)
        // Each click on the toggle is expected to switch the tile source: first to INTERNATIONAL,
        // then to GERMAN. The sources are compared by name.
        for (type in listOf(GeoFabrik.MapType.INTERNATIONAL, GeoFabrik.MapType.GERMAN)) {
            toggle.performClick()
            assertEquals(GeoFabrik.getTileSource(type).name(), map.tileProvider.tileSource.name())
        }
        // A long press at view pixel (40, 40) moves the marker. Its new position is captured so it
        // can be compared with what the backend stores.
        longPress(40f, 40f)
        val moved = screen.marker!!.position
        tap(R.id.action_save)
        waitUntil("order detail") { destination(activity) == R.id.orderDetailFragment }
        val saved = target(102, SERVICE)
        // The city was not edited, so the stored value is the one the form was loaded with.
        assertEquals(listOf("12", "Esslingen am Neckar"), listOf(saved["houseNumber"].asText(), saved["city"].asText()))
        assertEquals(moved, GeoPoint(saved["latitude"].asDouble(), saved["longitude"].asDouble()))
    }

    @Test
    fun searchAddressListsTheGeocodersResultsAndPickingOneFillsFormAndMarker() {
        openTarget(102, SERVICE)
        field(R.id.target_street).setText("Hauptstraße")
        // Clearing house number, zip and city leaves only the street to search for.
        listOf(R.id.target_house_number, R.id.target_zip, R.id.target_city).forEach { field(it).setText("") }
        tap(R.id.action_location_search)
        assertEquals(listOf("Leonberg", "Aichwald"), results(R.id.target_city))
        // Picking the second hit, Aichwald, fills zip and city from that hit and moves the marker
        // to its coordinates.
        row(screen.requireView().findViewById(R.id.list), 1).performClick()
        assertEquals(listOf("73773", "Aichwald"), listOf(text(R.id.target_zip), text(R.id.target_city)))
        assertEquals(GeoPoint(48.7530, 9.3920), screen.marker!!.position)

        // Back closes the result list. The geocoder is then shut down so the same search fails and
        // shows the lookup error toast.
        screen.requireView().findViewById<View>(R.id.mb_back).performClick()
        geocoder.shutdown()
        tap(R.id.action_location_search)
        waitUntil("lookup error") { ShadowToast.getTextOfLatestToast() == "Ortsinformationen zur Adresse konnten nicht ermittelt werden!" }
    }

    @Test
    fun currentAndMarkerPositionFillTheFormFromTheReverseLookup() {
        // The delivery target is removed on the server first, so the screen opens with no marker.
        // That makes the marker search show the "position the marker first" toast.
        dropTargetOnServer(102, DELIVERY)
        openTarget(102, DELIVERY)
        tap(R.id.action_marker_search)
        assertEquals("Marker erst auf Karte positionieren", ShadowToast.getTextOfLatestToast())
        // Centering the map and then long-pressing at its middle drops the marker at about
        // 48.7394, 9.3056. The reverse lookup of that point is expected to give Bahnhofstraße.
        map.controller.setCenter(GeoPoint(48.7394, 9.3056))
        longPress(map.width / 2f, map.height / 2f)
        tap(R.id.action_marker_search)
        waitUntil("marker's address") { text(R.id.target_street) == "Bahnhofstraße" }
        assertEquals("Esslingen am Neckar", text(R.id.target_city))
        // The location is simulated only after the tap, so it arrives at a request the screen has
        // already made.
        tap(R.id.action_position_search)
        deviceAt(48.7784, 9.1770)
        waitUntil("device's address") { text(R.id.target_street) == "Königstraße" }
        assertEquals("28", text(R.id.target_house_number))
    }

    @Test
    fun nearbyGaragesAndCarDealersListThePlacesAroundTheDevice() {
        openTarget(102, SERVICE)
        // The nearby searches work the same way: tap the action, then deliver a device fix, then
        // read the place names from the result list.
        tap(R.id.action_near_garages)
        deviceAt(48.7394, 9.3056)
        assertEquals(listOf("Autowerkstatt Schmid", "Kfz-Meisterbetrieb Huber"), results(R.id.target_name))
        screen.requireView().findViewById<View>(R.id.mb_back).performClick()
        tap(R.id.action_near_car_shops)
        deviceAt(48.7394, 9.3056)
        assertEquals(listOf("Autohaus Neckar", "Autohaus am Pragsattel"), results(R.id.target_name))
    }

    @Test
    fun aClearedOrderOpensReadOnly() {
        // Order 101 is expected to open read-only. The field is disabled, there is no save item,
        // the marker cannot be dragged, and there is no MapEventsOverlay, so a long press cannot
        // place a marker.
        openTarget(101, SERVICE)
        assertFalse(field(R.id.target_street).isEnabled)
        assertNull(menu().findItem(R.id.action_save))
        assertFalse(screen.marker!!.isDraggable)
        assertTrue(map.overlays.none { it is MapEventsOverlay })
    }

    /** Rule: "save" shows exactly while a form field or the marker differs from the stored target. */
    @Test
    fun saveShowsWhileAnyFieldOrTheMarkerDiffersFromTheStoredTarget() {
        openTarget(102, SERVICE)
        // Setting "x" and then restoring the original text shows that save depends on a difference
        // from the stored target, not on whether the field was ever touched.
        for (id in listOf(R.id.target_street, R.id.target_house_number, R.id.target_zip, R.id.target_city)) {
            val stored = text(id)
            field(id).setText("x")
            assertTrue(saveShown())
            field(id).setText(stored)
            assertFalse(saveShown())
        }
        // Setting the position and calling onMarkerDragEnd directly stands in for a drag. Moving
        // back to the stored 48.7398, 9.3185 hides save again.
        screen.marker!!.position = GeoPoint(48.75, 9.3)
        screen.onMarkerDragEnd(screen.marker)
        assertTrue(saveShown())
        screen.marker!!.position = GeoPoint(48.7398, 9.3185)
        screen.onMarkerDragEnd(screen.marker)
        assertFalse(saveShown())
        longPress(40f, 40f)
        assertTrue(saveShown())
    }

    @Test
    fun saveAddsTheTargetWhenTheOrderHasNoneOfThatType() {
        // With no delivery target on the server, saving only a city adds a DELIVERY target. The
        // existing SERVICE target stays as it was.
        dropTargetOnServer(102, DELIVERY)
        openTarget(102, DELIVERY)
        field(R.id.target_city).setText("Leonberg")
        tap(R.id.action_save)
        waitUntil("order detail") { destination(activity) == R.id.orderDetailFragment }
        assertEquals("Leonberg", target(102, DELIVERY)["city"].asText())
        assertEquals("Plochinger Straße", target(102, SERVICE)["street"].asText())
    }

    @Test
    fun pickingAStoredLocationSavesItAsTheOrdersTargetAndReturns() {
        openTarget(102, DELIVERY)
        tap(R.id.action_location_list)
        val list = locationList()
        // Both stored locations are expected to show their picture.
        assertTrue((0..1).all { row(list, it).findViewById<View>(R.id.iv_picture).visibility == View.VISIBLE })
        // Picking a row asks for confirmation. The positive button saves the location as the
        // order's delivery target and returns to the target screen.
        row(list, 0).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("target detail") { destination(activity) == R.id.targetDetailFragment }
        val saved = target(102, DELIVERY)
        assertEquals("Betriebshof Stuttgart", saved["name"].asText())
        assertEquals(48.8096, saved["latitude"].asDouble(), 0.0)
        // screen is read again from the activity after the return, so the helpers below work on
        // the fragment now shown.
        screen = fragment(activity)
        waitUntil("form") { text(R.id.target_street) == "Pragstraße" }
        // Each form field wraps a TextInputLayout with id label, whose hint names the field.
        assertEquals(listOf("Straße", "Hausnr.", "PLZ", "Ort"), listOf(R.id.target_street, R.id.target_house_number, R.id.target_zip,
            R.id.target_city).map { screen.requireView().findViewById<View>(it).findViewById<TextInputLayout>(R.id.label).hint.toString() })
    }

    @Test
    fun refreshFetchesTheLocationsAgain() {
        openTarget(102, DELIVERY)
        tap(R.id.action_location_list)
        val list = locationList()
        // Clearing the local location table empties the list, which shows the list follows the
        // table. Refresh then has to fetch the two locations again.
        background { app.database.locationDao().clear() }
        waitUntil("emptied") { list.adapter!!.itemCount == 0 }
        tap(R.id.refresh)
        waitUntil("fetched again") { list.adapter!!.itemCount == 2 }
    }

    /** Logs in, opens the order from the list, picks the target's tab and the card's edit item. */
    private fun openTarget(orderId: Long, type: String) {
        // The location permissions are granted before the activity starts, since several actions
        // use the device position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        activity = launch()
        loginAndWaitForOrders(activity)
        val orders = fragment<OrderListFragment>(activity)
        waitUntil("order $orderId listed") { orders.filteredList.any { it.id == orderId } }
        // The row is clicked at the order's index in filteredList, so this relies on the adapter
        // positions following that list.
        row(orders.requireView().findViewById(R.id.rv_orderlist), orders.filteredList.indexOfFirst { it.id == orderId }).performClick()
        waitUntil("order detail") { destination(activity) == R.id.orderDetailFragment }
        val card = fragment<Fragment>(activity).requireView().findViewById<View>(R.id.targets)
        // Tab 0 is used for SERVICE and tab 1 for any other type.
        card.findViewById<TabLayout>(R.id.tabs).getTabAt(if (type == SERVICE) 0 else 1)!!.select()
        // performIdentifierAction triggers the edit item without the toolbar needing to show it.
        card.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_edit, 0)
        waitUntil("target detail") { destination(activity) == R.id.targetDetailFragment }
        screen = fragment(activity)
    }

    /** Another client of the backend removes the order's target of [type]. */
    private fun dropTargetOnServer(orderId: Long, type: String) {
        val order = backend.order(orderId)!!
        // If the order has no target of this type, indexOfFirst gives -1. Jackson's
        // ArrayNode.remove ignores an index out of range, so nothing is removed.
        order.withArray("targets").apply { remove(indexOfFirst { it["type"].asText() == type }) }
        // The order is sent back with PUT, using the same app-id, client-id and Basic credential
        // headers the backend checks on every call. The change therefore goes through its normal
        // update path.
        val request = Request.Builder().url("http://${backend.hostName}:${backend.port}/api/Extern2/Order/$orderId")
            .header("app-id", "ExternApp").header("client-id", "dispatcher").header("Authorization", Credentials.basic(USER, PASSWORD))
            .put(order.toString().toRequestBody("application/json".toMediaType())).build()
        // The blocking call runs inside background, and the test fails unless the server answers
        // with a success code.
        background { OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) } }
    }

    /**
     * Reads the backend afresh on each call. first throws if the order holds no target of this
     * type.
     */
    private fun target(orderId: Long, type: String) = backend.order(orderId)!!["targets"].first { it["type"].asText() == type }

    /**
     * Each form field is a compound view, and the text sits in its inner EditText with id value.
     */
    private fun field(id: Int): EditText = screen.requireView().findViewById<View>(id).findViewById(R.id.value)

    private fun text(id: Int) = field(id).text.toString()

    private fun tap(item: Int) = shadowOf(activity).clickMenuItem(item)

    private fun menu() = activity.findViewById<Toolbar>(R.id.toolbar).menu

    /**
     * findItem gives null when there is no save item, so this helper only suits editable orders.
     */
    private fun saveShown(): Boolean {
        waitUntil("menu") { true }
        return menu().findItem(R.id.action_save).isVisible
    }

    private fun longPress(x: Float, y: Float) {
        // A single ACTION_DOWN event at view pixels (x, y) goes straight to the overlays'
        // long-press handling, skipping gesture detection.
        map.overlayManager.onLongPress(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0), map)
    }

    private fun deviceAt(latitude: Double, longitude: Double) {
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).also { it.latitude = latitude; it.longitude = longitude })
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Only rows that have been laid out have a view holder, so the helper waits for one before
        // returning its view.
        waitUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The texts of [textId] in the result list, once it shows. */
    private fun results(textId: Int): List<String> {
        val list = screen.requireView().findViewById<RecyclerView>(R.id.list)
        // Waits until the list is visible and not empty, then reads one text from every row.
        waitUntil("result list") { list.isShown && list.adapter!!.itemCount > 0 }
        return (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(textId).text.toString() }
    }

    private fun locationList(): RecyclerView {
        waitUntil("location list") { destination(activity) == R.id.locationSelectFragment }
        val list = fragment<Fragment>(activity).requireView().findViewById<RecyclerView>(R.id.rv_location_list)
        // Exactly two locations are expected before the list is handed back.
        waitUntil("locations") { list.adapter!!.itemCount == 2 }
        return list
    }

    companion object {
        const val SERVICE = "SERVICE_POINT"
        const val DELIVERY = "DELIVERY_POINT"
    }
}
