/*
 * Stores a list of ExternTarget as a JSON array, giving the element type so entries decode as
 * ExternTarget objects.
 */
package de.belsara.cargo.externorderlib.data.converter

import com.fasterxml.jackson.databind.JavaType
import de.belsara.cargo.externorderlib.data.model.ExternTarget

class TargetListConverter : AbstractJsonConverter<@JvmSuppressWildcards List<ExternTarget>>() {
    override fun getType(): JavaType =
        mapper.typeFactory.constructCollectionType(List::class.java, ExternTarget::class.java)
}
