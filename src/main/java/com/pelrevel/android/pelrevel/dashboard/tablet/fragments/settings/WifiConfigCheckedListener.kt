package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings

import android.text.InputType
import android.view.View
import android.widget.CompoundButton

/**
 * type 0 shows or hides the password text. Any other value shows or hides the advanced EAP
 * options (phase-2 method, CA certificate and anonymous identity).
 */
class WifiConfigCheckedListener(private val fragment: WifiConfigFragment, private val type: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        with(fragment.binding.includedEapNetworkLayout) {
            when (type) {
                0 -> {
                    connectNetworkPassword.inputType = InputType.TYPE_CLASS_TEXT or if (isChecked) {
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    } else {
                        InputType.TYPE_TEXT_VARIATION_PASSWORD
                    }
                    // Changing the input type moves the cursor to the start, so it is put back at
                    // the end.
                    connectNetworkPassword.setSelection(connectNetworkPassword.text?.length ?: 0)
                }
                else -> {
                    val visibility = if (isChecked) View.VISIBLE else View.GONE
                    (connectNetworkEapPhase2AuthSpinner.parent as View).visibility = visibility
                    (connectNetworkEapCaCertSpinner.parent as View).visibility = visibility
                    connectNetworkAnonIdentity.visibility = visibility
                }
            }
        }
    }
}
