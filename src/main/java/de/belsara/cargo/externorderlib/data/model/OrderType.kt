/*
 * Lists the order kinds as plain string constants rather than an enum, so callers store and
 * compare them as strings.
 */
package de.belsara.cargo.externorderlib.data.model

object OrderType {
    const val HOL_UND_BRINGDIENST = "HOL_UND_BRINGDIENST"
    const val PANNE = "PANNE"
    const val UNFALL = "UNFALL"
    const val LACKFAHRT = "LACKFAHRT"
    const val FALSCHPARKER = "FALSCHPARKER"
    const val VERBRINGUNGSFAHRT = "VERBRINGUNGSFAHRT"
    const val UEBERFUEHRUNG = "UEBERFUEHRUNG"
}
