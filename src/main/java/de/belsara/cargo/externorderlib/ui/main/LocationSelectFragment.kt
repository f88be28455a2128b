/*
 * Lists the locations stored in the app database and, once the user confirms one, copies its
 * address into the order's target of the requested type and saves the order. onCreate reads the
 * order id and target type from the arguments, and onViewCreated builds the list and calls
 * initData. initData takes the order from the shared OrderViewModel and observes the location
 * table, and each result replaces locationList and sets hasPictures, which the adapter and view
 * holder read. Tapping a row opens a confirmation dialog, and confirming calls save, which shows a
 * progress dialog until the persist result arrives.
 */
package de.belsara.cargo.externorderlib.ui.main

import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.belsara.androidlib.ApiResult
import de.belsara.cargo.externorderlib.ExternAppBase
import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.data.model.ExternOrder
import de.belsara.cargo.externorderlib.data.model.ExternTarget
import de.belsara.cargo.externorderlib.data.model.Location
import de.belsara.cargo.externorderlib.extensions.listen
import de.belsara.cargo.externorderlib.ui.dialog.ProgressDlg
import de.belsara.cargo.externorderlib.util.Summary
import de.belsara.cargo.externorderlib.util.UI
import de.belsara.cargo.externorderlib.viewmodel.LoginViewModel
import de.belsara.cargo.externorderlib.viewmodel.OrderViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LocationSelectFragment : Fragment() {

    //region payload

    companion object {
        const val ARG_ID = "id"
        const val ARG_TYPE = "type"

        private const val TAG = "LocationSelectFragment"
    }

    //endregion

    //region properties

    private var orderId: Long = 0
    /**
     * Used only when the fragment has no arguments; if arguments exist, onCreate overwrites it and
     * requires ARG_TYPE to be present.
     */
    private var type = "SERVICE_POINT"
    private lateinit var app: ExternAppBase
    private var locationList: List<Location>? = null
    private var hasPictures: Boolean = false
    private var order: ExternOrder? = null
    private var navController : NavController? = null
    private lateinit var locationListView: RecyclerView
    private lateinit var adapter: LocationAdapter
    private val orderViewModel : OrderViewModel by activityViewModels()
    private val loginViewModel : LoginViewModel by activityViewModels()


    /**
     * The second Int is ignored. The !! holds because rows exist only after locationList is set,
     * since getItemCount returns 0 while it is null.
     */
    private val onItemClickListener = { pos: Int, _: Int -> showConfirmDlg(locationList!![pos]) }

    //endregion

    //region fragment callbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked, so the refresh action would not
        // appear.
        setHasOptionsMenu(true)
        arguments?.let {
            orderId = it.getLong(ARG_ID)
            // Throws a NullPointerException if the arguments lack a type string.
            type = it.getString(ARG_TYPE)!!
        }
        activity?.let {
            // The cast requires the hosting application to be an ExternAppBase; initData reads the
            // location database through app.
            app = it.application as ExternAppBase
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_select_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()
        locationListView = view.findViewById(R.id.rv_location_list)
        locationListView.layoutManager = LinearLayoutManager(context)
        // The divider orientation is taken from the layout manager, which is vertical by default,
        // so dividers separate rows.
        locationListView.addItemDecoration(
            DividerItemDecoration(
                activity,
                (locationListView.layoutManager as LinearLayoutManager).orientation
            )
        )
        adapter = LocationAdapter()
        locationListView.adapter = adapter
        // Runs after the adapter is attached, so notifyDataSetChanged in the observer reaches the
        // visible list.
        initData()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_location_select, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {

            R.id.refresh -> {
                // The coroutine runs on the IO dispatcher inside lifecycleScope, so it is
                // cancelled if the fragment is destroyed; nothing here reads its result.
                lifecycleScope.launch(Dispatchers.IO) { loginViewModel.refreshOwnLocations() }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    //endregion

    //region initialization

    private fun initData() {
        // fetch order
        order = orderViewModel.getOrder(orderId)

        // load locations
        app.database.locationDao().getAll().observe(viewLifecycleOwner) {
            // return@forEach only skips to the next element and does not stop the loop, so the
            // flag ends up true if any location has a picture.
            it.forEach {loc -> if (loc.picture != null) {
                hasPictures = true
                return@forEach }
            }
            locationList = it
            // The whole list is replaced and hasPictures can change how every row looks, so all
            // rows are rebound.
            adapter.notifyDataSetChanged()
        }
    }

    //endregion

    //region data handling

    private fun showConfirmDlg(location: Location) {
        val activity = this.activity ?: return
        val builder = MaterialAlertDialogBuilder(activity)
        builder.setTitle(R.string.title_confirm_location)
        val addressBlock = Summary.buildLocationAddressBlock(location)
        val typeLabel = getTypeString()
        // The span offsets below depend on this exact text: "Wollen Sie\n" is 11 characters and
        // "im Auftrag als " is 15, so changing the wording requires changing those numbers.
        val message = "Wollen Sie\n${addressBlock}im Auftrag als $typeLabel speichern?"
        val spannableMessage = SpannableString(message)
        // Example: with an address block of 20 characters and a label of 12, the first bold span
        // covers 11 to 31 and the second covers 46 to 58.
        var start = 11
        var end = start + addressBlock.length
        spannableMessage.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
        start += addressBlock.length + 15
        end += typeLabel.length + 15
        spannableMessage.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
        builder.setMessage(spannableMessage)
        builder.setPositiveButton(R.string.action_save
        ) { _, _ -> save(location) }
        builder.setNegativeButton(R.string.cancel
        ) { _, _ -> }
        builder.show()
    }

    private fun getTypeString(): String {
        // Any type other than the two known strings falls back to the service point label.
        return resources.getString(when(type) {
            "SERVICE_POINT" -> R.string.target_type_service_point
            "DELIVERY_POINT" -> R.string.target_type_delivery_point
            else -> R.string.target_type_service_point
        })
    }

    private fun save(location: Location) {
        val order = this.order ?: return
        // Reuses the first target whose type matches, or appends a new one. The order object from
        // the view model is changed in place before it is persisted.
        val targetOpt = order.targets.firstOrNull{it.type == type}
        val target = targetOpt ?: ExternTarget(type = type)
        if (targetOpt == null)
            order.targets.add(target)

        target.name = location.name
        target.description = location.description
        target.street = location.street
        target.houseNumber = location.houseNumber
        target.zip = location.zip
        target.city = location.city
        target.country = location.country
        target.region = location.region
        target.latitude = location.latitude
        target.longitude = location.longitude

        val progressDlg = ProgressDlg()
        progressDlg.setProgressStep(resources.getString(R.string.action_save))
        // Attached to childFragmentManager so the dialog belongs to this fragment; it stays open
        // through Loading results.
        progressDlg.show(childFragmentManager, "progress_dlg")

        // Observed with viewLifecycleOwner, so results that arrive after the view is destroyed are
        // not delivered.
        orderViewModel.persistExternOrder(order).observe(viewLifecycleOwner) {
            when(it) {
                is ApiResult.Loading -> {} // do nothing
                is ApiResult.Error -> {
                    progressDlg.dismiss()
                    Toast.makeText(context, it.exception.apiMessage, Toast.LENGTH_LONG).show()
                }
                is ApiResult.Success -> {
                    progressDlg.dismiss()
                    // Success returns to the previous screen; on error the user stays here and can
                    // pick again.
                    findNavController().popBackStack()
                }
            }
        }
    }

    //endregion

    //region adapter class

    inner class LocationAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = layoutInflater.inflate(R.layout.list_item_location, parent, false)
            // Every holder gets the fragment's onItemClickListener through the listen extension,
            // so the click reports the row position used to index locationList.
            return ViewHolder(view).listen(onItemClickListener)
        }

        override fun getItemCount(): Int {
            // Shows zero rows until the first database result arrives.
            return locationList?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            locationList?.let { holder.bind(it[position]) }
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val pictureView: ImageView = itemView.findViewById(R.id.iv_picture)
        private val nameView: TextView = itemView.findViewById(R.id.location_name)
        private val descriptionView: TextView = itemView.findViewById(R.id.location_description)
        private val streetView: TextView = itemView.findViewById(R.id.location_street)
        private val houseNumberView: TextView = itemView.findViewById(R.id.location_houseNumber)
        private val zipView: TextView = itemView.findViewById(R.id.location_zip)
        private val cityView: TextView = itemView.findViewById(R.id.location_city)
        fun bind(location: Location?) {
            // hasPictures covers the whole list, so either every row shows the image column or
            // none does; rows without a picture get the placeholder icon.
            if (hasPictures) {
                pictureView.visibility = View.VISIBLE
                if(location?.picture != null)
                    // The bitmap is decoded from the stored bytes on every bind, with no caching.
                    pictureView.setImageBitmap(BitmapFactory.decodeByteArray(location.picture, 0, location.picture.size))
                else
                    pictureView.setImageResource(R.drawable.ic_insert_photo_24px)
            } else
                pictureView.visibility = View.GONE
            // Values can be null because location is nullable, and they are passed to UI.setter
            // unchanged.
            UI.setter(nameView, location?.name)
            UI.setter(descriptionView, location?.description)
            UI.setter(streetView, location?.street)
            UI.setter(houseNumberView, location?.houseNumber)
            UI.setter(zipView, location?.zip)
            UI.setter(cityView, location?.city)
        }
    }

    //endregion

}
