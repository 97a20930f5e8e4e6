/*
 * Handles long presses in two modes chosen by type. For media history, it turns on the fragment's
 * edit mode and toggles the pressed row in the selection. Otherwise, it toggles the dashboard's
 * system monitor card and saves that choice. The event is always consumed.
 */
package com.pelrevel.android.pelrevel.adapters

import android.view.View
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity

class ItemLongClickListener(
    private val parent: Any,
    private val type: Int
) : View.OnLongClickListener {

    companion object {
        const val MEDIA_HISTORY_DATA = 0
    }

    override fun onLongClick(view: View): Boolean {
        when (type) {
            MEDIA_HISTORY_DATA -> {
                (parent as MediaHistoryAdapter).run {
                    this.fragment.apply {
                        setEditMode(true)
                        activity?.invalidateOptionsMenu()

                        // The row's tag must hold its view holder, and membership in
                        // selectedMediaList decides whether this press selects or deselects the
                        // row.
                        val viewHolder = view.tag as MediaHistoryAdapter.MediaHistoryViewHolder
                        val mediaList = selectedMediaList
                        if (mediaList.contains(viewHolder.mediaDataHolder)) {
                            mediaList.remove(viewHolder.mediaDataHolder)
                            deselectItem(view)
                        } else {
                            viewHolder.mediaDataHolder?.let { mediaList.add(it) }
                            selectItem(view)
                        }
                    }
                }
            }

            else -> (parent as DashboardActivity).run {
                // A showing popup means the card is on, so this press turns it off; otherwise the
                // location permission is checked before the card is marked enabled.
                if (this.systemMonitorPopup?.popupWindow?.isShowing == true) {

                    systemMonitorPopup?.run {
                        if (popupWindow.isShowing) dismissPopup()
                    }

                    permanentPreferenceProvider.putBoolean("system_monitor_card_enabled", false)

                } else {
                    checkLocationPermission()
                    permanentPreferenceProvider.putBoolean("system_monitor_card_enabled", true)
                }
            }
        }
        return true
    }
}
