/*
 * Shows one extern order, lets the user grant clearance, edit its remarks and delete it, and opens
 * other screens to edit its header, targets and vehicle or to view its status. onCreate reads the
 * order id and the contractor properties, and onViewCreated wires up the views before calling
 * loadData. loadData either builds a new order or fetches one from the view model, then bindData
 * copies it into the views. Dialogs change the in-memory order or call the view model directly.
 * Each server call is observed as an ApiResult, and a successful save reloads the screen so the
 * fields `orderId` and `order` stay in step with the server.
 */
package de.belsara.cargo.externorderlib.ui.main

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.belsara.androidlib.ApiResult
import de.belsara.cargo.externorderlib.ExternAppBase
import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.data.label.FieldLabelMapper
import de.belsara.cargo.externorderlib.data.model.ContractorProperties
import de.belsara.cargo.externorderlib.data.model.ExternOrder
import de.belsara.cargo.externorderlib.data.model.ExternRemark
import de.belsara.cargo.externorderlib.ui.view.OrderHeaderView
import de.belsara.cargo.externorderlib.ui.view.TargetView
import de.belsara.cargo.externorderlib.ui.view.VehicleView
import de.belsara.cargo.externorderlib.ui.view.model.FieldBoolView
import de.belsara.cargo.externorderlib.ui.view.model.FieldSelectView
import de.belsara.cargo.externorderlib.util.Formatters
import de.belsara.cargo.externorderlib.viewmodel.LoginViewModel
import de.belsara.cargo.externorderlib.viewmodel.OrderViewModel
import java.util.Calendar

class OrderDetailFragment : Fragment() {

    companion object {
        private const val TAG = "OrderDetailFragment"
        /**
         * Bundle key for the order id as a Long; the same id is passed on to every screen opened
         * from here.
         */
        const val ARG_ID = "id"
    }

    private val orderViewModel: OrderViewModel by activityViewModels()
    private val loginViewModel: LoginViewModel by activityViewModels()

    private lateinit var clearanceWarnView: MaterialCardView
    private lateinit var clearanceWarnTextView: TextView
    private lateinit var deleteButton: MaterialButton
    private lateinit var setClearanceButton: MaterialButton
    private lateinit var orderStatusButton: MaterialButton
    private lateinit var orderHeaderView: OrderHeaderView
    private lateinit var targetsView: TargetView
    private lateinit var vehicleView: VehicleView
    private lateinit var remarkDiagnosisView: TextView
    private lateinit var remarkShortReportView: TextView
    private lateinit var etaDestinationView: TextView
    private lateinit var etaView: TextView

    /**
     * Read once in onCreate; its mustAccept and acceptTimeout values decide which clearance dialog
     * setClearance shows.
     */
    private var contractorProperties: ContractorProperties? = null

