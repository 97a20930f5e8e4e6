/*
 * Builds the first screen of hub setup: header text and image, a get-started button, and three
 * instruction strings shown through SBOnboardListAdapter. All of this is set up in onCreateView.
 * The button passes clicks to RuleFragmentClickListener, which gets 28 and this fragment. The
 * estimated-time row is hidden.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.pelrevel.android.pelrevel.adapters.SBOnboardListAdapter
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt4ListBinding
import com.pelrevel.android.pelrevel.fragments.Rules.RuleFragmentClickListener
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment
import com.pelrevel.phone.R

class SystemSetupSmartHomeHubInstallationFragment : AddDoorbellFragment() {
    companion object {
        private const val STATE_INITIAL = 0
    }

    private lateinit var binding: FragmentSystemSetupOt4ListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSystemSetupOt4ListBinding.inflate(layoutInflater, container)

        binding.headerTitle.text = getString(R.string.setup_smart_home_hub)
        binding.headerDescription.text = getString(R.string.when_setting_up_your_security_system_make_sure)
        binding.headerImage.setImageResource(R.drawable.smart_home_hub)
        binding.primaryActionButton.text = getString(R.string.get_started)
        binding.primaryActionButton.setOnClickListener(RuleFragmentClickListener(
            28,
            this
        ))

        binding.estimatedTimeText.visibility = View.GONE
        binding.estimatedTimeIcon.visibility = View.GONE

        // Found by id rather than through a binding field, so the result may be null.
        val listView: ListView? = binding.rootView.findViewById(R.id.list_view)
        val instructionList: ArrayList<String> = ArrayList()
        // context is null when the fragment is not attached, and in that case the list is left
        // unfilled.
        val activity = context
        // A missing context hides a present list but keeps its space, because INVISIBLE is used. A
        // missing list is simply skipped.
        if (activity != null && listView != null) {
            // The instructions are added in order from 1 to 3.
            instructionList.add(activity.getString(R.string.setup_smart_home_hub_instruction_1))
            instructionList.add(activity.getString(R.string.setup_smart_home_hub_instruction_2))
            instructionList.add(activity.getString(R.string.setup_smart_home_hub_instruction_3))
            listView.adapter = SBOnboardListAdapter(activity, instructionList)
        } else listView?.visibility = View.INVISIBLE

        return binding.rootView
    }
}
