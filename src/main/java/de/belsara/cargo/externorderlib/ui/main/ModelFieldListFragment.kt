/*
 * Shows one model object, either an extern order or the vehicle of that order, as a scrollable
 * list of typed edit rows, and saves it. onCreate reads the arguments, loads the order through the
 * shared OrderViewModel, and picks the model and its class name. onViewCreated then observes the
 * schema and the form controls for that class name and sets up the adapter. The schema decides
 * which field names from the entries array appear, which row layout each one gets and which fields
 * are mandatory. Rows read and write the model's properties by reflection, and saving validates
 * the mandatory fields, persists the order and pops the back stack on success.
 */
package de.belsara.cargo.externorderlib.ui.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.belsara.androidlib.ApiResult
import de.belsara.cargo.externorderlib.ExternAppBase
import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.data.FieldSchemaModel
import de.belsara.cargo.externorderlib.data.ModelSchema
import de.belsara.cargo.externorderlib.data.label.FieldLabelMapper
import de.belsara.cargo.externorderlib.data.model.ContractorProperties
import de.belsara.cargo.externorderlib.data.model.ExternOrder
import de.belsara.cargo.externorderlib.data.model.ExternVehicle
import de.belsara.cargo.externorderlib.data.model.FormControlProperties
import de.belsara.cargo.externorderlib.ui.view.model.FieldSelectView
import de.belsara.cargo.externorderlib.ui.view.model.FieldView
import de.belsara.cargo.externorderlib.viewmodel.LoginViewModel
import de.belsara.cargo.externorderlib.viewmodel.OrderViewModel
import java.util.Date
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties

/**
 * A fragment representing a list of Items.
 */
class ModelFieldListFragment : Fragment() {

    /**
     * These are the Bundle keys this fragment reads in onCreate, plus the two sub-type values it
     * recognises.
     */
    companion object {
        private const val TAG = "ModelFieldListFragment"

        const val ARG_SUB_TYPE = "sub_type"
        const val ARG_ID = "id"
        const val ARG_ENTRIES_LIST = "entries_list"
        const val ARG_TITLE = "title"

        const val SUB_TYPE_EXTERN_VEHICLE = "EXTERN_VEHICLE"
        const val SUB_TYPE_EXTERN_ORDER = "EXTERN_ORDER"
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: FieldAdapter

    private val viewModel by activityViewModels<OrderViewModel>()
    private val loginViewModel by activityViewModels<LoginViewModel>()

    private var order: ExternOrder? = null
    /**
     * Assigning this loads the order from the view model at once. onCreate relies on that, so
     * order is already set when model is chosen from it.
     */
    private var orderId : Long = 0
        set (value) {
            field = value
            loadData()
        }
    private lateinit var subType: String
    /**
     * Field names to show, in display order. Once the schema arrives, the array is narrowed to
     * names the schema contains, so an index into it is also an adapter position.
     */
    private var entries: Array<String>? = null
    /**
     * The object the rows edit. For the vehicle sub-type it is a copy of the order's vehicle, or a
     * new vehicle when the order has none. For the order sub-type it is the loaded order itself.
     * For any other sub-type it is null.
     */
    var model: Any? = null
    var editable : Boolean = true
        /**
         * Assigning this calls bind, which refreshes the rows only once model and schema both
         * exist.
         */
        set (value) {
            field = value
            bind()
        }

    private var schema: ModelSchema? = null
    private var formControls: Map<String, FormControlProperties>? = null
    private var className: String? = null
    private var contractorProperties : ContractorProperties? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.let {
            // This runs loadData through the setter. bind does nothing at this point, because
            // model is still null.
            orderId = it.getLong(ARG_ID)
            subType = it.getString(ARG_SUB_TYPE)!!
            // The argument holds an array resource id, and the field names are read from that
            // resource.
            entries = resources.getStringArray(it.getInt(ARG_ENTRIES_LIST))
        }

        activity?.application?.let {
            contractorProperties = (it as ExternAppBase).contractorProperties
        }
        // The vehicle is copied so that edits stay off the order until saveModel assigns the copy
        // back. The order sub-type edits the order in place.
        if (subType == SUB_TYPE_EXTERN_VEHICLE) {
            model = (order?.vehicle?.copy()?: ExternVehicle())
            className = ExternVehicle::class.simpleName
        } else if (subType == SUB_TYPE_EXTERN_ORDER) {
            model = order
            className = ExternOrder::class.simpleName
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_model_field_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both loaders need the className set in onCreate. If it is null, nothing is observed,
        // schema stays null and getItemCount reports no rows.
        loadSchema()
        loadFormControls()
        // The inflated layout root is itself the RecyclerView.
        recyclerView = view as RecyclerView

        recyclerView.layoutManager = LinearLayoutManager(context)
        val divider = DividerItemDecoration(activity,
            (recyclerView.layoutManager as LinearLayoutManager).orientation)
        recyclerView.addItemDecoration(divider)
        adapter = FieldAdapter()
        recyclerView.adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.frament_model_fieldlist, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.action_save -> {
                saveModel()
            }
        }
        // The save action is handled, but the item is still passed on to the superclass, and its
        // result is returned.
        return super.onOptionsItemSelected(item)
    }

