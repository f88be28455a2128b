/*
 * Holds a Jackson-mapped user record in which only id and companyId lack defaults; unknown JSON
 * properties are skipped.
 */
package de.belsara.cargo.externorderlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
data class User(
    var id: Long,
    var companyId:  Long,
    var lastmodified: Date? = null,
    var identity: String? = null,
    var displayName: String? = null,
    var lastName: String? = null,
    var foreName: String? = null,
    var isOnline: Boolean = false
)
