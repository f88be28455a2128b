/*
 * Shows one nullable Date as separate date and time texts in a horizontal row, with one button
 * opening a time dialog and another opening a Material date picker. Both edit the same value: the
 * time dialog replaces hours and minutes, and the date picker replaces year, month and day. Each
 * picker starts from the current time when dateTime is null. Assigning dateTime redraws both texts
 * through its setter, but the pickers change fields of the existing Date in place, which bypasses
 * the setter, so they call refreshView themselves. The view registers itself as the click listener
 * in every constructor and as the time dialog's listener.
 */
package de.belsara.cargo.externorderlib.ui.view

import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.MaterialDatePicker
import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.extensions.getActivity
import de.belsara.cargo.externorderlib.extensions.getFragmentManager
import de.belsara.cargo.externorderlib.util.Formatters
import de.belsara.cargo.externorderlib.util.UI
import java.util.Date

class DateTimeView : LinearLayout, View.OnClickListener, TimePickerDialog.OnTimeSetListener {

    private val dateView: TextView
    private val timeView: TextView

    private val editTimeButton: MaterialButton
    private val editDateButton: MaterialButton

    /**
     * The setter stores the given Date itself, so picker edits also show in any caller still
     * holding that instance.
     */
    var dateTime: Date? = null
    set(value) {
        field = value
        refreshView()
    }

    /**
     * All four constructors repeat the same setup; a change to the layout or buttons must go into
     * each.
     */
    constructor(context: Context) : super(context) {
        this.orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_date_time, this, true)

        dateView = findViewById(R.id.tv_date)
        timeView = findViewById(R.id.tv_time)

        editTimeButton = findViewById(R.id.b_edit_time)
        editDateButton = findViewById(R.id.b_edit_date)

        editTimeButton.setOnClickListener(this)
        editDateButton.setOnClickListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_date_time, this, true)

        dateView = findViewById(R.id.tv_date)
        timeView = findViewById(R.id.tv_time)

        editTimeButton = findViewById(R.id.b_edit_time)
        editDateButton = findViewById(R.id.b_edit_date)

        editTimeButton.setOnClickListener(this)
        editDateButton.setOnClickListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_date_time, this, true)

        dateView = findViewById(R.id.tv_date)
        timeView = findViewById(R.id.tv_time)

        editTimeButton = findViewById(R.id.b_edit_time)
        editDateButton = findViewById(R.id.b_edit_date)

        editTimeButton.setOnClickListener(this)
        editDateButton.setOnClickListener(this)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        this.orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_date_time, this, true)

        dateView = findViewById(R.id.tv_date)
        timeView = findViewById(R.id.tv_time)

        editTimeButton = findViewById(R.id.b_edit_time)
        editDateButton = findViewById(R.id.b_edit_date)

        editTimeButton.setOnClickListener(this)
        editDateButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        v?.let {
            if (it == editTimeButton) {
                showEditTimeDlg()
            } else if (it == editDateButton) {
                showEditDateDlg()
            }
        }
    }

    private fun showEditTimeDlg() {
        val activity = getActivity(context)
        // With dateTime null the dialog opens at the current time, but nothing is stored until
        // onTimeSet.
        val d = dateTime ?: Date()
        val timePickerDialog = TimePickerDialog(
            activity, this,
            d.hours,
            d.minutes,
            DateFormat.is24HourFormat(activity)
        )
        timePickerDialog.show()
    }

    private fun showEditDateDlg() {
        val builder = MaterialDatePicker.Builder.datePicker()

        val fragmentManager = getFragmentManager(context)
        // The selection is in epoch milliseconds of a UTC day, so the local day goes in shifted by
        // the zone's offset. With no dateTime, it starts at now.
        builder.setSelection((dateTime ?: Date()).let { it.time - it.timezoneOffset * DateUtils.MINUTE_IN_MILLIS })
        val picker = builder.build()
        picker.addOnPositiveButtonClickListener {
            // The picked day's UTC midnight, shifted by the zone's offset to that day's local
            // midnight.
            val date = Date(it).let { utc -> Date(it + utc.timezoneOffset * DateUtils.MINUTE_IN_MILLIS) }
            // Assigning a fresh Date here goes through the setter before its fields are replaced.
            dateTime = dateTime ?: Date()
            // The day is the 1st while year and month change, so none of them rolls over into
            // another month, for example the 31st picked while a 30-day month is set.
            dateTime?.date = 1
            dateTime?.year = date.year
            dateTime?.month = date.month
            // Hours, minutes and seconds of the existing value are kept; only the calendar day
            // changes.
            dateTime?.date = date.date
            refreshView()
        }
        // Without a fragment manager the picker is built but never shown.
        if (fragmentManager != null) {
            picker.show(fragmentManager, "date-picker")
        }
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        if (dateTime == null) {
            // A new Date keeps the current seconds and milliseconds, since only hours and minutes
            // are set below.
            dateTime = Date()
        }
        dateTime?.let {
            it.hours = hourOfDay
            it.minutes = minute
            // Needed because setting hours and minutes on the object bypasses the dateTime setter.
            refreshView()
        }
    }

    private fun refreshView() {
        UI.setter(dateView, Formatters.format(dateTime, Formatters.DATE))
        UI.setter(timeView, Formatters.format(dateTime, Formatters.TIME))
    }

    companion object {
        private const val TAG = "DateTimeView"
    }
}
