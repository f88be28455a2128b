/*
 * A card with a toolbar title and menu above a ModelFieldListView that lists the fields of an
 * ExternOrder. The "ExternOrder" schema arrives asynchronously from the hosting activity's
 * OrderViewModel, and the order is assigned by callers. Either may come first. bind() runs once
 * both are present. The first schema emission can trigger that bind, and later emissions only
 * replace the stored schema for use on the next order assignment.
 */
package de.belsara.cargo.externorderlib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.card.MaterialCardView
import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.data.ModelSchema
import de.belsara.cargo.externorderlib.data.model.ExternOrder
import de.belsara.cargo.externorderlib.extensions.getActivity
import de.belsara.cargo.externorderlib.viewmodel.OrderViewModel

class OrderHeaderView : MaterialCardView {
    private val toolbar: Toolbar
    private val modelFieldListView: ModelFieldListView
    /**
     * Set once bind has actually passed data to the list, so later schema updates stop triggering
     * binds.
     */
    private var initialBind: Boolean = false


    var order: ExternOrder? = null
        set(value) {
            field = value
            bind()
        }

    private var schema: ModelSchema? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_order_header, this, true)
        toolbar = findViewById(R.id.toolbar)
        modelFieldListView = findViewById(R.id.model_field_list)
        // Without a resolvable activity, no schema is ever observed and the list stays empty.
        val activity = getActivity(context)

        if (activity != null) {
            val model: OrderViewModel = ViewModelProvider(activity).get(OrderViewModel::class.java)
            // The observer is tied to the activity's lifecycle, not to this view, and delivers
            // both the current value and later changes.
            model.getSchema("ExternOrder").observe(activity) {
                setSchema(it?.schema)
            }
        }
    }

    private fun setSchema(value: ModelSchema?) {
        this.schema = value
        // If the order was set earlier, this binds it as soon as the schema arrives.
        if (!initialBind) {
            bind()
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Init blocks run before this constructor body, so the toolbar already exists when
        // setAttrs sets the title.
        setAttrs(attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setAttrs(attrs)
    }

    private fun setAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            val attrsArray = intArrayOf(
                android.R.attr.title,          // 0
            )
            val array = context.obtainStyledAttributes(attrs, attrsArray)

            try {

                    // When android:title is missing, this passes 0. Any resulting exception is
                    // caught and logged below.
                    setTitle(array.getResourceId(0, 0))

            } catch (e: Exception) {
                Log.e(TAG, "error: ", e)
            } finally {
                array.recycle()
            }
        }
    }

    private fun setTitle(@StringRes resId: Int) {
        toolbar.setTitle(resId)
    }

    private fun bind() {
        val schema = this.schema
        val order = this.order
        if (schema == null || order == null) return
        initialBind = true
        modelFieldListView.setModel(order, schema)
    }

    fun inflateMenu(
        @MenuRes resourceId: Int,
            listener: Toolbar.OnMenuItemClickListener
    ) {
        // Clearing first makes each call replace the previous menu. Passing 0 just empties it and
        // keeps the old click listener.
        toolbar.menu.clear()

        if (resourceId == 0) return

        toolbar.inflateMenu(resourceId)
        toolbar.setOnMenuItemClickListener(listener)


    }

    companion object {
        private const val TAG = "OrderHeaderView"
    }

}
