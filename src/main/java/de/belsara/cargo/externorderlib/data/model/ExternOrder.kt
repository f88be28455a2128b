/*
 * Holds one external order as a mutable, Jackson-mapped record: contractor and customer details,
 * order type, scheduling dates with min/max bounds, status and acceptance state, the vehicle,
 * target and remark lists, contact references and free-form metadata maps.
 */
package de.belsara.cargo.externorderlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.util.Date

/**
 * Unknown JSON properties are skipped rather than failing the read. Only userId and contractorId
 * have no default, so every construction must supply them. targetDate and createdDate default to
 * the moment the object is built, and orderType defaults to OrderType.PANNE.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ExternOrder(
    val id: Long? = null,
    var contractorCustomerName: String? = null,
    var contractorOrderNumber: String? = null,
    var contractorCustomerNumber: String? = null,
    var contractorName: String? = null,
    var contractorCustomerPhone: String? = null,
    var emailStatusUpdate: String? = null,
    var branch: String? = null,
    var orderType: String? = OrderType.PANNE,
    var source: String? = null,
    var userId: Long,
    var targetDate:Date? = Date(),
    var minTargetDate:Date? = null,
    var maxTargetDate: Date? = null,
    var endDate: Date? = null,
    var minEndDate:Date? = null,
    var maxEndDate: Date? = null,
    var orderId: Long? = null,
    var contractorId: Long,
    var createdDate: Date? = Date(),
    var statusDetails: String? = null,
    var status: String? = null,
    var vehicle: ExternVehicle = ExternVehicle(),
    var targets: MutableList<ExternTarget> = arrayListOf(),
    var remarks: MutableList<ExternRemark> = arrayListOf(),
    var clearance: Boolean = false,
    var resultContainer: Map<String,Any>? = null,
    var sourceMetadata: Map<String, Any>? = null,
    var acceptStatus: String? = null,
    var acceptStatusDetails: String? = null,
    var mustAccept:Boolean = false,
    var acceptTimeout: Date? = null,
    var accessToken: String? = null,
    var contactReferences: List<ContactReference> = arrayListOf(),
    var eta: Date? = null,
    var etaDestination: String? = null
)
