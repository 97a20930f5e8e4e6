/*
 * Shows a yes/no question with the wired-doorbell description and hides the not-sure option. Each
 * answer button gets its own AddDoorbellExistingClickListener, which is handed this fragment and
 * an integer code.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.databinding.FragmentAddDoorbellExistingV2Binding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.phone.R

class AddDoorbellExistingFragment : AddDoorbellFragment() {

    private val binding by lifecycleViewBinding {
        FragmentAddDoorbellExistingV2Binding.inflate(
            layoutInflater
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding.apply {
            notSureButton.visibility = View.GONE
            headerDescriptionText.setText(R.string.add_doorbell_wired_desc)
            // The empty strings leave the tip parts out, so the description is only the header
            // title plus the wired text.
            headerImage.setContentDescriptionWithTips(
                headerTitleText.text.toString(),
                getString(R.string.add_doorbell_wired_desc),
                "",
                ""
            )
            // Code 0 goes to the no button and code 1 to the yes button.
            noButton.setOnClickListener(AddDoorbellExistingClickListener(this@AddDoorbellExistingFragment, 0))
            yesButton.setOnClickListener(AddDoorbellExistingClickListener(this@AddDoorbellExistingFragment, 1))
        }
        return binding.root
    }

}
