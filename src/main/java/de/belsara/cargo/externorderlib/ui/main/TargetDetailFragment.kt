/*
 * Edits the address and map position of one target of an order, chosen by type. onCreate reads the
 * order id and target type from the arguments, and onViewCreated wires the form fields, the result
 * list and the map. Each onResume reloads the order from the shared OrderViewModel, keeps a copy
 * of the matching target as the baseline and binds it to the form and the marker. Field edits,
 * long presses and marker drags refresh the options menu, where save shows only while the form
 * differs from that baseline. Lookups run on IO and either bind one result or fill geocheckResult
 * for the list, and save writes the form into the order and persists it.
 */
package de.belsara.cargo.externorderlib.ui.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.widget.ViewSwitcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import de.belsara.androidlib.ApiResult
import de.belsara.androidlib.BackendException
import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.data.model.ExternOrder
import de.belsara.cargo.externorderlib.data.model.ExternTarget
import de.belsara.cargo.externorderlib.extensions.listen
import de.belsara.cargo.externorderlib.ui.view.model.FieldVarCharView
import de.belsara.cargo.externorderlib.util.Summary
import de.belsara.cargo.externorderlib.util.binder.TargetBinder
import de.belsara.cargo.externorderlib.util.geo.Geo
import de.belsara.cargo.externorderlib.util.geo.GeoCoder
import de.belsara.cargo.externorderlib.util.geo.GeoFabrik
import de.belsara.cargo.externorderlib.viewmodel.OrderViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker

/**
 * Implements the marker drag listener so that the end of a drag can refresh the save action.
 */
class TargetDetailFragment : Fragment(), Marker.OnMarkerDragListener {
    private val orderViewModel: OrderViewModel by activityViewModels()

    /**
     * When arguments exist, Bundle.getLong yields 0 for a missing key, so this is null only
     * without arguments, and then loadData does nothing.
     */
    private var orderId: Long? = null
    /**
     * Selects which of the order's targets is edited; a new target is created with this type when
     * the order has none.
     */
    private var targetType: String? = null

    /**
     * The back button calls showPrevious to leave the result list, and successful list lookups
     * call showNext to show it.
     */
    private lateinit var viewSwitcher: ViewSwitcher

    private lateinit var targetForm: ConstraintLayout

    private lateinit var streetView: FieldVarCharView
    private lateinit var houseNumberView: FieldVarCharView
    private lateinit var zipView: FieldVarCharView
    private lateinit var cityView: FieldVarCharView

    private lateinit var toggleButton: MaterialButton
    /**
     * Tracks the current tile source so the toggle button can flip between GERMAN and
     * INTERNATIONAL; it changes only through setMapType.
     */
    private var mapType = GeoFabrik.MapType.GERMAN

    private lateinit var resultView: ConstraintLayout
    private lateinit var backButton: MaterialButton

    private lateinit var listView: RecyclerView
    private lateinit var adapter: GeocheckResultAdapter

    private lateinit var mapView: MapView

    /**
     * Baseline copy assigned in loadData; isPristine and bind with its default argument need it
     * assigned first, or the lateinit access throws.
     */
    private lateinit var target: ExternTarget
    /**
     * The order object held by the view model; saveTarget changes its targets list in place before
     * persisting.
     */
    private var order: ExternOrder? = null
    /**
     * Stays null until a valid location or a long press gives a position; its position counts as
     * part of the edited state in isPristine and readInto.
     */
    var marker: Marker? = null

    private val geoCoder = GeoCoder()
    /**
     * Backing list for GeocheckResultAdapter, replaced by searchLocation and searchNearPlaces; the
     * adapter must be notified after each replacement.
     */
    var geocheckResult: List<ExternTarget>? = null

    /**
     * The first argument is used as an index into geocheckResult; binding the chosen result
     * changes the form and marker but not the baseline, so save becomes visible.
     */
    private val resultClickListener: ((Int, Int) -> Unit) = { idx, _ ->
        bind(geocheckResult!![idx])
    }

