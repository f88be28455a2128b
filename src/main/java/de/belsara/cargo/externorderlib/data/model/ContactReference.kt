/*
 * Jackson-mapped link to a contact by id, with optional type and status strings.
 */
package de.belsara.cargo.externorderlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ContactReference(var contactId: Long, var type: String?, var status: String?)
