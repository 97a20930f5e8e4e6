/*
 * Shows the digital-chime instruction steps under a header image. The drawable is the only part a
 * subclass can override. The doorbell_digital_chime_steps string array feeds both the image's
 * accessibility description and the list adapter, so what is read out matches the visible rows.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.adapters.SBOnboardListAdapter
import com.pelrevel.android.pelrevel.databinding.FragmentAddDoorbellDigitalChimeV2Binding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setStepsContentDescriptionNoTip
import com.pelrevel.phone.R

open class AddDoorbellDigitalChimeFragment : AddDoorbellFragment() {

    private val binding by lifecycleViewBinding {
        FragmentAddDoorbellDigitalChimeV2Binding.inflate(
            layoutInflater
        )
    }

    open val imageResourceId = R.drawable.doorbell_power_kit


    final override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding.apply {
            onboardFragmentHeaderImage.setImageResource(imageResourceId)
            // The title and description are taken from whatever text the layout already holds,
            // since this fragment never sets them.
            onboardFragmentHeaderImage.setStepsContentDescriptionNoTip(
                onboardFragmentHeaderTitle.text.toString(),
                onboardFragmentHeaderDescription.text.toString(),
                arrayListOf<String>().apply { addAll(resources.getStringArray(R.array.doorbell_digital_chime_steps)) }
            )
            // A second list is built from the same array rather than reusing the one passed to the
            // accessibility call.
            listView.adapter = SBOnboardListAdapter(
                root.context,
                arrayListOf<String>().apply { addAll(resources.getStringArray(R.array.doorbell_digital_chime_steps)) }
            )
        }
        return binding.root
    }
}
