/*
 * Handles a date picked in the thumbnails date-range picker: mode 0 sets the end of the range, and
 * any other mode sets the start. Each branch compares the picked day with the other end of the
 * range and shows an error dialog if the start would fall after the end. Otherwise it stores the
 * date on the ThumbnailsFragment and writes it as M/D/YY to the fragment's label. When the
 * activity is a VideoMonitoringActivity, it also writes the date to the matching label there. If
 * the fragment has a date filter, it then requests the first 500 history entries for the new range
 * and records the request id.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.DatePickerDialog
import android.widget.DatePicker

import androidx.fragment.app.FragmentActivity

import com.pelrevel.android.pelrevel.activities.VideoMonitoringActivity
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

import java.util.Calendar

/**
 * mode chooses which end of the range this listener edits. The fragment's range fields are read
 * and written directly.
 */
class ThumbnailsDateSetListener(private val fragment: ThumbnailsFragment, private val activity: FragmentActivity,
                                private val mode: Int) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        when (mode) {
            0 -> {
                // Selecting ending date
                if (view.isShown) {
                    val calendar = Calendar.getInstance()
                    // The end is taken at 23:59:59, so a start on the same day at 00:00:00 is not
                    // after it. For example, 5 March 00:00 to 5 March 23:59:59 passes the check.
                    calendar.set(year, month, day, 23, 59, 59)

                    // The end date and today fields change only after the range check passes.
                    if (fragment.fromDate.after(calendar)) {
                        MessageDialogFragment.show(activity, 0, null,
                            fragment.getString(R.string.from_cannot_be_after_to))
                    } else {
                        fragment.toDate.set(year, month, day, 23, 59, 59)

                        // todayDay, todayMonth and todayYear hold the parts of the end date, with
                        // the month still zero-based as the picker gives it.
                        fragment.todayDay = day
                        fragment.todayMonth = month
                        fragment.todayYear = year

                        // Picker months are zero-based and the year is shown as two digits. For
                        // example, year 2024, month 2, day 5 gives 3/5/24.
                        val dateText = "${month + 1}/$day/${year - 2000}"
                        fragment.binding.calendarTodayText?.text = dateText

                        // Mirror the date on the video monitoring screen
                        (fragment.activity as? VideoMonitoringActivity)?.viewBinding?.dateToText?.text = dateText

                        if (fragment.hasDateFilter()) {
                            // Months are sent one-based. A new end date restarts the history
                            // from 0, as a start-date change does.
                            val requestId = ApiManager.instance.requestMediaHistory(fragment.cameraId,
                                0, 500,
                                fragment.fromDateDay, fragment.fromDateMonth + 1, fragment.fromDateYear,
                                fragment.todayDay, fragment.todayMonth + 1, fragment.todayYear)

                            // The id is stored even when it is empty. newerHistoryCount is set to
                            // the page size only when a non-empty request id comes back.
                            fragment.pendingRequestId = requestId
                            if (StringUtils.isNotEmpty(requestId))
                                fragment.newerHistoryCount = 500
                        }
                    }
                }
            }
            else -> {
                // Selecting starting date
                if (view.isShown) {
                    val calendar = Calendar.getInstance()
                    // The start is taken at 00:00:00 and rejected only if it is strictly after
                    // toDate. Picking the same day as the end passes, because 00:00:00 comes
                    // before 23:59:59.
                    calendar.set(year, month, day, 0, 0, 0)
                    if (calendar.after(fragment.toDate)) {
                        MessageDialogFragment.show(activity, 0, null,
                            fragment.getString(R.string.from_cannot_be_after_to))
                    } else {
                        val dateText = "${month + 1}/$day/${year - 2000}"
                        fragment.binding.calendarFromText?.text = dateText

                        // Mirror the date on the video monitoring screen
                        (activity as? VideoMonitoringActivity)?.viewBinding?.dateFromText?.text = dateText

                        // Unlike the end branch, the label is written before the stored date. Both
                        // happen only after the check passes, so a rejected date leaves every
                        // field unchanged.
                        fragment.fromDate.set(year, month, day, 0, 0, 0)
                        fragment.fromDateDay = day
                        fragment.fromDateMonth = month
                        fragment.fromDateYear = year

                        if (fragment.hasDateFilter()) {
                            // The request uses the new start and the current end parts. Months
                            // gain 1 because the fields stay zero-based; for example, March is
                            // stored as 2 and sent as 3.
                            val requestId = ApiManager.instance.requestMediaHistory(fragment.cameraId,
                                0, 500,
                                fragment.fromDateDay, fragment.fromDateMonth + 1, fragment.fromDateYear,
                                fragment.todayDay, fragment.todayMonth + 1, fragment.todayYear)

                            fragment.pendingRequestId = requestId
                            if (StringUtils.isNotEmpty(requestId))
                                fragment.newerHistoryCount = 500
                        }
                    }
                }
            }
        }
    }

}
