/*
 * String constants naming the six result kinds, from ETA and position to remarks.
 */
package de.belsara.cargo.externorderlib.data.model

object ResultType {
    const val ETA = "ETA"
    const val POSITION = "POSITION"
    const val STATUS = "STATUS"
    const val IMAGE = "IMAGE"
    const val DOCUMENT = "DOCUMENT"
    const val REMARK = "REMARK"
}
