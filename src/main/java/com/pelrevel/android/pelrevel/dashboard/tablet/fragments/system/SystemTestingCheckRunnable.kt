package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import android.widget.CompoundButton
import com.pelrevel.phone.R

/**
 * Turns the sensor test switch back (off after a failed enable, variant 0; on after a failed
 * cancel) without firing its listener, then setupViews rebinds it. Running this before the view
 * is ready does nothing.
 */
class SystemTestingCheckRunnable(fragment: SystemTestingFragment, val variant: Int) : Runnable {
    val fragment: SystemTestingFragment

    override fun run() {
        when (variant) {
            0 -> {
                if (fragment.view != null) {
                    fragment.requireView().findViewById<CompoundButton>(R.id.checked_switch).apply { setOnCheckedChangeListener(null); isChecked = false }
                    fragment.setupViews()
                }
            }
            else -> {
                if (fragment.view != null) {
                    fragment.requireView().findViewById<CompoundButton>(R.id.checked_switch).apply { setOnCheckedChangeListener(null); isChecked = true }
                    fragment.setupViews()
                }
            }
        }
    }

    init {
        this.fragment = fragment
    }
}
