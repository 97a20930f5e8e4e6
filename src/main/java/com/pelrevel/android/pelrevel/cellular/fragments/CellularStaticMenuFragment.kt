/*
 * Shows a fixed list of menu entries and opens the fragment of the tapped entry. onCreate makes
 * the DeviceDetailFragmentManager, and onCreateView keeps the header's title view when the binding
 * has a header bar. onStart sets the title from the "title" argument and binds a
 * CellularStaticMenuAdapter built from menuItems, with this fragment handling taps. Subclasses
 * supply only menuItems.
 */
package com.pelrevel.android.pelrevel.cellular.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.fragment.app.Fragment
import androidx.fragment.app.ListFragment

import com.pelrevel.android.pelrevel.cellular.CellularMenuItem
import com.pelrevel.android.pelrevel.cellular.DeviceDetailFragmentManager
import com.pelrevel.android.pelrevel.cellular.adapters.CellularStaticMenuAdapter
import com.pelrevel.android.pelrevel.databinding.FragmentMasterBinding
import com.pelrevel.android.pelrevel.views.DTVTextView

abstract class CellularStaticMenuFragment : ListFragment(), AdapterView.OnItemClickListener {
    var titleView: DTVTextView? = null
    var detailFragmentManager: DeviceDetailFragmentManager? = null

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentMasterBinding.inflate(inflater, container, false)
        val headerBarBinding = binding.settingsHeaderBar
        if(headerBarBinding != null) {
            titleView = headerBarBinding.headerView
        }

        return binding.root
    }

    /**
     * The title view is released in onDestroy rather than onDestroyView, so it stays referenced
     * while the view is torn down.
     */
    final override fun onDestroy() {
        super.onDestroy()
        titleView = null
    }

    abstract val menuItems: Array<CellularMenuItem>

    /**
     * Creates the tapped entry's fragmentClass through its no-argument constructor; if
     * instantiation fails, the stack trace is printed and nothing is shown.
     */
    final override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        try {
            val fragment = menuItems[position].fragmentClass.newInstance() as Fragment
            detailFragmentManager?.showFragment(fragment)
        } catch(e: InstantiationException) {
            e.printStackTrace()
        } catch(e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * The adapter is rebuilt from menuItems on every start.
     */
    final override fun onStart() {
        super.onStart()
        if(titleView != null) {
            titleView!!.text = arguments?.getString("title")
        }
        val adapter = CellularStaticMenuAdapter(
                menuItems)
        listView.adapter = adapter
        listView.onItemClickListener = this
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        detailFragmentManager = DeviceDetailFragmentManager(
                requireActivity())
    }
}
