/*
 * Fills a set of address text views inside one layout with the fields of an ExternTarget. The
 * constructor looks up six TextViews by id once, and bind can then be called again for each new
 * target. Each field goes through UI.setter with the same flag true, and a null target passes null
 * for every field.
 */
package de.belsara.cargo.externorderlib.util.binder

import android.view.View
import android.widget.TextView
import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.data.model.ExternTarget
import de.belsara.cargo.externorderlib.util.UI

class TargetBinder(view: View) {
    /**
     * Name and description are declared nullable, so a layout without these ids can still be
     * bound; the other four views are declared non-null.
     */
    private var nameView: TextView? = view.findViewById(R.id.target_name)
    private var descriptionView: TextView? = view.findViewById(R.id.target_description)
    private val streetView: TextView = view.findViewById(R.id.target_street)
    private val houseNumberView: TextView = view.findViewById(R.id.target_houseNumber)
    private val zipView: TextView = view.findViewById(R.id.target_zip)
    private val cityView: TextView = view.findViewById(R.id.target_city)

    /**
     * bind an [ExternTarget] to a view
     */
    fun bind(target: ExternTarget?) {
        UI.setter(nameView, target?.name, true)
        UI.setter(descriptionView, target?.description, true)
        UI.setter(streetView, target?.street, true)
        UI.setter(houseNumberView, target?.houseNumber, true)
        UI.setter(zipView, target?.zip, true)
        UI.setter(cityView, target?.city, true)
    }

}
