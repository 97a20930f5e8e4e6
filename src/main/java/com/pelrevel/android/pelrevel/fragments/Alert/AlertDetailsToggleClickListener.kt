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
        // ever selected. occurs is set before saveConfiguration() so the callback sees the new
        // value.
        when (kind) {
            0 -> {
                fragment.occursButton.isSelected = true
                fragment.doesNotOccurButton.isSelected = false
                fragment.occurs = true
                fragment.saveConfiguration()
            }
            else -> {
                fragment.occursButton.isSelected = false
                fragment.doesNotOccurButton.isSelected = true
                fragment.occurs = false
                fragment.saveConfiguration()
            }
        }
    }
}
