/*
 * Holds a User linked to a contractorId, with optional company, branch and last-modified date, for
 * JSON binding.
 */
package de.belsara.cargo.externorderlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
data class ContractorUser (
    var id: Long,
    var companyId: Long? = null,
    var lastmodified: Date? = null,
    var contractorId: Long,
    var branchId: Long? = null,
    var user: User
)
