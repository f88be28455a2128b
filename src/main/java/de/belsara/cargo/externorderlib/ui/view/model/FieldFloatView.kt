/*
 * Shows a float as editable text inside a Material text input, with the label as hint and the
 * mandatory flag shown as the layout's error text. Text the user types goes through a TextWatcher,
 * which parses it and hands the listener a Float, or null when the text does not parse. Writes to
 * value set the text with omitListener raised, so the watcher stays silent. Unlike the switch
 * field, value here keeps the last assigned number and does not follow typing.
 */
package de.belsara.cargo.externorderlib.ui.view.model

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.data.FieldSchemaModel

class FieldFloatView : FrameLayout, FieldView<Float?> {

    private val labelView: TextInputLayout
    private val valueView: TextInputEditText

    override var schema: FieldSchemaModel? = null
        set(value) {
            field = value
            // Runs on every assignment, including null, which applySchema skips.
            applySchema()
        }
    override var label: String? = null
        set(v) {
            field = v
            labelView.hint = v
        }
    override var value: Float? = null
        set(v) {
            field = v
            // no listener callbacks while the value is set programmatically
            omitListener = true
            // Null clears the field; otherwise the text is the Float's string form, for example
            // 2.5f shows as "2.5".
            valueView.setText(v?.toString() ?: "" )
            omitListener = false
        }
    override var listener: ((Float?) -> Unit)? = null
    override var mandatory: Boolean = false
        set(value) {
            field = value
            // The error text is set as soon as the flag is true, whatever the field holds.
            if (value) {
                labelView.error = "Pflichtfeld"
            } else {
                labelView.error = null
            }
        }
    private var omitListener: Boolean = false
    /**
     * Declared as a property so it is created before any constructor body adds it to valueView.
     */
    private var textWatcher: TextWatcher = object : TextWatcher{
        override fun afterTextChanged(input: Editable) {
            if (omitListener) {
                return
            }
            listener?.let { listener ->
                try {
                    // Runs after every edit; for example "1." gives 1.0.
                    listener(input.toString().toFloat())
                } catch (e: NumberFormatException) {
                    // Empty text, "." or "-" gives null, so the listener also learns when the
                    // field was cleared.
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
        LayoutInflater.from(this.context).inflate(R.layout.model_field_float, this, true)
        this.labelView = findViewById<TextInputLayout>(R.id.label)
        this.valueView = findViewById<TextInputEditText>(R.id.value).apply {
            this.addTextChangedListener(textWatcher)
        }
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        LayoutInflater.from(this.context).inflate(R.layout.model_field_float, this, true)
        this.labelView = findViewById<TextInputLayout>(R.id.label)
        this.valueView = findViewById<TextInputEditText>(R.id.value).apply {
            this.addTextChangedListener(textWatcher)
        }
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        LayoutInflater.from(this.context).inflate(R.layout.model_field_float, this, true)
        this.labelView = findViewById<TextInputLayout>(R.id.label)
        this.valueView = findViewById<TextInputEditText>(R.id.value).apply {
            this.addTextChangedListener(textWatcher)
        }
    }

    private fun applySchema() {
        // Only logs the schema id; no limits are applied to the float field.
        this.schema?.let { s ->
            Log.i(TAG, s.id)
        }
    }

    companion object {
        private const val TAG = "FieldFloatView"
    }
}