    private lateinit var navController: NavController
    /**
     * Stays 0 when there are no arguments or no id in them, because Bundle.getLong returns 0 for a
     * missing key; 0 marks an order that has not been saved yet.
     */
    private var orderId: Long = 0
    /**
     * Stays null until loadData finds a logged-in user, so the dialog callbacks that use `order!!`
     * expect the screen to have loaded.
     */
    private var order: ExternOrder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            orderId = it.getLong(ARG_ID)
            Log.i(TAG, "orderId: $orderId")
        }
        activity?.run {
            // The application must be an ExternAppBase, or this cast throws when the fragment is
            // created.
            contractorProperties = (application as ExternAppBase).contractorProperties
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_orderdetail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()

        clearanceWarnView = view.findViewById(R.id.warn_clearance)
        clearanceWarnTextView = view.findViewById(R.id.tv_warn_clearance)
        setClearanceButton = view.findViewById(R.id.b_set_clearance)
        setClearanceButton.setOnClickListener {
            setClearance()
        }
        deleteButton = view.findViewById(R.id.b_delete_order)
        deleteButton.setOnClickListener {
            deleteOrder()
        }
        orderStatusButton = view.findViewById(R.id.b_order_status)
        orderStatusButton.setOnClickListener {
            // Passes this fragment's id, so an unsaved order opens the status screen with 0;
            // bindData only shows this button when the order itself carries an orderId.
            navController.navigate(
                R.id.action_orderDetailFragment_to_orderStatusFragment,
                bundleOf(OrderStatusFragment.ARG_ID to orderId)
            )
        }

        orderHeaderView = view.findViewById(R.id.order_header)
        orderHeaderView.inflateMenu(R.menu.order_header_view) {
            when (it.itemId) {
                R.id.action_edit -> {
                    val navArgs = bundleOf(
                        ModelFieldListFragment.ARG_ID to orderId,
                        ModelFieldListFragment.ARG_SUB_TYPE to ModelFieldListFragment.SUB_TYPE_EXTERN_ORDER,
                        ModelFieldListFragment.ARG_ENTRIES_LIST to R.array.extern_order_field_list,
                        ModelFieldListFragment.ARG_TITLE to "Auftrag"
                    )
                    navController.navigate(
                        R.id.action_orderDetailFragment_to_modelFieldListFragment,
                        navArgs
                    )
                    true
                }
                else -> false
            }

        }

        targetsView = view.findViewById(R.id.targets)
        targetsView.inflateMenu(R.menu.targets_view) {
            when (it.itemId) {
                R.id.action_edit -> {
                    // getRessource returns a nullable resource, so the current target type must
                    // have a label mapping, or the `!!` below throws when the user taps edit.
                    val ressource = FieldLabelMapper.getRessource(targetsView.currentTargetType)
                    val navArgs = bundleOf(
                        TargetDetailFragment.ARG_ORDER_ID to orderId,
                        TargetDetailFragment.ARG_TARGET_TYPE to targetsView.currentTargetType,
                        TargetDetailFragment.ARG_TITLE to resources.getString(ressource!!)
                    )
                    navController.navigate(
                        R.id.action_orderDetailFragment_to_targetDetailFragment,
                        navArgs
                    )
                    true
                }
                else -> false
            }
        }

        vehicleView = view.findViewById(R.id.vehicle)
        vehicleView.inflateMenu(R.menu.vehicle_view) {
            when (it.itemId) {
                R.id.action_edit -> {
                    val navArgs = bundleOf(
                        ModelFieldListFragment.ARG_ID to orderId,
                        ModelFieldListFragment.ARG_SUB_TYPE to ModelFieldListFragment.SUB_TYPE_EXTERN_VEHICLE,
                        ModelFieldListFragment.ARG_ENTRIES_LIST to R.array.extern_vehicle_field_list,
                        ModelFieldListFragment.ARG_TITLE to "Fahrzeug"
                    )
                    navController.navigate(
                        R.id.action_orderDetailFragment_to_modelFieldListFragment,
                        navArgs
                    )
                    true
                }
                else -> false
            }
        }

        remarkDiagnosisView = view.findViewById(R.id.remark_diagnosis)
        remarkDiagnosisView.setOnClickListener {
            editRemark("DIAGNOSIS")
        }
        remarkShortReportView = view.findViewById(R.id.remark_short_report)
        remarkShortReportView.setOnClickListener {
            editRemark("SHORTREPORT")
        }
        etaDestinationView = view.findViewById(R.id.eta_destination)
        etaView = view.findViewById(R.id.eta)

        // Must run after every view above is looked up, because bindData writes to all of them.
        loadData()
    }

    private fun loadData() {
        // Reads the current value once and does not observe it, so if no user is logged in yet,
        // nothing is bound and `order` stays null.
        val user = loginViewModel.userLiveData.value
        user?.let {
            // an orderId of 0 means a new order is being created
            order = if (orderId == 0L) {
                ExternOrder(
                    userId = it.user.id,
                    contractorId = it.contractorId
                )
            } else {
                // getOrder returns its result directly, so binding happens in the same call with
                // whatever the view model holds for this id.
                orderViewModel.getOrder(orderId)
            }
            bindData()
        }
    }

    private fun bindData() {
        order?.let {
            orderHeaderView.order = it
            targetsView.targets = it.targets
            vehicleView.vehicle = it.vehicle
            // Only the first remark of each type is shown; if there is none, the text is cleared
            // to null.
            remarkDiagnosisView.text = it.remarks.firstOrNull { it.type == "DIAGNOSIS" }?.text
            remarkShortReportView.text = it.remarks.firstOrNull { it.type == "SHORTREPORT" }?.text
            clearanceWarnTextView.setText(if (it.clearance) R.string.warn_clearance else R.string.warn_no_clearance)
            // Once clearance is granted, both clearing and deleting are hidden, so an order can
            // only be deleted before it is cleared.
            setClearanceButton.visibility = if (it.clearance) View.GONE else View.VISIBLE
            deleteButton.visibility = if (it.clearance) View.GONE else View.VISIBLE
            // Uses the order's own orderId property and not the fragment's id, so the status
            // button appears only for orders that have one.
            orderStatusButton.visibility = if (it.orderId != null) View.VISIBLE else View.GONE
            etaView.text = Formatters.format(it.eta, Formatters.TIME)
            // Known destination codes get German labels; any other value, null included, is shown
            // as it is.
            etaDestinationView.text =
                when (it.etaDestination) {
                    "SERVICE_POINT" -> "Einsatzort"
                    "LOADING_POINT" -> "Beladeort"
                    "DELIVERY_POINT" -> "Zielort"
                    "STORE_POINT" -> "Einstellort"
                    else -> it.etaDestination
                }
        }
    }

    private fun setClearance() {
        // Both values must be known to skip the terms dialog; if either one is null, the user has
        // to enter it before clearance.
        val mustAccept = contractorProperties?.mustAccept
        val acceptTimeout = contractorProperties?.acceptTimeout
        val builder = MaterialAlertDialogBuilder(requireActivity())
        if (mustAccept != null && acceptTimeout != null) {
            builder.setTitle(R.string.dlg_title_confirm_clearance)
            builder.setMessage(R.string.dlg_message_confirm_clearance)
            builder.setPositiveButton(R.string.set_clearance) { dialog: DialogInterface, which: Int ->
                setClearanceConfirmed()
            }
        } else {
            builder.setTitle(R.string.dlg_title_set_accept_terms)
            val customView = layoutInflater.inflate(R.layout.dlg_accept_props, null, false)
            val mustAcceptView = customView.findViewById<FieldBoolView>(R.id.must_accept)
            val timeoutView = customView.findViewById<FieldSelectView>(R.id.accept_timeout)
            val timeoutList = listOf(
                "5 Minuten",
                "10 Minuten",
                "15 Minuten",
                "30 Minuten"
            )
            timeoutView.valueList = timeoutList
            timeoutView.value = "10 Minuten"
            // Only the terms that are still unknown stay visible, so a contractor with a fixed
            // mustAccept sees just the timeout choice.
            if (mustAccept != null)
                mustAcceptView.visibility = View.GONE
            if (acceptTimeout != null)
                timeoutView.visibility = View.GONE
            builder.setView(customView)
            builder.setPositiveButton(R.string.set_clearance) { dialog: DialogInterface, which: Int ->
                if (mustAccept == null) order!!.mustAccept = mustAcceptView.value!!
                if (acceptTimeout == null) {
                    val calendar = Calendar.getInstance()
                    // Any choice that does not match, including null, falls through to 30 minutes.
                    val minutes =
                        when (timeoutView.value) {
                            "5 Minuten" -> 5
                            "10 Minuten" -> 10
                            "15 Minuten" -> 15
                            else -> 30
                        }
                    // The timeout becomes an absolute time from now; for example "15 Minuten" adds
                    // 15 * 60 = 900 seconds to the current time.
                    calendar.add(Calendar.SECOND, minutes * 60)
                    order!!.acceptTimeout = calendar.time
                }
                // Clearance is set on the local order and saved with the whole order, and that
                // save adds the order to the server first if it is new.
                order!!.clearance = true
                persistOrder()
            }
        }
        builder.setNegativeButton(
            R.string.cancel
        ) { dialog: DialogInterface?, which: Int -> }
        builder.show()
    }

    private fun setClearanceConfirmed() {
        // The observer is tied to viewLifecycleOwner, so no result is delivered once the view is
        // destroyed.
        orderViewModel.setClearance(orderId)
            .observe(viewLifecycleOwner) { status ->
                when (status) {
                    is ApiResult.Success -> {
                        Toast.makeText(context, "Erfolg!", Toast.LENGTH_LONG).show()
                        // Reloads from the view model so the new clearance state hides the clear
                        // and delete buttons.
                        loadData()
                    }
                    is ApiResult.Error -> {
                        Toast.makeText(context, status.exception.apiMessage, Toast.LENGTH_LONG)
                            .show()
                    }
                    is ApiResult.Loading -> {}
                }
            }
    }

    private fun editRemark(remarkType: String) {
        val remark = order?.remarks?.firstOrNull { it.type == remarkType }
        val builder = MaterialAlertDialogBuilder(requireActivity())
        // Any type other than "DIAGNOSIS" gets the short-report title.
        builder.setTitle(if (remarkType == "DIAGNOSIS") R.string.label_remark_diagnosis else R.string.label_remark_short_report)
        val editText = EditText(context)
        editText.isSingleLine = false
        editText.setLines(4)
        // Pre-fills the current text, so Save replaces the remark rather than adding to it.
        remark?.let { editText.setText(it.text) }
        builder.setView(editText)
        builder.setPositiveButton(
            R.string.action_save
        ) { dialog: DialogInterface?, which: Int ->
            persistRemark(remarkType, editText.text.toString())
        }
        builder.setNegativeButton(
            R.string.cancel
        ) { dialog: DialogInterface?, which: Int -> }
        builder.show()
    }

    private fun persistRemark(remarkType: String, text: String) {
        order?.let {
            // Only the first remark of the type is updated; if there is none, a new one is added,
            // so each type gets at most one new entry here.
            var remark = it.remarks.firstOrNull { it.type == remarkType }
            if (remark == null) {
                remark = ExternRemark(remarkType, text)
                it.remarks.add(remark)
            } else {
                remark.text = text
            }
            // The whole order is saved and not just the remark; if `order` is null, the edit is
            // dropped without a message.
            persistOrder()
        }
    }

    private fun persistOrder() {
        // A new order (orderId 0) is added to the server, which gives it its id.
        (if (orderId == 0L) orderViewModel.addExternOrder(order!!) else orderViewModel.persistExternOrder(order!!))
            .observe(viewLifecycleOwner) { status ->
                when (status) {
                    is ApiResult.Success -> {
                        Toast.makeText(context, "Erfolg!", Toast.LENGTH_LONG).show()
                        // On success the view reloads. A new order keeps the id it was given, so
                        // the reload shows it and later saves update it.
                        (status.data as? Long)?.let { orderId = it }
                        loadData()
                    }
                    is ApiResult.Error -> {
                        // On error the local order keeps its changes, such as clearance = true or
                        // the edited remark, but they are not reloaded or undone.
                        Toast.makeText(
                            context,
                            status.exception.apiMessage,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    is ApiResult.Loading -> {}
                }
            }
    }

    /**
     * Its positive button calls deleteOrder(true), which is the second step of the two-step
     * delete.
     */
    private fun showConfirmDeleteDlg() {
        val builder = MaterialAlertDialogBuilder(requireActivity())
        builder.setTitle("Auftrag löschen?")
        builder.setMessage("Wollen Sie den Auftrag wirklich löschen?")
        builder.setPositiveButton(R.string.delete) { dialog: DialogInterface, which: Int ->
            deleteOrder(true)
        }
        builder.setNegativeButton(
            R.string.cancel
        ) { dialog: DialogInterface?, which: Int -> }
        builder.show()
    }

    /**
     * The delete button calls this with the default false, which only shows the confirmation
     * dialog; the request is sent only when the dialog calls back with true.
     */
    private fun deleteOrder(confirmed: Boolean = false) {
        if (!confirmed) {
            showConfirmDeleteDlg()
        } else {
            // Deletes by the fragment's id, so a never-saved order is sent as 0.
            orderViewModel.deleteOrder(orderId)
                .observe(viewLifecycleOwner) { status ->
                    when (status) {
                        is ApiResult.Success -> {
                            Toast.makeText(context, "Erfolg!", Toast.LENGTH_LONG).show()
                            // On success, goes back to the previous screen because this order no
                            // longer exists; on error the screen stays as it is.
                            navController.popBackStack()
                        }
                        is ApiResult.Error -> {
                            Toast.makeText(
                                context,
                                status.exception.apiMessage,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        is ApiResult.Loading -> {}
                    }
                }
        }
    }
}
