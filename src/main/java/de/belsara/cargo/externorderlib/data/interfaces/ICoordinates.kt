/*
 * Mutable latitude and longitude pair; either may be null, so callers must check both before use.
 */
package de.belsara.cargo.externorderlib.data.interfaces

interface ICoordinates {
    var latitude: Double?
    var longitude: Double?
}
