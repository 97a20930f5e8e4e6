/*
 * Lets the user pick a doorbell chimer type from three images. Each image and the primary button
 * get an AddDoorbellChimerTypeClickListener tagged 0 to 3. updateBackgrounds outlines the image
 * that matches the inherited chimerType and can then move on through navigateNext.
 * getChimerOptions reports a message while no type has been chosen.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.databinding.FragmentAddDoorbellChimerTypeV2Binding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.phone.R

class AddDoorbellChimerTypeFragment : AddDoorbellFragment() {

	companion object {
		private val unselectedBackgroundRes = R.drawable.sb_rounded_bg_white
		private val selectedBackgroundRes = R.drawable.sb_outlined_rounded_bg_white_fill
	}

	val binding by lifecycleViewBinding { FragmentAddDoorbellChimerTypeV2Binding.inflate(layoutInflater) }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// The tags 0, 1 and 2 differ from the chimerType values 1, 2 and 3 that updateBackgrounds
		// checks, so the listener does its own mapping.
		binding.mechanicalImageView.setOnClickListener(AddDoorbellChimerTypeClickListener(this, 0))
		binding.digitalImageView.setOnClickListener(AddDoorbellChimerTypeClickListener(this, 1))
		binding.wirelessDigitalImageView.setOnClickListener(AddDoorbellChimerTypeClickListener(this, 2))
		binding.primaryActionButton.setOnClickListener(AddDoorbellChimerTypeClickListener(this, 3))

		// Passing false paints the current selection without leaving the screen.
		updateBackgrounds(false)
		return this.binding.root
	}


	/**
	 * Returns an empty list unless chimerType is 0, in which case the list holds just the
	 * must-select-type message; the capacity of 1 matches that single possible entry.
	 */
	override fun getChimerOptions(): ArrayList<String> {
		val options = ArrayList<String>(1)

		if (chimerType == 0) {
			options.add(getString(R.string.must_select_type))
		}

		return (options)
	}


	/**
	 * Sets all three backgrounds on every call, so an earlier highlight never lingers. For
	 * example, chimerType 2 outlines only the digital image.
	 */
	fun updateBackgrounds(continueToNextFragment: Boolean) {
		when (this.chimerType) {
			1 -> {
				binding.mechanicalImageView.setBackgroundResource(selectedBackgroundRes)
				binding.digitalImageView.setBackgroundResource(unselectedBackgroundRes)
				binding.wirelessDigitalImageView.setBackgroundResource(unselectedBackgroundRes)
			}
			2 -> {
				binding.mechanicalImageView.setBackgroundResource(unselectedBackgroundRes)
				binding.digitalImageView.setBackgroundResource(selectedBackgroundRes)
				binding.wirelessDigitalImageView.setBackgroundResource(unselectedBackgroundRes)
			}
			3 -> {
				binding.mechanicalImageView.setBackgroundResource(unselectedBackgroundRes)
				binding.digitalImageView.setBackgroundResource(unselectedBackgroundRes)
				binding.wirelessDigitalImageView.setBackgroundResource(selectedBackgroundRes)
			}
			// Value 4 highlights nothing, the same as the else branch.
			4 -> {
				binding.mechanicalImageView.setBackgroundResource(unselectedBackgroundRes)
				binding.digitalImageView.setBackgroundResource(unselectedBackgroundRes)
				binding.wirelessDigitalImageView.setBackgroundResource(unselectedBackgroundRes)
			}
			else -> {
				binding.mechanicalImageView.setBackgroundResource(unselectedBackgroundRes)
				binding.digitalImageView.setBackgroundResource(unselectedBackgroundRes)
				binding.wirelessDigitalImageView.setBackgroundResource(unselectedBackgroundRes)
			}
		}

		// Navigation happens only after the backgrounds are updated.
		if (continueToNextFragment) {
			navigateNext()
		}
	}

}
