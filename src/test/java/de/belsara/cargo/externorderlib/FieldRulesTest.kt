/*
 * Tests parts that the editor screens use, each built directly or inside a launched MainActivity.
 * It covers the mandatory-field check of ModelFieldListFragment, the range filter for integer
 * input, the date picking of FieldTimestampView and the raw-value-to-label mapping of
 * FieldSelectView. It also checks the round trip of a fully filled ExternOrder through Room. The
 * fragment's private members are reached by reflection, and database calls run through background.
 */
package de.belsara.cargo.externorderlib

import android.os.Looper
import android.text.SpannedString
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import de.belsara.cargo.externorderlib.data.FieldSchemaModel
import de.belsara.cargo.externorderlib.data.ModelSchema
import de.belsara.cargo.externorderlib.data.label.EnumLabelMapper
import de.belsara.cargo.externorderlib.data.model.ContactReference
import de.belsara.cargo.externorderlib.data.model.ExternOrder
import de.belsara.cargo.externorderlib.data.model.ExternRemark
import de.belsara.cargo.externorderlib.data.model.ExternTarget
import de.belsara.cargo.externorderlib.data.model.ExternVehicle
import de.belsara.cargo.externorderlib.data.model.VehicleStatus
import de.belsara.cargo.externorderlib.ui.main.ModelFieldListFragment
import de.belsara.cargo.externorderlib.ui.view.filter.InputFilterMinMaxInt
import de.belsara.cargo.externorderlib.ui.view.model.FieldSelectView
import de.belsara.cargo.externorderlib.ui.view.model.FieldTimestampView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.util.Calendar
import java.util.Date

/** The rules the field editor and the order cache rest on. */
@RunWith(RobolectricTestRunner::class)
class FieldRulesTest : AppRun() {

    @Test
    fun validateListsEmptyMandatoryFields() {
        // Only brand and grossWeightKilograms allow an empty value; the other four fields are
        // mandatory.
        val fields = listOf(FieldSchemaModel("licensePlate", dataType = "varchar"), FieldSchemaModel("model", dataType = "text"),
            FieldSchemaModel("brand", dataType = "varchar", emptyAllowed = true), FieldSchemaModel("odometerKilometers", dataType = "int"),
            FieldSchemaModel("passengers", dataType = "int"), FieldSchemaModel("grossWeightKilograms", dataType = "float", emptyAllowed = true))
        val editor = ModelFieldListFragment().apply { model = ExternVehicle(licensePlate = " ", model = "Golf", odometerKilometers = 0) }
        // schema and entries are private, so they are set by reflection. entries lists the field
        // ids in the order given above.
        for ((name, value) in listOf("schema" to ModelSchema(fields.associateBy { it.id }), "entries" to fields.map { it.id }.toTypedArray()))
            ModelFieldListFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.set(editor, value)
        val validate = ModelFieldListFragment::class.java.getDeclaredMethod("validate").apply { isAccessible = true }
        // The blank plate " " counts as empty, and so does the null passengers value.
        // odometerKilometers 0 counts as filled, brand's null is allowed, and the result follows
        // the entries order.
        assertEquals(listOf("licensePlate", "passengers"), validate.invoke(editor))
    }

    @Test
    fun intFilterKeepsInputInRange() {
        // A null from an InputFilter keeps the typed text. Both filters answer alike, so swapping
        // min and max changes nothing: 1, 5 and 9 pass, while 0, 10, a letter and -5 are refused.
        for (filter in listOf(InputFilterMinMaxInt(1, 9), InputFilterMinMaxInt(9, 1)))
            assertEquals(listOf(true, true, true, false, false, false, false),
                listOf("1", "5", "9", "0", "10", "x", "-5").map { filter.filter(it, 0, it.length, SpannedString(""), 0, 0) == null })
        // "0" typed between the digits of "15" gives 105.
        assertNull(InputFilterMinMaxInt(10, 200).filter("0", 0, 1, SpannedString("15"), 1, 1))
        // The first digit of 15, below the range.
        assertNull(InputFilterMinMaxInt(10, 200).filter("1", 0, 1, SpannedString(""), 0, 0))
    }

