/*
 * Shows and edits when an alert may fire: an always or custom mode, seven day checkboxes, an
 * all-day switch, and start and end hour buttons. A hand-written binding inflates the layout and
 * checks it. onCreateView then labels the day boxes, registers each day checkbox in dayCheckBoxes
 * and renders once. applyConfiguration is the one render path: it detaches listeners, reports
 * whether the step is complete to the navigation controller, copies the AlertConfiguration state
 * into the widgets and re-attaches the listeners. The hour-picked listeners change configuration
 * and call applyConfiguration again, so configuration must be set before any render.
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import com.pelrevel.android.pelrevel.databinding.FragmentAlertTimeFrameBinding
import com.pelrevel.android.pelrevel.databinding.ViewCheckboxBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration
import com.pelrevel.android.pelrevel.models.alerts.AlertNavigationController
import com.pelrevel.android.pelrevel.views.DTVButton
import com.pelrevel.android.pelrevel.views.DTVCheckBox
import com.pelrevel.android.pelrevel.views.DTVRadioButton
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class AlertTimeFrameFragment : Fragment() {


    /**
     * When set, it supplies the configuration in onCreateView and receives the step complete or
     * incomplete signal on every render.
     */
    var navigationController: AlertNavigationController? = null
    /**
     * If navigationController is null, this must be assigned before onCreateView, because
     * applyConfiguration reads it at once and an unset lateinit throws.
     */
    lateinit var configuration: AlertConfiguration
    /**
     * Locale.US keeps the AM/PM marker in English whatever the device locale is.
     */
    private val timeDisplayFormat = SimpleDateFormat("h:mm a", Locale.US)

    private val bindingDelegate = lifecycleViewBinding {
        // The layout is inflated with no parent, so the root's layout params aren't resolved
        // against a container. The root must be a ScrollView, or the cast in the binding
        // constructor throws ClassCastException.
        val v = layoutInflater.inflate(R.layout.fragment_alert_time_frame, null, false)
        // Every view the layout requires must be a direct child lookup hit, otherwise inflation fails
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(v, id)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))

        val allDaySwitch = requireView<SwitchCompat>(R.id.allDaySwitch)
        // Views looked up here without keeping the result are checked only for existence. The
        // binding doesn't store them.
        requireView<ConstraintLayout>(R.id.allDayTimeBtnLayout)
        requireView<DTVRadioButton>(R.id.alwaysBtn)
        val fridayBox = ViewCheckboxBinding.bind(requireView<View>(R.id.checkBoxLayoutFriday))
        val mondayBox = ViewCheckboxBinding.bind(requireView<View>(R.id.checkBoxLayoutMonday))
        val saturdayBox = ViewCheckboxBinding.bind(requireView<View>(R.id.checkBoxLayoutSaturday))
        val sundayBox = ViewCheckboxBinding.bind(requireView<View>(R.id.checkBoxLayoutSunday))
        val thursdayBox = ViewCheckboxBinding.bind(requireView<View>(R.id.checkBoxLayoutThursday))
        val tuesdayBox = ViewCheckboxBinding.bind(requireView<View>(R.id.checkBoxLayoutTuesday))
        val wednesdayBox = ViewCheckboxBinding.bind(requireView<View>(R.id.checkBoxLayoutWednesday))
        val containerLayout = requireView<LinearLayout>(R.id.containerLayout)
        requireView<DTVRadioButton>(R.id.customBtn)
        val dayOfWeekLayout = requireView<LinearLayout>(R.id.dayOfWeekLayout)
        val deliveryMethodRadioBtnGroup = requireView<RadioGroup>(R.id.deliveryMethodRadioBtnGroup)
        val endTimeAllDayBtn = requireView<DTVButton>(R.id.endTimeAllDayBtn)
        requireView<DTVTextView>(R.id.endTimeTitle)
        val startTimeAllDayBtn = requireView<DTVButton>(R.id.startTimeAllDayBtn)
        requireView<DTVTextView>(R.id.startTimeTitle)
        requireView<DTVTextView>(R.id.switch_label)
        requireView<DTVTextView>(R.id.titleBar)

        FragmentAlertTimeFrameBinding(
            v as ScrollView,
            allDaySwitch,
            fridayBox,
            mondayBox,
            saturdayBox,
            sundayBox,
            thursdayBox,
            tuesdayBox,
            wednesdayBox,
            containerLayout,
            dayOfWeekLayout,
            deliveryMethodRadioBtnGroup,
            endTimeAllDayBtn,
            startTimeAllDayBtn
        )
    }
    val binding by bindingDelegate


    /**
     * The start button gets index 0 and the end button gets 1. These instances are detached and
     * re-attached around every render.
     */
    private val modeChangeListener = AlertTimeFrameRadioListener(0, this)
    private val allDayToggleListener = AlertTimeFrameDayCheckListener(this, 0)
    private val startTimeBtnClickListener = AlertTimeFrameTimeClickListener(this, 0)
    private val endTimeBtnClickListener = AlertTimeFrameTimeClickListener(this, 1)

    /**
     * This one instance is shared by all seven day checkboxes. It is attached in setupDayCheckBox
     * and again at the end of each applyConfiguration.
     */
    private val dayToggleListener = AlertTimeFrameDayCheckListener(this, 1)


    /**
     * The formatter uses today's date with the given hour of day and zero minutes and seconds, so
     * 13 gives "1:00 PM" and 0 gives "12:00 AM". Calendar is lenient by default, so 24 rolls over
     * to "12:00 AM".
     */
    private fun formatHour(hour: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return timeDisplayFormat.format(calendar.time)
    }

    /**
     * This maps each day box's root layout to its checkbox, so applyConfiguration can set a day
     * without searching the view tree. It holds view references, so onDestroyView empties it.
     */
    val dayCheckBoxes = HashMap<ViewGroup, DTVCheckBox>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If no controller is attached, the configuration assigned earlier is kept.
        navigationController?.let { nav -> configuration = nav.configuration }

        findTextView(binding.mondayBox.rootView).text = getString(R.string.monday)
        findTextView(binding.tuesdayBox.rootView).text = getString(R.string.tuesday)
        findTextView(binding.wednesdayBox.rootView).text = getString(R.string.wednesday)
        findTextView(binding.thursdayBox.rootView).text = getString(R.string.thursday)
        findTextView(binding.fridayBox.rootView).text = getString(R.string.friday)
        findTextView(binding.saturdayBox.rootView).text = getString(R.string.saturday)
        findTextView(binding.sundayBox.rootView).text = getString(R.string.sunday)

        // These calls must run before applyConfiguration, which reads the checkboxes from
        // dayCheckBoxes.
        setupDayCheckBox(binding.mondayBox.rootView)
        setupDayCheckBox(binding.tuesdayBox.rootView)
        setupDayCheckBox(binding.wednesdayBox.rootView)
        setupDayCheckBox(binding.thursdayBox.rootView)
        setupDayCheckBox(binding.fridayBox.rootView)
        setupDayCheckBox(binding.saturdayBox.rootView)
        setupDayCheckBox(binding.sundayBox.rootView)

        applyConfiguration()

        return binding.rootView
    }

    override fun onDestroyView() {
        // Clearing the map drops the checkboxes of the destroyed view, so they aren't held or
        // updated after the view is gone.
        dayCheckBoxes.clear()
        super.onDestroyView()
    }


    private fun setupDayCheckBox(rootView: ViewGroup) {
        val checkBox = rootView.findViewById<DTVCheckBox>(R.id.checkBox)
        checkBox.setOnCheckedChangeListener(dayToggleListener)
        dayCheckBoxes[rootView] = checkBox
    }

    private fun updateTimeLabels() {
        binding.startTimeAllDayBtn.text = formatHour(configuration.startTimeHour)
        binding.endTimeAllDayBtn.text = formatHour(configuration.endTimeHour)
    }

    /**
     * Only TextView leaves change state. Other non-group views are left as they are. Among the
     * TextViews, only the two time buttons and the all-day switch also dim to half alpha when
     * disabled.
     */
    private fun setEnabledRecursive(view: View?, enabled: Boolean) {
        if (view == null) return
        when (view) {
            is TextView -> {
                view.isEnabled = enabled
                if (view == binding.startTimeAllDayBtn ||
                    view == binding.endTimeAllDayBtn ||
                    view == binding.allDaySwitch) {
                    view.alpha = if (view.isEnabled) 1.0f else 0.5f
                }
            }
            is ViewGroup -> {
                for (i in 0 until view.childCount) {
                    setEnabledRecursive(view.getChildAt(i), enabled)
                }
            }
        }
    }

    /**
     * Setting check(), isChecked and text in code can fire the change listeners. Detaching them
     * first keeps this render from feeding its own changes back as user input.
     */
    fun applyConfiguration() {
        // Detach all listeners while the state is applied
        binding.deliveryMethodRadioBtnGroup.setOnCheckedChangeListener(null)
        binding.allDaySwitch.setOnCheckedChangeListener(null)
        binding.startTimeAllDayBtn.setOnClickListener(null)
        binding.endTimeAllDayBtn.setOnClickListener(null)
        for (checkBox in dayCheckBoxes.values) {
            checkBox.setOnCheckedChangeListener(null)
        }

        // Completeness is reported only when both the controller and its configuration are
        // present.
        navigationController?.let { nav ->
            nav.configuration?.let { config ->
                if (config.hasAllNeededData()) {
                    navigationController?.markStepComplete()
                } else {
                    navigationController?.markStepIncomplete()
                }
            }
        }

        val isAlways = configuration.isAlways
        val anytime = configuration.anytime

        val mon = configuration.monday
        val tue = configuration.tuesday
        val wed = configuration.wednesday
        val thu = configuration.thursday
        val fri = configuration.friday
        val sat = configuration.saturday
        val sun = configuration.sunday

        // Apply state
        if (isAlways) {
            binding.deliveryMethodRadioBtnGroup.check(R.id.alwaysBtn)

            uncheckAll(binding.dayOfWeekLayout)

            setEnabledRecursive(binding.containerLayout, false)

            binding.startTimeAllDayBtn.text = ""
            binding.endTimeAllDayBtn.text = ""
            // The checkboxes were already disabled above, but checking them in code still works.
            checkAll(binding.dayOfWeekLayout)

            binding.allDaySwitch.isChecked = true

            updateTimeLabels()
        } else {
            binding.deliveryMethodRadioBtnGroup.check(R.id.customBtn)
            setEnabledRecursive(binding.containerLayout, true)

            // The safe call skips a day whose box was never registered in setupDayCheckBox.
            dayCheckBoxes[binding.mondayBox.rootView]?.isChecked = mon
            dayCheckBoxes[binding.tuesdayBox.rootView]?.isChecked = tue
            dayCheckBoxes[binding.wednesdayBox.rootView]?.isChecked = wed
            dayCheckBoxes[binding.thursdayBox.rootView]?.isChecked = thu
            dayCheckBoxes[binding.fridayBox.rootView]?.isChecked = fri
            dayCheckBoxes[binding.saturdayBox.rootView]?.isChecked = sat
            dayCheckBoxes[binding.sundayBox.rootView]?.isChecked = sun

            // In all-day mode both buttons show the all_day text instead of hours. Otherwise they
            // show the configured start and end hours.
            if (anytime) {
                binding.allDaySwitch.isChecked = true
                binding.startTimeAllDayBtn.text = getString(R.string.all_day)
                binding.endTimeAllDayBtn.text = getString(R.string.all_day)
            } else {
                binding.allDaySwitch.isChecked = false
                updateTimeLabels()
            }
        }

        // Re-attach listeners after state is stable
        binding.deliveryMethodRadioBtnGroup.setOnCheckedChangeListener(modeChangeListener)
        // The switch and the day boxes use two separate AlertTimeFrameDayCheckListener instances,
        // built with 0 and 1.
        binding.allDaySwitch.setOnCheckedChangeListener(allDayToggleListener)
        binding.startTimeAllDayBtn.setOnClickListener(startTimeBtnClickListener)
        binding.endTimeAllDayBtn.setOnClickListener(endTimeBtnClickListener)
        for (checkBox in dayCheckBoxes.values) {
            checkBox.setOnCheckedChangeListener(dayToggleListener)
        }

        // Clearing the transformation removes any text transformation from the button style, such
        // as all-caps, so labels like "1:00 PM" show exactly as set.
        binding.startTimeAllDayBtn.transformationMethod = null
        binding.endTimeAllDayBtn.transformationMethod = null
    }

    companion object {
        /**
         * Each day box layout holds a child with id textView, which onCreateView uses for the day
         * name.
         */
        private fun findTextView(rootView: ViewGroup): TextView {
            return rootView.findViewById(R.id.textView)
        }

        /**
         * This walks the view tree depth-first and unchecks every DTVCheckBox it finds. Other leaf
         * views are ignored.
         */
        private fun uncheckAll(view: View?) {
            if (view == null) return
            if (view is DTVCheckBox) {
                view.isChecked = false
            } else if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    uncheckAll(view.getChildAt(i))
                }
            }
        }

        /**
         * This mirrors uncheckAll, setting every DTVCheckBox under the view to checked.
         */
        private fun checkAll(view: View?) {
            if (view == null) return
            if (view is DTVCheckBox) {
                view.isChecked = true
            } else if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    checkAll(view.getChildAt(i))
                }
            }
        }
    }
}
