package com.pelrevel.android.pelrevel.keypad.v4

import android.view.View

/**
 * Click handler of the keypad details screen; [clickId] 0 saves, 2 to 4 open the audio,
 * light and advanced settings, any other value asks to remove the keypad
 */
class KeypadV4DetailsClickListener(private val fragment: KeypadV4DetailsFragment, private val clickId: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickId) {
            0 -> fragment.saveData()
            // Like any unlisted id, 1 asks to remove the keypad.
            1 -> fragment.removeViewModel.showRemoveAlert()
            // The device id comes from the fragment arguments. It is 0 when they are missing.
            2 -> KeypadV4AudioSettingsFragment.open(fragment.parentFragmentManager, fragment.arguments?.getLong("keypad.v4.device.id")
                    ?: 0L)
            3 -> KeypadV4LightSettingsFragment.open(fragment.parentFragmentManager, fragment.arguments?.getLong("keypad.v4.device.id")
                    ?: 0L)
            4 -> KeypadV4AdvancedSettingsFragment.open(fragment.parentFragmentManager, fragment.arguments?.getLong("keypad.v4.device.id")
                    ?: 0L)
            else -> fragment.removeViewModel.showRemoveAlert()
        }
    }
}
