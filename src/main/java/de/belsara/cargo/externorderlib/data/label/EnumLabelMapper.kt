/*
 * Turns enum constant names from propulsion type, transmission type and order status values into
 * localized labels through a fixed table of string resources. Lookups are exact and
 * case-sensitive.
 */
package de.belsara.cargo.externorderlib.data.label

import android.content.res.Resources
import de.belsara.cargo.externorderlib.R

object EnumLabelMapper {

    /**
     * Keys are constant names and values are R.string ids. The table is filled once in init and
     * only read afterwards.
     */
    private val LABEL_MAP = HashMap<String, Int>()

    init {
        LABEL_MAP["DIESEL"] = R.string.propulsion_type_DIESEL
        LABEL_MAP["DIESEL_HYBRID"] = R.string.propulsion_type_DIESEL_HYBRID
        LABEL_MAP["ELECTRIC"] = R.string.propulsion_type_ELECTRIC
        LABEL_MAP["GASOLINE"] = R.string.propulsion_type_GASOLINE
        LABEL_MAP["GASOLINE_HYBRID"] = R.string.propulsion_type_GASOLINE_HYBRID
        LABEL_MAP["OTHER"] = R.string.propulsion_type_OTHER
        LABEL_MAP["UNKNOWN"] = R.string.propulsion_type_UNKNOWN

        LABEL_MAP["AUTOMATIC"] = R.string.transmission_type_AUTOMATIC
        LABEL_MAP["AUTOMATIC_DUAL_CLUTCH"] = R.string.transmission_type_AUTOMATIC_DUAL_CLUTCH
        LABEL_MAP["MANUAL"] = R.string.transmission_type_MANUAL
        LABEL_MAP["MANUMATIC"] = R.string.transmission_type_MANUMATIC
        // OTHER and UNKNOWN were already put above; these later puts replace them, so both keys
        // resolve to the transmission-type strings.
        LABEL_MAP["OTHER"] = R.string.transmission_type_OTHER
        LABEL_MAP["UNKNOWN"] = R.string.transmission_type_UNKNOWN

        LABEL_MAP["CLEARANCE"] = R.string.extern_order_CLEARANCE
        LABEL_MAP["NO_CLEARANCE"] = R.string.extern_order_NO_CLEARANCE

        LABEL_MAP["ARCHIVED"] = R.string.extern_order_ARCHIVED
        LABEL_MAP["ACCEPTED"] = R.string.extern_order_ACCEPTED
        LABEL_MAP["REJECTED"] = R.string.extern_order_REJECTED
    }

    fun getRessource(fieldName: String): Int? {
        return LABEL_MAP[fieldName]
    }

    /**
     * Returns null for an unmapped name: getString("FOO", res) gives null, whereas transform keeps
     * "FOO" unchanged.
     */
    fun getString(name: String, resources: Resources): String? {
        val resourceId = LABEL_MAP[name]
        if (resourceId != null) {
            return resources.getString(resourceId)
        }
        return null
    }

    /**
     * Maps element by element and keeps the order; a value with no entry passes through unchanged,
     * so ["MANUAL", "FOO"] becomes [the manual label, "FOO"].
     */
    fun transform(list: List<String>, resources: Resources): List<String> {
        return list.map {
            var label: String = it
            val resourceId = LABEL_MAP[it]
            if (resourceId != null) {
                label = resources.getString(resourceId)
            }
            label
        }
    }
}
