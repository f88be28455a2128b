/*
 * Maps each form key of one mask, named by maskId, to its field properties.
 */
package de.belsara.cargo.externorderlib.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class FormControl(
    val maskId: String,
    val formKeyProperties: Map<String, FormControlProperties>,
)
