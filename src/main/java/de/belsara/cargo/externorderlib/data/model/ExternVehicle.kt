/*
 * Holds one vehicle of an external order as a mutable bean with every field nullable. Type fields
 * are plain strings with defaults: "UNKNOWN" propulsion, TransmissionType.UNKNOWN and
 * VehicleType.PKW. The status field is typed VehicleStatus instead.
 */
package de.belsara.cargo.externorderlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.util.Date

/**
 * Unknown JSON properties are skipped when deserializing instead of causing an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ExternVehicle(

    var brand: String? = null,
    var chassisNumber: String? = null,
    var color: String? = null,
    var comment: String? = null,
    var description: String? = null,
    var driver: String? = null,
    var grossWeightKilograms: Float? = null,
    var licensePlate: String? = null,
    var model: String? = null,
    var odometerKilometers: Int? = null,
    var propulsionType: String? = "UNKNOWN",
    var registrationDate: Date? = null,
    var transmissionType: String? = TransmissionType.UNKNOWN,
    var vehicleType: String? = VehicleType.PKW,
    var passengers: Int? = null,
    var status: VehicleStatus? = null,
)
