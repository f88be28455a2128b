/*
 * Type token handing ModelSchema to Jackson for deserialization in ModelSchemaConverter.
 */
package de.belsara.cargo.externorderlib.data.converter

import com.fasterxml.jackson.core.type.TypeReference
import de.belsara.cargo.externorderlib.data.ModelSchema

class ModelSchemaTypeReference : TypeReference<ModelSchema>()
