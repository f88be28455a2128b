/*
 * Describes one schema field: its id, data type, bounds, default, list, validation pattern, group
 * and edit flags. Jackson skips unknown JSON keys when reading it.
 */
package de.belsara.cargo.externorderlib.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class FieldSchemaModel (
        var id: String,
        var label: String? = null,
        var dataType: String,
        var min: Int = 0,
        var max: Int = 0,
        var def: String? = null,
        var list: String? = null,
        var emptyAllowed : Boolean = false,
        var regExValidator: String? = null,
        var group: String? = null,
        var readOnly: Boolean = false
)
