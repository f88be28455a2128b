/*
 * Shows one string field as a read-only text box; tapping it opens a list dialog of allowed
 * values. The options come from valueList, which is set directly or split from the schema's list.
 * The dialog shows them as labels from EnumLabelMapper, but selection works with the raw strings.
 * Picking an entry sets value, which shows the mapped label, and then calls listener with the raw
 * string. label, mandatory and editable only change the surrounding TextInputLayout or the edit
 * text.
 */
package de.belsara.cargo.externorderlib.ui.view.model

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.data.FieldSchemaModel
import de.belsara.cargo.externorderlib.data.label.EnumLabelMapper

class FieldSelectView : FrameLayout, FieldView<String?> {

    private val labelView: TextInputLayout
    private val valueView: TextInputEditText
    /**
     * Backs the selection dialog with the display labels of valueList, filled in the same order,
     * so dialog position i is read back as valueList[i].
     */
    private val adapter: ArrayAdapter<String>
    
    constructor(context: Context) : super(context) {
        // Each constructor inflates the same layout into this frame, so the lookups below find
        // that layout's children; the adapter stays empty until valueList is set.
        LayoutInflater.from(context).inflate(R.layout.model_field_select, this, true)
        labelView = findViewById(R.id.label)
        valueView = findViewById(R.id.value)
        valueView.setOnClickListener { showSelectDlg() }
        adapter = ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.model_field_select, this, true)
        labelView = findViewById(R.id.label)
        valueView = findViewById(R.id.value)
        valueView.setOnClickListener { showSelectDlg() }
        adapter = ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item)
        setAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.model_field_select, this, true)
        labelView = findViewById(R.id.label)
        valueView = findViewById(R.id.value)
        valueView.setOnClickListener { showSelectDlg() }
        adapter = ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item)
        setAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        LayoutInflater.from(context).inflate(R.layout.model_field_select, this, true)
        labelView = findViewById(R.id.label)
        valueView = findViewById(R.id.value)
        valueView.setOnClickListener { showSelectDlg() }
        adapter = ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item)
        setAttrs(attrs)
    }

    // Reads the label text from the android:title attribute
    private fun setAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            val attrsArray = intArrayOf(android.R.attr.title)
            val array = context.obtainStyledAttributes(attrs, attrsArray)
            try {
                // getResourceId returns the default 0 when title is missing or is not a resource
                // reference, so only a resource reference sets the label.
                val textId = array.getResourceId(0, 0)
                if (textId != 0) {
                    label = resources.getString(textId)
                }
            } catch (e: Exception) {
                Log.e(TAG, "error: ", e)
            } finally {
                array.recycle()
            }
        }
    }

    override var label: String? = null
        set(v) {
            field = v
            // The hint of the TextInputLayout carries the label, and the same text also titles the
            // selection dialog.
            labelView.hint = v
        }

    override var value: String? = null
        set(v) {
            field = v
            // If the mapper has a string resource for the raw value, that text is shown; otherwise
            // the raw value itself is shown, and null clears the box. The field keeps the raw
            // value either way, and the listener is not called here.
            val ressource = v?.let { EnumLabelMapper.getRessource(it) }
            val string = if (ressource != null) resources.getString(ressource) else v
            valueView.setText(string ?: "")
        }

    override var schema: FieldSchemaModel? = null
        set(v) {
            field = v
            applySchema()
        }

    override var listener: ((String?) -> Unit)? = null

    override var mandatory: Boolean = false
        set(value) {
            field = value
            if (value) {
                // The error text is shown whenever the field is mandatory, whatever the current
                // value.
                labelView.error = "Pflichtfeld"
            } else {
                labelView.error = null
            }
        }

    var valueList: List<String> = ArrayList()
        set(v) {
            field = v
            // Replacing the list refills the adapter, so a dialog opened later shows the new
            // options; the current value is not checked against them.
            adapter.clear()
            adapter.addAll(EnumLabelMapper.transform(v, resources))
        }

    override var editable: Boolean = true
        set(v) {
            field = v
            valueView.isEnabled = v
        }

    // The schema list holds the selectable values separated by commas
    private fun applySchema() {
        // A null schema or list keeps the previous options. For example, a list of A,B,C gives
        // three options in that order.
        schema?.list?.let { list ->
            valueList = list.split(",")
        }
    }

    private fun showSelectDlg() {
        MaterialAlertDialogBuilder(context)
            .setTitle("${label} wählen")
            .setAdapter(adapter) { _, i ->
                value = valueList[i]
                // The raw value at the tapped position is stored and passed on, not the label the
                // dialog showed.
                listener?.invoke(valueList[i])
            }
            .setCancelable(true)
            .show()
    }

    companion object {
        private const val TAG = "FieldSelectView"
    }
}
