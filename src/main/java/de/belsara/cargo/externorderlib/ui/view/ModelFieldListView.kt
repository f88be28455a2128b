/*
 * A vertical list that renders selected properties of an arbitrary model object as label/value
 * rows, with a divider between rows. `entries` names the properties and their order, and the
 * ModelSchema supplies per-field metadata. Properties are read by Kotlin reflection. Any call to
 * setModel or setEntries rebuilds the whole list. Nothing is drawn until both a model and a schema
 * have been set through setModel.
 */
package de.belsara.cargo.externorderlib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.data.FieldSchemaModel
import de.belsara.cargo.externorderlib.data.ModelSchema
import de.belsara.cargo.externorderlib.data.label.EnumLabelMapper
import de.belsara.cargo.externorderlib.data.label.FieldLabelMapper
import de.belsara.cargo.externorderlib.util.Formatters
import de.belsara.cargo.externorderlib.util.UI
import java.util.Date
import kotlin.reflect.KProperty1
import kotlin.reflect.full.declaredMemberProperties

class ModelFieldListView : LinearLayout {
    init {
        orientation = VERTICAL
        dividerDrawable = resources.getDrawable(R.drawable.divider_vertical, context.theme)
        showDividers = SHOW_DIVIDER_MIDDLE
    }

    private val inflater: LayoutInflater

    constructor(context: Context) : super(context) {
        inflater = LayoutInflater.from(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflater = LayoutInflater.from(context)
        setAttrs(attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflater = LayoutInflater.from(context)
        setAttrs(attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflater = LayoutInflater.from(context)
        setAttrs(attrs)
    }

    private var schema: ModelSchema? = null
    private var model: Any? = null
    private var entries: Array<String>? = null

    /**
     * Reads android:entries as a string-array resource. If the attribute is absent, getResourceId
     * returns 0 and getStringArray fails. That exception is logged and leaves `entries` null, so
     * no rows appear until setEntries is called.
     */
    private fun setAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            val attrsArray = intArrayOf(
                android.R.attr.entries,          // 0
            )
            val array = context.obtainStyledAttributes(attrs, attrsArray)

            try {
                val id = array.getResourceId(0, 0)
                entries = resources.getStringArray(id)

            } catch (e: Exception) {
                Log.e(TAG, "error: ", e)
            } finally {
                array.recycle()
            }
        }
    }

    fun setModel(model: Any, schema: ModelSchema) {
        Log.i(TAG, "setModel")
        this.model = model
        this.schema = schema
        refreshView()
    }

    private fun refreshView() {
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        removeAllViews()
        val schema = this.schema
        val model = this.model
        if (schema == null || model == null) {
            Log.i(TAG, "schema || model is null: $model $schema")
            return
        }
        // Rows follow the order of `entries`. A name with no schema entry is skipped. A name that
        // matches no declared property, or more than one, makes `single` throw.
        entries?.forEach { entry ->
            val fieldSchema = schema[entry] ?: return@forEach
            val prop = model::class.declaredMemberProperties.single{ it.name == entry }
            addField(fieldSchema, prop as KProperty1<Any, *>)

        }
    }

    private fun addField(fieldSchemaModel: FieldSchemaModel, prop: KProperty1<Any, *>) {
        val model =  this.model ?: return
        val view = inflater.inflate(R.layout.list_item_model_field, this, false)
        val label = fieldSchemaModel.label
        // Label priority is the non-blank schema label, then the FieldLabelMapper resource for the
        // field id, and finally the id itself.
        if (label == null || label.isBlank()) {
            val ressource = FieldLabelMapper.getRessource(fieldSchemaModel.id)
            if (ressource != null) {
                view.findViewById<TextView>(R.id.tv_label).setText(ressource)
            } else {
                view.findViewById<TextView>(R.id.tv_label).setText(fieldSchemaModel.id)
            }
        } else {
            view.findViewById<TextView>(R.id.tv_label).setText(fieldSchemaModel.label)
        }
        var value = prop.get(model)
        val list = fieldSchemaModel.list
        // A field whose schema has a non-empty `list` holds a String code, which the cast
        // requires. It is shown through its EnumLabelMapper string when one exists, otherwise as
        // the raw code.
        if (!list.isNullOrEmpty() && value != null) {
            val ressource = EnumLabelMapper.getRessource(value as String)
            if (ressource != null) {
                value = resources.getString(ressource)
            }
        }
        // Dates go through Formatters. Every other value uses toString, and null is passed on as
        // null.
        if (value is Date) {
            UI.setter(view.findViewById<TextView>(R.id.tv_value), Formatters.format(value))
        } else {
            UI.setter(view.findViewById<TextView>(R.id.tv_value), value?.toString())
        }
        addView(view)
    }

    /**
     * The new entries take effect immediately on the current model and schema.
     */
    fun setEntries(entries: Array<String>) {
        this.entries = entries
        refreshView()
    }

    fun setEntries(res: Int) {
        val stringEntries = resources.getStringArray(res)
        setEntries(stringEntries)
    }

    companion object {
        private const val TAG = "ModelFieldListView"
    }

}
