/*
 * Sets the device icon when an item in the icon list is clicked. The adapter's item at the clicked
 * position is cast to Int, so that adapter must hold Int items.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View
import android.widget.AdapterView

class ItemClickListener(val activity: AddHaDeviceConfigureActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val activity = this.activity
        val item = parent.adapter.getItem(position) as Int
        activity.setDeviceIcon(item)
    }
}
