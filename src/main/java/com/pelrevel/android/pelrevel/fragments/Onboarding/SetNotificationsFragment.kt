/*
 * Builds the onboarding screen that tells the user which notifications the system needs, as a
 * header plus a two-row list of alarm and device-issue items on a shared list layout. onCreateView
 * fills the header, list and buttons through the binding. initViews does no extra setup and
 * reports the step as complete straight away.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.adapters.SBOT3ListItem
import com.pelrevel.android.pelrevel.adapters.SBOnboardOT3ListAdapter
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt3ListBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.phone.R

class SetNotificationsFragment: OnboardingFragment() {
    private val binding by lifecycleViewBinding { FragmentSystemSetupOt3ListBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding.onboardFragmentHeaderTitle.setText(R.string.set_notifications)
        binding.onboardFragmentHeaderDescription.setText(R.string.set_notifications_desc)
        binding.listViewTitle.setText(R.string.system_requirement)

        val items = ArrayList<SBOT3ListItem>()
        // If the fragment has no context yet, the list gets no adapter and shows no rows.
        context?.let { context ->
            items.add(SBOT3ListItem(R.string.all_alarms, R.string.all_alarms_desc, R.drawable.ic_alarms))
            items.add(SBOT3ListItem(R.string.all_device_issues, R.string.all_device_issues_desc, R.drawable.ic_trouble_devices))
            val adapter = SBOnboardOT3ListAdapter(context, items, false)
            binding.listView.adapter = adapter
        }

        // INVISIBLE rather than GONE, so the buttons are hidden but still take up their space in
        // the layout.
        binding.primaryActionButton.visibility = View.INVISIBLE
        binding.secondaryActionButton.visibility = View.INVISIBLE
        return binding.root
    }

    /**
     * Nothing on this screen is edited, so there is no state to save or data to load.
     */
    override fun saveState() {}

    override fun loadData() {}

    override fun initViews() {
        // The step is reported complete as soon as the views are set up, with no user action
        // needed.
        notifyStepComplete(fragmentBundle)
    }
}
