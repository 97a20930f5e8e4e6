package com.pelrevel.android.pelrevel.fragments.Alert

import android.view.View

/**
 * [View.OnClickListener] which selects one of the two toggle buttons of the [AlertDetailsFragment]
 */
class AlertDetailsToggleClickListener : View.OnClickListener {
    val kind: Int
    val fragment: AlertDetailsFragment

    constructor(fragment: AlertDetailsFragment, kind: Int) {
        this.fragment = fragment
        this.kind = kind
    }

    override fun onClick(view: View?) {
        // Kind 0 selects the on button and any other kind selects the off button, so only one is
        // ever selected. toggleValue is set before onToggleChanged() so the callback sees the new
        // value.
        when (kind) {
            0 -> {
                fragment.onButton.isSelected = true
                fragment.offButton.isSelected = false
                fragment.toggleValue = true
                fragment.onToggleChanged()
            }
            else -> {
                fragment.onButton.isSelected = false
                fragment.offButton.isSelected = true
                fragment.toggleValue = false
                fragment.onToggleChanged()
            }
        }
    }
}
