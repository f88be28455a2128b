/*
 * Exercises library classes one at a time, each built the way a caller would. DataCardView and
 * DateTimeView run in a themed context or a launched activity, and the float input filter and
 * UiUtils are checked directly. A small AbstractApi subclass runs against a MockWebServer, and
 * GeoFabrik's static map URL is checked last. Dialogs are found through ShadowDialog, and dates
 * are confirmed with AppRun's pickDate.
 */
package de.belsara.cargo.externorderlib

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannedString
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.Pair
import de.belsara.androidlib.AbstractApi
import de.belsara.androidlib.ApiResult
import de.belsara.androidlib.BackendException
import de.belsara.androidlib.utils.UiUtils
import de.belsara.cargo.externorderlib.data.model.Contractor
import de.belsara.cargo.externorderlib.ui.view.DataCardView
import de.belsara.cargo.externorderlib.ui.view.DateTimeView
import de.belsara.cargo.externorderlib.ui.view.filter.InputFilterMinMaxFloat
import de.belsara.cargo.externorderlib.util.geo.GeoFabrik
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.util.Calendar
import java.util.Date

/** The library parts that no screen uses, each as a caller uses it. */
@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest : AppRun() {

    /**
     * The views need the app theme's attributes, so they are built in this wrapper; each read
     * makes a new one.
     */
    private val themed get() = ContextThemeWrapper(app, R.style.AppTheme)

    @Test
    fun dataCardViewShowsLabelIconActionsAndChildren() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.title, "@string/version_info").build()
        val card = DataCardView(themed, attrs)
        val label = card.findViewById<TextView>(R.id.label)
        // The string resource given as the title attribute becomes the label text.
        assertEquals(app.getString(R.string.version_info), label.text.toString())
        card.setIconRes(R.drawable.ic_map_128px)
        // setIconRes sets the first of the label's compound drawables.
        assertNotNull(label.compoundDrawables[0])
        val actions = card.findViewById<LinearLayout>(R.id.action_container)
        card.addAction(R.drawable.ic_file_copy_24px) {}
        card.addAction(R.drawable.ic_file_copy_24px) {}
        card.addAction(R.drawable.ic_insert_photo_24px) {}
        // The second add with the same icon adds no button, so three adds give two buttons.
        assertEquals(2, actions.childCount)
        card.removeAction(R.drawable.ic_file_copy_24px)
        // removeAction finds the button by its drawable, which the button keeps as its tag.
        assertEquals(R.drawable.ic_insert_photo_24px, (actions.getChildAt(0) as ImageButton).tag)
        val child = TextView(themed)
        card.addView(child)
        // addView places children into the inner container, not into the card itself.
        assertSame(card.findViewById<FrameLayout>(R.id.container), child.parent)
    }

    @Test
    fun dateTimeViewShowsItsValueAndThePickersChangeIt() {
        val activity = launch()
        val view = DateTimeView(activity)
        // 9:30 on 4 March 2026 shows as 04.03.2026 and 09:30.
        view.dateTime = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 4, 9, 30) }.time
        assertEquals("04.03.2026", view.findViewById<TextView>(R.id.tv_date).text.toString())
        assertEquals("09:30", view.findViewById<TextView>(R.id.tv_time).text.toString())

        view.findViewById<android.view.View>(R.id.b_edit_time).performClick()
        val timeDialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        timeDialog.updateTime(14, 5)
        timeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The test waits for the new time instead of reading it right after the click.
        waitUntil("time") { view.findViewById<TextView>(R.id.tv_time).text.toString() == "14:05" }

        view.findViewById<android.view.View>(R.id.b_edit_date).performClick()
        pickDate(activity, LocalDate.of(2027, 7, 20))
        assertEquals("20.07.2027", view.findViewById<TextView>(R.id.tv_date).text.toString())
        // Picking a new date keeps the earlier chosen time, 14:05.
        assertEquals("14:05", view.findViewById<TextView>(R.id.tv_time).text.toString())

        // West of UTC, the 31st picked while a 30-day month is set.
        inZone("America/New_York") {
            view.dateTime = Date(2026 - 1900, Calendar.APRIL, 30, 9, 30)
            view.findViewById<android.view.View>(R.id.b_edit_date).performClick()
            pickDate(activity, LocalDate.of(2026, 7, 31))
            // The pick arrives as 31 July 00:00 UTC, which is 30 July 20:00 local, yet the value
            // becomes 31 July with 9:30 kept.
            assertEquals(Date(2026 - 1900, Calendar.JULY, 31, 9, 30), view.dateTime)
        }
    }

    @Test
    fun inputFilterMinMaxFloatKeepsOnlyNumbersInRange() {
        // The bounds are passed high first; 2.5 still passes and 25 is refused.
        val filter = InputFilterMinMaxFloat(10f, 0.5f)
        assertNull(filter.filter("5", 0, 1, SpannedString("2."), 2, 2))
        // A refused insert returns an empty string, which drops the typed character.
        assertEquals("", filter.filter("5", 0, 1, SpannedString("2"), 1, 1))
        assertEquals("", filter.filter("x", 0, 1, SpannedString("2"), 1, 1))
        // The first digit of 15, below the range 10 to 100.
        assertNull(InputFilterMinMaxFloat(10f, 100f).filter("1", 0, 1, SpannedString(""), 0, 0))
    }

    @Test
    fun uiUtilsConvertsDensityAndReadsThemeColors() {
        val density = app.resources.displayMetrics.density
        // dpToPx multiplies by the density and truncates; pxToDp divides and truncates.
        assertEquals((7 * density).toInt(), UiUtils.dpToPx(7))
        assertEquals((21 / density).toInt(), UiUtils.pxToDp(21))
        // A theme attribute that points at a color resource resolves to that resource's color.
        assertEquals(app.getColor(R.color.primary), UiUtils.getAttributeColor(themed, R.attr.colorPrimary))
        // The theme holds this one as an inline color, not as a color resource.
        assertEquals(Color.BLACK, UiUtils.getAttributeColor(themed, android.R.attr.panelColorBackground))
    }

    /**
     * Adds nothing to the HTTP client and has one method per request style: an enqueued call
     * parsed into a Contractor and a blocking call that returns the body text.
     */
    private class Client(val url: String) : AbstractApi() {
        override fun configureHttpClient(httpBuilder: OkHttpClient.Builder) {}
        suspend fun contractor() = enqueueAndParseResponse<Contractor>(
            Request.Builder().url(url).build(), mapper.constructType(Contractor::class.java))
        fun content() = executeAndGetContent(Request.Builder().url(url).build())
    }

    @Test
    fun abstractApiEnqueuesAndReadsContent() {
        val server = MockWebServer().apply { start() }
        val client = Client(server.url("/c").toString())
        server.enqueue(MockResponse().setBody("""{"id":7,"companyId":1,"name":"Abschlepp GmbH"}"""))
        // The enqueued path wraps the parsed data in ApiResult.Success.
        val ok = runBlocking { client.contractor() } as ApiResult.Success
        assertEquals("Abschlepp GmbH", ok.data!!.name)
        server.enqueue(MockResponse().setResponseCode(503))
        // A 503 comes back as ApiResult.Error carrying the status, not as a thrown exception.
        assertEquals(503, (runBlocking { client.contractor() } as ApiResult.Error).exception.status)

        server.enqueue(MockResponse().setBody("Protokoll"))
        // executeAndGetContent returns the raw body text.
        assertEquals("Protokoll", background { client.content() })
        server.enqueue(MockResponse().setResponseCode(403).setBody("verboten"))
        // The blocking path throws a BackendException instead, with the status and with the body
        // as apiMessage.
        val error = background { runCatching { client.content() }.exceptionOrNull() } as BackendException
        assertEquals(403, error.status)
        assertEquals("verboten", error.apiMessage)
        server.shutdown()
    }

    @Test
    fun staticMapRouteUrlListsEveryPoint() {
        // toHttpUrl is an extension declared in HttpUrl's companion, so run brings it into scope.
        val url = okhttp3.HttpUrl.Companion.run {
            GeoFabrik.getStaticMapRouteUrl(Pair(52.5, 13.4), Pair(48.1, 11.6)).toHttpUrl()
        }
        // Each point appears as (latitude longitude) in the order given, followed by the color.
        assertEquals("points:(52.5 13.4)(48.1 11.6),color:0000FF", url.queryParameter("path"))
    }
}
