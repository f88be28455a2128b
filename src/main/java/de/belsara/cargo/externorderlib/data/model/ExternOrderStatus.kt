/*
 * Status strings for an external order, kept as compile-time constants.
 */
package de.belsara.cargo.externorderlib.data.model

object ExternOrderStatus {
    const val CLEARANCE = "CLEARANCE"
    const val NO_CLEARANCE = "NO_CLEARANCE"
    const val ARCHIVED = "ARCHIVED"

}