    private fun loadData() {
        order = viewModel.getOrder(orderId)
        bind()
    }

    private fun bind() {
        // Rows dereference model and schema with !!, so the refresh waits until both are present.
        if (model != null && schema != null) {
            adapter.notifyDataSetChanged()
        }
    }

    private fun loadSchema() {
        if (className != null) {
            viewModel.getSchema(className!!).observe(this.viewLifecycleOwner, Observer {
                schema = it?.schema
                if (schema != null)
                    // This keeps only names the schema describes. For example, entries [a, b, c]
                    // with schema keys {a, c} become [a, c], and b gets no row.
                    entries = entries?.filter {
                        schema!!.containsKey(it)
                    }?.toTypedArray()
                adapter.notifyDataSetChanged()
            })
        }
    }

    private fun loadFormControls() {
        if (className != null) {
            viewModel.getFormControl(className!!).observe(this.viewLifecycleOwner, Observer {
                formControls = it?.formKeyProperties
                adapter.notifyDataSetChanged()
            })
        }
    }

    private fun showMissingFieldsDlg(fieldList: List<String>) {
        // Without an attached context, no dialog is shown and the save is simply not performed.
        val ctx= context ?: return;
        val alertDlg = MaterialAlertDialogBuilder(ctx).apply {
            setTitle(R.string.title_missing_fields)
            setItems(fieldList.map {
                // Each missing name comes from the filtered entries, so the schema holds a model
                // for it, and getLabel gives its display text.
                getLabel(schema!![it]!!)
            }.toTypedArray()) { dialog, which ->
                val fieldName = fieldList[which]
                // which indexes fieldList. It is turned into a row position through entries, so a
                // missing field at index 3 of entries scrolls to row 3.
                val pos = entries!!.indexOf(fieldName)
                Log.i(TAG, "scrolling to Position $pos")
                recyclerView.scrollToPosition(pos)
            }
            setPositiveButton(R.string.ok) {
                dialog, id ->
            }
        }
        alertDlg.show()
    }

    private fun saveModel() {
        val missingFields = validate()
        if (missingFields.isNotEmpty()) {
            showMissingFieldsDlg(missingFields)
            return
        }
        // Nothing is persisted when no order was found for orderId.
        order?.let {
            if (subType == SUB_TYPE_EXTERN_VEHICLE) {
                // The edited vehicle copy replaces the order's vehicle only after validation has
                // passed.
                it.vehicle = (model as ExternVehicle)
            }
            viewModel.persistExternOrder(it).observe(viewLifecycleOwner, {
                when (it) {
                    is ApiResult.Success -> {
                        // Success leaves the screen. An error shows the API message, and Loading
                        // changes nothing.
                        findNavController().popBackStack()
                    }
                    is ApiResult.Error -> {
                        Toast.makeText(context, it.exception.apiMessage, Toast.LENGTH_LONG).show()
                    }
                    is ApiResult.Loading -> {
                    }
                }
            })
        }
    }

    private fun validate(): List<String> {
        // Without a schema or entries nothing can be checked, so saving goes ahead with no missing
        // fields.
        if (schema == null || entries == null) return emptyList()
        val missingFields = mutableListOf<String>()
        entries?.forEach {
            val fieldSchema = schema!![it]!!
            if (!fieldSchema.emptyAllowed) {
                // Properties are matched by name against the members declared on the model's
                // class, so entry names must equal the Kotlin property names of that class.
                val field = model!!::class.declaredMemberProperties.find { member ->
                    member.name == it
                } as KMutableProperty1<Any, Any?>
                val value = field.get(model!!)
                val type = fieldSchema.dataType
                when {
                    // Text types count a blank string as missing, so "  " fails a mandatory
                    // varchar. Other types are missing only when null, so 0 passes an int field.
                    type == "varchar" || type == "text" -> {
                        if ((value as String?).isNullOrBlank()) {
                            missingFields.add(it)
                        }
                    }
                    else -> {
                        if (value == null) {
                            missingFields.add(it)
                        }
                    }
                }
            }
        }
        return missingFields
    }

