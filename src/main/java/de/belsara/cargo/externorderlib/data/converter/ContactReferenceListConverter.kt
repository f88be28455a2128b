/*
 * Stores a list of ContactReference as a JSON array, building List<ContactReference> as the
 * Jackson type so elements decode as ContactReference objects rather than maps.
 */
package de.belsara.cargo.externorderlib.data.converter

import com.fasterxml.jackson.databind.JavaType
import de.belsara.cargo.externorderlib.data.model.ContactReference

class ContactReferenceListConverter : AbstractJsonConverter<@JvmSuppressWildcards List<ContactReference>>() {
    override fun getType(): JavaType =
        mapper.typeFactory.constructCollectionType(List::class.java, ContactReference::class.java)
}
