/*
 * Wraps a Material text input layout and edit text, inflated from a layout resource, as a
 * text-valued field. Property setters push label, mandatory and editable state straight into the
 * child views, and a schema, when set, caps the input length. User edits reach the listener
 * through one text watcher, while writes to value raise a flag so that the watcher stays silent.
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

class FieldVarCharView : FrameLayout, FieldView<CharSequence?> {

    companion object {
        private const val TAG = "FieldVarCharView"
    }

    /**
     * Shown as the hint of the text input layout, not in a separate text view.
     */
    override var label: String? = null
        set(value) {
            field = value
            this.labelView.hint = value
        }

    override var listener: ((CharSequence?) -> Unit)? = null

    override var mandatory: Boolean = false
        set(value) {
            field = value
            // The error message is set whether or not the field is filled; false clears it.
            if (value) {
                labelView.error = "Pflichtfeld"
            } else {
                labelView.error = null
            }
        }

    /**
     * True only while the value setter calls setText, which fires the watcher synchronously, so
     * programmatic writes never reach the listener.
     */
    private var omitListener = false
    /**
     * The getter ignores the backing field and reads the edit text, so it never returns null and
     * reflects user edits.
     */
    override var value: CharSequence? = null
        get() = this.valueView.text.toString()
        set(v) {
            field = v
            this.omitListener = true
            this.valueView.setText(v)
            this.omitListener = false
        }

    override var editable: Boolean = true
        set(v) {
            field = v
            valueView.isEnabled = v
        }

    override var schema: FieldSchemaModel? = null
        set(value) {
            field = value
            applySchema()
        }


    /**
     * Only afterTextChanged acts; it passes the whole current text as a String.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (omitListener) return
            listener?.invoke(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    private val labelView: TextInputLayout
    private val valueView: TextInputEditText

    /**
     * Attaching the inflated layout to this frame lets findViewById locate the children; this
     * constructor reads no XML attributes.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.model_field_varchar, this, true)
        labelView = findViewById(R.id.label)
        valueView = findViewById(R.id.value)
        valueView.addTextChangedListener(textWatcher)
    }

    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.model_field_varchar, this, true)
        labelView = findViewById(R.id.label)
        valueView = findViewById(R.id.value)
        valueView.addTextChangedListener(textWatcher)
        setAttrs(attrs)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyle: Int
    ) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.model_field_varchar, this, true)
        labelView = findViewById(R.id.label)
        valueView = findViewById(R.id.value)
        valueView.addTextChangedListener(textWatcher)
        setAttrs(attrs)
    }

    private fun setAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            val attrIds = intArrayOf(android.R.attr.title)
            context.obtainStyledAttributes(attrs, attrIds).apply {
                try {
                    // A literal string in android:title yields resource id 0, so only a string
                    // resource reference sets the label.
                    val titleRes = getResourceId(0, 0)
                    if (titleRes != 0) // 0 means no resource was set
                        label = resources.getString(titleRes)
                } catch (e: Exception) {
                    Log.e(TAG, "error: ", e)
                } finally {
                    // Recycled in every case, including after an exception.
                    recycle()
                }
            }
        }
    }

    private fun applySchema() {
        // A null schema leaves existing filters untouched; otherwise they are replaced by one
        // length filter, so a max of 20 stops input at 20 characters.
        this.schema?.let { schema ->
            this.valueView.filters = arrayOf(InputFilter.LengthFilter(schema.max))
        }
    }

}
