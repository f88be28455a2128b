/*
 * Shows extern orders in a list filtered by the selected bottom navigation tab, and lets the user
 * refresh them, switch between a full and a compact row layout, and create a new order at the
 * current position. Each emission of OrderViewModel's orderListLiveData replaces orderList,
 * rebuilds filteredList for the selected tab and recounts the tab badges. The adapter reads
 * filteredList and compactViewType directly, so both must be set before it is notified.
 * LoginViewModel sends the user back to login when authentication fails, and it supplies the user
 * that new orders are built from. Creating an order chains a position lookup, reverse geocoding on
 * the IO dispatcher and an add call back on the main thread, with a ProgressDlg showing each step.
 */
package de.belsara.cargo.externorderlib.ui.main

import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.belsara.androidlib.ApiResult
import de.belsara.androidlib.BackendException
import de.belsara.cargo.externorderlib.ExternAppBase
import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.data.Promise
import de.belsara.cargo.externorderlib.data.label.EnumLabelMapper
import de.belsara.cargo.externorderlib.data.model.ContractorProperties
import de.belsara.cargo.externorderlib.data.model.ExternOrder
import de.belsara.cargo.externorderlib.data.model.ExternTarget
import de.belsara.cargo.externorderlib.extensions.listen
import de.belsara.cargo.externorderlib.ui.dialog.ProgressDlg
import de.belsara.cargo.externorderlib.util.Formatters
import de.belsara.cargo.externorderlib.util.Summary
import de.belsara.cargo.externorderlib.util.UI
import de.belsara.cargo.externorderlib.util.geo.Geo
import de.belsara.cargo.externorderlib.util.geo.GeoCoder
import de.belsara.cargo.externorderlib.util.geo.GeoFabrik
import de.belsara.cargo.externorderlib.viewmodel.LoginViewModel
import de.belsara.cargo.externorderlib.viewmodel.OrderViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderListFragment : Fragment() {

    /**
     * The filter keys are internal tokens, reached only through filterUpdater, which maps bottom
     * navigation item ids to them.
     */
    companion object {
        private const val TAG = "OrderListFragment"
        private const val FILTER_ALL = "FILTER_ALL"
        private const val FILTER_NO_CLEARANCE = "FILTER_NO_CLEARANCE"
        private const val FILTER_WAIT_FOR_REACTION = "FILTER_WAIT_FOR_REACTION"
        private const val FILTER_FINISHED = "FILTER_FINISHED"
        private const val FILTER_RUNNING = "FILTER_RUNNING"
    }

    /**
     * Set in onCreate from the host's application; it is used for the contractor properties and
     * the version name.
     */
    private lateinit var app: ExternAppBase
    private var displayMenuitem: MenuItem? = null
    /**
     * Picks the row layout in getItemViewType and decides whether a ViewHolder looks up the map
     * view; false means the full layout with a map.
     */
    private var compactViewType: Boolean = false;
    /**
     * Read once in onCreate; its orderTypes give the default type for new orders.
     */
    private var contractorProperties: ContractorProperties? = null
    private var adapter: OrderListAdapter? = null
    /**
     * Keeps refreshes from overlapping; it is set before refreshOrderList and cleared in both
     * Promise callbacks.
     */
    var isRefreshing: Boolean = false
    private lateinit var bottomNavigationView: BottomNavigationView
    lateinit var navController: NavController
    private lateinit var orderListView: RecyclerView
    /**
     * The adapter's backing list, cleared and refilled in place by updateFilter, so click and bind
     * positions index into it.
     */
    var filteredList: MutableList<ExternOrder> = mutableListOf()
    /**
     * The last full list from orderListLiveData; badges and filters are computed from it.
     */
    var orderList: List<ExternOrder> = mutableListOf()
    var currentFilter = FILTER_ALL
    /**
     * Passed to the static map URL for every row's map.
     */
    private val zoomLevel: Int = 16
    /**
     * Scoped to the activity, so the fragment gets the instance of its host activity rather than
     * one of its own.
     */
    private val orderViewModel: OrderViewModel by activityViewModels()
    private val loginViewModel: LoginViewModel by activityViewModels()

    /**
     * Changing the flag alone shows nothing; the full notify makes getItemViewType return the
     * other layout id, so RecyclerView creates holders with that layout. The menu icon shows the
     * current mode: headline in compact mode, agenda otherwise.
     */
    private fun setCompactViewType(value: Boolean) {
        compactViewType = value
        displayMenuitem?.setIcon(if (compactViewType) R.drawable.ic_view_headline_24px else R.drawable.ic_view_agenda_24px)
        adapter?.notifyDataSetChanged()
    }

    /**
     * setHasOptionsMenu(true) is needed for onCreateOptionsMenu and onOptionsItemSelected to be
     * called; the host application must be an ExternAppBase.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        app = (activity?.application as ExternAppBase)
        contractorProperties = app.contractorProperties

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_orderlist, container, false)
    }


    /**
     * Maps a bottom navigation item id to its filter key; any other id leaves filteredList
     * unchanged. The trailing Unit makes the lambda's result Unit instead of the when value.
     */
    private val filterUpdater = { itemId: Int ->
        when (itemId) {
            R.id.all -> {
                updateFilter(FILTER_ALL)
            }
            R.id.wait_for_reaction -> {
                updateFilter(FILTER_WAIT_FOR_REACTION)
            }
            R.id.no_clearance -> {
                updateFilter(FILTER_NO_CLEARANCE)
            }
            R.id.finished -> {
                updateFilter(FILTER_FINISHED)
            }
            R.id.running -> {
                updateFilter(FILTER_RUNNING)
            }

        }
        Unit
    }

    /**
     * The adapter and bottomNavigationView are assigned before orderListLiveData is observed,
     * because that observer calls filterUpdater and updateBottomNavigation, which use both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()
        orderListView = view.findViewById(R.id.rv_orderlist)
        orderListView.layoutManager = LinearLayoutManager(context)
        orderListView.addItemDecoration(
            DividerItemDecoration(
                activity,
                (orderListView.layoutManager as LinearLayoutManager).orientation
            )
        )
        adapter = OrderListAdapter()
        orderListView.adapter = adapter;
        bottomNavigationView = view.findViewById(R.id.bottom_navigation)
        // Returning true lets the tapped item become the selected tab, which the list observer
        // later reads back.
        bottomNavigationView.setOnNavigationItemSelectedListener() {
            filterUpdater(it.itemId)
            true
        }
        // Only the two failed states navigate to login; any other state leaves the screen as it
        // is.
        loginViewModel.authenticationState.observe(viewLifecycleOwner) {
            when (it) {
                LoginViewModel.AuthenticationState.UNAUTHENTICATED,
                LoginViewModel.AuthenticationState.INVALID_AUTHENTICATION -> {
                    navController.navigate(R.id.action_orderListFragment_to_loginFragment)
                }
                else -> {

                }
            }
        }
        // Filtering by bottomNavigationView.selectedItemId keeps the current tab's filter when new
        // data arrives; viewLifecycleOwner stops the observer with the view.
        orderViewModel.orderListLiveData.observe(viewLifecycleOwner) {
            orderList = it
            filterUpdater(bottomNavigationView.selectedItemId)
            updateBottomNavigation()
        }


    }

    /**
     * The icon is set from compactViewType here as well, because the menu can be built after the
     * mode changed; displayMenuitem is kept so setCompactViewType can swap it later.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_orderlist, menu)
        super.onCreateOptionsMenu(menu, inflater)
        displayMenuitem = menu.findItem(R.id.select_view_type)
        if (compactViewType) {
            displayMenuitem!!.setIcon(R.drawable.ic_view_headline_24px)
        } else {
            displayMenuitem!!.setIcon(R.drawable.ic_view_agenda_24px)
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            // A second refresh tap while one is running is consumed and ignored.
            R.id.refresh -> {
                if (isRefreshing) {
                    return true
                }
                isRefreshing = true;
                // onSuccess ignores the result; the rows change only when orderListLiveData emits.
                orderViewModel.refreshOrderList(object : Promise<List<ExternOrder>, BackendException>() {
                    override fun onSuccess(result: List<ExternOrder>) {
                        isRefreshing = false;
                    }

                    override fun onError(error: BackendException) {
                        isRefreshing = false;
                        // The callback may arrive after the fragment has been detached, when
                        // activity is null and no toast can be shown.
                        if (activity != null) {
                            Toast.makeText(
                                activity,
                                error.apiMessage,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                })

            }
            R.id.refresh_core_data -> {
                loginViewModel.refreshCoreData()
            }
            R.id.version_info -> {
                showVersionDlg()
            }
            R.id.new_order -> {
                showNewOrderDlg()
            }
            R.id.select_view_type -> {
                setCompactViewType(!compactViewType)
            }

        }

        // Handled ids still return the value of super rather than true.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows app.getVersionName() in a dialog whose OK button just closes it.
     */
    private fun showVersionDlg() {

        val dlg = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.version_info)
        dlg.setMessage("App-Version: ${app.getVersionName()}")
            .setPositiveButton(R.string.ok) { _, _ ->
            }
            .show()


    }

    /**
     * Asks for confirmation first; only OK goes on to addNewOrder, and both buttons close the
     * dialog.
     */
    private fun showNewOrderDlg() {
        val dlg = MaterialAlertDialogBuilder(requireContext())
        dlg.setTitle(R.string.new_order)
        dlg.setMessage(R.string.confirm_new_order)
        dlg.setPositiveButton(R.string.ok) { di, _ ->
            di.cancel()
            addNewOrder()
        }
        dlg.setNegativeButton(R.string.cancel) { di, _ ->
            di.cancel()
        }
        dlg.show()
    }


    /**
     * Uses the same predicates as updateFilter, so each badge equals the row count its tab would
     * show. Counts are independent, so one order can count in several tabs. Example: A
     * (mustAccept, no acceptStatus, no clearance), B (clearance, orderId, ARCHIVED), C (clearance,
     * orderId, other status) give all 3, wait 1, no clearance 1, finished 1, running 1.
     */
    private fun updateBottomNavigation() {
        var noClearanceCount = 0
        var waitForReactionCount = 0
        var finishedCount = 0
        var acceptedCount = 0

        for (order in orderList) {
            if (order.mustAccept && order.acceptStatus == null) {
                waitForReactionCount++
            }
            if (order.status == "ARCHIVED") {
                finishedCount++
            }
            if (!order.clearance) {
                noClearanceCount++
            }
            if (order.clearance && order.orderId != null && order.status != "ARCHIVED") {
                acceptedCount++
            }
        }
        bottomNavigationView.getOrCreateBadge(R.id.all).number = orderList.size
        bottomNavigationView.getOrCreateBadge(R.id.wait_for_reaction).number = waitForReactionCount
        bottomNavigationView.getOrCreateBadge(R.id.finished).number = finishedCount
        bottomNavigationView.getOrCreateBadge(R.id.no_clearance).number = noClearanceCount
        bottomNavigationView.getOrCreateBadge(R.id.running).number = acceptedCount
    }

    /**
     * Refills filteredList in place because the adapter and click listener hold to this list
     * object; an unknown key leaves it empty. The full notify rebinds every row.
     */
    private fun updateFilter(filter: String) {
        filteredList.clear()
        when (filter) {
            FILTER_WAIT_FOR_REACTION -> {
                filteredList.addAll(orderList.filter {
                    it.mustAccept && it.acceptStatus == null
                })
            }
            FILTER_NO_CLEARANCE -> {
                filteredList.addAll(orderList.filter {
                    !it.clearance
                })
            }
            FILTER_FINISHED -> {
                filteredList.addAll(orderList.filter {
                    it.status == "ARCHIVED"
                })
            }
            FILTER_ALL -> {
                filteredList.addAll(orderList)
            }
            FILTER_RUNNING -> {
                filteredList.addAll(orderList.filter {
                    it.clearance && it.orderId != null && it.status != "ARCHIVED"
                })
            }
        }
        adapter?.notifyDataSetChanged()
    }


    /**
     * Without a position it logs and shows a toast; with one it runs reverse geocoding on the IO
     * dispatcher, where a BackendException is caught.
     */
    private fun getCurrentLocationAsExternTarget() {

        activity?.let {
            Geo.getCurrentPosition(it) { location: Location? ->
                if (location == null) {
                    Log.e(TAG, "Location is Null")
                    if (activity != null) {
                        Toast.makeText(
                            activity,
                            "Keine Letzte Position!",
                            Toast.LENGTH_LONG
                        ).show()
                    }

                } else {
                    lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            GeoCoder().reverseGeoCheck(location.latitude, location.longitude)

                        } catch (e: BackendException) {
                            // geocoding errors are ignored here
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the order from the current user and contractor properties, then looks up the
     * position, reverse geocodes it into a target and sends the order. The progress dialog is
     * dismissed on each outcome that runs through its steps: no position, geocoding failure,
     * success or error.
     */
    private fun addNewOrder() {
        val progressDlg = ProgressDlg()
        progressDlg.show(childFragmentManager, "PROGRESS_DLG")
        progressDlg.setProgressStep("Ermittle Benutzerdaten")
        loginViewModel.userLiveData.value?.let { user ->
            val order: ExternOrder
            val orderTypes = contractorProperties?.orderTypes
            // With order types present the first pair's first value becomes the order type;
            // otherwise the constructor's default applies.
            if (!orderTypes.isNullOrEmpty()) {
                order = ExternOrder(
                    userId = user.user.id, contractorId = user.contractorId,
                    orderType = orderTypes[0].first
                )
            } else {
                order = ExternOrder(
                    userId = user.user.id, contractorId = user.contractorId
                )

            }
            // Marks the order as created from the app.
            order.source = "App"
            progressDlg.setProgressStep("Ermittle aktuelle Position")

            activity?.let {
                Geo.getCurrentPosition(it) { location: Location? ->
                    if (location == null) {
                        Log.e(TAG, "Location is Null")
                        progressDlg.setProgressStep("Ermittle Adressdaten")
                        progressDlg.dismiss()
                        Toast.makeText(it, "Keine Letzte Position!", Toast.LENGTH_LONG).show()
                    } else {
                        // Reverse geocoding runs on the IO dispatcher, off the main thread.
                        lifecycleScope.launch(Dispatchers.IO) {
                            try {
                                val locationInfo =
                                    GeoCoder().reverseGeoCheck(
                                        location.latitude,
                                        location.longitude
                                    ).toTarget()
                                // SERVICE_POINT is the target type that ViewHolder.bind looks up
                                // for the map and the first subtitle line.
                                locationInfo.type = "SERVICE_POINT"
                                order.targets.add(locationInfo)
                                // Dialog updates and LiveData.observe must run on the main thread,
                                // so the work switches back from IO.
                                lifecycleScope.launch(Dispatchers.Main) {
                                    progressDlg.setProgressStep("Lege Auftrag an")
                                    orderViewModel.addExternOrder(order).observe(viewLifecycleOwner) {
                                        when (it) {
                                            is ApiResult.Success -> {
                                                progressDlg.setProgressStep("Erfolg!")
                                                progressDlg.dismiss()
                                                navController.navigate(
                                                    R.id.action_orderListFragment_to_orderDetailFragment,
                                                    bundleOf(OrderDetailFragment.ARG_ID to it.data)
                                                )
                                            }
                                            is ApiResult.Error -> {
                                                // Sets the error text on the dialog, closes it and
                                                // repeats the message in a toast.
                                                progressDlg.setProgressStep("Fehler: ${it.exception.apiMessage}")
                                                progressDlg.dismiss()
                                                Toast.makeText(context, it.exception.apiMessage, Toast.LENGTH_LONG).show()
                                            }
                                            is ApiResult.Loading -> {
                                            }
                                        }

                                    }
                                }
                            } catch (e: BackendException) {
                                // A geocoding failure also switches to the main thread before
                                // touching the dialog or showing a toast.
                                lifecycleScope.launch(Dispatchers.Main) {
                                    progressDlg.dismiss()
                                    activity?.let {
                                        Toast.makeText(
                                            it,
                                            "Ortsinformationen zur Position konnten nicht ermittelt werden!",
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }

                                }
                            }

                        }

                    }
                }
            }
        }

    }


    /**
     * Position indexes filteredList, the list the adapter shows; the second parameter is not used
     * here.
     */
    private val onListItemClickListener = {position: Int, _: Int ->

        navController.navigate(
            R.id.action_orderListFragment_to_orderDetailFragment,
            bundleOf(OrderDetailFragment.ARG_ID to (filteredList[position].id))
        )
    }
    /**
     * Shows the map icon while loading and a broken image on failure; DiskCacheStrategy.ALL caches
     * both the downloaded and the transformed image, so rebinding a row can reuse the map.
     */
    private val glideOptions: RequestOptions = RequestOptions()
        .centerCrop()
        .placeholder(R.drawable.ic_map_128px)
        .error(R.drawable.ic_broken_image_24px)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH)

    /**
     * The view type is the layout resource id itself, so onCreateViewHolder inflates viewType
     * directly; all rows share one type at a time, chosen by compactViewType.
     */
    inner class OrderListAdapter() : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(layoutInflater.inflate(viewType, parent, false))
                .listen(onListItemClickListener)
        }

        override fun getItemCount(): Int {
            return filteredList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(filteredList[position])
        }

        override fun getItemViewType(position: Int): Int {
            return if (compactViewType) R.layout.list_item_extern_order_compact else R.layout.list_item_extern_order
        }
    }

    /**
     * Both row layouts must contain the six text views; map_view is looked up only when the holder
     * is built for the full layout, and mapView stays fixed for the holder's lifetime.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val statusView: TextView = itemView.findViewById(R.id.status)
        private val acceptStatusView: TextView = itemView.findViewById(R.id.accept_status)
        private val targetDateView: TextView = itemView.findViewById(R.id.target_date)
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val subtitle1View: TextView = itemView.findViewById(R.id.subtitle1)
        private val subtitle2View: TextView = itemView.findViewById(R.id.subtitle2)
        private var mapView: ImageView? = null
        private var mapLayoutListener: View.OnLayoutChangeListener? = null

        init {
            if (!compactViewType) {
                mapView = itemView.findViewById(R.id.map_view)
            }
        }

        fun bind(order: ExternOrder) {

            // A null target or an invalid location clears any pending Glide request and shows the
            // centered placeholder, so a late load for an earlier order cannot land in a re-used
            // row. A valid target loads a static map sized to the view's measured width and height
            // at zoomLevel, center-cropped.
            fun loadMapView(target: ExternTarget?) {
                mapView?.let { mapView ->
                    if (target == null) {
                        mapView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        activity?.let { Glide.with(it).clear(mapView) }
                        mapView.setImageResource(R.drawable.ic_map_128px)
                    } else {
                        if (Geo.isValidLocation(target)) {
                            mapView.scaleType = ImageView.ScaleType.CENTER_CROP
                            activity?.let {
                                Glide.with(it)
                                    .applyDefaultRequestOptions(glideOptions)
                                    .load(
                                        GeoFabrik.getStaticMapUrl(
                                            mapView.measuredWidth,
                                            mapView.measuredHeight,
                                            target,
                                            null,
                                            zoomLevel
                                        )
                                    )
                                    .into(mapView);
                            }
                        } else {
                            mapView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                            activity?.let { Glide.with(it).clear(mapView) }
                            mapView.setImageResource(R.drawable.ic_map_128px)
                        }
                    }
                }
            }

            // The first SERVICE_POINT target, or null; it feeds both the map and the first
            // subtitle.
            val target = order.targets.firstOrNull { p ->
                p.type == "SERVICE_POINT"
            }

            if (order.acceptStatus != null) {
                // An acceptStatus without a mapped label is logged and shown as it is.
                val mappedString = EnumLabelMapper.getString(order.acceptStatus!!, resources)
                if (mappedString != null) {
                    // With a label and details the text is the label, a line break and the
                    // details; without details it is the label alone.
                    val details = order.acceptStatusDetails
                    if (details.isNullOrEmpty()) {
                        UI.setter(acceptStatusView, mappedString)
                    } else {
                        UI.setter(acceptStatusView, mappedString + "\n" + details)
                    }

                } else {
                    Log.e(TAG, "Unbekannter acceptStatus: ${order.acceptStatus}")
                    UI.setter(acceptStatusView, order.acceptStatus)
                }

            } else {
                UI.setter(acceptStatusView, "Keine Reaktion")
            }
            // An unmapped status is shown raw, and a missing one as "Unbekannt".
            if (order.status != null) {
                UI.setter(statusView, EnumLabelMapper.getString(order.status!!, resources) ?: order.status)
            } else {
                UI.setter(statusView, "Unbekannt")
            }
            UI.setter(targetDateView, Formatters.format(order.targetDate))
            mapView?.let { mapView ->
                // A re-used row keeps one layout listener, for the order it is bound to now.
                mapView.removeOnLayoutChangeListener(mapLayoutListener)
                mapLayoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    loadMapView(target)
                }
                mapView.addOnLayoutChangeListener(mapLayoutListener)
                // The map URL needs the measured size, so the map loads at once only if the view
                // already has one; otherwise the layout listener loads it after measuring.
                if (mapView.measuredWidth != 0 && mapView.measuredHeight != 0) {
                    loadMapView(target)
                }
            }
            // A null or blank vehicle summary is replaced by a fixed placeholder text.
            UI.setter(titleView, Summary.buildVehicleSummary(order.vehicle).let {
                if (it.isNullOrBlank()) {
                    "Keine Angaben zum Fahrzeug"
                } else {
                    it
                }
            })
            UI.setter(subtitle1View, Summary.buildLocationSummary(target))
            // The second subtitle summarizes the first DELIVERY_POINT target, or whatever
            // buildLocationSummary gives for null when there is none.
            UI.setter(
                subtitle2View,
                Summary.buildLocationSummary(order.targets.firstOrNull { p ->
                    p.type == "DELIVERY_POINT"
                })
            )
        }
    }

}
