/*
 * Exercises creating an order from the order list menu: a confirmation dialog, a progress dialog
 * while the device position is fetched, a geocoder lookup, and then either the new order's detail
 * screen or an error toast. Location permission, the simulated position and a geocoder that the
 * test shuts down decide which path runs. The backend's order ids show whether an order was
 * stored.
 */
package de.belsara.cargo.externorderlib

import android.Manifest
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import de.belsara.cargo.externorderlib.ui.main.OrderListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NewOrderTest : AppRun() {

    /**
     * Opens the new-order menu entry and accepts its confirmation, which is taken as the latest
     * AlertDialog.
     */
    private fun confirmNewOrder(activity: MainActivity) {
        shadowOf(activity).clickMenuItem(R.id.new_order)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Once the app has asked for it, the device reports a position in Aichwald (a village in the geocoder's list). */
    private fun reportPosition() {
        // Running queued main-thread work first lets the app register its location request before
        // the fix is simulated.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.7531; longitude = 9.3921; time = System.currentTimeMillis() })
    }

    /**
     * Finds the progress dialog by its tag among the list fragment's child fragments; the cast and
     * !! fail the test if no such dialog is shown.
     */
    private fun progressDialog(activity: MainActivity) =
        (fragment<OrderListFragment>(activity).childFragmentManager.findFragmentByTag("PROGRESS_DLG") as DialogFragment).dialog!!

    private fun grantLocation() = shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    @Test
    fun newOrderAtTheDevicePositionIsCreatedAndOpened() {
        grantLocation()
        val activity = launch()
        loginAndWaitForOrders(activity)
        confirmNewOrder(activity)
        reportPosition()
        waitUntil("detail of the new order") { destination(activity) == R.id.orderDetailFragment }
        val id = fragment<Fragment>(activity).requireArguments().getLong("id")
        // The new id comes after the ids the backend already held, so exactly one order was added.
        assertEquals(listOf(101L, 102L, 103L, 104L, 201L, id), backend.orderIds())
        val order = backend.order(id)!!
        // The order type is the first of the contractor's types, and userId is the logged-in
        // user's id.
        assertEquals(listOf("PANNE", "21"), listOf(order["orderType"].asText(), order["userId"].asText()))
        val target = order["targets"].single()
        assertEquals(listOf("SERVICE_POINT", "Hauptstraße", "12", "73773", "Aichwald"),
            listOf("type", "street", "houseNumber", "zip", "city").map { target[it].asText() })
    }

    @Test
    fun withoutPermissionOrGeocoderTheUserIsToldAndNoOrderIsCreated() {
        val activity = launch()
        loginAndWaitForOrders(activity)
        confirmNewOrder(activity)
        waitUntil("no permission message") { ShadowToast.getTextOfLatestToast() == "Keine Rechte zum ermitteln der Position!" }
        val progress = progressDialog(activity)
        // Backing out must dismiss the progress dialog that stays open after the permission toast.
        progress.onBackPressed()
        assertFalse(progress.isShowing)

        grantLocation()
        // With permission now granted, shutting down the geocoder makes the lookup fail instead.
        geocoder.shutdown()
        confirmNewOrder(activity)
        // Idling lets the second progress dialog appear before its fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val second = progressDialog(activity)
        reportPosition()
        waitUntil("geocoder error") {
            ShadowToast.getTextOfLatestToast() == "Ortsinformationen zur Position konnten nicht ermittelt werden!"
        }
        assertFalse(second.isShowing)
        // Neither failure path may add an order on the backend.
        assertEquals(listOf(101L, 102L, 103L, 104L, 201L), backend.orderIds())
    }
}
