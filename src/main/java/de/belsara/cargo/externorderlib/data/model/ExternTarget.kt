package de.belsara.cargo.externorderlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import de.belsara.cargo.externorderlib.data.interfaces.ILocation

/**
 * A target point of an order (see [TargetType]). Every field is optional, so a target can be
 * built empty and filled step by step.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ExternTarget(
    var type: String? = null,
    override var name: String? = null,
    override var description: String? = null,
    override var street: String? = null,
    override var houseNumber: String? = null,
    override var zip: String? = null,
    override var city: String? = null,
    override var region: String? = null,
    override var country: String? = null,
    override var latitude: Double? = null,
    override var longitude: Double? = null
) : ILocation
