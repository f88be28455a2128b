/*
 * Jackson-mapped contractor record that ignores unknown JSON keys. lastUpdpate defaults to the
 * time the object is built, not to a stored value.
 */
package de.belsara.cargo.externorderlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
data class Contractor(
    var id: Long,
    var companyId: Long,
    var name: String,
    var properties: HashMap<String, Any>? = null,
    var type: String? = null,
    var lastUpdpate: Date = Date()
)
