/*
 * Feeds an ExpandableListView from titled groups, each with a list of string children, and marks
 * the current selection on large screens. selectedGroup and selectedChild are set from outside and
 * read each time a row is drawn, so a change shows only after notifyDataSetChanged. A group row
 * gets a bold title and a selected background when it matches selectedGroup. A child row is bold
 * only when both indices match. On other screens titles keep their layout typeface, and groups
 * always get the plain background.
 */
package com.pelrevel.android.pelrevel.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.FontManager
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

internal class SettingsListAdapter (private val context: Context, internal val listData: ArrayList<SettingsListItem>)
    : BaseExpandableListAdapter() {
    /**
     * -1 means nothing is selected; positions start at 0, so no row matches while these are -1.
     */
    var selectedGroup = -1
    var selectedChild = -1

    /**
     * An empty children list gives a group that expands to nothing.
     */
    class SettingsListItem(val title: String, val children: ArrayList<String>)

    override fun getGroupCount(): Int {
        return this.listData.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return this.listData[groupPosition].children.size
    }

    override fun getGroup(groupPosition: Int): SettingsListItem {
        return this.listData[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return this.listData[groupPosition].children[childPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return 0L
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0L
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean,
                              retView: View?, parent: ViewGroup): View {
        // A recycled row may still carry another position's look, so the code below sets the title
        // and background on every call.
        var convertView = retView

        if (convertView == null) {
            // This is inflated with a null parent, so the root layout params of the row layout are
            // not applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.sb_master_settings_list_item, null)
        }

        val title = convertView!!.findViewById<DTVTextView>(R.id.list_item_title)
        title.text = getGroup(groupPosition).title

        val selected = this.selectedGroup == groupPosition

        if (ApplicationStateManager.getInstance().isLargeScreen) {
            title.typeface =
                if (selected) FontManager.getBoldTypeface(context) else FontManager.getRegularTypeface(context)
        }

        // This is set on every call, including on small screens, so a recycled row that was once
        // selected does not keep the highlighted background.
        convertView.setBackgroundResource(if (ApplicationStateManager.getInstance().isLargeScreen && this.selectedGroup == groupPosition)
            R.drawable.sb_bg_white_selected else R.drawable.sb_bg_white)

        return convertView
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean,
                              retView: View?, parent: ViewGroup): View {
        var convertView = retView

        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.sb_master_settings_expanded_list_item, null)
        }

        val title = convertView!!.findViewById<DTVTextView>(R.id.list_item_title)
        // Children are stored as strings, so this cast holds for every item built through
        // SettingsListItem.
        title.text = getChild(groupPosition, childPosition) as String

        // The group must match too. With selectedGroup 1 and selectedChild 0, only the first child
        // of the second group is bold, and the first child of any other group is not.
        val selected = this.selectedGroup == groupPosition && this.selectedChild == childPosition

        if (ApplicationStateManager.getInstance().isLargeScreen) {
            title.typeface =
                    if (selected) FontManager.getBoldTypeface(context) else FontManager.getRegularTypeface(context)
        }

        return convertView
    }
}
