/*
 * Shows a card with a toolbar, tabs and a location form, and fills the form with the target whose
 * type matches the selected tab. Assigning targets and selecting a tab both go through
 * refreshView, which looks up the match by type and hands it, or null, to the form. The title can
 * come from android:title in XML, and the toolbar menu can be replaced at runtime.
 */
package de.belsara.cargo.externorderlib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.data.model.ExternTarget

class TargetView : MaterialCardView {

    private val toolbar : Toolbar
    private val tabLayout : TabLayout
    private val locationView : LocationView

    /**
     * Starts as SERVICE_POINT to match the first tab. Assigning it directly does not refresh the
     * form, so call refreshView afterwards.
     */
    var currentTargetType : String = "SERVICE_POINT"

    var targets : List<ExternTarget>? = null
        set(value) {
            field = value
            refreshView()
        }

    /**
     * All three constructors inflate the same layout and wire the same tab listener. The lookups
     * must follow inflation, because the ids only exist once the layout is attached.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_targets, this, true)
        toolbar = findViewById(R.id.toolbar)
        tabLayout = findViewById(R.id.tabs)
        locationView = findViewById(R.id.location_form)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Index 1 gives DELIVERY_POINT, while index 0 and any further tab fall back to
                // SERVICE_POINT.
                currentTargetType = when (tab.position) {
                    0 -> "SERVICE_POINT"
                    1 -> "DELIVERY_POINT"
                    else -> "SERVICE_POINT"
                }
                refreshView()
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * This constructor and the three-argument one also read the title from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_targets, this, true)
        toolbar = findViewById(R.id.toolbar)
        tabLayout = findViewById(R.id.tabs)
        locationView = findViewById(R.id.location_form)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                currentTargetType = when (tab.position) {
                    0 -> "SERVICE_POINT"
                    1 -> "DELIVERY_POINT"
                    else -> "SERVICE_POINT"
                }
                refreshView()
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        setAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_targets, this, true)
        toolbar = findViewById(R.id.toolbar)
        tabLayout = findViewById(R.id.tabs)
        locationView = findViewById(R.id.location_form)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                currentTargetType = when (tab.position) {
                    0 -> "SERVICE_POINT"
                    1 -> "DELIVERY_POINT"
                    else -> "SERVICE_POINT"
                }
                refreshView()
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        setAttrs(attrs)
    }

    @Suppress("LogConditional")
    private fun setAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            with (context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.title))) {
                try {
                    // A missing attribute yields id 0, which is still passed on. Any exception
                    // while applying the title is logged instead of breaking inflation, and
                    // finally recycles the array.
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

    fun setTitle(title: CharSequence?) {
        toolbar.title = title
    }

    fun getTitle(): CharSequence? {
        return toolbar.title
    }

    fun refreshView() {
        // find takes the first target of the current type, so with duplicates the earlier one
        // wins. No match, or null targets, clears the form.
        locationView.location = targets?.find { it.type == currentTargetType }
    }

    fun getCurrentTarget(): ExternTarget? {
        return targets?.find { it.type == currentTargetType }
    }

    fun inflateMenu(@MenuRes resourceId: Int, listener : Toolbar.OnMenuItemClickListener) {
        // Clearing first stops menu items piling up across calls. Passing 0 leaves the menu empty
        // and skips registering the listener.
        toolbar.menu.clear()
        if (resourceId != 0) {
            toolbar.inflateMenu(resourceId)
            toolbar.setOnMenuItemClickListener(listener)
        }
    }

    companion object {
        private const val TAG = "TargetView"
    }
}
