/*
 * Optional contractor settings: every field defaults to null, and unknown JSON keys are ignored.
 */
package de.belsara.cargo.externorderlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ContractorProperties(
    var orderTypes: List<Pair<String,String?>>? = null,
    var mustAccept: Boolean? = null,
    var acceptTimeout: Int? = null
)
