/*
 * Covers the order detail screen, reached from the order list, and the actions it starts: field
 * editors, remarks, clearance and deletion. Most tests call open, which launches the app, logs in,
 * opens one order and stores the activity that every helper reads through screen(). Helpers tap
 * views or dialog buttons and then idle the main looper, so queued UI work runs before the
 * assertions. Backend effects are read with server and local ones through background database
 * reads. The tests treat 101 and 104 as cleared and 102 as not yet cleared, which decides which
 * buttons show and whether editors accept input.
 */
package de.belsara.cargo.externorderlib

import android.app.TimePickerDialog
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import de.belsara.cargo.externorderlib.ui.view.ModelFieldListView
import de.belsara.cargo.externorderlib.ui.view.model.FieldSelectView
import de.belsara.cargo.externorderlib.ui.view.model.FieldView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.GregorianCalendar

/** J9 to J13: the order detail screen, opened from the order list, and what it starts. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailTest : AppRun() {
    /**
     * Set by open or by a test directly; every helper that reads the screen needs it set first.
     */
    private lateinit var activity: MainActivity

    private fun open(id: Long) {
        activity = launch()
        loginAndWaitForOrders(activity)
        openOrder(activity, id)
    }

    /**
     * The root view of the current navigation destination, so helpers always read the screen that
     * is showing now.
     */
    private fun screen() = fragment<Fragment>(activity).requireView()
    private fun text(id: Int) = screen().findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = screen().findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Idling after the click lets navigation and dialog creation finish before the caller looks.
     */
    private fun tap(id: Int) = screen().findViewById<View>(id).performClick().also { idle() }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * The default dialog() is evaluated at each call, so it presses a button on whatever dialog is
     * latest unless one is passed in.
     */
    private fun press(which: Int, dialog: AlertDialog = dialog()) = dialog.getButton(which).performClick().also { idle() }
    private fun server(id: Long, field: String) = backend.order(id)!!.path(field)
    /**
     * A screen counts as cleared when its warning text equals the warn_clearance string.
     */
    private fun cleared() = text(R.id.tv_warn_clearance) == app.getString(R.string.warn_clearance)

    /** Label and value of each row of a card's field list. */
    private fun rows(card: Int) = screen().findViewById<View>(card).findViewById<ModelFieldListView>(R.id.model_field_list)
        .let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        .map { it.findViewById<TextView>(R.id.tv_label).text.toString() to it.findViewById<TextView>(R.id.tv_value).text.toString() }

    /**
     * The edit action is fired through the card's toolbar menu; the second wait makes sure the
     * editor's adapter has rows before any lookup.
     */
    private fun edit(card: Int) {
        screen().findViewById<View>(card).findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_edit, 0)
        waitUntil("field editor") { destination(activity) == R.id.modelFieldListFragment }
        waitUntil("editor rows") { (screen() as RecyclerView).adapter!!.itemCount > 0 }
    }

    /** The field editor's row of [field], scrolled into view. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> row(field: String): T {
        // Only laid-out rows have view holders, so each position is scrolled to and laid out
        // before its holder is fetched. map visits every row before first picks the one whose
        // schema id matches.
        val list = screen() as RecyclerView
        return (0 until list.adapter!!.itemCount).map {
            list.scrollToPosition(it)
            layOut(list)
            list.findViewHolderForAdapterPosition(it)!!.itemView
        }.first { (it as FieldView<*>).schema?.id == field } as T
    }

    private fun input(field: String) = row<View>(field).findViewById<EditText>(R.id.value)
    /**
     * Save is a menu item on the activity; idling lets the resulting dialog or navigation run.
     */
    private fun save() = shadowOf(activity).clickMenuItem(R.id.action_save).also { idle() }

    @Test
    fun detailShowsTheOrder() {
        open(104)
        val header = rows(R.id.order_header)
        assertEquals(listOf("Auftragsart" to "PANNE", "Kundenname" to "ADAC Hilfe Süd"), header.take(2))
        // Collapsed, the vehicle card lists only these four rows; expanding adds more, and a
        // second tap restores exactly this list.
        val short = rows(R.id.vehicle)
        assertEquals(listOf("Kennzeichen" to "S-CD 5678", "Marke" to "Opel", "Modell" to "Astra", "Farbe" to "rot"), short)
        tap(R.id.btn_expand)
        assertTrue(rows(R.id.vehicle).containsAll(short + listOf("Antriebsart" to "Elektro", "Getriebeart" to "Automatik")))
        tap(R.id.btn_expand)
        assertEquals(short, rows(R.id.vehicle))
        assertEquals("Neckarstraße", text(R.id.tv_street))
        assertEquals("Reifenpanne vorne links", text(R.id.remark_diagnosis))
        assertEquals("Ersatzrad nicht vorhanden", text(R.id.remark_short_report))
        // The expected time is formatted in the test's own time zone, which the screen's text must
        // match.
        assertEquals(SimpleDateFormat("HH:mm").format(Date(1717414200000)) + " Einsatzort", text(R.id.eta) + " " + text(R.id.eta_destination))
        // A cleared order shows the status button and hides clearance and deletion; order 102
        // below is the opposite case.
        assertTrue(cleared() && shown(R.id.b_order_status))
        assertFalse(shown(R.id.b_set_clearance) || shown(R.id.b_delete_order))

        activity.onBackPressed()
        waitUntil("order list") { destination(activity) == R.id.orderListFragment }
        openOrder(activity, 102)
        assertEquals(app.getString(R.string.warn_no_clearance), text(R.id.tv_warn_clearance))
        assertTrue(shown(R.id.b_set_clearance) && shown(R.id.b_delete_order))
        assertFalse(shown(R.id.b_order_status))
        assertEquals("Plochinger Straße", text(R.id.tv_street))
        // Selecting the second tab switches the address block to the order's second target.
        screen().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        assertEquals("Hauptstraße Leonberg", text(R.id.tv_street) + " " + text(R.id.tv_city))
    }

    @Test
    fun editorsSaveOrderAndVehicleFields() {
        open(102)
        edit(R.id.order_header)
        // The order type choices equal the contractor's order types loaded at login.
        assertEquals(listOf("PANNE", "UNFALL", "UEBERFUEHRUNG"), row<FieldSelectView>("orderType").valueList)
        input("contractorCustomerName").setText("x".repeat(120))
        // The field caps input at 100 characters: 120 are typed and 100 kept.
        assertEquals(100, input("contractorCustomerName").length())
        input("contractorCustomerName").setText(" ")
        // A blank name counts as missing, so save opens a list naming the field instead of sending
        // the order.
        save()
        val missing = dialog().listView
        assertEquals("Kundenname", missing.adapter.getItem(0))
        missing.performItemClick(null, 0, 0)
        idle()
        // After the entry is picked, the server still holds the earlier name, so nothing was
        // saved.
        assertEquals("Autohaus Neckar", server(102, "contractorCustomerName").asText())

        input("contractorCustomerName").setText("Autohaus Rems")
        row<View>("targetDate").findViewById<View>(R.id.tv_date).performClick()
        pickDate(activity, LocalDate.of(2025, 3, 15))
        row<View>("targetDate").findViewById<View>(R.id.tv_time).performClick()
        val clock = ShadowDialog.getLatestDialog() as TimePickerDialog
        clock.updateTime(9, 30)
        clock.getButton(BUTTON_POSITIVE).performClick()
        save()
        waitUntil("saved order") { destination(activity) == R.id.orderDetailFragment }
        assertEquals("Autohaus Rems", server(102, "contractorCustomerName").asText())
        // GregorianCalendar counts months from zero, so 2 is the third month picked above; the
        // picked date and time reach the server as one epoch value in local time.
        assertEquals(GregorianCalendar(2025, 2, 15, 9, 30).timeInMillis, server(102, "targetDate").asLong())
        assertEquals("Kundenname" to "Autohaus Rems", rows(R.id.order_header)[1])

        edit(R.id.vehicle)
        input("passengers").setText("12")
        // The passengers field rejects 12 and is left empty, while 3 is accepted.
        assertEquals("", input("passengers").text.toString())
        input("passengers").setText("3")
        input("grossWeightKilograms").setText("1850.5")
        input("licensePlate").setText("ES-NEU 1")
        save()
        waitUntil("saved vehicle") { destination(activity) == R.id.orderDetailFragment }
        // Values are compared as text, so the decimal weight must arrive unrounded.
        assertEquals(listOf("3", "1850.5", "ES-NEU 1"), listOf("passengers", "grossWeightKilograms", "licensePlate").map { server(102, "vehicle").path(it).asText() })
        assertEquals("Kennzeichen" to "ES-NEU 1", rows(R.id.vehicle)[0])
    }

    @Test
    fun clearedOrderOpensReadOnly() {
        open(101)
        edit(R.id.vehicle)
        // For a cleared order the editor still opens, but its inputs are disabled.
        assertFalse(input("licensePlate").isEnabled)
    }

    @Test
    fun remarksAreSaved() {
        open(102)
        tap(R.id.remark_diagnosis)
        remark().setText("Kühlwasser leer")
        press(BUTTON_POSITIVE)
        waitUntil("remark added") { text(R.id.remark_diagnosis) == "Kühlwasser leer" }
        tap(R.id.remark_diagnosis)
        // Reopening the remark shows the saved text for editing.
        assertEquals("Kühlwasser leer", remark().text.toString())
        remark().setText("Kühler undicht")
        press(BUTTON_POSITIVE)
        waitUntil("remark changed") { text(R.id.remark_diagnosis) == "Kühler undicht" }
        val remarks = server(102, "remarks")
        // The edit replaces the first remark instead of adding a second one, so the count stays at
        // 1.
        assertEquals("1 DIAGNOSIS Kühler undicht", "${remarks.size()} ${remarks[0].path("type").asText()} ${remarks[0].path("text").asText()}")
    }

    /**
     * The remark's EditText is the first child of the AlertDialog's custom-view container.
     */
    private fun remark() = dialog().findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText

    @Test
    fun clearanceWithTheContractorsTerms() {
        open(102)
        tap(R.id.b_set_clearance)
        // With terms already set in the contractor's properties, only a confirmation is asked.
        assertEquals(app.getString(R.string.dlg_message_confirm_clearance), dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        press(BUTTON_POSITIVE)
        waitUntil("cleared order") { cleared() }
        // The clearance must reach both the backend and the local database copy.
        assertTrue(server(102, "clearance").asBoolean() && background { app.database.externOrderDao().loadByIdSync(102) }.clearance)
        assertFalse(shown(R.id.b_set_clearance) || shown(R.id.b_delete_order))
    }

    @Test
    fun clearanceAsksForMissingTerms() {
        activity = launch()
        loginAndWaitForOrders(activity)
        // The contractor is replaced by one without acceptance terms before the order is opened.
        app.ownContractor = app.ownContractor!!.copy(properties = null)
        openOrder(activity, 102)
        tap(R.id.b_set_clearance)
        val terms = dialog()
        // Without contractor terms a terms dialog opens; its switch sets mustAccept, and the
        // timeout field opens a list dialog.
        terms.findViewById<View>(R.id.must_accept)!!.findViewById<Switch>(R.id.value).performClick()
        terms.findViewById<View>(R.id.accept_timeout)!!.findViewById<View>(R.id.value).performClick()
        idle()
        // Item 3 of that list is the choice that the assertion below expects to lie about 30
        // minutes ahead.
        dialog().listView.performItemClick(null, 3, 3)
        // The list dialog is now the latest one, so the terms dialog is passed explicitly.
        press(BUTTON_POSITIVE, terms)
        waitUntil("cleared order") { cleared() }
        assertTrue(server(102, "clearance").asBoolean() && server(102, "mustAccept").asBoolean())
        val minutes = (server(102, "acceptTimeout").asLong() - System.currentTimeMillis()) / 60000.0
        // The range leaves up to a minute for time spent between saving and this check.
        assertTrue("timeout in $minutes minutes", minutes in 29.0..30.0)
    }

    @Test
    fun deleteAsksAndRemovesTheOrder() {
        open(102)
        tap(R.id.b_delete_order)
        // Cancelling keeps both the detail screen and the order on the backend.
        press(BUTTON_NEGATIVE)
        assertTrue(destination(activity) == R.id.orderDetailFragment && 102L in backend.orderIds())
        tap(R.id.b_delete_order)
        press(BUTTON_POSITIVE)
        waitUntil("order list") { destination(activity) == R.id.orderListFragment }
        assertFalse(102L in backend.orderIds())
        // After the deletion only 101, 103 and 104 remain in the local database.
        assertEquals(listOf(101L, 103L, 104L), background { app.database.externOrderDao().getAllSync() }.map { it.id })
    }
}
