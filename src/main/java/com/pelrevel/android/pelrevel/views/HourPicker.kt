/*
 * Picks an hour of the day, with no minutes, from an inflated layout. The layout must contain a
 * NumberPicker with id hour, a TextView divider and an amPm view that is either a Button or a
 * NumberPicker. The selection is kept as the hour picker's value plus the isPm flag. The
 * currentHour getter and setter convert between that pair and a 0–23 hour. Each change runs
 * through notifyTimeChanged to the listener, and the hour alone is saved in SavedState.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.content.res.Configuration
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SetupHubClickListener
import com.pelrevel.phone.R
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

class HourPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.timePickerStyle
) : FrameLayout(context, attrs, defStyle) {

    val hourPicker: NumberPicker

    private val divider: TextView
    private val amPmStrings: Array<String>
    private var amPmPicker: NumberPicker? = null
    private var amPmButton: Button? = null
    private var onTimeChangedListener: OnTimeChangedListener? = null
    private var calendar: Calendar? = null
    private var locale: Locale? = null
    var isPm = false
    private var enabled = true

    /**
     * In the 12-hour view, isPm true stands for hours 0–11. The getter gives value % 12 when isPm
     * is true and value % 12 + 12 when it is false. For example, 12 with isPm true gives 0, and 3
     * with isPm false gives 15.
     */
    var currentHour: Int
        get() {
            var currentHour = if (hourPicker != null) {
                hourPicker.value
            } else {
                0
            }
            if (!is24HourView) {
                if (isPm) {
                    currentHour %= 12
                } else {
                    currentHour = (currentHour % 12 + 12)
                }
            }
            return currentHour
        }
        set(currentHour) {
            // An unchanged hour returns early, without updating the controls or notifying.
            if (this.currentHour == currentHour) return

            var hour = currentHour
            if (!is24HourView) {
                // This is the inverse of the getter: 15 gives value 3 with isPm false, 12 gives 12
                // with isPm false, and 0 gives 12 with isPm true. In the 24-hour view the hour
                // goes to the picker unchanged.
                when {
                    hour >= 12 -> {
                        isPm = false
                        if (hour > 12) {
                            hour -= 12
                        }
                    }
                    hour == 0 -> {
                        isPm = true
                        hour = 12
                    }
                    else -> {
                        isPm = true
                    }
                }
                updateAmPmControls()
            }
            hourPicker?.value = hour
            notifyTimeChanged()
        }

    var is24HourView = false
        set(is24HourView) {
            if (this.is24HourView == is24HourView) return

            // The hour is read while the old mode still applies. The range then changes, and the
            // hour is written back in the new mode. For example, 3 with isPm false (15) becomes
            // picker value 15.
            val currentHour = currentHour
            field = is24HourView
            updateHourRange()
            this.currentHour = currentHour
            updateAmPmControls()
        }

    init {
        // The calendar starts with the US locale. onConfigurationChanged later switches it to the
        // configuration's locale.
        setCurrentLocale(Locale.US) // US

        val template = context.obtainStyledAttributes(
            attrs, com.pelrevel.phone.R.styleable.HourPicker, defStyle, 0
        )
        // Falls back to view_hour_picker when the attribute is absent.
        val layoutResourceId = template.getResourceId(R.styleable.HourPicker_hourPickerLayout, R.layout.view_hour_picker)
        template.recycle()

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(layoutResourceId, this, true)

        // hour
        hourPicker = findViewById(R.id.hour)
        hourPicker.setOnValueChangedListener(HourPickerValueListener(this, 0))

        divider = findViewById(R.id.divider)

        // Uses the default locale's strings, not the calendar's locale. Index 0 is shown when isPm
        // is true.
        amPmStrings = DateFormatSymbols().amPmStrings

        // am/pm
        val amPmView = findViewById<View>(R.id.amPm)
        // The view's type decides which control is used, and the other stays null. Every later
        // update branches on amPmPicker != null. The cast throws if the view is neither a Button
        // nor a NumberPicker.
        if (amPmView is Button) {
            amPmPicker = null
            amPmButton = amPmView
            amPmButton?.setOnClickListener(SetupHubClickListener(this, 7))
        } else {
            amPmButton = null
            amPmPicker = amPmView as NumberPicker
            amPmPicker?.also {
                // Picker values 0 and 1 match the indices of amPmStrings.
                it.minValue = 0
                it.maxValue = 1
                it.displayedValues = amPmStrings
                it.setOnValueChangedListener(HourPickerValueListener(this, 1))
            }
        }

        // The range and the controls are set before the hour is assigned, because the setter
        // compares against the getter, which reads the picker.
        updateHourRange()
        updateAmPmControls()

        // Set up listening.
        onTimeChangedListener = NO_OP_CHANGE_LISTENER

        // Set to current time.
        calendar?.also {
            // Starts at the calendar's current hour. Its notification goes to the no-op listener
            // installed just before.
            currentHour = it.get(Calendar.HOUR_OF_DAY)
        }

        if (!enabled) {
            isEnabled = false
        }

        // Turns AUTO into YES so the view takes part in accessibility.
        if (importantForAccessibility == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }

    private fun setCurrentLocale(locale: Locale?) {
        // Calling this with the same locale keeps the existing calendar.
        if (locale == this.locale) return
        this.locale = locale
        calendar = Calendar.getInstance(locale)
    }

    fun setOnTimeChangedListener(onTimeChangedListener: OnTimeChangedListener?) {
        this.onTimeChangedListener = onTimeChangedListener
    }

    /**
     * Also sent from updateAmPmControls, so a single setter call can send the selection event
     * twice.
     */
    fun notifyTimeChanged() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
        // The minute is always reported as 0.
        onTimeChangedListener?.onTimeChanged(
            this,
            currentHour,
            0
        )
    }

    /** The 24-hour view has no AM/PM to flip. */
    val suppressToggle get() = is24HourView

    /** The AM/PM flag, as the AM/PM button flips it. */
    var flag: Boolean
        get() = isPm
        set(value) { isPm = value }

    fun updateText() = updateAmPmControls()

    fun updateValue() = notifyTimeChanged()

    /** Shows the AM/PM state and reports the time. */
    fun updateDisplay() {
        updateAmPmControls()
        notifyTimeChanged()
    }

    fun updateAmPmControls() {
        if (is24HourView) {
            if (amPmPicker != null) {
                amPmPicker?.visibility = View.GONE
            } else {
                amPmButton?.visibility = View.GONE
            }
        } else {
            // isPm true gives index 0 and false gives index 1, for both the picker value and the
            // button text.
            val index = if (isPm) 0 else 1
            if (amPmPicker != null) {
                amPmPicker?.value = index
                amPmPicker?.visibility = View.VISIBLE
            } else {
                amPmButton?.text = amPmStrings[index]
                amPmButton?.visibility = View.VISIBLE
            }
        }
        // Sent on every call, including in the 24-hour view.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
    }

    /**
     * Used to save / restore state of the hour picker
     */
    class SavedState : BaseSavedState {
        val hour: Int

        /**
         * Constructor called from [HourPicker.onSaveInstanceState]
         */
        constructor(superState: Parcelable?, hour: Int) : super(superState) {
            this.hour = hour
        }

        /**
         * Reads in the same order writeToParcel writes: first the hour, then an int that is
         * discarded.
         */
        private constructor(source: Parcel) : super(source) {
            hour = source.readInt()
            source.readInt()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(hour)
            // A constant 0 fills the second slot, which the parcel constructor reads and drops.
            dest.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState = SavedState(source)
                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        event.className = HourPicker::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.className = HourPicker::class.java.name
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        // Does not call super, so only this view's time text goes into the event, not the child
        // pickers'. Returning true reports that the event is fully populated.
        onPopulateAccessibilityEvent(event)
        return true
    }

    override fun onPopulateAccessibilityEvent(event: AccessibilityEvent) {
        super.onPopulateAccessibilityEvent(event)

        val flags = if (is24HourView) {
            DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_24HOUR
        } else {
            DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_12HOUR
        }
        // This changes the shared calendar itself. The spoken time is the selected hour with
        // minute 0, formatted in 12- or 24-hour style to match the view.
        calendar?.set(Calendar.HOUR_OF_DAY, currentHour)
        calendar?.set(Calendar.MINUTE, 0)

        calendar?.also {
            val selectedDateUtterance = DateUtils.formatDateTime(
                getContext(), it.timeInMillis, flags
            )
            event.text.add(selectedDateUtterance)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The cast throws if the state did not come from onSaveInstanceState.
        val ss = state as SavedState
        super.onRestoreInstanceState(ss.superState)

        // The setter maps the saved 0–23 hour to the current view mode and notifies the listener
        // if it changed.
        currentHour = ss.hour
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return SavedState(superState, currentHour)
    }

    override fun getBaseline(): Int {
        return hourPicker?.baseline ?: 0
    }

    override fun setEnabled(enabled: Boolean) {
        // The private field, not the View flag, decides whether anything changes. isEnabled also
        // reports this field.
        if (this.enabled == enabled) return
        super.setEnabled(enabled)
        divider?.isEnabled = enabled
        hourPicker?.isEnabled = enabled
        if (amPmPicker != null) {
            amPmPicker?.isEnabled = enabled
        } else {
            amPmButton?.isEnabled = enabled
        }
        this.enabled = enabled
    }

    override fun isEnabled(): Boolean {
        return this.enabled
    }

    /**
     * Updates the hour picker's range for the 12- or 24-hour view.
     */
    fun updateHourRange() {
        // The 24-hour view uses 0–23 and the 12-hour view uses 1–12. The null formatter shows
        // plain numbers.
        if (is24HourView) {
            hourPicker?.minValue = 0
            hourPicker?.maxValue = 23
        } else {
            hourPicker?.minValue = 1
            hourPicker?.maxValue = 12
        }
        hourPicker?.setFormatter(null)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the calendar's locale changes; amPmStrings keeps the strings read at construction.
        setCurrentLocale(newConfig.locale)
    }

    /**
     * Callback invoked when the selected hour changes.
     */
    interface OnTimeChangedListener {
        fun onTimeChanged(view: HourPicker?, hourOfDay: Int, minute: Int)
    }

    companion object {
        /**
         * Lets notifyTimeChanged run before a listener is set. Passing null to
         * setOnTimeChangedListener turns notifications off, through the safe call.
         */
        private val NO_OP_CHANGE_LISTENER: OnTimeChangedListener = object : OnTimeChangedListener {
            override fun onTimeChanged(view: HourPicker?, hourOfDay: Int, minute: Int) {}
        }
    }
}
