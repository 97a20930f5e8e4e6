/*
 * Feeds a fixed array of CellularMenuItem entries into a list, one row per entry, using the
 * master_settings layout with only the primary line showing the entry's string resource.
 */
package com.pelrevel.android.pelrevel.cellular.adapters

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.cellular.CellularMenuItem
import com.pelrevel.android.pelrevel.databinding.MasterSettingsBinding
import com.pelrevel.phone.R

class CellularStaticMenuAdapter(val items: Array<CellularMenuItem>) : BaseAdapter() {
    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * Every row reports id 0, so the list cannot tell rows apart by id.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * A recycled convertView is rebound rather than re-inflated, so the secondary line is hidden
     * on every call in case an earlier row showed it.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: MasterSettingsBinding
        if (convertView == null) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.master_settings, parent, false)
            binding = MasterSettingsBinding.bind(view)
        } else {
            binding = MasterSettingsBinding.bind(convertView)
        }

        binding.secondaryText.visibility = View.GONE
        // The text comes from the application's resources rather than the parent's context.
        val resources: Resources = PelreVelApplication.getInstance().resources
        binding.primaryText.text = resources.getString(items[position].textResId)
        return binding.root
    }
}
