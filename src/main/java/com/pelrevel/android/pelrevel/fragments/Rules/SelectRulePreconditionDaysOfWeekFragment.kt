/*
 * Lets the user tick the days of the week a rule precondition applies to, in a checkable list
 * ordered Sunday through Saturday. newInstance stores one Boolean per day in the arguments. After
 * onCreateView has built the list and its adapter, onActivityCreated copies those flags onto the
 * list's check states. The picker dialog callback can later overwrite all seven checks, and the
 * done, weekdays and weekends buttons pass control to DaysOfWeekPreconditionClickListener. Index 0
 * is Sunday and 6 is Saturday throughout: in the label array, the argument keys and both check
 * paths.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.fragment.app.ListFragment
import androidx.viewbinding.ViewBindings
import com.pelrevel.android.pelrevel.fragments.DaysOfWeekPickerDialogFragment
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

class SelectRulePreconditionDaysOfWeekFragment : ListFragment(),
    DaysOfWeekPickerDialogFragment.DaysOfWeekSelectionListener {
    /**
     * Maps the seven flags onto list rows 0 to 6. For example, Monday and Friday true with the
     * rest false checks rows 1 and 5 and clears the other five.
     */
    override fun onDaysOfWeekSelected(
        isSundaySelected: Boolean, isMondaySelected: Boolean, isTuesdaySelected: Boolean,
        isWednesdaySelected: Boolean, isThursdaySelected: Boolean, isFridaySelected: Boolean,
        isSaturdaySelected: Boolean
    ) {
        // With no day picked, every day gets checked
        if (!(isSundaySelected || isMondaySelected || isTuesdaySelected || isWednesdaySelected
                    || isThursdaySelected || isFridaySelected || isSaturdaySelected)
        ) {
            // An empty selection checks every day; any other selection is applied as picked.
            listView.setItemChecked(0, true)
            listView.setItemChecked(1, true)
            listView.setItemChecked(2, true)
            listView.setItemChecked(3, true)
            listView.setItemChecked(4, true)
            listView.setItemChecked(5, true)
            listView.setItemChecked(6, true)
        } else {
            listView.setItemChecked(0, isSundaySelected)
            listView.setItemChecked(1, isMondaySelected)
            listView.setItemChecked(2, isTuesdaySelected)
            listView.setItemChecked(3, isWednesdaySelected)
            listView.setItemChecked(4, isThursdaySelected)
            listView.setItemChecked(5, isFridaySelected)
            listView.setItemChecked(6, isSaturdaySelected)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated with attachToRoot false, so the fragment manager attaches the returned view to
        // the container.
        val view = inflater.inflate(
            R.layout.fragment_rules_select_precondition_days_of_week,
            container, false
        )

        // Builds the exception thrown for any absent view, naming it by its resource name rather
        // than its numeric ID.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val doneBtn = ViewBindings.findChildViewById<Button>(view, R.id.doneBtn)
            ?: throw missingView(R.id.doneBtn)
        // The guidelines, footer, header and list are looked up only to confirm they exist. Their
        // results are discarded, and any missing one stops view creation with the exception above.
        ViewBindings.findChildViewById<Guideline>(view, R.id.end_guideline)
            ?: throw missingView(R.id.end_guideline)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.footer)
            ?: throw missingView(R.id.footer)
        ViewBindings.findChildViewById<DTVTextView>(view, R.id.header)
            ?: throw missingView(R.id.header)
        ViewBindings.findChildViewById<ListView>(view, android.R.id.list)
            ?: throw missingView(android.R.id.list)
        ViewBindings.findChildViewById<Guideline>(view, R.id.start_guideline)
            ?: throw missingView(R.id.start_guideline)
        val weekdaysBtn = ViewBindings.findChildViewById<Button>(view, R.id.weekdaysBtn)
            ?: throw missingView(R.id.weekdaysBtn)
        val weekendsBtn = ViewBindings.findChildViewById<Button>(view, R.id.weekendsBtn)
            ?: throw missingView(R.id.weekendsBtn)

        // Row labels are fixed strings, and their positions must stay aligned with the day indexes
        // used by onDaysOfWeekSelected and onActivityCreated.
        val daysOfWeek = arrayOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")

        // The ListView, not the adapter, holds each row's checked state, so the setItemChecked
        // calls elsewhere act on list positions.
        listAdapter = ArrayAdapter(
            requireContext(),
            R.layout.sb_list_item_multiple_choice,
            daysOfWeek
        )

        // All three buttons share one listener class and differ only in the integer code passed
        // with this fragment.
        doneBtn.setOnClickListener(DaysOfWeekPreconditionClickListener(this, 0))

        weekdaysBtn.setOnClickListener(
            DaysOfWeekPreconditionClickListener(
                this,
                1
            )
        )

        weekendsBtn.setOnClickListener(
            DaysOfWeekPreconditionClickListener(
                this,
                2
            )
        )

        // The cast throws ClassCastException unless the inflated layout's root is a LinearLayout.
        return view as LinearLayout
    }


    /**
     * Runs after onCreateView, so listView and its adapter already exist when the saved day flags
     * are applied.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Every flag starts false. With no arguments, or with a missing key (getBoolean then
        // returns false), those rows end up unchecked. Unlike the picker callback, an all-false
        // state here is applied as is.
        val isDayOfWeekSelected = BooleanArray(7)

        // The position entry written by newInstance is not read here.
        val args = arguments
        if (args != null) {
            isDayOfWeekSelected[0] = args.getBoolean("Sunday")
            isDayOfWeekSelected[1] = args.getBoolean("Monday")
            isDayOfWeekSelected[2] = args.getBoolean("Tuesday")
            isDayOfWeekSelected[3] = args.getBoolean("Wednesday")
            isDayOfWeekSelected[4] = args.getBoolean("Thursday")
            isDayOfWeekSelected[5] = args.getBoolean("Friday")
            isDayOfWeekSelected[6] = args.getBoolean("Saturday")
        }

        // Example: arguments from newInstance(0, false, true, true, true, true, true, false) check
        // rows 1 to 5, Monday to Friday, and clear Sunday and Saturday.
        for (i in 0..6) {
            listView.setItemChecked(i, isDayOfWeekSelected[i])
        }
    }

    /**
     * Fails at attach time, before any view is built, when the host activity does not implement
     * AddRulesConfigurationListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity !is AddRulesConfigurationListener)
            throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
    }

    companion object {

        const val TAG = "SelectRulePreconditionDaysOfWeekFragment"

        /**
         * The day keys written here must match the getBoolean keys in onActivityCreated exactly,
         * since Bundle keys are case-sensitive.
         */
        fun newInstance(
            position: Int, sunday: Boolean, monday: Boolean, tuesday: Boolean,
            wednesday: Boolean, thursday: Boolean, friday: Boolean, saturday: Boolean
        ): SelectRulePreconditionDaysOfWeekFragment = SelectRulePreconditionDaysOfWeekFragment().apply {
                arguments = bundleOf(
                    "position" to position,
                    "Sunday" to sunday,
                    "Monday" to monday,
                    "Tuesday" to tuesday,
                    "Wednesday" to wednesday,
                    "Thursday" to thursday,
                    "Friday" to friday,
                    "Saturday" to saturday
                )
            }
    }
}
