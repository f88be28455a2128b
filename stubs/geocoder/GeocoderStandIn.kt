// Stand-in for the geocoder (Nominatim-style /search and /reverse behind GeoCoder.kt), used by the tests and the app's start command.
package stubs.geocoder

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * A small geocoder answering from the address list in [addressFile] (Jackson trees in the JSON
 * form it serves). Base URL: [url], to which the app appends `/search` or `/reverse`.
 */
class GeocoderStandIn(addressFile: File = File("stubs/geocoder/addresses.json")) {
    private val mapper = jacksonObjectMapper()
    private val addresses: List<ObjectNode> =
        mapper.readTree(addressFile).path("addresses").map { it as ObjectNode }
    private val server = MockWebServer()

    fun start(port: Int = 0) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                try {
                    handle(request)
                } catch (e: Exception) {
                    error(500, "internal error: ${e.message}")
                }
        }
        server.start(port)
    }

    /** The base URL replacing the app's geocoder URL, e.g. `http://localhost:8081/geocoding`. */
    fun url(): String = "http://${server.hostName}:${server.port}$BASE"

    fun shutdown() = server.shutdown()

    // ---------------------------------------------------------------------------------------------

    private fun json(body: JsonNode) = MockResponse().setResponseCode(200)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(mapper.writeValueAsString(body))

    private fun error(code: Int, message: String) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(mapper.writeValueAsString(mapOf("error" to message)))

    private class BadRequest(message: String) : Exception(message)

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return error(400, "no url")
        val path = url.encodedPath.trimEnd('/')
        if (request.method != "GET" && path in setOf("$BASE/search", "$BASE/reverse")) {
            return error(405, "method not allowed")
        }
        return try {
            when (path) {
                "$BASE/search" -> search(url)
                "$BASE/reverse" -> reverse(url)
                else -> error(404, "not found")
            }
        } catch (e: BadRequest) {
            error(400, e.message ?: "bad request")
        }
    }

    /**
     * Only json and jsonv2 pass, and both get the same stored entries unchanged, while a missing
     * or other format gives 400; Nominatim also serves xml, geojson and geocodejson, and its
     * jsonv2 output differs from json (category in place of class, plus place_rank).
     */
    private fun checkFormat(url: HttpUrl) {
        val format = url.queryParameter("format")
        if (format != "json" && format != "jsonv2") throw BadRequest("format must be json or jsonv2")
    }

    private fun coordinate(text: String?, name: String, limit: Double): Double {
        val value = text?.trim()?.toDoubleOrNull() ?: throw BadRequest("$name missing or not a number")
        if (value < -limit || value > limit) throw BadRequest("$name out of range")
        return value
    }

    private fun search(url: HttpUrl): MockResponse {
        checkFormat(url)
        val limit = url.queryParameter("limit")?.let {
            it.toIntOrNull()?.takeIf { n -> n in 1..50 } ?: throw BadRequest("limit must be 1..50")
        } ?: 10
        val q = url.queryParameter("q")
        val street = url.queryParameter("street")
        val city = url.queryParameter("city")
        val postalcode = url.queryParameter("postalcode")
        val structured = listOf(street, city, postalcode).any { it != null }
        if (q != null && structured) throw BadRequest("q cannot be combined with structured parameters")
        val found = if (q != null) freeText(q) else if (structured) structured(street, city, postalcode)
        else throw BadRequest("nothing to search for")
        val list = mapper.createArrayNode()
        found.take(limit).forEach { list.add(it) }
        return json(list)
    }

    /** Structured search: every given parameter must match (case-insensitive). */
    private fun structured(street: String?, city: String?, postalcode: String?): List<ObjectNode> {
        if (listOf(street, city, postalcode).all { it.isNullOrBlank() }) throw BadRequest("empty search")
        var houseNumber: String? = null
        var road: String? = null
        if (!street.isNullOrBlank()) {
            // The app sends "<house number> <street>", or " <street>" without a house number.
            val trimmed = street.trim()
            val space = trimmed.indexOf(' ')
            if (!street.startsWith(" ") && space > 0 && trimmed[0].isDigit()) {
                houseNumber = trimmed.substring(0, space)
                road = trimmed.substring(space + 1).trim()
            } else {
                road = trimmed
            }
        }
        return addresses.filter { entry ->
            val a = entry.path("address")
            (road == null || a.text("road").equals(road, ignoreCase = true)) &&
                (houseNumber == null || a.text("house_number").equals(houseNumber, ignoreCase = true)) &&
                (city.isNullOrBlank() || cityNames(a).any { it.equals(city.trim(), ignoreCase = true) }) &&
                (postalcode.isNullOrBlank() || a.text("postcode").equals(postalcode.trim(), ignoreCase = true))
        }.sortedByDescending { it.path("importance").asDouble() }
    }

    /** city, town or village; the state only when the address has none of them. */
    private fun cityNames(a: JsonNode): List<String> {
        val names = listOf("city", "town", "village").mapNotNull { a.text(it) }
        return names.ifEmpty { listOfNotNull(a.text("state")) }
    }

    /**
     * Free text. "<category> um [lat,lon]" returns the places of that category (Autowerkstatt:
     * car_repair, Autohaus: car) nearest first; other text is matched against the display names.
     */
    private fun freeText(q: String): List<ObjectNode> {
        if (q.isBlank()) throw BadRequest("empty q")
        val near = NEAR.matchEntire(q.trim())
        if (near != null) {
            val what = near.groupValues[1].trim()
            val lat = coordinate(near.groupValues[2], "latitude", 90.0)
            val lon = coordinate(near.groupValues[3], "longitude", 180.0)
            val key = CATEGORIES[what.lowercase()]
            val matches = if (key != null) addresses.filter { it.path("address").hasNonNull(key) }
            else addresses.filter { it.text("display_name")?.contains(what, ignoreCase = true) == true }
            return matches.sortedBy { distance(lat, lon, it) }
        }
        val words = q.trim().split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
        return addresses.filter { entry ->
            val name = entry.text("display_name") ?: ""
            words.all { name.contains(it, ignoreCase = true) }
        }.sortedByDescending { it.path("importance").asDouble() }
    }

    private fun reverse(url: HttpUrl): MockResponse {
        checkFormat(url)
        val lat = coordinate(url.queryParameter("lat"), "lat", 90.0)
        val lon = coordinate(url.queryParameter("lon"), "lon", 180.0)
        // Returns the nearest listed entry however far away it lies, so only an empty address list
        // gives "Unable to geocode"; Nominatim gives that error when no object lies near the
        // point.
        val nearest = addresses.minByOrNull { distance(lat, lon, it) } ?: return error(404, "Unable to geocode")
        return json(nearest)
    }

    private fun JsonNode.text(field: String): String? = get(field)?.takeIf { !it.isNull }?.asText()

    companion object {
        private const val BASE = "/geocoding"
        private val NEAR = Regex("^(.*?)\\s+um\\s+\\[\\s*([^,\\]]+)\\s*,\\s*([^\\]]+)\\s*]$")
        private val CATEGORIES = mapOf("autowerkstatt" to "car_repair", "autohaus" to "car")

        /** Great-circle distance in metres from (lat, lon) to the entry's coordinates. */
        private fun distance(lat: Double, lon: Double, entry: JsonNode): Double {
            val lat2 = entry.path("lat").asText().toDouble()
            val lon2 = entry.path("lon").asText().toDouble()
            val dLat = Math.toRadians(lat2 - lat)
            val dLon = Math.toRadians(lon2 - lon)
            val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
            return 2 * 6_371_000.0 * asin(sqrt(h))
        }
    }
}

/** Starts the geocoder stand-in on args[0] (default 8081), prints its base URL and blocks. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8081
    val standIn = GeocoderStandIn()
    standIn.start(port)
    println("Geocoder stand-in: ${standIn.url()}")
    Thread.currentThread().join()
}
