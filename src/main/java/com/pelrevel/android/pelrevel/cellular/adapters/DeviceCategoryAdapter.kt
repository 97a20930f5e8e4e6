/*
 * Lists every CellularCategories constant in declaration order, one row each, with the title set
 * from the constant's textResId.
 */
package com.pelrevel.android.pelrevel.cellular.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.pelrevel.android.pelrevel.cellular.CellularCategories
import com.pelrevel.android.pelrevel.databinding.ListItemCellularSettingsCategoriesBinding
import com.pelrevel.phone.R

class DeviceCategoryAdapter : BaseAdapter() {

    override fun getCount(): Int {
        // values() builds a new array on each call, and the count follows the number of enum
        // constants.
        return CellularCategories.values().size
    }

    override fun getItem(position: Int): Any {
        // Returns the enum constant itself, so a click handler can read which category was picked.
        return CellularCategories.values()[position];
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0.
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: ListItemCellularSettingsCategoriesBinding
        if (convertView == null) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_cellular_settings_categories, parent, false)
            binding = ListItemCellularSettingsCategoriesBinding.bind(view)
        } else {
            binding = ListItemCellularSettingsCategoriesBinding.bind(convertView)
        }

        val textResId = CellularCategories.values()[position].textResId;
        binding.settingsCategoryTitle.setText(textResId)

        return binding.root
    }
}
