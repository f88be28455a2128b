/*
 * Shows the status of one order, whose id comes from the fragment arguments, on three switchable
 * panes: a map, a status history list and a list of images and documents. Results are observed
 * from the activity-scoped OrderViewModel and sorted by type in updateData: STATUS entries feed
 * the history and the route list, the newest POSITION moves a single map marker, and IMAGE and
 * DOCUMENT entries fill the docs list. The bottom navigation calls setView so that at most one
 * pane is visible. Picking a document either opens a preview dialog or goes straight to the system
 * create-document picker. The picked result is held in resultToSave until onActivityResult writes
 * its bytes to the chosen URI.
 */
package de.belsara.cargo.externorderlib.ui.main

import android.app.Activity
import android.content.Intent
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

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.data.model.ExternOrder
import de.belsara.cargo.externorderlib.data.model.ExternOrderResult
import de.belsara.cargo.externorderlib.extensions.listen
import de.belsara.cargo.externorderlib.util.Formatters
import de.belsara.cargo.externorderlib.util.geo.Geo
import de.belsara.cargo.externorderlib.util.geo.GeoFabrik
import de.belsara.cargo.externorderlib.viewmodel.OrderViewModel

import java.io.IOException

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

class OrderStatusFragment : Fragment() {

    private lateinit var navController: NavController
    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var mapView: MapView
    private lateinit var historyRecyclerView: RecyclerView
    private lateinit var docRecyclerView: RecyclerView

    private lateinit var statusAdapter: StatusAdapter
    private lateinit var docsAdapter: DocsAdapter

    private lateinit var order: ExternOrder

    private val orderViewModel: OrderViewModel by activityViewModels()

    /**
     * Created lazily on the first valid position by updateMarker(GeoPoint), so every read first
     * checks isInitialized.
     */
    private lateinit var marker: Marker

    /**
     * Stays 0 when the fragment has no arguments or no ARG_ID entry, since getLong defaults to 0.
     */
    private var orderId: Long = 0L

