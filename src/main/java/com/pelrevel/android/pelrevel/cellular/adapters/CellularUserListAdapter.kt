/*
 * Lists users in rows of the master_settings layout: the full name on the primary line and a role
 * label from UserTypeHelper on the secondary line.
 */
package com.pelrevel.android.pelrevel.cellular.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.pelrevel.android.pelrevel.databinding.MasterSettingsBinding
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.utils.UserTypeHelper
import com.pelrevel.phone.R
import javax.inject.Inject

class CellularUserListAdapter : BaseAdapter() {

    /**
     * Must be assigned before the list asks for its count or any row, or the lateinit access
     * throws.
     */
    lateinit var users: Array<User>
    /**
     * This adapter never injects itself, so whoever creates it must fill this field before the
     * first getView.
     */
    @Inject
    lateinit var userTypeHelper: UserTypeHelper

    override fun getCount(): Int {
        return users.size
    }

    override fun getItem(position: Int): Any {
        return users[position]
    }

    /**
     * Row ids are the users' modelId values, so they stay stable when the array order changes.
     */
    override fun getItemId(position: Int): Long {
        return users[position].modelId
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: MasterSettingsBinding
        if (convertView == null) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.master_settings, parent, false)
            binding = MasterSettingsBinding.bind(view)
        } else {
            binding = MasterSettingsBinding.bind(convertView)
        }

        binding.primaryText.text = users[position].fullName

        val user = users[position]
        val typeName = userTypeHelper.getUserTypeName(user.role)
        binding.secondaryText.let {
            it.text = typeName
            // Set to VISIBLE every time, because a recycled row may come from an adapter path that
            // hid it.
            it.visibility = View.VISIBLE
        }

        return binding.root
    }
}
