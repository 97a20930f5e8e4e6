/*
 * Holds the panic-mode state for one V4 keypad and binds it to a switch. The switch listener
 * reaches setPanicEnabled and the isPanicEnabled getter through setter and getter handles created
 * from those names. Each set writes the keypad and notifies listeners under PANIC_MODE_ENABLED.
 */
package com.pelrevel.android.pelrevel.keypad.v4

import android.content.Context
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.helpers.SwitchStateListener
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R
import java.beans.PropertyChangeListener

class KeypadV4AdvancedSettingsViewModel(private val context: Context, private val keypadId: Long, changeListener: PropertyChangeListener) :
    KeypadV4SettingsViewModel(context, keypadId, changeListener) {
    val isPanicEnabled: Boolean
        get() = keypad.isPanicEnabled

    override fun refresh() {
        super.refresh()
        // Re-applies the keypad's own flag so listeners get a PANIC_MODE_ENABLED event after a
        // refresh, keeping the switch in step.
        setPanicEnabled(keypad.isPanicEnabled)
    }

    fun setPanicEnabled(panicEnabled: Boolean) {
        keypad.isPanicEnabled = panicEnabled
        // The getter reads the keypad after the write, so both values passed are the new flag.
        notifyListeners(PANIC_MODE_ENABLED, isPanicEnabled, panicEnabled)
    }

    fun setupPanicSwitch(viewGroup: ViewGroup) {
        val description = viewGroup.findViewById<DTVTextView>(R.id.settingBody)
        // The safe call lets a layout without settingBody skip the description.
        description?.text = context.getString(R.string.enable_or_disable_the_two_button_panic)

        // The handles are built from names, so renaming setPanicEnabled or isPanicEnabled means
        // changing these strings too.
        val setterMethod = createSetterMethod("setPanicEnabled")
        val getterMethod = createGetterMethod("isPanicEnabled")
        val listener = SwitchStateListener(setterMethod, getterMethod, this, 1)

        switchHelper.setupSwitch(
            context,
            viewGroup,
            context.getString(R.string.access_to_panic_mode),
            listener,
            isPanicEnabled,
        )
    }

    companion object {
        private val CLASS_NAME = KeypadV4AdvancedSettingsViewModel::class.java.simpleName
        const val TAG = "userInterface"

        /**
         * The key the fragment's propertyChange matches to update the switch.
         */
        const val PANIC_MODE_ENABLED = "keypadV4PanicModeEnabled"
    }
}
