/*
 * Describes one form field's default, visibility, label and required flag; only mandatory can
 * never be null.
 */
package de.belsara.cargo.externorderlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class FormControlProperties(
    val def: String?,
    val hidden: Boolean?,
    val label: String?,
    val mandatory: Boolean,
)
