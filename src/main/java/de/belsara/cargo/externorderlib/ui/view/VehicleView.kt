/*
 * Shows a card with a toolbar, an expand button and a field list that renders a vehicle according
 * to a schema fetched from the activity's OrderViewModel. The list is only filled once both the
 * schema and the vehicle are present, and whichever arrives last triggers bind. The expand button
 * toggles isDetailed, which swaps the list between a long and a short field set and flips the
 * button icon.
 */
package de.belsara.cargo.externorderlib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import androidx.lifecycle.ViewModelProvider
import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.data.ModelSchema
import de.belsara.cargo.externorderlib.data.model.ExternVehicle
import de.belsara.cargo.externorderlib.extensions.getActivity
import de.belsara.cargo.externorderlib.viewmodel.OrderViewModel

@Suppress("MemberVisibilityCanBePrivate")
class VehicleView : MaterialCardView {

    private val toolbar : Toolbar
    private val modelFieldListView : ModelFieldListView
    private val expandButton : MaterialButton

    /**
     * Becomes true after the first successful bind. From then on, new schema values are stored but
     * only reach the list when vehicle is next assigned.
     */
    private var initialBind = false

    private var schema : ModelSchema? = null
        set(value) {
            field = value
            if (!initialBind) bind()
        }

    /**
     * Always tries to bind, so a vehicle assigned before the schema has loaded simply waits until
     * the schema arrives.
     */
    var vehicle : ExternVehicle? = null
        set(value) {
            field = value
            bind()
        }

    var isDetailed : Boolean = false
        set(value) {
            field = value
            setViewType(value)
        }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_vehicle, this, true)
        toolbar = findViewById(R.id.toolbar)
        modelFieldListView = findViewById(R.id.model_field_list)
        expandButton = findViewById(R.id.btn_expand)
        // Each click flips isDetailed, whose setter updates the entries and the icon.
        expandButton.setOnClickListener { this.isDetailed = !this.isDetailed }
        // With no activity behind the context, no schema is observed and the list stays empty. The
        // observer follows the activity's lifecycle.
        getActivity(context)?.let {
            ViewModelProvider(it).get(OrderViewModel::class.java).getSchema("ExternVehicle").observe(it) { cargoSchema ->
                this.schema = cargoSchema?.schema
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        LayoutInflater.from(context).inflate(R.layout.view_vehicle, this, true)
        toolbar = findViewById(R.id.toolbar)
        modelFieldListView = findViewById(R.id.model_field_list)
        expandButton = findViewById(R.id.btn_expand)
        expandButton.setOnClickListener { this.isDetailed = !this.isDetailed }
        getActivity(context)?.let {
            ViewModelProvider(it).get(OrderViewModel::class.java).getSchema("ExternVehicle").observe(it) { cargoSchema ->
                this.schema = cargoSchema?.schema
            }
        }
        // Only the attribute constructors read android:title. The plain-context one leaves the
        // title unset.
        setAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_vehicle, this, true)
        toolbar = findViewById(R.id.toolbar)
        modelFieldListView = findViewById(R.id.model_field_list)
        expandButton = findViewById(R.id.btn_expand)
        expandButton.setOnClickListener { this.isDetailed = !this.isDetailed }
        getActivity(context)?.let {
            ViewModelProvider(it).get(OrderViewModel::class.java).getSchema("ExternVehicle").observe(it) { cargoSchema ->
                this.schema = cargoSchema?.schema
            }
        }
        setAttrs(attrs)
    }

    @Suppress("LogConditional")
    private fun setAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            with (context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.title))) {
                try {
                    // A missing title gives id 0. Failures are logged, and the array is recycled
                    // in finally.
                    setTitle(getResourceId(0, 0))
                } catch (e : Exception) {
                    Log.e(TAG,"error: ", e)
                } finally {
                    recycle()
                }
            }
        }
    }

    private fun setTitle(@StringRes title: Int) {
        toolbar.setTitle(title)
    }

    /**
     * Copies both properties into locals so the null checks smart-cast. With either one missing,
     * the call does nothing and initialBind stays unchanged.
     */
    private fun bind() {
        val schema = this.schema
        val vehicle = this.vehicle
        if (schema != null && vehicle != null) {
            initialBind = true
            modelFieldListView.setModel(vehicle, schema)
        }
    }

    private fun setViewType(isDetailed: Boolean) {
        // Uses the property, which the setter stored before calling. True picks the full field
        // list and the collapse icon; false picks the short list and the expand icon.
        modelFieldListView.setEntries(
            if (this.isDetailed) R.array.extern_vehicle_field_list
            else R.array.extern_vehicle_field_list_short
        )
        expandButton.setIconResource(
            if (this.isDetailed) R.drawable.ic_expand_less_48px
            else R.drawable.ic_expand_more_48px
        )
    }

    fun inflateMenu(@MenuRes resourceId: Int, listener : Toolbar.OnMenuItemClickListener) {
        // Clears first so menus don't accumulate. Id 0 leaves the menu empty without registering
        // the listener.
        toolbar.menu.clear()
        if (resourceId != 0) {
            toolbar.inflateMenu(resourceId)
            toolbar.setOnMenuItemClickListener(listener)
        }
    }

    companion object {
        private const val TAG = "VehicleView"
    }
}
