/*
 * Builds the first ethernet setup screen from a shared tip layout: a header with a title and
 * image, a tip panel with text and a bulb icon, and one primary button wired to a click listener.
 * The header description and the secondary button are hidden.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt4TipBinding
import com.pelrevel.phone.R

class BaseSystemSetupEthernetFirstInstructionFragment : SystemSetupFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        PelreVelApplication.getAppComponent()

        val binding = FragmentSystemSetupOt4TipBinding.inflate(inflater, container, false)

        /* HEADER */
        binding.headerTitle.setText(R.string.ethernet_configuration_step_one_fragment_title)

        // header view
        binding.headerDescription.visibility = View.GONE

        with(binding.headerImage) {
            setImageResource(R.drawable.base_ethernet)

            val headerImageViewParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.CENTER_VERTICAL, 1)
                // RelativeLayout treats a subject of 0 as an unset rule, so with defaultValue at 0
                // the image is centered only vertically, by the 1 above.
                addRule(RelativeLayout.CENTER_HORIZONTAL, defaultValue)
            }
            layoutParams = headerImageViewParams
        }

        with(binding.viewInfo) {
            titleView.setText(R.string.tip_for_you)
            descriptionView.setText(R.string.recommend_wifi)
            // scale icon by dimension density and re-request layout
            with (iconView) {
                setImageResource(R.drawable.ic_bulb_off)
                // Takes the layout width as dp and converts it to pixels, for example 24 at
                // density 3.0 gives 72; this needs a fixed width in the layout, not a match or
                // wrap constant.
                val sizeInPX = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    layoutParams.width.toFloat(),
                    this@BaseSystemSetupEthernetFirstInstructionFragment.resources.displayMetrics).toInt()
                layoutParams.height = sizeInPX
                layoutParams.width = sizeInPX
                // Editing layoutParams in place does not lay out the icon again by itself.
                requestLayout()
            }
        }

        binding.primaryActionButton.setOnClickListener(DispatchClickListener(this, 4))
        binding.secondaryActionButton.visibility = View.GONE

        return binding.root
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
