/*
 * A compound view that shows a target's street, house number, zip and city in four text views from
 * the view_location layout. Assigning `location` immediately pushes each field through UI.setter,
 * so the view always mirrors the last assigned value, including null.
 */
package de.belsara.cargo.externorderlib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.data.model.ExternTarget
import de.belsara.cargo.externorderlib.util.UI

class LocationView : FrameLayout {

    /**
     * Each assignment, even of the same or a null value, re-runs refreshView.
     */
    var location: ExternTarget? = null
        set(value) {
            field = value
            refreshView()
        }

    init {
        // Kotlin runs init blocks and property initializers in declaration order, so this
        // inflation must stay above the findViewById fields or they would find nothing.
        LayoutInflater.from(context).inflate(R.layout.view_location, this, true)
    }

    private val streetView: TextView = findViewById(R.id.tv_street)
    private val houseNumberView: TextView = findViewById(R.id.tv_house_number)
    private val zipView: TextView = findViewById(R.id.tv_zip)
    private val cityView: TextView = findViewById(R.id.tv_city)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)


    private fun refreshView() {
        UI.setter(streetView, location?.street)
        UI.setter(houseNumberView, location?.houseNumber)
        UI.setter(zipView, location?.zip)
        UI.setter(cityView, location?.city)
    }

    companion object {
        private const val TAG = "LocationView"
    }
}