    private fun getLabel(item: FieldSchemaModel) : String {
        // The schema label wins. Next comes the string resource mapped for the field id, and the
        // raw id is the last fallback.
        return if (item.label.isNullOrBlank()) {
            val fieldRes = FieldLabelMapper.getRessource(item.id)
            if (fieldRes != null) {
                resources.getString(fieldRes)
            } else {
                item.id
            }
        } else {
            item.label!!
        }
    }

    /**
     * Row count, view type and binding all read entries, schema and model from the fragment, so
     * notifyDataSetChanged is how every change reaches the list.
     */
    inner class FieldAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // viewType is the layout resource id returned by getItemViewType.
            val view: View = layoutInflater.inflate(viewType, parent, false)
            return ViewHolder(view)
        }

        /**
         * The list stays empty until the schema has arrived, even when entries are already known.
         */
        override fun getItemCount(): Int = if (schema == null) 0 else entries?.size ?: 0

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val schemaEntry = entries!![position]
            val fieldSchema = schema!![schemaEntry]!!
            val field = model!!::class.declaredMemberProperties.find {
                it.name == schemaEntry
            } as KMutableProperty1<Any, Any?>
            // The current value is pushed into the view first. The listener set below then writes
            // each user change back into the model property, so the model is current when validate
            // reads it.
            holder.bind(fieldSchema, field.get(model!!))
            (holder.itemView as FieldView<Any?>).let {
                // Rows are editable unless the order is cleared. A null clearance, or no order at
                // all, counts as editable.
                it.editable = order?.clearance != true
                it.mandatory = !fieldSchema.emptyAllowed
                // The listener type follows the same dataType cases as ViewHolder.bind. Text and
                // every unlisted type get a CharSequence listener.
                when (fieldSchema.dataType) {
                    "int" -> {
                        (it as FieldView<Int?>).listener = { newValue ->
                            field.set(model!!, newValue)
                        }
                    }
                    "float" -> {
                        (it as FieldView<Float?>).listener = { newValue ->
                            field.set(model!!, newValue)
                        }
                    }
                    "timestamp", "datetime" -> {
                        (it as FieldView<Date?>).listener = { newValue ->
                            field.set(model!!, newValue)
                        }
                    }
                    else -> {
                        (it as FieldView<CharSequence?>).listener = { newValue ->
                            field.set(model!!, newValue)
                        }
                    }
                }
            }
        }

        override fun getItemViewType(index: Int): Int {
            val schemaEntry = entries!![index]
            val fieldSchema = schema!![schemaEntry]!!
            // This returns a layout resource id that onCreateViewHolder inflates directly.
            // timestamp and datetime share one layout. Any other type becomes a select row only
            // when the schema supplies a non-empty list.
            return when (fieldSchema.dataType) {
                "int" -> R.layout.list_item_edit_model_field_int
                "timestamp" -> R.layout.list_item_edit_model_field_timestamp
                "float" -> R.layout.list_item_edit_model_field_float
                "datetime" -> R.layout.list_item_edit_model_field_timestamp
                else -> {
                    if (fieldSchema.list.isNullOrEmpty())
                        R.layout.list_item_edit_model_field_varchar
                    else {
                        R.layout.list_item_edit_model_field_select
                    }
                }
            }
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each case casts value to the type of its dataType. A property whose runtime type differs
         * makes that cast throw.
         */
        fun bind(schema: FieldSchemaModel, value: Any?) {
            val label = getLabel(schema)
            when (schema.dataType) {
                "int" -> {
                    val fieldView = (itemView as FieldView<Int?>)
                    fieldView.schema = schema
                    fieldView.label = label
                    fieldView.value = value as Int?
                    return
                }
                "float" -> {
                    val fieldView = (itemView as FieldView<Float?>)
                    fieldView.schema = schema
                    fieldView.label = label
                    fieldView.value = value as Float?
                    return
                }
                "timestamp", "datetime" -> {
                    val fieldView = (itemView as FieldView<Date?>)
                    fieldView.schema = schema
                    fieldView.label = label
                    fieldView.value = value as Date?
                    return
                }
                else -> {
                    val fieldView = (itemView as FieldView<CharSequence?>)
                    fieldView.schema = schema
                    fieldView.label = label
                    fieldView.value = value as CharSequence?
                    if (schema.list?.isNotEmpty() == true &&
                            schema.id == "orderType") {
                        // Only the orderType select row gets its choices from the contractor
                        // properties, using the first of each order type entry. Without contractor
                        // properties, valueList is left untouched.
                        contractorProperties?.orderTypes?.let {
                            (fieldView as FieldSelectView).valueList =
                                it.map {
                                    it.first
                                }
                        }
                    }
                }
            }

        }
    }
}
