/*
 * Contract for a labelled, optionally mandatory form field holding a value of type T.
 */
package de.belsara.cargo.externorderlib.ui.view.model

import de.belsara.cargo.externorderlib.data.FieldSchemaModel

interface FieldView<T> {

    var label: String?

    var listener: ((T)->Unit)?

    var mandatory: Boolean

    var editable: Boolean

    var value: T

    /**
     * optional
     */
    var schema: FieldSchemaModel?

}
