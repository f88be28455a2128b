/*
 * Edits a Date through two tappable text views, one for the day and one for the time, each opening
 * its own picker. The time picker reports back through onTimeSet, which sets hours and minutes on
 * the held Date. The date picker's callback sets year, month and day. In both cases the listener
 * gets the new Date and both text views are redrawn from value. The mandatory flag only toggles an
 * error indicator and colors, while label and editable update the views directly.
 */
package de.belsara.cargo.externorderlib.ui.view.model

import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import com.google.android.material.datepicker.MaterialDatePicker
import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.data.FieldSchemaModel
import de.belsara.cargo.externorderlib.extensions.getActivity
import de.belsara.cargo.externorderlib.extensions.getFragmentManager
import de.belsara.cargo.externorderlib.util.Formatters
import de.belsara.cargo.externorderlib.util.UI
import java.util.Date

/**
 * Acts as its own click listener for both text views and as the callback of the TimePickerDialog
 * it opens.
 */
class FieldTimestampView : FrameLayout, FieldView<Date?>, View.OnClickListener,
    TimePickerDialog.OnTimeSetListener {

    private val labelView: TextView
    private val errorView: TextView
    private val errorIndicator: ImageView
    private val dateView: TextView
    private val timeView: TextView

    override var schema: FieldSchemaModel? = null
    override var label: String? = null
        set(v) {
            field = v
            labelView.text = v
        }
    override var value: Date? = null
        set(v) {
            // Assigning value redraws both text views. Changing the held Date in place does not,
            // which is why the pickers call refreshView themselves.
            field = v
            refreshView()
        }
    override var listener: ((Date?) -> Unit)? = null
    override var mandatory: Boolean = false
        set(value) {
            field = value
            setErrorDisplay(value)
        }
    override var editable: Boolean = true
        set(v) {
            field = v
            dateView.isEnabled = v
            timeView.isEnabled = v
        }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.model_field_timestamp, this, true)
        labelView = findViewById(R.id.tv_label)
        errorView = findViewById(R.id.tv_error)
        errorIndicator = findViewById(R.id.iv_error_indicator)
        dateView = findViewById(R.id.tv_date)
        // Both text views share this object as click listener; onClick tells them apart.
        dateView.setOnClickListener(this)
        timeView = findViewById(R.id.tv_time)
        timeView.setOnClickListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.model_field_timestamp, this, true)
        labelView = findViewById(R.id.tv_label)
        errorView = findViewById(R.id.tv_error)
        errorIndicator = findViewById(R.id.iv_error_indicator)
        dateView = findViewById(R.id.tv_date)
        dateView.setOnClickListener(this)
        timeView = findViewById(R.id.tv_time)
        timeView.setOnClickListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.model_field_timestamp, this, true)
        labelView = findViewById(R.id.tv_label)
        errorView = findViewById(R.id.tv_error)
        errorIndicator = findViewById(R.id.iv_error_indicator)
        dateView = findViewById(R.id.tv_date)
        dateView.setOnClickListener(this)
        timeView = findViewById(R.id.tv_time)
        timeView.setOnClickListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        LayoutInflater.from(context).inflate(R.layout.model_field_timestamp, this, true)
        labelView = findViewById(R.id.tv_label)
        errorView = findViewById(R.id.tv_error)
        errorIndicator = findViewById(R.id.iv_error_indicator)
        dateView = findViewById(R.id.tv_date)
        dateView.setOnClickListener(this)
        timeView = findViewById(R.id.tv_time)
        timeView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Dispatch compares against the two child views by identity; any other view falls through
        // without effect.
        when(v) {
            null -> return
            timeView -> showEditTimeDlg()
            dateView -> showEditDateDlg()
        }
    }

    private fun showEditTimeDlg() {
        val activity = getActivity(context)
        // The dialog opens at the current value's hour and minute, or at now when no value is set.
        // The clock uses 12 or 24 hours according to the device setting.
        val value = this.value ?: Date()
        TimePickerDialog(
            activity,//    activity
            this,                   //    listener
            value.hours,   //    hours
            value.minutes, //    minutes
            DateFormat.is24HourFormat(activity) //    boolean is24HourView
        ).show()
    }

    private fun showEditDateDlg() {
        val builder = MaterialDatePicker.Builder.datePicker()
        val fragmentManager = getFragmentManager(context)
        // The picker works in UTC days, so the local day goes in shifted by the zone's offset.
        builder.setSelection((value ?: Date()).let { it.time - it.timezoneOffset * DateUtils.MINUTE_IN_MILLIS })
        // For example, in a zone at UTC+1 the offset is -60 minutes, so local 00:30 on the 5th
        // (23:30 UTC on the 4th) goes in as 00:30 UTC on the 5th, and the picker highlights the
        // 5th.
        val picker = builder.build()
        // Runs only when the selection is confirmed; dismissing the picker leaves value unchanged.
        picker.addOnPositiveButtonClickListener { selection: Long? ->
            // The picked day's UTC midnight, shifted by the zone's offset to that day's local
            // midnight.
            val date = Date(selection!!).let { utc -> Date(selection + utc.timezoneOffset * DateUtils.MINUTE_IN_MILLIS) }
            // Year, month and day of month come from the picked date. Hours and minutes stay as
            // in the current value, or as now if there is none. The Date is changed in place and
            // then reassigned, so the setter runs. The day is the 1st while year and month
            // change, so the 31st picked while a 30-day month is set does not roll over.
            value = (value ?: Date()).apply {
                this.date = 1
                this.year = date.year
                this.month = date.month
                this.date = date.date
            }
            // The listener receives the same Date object that value now holds, not a copy.
            listener?.invoke(value)
            refreshView()
        }
        // Without a fragment manager the picker is built but never shown, so nothing changes.
        if(fragmentManager != null) {
            picker.show(fragmentManager, "date-picker")
        }
    }


    /**
     * Setting the error colors both the label and the error text. Clearing it empties the error
     * text and resets only the label to the default text color.
     */
    private fun setErrorDisplay(error: Boolean) {
        if (error) {
            val color = UI.getDefaultErrorColor(context)
            errorIndicator.visibility = View.VISIBLE
            errorView.text = "Pflichtfeld"
            errorView.setTextColor(color)
            labelView.setTextColor(color)
        } else {
            errorIndicator.visibility = View.GONE
            errorView.text = null
            labelView.setTextColor(UI.getDefaultTextColor(context))
        }
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // With no value yet, the time is applied to now, so picking 14:05 gives today at 14:05.
        // This assignment runs the setter once.
        if (value == null) {
            value = Date()
        }
        // Hours and minutes are set on the existing Date in place, and its other fields stay as
        // they were. Because value is not reassigned, the setter does not run, and refreshView
        // below has to redraw.
        value?.let {
            it.hours =hourOfDay
            it.minutes =minute
        }
        listener?.invoke(value)
        refreshView()
    }

    /**
     * Both texts are formatted from the same value, one with the DATE format and one with the TIME
     * format.
     */
    private fun refreshView() {
        UI.setter(dateView, Formatters.format(value, Formatters.DATE))
        UI.setter(timeView, Formatters.format(value, Formatters.TIME))
    }
}
