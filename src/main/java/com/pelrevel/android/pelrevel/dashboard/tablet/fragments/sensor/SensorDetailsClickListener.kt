/*
 * Reacts to clicks on SensorDetailsFragment views according to a fixed actionType. LEARN_MORE
 * shows an intro dialog that is built once and cached in the fragment's alertDialog. Any other
 * actionType saves the fragment's data instead.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor

import android.view.View
import app.ui.listeners.ViewClickListener
import com.pelrevel.android.pelrevel.extensions.IntroDialogHelper
import com.pelrevel.phone.R

class SensorDetailsClickListener(private val fragment: SensorDetailsFragment, private val actionType: Int) : android.view.View.OnClickListener {
    companion object {
        val LEARN_MORE = 0
    }

    override fun onClick(view: View) {
        when (actionType) {
            LEARN_MORE -> {
                // The dialog is built only while alertDialog is null, so later clicks show the
                // same instance again instead of creating new ones.
                if (fragment.alertDialog == null) {
                    val title = fragment.getString(R.string.create_a_custom_rules)
                    val message = fragment.getString(R.string.create_a_custom_rules_desc)
                    val positive = fragment.getString(R.string.go_to_rule)
                    val negative = fragment.getString(R.string.cancel)
                    val helper = IntroDialogHelper(fragment.requireContext(), title, message, positive, negative)
                    // Each button runs its action through ViewClickListener, which also receives
                    // the helper that owns the dialog.
                    helper.positiveButton.setOnClickListener(ViewClickListener(FloodIntroOpenRuleAction(fragment, helper), helper))
                    helper.negativeButton.setOnClickListener(ViewClickListener(FloodIntroDismissAction(helper), helper))
                    fragment.alertDialog = helper.generateIntroDialog()
                }
                fragment.alertDialog?.show()
            }
            else -> {
                fragment.saveData()
            }
        }
    }
}
