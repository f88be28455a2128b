/*
 * Collects fixed vehicle type codes as string constants, each value equal to its own name.
 */
package de.belsara.cargo.externorderlib.data.model

/**
 * As const val, each value is inlined at compile time wherever it is used.
 */
object VehicleType {
    const val BOOT = "BOOT"
    const val FLUGZEUG = "FLUGZEUG"
    const val LKW = "LKW"
    const val VAN = "VAN"
    const val PKW = "PKW"
    const val MOTORRAD = "MOTORRAD"
    const val MOTORRAD_MIT_BEIWAGEN = "MOTORRAD_MIT_BEIWAGEN"
    const val BUS = "BUS"
    const val WOHNMOBIL = "WOHNMOBIL"
    const val WOHNWAGEN = "WOHNWAGEN"
    const val ANHAENGER = "ANHAENGER"
    const val BOOTSANHAENGER = "BOOTSANHAENGER"
    const val SUV = "SUV"
    const val ANHAENGER_MIT_BOOT = "ANHAENGER_MIT_BOOT"
}
