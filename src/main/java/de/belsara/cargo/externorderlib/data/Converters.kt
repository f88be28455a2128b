package de.belsara.cargo.externorderlib.data

/**
 * The type converters of the database. The DAO implementations hold the converters of the
 * converter package as fields, one per column type, so nothing is provided here.
 */
class Converters
