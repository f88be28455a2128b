/*
 * String constants for transmission kinds; ExternVehicle.transmissionType defaults to UNKNOWN from
 * this list.
 */
package de.belsara.cargo.externorderlib.data.model

object TransmissionType {
    const val UNKNOWN = "UNKNOWN"
    const val MANUAL = "MANUAL"
    const val AUTOMATIC = "AUTOMATIC"
    const val AUTOMATIC_DUAL_CLUTCH = "AUTOMATIC_DUAL_CLUTCH"
    const val MANUMATIC = "MANUMATIC"
    const val OTHER = "OTHER"
}
