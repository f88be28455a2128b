/*
 * A concrete HashMap from field key to FieldSchemaModel, used as the schema that CargoSchema
 * stores. The constructors only forward to HashMap's.
 */
package de.belsara.cargo.externorderlib.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class ModelSchema : HashMap<String, FieldSchemaModel> {
    constructor(initialCapacity: Int, loadFactor: Float) : super(initialCapacity, loadFactor)
    constructor(initialCapacity: Int) : super(initialCapacity)
    constructor() : super()
    constructor(m: Map<out String, FieldSchemaModel>) : super(m)
}
