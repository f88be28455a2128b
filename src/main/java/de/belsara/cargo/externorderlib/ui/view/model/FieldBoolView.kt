/*
 * Wraps a labelled on/off switch as a FieldView of nullable Boolean, inflating its layout into
 * itself and wiring the switch in each constructor. User toggles reach the listener through the
 * switch's checked-change callback. Programmatic writes to value raise the omitListener flag
 * around the switch update, so that callback returns early. Constructors that take an AttributeSet
 * then read a title string reference from the XML and show it as the label.
 */
package de.belsara.cargo.externorderlib.ui.view.model

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView

import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.data.FieldSchemaModel

class FieldBoolView : FrameLayout, FieldView<Boolean?> {

    private val labelView: TextView
    private val errorView: TextView
    private val valueView: Switch

    /**
     * Only stored here; nothing in this view reads it.
     */
    override var schema: FieldSchemaModel? = null

    override var label: String? = null
        set(v) {
            field = v
            labelView.text = v ?: ""
        }
    /**
     * The getter reads the switch, not the backing field, so it follows user toggles and never
     * returns null: setting null unchecks the switch, and value then reads false.
     */
    override var value: Boolean? = null
        get() = valueView.isChecked
        set(v) {
            field = v
            // no listener callbacks while the value is set programmatically
            this.omitListener = true
            valueView.isChecked = v ?: false
            this.omitListener = false
        }
    /**
     * Called with the new checked state after each change the user makes; it is looked up when the
     * callback fires, so it may be assigned after construction.
     */
    override var listener: ((Boolean?) -> Unit)? = null
    override var mandatory: Boolean = false
    /**
     * True only while the value setter runs; during that time checked-change callbacks do not
     * reach listener.
     */
    private var omitListener: Boolean = false
    override var editable: Boolean = true

    constructor(context: Context) : super(context){
        LayoutInflater.from(this.context).inflate(R.layout.model_field_bool, this, true)
        this.labelView = findViewById(R.id.label)
        this.errorView = findViewById(R.id.error)
        this.valueView = findViewById<Switch>(R.id.value).apply {
            setOnCheckedChangeListener { _, b ->
                if (omitListener) {
                    return@setOnCheckedChangeListener
                }
                listener?.invoke(b)
            }
        }
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        LayoutInflater.from(this.context).inflate(R.layout.model_field_bool, this, true)
        this.labelView = findViewById(R.id.label)
        this.errorView = findViewById(R.id.error)
        this.valueView = findViewById<Switch>(R.id.value).apply {
            setOnCheckedChangeListener { _, b ->
                if (omitListener) {
                    return@setOnCheckedChangeListener
                }
                listener?.invoke(b)
            }
        }
        // Runs after the views are found, since assigning label writes into labelView.
        setAttrs(attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        LayoutInflater.from(this.context).inflate(R.layout.model_field_bool, this, true)
        this.labelView = findViewById(R.id.label)
        this.errorView = findViewById(R.id.error)
        this.valueView = findViewById<Switch>(R.id.value).apply {
            setOnCheckedChangeListener { _, b ->
                if (omitListener) {
                    return@setOnCheckedChangeListener
                }
                listener?.invoke(b)
            }
        }
        setAttrs(attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes){
        LayoutInflater.from(this.context).inflate(R.layout.model_field_bool, this, true)
        this.labelView = findViewById(R.id.label)
        this.errorView = findViewById(R.id.error)
        this.valueView = findViewById<Switch>(R.id.value).apply {
            setOnCheckedChangeListener { _, b ->
                if (omitListener) {
                    return@setOnCheckedChangeListener
                }
                listener?.invoke(b)
            }
        }
        setAttrs(attrs)
    }

    private fun setAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            // Only android:title is requested, so index 0 of the typed array below is that
            // attribute.
            val attrsArray = intArrayOf(android.R.attr.title)
            val a = context.obtainStyledAttributes(attrs, attrsArray)
            try {
                // Only a resource reference yields an id; a literal string or a missing attribute
                // gives 0, and the label stays unset.
                val id = a.getResourceId(0, 0)
                if (id != 0) {
                    label = resources.getString(id)
                }
            } catch (e: Exception) {
                Log.e(TAG, "error: ", e)
            } finally {
                // The typed array is recycled whether or not the lookup succeeded.
                a.recycle()
            }
        }
    }

    companion object {
        private const val TAG = "FieldBoolView"
    }

}
