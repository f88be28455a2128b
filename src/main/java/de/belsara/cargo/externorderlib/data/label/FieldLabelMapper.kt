/*
 * Maps model field names, plus the two target-type constants, to the string resource ids used as
 * their display labels. Callers get only the id and must resolve it themselves.
 */
package de.belsara.cargo.externorderlib.data.label

import de.belsara.cargo.externorderlib.R

object FieldLabelMapper {

    /**
     * Keys mix camelCase field names with upper-case constants, so a lookup must use the exact
     * spelling. The map is filled once in init.
     */
    private val LABEL_MAP = HashMap<String, Int>()

    init {
        // Vehicle fields. The bare names "description" and "comment" resolve to the vehicle labels
        // for every caller that passes them.
        LABEL_MAP["brand"] = R.string.extern_vehicle_brand
        LABEL_MAP["chassisNumber"] = R.string.extern_vehicle_chassisNumber
        LABEL_MAP["color"] = R.string.extern_vehicle_color
        LABEL_MAP["comment"] = R.string.extern_vehicle_comment
        LABEL_MAP["description"] = R.string.extern_vehicle_description
        LABEL_MAP["driver"] = R.string.extern_vehicle_driver
        LABEL_MAP["grossWeightKilograms"] = R.string.extern_vehicle_grossWeightKilograms
        LABEL_MAP["licensePlate"] = R.string.extern_vehicle_licensePlate
        LABEL_MAP["model"] = R.string.extern_vehicle_model
        LABEL_MAP["odometerKilometers"] = R.string.extern_vehicle_odometerKilometers
        LABEL_MAP["propulsionType"] = R.string.extern_vehicle_propulsionType
        LABEL_MAP["registrationDate"] = R.string.extern_vehicle_registrationDate
        LABEL_MAP["transmissionType"] = R.string.extern_vehicle_transmissionType
        LABEL_MAP["vehicleType"] = R.string.extern_vehicle_vehicleType
        LABEL_MAP["passengers"] = R.string.extern_vehicle_passengers

        // The target-type constants share this table and cannot clash with the camelCase keys
        // because their case differs.
        LABEL_MAP["DELIVERY_POINT"] = R.string.target_type_delivery_point
        LABEL_MAP["SERVICE_POINT"] = R.string.target_type_service_point

        LABEL_MAP["orderType"] = R.string.extern_order_orderType
        LABEL_MAP["contractorCustomerName"] = R.string.extern_order_contractorCustomerName
        LABEL_MAP["targetDate"] = R.string.extern_order_targetDate
        LABEL_MAP["contractorCustomerNumber"] = R.string.extern_order_contractorCustomerNumber
        LABEL_MAP["contractorCustomerPhone"] = R.string.extern_order_contractorCustomerPhone
        LABEL_MAP["contractorOrderNumber"] = R.string.extern_order_contractorOrderNumber
        LABEL_MAP["emailStatusUpdate"] = R.string.extern_order_emailStatusUpdate
        LABEL_MAP["minTargetDate"] = R.string.extern_order_minTargetDate
        LABEL_MAP["maxTargetDate"] = R.string.extern_order_maxTargetDate
        LABEL_MAP["minEndDate"] = R.string.extern_order_minEndDate
        LABEL_MAP["endDate"] = R.string.extern_order_endDate
        LABEL_MAP["maxEndDate"] = R.string.extern_order_maxEndDate
    }

    /**
     * Returns null for a name with no entry, such as "id", and leaves the fallback to the caller.
     */
    fun getRessource(fieldName: String): Int? {
        return LABEL_MAP[fieldName]
    }
}
