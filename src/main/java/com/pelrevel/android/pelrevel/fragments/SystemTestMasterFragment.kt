/*
 * Lists system test entries from a string-array resource in a ListFragment and opens the test
 * dialog for the matching entry. onCreateView inflates the layout and titles its header, and
 * onActivityCreated then attaches the adapter. The adapter and the click handler both read the
 * same lazily loaded menu array.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import androidx.fragment.app.ListFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemTestingFragment
import com.pelrevel.android.pelrevel.databinding.FragmentMasterBinding
import com.pelrevel.android.pelrevel.databinding.MasterSettingsBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.phone.R

class SystemTestMasterFragment : ListFragment() {
    private val binding by lifecycleViewBinding { FragmentMasterBinding.inflate(layoutInflater, null) }
    /**
     * Lazy because resources are only available once the fragment is attached; the first adapter
     * call or click loads the array.
     */
    private val menus: Array<String> by lazy { resources.getStringArray(R.array.system_tests_master_list) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the header bar is missing from the binding, the title is simply not set.
        binding.settingsHeaderBar?.headerView?.text = getString(R.string.system_tests)
        return binding.root
    }

    /**
     * Entries are matched by their text. Only the entry equal to the system_tests string opens a
     * dialog, and every other entry does nothing.
     */
    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) = with(menus[position]) {
        if (this == getString(R.string.system_tests)) {
            // With no activity there is no fragment manager, and the click is dropped.
            activity?.supportFragmentManager?.let { fragmentManager ->
                SystemTestingFragment().show(fragmentManager, getString(R.string.system_tests))
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        listAdapter = MenuAdapter()
    }

    private inner class MenuAdapter : BaseAdapter() {
        override fun getCount(): Int = menus.size

        override fun getItem(position: Int): Any = menus[position]

        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * Ids are array positions and the array never changes, so they stay stable.
         */
        override fun hasStableIds(): Boolean = true

        /**
         * Reuses convertView by binding to it, and only inflates a new row when there is no view
         * to reuse.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val menuItem = menus[position]
            var v = convertView
            val binding =
                if (convertView == null)
                    MasterSettingsBinding.bind(LayoutInflater.from(activity).inflate(R.layout.master_settings, parent, false)).also {
                        v = it.root
                    }
                else MasterSettingsBinding.bind(convertView)
            binding.primaryText.text = menuItem
            // The secondary line is hidden on every call, so reused rows never show it.
            binding.secondaryText.visibility = View.GONE
            // v is either the reused convertView or the root of the newly inflated row, so it is
            // never null here.
            return v!!
        }
    }
}
