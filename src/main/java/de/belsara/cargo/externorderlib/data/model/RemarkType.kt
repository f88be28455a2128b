/*
 * Plain string constants for the two remark kinds, rather than an enum.
 */
package de.belsara.cargo.externorderlib.data.model

object RemarkType {
    const val DIAGNOSIS = "DIAGNOSIS"
    const val SHORTREPORT = "SHORTREPORT"
}
