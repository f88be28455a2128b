/*
 * Holds one geocoder hit that Jackson fills from JSON, skipping unknown keys and mapping the
 * "class", "display_name" and "osm_type" keys to fields. toTarget turns it into an ExternTarget.
 */
package de.belsara.cargo.externorderlib.util.geo

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import de.belsara.cargo.externorderlib.data.model.ExternTarget

/**
 * This POJO is a model for the returned data of a geo-check of the geofabrik.de API.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class GeoCheckResult(
    var address: GeoCheckAddress? = null,
    @JsonProperty("class") var nodeClass: String? = null,
    @JsonProperty("display_name") var displayName: String? = null,
    var importance: Float? = null,
    var lat: String? = null,
    var lon: String? = null,
    @JsonProperty("osm_type") var osmType: String? = null
) {
    fun toTarget(): ExternTarget {
        val extTarget = ExternTarget()
        extTarget.name = this.address?.addressName
        extTarget.street = this.address?.road
        // City is set by the last non-empty value among state, city, village and town. For
        // example, city "A" and town "B" give "B". If all four are null or empty, city is left as
        // ExternTarget created it.
        if (this.address?.state.isNullOrEmpty().not()) {
            extTarget.city = this.address?.state
        }
        if (this.address?.city.isNullOrEmpty().not()) {
            extTarget.city = this.address?.city
        }
        if (this.address?.village.isNullOrEmpty().not()) {
            extTarget.city = this.address?.village
        }
        if (this.address?.town.isNullOrEmpty().not()) {
            extTarget.city = this.address?.town
        }
        extTarget.houseNumber = this.address?.houseNumber
        extTarget.zip = this.address?.postcode
        this.lat?.let { extTarget.latitude = it.toDouble() }
        this.lon?.let { extTarget.longitude = it.toDouble() }

        return extTarget
    }
}
