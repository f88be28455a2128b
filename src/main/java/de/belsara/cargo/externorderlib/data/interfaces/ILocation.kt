/*
 * Adds postal address and naming fields to the coordinates; every field is nullable and writable.
 */
package de.belsara.cargo.externorderlib.data.interfaces

/**
 * Simple location information
 */
interface ILocation : ICoordinates {
    var region: String?
    var country: String?
    var city: String?
    var zip: String?
    var street: String?
    var houseNumber: String?
    var name: String?
    var description: String?
}
