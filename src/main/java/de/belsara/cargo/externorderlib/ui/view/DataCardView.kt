/*
 * Wraps a MaterialCardView around a fixed layout holding a label, a content container and a row of
 * action buttons. Each constructor inflates that layout while initialized is false, so the layout
 * goes onto the card itself. After the inner views are found the flag turns true, and every
 * addView overload then sends later children, such as those nested inside the card in XML, into
 * containerView. The label comes from the android:title attribute or setLabelRes, with an optional
 * tinted icon to its left. Actions are keyed by icon resource id, which also tags each button so
 * removeAction can find it.
 */
package de.belsara.cargo.externorderlib.ui.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.card.MaterialCardView
import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.util.UI

class DataCardView : MaterialCardView {

    protected var containerView: FrameLayout
    private val actionContainer: LinearLayout
    private val labelView: TextView

    /**
     * Must stay false until the inner views are looked up, or inflating the card's own layout
     * would try to add it to a containerView not yet assigned.
     */
    private var initialized = false
    /**
     * At most one listener per icon id; addAction ignores an id already present.
     */
    private val actionMap: MutableMap<Int, View.OnClickListener> = hashMapOf()

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_data_card, this, true)
        containerView = findViewById(R.id.container)
        actionContainer = findViewById(R.id.action_container)
        labelView = findViewById(R.id.label)
        initialized = true

        setAttrs(attrs);
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_data_card, this, true)
        containerView = findViewById(R.id.container)
        actionContainer = findViewById(R.id.action_container)
        labelView = findViewById(R.id.label)
        initialized = true
        setAttrs(attrs)
    }

    /**
     * No attributes here, so setAttrs is skipped and the label stays as the layout sets it.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_data_card, this, true)
        containerView = findViewById(R.id.container)
        actionContainer = findViewById(R.id.action_container)
        labelView = findViewById(R.id.label)
        initialized = true
    }

    private fun setAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            val attrsArray = intArrayOf(android.R.attr.title) // This is an Array of attr's IDs we will retrieve
            // Index 0 of the result matches android.R.attr.title; a missing title yields 0, which
            // setLabelRes ignores.
            val a = context.obtainStyledAttributes(attrs, attrsArray)
            try {
                setLabelRes(a.getResourceId(0, 0)) // Sets the label as retrieved above.
            } catch (e: Exception) {
                Log.e(TAG, "error: ", e)
            } finally {
                // Recycled in finally so the TypedArray is released even when setting the label
                // throws.
                a.recycle()
            }
        }
    }

    /**
     * All five overloads apply the same switch, so whichever one the framework calls, the child
     * ends up in the right parent.
     */
    override fun addView(child: View) {
        if (!initialized) super.addView(child)
        else containerView.addView(child)
    }

    override fun addView(child: View, index: Int) {
        if (!initialized) super.addView(child, index)
        else containerView.addView(child, index)
    }

    override fun addView(child: View, width: Int, height: Int) {
        if (!initialized) super.addView(child, width, height)
        else containerView.addView(child, width, height)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        if (!initialized) super.addView(child, params)
        else containerView.addView(child, params)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (!initialized) super.addView(child, index, params)
        else containerView.addView(child, index, params)
    }

    fun setLabelRes(@StringRes labelRes: Int) {
        if (labelRes != 0) labelView.setText(labelRes)
    }

    fun setIconRes(@DrawableRes iconRes: Int) {
        // Passing 0 clears the left icon.
        labelView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
    }

    fun setIconColor(@ColorRes colorRes: Int) {
        // Tints only the left drawable and does nothing when no icon is set, so call setIconRes
        // first.
        labelView.compoundDrawables[0]?.colorFilter = PorterDuffColorFilter(resources.getColor(colorRes), PorterDuff.Mode.SRC_IN)
    }

    fun removeAction(iconRes: Int) {
        // The button is found through the tag that addActionButton set to iconRes.
        actionContainer.removeView(actionContainer.findViewWithTag<ImageButton>(iconRes))
        actionMap.remove(iconRes)
    }

    fun addAction(@DrawableRes iconRes: Int, listener: OnClickListener) {
        if (actionMap.containsKey(iconRes)) return
        actionMap[iconRes] = listener
        addActionButton(iconRes, listener)
    }

    protected fun addActionButton(@DrawableRes iconRes: Int, listener: OnClickListener) {
        // With an icon id of 0 no button is added, though addAction has already kept the listener
        // under key 0.
        if (iconRes != 0) {
            val imageButton = ImageButton(ContextThemeWrapper(context, R.style.Widget_App_Button_OutlinedIconButton))
            imageButton.setBackgroundResource(R.color.transparent)
            val size = UI.dpToPx(48)
            imageButton.layoutParams = LinearLayout.LayoutParams(size, size)
            imageButton.setImageResource(iconRes)
            imageButton.setOnClickListener(listener)
            // Tagged with its icon id so removeAction can find it.
            imageButton.tag = iconRes
            actionContainer.addView(imageButton)
        }
    }

    companion object {
        private const val TAG = "DataCardView"
    }
}
