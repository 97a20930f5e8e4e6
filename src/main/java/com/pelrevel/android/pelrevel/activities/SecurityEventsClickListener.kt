/*
 * Handles the history screen's buttons, acting on the code it was built with: go back or close the
 * filter panel, apply the filters, or reset the filter fields. It reads and changes the activity's
 * binding and filter views directly, so the activity must have finished onCreate before any click
 * arrives.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View
import android.widget.Spinner

import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.DTVEditText
import com.pelrevel.android.pelrevel.views.SBTwoColumnRadioGroup
import com.pelrevel.phone.R

class SecurityEventsClickListener(
    val activity: SecurityEventsActivity,
    val action: Int
) : View.OnClickListener {

    /**
     * These must equal SecurityEventsActivity's constants; any other code, including
     * DEFAULT_POSITION, falls to the reset branch.
     */
    companion object {
        private const val EVENTS_ACTIVITY = 0
        private const val APPLY_FILTERS_ACTIVITY = 1
        private const val DEFAULT_POSITION = 2
    }

    override fun onClick(view: View) {
        when (action) {
            EVENTS_ACTIVITY -> {
                if (!DisplayUtils.isTablet(activity)) {
                    // On phones, back first closes an open filter panel and leaves the screen only
                    // when the list is showing.
                    if (activity.binding.filters.visibility == View.VISIBLE) {
                        activity.setFiltersVisible(false)
                    }
                    else {
                        activity.onBackPressedDispatcher.onBackPressed()
                    }
                }
                else {
                    activity.finish()
                    activity.overridePendingTransition(R.anim.move_in_right, R.anim.move_out_right)
                }
            }

            APPLY_FILTERS_ACTIVITY -> {
                ViewUtils.hideKeyboard(activity)
                if (!DisplayUtils.isTablet(activity)) {
                    // The first tap on a phone opens the panel and turns the right item into
                    // Apply; a second tap, with the panel showing, applies the filters, and
                    // setFiltersVisible then returns to the list.
                    if (activity.binding.filters.visibility == View.VISIBLE) {
                        activity.setFiltersVisible(true)
                    }
                    else if (!DisplayUtils.isTablet(activity)) {
                        with(activity.binding.navigationBar) {
                            setRightText(R.string.apply)
                            setContentDescriptionForRightItem(R.string.apply_event_filters_button)
                        }
                        activity.binding.filters.visibility = View.VISIBLE
                        activity.binding.securityEventsPanel.visibility = View.INVISIBLE
                    }
                }
                else {
                    activity.setFiltersVisible(true)
                }
            }

            else -> {
                // Reset only restores the controls and queries nothing until the filters are
                // applied; DEFAULT_POSITION is also the spinner's seven-day position.
                activity.includedView.findViewById<DTVEditText>(R.id.search_field).setText("")
                activity.includedView.findViewById<Spinner>(R.id.date_range_spinner).setSelection(DEFAULT_POSITION)
                val radioGroup = activity.includedView.findViewById<SBTwoColumnRadioGroup>(R.id.event_type_radio_group)
                radioGroup.uncheckAll()
                radioGroup.defaultButton?.setChecked(true)
            }
        }
    }
}
