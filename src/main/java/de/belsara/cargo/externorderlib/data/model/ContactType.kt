package de.belsara.cargo.externorderlib.data.model

/**
 * Plain string constants, not an enum, so nothing here rejects a value outside this list. Only a
 * String field can hold them.
 */
object ContactType {

    /**
     * A normal clerk with no special function
     */
    const val CLERK = "CLERK"
    /**
     * A regular clerk who is able to create orders
     */
    const val CLERK_ISSUER = "CLERK_ISSUER"
    /**
     * A regular clerk who is able to handle incoming orders
     */
    const val CLERK_RECEIVER = "CLERK_RECEIVER"
    const val COUNTERPART = "COUNTERPART"
    /**
     * A driver
     */
    const val DRIVER = "DRIVER"
    /**
     * Contact to which invoices should be send - might differ from the order-partner
     */
    const val INVOICE_RECEIVER = "INVOICE_RECEIVER"
    /**
     * A contact without special rights
     */
    const val MEMBER = "MEMBER"
    /**
     * The company owner
     */
    const val OWNER = "OWNER"

}
