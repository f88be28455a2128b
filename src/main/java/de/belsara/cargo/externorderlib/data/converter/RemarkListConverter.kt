/*
 * Stores a list of ExternRemark as a JSON array, giving the element type so entries decode as
 * ExternRemark objects.
 */
package de.belsara.cargo.externorderlib.data.converter

import com.fasterxml.jackson.databind.JavaType
import de.belsara.cargo.externorderlib.data.model.ExternRemark

class RemarkListConverter : AbstractJsonConverter<@JvmSuppressWildcards List<ExternRemark>>() {
    override fun getType(): JavaType =
        mapper.typeFactory.constructCollectionType(List::class.java, ExternRemark::class.java)
}
