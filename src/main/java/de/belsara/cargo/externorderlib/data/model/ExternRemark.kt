/*
 * A typed text remark, bound from JSON with unknown fields ignored.
 */
package de.belsara.cargo.externorderlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ExternRemark (
    var type: String,
    var text: String
)
