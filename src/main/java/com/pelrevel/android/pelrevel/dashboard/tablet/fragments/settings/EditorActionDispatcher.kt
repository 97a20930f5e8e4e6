package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * Shared editor action listener; type selects which target handler runs. Type 0: the Wi-Fi
 * password field of WifiConfigFragment, where Done connects as the Connect button does.
 */
class EditorActionDispatcher(val target: Any, val type: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (type) {
            0 -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val connectButton = (target as WifiConfigFragment).binding.includedEapNetworkLayout.connectWifiButton
                    // Only a network that offers Connect can be joined from the keyboard.
                    if (connectButton.visibility == View.VISIBLE) {
                        connectButton.performClick()
                    }
                }
            }
        }
        // Returns false so the default IME handling, such as closing the keyboard, still runs.
        return false
    }
}
