package de.belsara.cargo.externorderlib.util.geo

import android.util.Log

import com.fasterxml.jackson.databind.type.CollectionType

import de.belsara.androidlib.AbstractApi
import de.belsara.androidlib.BackendException
import de.belsara.cargo.externorderlib.data.model.ExternTarget

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * This is a client for calling the geofabrik.de API for geocoding services.
 * It holds several methods to call, parse and pass on the API data.
 */
class GeoCoder : AbstractApi() {

    /**
     * Structured search built only from the address fields that are filled. Blank fields are left
     * out, so an empty target sends only the format options.
     */
    fun geoCheck(target: ExternTarget): List<GeoCheckResult> {
        val httpUrl = geocoderUrl.toHttpUrl().newBuilder().addPathSegment("search")
            .addQueryParameter("format", "jsonv2")
            .addQueryParameter("addressdetails", "1")
        if (!target.street.isNullOrBlank()) {
            // With no house number the value starts with a space, e.g. " Main Street".
            httpUrl.addQueryParameter("street", "${target.houseNumber ?: ""} ${target.street}")
        }
        if (!target.city.isNullOrBlank()) {
            httpUrl.addQueryParameter("city", target.city)
        }
        if (!target.zip.isNullOrBlank()) {
            httpUrl.addQueryParameter("postalcode", target.zip)
        }
        val request = Request.Builder().url(httpUrl.build()).build()
        val collectedType: CollectionType? = mapper.typeFactory
            .constructCollectionType(MutableList::class.java, GeoCheckResult::class.java)
        // A null parse result fails here with NullPointerException rather than returning an empty
        // list.
        return executeAndParseResponse(request, collectedType)!!
    }

    /**
     * Gets the address for the Point described by the given coordinates. The API used is nominatim
     *
     * @param latitude  the latitude
     * @param longitude the longitude
     * @return the corresponding target address
     */
    @Throws(BackendException::class)
    fun reverseGeoCheck(latitude: Double, longitude: Double): GeoCheckResult {
        Log.i(TAG, "reverseGeoCheck")
        // Uses the plain json format, unlike the jsonv2 searches, and parses a single object
        // rather than a list.
        val httpUrl = geocoderUrl.toHttpUrl().newBuilder().addPathSegment("reverse")
            .addQueryParameter("format", "json")
            .addQueryParameter("addressdetails", "1")
            .addQueryParameter("lat", latitude.toString())
            .addQueryParameter("lon", longitude.toString())

        val request = Request.Builder().url(httpUrl.build()).build()
        return executeAndParseResponse(request, mapper.constructType(GeoCheckResult::class.java))!!
    }

    /**
     * Searches for a location with the given query near around latitude, longitude.
     *
     * @param place     a search text which describes a place or an Address
     * @param latitude  the latitude of the searches center
     * @param longitude the longitude of the searches center
     * @return a list of found locations
     */
    @Throws(BackendException::class)
    fun searchPlaces(place: String, latitude: Double, longitude: Double): List<GeoCheckResult> {
        val httpUrl = geocoderUrl.toHttpUrl().newBuilder().addPathSegment("search")
            .addQueryParameter("format", "jsonv2")
            .addQueryParameter("addressdetails", "1")
            .addQueryParameter("limit", "20")
            .addQueryParameter("q", "$place um [$latitude,$longitude]")

        val request = Request.Builder().url(httpUrl.build()).build()
        return executeAndParseResponse(
            request,
            mapper.typeFactory.constructCollectionLikeType(
                MutableList::class.java,
                GeoCheckResult::class.java
            )
        )!!
    }

    override fun configureHttpClient(httpBuilder: OkHttpClient.Builder) {
        // nothing to configure
    }

    companion object {

        private const val TAG = "GeoCoder"

        private const val NOMINATIM_URL = "https://geocoding.geofabrik.de/YOUR_GEOCODING_KEY"

        /**
         * The system property "geocoder.url", when set, replaces [NOMINATIM_URL] (runs and tests
         * point it at the geocoder stand-in).
         */
        private val geocoderUrl: String
            get() = System.getProperty("geocoder.url") ?: NOMINATIM_URL

        /**
         * Converts in the same order. An empty list gives an empty list.
         */
        fun toTarget(list: List<GeoCheckResult>): List<ExternTarget> {
            val targets = mutableListOf<ExternTarget>()
            list.forEach { targets.add(it.toTarget()) }
            return targets
        }
    }
}