    @Test
    fun timestampFieldTakesThePickedDayWestOfUtcAndFromAShortMonth() = inZone("America/New_York") {
        val activity = launch()
        // The Date constructor takes the year minus 1900 and local time, here 30 April 9:30 in New
        // York.
        val field = FieldTimestampView(activity).apply { value = Date(2026 - 1900, Calendar.APRIL, 30, 9, 30) }
        var reported: Date? = null
        field.listener = { reported = it }
        field.findViewById<View>(R.id.tv_date).performClick()
        pickDate(activity, LocalDate.of(2026, 7, 31))
        // The picker hands over 31 July 00:00 UTC, which is 30 July 20:00 in New York. The field
        // still reports 31 July and keeps 9:30, and the 31st is not lost to April having 30 days.
        assertEquals(Date(2026 - 1900, Calendar.JULY, 31, 9, 30), reported)
    }

    @Test
    fun selectShowsLabelsOfRawValues() {
        // Known raw values map to German labels from the resources, and PKW comes back unchanged.
        assertEquals(listOf("Schaltgetriebe", "Diesel", "PKW"), EnumLabelMapper.transform(listOf("MANUAL", "DIESEL", "PKW"), app.resources))
        val select = FieldSelectView(ContextThemeWrapper(app, R.style.AppTheme))
        var picked: String? = null
        select.listener = { picked = it }
        select.valueList = listOf("AUTOMATIC", "ELECTRIC", "LKW")
        select.value = "AUTOMATIC"
        val field = select.findViewById<EditText>(R.id.value)
        // value keeps the raw AUTOMATIC while the text field shows its label.
        assertEquals("AUTOMATIC" to "Automatik", select.value to field.text.toString())
        field.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The choice dialog lists the labels in valueList order.
        assertEquals(listOf("Automatik", "Elektro", "LKW"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        list.performItemClick(null, 1, 1)
        // Choosing row 1 hands the raw ELECTRIC to the listener and to value, while the field
        // shows Elektro.
        assertEquals(listOf("ELECTRIC", "ELECTRIC", "Elektro"), listOf(picked, select.value, field.text.toString()))
    }

    @Test
    fun orderSurvivesTheDatabase() {
        // Every field of the order is set, including the vehicle with its status, two targets, two
        // remarks, both maps and a contact reference, so each of them must survive storage
        // unchanged.
        val order = ExternOrder(4711, "Kunde", "A-1", "K-1", "Dienst", "0711", "a@b.de", "S", "UNFALL", "App", 21,
            Date(1000), Date(2000), Date(3000), Date(4000), Date(5000), Date(6000), 9, 7, Date(7000), "unterwegs", "CLEARANCE",
            ExternVehicle("VW", "WVW1", "blau", "Delle", "Kombi", "Fritz", 1850.5f, "S-X 1", "Golf", 84210, "DIESEL", Date(8000),
                "MANUAL", "VAN", 3, VehicleStatus(isMovingVehicle = true, keyAvailable = false)),
            mutableListOf(ExternTarget("SERVICE_POINT", street = "Königstraße", latitude = 48.7), ExternTarget("DELIVERY_POINT", city = "Ulm")),
            mutableListOf(ExternRemark("DIAGNOSIS", "Batterie"), ExternRemark("SHORTREPORT", "erledigt")), true, mapOf("km" to 12),
            mapOf("portal" to "x"), "ACCEPTED", "Fritz", true, Date(9000), "t", listOf(ContactReference(22, "DRIVER", "ACTIVE")),
            Date(10000), "DELIVERY_POINT")
        // A second order with a mostly empty vehicle and empty target and remark lists.
        val other = order.copy(id = 4712, vehicle = ExternVehicle(brand = "Opel"), targets = mutableListOf(), remarks = mutableListOf())
        val dao = app.database.externOrderDao()
        background { dao.insertAll(order, other) }
        // Data class equality means every field came back exactly as stored.
        assertEquals(order, background { dao.loadByIdSync(4711) })
        // The rows are sorted by id here, so the check does not rest on the order getAllSync
        // returns.
        assertEquals(listOf(order, other), background { dao.getAllSync() }.sortedBy { it.id })
    }
}
