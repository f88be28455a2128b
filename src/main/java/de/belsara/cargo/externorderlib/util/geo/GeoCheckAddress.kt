/*
 * Receives an address object from a JSON geo lookup through Jackson. Every field is a nullable
 * String that defaults to null, so any subset of keys can be read into it. Snake_case keys are
 * mapped through @JsonProperty.
 */
package de.belsara.cargo.externorderlib.util.geo

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keys with no matching property are skipped instead of failing the parse. Any of the four alias
 * keys fills addressName.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class GeoCheckAddress(
    @JsonAlias("address29", "car_repair", "car", "shop")
    var addressName: String? = null,
    var city: String? = null,
    var village: String? = null,
    var town: String? = null,
    @JsonProperty("city_district")
    var cityDistrict: String? = null,
    var construction: String? = null,
    var continent: String? = null,
    var country: String? = null,
    var road: String? = null,
    @JsonProperty("country_code")
    var countryCode: String? = null,
    @JsonProperty("house_number")
    var houseNumber: String? = null,
    var neighbourhood: String? = null,
    var postcode: String? = null,
    @JsonProperty("public_building")
    var publicBuilding: String? = null,
    var state: String? = null,
    var suburb: String? = null
)
