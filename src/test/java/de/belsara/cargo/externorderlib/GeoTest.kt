/*
 * Tests two helpers behind the target screen: which address fields GeoCoder.geoCheck puts into its
 * search request, and when Geo.isValidLocation accepts a target's coordinates. The geocoder is
 * found through the system property geocoder.url, which this test points at a MockWebServer.
 */
package de.belsara.cargo.externorderlib

import de.belsara.cargo.externorderlib.data.model.ExternTarget
import de.belsara.cargo.externorderlib.util.geo.Geo
import de.belsara.cargo.externorderlib.util.geo.GeoCoder
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules under the target screen's address search and marker. */
@RunWith(RobolectricTestRunner::class)
class GeoTest : AppRun() {

    @Test
    fun geoCheckSendsOnlyTheFilledAddressFields() {
        val server = MockWebServer().apply { start() }
        System.setProperty("geocoder.url", server.url("/geocoding").toString())
        // Answers with an empty result list, waits for the request and returns its query
        // parameters other than format and addressdetails.
        fun query(target: ExternTarget): Map<String, String?> {
            server.enqueue(MockResponse().setBody("[]"))
            GeoCoder().geoCheck(target)
            val url = server.takeRequest().requestUrl!!
            assertEquals("/geocoding/search", url.encodedPath)
            return url.queryParameterNames.minus(setOf("format", "addressdetails")).associateWith { url.queryParameter(it) }
        }
        // The house number goes before the street in a single street parameter, and the blank city
        // is left out.
        assertEquals(mapOf("street" to "28 Königstraße", "postalcode" to "70173"),
            query(ExternTarget(street = "Königstraße", houseNumber = "28", zip = "70173", city = " ")))
        // An empty zip is left out, while city is sent.
        assertEquals(mapOf("street" to " Hauptstraße", "city" to "Leonberg"),
            query(ExternTarget(street = "Hauptstraße", zip = "", city = "Leonberg")))
        // An empty street drops the street parameter even when a house number is given, leaving
        // only postalcode.
        assertEquals(mapOf("postalcode" to "73773"), query(ExternTarget(street = "", houseNumber = "12", zip = "73773")))
        server.shutdown()
    }

    @Test
    fun aLocationIsValidOnlyWithBothCoordinatesSetAndNonZero() {
        val targets = listOf(ExternTarget(latitude = 48.7, longitude = 9.1), ExternTarget(latitude = 48.7),
            ExternTarget(longitude = 9.1), ExternTarget(latitude = 0.0, longitude = 9.1), ExternTarget(latitude = 48.7, longitude = 0.0), null)
        // Only the first target, with both coordinates set and non-zero, is valid. A missing or
        // 0.0 coordinate, or a null target, fails.
        assertEquals(listOf(true, false, false, false, false, false), targets.map { Geo.isValidLocation(it) })
    }
}