    /**
     * Single taps are ignored; a long press creates or moves the marker, and both handlers return
     * false, so neither reports the event as handled.
     */
    private val mapEventReceiver: MapEventsReceiver = object : MapEventsReceiver {
        override fun singleTapConfirmedHelper(p: GeoPoint): Boolean {
            return false
        }

        override fun longPressHelper(p: GeoPoint): Boolean {
            updateMarker(p)
            // The marker may now differ from the baseline, so the save action is refreshed.
            activity?.invalidateOptionsMenu()
            return false
        }
    }
    /**
     * Kept as one instance so loadData can remove it for cleared orders and add the same object
     * back without duplicates.
     */
    private val mapEventsOverlay = MapEventsOverlay(mapEventReceiver)

    /**
     * Any text change makes the menu run onPrepareOptionsMenu again and re-check isPristine.
     */
    private val changeListener: ((CharSequence?) -> Unit) = {
        activity?.invalidateOptionsMenu()
    }

    companion object {
        const val ARG_ORDER_ID = "order_id"
        const val ARG_TARGET_TYPE = "target_type"
        const val ARG_TITLE = "title"
        private const val TAG = "TargetDetailFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled here for the initial state; loadData turns the menu off again for cleared
        // orders.
        setHasOptionsMenu(true)
        arguments?.let {
            orderId = it.getLong(ARG_ORDER_ID)
            targetType = it.getString(ARG_TARGET_TYPE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_targetdetail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewSwitcher = view.findViewById(R.id.view_switcher)

        targetForm = view.findViewById(R.id.target_form)
        resultView = view.findViewById(R.id.result_view)

        listView = view.findViewById(R.id.list)
        listView.layoutManager = LinearLayoutManager(context)
        listView.addItemDecoration(
            DividerItemDecoration(
                activity,
                (listView.layoutManager as LinearLayoutManager).orientation
            )
        )
        adapter = GeocheckResultAdapter()
        listView.adapter = adapter

        backButton = view.findViewById(R.id.mb_back)
        // Returns from the result list to the form without changing any field.
        backButton.setOnClickListener {
            viewSwitcher.showPrevious()
        }

        toggleButton = view.findViewById(R.id.toggle_btn)
        toggleButton.setOnClickListener {
            setMapType(if (mapType == GeoFabrik.MapType.GERMAN) GeoFabrik.MapType.INTERNATIONAL else GeoFabrik.MapType.GERMAN)
        }

        mapView = view.findViewById(R.id.map_view)

        streetView = view.findViewById(R.id.target_street)
        houseNumberView = view.findViewById(R.id.target_house_number)
        zipView = view.findViewById(R.id.target_zip)
        cityView = view.findViewById(R.id.target_city)

        // All four fields share one listener, so an edit in any of them re-evaluates the save
        // action.
        streetView.listener = changeListener
        houseNumberView.listener = changeListener
        zipView.listener = changeListener
        cityView.listener = changeListener

        setupMap(mapView)
    }

    /**
     * Resetting the marker makes updateMarker create a new one on this MapView instead of reusing
     * a marker made for an earlier view.
     */
    private fun setupMap(mapView: MapView) {
        marker = null
        setMapType(GeoFabrik.MapType.GERMAN)
        mapView.setMultiTouchControls(true)
        mapView.setUseDataConnection(true)
        // Initial zoom; showCurrentPosition uses the same level 12.
        mapView.controller.setZoom(12.0)
        mapView.overlays.add(mapEventsOverlay)
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
        // Runs on every resume, so returning from location selection or from the background
        // rebinds the form from the stored target and overwrites unsaved field edits.
        loadData()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * Looks up the order and, for a cleared order, makes the screen read-only by hiding the menu,
     * locking the fields and removing the long-press overlay. If the order is not found, the
     * clearance rules are skipped and the target starts empty with only its type set.
     */
    private fun loadData() {
        orderId?.let {
            order = orderViewModel.getOrder(it)
            order?.let { order ->
                setHasOptionsMenu(!order.clearance)
                streetView.editable = !order.clearance
                houseNumberView.editable = !order.clearance
                cityView.editable = !order.clearance
                zipView.editable = !order.clearance
                // The membership check is needed because setupMap has already added the overlay,
                // and a second add would deliver long presses twice.
                if (order.clearance) mapView.overlays.remove(mapEventsOverlay)
                else if (mapEventsOverlay !in mapView.overlays) mapView.overlays.add(mapEventsOverlay)
            }
            // The copy keeps form edits away from the stored target until saveTarget writes them
            // back.
            target = order?.targets?.find { it.type == targetType }?.copy()
                ?: ExternTarget(type = targetType)
            bind()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Save is offered only while something differs from the baseline.
        menu.findItem(R.id.action_save).isVisible = !isPristine()
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Compares every form value and the marker coordinates against the baseline by exact equality.
     * With no marker and a target without coordinates, both sides are null and count as equal; a
     * drag of any distance makes the result false.
     */
    private fun isPristine(): Boolean {
        return streetView.value == target.street &&
                houseNumberView.value == target.houseNumber &&
                zipView.value == target.zip &&
                cityView.value == target.city &&
                marker?.position?.latitude == target.latitude &&
                marker?.position?.longitude == target.longitude
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.frament_target_detail, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The super result is returned even for items handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            R.id.action_save -> {
                saveTarget()
            }
            R.id.action_location_search -> {
                searchLocation()
            }
            R.id.action_position_search -> {
                searchPosition()
            }
            R.id.action_marker_search -> {
                searchMarkerPosition()
            }
            R.id.action_near_garages -> {
                // The string is passed unchanged as the place search term around the current
                // position.
                searchNearPlaces("Autowerkstatt")
            }
            R.id.action_near_car_shops -> {
                searchNearPlaces("Autohaus")
            }
            R.id.action_location_list -> {
                selectLocation()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reads the form into a fresh object so the baseline target stays unchanged; the lookup runs
     * on IO and the list is shown on Main. A backend failure ends in a toast.
     */
    private fun searchLocation() {
        val target = ExternTarget()
        readInto(target)
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The result list is replaced on the IO thread, and the list is switched and
                // notified in a separate Main coroutine.
                geocheckResult = GeoCoder.toTarget(geoCoder.geoCheck(target))
                lifecycleScope.launch(Dispatchers.Main) {
                    viewSwitcher.showNext()
                    adapter.notifyDataSetChanged()
                }
            } catch (e: BackendException) {
                lifecycleScope.launch(Dispatchers.Main) {
                    activity?.let {
                        Toast.makeText(
                            it,
                            "Ortsinformationen zur Adresse konnten nicht ermittelt werden!",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Reverse-geocodes the device's current position and binds the single result directly into the
     * form and marker, without the result list. A null location is logged and reported with a
     * toast.
     */
    private fun searchPosition() {
        checkLocationPermission()
        activity?.let { currentActivity ->
            Geo.getCurrentPosition(currentActivity) { location ->
                if (location == null) {
                    Log.e(TAG, "Location is Null")
                    activity?.let {
                        Toast.makeText(it, "Keine Letzte Position!", Toast.LENGTH_LONG).show()
                    }
                } else {
                    lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            val current =
                                geoCoder.reverseGeoCheck(location.latitude, location.longitude)
                            lifecycleScope.launch(Dispatchers.Main) {
                                activity?.let {
                                    // The activity check skips binding when the fragment is no
                                    // longer attached when the lookup finishes.
                                    bind(current.toTarget())
                                }
                            }
                        } catch (e: BackendException) {
                            lifecycleScope.launch(Dispatchers.Main) {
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

    /**
     * Reverse-geocodes the current marker position into the form. A coordinate of exactly 0.0 on
     * either axis is rejected: for example, (52.5, 0.0) shows the invalid-coordinates toast and
     * sends no request. Without a marker, the user is asked to place one.
     */
    private fun searchMarkerPosition() {
        val position = marker?.position
        if (position != null) {
            if (position.latitude == 0.0 || position.longitude == 0.0)
                Toast.makeText(activity, "Ungültige Koordinaten", Toast.LENGTH_LONG).show()
            else lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val current = geoCoder.reverseGeoCheck(position.latitude, position.longitude)
                    lifecycleScope.launch(Dispatchers.Main) {
                        activity?.let {
                            bind(current.toTarget())
                        }
                    }
                } catch (e: BackendException) {
                    lifecycleScope.launch(Dispatchers.Main) {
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
        } else {
            Toast.makeText(activity, "Marker erst auf Karte positionieren", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Searches for the given term near the device position and shows the hits in the result list,
     * from which a click binds one of them.
     */
    private fun searchNearPlaces(place: String) {
        checkLocationPermission()
        activity?.let { currentActivity ->
            Geo.getCurrentPosition(currentActivity) { location ->
                if (location == null) {
                    Log.e(TAG, "Location is Null")
                    activity?.let {
                        Toast.makeText(it, "Keine Letzte Position!", Toast.LENGTH_LONG).show()
                    }
                } else {
                    lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            val current =
                                geoCoder.searchPlaces(
                                    place,
                                    location.latitude,
                                    location.longitude
                                )
                            // Assigned on IO before the Main coroutine notifies the adapter, so
                            // the list reads the new data when it redraws.
                            geocheckResult = GeoCoder.toTarget(current)
                            lifecycleScope.launch(Dispatchers.Main) {
                                activity?.let {
                                    adapter.notifyDataSetChanged()
                                    viewSwitcher.showNext()
                                }
                            }
                        } catch (e: BackendException) {
                            lifecycleScope.launch(Dispatchers.Main) {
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

    /**
     * Passes the order id and target type; when this fragment resumes, loadData rereads the order,
     * so the form shows whatever the order then holds.
     */
    private fun selectLocation() {
        findNavController().navigate(
            R.id.action_targetDetailFragment_to_locationSelectFragment,
            bundleOf(LocationSelectFragment.ARG_ID to orderId, LocationSelectFragment.ARG_TYPE to targetType)
        )
    }

    /**
     * Writes into the order's existing target of this type when there is one, otherwise adds the
     * baseline copy to the list. The form values then overwrite it, and the order is persisted.
     * The in-memory order holds the edits from this point on, whatever the backend answers.
     */
    private fun saveTarget() {
        order?.let { order ->
            target.type = targetType
            val storedTarget = order.targets.find { it.type == targetType } ?: target
            // Prevents adding the same target twice when it was found in the list.
            if (!order.targets.contains(storedTarget)) order.targets.add(storedTarget)

            readInto(storedTarget)

            // Observed with the view lifecycle so the observer is removed with the view; success
            // leaves the screen, an error shows the backend message, and Loading is ignored.
            orderViewModel.persistExternOrder(order).observe(
                viewLifecycleOwner
            ) { result: ApiResult<Unit> ->
                when (result) {
                    is ApiResult.Success<Unit> -> {
                        findNavController().popBackStack()
                    }
                    is ApiResult.Error -> {
                        Toast.makeText(
                            context,
                            result.exception.apiMessage,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    is ApiResult.Loading -> {
                    }
                }
            }
        }

    }

    /**
     * Copies the four text values and, only when a marker exists, its coordinates; without a
     * marker, the coordinates already in the target stay.
     */
    private fun readInto(target: ExternTarget) {
        target.street = streetView.value.toString()
        target.houseNumber = houseNumberView.value.toString()
        target.zip = zipView.value.toString()
        target.city = cityView.value.toString()
        marker?.let {
            target.longitude = it.position.longitude
            target.latitude = it.position.latitude
        }
    }


    /**
     * Stores the type first, so the toggle button decides its next type from the tile source now
     * shown.
     */
    private fun setMapType(mapType: String) {
        this.mapType = mapType
        mapView.setTileSource(GeoFabrik.getTileSource(mapType))
    }

    /**
     * Defaults to the baseline, but lookup results are also passed in; they fill the form and
     * marker without replacing the baseline, which is how save becomes visible.
     */
    internal fun bind(target: ExternTarget? = this.target) {
        target?.let {
            updateMarker(target)
            streetView.value = it.street
            houseNumberView.value = it.houseNumber
            zipView.value = it.zip
            cityView.value = it.city
        }
        activity?.invalidateOptionsMenu()
    }

    /**
     * Creates the marker once, with a bottom-centre anchor so the tip of the pin marks the point,
     * and moves that same marker on later calls.
     */
    private fun updateMarker(point: GeoPoint) {
        if (marker == null) {
            marker = Marker(mapView)
            marker?.let {
                it.icon = resources.getDrawable(R.drawable.ic_place_blue_48px)
                it.isDraggable = true
                // Drags report to this fragment, which refreshes the menu in onMarkerDragEnd.
                it.setOnMarkerDragListener(this)
                it.position = point
                mapView.overlays.add(it)
                it.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
            }
        } else {
            marker?.position = point
        }
        mapView.invalidate()
    }

    /**
     * Moves the marker only when Geo.isValidLocation accepts the target, and the non-null
     * assertions rely on that check. The marker is locked for cleared orders, and the map is then
     * centred either way.
     */
    private fun updateMarker(target: ExternTarget) {
        if (Geo.isValidLocation(target)) {
            updateMarker(GeoPoint(target.latitude!!, target.longitude!!))
            val m = marker!!
            m.title = target.name
            m.subDescription =
                Summary.buildLocationAddressBlock(target)
            order?.let { o ->
                m.isDraggable = !o.clearance
            }
        }
        showMarker()
    }

    /**
     * Falls back to the device position when no marker exists yet.
     */
    private fun showMarker() {
        marker?.position?.let { animateTo(it) } ?: showCurrentPosition()
    }

    /**
     * Changes the zoom only when a level is given, so centring on the marker keeps the user's
     * zoom.
     */
    private fun animateTo(point: GeoPoint, zoom: Int? = null) {
        val controller = mapView.controller
        zoom?.let { controller.setZoom(it) }
        controller.animateTo(point)
    }

    /**
     * Centres on the device position at zoom 12, the same level setupMap starts with.
     */
    private fun showCurrentPosition() {
        checkLocationPermission()
        activity?.let {
            Geo.getCurrentPosition(it) { location ->
                animateTo(GeoPoint(location), 12)
            }
        }
    }

    /**
     * Requests both location permissions only when neither is granted, using request code 0; it
     * returns at once when the fragment is detached.
     */
    private fun checkLocationPermission() {
        val activity = this.activity ?: return

        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                0
            )
        }
    }

    /**
     * Only the end of a drag refreshes the save action; the other two drag callbacks do nothing.
     */
    override fun onMarkerDragEnd(marker: Marker?) {
        activity?.invalidateOptionsMenu()
    }

    override fun onMarkerDrag(marker: Marker?) {
    }

    override fun onMarkerDragStart(marker: Marker?) {
    }

    /**
     * Reads geocheckResult directly instead of holding its own copy, and reports 0 items while it
     * is null.
     */
    inner class GeocheckResultAdapter :
        RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = layoutInflater.inflate(R.layout.list_item_target_small, parent, false)
            val holder = ViewHolder(view)
            // Each holder is passed resultClickListener through listen, and that listener indexes
            // geocheckResult by its first argument.
            holder.listen(resultClickListener)
            return holder
        }

        override fun getItemCount(): Int {
            return geocheckResult?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(geocheckResult!![position])
        }
    }

    /**
     * Fills a row through TargetBinder.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binder: TargetBinder = TargetBinder(itemView)

        fun bind(target: ExternTarget) {
            binder.bind(target)
        }
    }
}
