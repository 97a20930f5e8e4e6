/*
 * Handles taps on group rows of the settings list. A group with children only toggles between
 * expanded and collapsed. A group without children acts as a setting of its own: it becomes
 * selected with no child and posts its title in a SystemSettingChangedEvent. It always returns
 * true, so the list's own expand handling is skipped and the toggle is done by hand.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View
import android.widget.ExpandableListView
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.utils.BusProvider

class SettingsGroupClickListener(val fragment: SettingsMasterFragment) : ExpandableListView.OnGroupClickListener {
    override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean = true.also {
        parent.expandableListAdapter.let {
            when(it) {
                is SettingsListAdapter -> {
                    // A group that has children never changes the selection; it only opens or
                    // closes.
                    if(it.getGroup(groupPosition).children.isNotEmpty())
                        if(fragment.binding.listView.isGroupExpanded(groupPosition)) {
                            fragment.binding.listView.collapseGroup(groupPosition)
                        }
                        else {
                            fragment.binding.listView.expandGroup(groupPosition)
                        }
                    else{
                        // Only the group index is compared, so tapping the already selected
                        // childless group posts nothing.
                        if(groupPosition != it.selectedGroup) {
                            fragment.selectedGroup = groupPosition
                            // A child index of -1 marks that no child row is selected within the
                            // chosen group.
                            fragment.selectedChild = -1
                            val event = SettingsEvents.SystemSettingChangedEvent(it.getGroup(groupPosition).title)
                            BusProvider.post(event)
                        }
                    }
                }
                else -> return@let
            }
        }
    }
}