    /**
     * Set by saveToFile just before the picker starts and read back in onActivityResult, because
     * the picker result carries only the target URI and not the data.
     */
    private var resultToSave: ExternOrderResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            orderId = it.getLong(ARG_ID)
        }

        // Without this the fragment's refresh menu item would not be added to the toolbar.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_orderstatus, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()

        // Setup map view
        mapView = view.findViewById(R.id.map_view)
        // The three pane views must all be assigned before setView runs below, since it touches
        // every lateinit view and would throw on an unassigned one.
        setupMap(mapView)

        // Setup history view
        historyRecyclerView = view.findViewById(R.id.rv_history)
        historyRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        historyRecyclerView.addItemDecoration(
            DividerItemDecoration(
                activity,
                (historyRecyclerView.layoutManager as LinearLayoutManager).orientation
            )
        )
        statusAdapter = StatusAdapter()
        historyRecyclerView.adapter = statusAdapter

        // Setup docs view
        docRecyclerView = view.findViewById(R.id.rv_docs)
        docRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        docsAdapter = DocsAdapter()
        docRecyclerView.adapter = docsAdapter

        bottomNavigationView = view.findViewById(R.id.bottom_navigation)
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            setView(item.itemId)
            true
        }

        // Show correct top view
        setView(bottomNavigationView.selectedItemId)

        // Runs only after the adapters exist, because updateData writes straight into
        // statusAdapter and docsAdapter.
        refreshData()

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_order_status, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.refresh -> {
                refreshData()
                true
            }
            else -> false
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code or a cancelled picker is ignored, which leaves resultToSave as it
        // is.
        if (requestCode == SAVE_FILE_REQUETS_CODE && resultCode == Activity.RESULT_OK) {
            val uri = data!!.data!!

            try {
                requireContext().contentResolver.openOutputStream(uri)?.use {
                    // After the app was recreated the document is gone, and nothing is written.
                    resultToSave?.content?.let { content -> it.write(content) }
                    it.flush()
                }
            } catch (e: IOException) {
                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun refreshData() {
        // Observation is tied to the view lifecycle, so updates stop once the view is destroyed.
        // The refresh menu item calls this again with the same id.
        orderViewModel.getExternOrderResults(orderId).observe(viewLifecycleOwner) {
            Log.i(TAG, "results: $it")
            updateData(it)
        }
    }

    /**
     * Makes one pass over the results, splits them into the pane lists, and then pushes them all
     * at once to the map and the two adapters. Entries of any other type are dropped.
     */
    private fun updateData(results: List<ExternOrderResult>) {

        var currentPosition: ExternOrderResult? = null
        val statusRoute = ArrayList<ExternOrderResult>()
        val statusList = ArrayList<ExternOrderResult>()
        val docsList = ArrayList<ExternOrderResult>()

        for (result in results) {
            when (result.type) {
                "STATUS" -> {
                    // Only entries that pass Geo.isValidLocation go into the route, but every
                    // STATUS entry still appears in the history.
                    if (Geo.isValidLocation(result)) {
                        statusRoute.add(result)
                    }
                    statusList.add(result)
                }
                "POSITION" -> {
                    // Positions without a timestamp cannot replace an already found one
                    val timestamp = result.timestamp
                    // The first POSITION always wins the slot. A later one replaces it only if its
                    // timestamp is strictly newer or the held one has none, so on a tie the one
                    // seen first stays.
                    if (currentPosition == null || (timestamp != null && (currentPosition.timestamp?.time ?: Long.MIN_VALUE) < timestamp.time)) {
                        // Example: positions at times 100, none, then 200 give 100 first, then 100
                        // is kept because the second has no timestamp, and 200 wins at the end.
                        currentPosition = result
                    }
                }
                "IMAGE", "DOCUMENT" -> {
                    docsList.add(result)
                }
            }
        }

        // With no POSITION at all, the map centres on the device location instead of a marker.
        if (currentPosition == null) showCurrentPosition()
        else updateMarker(currentPosition)
        updateRoute(statusRoute)
        // sortedBy places entries with a null timestamp first and then the rest from oldest to
        // newest.
        statusAdapter.statusList = statusList.sortedBy { it.timestamp }
        docsAdapter.docsList = docsList
    }

    /**
     * An invalid location leaves the marker where it was or uncreated, and showMarker then falls
     * back to the device position.
     */
    private fun updateMarker(currentPosition: ExternOrderResult) {
        if (Geo.isValidLocation(currentPosition)) {
            val latitude = currentPosition.latitude!!
            val longitude = currentPosition.longitude!!
            updateMarker(GeoPoint(latitude, longitude))
            marker.title = resources.getString(R.string.current_position)
        }
        showMarker()
    }


    /**
     * The first call creates the marker, anchors its bottom centre on the point and adds it as an
     * overlay. Later calls only move it and invalidate the map so it redraws.
     */
    private fun updateMarker(geoPoint: GeoPoint) {
        if (!this::marker.isInitialized) {
            marker = Marker(mapView)
            marker.icon = resources.getDrawable(R.drawable.ic_place_blue_48px)
            marker.position = geoPoint
            mapView.overlays.add(marker)
            marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
        } else {
            marker.position = geoPoint
            mapView.invalidate()
        }
    }

    private fun updateRoute(statusRoute: List<ExternOrderResult>) {
    }

    private fun showMarker() {
        // Covers both a marker never created, when no valid position has arrived yet, and a marker
        // that has no position.
        if (!this::marker.isInitialized || marker.position == null) {
            showCurrentPosition()
        } else {
            animateTo(marker.position, null)
        }
    }

    /**
     * A null zoom keeps the current zoom level, so marker updates pan without zooming while the
     * device-position fallback uses level 12.
     */
    private fun animateTo(geoPoint: GeoPoint, zoom: Int?) {
        val mapController = mapView.controller
        zoom?.let { mapController.setZoom(it) }
        mapController.animateTo(geoPoint)
    }

    private fun showCurrentPosition() {
        activity?.let {
            // The callback recentres the map at zoom 12 on whatever location
            // Geo.getCurrentPosition delivers.
            Geo.getCurrentPosition(it) { location ->
                animateTo(GeoPoint(location), 12)
            }
        }
    }

    /**
     * IMAGE entries get a preview dialog whose save button goes on to saveToFile, while DOCUMENT
     * entries skip the preview. Other types do nothing.
     */
    fun showDoc(doc: ExternOrderResult) {
        if (doc.type == "IMAGE") {
            val view = ImageView(context)
            Glide.with(requireContext()).load(doc.content).into(view)
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(doc.filename)
                .setView(view)
                .setPositiveButton(R.string.action_save) { _, _ ->
                    saveToFile(doc)
                }
                .setNegativeButton(R.string.close) { _, _ -> }
                .show()
        }

        if (doc.type == "DOCUMENT")
            saveToFile(doc)
    }

    private fun setupMap(mapView: MapView) {
        // Sets up the tile source, touch gestures, network tile loading and a start zoom of 12
        // before any marker or position is shown.
        mapView.setTileSource(GeoFabrik.getTileSource(GeoFabrik.MapType.GERMAN))
        mapView.setMultiTouchControls(true)
        mapView.setUseDataConnection(true)
        mapView.controller.setZoom(12.0)
    }

    private fun setView(itemId: Int) {
        // Hides all three panes first, so an item id that matches no case leaves nothing visible.
        mapView.visibility = View.GONE
        historyRecyclerView.visibility = View.GONE
        docRecyclerView.visibility = View.GONE

        when (itemId) {
            R.id.map -> mapView.visibility = View.VISIBLE
            R.id.history -> historyRecyclerView.visibility = View.VISIBLE
            R.id.docs -> docRecyclerView.visibility = View.VISIBLE
        }
    }

    private fun saveToFile(doc: ExternOrderResult) {
        resultToSave = doc
        // Create a file
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)

        // The MIME type and suggested file name are set only when the result has a filename.
        doc.filename?.let {
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_TITLE, it)
        }

        try {
            // The catch covers failures to start the picker, such as no app handling
            // ACTION_CREATE_DOCUMENT. In that case resultToSave is already set but never written.
            startActivityForResult(intent, SAVE_FILE_REQUETS_CODE)
        } catch (ex: Exception) {
            Log.e(TAG, "Exception", ex)
            Toast.makeText(context, "Konnte Datei nicht speichern!", Toast.LENGTH_LONG).show()
        }

    }

    /**
     * An inner class so that it can use the fragment's layoutInflater. Assigning statusList
     * redraws the whole list.
     */
    inner class StatusAdapter : RecyclerView.Adapter<StatusViewHolder>() {

        internal var statusList: List<ExternOrderResult>? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
            val view = layoutInflater.inflate(R.layout.list_item_status, parent, false)
            return StatusViewHolder(view)
        }

        override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
            holder.bind(statusList!![position])
        }

        override fun getItemCount(): Int {
            return statusList?.size ?: 0
        }

    }

    /**
     * Each new holder gets a click listener whose index picks the entry from the current docsList
     * and hands it to showDoc.
     */
    inner class DocsAdapter : RecyclerView.Adapter<DocsViewHolder>() {

        internal var docsList: List<ExternOrderResult>? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocsViewHolder {
            val view = layoutInflater.inflate(R.layout.list_item_docs, parent, false)
            return DocsViewHolder(view).listen { i, _ ->
                showDoc(docsList!![i])
            }
        }

        override fun onBindViewHolder(holder: DocsViewHolder, position: Int) {
            holder.bind(docsList!![position])
        }

        override fun getItemCount(): Int {
            return docsList?.size ?: 0
        }

    }

    inner class DocsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val preview: ImageView = itemView.findViewById(R.id.iv_preview)
        private val filenameView: TextView = itemView.findViewById(R.id.tv_filename)
        private val timestampView: TextView = itemView.findViewById(R.id.tv_timestamp)

        /**
         * The preview is loaded with Glide only for IMAGE entries that have content and while the
         * fragment still has a context. DOCUMENT entries get a generic file icon instead.
         */
        fun bind(doc: ExternOrderResult) {

            doc.content?.let {
                context?.let { context ->
                    if (doc.type == "IMAGE") {
                        Glide.with(context)
                            .load(it)
                            .into(preview)
                    }
                }
            }

            if (doc.type == "DOCUMENT")
                preview.setImageResource(R.drawable.ic_file_copy_24px)

            filenameView.text = doc.filename
            // Falls back to lastmodified when the result has no timestamp.
            timestampView.text = Formatters.format(doc.timestamp ?: doc.lastmodified)

        }

    }

    /**
     * Nested rather than inner because it needs nothing from the fragment.
     */
    class StatusViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val labelView: TextView = itemView.findViewById(R.id.tv_label)
        private val timeView: TextView = itemView.findViewById(R.id.tv_time)

        fun bind(status: ExternOrderResult) {
            // The label is the status content bytes decoded as UTF-8 text.
            labelView.text = String(status.content!!)
            timeView.text = Formatters.format(status.timestamp)
        }

    }

    companion object {
        private const val SAVE_FILE_REQUETS_CODE = 1
        private const val TAG = "OrderStatusFragment"
        /**
         * Public key that callers use to put the order id into the fragment arguments, which
         * onCreate reads back.
         */
        const val ARG_ID = "order_id"
    }

}
