/*
 * Lets the user set a start and end time for a rule precondition with two time pickers, each
 * paired with a tappable row and a text label. newInstance stores the hours and minutes in the
 * arguments. onCreateView wires the three click targets to TimeRangePreconditionClickListener,
 * seeds both pickers from the arguments and registers this fragment for time changes. Each change
 * then calls updateTimeLabels, which reformats both labels from the pickers' current values.
 * onAttach requires the host activity to implement AddRulesConfigurationListener.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TimePicker
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.pelrevel.android.pelrevel.databinding.FragmentRulesSelectPreconditionTimeRangeBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setAccessibilityActionString
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.utils.DateUtils
import com.pelrevel.android.pelrevel.views.DTVButton
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

class SelectRulePreconditionTimeRangeFragment : Fragment(), TimePicker.OnTimeChangedListener {

    /**
     * The lambda inflates the layout, checks that each required view exists and passes the needed
     * ones to the binding constructor. A missing view throws NullPointerException naming its
     * resource.
     */
    val binding: FragmentRulesSelectPreconditionTimeRangeBinding by lifecycleViewBinding {
        // Inflated with no parent, so the root's layout parameters are not resolved against any
        // container.
        val root = layoutInflater.inflate(R.layout.fragment_rules_select_precondition_time_range, null, false)

        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val doneBtn = ViewBindings.findChildViewById<DTVButton>(root, R.id.doneBtn)
            ?: throw missingView(R.id.doneBtn)
        // This guideline, startEndTimeLayout and the start guideline are only checked for presence
        // and are not passed to the binding.
        ViewBindings.findChildViewById<Guideline>(root, R.id.end_guideline)
            ?: throw missingView(R.id.end_guideline)
        val endTimeArrowImageView = ViewBindings.findChildViewById<ImageView>(root, R.id.endTimeArrowImageView)
            ?: throw missingView(R.id.endTimeArrowImageView)
        val endTimeLayout = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.endTimeLayout)
            ?: throw missingView(R.id.endTimeLayout)
        val endTimePicker = ViewBindings.findChildViewById<TimePicker>(root, R.id.endTimePicker)
            ?: throw missingView(R.id.endTimePicker)
        val endTimeTextView = ViewBindings.findChildViewById<DTVTextView>(root, R.id.endTimeTextView)
            ?: throw missingView(R.id.endTimeTextView)
        ViewBindings.findChildViewById<LinearLayout>(root, R.id.startEndTimeLayout)
            ?: throw missingView(R.id.startEndTimeLayout)
        ViewBindings.findChildViewById<Guideline>(root, R.id.start_guideline)
            ?: throw missingView(R.id.start_guideline)
        val startTimeArrowImageView = ViewBindings.findChildViewById<ImageView>(root, R.id.startTimeArrowImageView)
            ?: throw missingView(R.id.startTimeArrowImageView)
        val startTimeLayout = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.startTimeLayout)
            ?: throw missingView(R.id.startTimeLayout)
        val startTimePicker = ViewBindings.findChildViewById<TimePicker>(root, R.id.startTimePicker)
            ?: throw missingView(R.id.startTimePicker)
        val startTimeTextView = ViewBindings.findChildViewById<DTVTextView>(root, R.id.startTimeTextView)
            ?: throw missingView(R.id.startTimeTextView)
        // The arguments are positional and must follow the binding constructor's order. The cast
        // fails unless the layout root is a LinearLayout.
        return@lifecycleViewBinding FragmentRulesSelectPreconditionTimeRangeBinding(
            root as LinearLayout, doneBtn, endTimeArrowImageView,
            endTimeLayout, endTimePicker, endTimeTextView, startTimeArrowImageView, startTimeLayout,
            startTimePicker, startTimeTextView,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The done button and the two time rows share one listener class and differ only in the
        // integer code passed with this fragment.
        binding.doneBtn.setOnClickListener(
            TimeRangePreconditionClickListener(
                this,
                0
            )
        )

        binding.startTimeLayout.setOnClickListener(
            TimeRangePreconditionClickListener(
                this,
                1
            )
        )

        binding.endTimeLayout.setOnClickListener(
            TimeRangePreconditionClickListener(
                this,
                2
            )
        )

        // Inside run the Bundle is the receiver, so getInt reads the arguments. With null
        // arguments, the pickers keep their default times and this fragment is not registered as
        // their time-change listener.
        arguments?.run {

            binding.startTimePicker.apply {
                // Within apply, currentHour, currentMinute and isActivated refer to the picker
                // while getInt still reads the bundle. A missing key yields 0, so the picker shows
                // hour 0, minute 0.
                currentHour = getInt("startHour")
                currentMinute = getInt("startMinute")

                // The activated state picks the hide or show word for the accessibility action
                // text, which time_picker_cont_desc combines with the start label. Here getString
                // resolves to the fragment's resource lookup, since neither the picker nor the
                // bundle takes an Int key.
                if (isActivated) {
                    setAccessibilityActionString(
                        getString(
                            R.string.time_picker_cont_desc, getString(
                                R.string.hide
                            ), getString(R.string.start)
                        )
                    )
                } else {
                    setAccessibilityActionString(
                        getString(
                            R.string.time_picker_cont_desc, getString(
                                R.string.show
                            ), getString(R.string.start)
                        )
                    )
                }

                // Registered after the time is set, so the initial assignments never reach
                // onTimeChanged; updateTimeLabels below fills the labels instead.
                setOnTimeChangedListener(this@SelectRulePreconditionTimeRangeFragment)
            }

            binding.endTimePicker.apply {
                currentHour = getInt("endHour")
                currentMinute = getInt("endMinute")

                // Same activated check as for the start picker, using the end label.
                if (isActivated) {
                    setAccessibilityActionString(
                        getString(
                            R.string.time_picker_cont_desc, getString(
                                R.string.hide
                            ), getString(R.string.end)
                        )
                    )
                } else {
                    setAccessibilityActionString(
                        getString(
                            R.string.time_picker_cont_desc, getString(
                                R.string.show
                            ), getString(R.string.end)
                        )
                    )
                }

                setOnTimeChangedListener(this@SelectRulePreconditionTimeRangeFragment)
            }
        }

        // Runs whether or not arguments exist, so the labels match what the pickers show when the
        // view is returned.
        updateTimeLabels()

        return binding.root
    }

    /**
     * Reads both pickers on every call, so a change to either one refreshes both labels. For
     * example, a start of 9:05 is passed to DateUtils.formatClock as hour 9 and minute 5.
     */
    fun updateTimeLabels() {
        binding.startTimeTextView.text =
            DateUtils.formatClock(binding.startTimePicker.currentHour, binding.startTimePicker.currentMinute)
        binding.endTimeTextView.text =
            DateUtils.formatClock(binding.endTimePicker.currentHour, binding.endTimePicker.currentMinute)
    }

    /**
     * Ignores the values passed in and rereads both pickers through updateTimeLabels.
     */
    override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
        updateTimeLabels()
    }

    /**
     * Throws IllegalStateException at attach time when the host activity lacks
     * AddRulesConfigurationListener, as the days-of-week fragment does.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity !is AddRulesConfigurationListener) {
            throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
        }
    }

    companion object {

        const val TAG = "SelectRulePreconditionTimeRangeFragment"

        /**
         * The key names must match the getInt keys read in onCreateView, and position is stored
         * but not read in this class. For example, newInstance(0, 22, 30, 6, 0) seeds the start
         * picker at 22:30 and the end picker at 6:00.
         */
        fun newInstance(
            position: Int, startHour: Int, startMinute: Int,
            endHour: Int, endMinute: Int
        ): SelectRulePreconditionTimeRangeFragment =
            SelectRulePreconditionTimeRangeFragment().apply {
                arguments = bundleOf(
                        "position" to position,
                        "startHour" to startHour,
                        "startMinute" to startMinute,
                        "endHour" to endHour,
                        "endMinute" to endMinute,
                    )
            }
    }
}
