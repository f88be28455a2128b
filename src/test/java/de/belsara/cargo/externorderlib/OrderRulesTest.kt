/*
 * Unit tests for three plain helpers, run without Robolectric: the static map URL built by
 * GeoFabrik, the conversion of a geocoder result into a target, and the text built by Summary.
 * Each test feeds literal values straight into the helper and compares the strings it returns.
 */
package de.belsara.cargo.externorderlib

import de.belsara.cargo.externorderlib.data.model.ExternTarget
import de.belsara.cargo.externorderlib.data.model.ExternVehicle
import de.belsara.cargo.externorderlib.util.Summary
import de.belsara.cargo.externorderlib.util.geo.GeoCheckAddress
import de.belsara.cargo.externorderlib.util.geo.GeoCheckResult
import de.belsara.cargo.externorderlib.util.geo.GeoFabrik
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test

class OrderRulesTest {

    @Test
    fun staticMapUrlClampsLargeSizesKeepingTheAspectRatio() {
        val target = ExternTarget(latitude = 48.7784, longitude = 9.177)
        // The URL is parsed with OkHttp's toHttpUrl and only its size parameter is read, so these
        // two cases ignore every other parameter.
        fun size(w: Int, h: Int) = GeoFabrik.getStaticMapUrl(w, h, target, null, null).toHttpUrl().queryParameter("size")
        // Both cases keep the aspect ratio and bring the longer side down to 1500. For 3000x6000
        // the factor is 1/4, giving 750x1500. For 4000x1000 the factor is 0.375, giving 1500x375.
        assertEquals("750x1500", size(3000, 6000))
        assertEquals("1500x375", size(4000, 1000))
        // 304x120 is under the limit, so it passes through unchanged. A zoom of 16 shows up as the
        // zoom parameter, and the center and marker both use the target's coordinates.
        val url = GeoFabrik.getStaticMapUrl(304, 120, target, null, 16).toHttpUrl()
        assertEquals(listOf("304x120", "default", "48.7784,9.177", "16", "48.7784,9.177,redpin,E"),
            listOf("size", "maptype", "center", "zoom", "markers").map { url.queryParameter(it) })
    }

    @Test
    fun geocoderResultBecomesTargetWithTownOverVillageOverCityOverState() {
        // The state is always set, so the call with no town, village or city shows the last
        // fallback.
        fun city(town: String? = null, village: String? = null, city: String? = null) =
            GeoCheckResult(GeoCheckAddress(town = town, village = village, city = city, state = "Baden-Württemberg")).toTarget().city
        // The four cases trace the order of precedence. Town beats village and city, village beats
        // city, city stands alone, and with all three null the state is used.
        assertEquals("Leonberg", city("Leonberg", "Aichwald", "Stuttgart"))
        assertEquals("Aichwald", city(village = "Aichwald", city = "Stuttgart"))
        assertEquals("Stuttgart", city(city = "Stuttgart"))
        assertEquals("Baden-Württemberg", city())
    }

    @Test
    fun summariesJoinTheFilledPartsAndNameWhatIsMissing() {
        assertEquals("Kein Fahrzeug", Summary.buildVehicleSummary(null))
        // The empty model is left out, and the expected text still ends with a separator after the
        // last part.
        assertEquals("S-AB 1234 · VW · blau · ",
            Summary.buildVehicleSummary(ExternVehicle(licensePlate = "S-AB 1234", brand = "VW", model = "", color = "blau")))
        assertEquals("Kein Ort", Summary.buildLocationSummary(null))
        val target = ExternTarget(name = "Autohaus Neckar", street = "Plochinger Straße", houseNumber = "10", zip = "73730", city = "Esslingen")
        assertEquals("Autohaus Neckar · Plochinger Straße 10 · 73730 Esslingen · ", Summary.buildLocationSummary(target))
        // With no zip, the zip-and-city part keeps its joining space. The description appears as a
        // part of its own.
        assertEquals(" Leonberg · Kunde · ", Summary.buildLocationSummary(ExternTarget(city = "Leonberg", description = "Kunde")))
        // The parts are the same as in the summary above, but each one ends with a line break
        // instead of a separator.
        assertEquals("Autohaus Neckar\nPlochinger Straße 10\n73730 Esslingen\n", Summary.buildLocationAddressBlock(target))
    }
}
