/*
 * Carries optional vehicle condition flags for Jackson mapping, each left null when unknown.
 */
package de.belsara.cargo.externorderlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

/**
 * Null flags are dropped when serialized, so an unset flag stays distinct from an explicit false.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class VehicleStatus(
    var isBurntVehicle: Boolean? = null,
    var isLoadedVehicle: Boolean? = null,
    var isMovingVehicle: Boolean? = null,
    var isTrailerAttached: Boolean? = null,
    var needsCrane: Boolean? = null,
    var keyAvailable: Boolean? = null,
    var locationCleaningNeeded: Boolean? = null
)
