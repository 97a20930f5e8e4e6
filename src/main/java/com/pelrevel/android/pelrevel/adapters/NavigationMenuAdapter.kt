/*
 * Feeds a navigation ListView from a list of menu items. Separator entries get a separator layout,
 * and every other entry becomes an icon-and-label row. getItemViewType splits positions into these
 * two types, and getView inflates or reuses a view of the matching type. Icon rows keep their
 * label and icon views in a ViewHolder stored as the view tag. The shared visibility field shows
 * or hides all icon rows together and decides whether they are bound at all.
 */
package com.pelrevel.android.pelrevel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.appcompat.widget.AppCompatImageView

import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.databinding.ListItemSeparatorBinding
import com.pelrevel.android.pelrevel.databinding.SbListItemSimpleWithIconBinding
import com.pelrevel.android.pelrevel.utils.NavigationHelper
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

internal class NavigationMenuAdapter(
    private val activity: DashboardActivity,
    val items: ArrayList<NavigationHelper.NavigationMenuItem>
) : BaseAdapter() {

    /**
     * Applied to every non-separator row on each getView call. Only while it is View.VISIBLE are
     * text, icon and content description rebound, so hidden rows keep whatever they last showed.
     */
    internal var visibility = View.VISIBLE

    companion object {
        private const val LIST_DEFAULT_VIEW_TYPE = 0
        private const val LIST_SEPARATOR_VIEW_TYPE = 1
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Must match the two type constants so ListView keeps separator views and icon rows in
     * separate recycle pools. That is why a reused view reaching the else branch carries a
     * ViewHolder tag.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item == NavigationHelper.NavigationMenuItem.SEPARATOR) {
            LIST_SEPARATOR_VIEW_TYPE
        } else {
            LIST_DEFAULT_VIEW_TYPE
        }
    }

    /**
     * Separators report disabled, so for items [A, SEPARATOR, B] only positions 0 and 2 take taps.
     */
    override fun isEnabled(position: Int): Boolean {
        return items[position] != NavigationHelper.NavigationMenuItem.SEPARATOR
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var v: View? = convertView
        val type = getItemViewType(position)
        // The activity is the context for inflating and for resolving the item's string resources.
        activity.apply {
            when (type) {
                LIST_SEPARATOR_VIEW_TYPE -> {
                    if (v == null) {
                        v = ListItemSeparatorBinding.inflate(LayoutInflater.from(this), parent, false).root
                    }
                }
                else -> {
                    if (v == null) {
                        val binding = SbListItemSimpleWithIconBinding.inflate(
                            LayoutInflater.from(this),
                            parent,
                            false
                        )
                        val nameTextView = binding.label
                        val iconImageView = binding.iconImage
                        v = binding.root
                        (v as View).tag = ViewHolder(nameTextView = nameTextView, iconImageView = iconImageView)
                    }

                    v!!.visibility = visibility

                    if (visibility == View.VISIBLE) {
                        val item = items[position]
                        val holder = v!!.tag as ViewHolder
                        if (item != NavigationHelper.NavigationMenuItem.SEPARATOR) {
                            val text = getString(item.text)
                            holder.nameTextView.text = text
                            val icon = item.icon
                            holder.iconImageView.setImageResource(icon)
                            v!!.contentDescription = getString(item.contentDescription)
                        }
                    }
                }
            }
        }

        return v
    }

    data class ViewHolder(
        val nameTextView: DTVTextView, val iconImageView: AppCompatImageView
    )
}
