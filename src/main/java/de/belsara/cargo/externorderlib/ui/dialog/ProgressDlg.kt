package de.belsara.cargo.externorderlib.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A progress dialog that shows the current step. The step may be set before the dialog shows.
 */
class ProgressDlg : DialogFragment() {

    private var step: String = ""

    fun setProgressStep(step: String) {
        this.step = step
        (dialog as AlertDialog?)?.setMessage(step)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setView(ProgressBar(requireContext()))
            .setMessage(step)
            .create()
    }
}
