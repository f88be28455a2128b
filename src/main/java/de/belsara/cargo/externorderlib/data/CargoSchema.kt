/*
 * Room entity for the cargo_schema table: one ModelSchema per caller-supplied string id.
 */
package de.belsara.cargo.externorderlib.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cargo_schema")
data class CargoSchema(
        @PrimaryKey(autoGenerate = false) var id: String,
        var schema : ModelSchema
)
