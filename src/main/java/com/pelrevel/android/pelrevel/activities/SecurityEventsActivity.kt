/*
 * Shows security event history in a QueryEventsFragment next to a filter panel of search text,
 * event types and date range. onCreate seeds the fragment arguments with a seven-day window ending
 * now, hands the navigation bar, apply and reset buttons to SecurityEventsClickListener, and
 * starts with the filters hidden. setFiltersVisible(true) copies the current filter values into
 * the fragment arguments and sets pendingQuery whenever a value differs from the stored one. It
 * then calls requestHistory if the date range changed, or doQuery if not. The activity is
 * registered on the event bus only between onResume and onPause.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner

import com.pelrevel.android.pelrevel.databinding.ActivitySecurityEventsBinding
import com.pelrevel.android.pelrevel.fragments.QueryEventsFragment
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.views.DTVEditText
import com.pelrevel.android.pelrevel.views.SBTwoColumnRadioGroup
import com.pelrevel.phone.R

import java.util.Calendar

class SecurityEventsActivity : BaseActivity() {

    lateinit var binding: ActivitySecurityEventsBinding
    lateinit var queryEventsFragment: QueryEventsFragment
    lateinit var includedView: View
    /**
     * Spinner position of the last applied date range; 2 is also the reset position and maps to
     * seven days in setFiltersVisible.
     */
    var selectedDateRange = 2

    override val toolbarTitle: String get() = getString(R.string.history)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecurityEventsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        includedView = binding.filters.findViewById(R.id.security_history_filters_layout)

        queryEventsFragment = QueryEventsFragment()
        with (Calendar.getInstance()) {
            queryEventsFragment.apply {
                // Starts from empty arguments, so the fromMillis lookup below returns its -1
                // default on this first run.
                arguments = Bundle(0)
                with(timeInMillis) {
                    // toMillis resolves on the fragment, not on the arguments; if it differs from
                    // now, a new query is flagged.
                    if (toMillis != this) {
                        pendingQuery = true
                    }
                    arguments?.putLong("toMillis", this)
                }

                // Moves the calendar back seven days, so fromMillis is one week before toMillis:
                // now on day 10 gives day 3 at the same time of day.
                add(Calendar.DAY_OF_MONTH, -7)
                with(timeInMillis) {
                    // The arguments were just set, so the 0L fallback is not reached, and the -1
                    // default never equals a real time, which flags a query.
                    if ((arguments?.getLong("fromMillis", -1) ?: 0L) != this) {
                        pendingQuery = true
                    }
                    arguments?.putLong("fromMillis", this)
                }
            }
        }
        // replace leaves a single fragment in the panel, even when onCreate runs again after
        // recreation.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.security_events_panel, queryEventsFragment, null)
            commit()
        }

        // Handle the keyboard action on the search field.
        val searchField = includedView.findViewById<DTVEditText>(R.id.search_field)
        searchField.setOnEditorActionListener(SearchFieldEditorActionListener(this))

        with(binding.navigationBar) {
            val eventsClickListener = SecurityEventsClickListener(this@SecurityEventsActivity, EVENTS_ACTIVITY)
            val applyFiltersClickListener =  SecurityEventsClickListener(this@SecurityEventsActivity, APPLY_FILTERS_ACTIVITY)
            if (!DisplayUtils.isTablet(this@SecurityEventsActivity)) {
                setupImageOnRight(R.string.history, R.drawable.sb_filter_icon, eventsClickListener, applyFiltersClickListener)
                setContentDescriptionForRightItem(R.string.show_event_filters_button)
            }
            else {
                setupTitleOnly(R.string.history, eventsClickListener)
                setContentDescriptionForRightItem(R.string.apply_event_filters_button)
            }
        }
        // applyFiltersButton is nullable in the binding, so it exists only in some layout
        // variants; reset uses DEFAULT_POSITION, which the listener handles in its fallback
        // branch.
        binding.applyFiltersButton?.setOnClickListener(SecurityEventsClickListener(this, APPLY_FILTERS_ACTIVITY))
        binding.resetButton.setOnClickListener(SecurityEventsClickListener(this, DEFAULT_POSITION))
        // Create an ArrayAdapter from the date range choices.
        ArrayAdapter.createFromResource(this, R.array.sb_filter_date_selections, R.layout.spinner_textview)
            // Specify the layout to use when the list of choices appears.
            .apply {
                setDropDownViewResource(R.layout.spinner_textview)
                // Apply the adapter to the spinner.
                includedView.findViewById<Spinner>(R.id.date_range_spinner).adapter = this
            }
        // Must come after the adapter is set, since positions index its items; position 2 equals
        // selectedDateRange, so the first apply sees no date change.
        includedView.findViewById<Spinner>(R.id.date_range_spinner).setSelection(selectedDateRange)
        // Called with false, this only puts a phone back on the list view and queries nothing.
        setFiltersVisible(false)
    }

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
    }

    fun setFiltersVisible(isVisible: Boolean) {
        // On phones the list and the filter panel take turns on screen, so every call returns to
        // the list and restores the filter icon; tablets skip this step.
        if (!DisplayUtils.isTablet(this)) {
            with(binding.navigationBar) {
                setRightImageRes(R.drawable.sb_filter_icon)
                setContentDescriptionForRightItem(R.string.show_event_filters_button)
            }
            binding.filters.visibility = View.INVISIBLE
            binding.securityEventsPanel.visibility = View.VISIBLE
        }

        if (isVisible) {
            //query data for events
            val eventTypeRadioGroup = includedView.findViewById<SBTwoColumnRadioGroup>(R.id.event_type_radio_group)
            val eventTagList = ArrayList<String>()
            // Collects the tag of each checked button; null entries and buttons without a String
            // tag are skipped.
            eventTypeRadioGroup.radioButtons?.forEach {
                if (it?.radioButton?.isChecked == true) {
                    (it.tag as? String)?.run(eventTagList::add)
                }
            }
            queryEventsFragment.apply {
                // Retrieve search text if any
                val searchField = includedView.findViewById<DTVEditText>(R.id.search_field)
                val searchTerm = searchField.text.toString()
                val previousSearchTerm = queryEventsFragment.arguments?.getString("searchTerm", null)
                // The first apply finds null stored, so even an empty search counts as a change;
                // after that, only a different text flags a query.
                if (searchTerm != previousSearchTerm) {
                    pendingQuery = true
                }
                arguments?.putString("searchTerm", searchTerm)

                val previousEventTypes = arguments?.getStringArrayList("eventTypes")
                // ArrayList equality depends on order, so the same types in a different order also
                // flag a change.
                if (eventTagList != previousEventTypes) {
                    pendingQuery = true
                }
                arguments?.putStringArrayList("eventTypes", eventTagList)

                // Get the date range selected
                // Check to see if it has changed since the last time we ran the query
                includedView.findViewById<Spinner>(R.id.date_range_spinner).selectedItemPosition.run {
                    // The window is recomputed only when the spinner position changed; an
                    // unchanged position keeps the old fromMillis and toMillis, even though time
                    // has passed.
                    if (selectedDateRange != this) {
                        selectedDateRange = this
                        // Calculate the date range to search
                        Calendar.getInstance().apply {
                            // Maps position to days back: 0 to 1, 1 to 2, 3 to 30, and 2 or
                            // anything else to 7; position 3 chosen on day 31 gives fromMillis on
                            // day 1.
                            val daysBack = when(selectedDateRange) {
                                0 -> 1
                                1 -> 2
                                3 -> 30
                                else -> 7
                            }
                            add(Calendar.DAY_OF_MONTH, 0 - daysBack)
                            with(timeInMillis) {
                                if ((arguments?.getLong("fromMillis", -1) ?: 0L) != this) {
                                    pendingQuery = true
                                }
                                arguments?.putLong("fromMillis", this)
                            }
                            with(System.currentTimeMillis()) {
                                if (toMillis != this) {
                                    pendingQuery = true
                                }
                                arguments?.putLong("toMillis", this)
                            }
                        }
                        // requestHistory runs when the window moved and doQuery when it did not;
                        // both are called on the fragment.
                        requestHistory()
                    }
                    else {
                        // Date range unchanged
                        doQuery()
                    }

                }
            }
        }
    }

    companion object {
        /**
         * These codes pick the branch in SecurityEventsClickListener and must match the copies
         * there.
         */
        private const val EVENTS_ACTIVITY = 0
        private const val APPLY_FILTERS_ACTIVITY = 1
        private const val DEFAULT_POSITION = 2
    }

    /**
     * Any menu item, including the home arrow, closes the activity.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }
}
