/*
 * String constants naming five kinds of target point, with a proposed delivery point kept as its
 * own kind.
 */
package de.belsara.cargo.externorderlib.data.model

object TargetType {
    const val DELIVERY_POINT = "DELIVERY_POINT"
    const val STORE_POINT = "STORE_POINT"
    const val LOADING_POINT = "LOADING_POINT"
    const val SERVICE_POINT = "SERVICE_POINT"
    const val PROPOSED_DELIVERY_POINT = "PROPOSED_DELIVERY_POINT"
}
