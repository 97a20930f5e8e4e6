/*
 * Lists a user's site profiles in a ListView, one row per location showing its primary address and
 * a checkmark. Rows are inflated once and reused through a ViewHolder tag. selectedPosition
 * decides which single row shows the checkmark.
 */
package com.pelrevel.android.pelrevel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.databinding.NavigationUserLocationItemBinding
import com.pelrevel.android.pelrevel.models.SiteProfile
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

class NavigationUserAdapter(
    private val activity: DashboardActivity,
    private val user: User?,
    var locations: List<SiteProfile>
) : BaseAdapter() {

    data class ViewHolder(val address: DTVTextView, val checkmark: ImageView)

    /**
     * Only the row at this index shows the checkmark, so with the default 0 the first location is
     * marked. A change shows only once the list asks for its views again.
     */
    var selectedPosition: Int = 0

    override fun getCount(): Int {
        return locations.size
    }

    override fun getItem(position: Int): Any = locations[position]

    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var v = convertView
        if (v == null){
            val binding = NavigationUserLocationItemBinding.inflate(
                LayoutInflater.from(activity),
                parent,
                false
            )
            v = binding.root
            v.tag = ViewHolder(binding.addressTextView, binding.checkmarkIcon)
        }

        val holder = v!!.tag as ViewHolder

        // With a null user the row is returned without its address or checkmark being set.
        if (user != null){
            holder.address.text = locations[position].primaryAddress
            holder.checkmark.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
        }

        return v
    }
}
