/*
 * Handles taps on child rows of the settings list. When the list's adapter is a
 * SettingsListAdapter and the tapped row differs from the adapter's selected pair, the listener
 * stores the new group and child on the fragment. It then posts a SystemSettingChangedEvent
 * carrying that child's value as a String. It always returns true, so the list treats every child
 * tap as handled.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View
import android.widget.ExpandableListView
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.utils.BusProvider

class SettingsChildClickListener(val fragment: SettingsMasterFragment) : ExpandableListView.OnChildClickListener {
    override fun onChildClick(parent: ExpandableListView, v: View, groupPosition: Int, childPosition: Int, id: Long): Boolean = true.also {
            parent.expandableListAdapter.let {
            when(it) {
                is SettingsListAdapter -> {
                        // With (1, 2) selected, tapping (1, 2) does nothing, while tapping (1, 3)
                        // selects it and posts an event.
                        if(groupPosition != it.selectedGroup || childPosition != it.selectedChild) {
                            fragment.selectedGroup = groupPosition
                            fragment.selectedChild = childPosition
                            @Suppress("UNCHECKED_CAST")
                            val event = SettingsEvents.SystemSettingChangedEvent(it.listData.get(groupPosition).children.get(childPosition) as String)
                            BusProvider.post(event)
                        }

                }
                else -> return@let
            }
        }
    }
}
