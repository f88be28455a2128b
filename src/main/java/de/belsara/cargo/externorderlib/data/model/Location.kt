package de.belsara.cargo.externorderlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import de.belsara.cargo.externorderlib.data.interfaces.ILocation

/**
 * A location of the own contractor, stored in the location table (see MIGRATION_3_4).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Location(
    val id: Long,
    override var name: String? = null,
    override var description: String? = null,
    override var street: String? = null,
    override var houseNumber: String? = null,
    override var zip: String? = null,
    override var city: String? = null,
    override var region: String? = null,
    override var country: String? = null,
    override var latitude: Double? = null,
    override var longitude: Double? = null,
    val regular: Boolean? = null,
    val tags: List<String>? = null,
    val allowedTypes: List<String>? = null,
    val icon: String? = null,
    val picture: ByteArray? = null,
    val additionalInfo: Map<String, Any?>? = null
) : ILocation
