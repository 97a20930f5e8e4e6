/*
 * Asks whether a wired doorbell already exists and hides the not-sure option. The yes and no
 * buttons record the answer with setExisting and then call navigateNext. The header image gets an
 * accessibility description built from the title and description text.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelrevel.android.pelrevel.databinding.FragmentAddDoorbellExistingV2Binding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.phone.R

class AddDoorbellScd2r029ExistingFragment : AddDoorbellFragment() {

    private val binding: FragmentAddDoorbellExistingV2Binding by lazy {
        FragmentAddDoorbellExistingV2Binding.inflate(layoutInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding.noButton.setOnClickListener(OnNoClickListener())
        binding.yesButton.setOnClickListener(OnYesClickListener())
        binding.notSureButton.visibility = View.GONE

        with(binding.headerDescriptionText) {
            setText(R.string.add_doorbell_wired_desc)
            // Runs after setText so that the content description reads the new description text
            // rather than the layout's default.
            binding.headerImage.setContentDescriptionWithTips(binding.headerTitleText.text.toString(), text.toString(), "", "")
        }

        return binding.root
    }

    private inner class OnYesClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            // setExisting runs before navigateNext so the answer is stored before the next step
            // begins.
            setExisting(true)
            navigateNext()
        }
    }

    private inner class OnNoClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            setExisting(false)
            navigateNext()
        }
    }

}
