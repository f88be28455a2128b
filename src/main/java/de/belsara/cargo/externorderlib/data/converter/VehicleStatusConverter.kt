/*
 * Stores a single VehicleStatus as a JSON object; constructType suffices because no type arguments
 * need to be kept.
 */
package de.belsara.cargo.externorderlib.data.converter

import com.fasterxml.jackson.databind.JavaType
import de.belsara.cargo.externorderlib.data.model.VehicleStatus

class VehicleStatusConverter : AbstractJsonConverter<VehicleStatus>() {
    override fun getType(): JavaType =
        mapper.typeFactory.constructType(VehicleStatus::class.java)
}
