/*
 * Carries one result of an external order: its type, optional status and timestamp, coordinates,
 * and file content with a thumbnail.
 */
package de.belsara.cargo.externorderlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import de.belsara.cargo.externorderlib.data.interfaces.ICoordinates
import java.util.Date

/**
 * Unknown JSON fields are skipped, and only latitude and longitude, from ICoordinates, can change
 * after construction.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ExternOrderResult(
    val id: Long,
    val lastmodified: Date,
    val type: String,
    val status: String? = null,
    val orderId: Long? = null,
    val externOrderId: Long,
    val timestamp: Date? = null,
    override var latitude: Double? = null,
    override var longitude: Double? = null,
    val content: ByteArray? = null,
    val filename: String? = null,
    val thumbnail: ByteArray? = null
) : ICoordinates
