/*
 * Builds the first screen of the smart home hub setup. It inflates the layout binding, then fills
 * the header texts, image, button label and estimated time from string resources. Three
 * instruction strings go into the list through SBOnboardListAdapter. Tapping the primary button
 * calls navigateNext, which is inherited from AddDoorbellFragment.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import com.pelrevel.android.pelrevel.adapters.SBOnboardListAdapter
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupBaseStep2ListBinding
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment
import com.pelrevel.phone.R

/**
 * Intro screen of the smart home hub setup process
 */
class SystemSetupSmartHomeHubIntroFragment : AddDoorbellFragment() {
    /**
     * Assigned on every onCreateView and never cleared, so it holds the most recently inflated
     * view tree.
     */
    private lateinit var binding: FragmentSystemSetupBaseStep2ListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment host attaches the returned root to
        // container itself.
        binding = FragmentSystemSetupBaseStep2ListBinding.inflate(layoutInflater, container, false)

        binding.onboardFragmentHeaderTitle.text = getString(R.string.smart_home_hub)
        binding.onboardFragmentHeader1Description.text = getString(R.string.your_smart_home_hub_is_the_most_important_piece)
        binding.onboardFragmentHeaderDescription.text = getString(R.string.make_sure_you_have)
        binding.onboardFragmentHeaderImage.setImageResource(R.drawable.smart_home_hub)
        binding.primaryActionButton.text = getString(R.string.get_started)
        // navigateNext comes from AddDoorbellFragment and starts the hub setup flow.
        binding.primaryActionButton.setOnClickListener { navigateNext() }

        binding.estimatedTimeTextView.text =  getString(R.string.estimated_time_20_mins)

        // The nullable cast turns a missing list_view into null instead of throwing; a view with
        // that id that is not a ListView would still throw ClassCastException.
        val instructionList: ListView? = binding.root.findViewById(R.id.list_view) as ListView?
        val description = ArrayList<String>()
        // This local copy of the fragment's context lets the null check smart-cast; it is null
        // when the fragment is not attached.
        val context = context
        // Both values must be present. Otherwise an existing list is made INVISIBLE, so it keeps
        // its layout space, unlike GONE.
        if (context != null && instructionList != null) {
            description.add(context.getString(R.string.setup_smart_home_hub_make_sure_intruction_1))
            description.add(context.getString(R.string.setup_smart_home_hub_make_sure_intruction_2))
            description.add(context.getString(R.string.setup_smart_home_hub_make_sure_intruction_3))

            // The adapter gets the strings in insertion order, so the rows read instruction 1, 2,
            // 3 from top to bottom.
            val adapter = SBOnboardListAdapter(context, description)
            instructionList.adapter = adapter
        }
        else instructionList?.visibility = View.INVISIBLE

        return binding.root
    }

    companion object {

        const val DEFAULT_FLAG = 0
    }
}
