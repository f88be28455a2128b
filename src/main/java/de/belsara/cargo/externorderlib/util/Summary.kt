/*
 * Builds text summaries of a vehicle or location by appending non-empty parts, each followed by a
 * separator, and returns a fixed placeholder when the object is null.
 */
package de.belsara.cargo.externorderlib.util

import de.belsara.cargo.externorderlib.data.interfaces.ILocation
import de.belsara.cargo.externorderlib.data.model.ExternVehicle

/**
 * convenience summary methods.
 */
object Summary {
    private const val SEPARATOR = " · "

    fun buildVehicleSummary(vehicle: ExternVehicle?): String {
        vehicle ?: return "Kein Fahrzeug"
        val builder = StringBuilder()
        // Every kept part gets a trailing separator, so only plate P and brand B give "P · B · ".
        val append: (String?) -> Unit = {
            if (!it.isNullOrEmpty()) {
                builder.append(it).append(SEPARATOR)
            }
        }
        vehicle.run {
            append(licensePlate)
            append(brand)
            append(model)
            append(color)
        }
        return builder.toString()
    }

    @JvmOverloads
    fun buildLocationSummary(location: ILocation?, sep: String? = null): String {
        location ?: return "Kein Ort"
        val builder = StringBuilder()
        val separtor = sep ?: SEPARATOR
        val append: (String) -> Unit = {
            if (it.isNotBlank()) { // skip all blank entries
                builder.append(it).append(separtor)
            }
        }
        location.run {
            append(name ?: "")
            // Parts are joined by a space first; if both are null the lone space is blank and
            // skipped.
            append("${street ?: ""} ${houseNumber ?: ""}")
            append("${zip ?: ""} ${city ?: ""}")
            append(description ?: "")
        }
        return builder.toString()
    }

    fun buildLocationAddressBlock(location: ILocation?): String {
        // A newline separator puts each part on its own line, ending with a newline.
        return buildLocationSummary(location, "\n")
    }
}
