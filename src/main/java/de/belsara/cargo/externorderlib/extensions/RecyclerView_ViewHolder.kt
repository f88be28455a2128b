/*
 * Sends item view clicks to a callback with the adapter position and view type, and returns the
 * holder.
 */
package de.belsara.cargo.externorderlib.extensions

import androidx.recyclerview.widget.RecyclerView

fun <T : RecyclerView.ViewHolder> T.listen(event: (position: Int, type: Int) -> Unit): T {
    itemView.setOnClickListener {
        event(adapterPosition, itemViewType)
    }
    return this
}
