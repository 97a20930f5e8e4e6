/*
 * Builds the settings master list and shows it in an ExpandableListView through
 * SettingsListAdapter. The group array is chosen from subscription and device state, and child
 * rows are added only on large screens. Group and child taps go to click listener objects that are
 * given this fragment. While started, the fragment is registered on the bus. On a
 * master-settings-changed event, it copies its pending selectedGroup and selectedChild into the
 * adapter, redraws the list, and resets its own values to -1.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.databinding.FragmentSettingsMasterBinding
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

class SettingsMasterFragment : BaseFragment() {
    internal val binding by lifecycleViewBinding { FragmentSettingsMasterBinding.inflate(layoutInflater) }

    /**
     * These hold a pending selection until the next master-settings-changed event passes it to the
     * adapter; -1 means nothing is pending.
     */
    var selectedGroup = -1
    var selectedChild = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val list = ArrayList<Any>()
        val res = requireContext().getResources()

        val appStateManager = ApplicationStateManager.getInstance()
        // The order of checks matters. An inactive subscription wins over device type, so a tablet
        // without a subscription still gets the camera-only list. Otherwise tablets get the
        // console lists and other devices the byod lists, each split by isV3OrHigher.
        val resId = if (appStateManager.isSubscriptionInactive) {
            R.array.camera_only_system_master_byod_list
        } else if (appStateManager.isTablet) {
            if (appStateManager.isV3OrHigher)
                R.array.base_system_master_console_list
            else
                R.array.baseV2_system_master_console_list
        } else {
            if (appStateManager.isV3OrHigher)
                R.array.base_system_master_byod_list
            else
                R.array.baseV2_system_master_byod_list
        }

        for (groupName in res.getStringArray(resId)) {
            val childList = ArrayList<Any>()
            // Groups are matched by comparing their display text with string resources, so
            // children appear only while the array entries equal the monitoring and security
            // strings exactly. Other groups, and every group on smaller screens, get an empty
            // child list.
            if (ApplicationStateManager.getInstance().isLargeScreen) {
                if (groupName == getString(R.string.monitoring)) {
                    childList+=getString(R.string.monitoring_passcode)
                    childList+=getString(R.string.emergency_contacts)
                    childList+=getString(R.string.courtesy_contacts)
                    childList+=getString(R.string.dispatch_information)
                    childList+=getString(R.string.monitoring_test_mode)
                } else if (groupName == getString(R.string.security)) {
                    childList+=getString(R.string.trouble_sounds)
                    childList+=getString(R.string.advanced_settings)
                }
            }
            // This unchecked cast holds because only getString results are added to childList.
            list += SettingsListAdapter.SettingsListItem(groupName, childList as ArrayList<String>)
        }

        // list holds only SettingsListItem values, so this unchecked cast holds as well.
        binding.listView.setAdapter(SettingsListAdapter(requireContext(), list as ArrayList<SettingsListAdapter.SettingsListItem>))
        binding.listView.setOnGroupClickListener(SettingsGroupClickListener(this))
        binding.listView.setOnChildClickListener(SettingsChildClickListener(this))
    }

    override fun onStart() {
        super.onStart()
        // The fragment is registered only between onStart and onStop, so events posted while it is
        // stopped do not reach onMasterSettingsChangedEvent.
        BusProvider.getInstance().register(this)
    }

    override fun onStop() {
        super.onStop()
        BusProvider.getInstance().unregister(this)
    }

    @Subscribe
    fun onMasterSettingsChangedEvent(event: SettingsEvents.MasterSettingsChangedEvent) {
        // With no pending selection there is nothing to copy, and the adapter keeps what it
        // already shows.
        if (selectedGroup != -1) {
            (binding.listView.getExpandableListAdapter() as? SettingsListAdapter)?.apply {
                // Inside apply, a bare selectedGroup refers to the adapter's field, so the
                // fragment's values are reached through the labeled this.
                selectedGroup = this@SettingsMasterFragment.selectedGroup
                notifyDataSetChanged()
                this.selectedChild = this@SettingsMasterFragment.selectedChild
                notifyDataSetChanged()

                // These are reset only after the copy, so a repeat of the same event does nothing
                // until a new selection is stored.
                this@SettingsMasterFragment.selectedGroup = -1
                this@SettingsMasterFragment.selectedChild = -1
            }
        }
    }
}
