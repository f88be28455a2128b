/*
 * Edits a nullable Int in a Material text input the same way the float field does. Typed text is
 * parsed as a decimal Int for the listener, and the watcher is muted while value writes the text.
 * Assigning a schema can also install a range filter built from its min and max. That filter
 * rejects edits that would leave the text outside the allowed values before they reach the
 * watcher.
 */
package de.belsara.cargo.externorderlib.ui.view.model

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.data.FieldSchemaModel
import de.belsara.cargo.externorderlib.ui.view.filter.InputFilterMinMaxInt

class FieldIntView : FrameLayout, FieldView<Int?> {

    private val labelView: TextInputLayout
    private val valueView: TextInputEditText

    override var schema: FieldSchemaModel? = null
        set(value) {
            field = value
            // Each assignment re-runs applySchema; a later schema with a zero bound leaves any
            // filter installed earlier in place.
            applySchema()
        }
    override var label: String? = null
        set(v) {
            field = v
            labelView.hint = v
        }
    override var value: Int? = null
        set(v) {
            field = v
            // no listener callbacks while the value is set programmatically
            omitListener = true
            // Null clears the field; other values are written in base 10, for example 42 becomes
            // "42".
            valueView.setText(v?.toString(10) ?: "" )
            omitListener = false
        }
    override var listener: ((Int?) -> Unit)? = null
    override var mandatory: Boolean = false
        set(value) {
            field = value
            if (value) {
                // The error text shows whenever the flag is true, independent of the field's
                // content.
                labelView.error = "Pflichfeld"
            } else {
                labelView.error = null
            }
        }
    private var omitListener: Boolean = false
    private var textWatcher: TextWatcher = object : TextWatcher{
        override fun afterTextChanged(input: Editable) {
            if (omitListener) {
                return
            }
            listener?.let { listener ->
                try {
                    // Empty or non-numeric text, and numbers beyond the Int range such as
                    // "2147483648", throw, and the listener receives null instead.
                    listener(input.toString().toInt(10))
                } catch (e: NumberFormatException) {
                    listener(null)
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }
    }
    override var editable: Boolean = true
        set(v) {
            field = v
            // A disabled field takes no typing, but value can still be assigned.
            valueView.isEnabled = v
        }

    constructor(context: Context) : super(context){
        LayoutInflater.from(this.context).inflate(R.layout.model_field_int, this, true)
        this.labelView = findViewById<TextInputLayout>(R.id.label)
        this.valueView = findViewById<TextInputEditText>(R.id.value).apply {
            this.addTextChangedListener(textWatcher)
        }
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        LayoutInflater.from(this.context).inflate(R.layout.model_field_int, this, true)
        this.labelView = findViewById<TextInputLayout>(R.id.label)
        this.valueView = findViewById<TextInputEditText>(R.id.value).apply {
            this.addTextChangedListener(textWatcher)
        }
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        LayoutInflater.from(this.context).inflate(R.layout.model_field_int, this, true)
        this.labelView = findViewById<TextInputLayout>(R.id.label)
        this.valueView = findViewById<TextInputEditText>(R.id.value).apply {
            this.addTextChangedListener(textWatcher)
        }
    }

    private fun applySchema() {
        this.schema?.let { s ->
            Log.i(TAG, s.id + " - " + s.min.toString() + " - " + s.max.toString())
            // min and max of 0 mean no range is set
            if (s.min != 0 && s.max != 0) {
                // A range with just one zero bound, such as 0 to 50, installs no filter. Assigning
                // the array replaces any filters the text field already had. With min 10 and max
                // 200, typing "1" is still let through on the way to "15", so the listener sees 1,
                // while "0" and "201" are refused.
                valueView.filters = arrayOf<InputFilter>(InputFilterMinMaxInt(s.min, s.max))
            }
        }
    }

    companion object {
        private const val TAG = "FieldIntView"
    }
}
