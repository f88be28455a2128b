/*
 * Builds geofabrik static-map URLs and osmdroid tile sources. The ExternTarget overload of
 * getStaticMapUrl limits the size to 1500 pixels per side and passes "lat,lon" to the String
 * overload, which adds the center, size, zoom and a marker at that center. getStaticMapRouteUrl
 * turns coordinate pairs into a path parameter, and getTileSource picks a tile server by a MapType
 * value.
 */
package de.belsara.cargo.externorderlib.util.geo

import androidx.core.util.Pair

import de.belsara.cargo.externorderlib.data.model.ExternTarget

import okhttp3.HttpUrl.Companion.toHttpUrl

import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.tileprovider.tilesource.XYTileSource

object GeoFabrik {
    /*
     * StaticMap
     */
    const val STATIC_MAP_URL = "https://staticmap.geofabrik.de/YOUR_MAP_KEY"

    /*
     * TileSource
     */
    const val TILE_SIZE_PIXELS = 256
    const val ZOOM_MIN_LEVEL = 3
    const val ZOOM_MAX_LEVEL = 18
    const val TILE_URL_GER = "https://tile.geofabrik.de/YOUR_GER_TILE_KEY/"
    const val TILE_URL_INT = "https://tile.geofabrik.de/YOUR_MAP_KEY/"
    const val IMAGE_FILE_NAME_ENDING = ".png"

    /*
     * ImageFormatting
     */

    private const val MAX_IMAGE_HEIGHT = 1500
    private const val MAX_IMAGE_WIDTH = 1500

    fun getStaticMapUrl(width: Int, height: Int, markerLocation: ExternTarget, maptype: String?, zoom: Int?): String {

        var mapMaxWidth = width
        var mapMaxHeight = height
        val realMapType = maptype ?: "default"
        val realZoomLevel = zoom ?: 14
        // Width is clamped first, then height, and each step scales the other side by the same
        // factor. So 3000x1000 becomes 1500x500, and 1000x3000 passes the width check and becomes
        // 500x1500. toInt truncates, so a pixel can be lost.
        if (mapMaxWidth > MAX_IMAGE_WIDTH) {
            val factor = MAX_IMAGE_WIDTH / mapMaxWidth.toFloat()
            mapMaxWidth = MAX_IMAGE_WIDTH
            mapMaxHeight = (mapMaxHeight * factor).toInt()
        }
        if (mapMaxHeight > MAX_IMAGE_HEIGHT) {
            val factor = MAX_IMAGE_HEIGHT / mapMaxHeight.toFloat()
            mapMaxHeight = MAX_IMAGE_HEIGHT
            mapMaxWidth = (mapMaxWidth * factor).toInt()
        }

        val coords = markerLocation.latitude.toString() + "," + markerLocation.longitude
        return getStaticMapUrl(mapMaxWidth, mapMaxHeight, coords, realMapType, realZoomLevel)
    }

    /**
     * A null maptype becomes "default" and a null zoom becomes 14. Markers is added as already
     * encoded, so coords and its suffix enter the query as written.
     */
    fun getStaticMapUrl(width: Int, height: Int, coords: String, maptype: String?, zoom: Int?): String {
        val realMapType = maptype ?: "default"
        val realZoomLevel = zoom ?: 14
        val httpUrl = STATIC_MAP_URL.toHttpUrl().newBuilder()
            .addQueryParameter("maptype", realMapType)
            .addQueryParameter("center", coords)
            .addQueryParameter("size", "$width" + "x" + height)
            .addQueryParameter("zoom", realZoomLevel.toString())
            .addEncodedQueryParameter("markers", "$coords,redpin,E")

        return httpUrl.build().toString()
    }

    fun getStaticMapRouteUrl(vararg coords: Pair<Double, Double>): String {
        val httpUrl = STATIC_MAP_URL.toHttpUrl().newBuilder()
        var points = "points:"
        // Pairs are joined with no separator, so (1.0,2.0) and (3.0,4.0) give "points:(1.0
        // 2.0)(3.0 4.0)". With no pairs the string stays "points:".
        for (coord in coords) {
            points += "(" + coord.first + " " + coord.second + ")"
        }
        points += ",color:0000FF"
        return httpUrl.addQueryParameter("path", points).build().toString()
    }

    fun getTileSource(type: String): ITileSource {

        // Any value other than INTERNATIONAL, unknown strings included, gets the German tile
        // server.
        if (type == MapType.INTERNATIONAL) {
            return XYTileSource("Internationale OpenStreetMap Karte", ZOOM_MIN_LEVEL, ZOOM_MAX_LEVEL, TILE_SIZE_PIXELS, IMAGE_FILE_NAME_ENDING, arrayOf(TILE_URL_INT))
        } else {
            return XYTileSource("Deutsche OpenStreetMap Karte", ZOOM_MIN_LEVEL, ZOOM_MAX_LEVEL, TILE_SIZE_PIXELS, IMAGE_FILE_NAME_ENDING, arrayOf(TILE_URL_GER))
        }
    }

    object MapType {
        const val GERMAN = "GERMAN"
        const val INTERNATIONAL = "INTERNATIONAL"
    }
}
