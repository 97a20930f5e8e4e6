/*
 * Holds one keypad's light settings and keeps the controls and the listener in step with them. The
 * read-only properties read straight from the keypad. Each setter writes the keypad and then
 * notifies the listener under one of the name constants. The setup methods bind a seek bar or the
 * switch row to the keypad, and refresh pushes every current value through the setters.
 */
package com.pelrevel.android.pelrevel.keypad.v4

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import com.pelrevel.android.pelrevel.helpers.SwitchHelper
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

import java.beans.PropertyChangeListener

class KeypadV4LightSettingsViewModel(
    private val context: Context,
    private val keypadId: Long,
    changeListener: PropertyChangeListener
) : KeypadV4SettingsViewModel(context, keypadId, changeListener) {

    companion object {
        /**
         * Top of each seek bar's range. With the default minimum of 0, a bar offers ten levels, 0
         * to 9.
         */
        private const val MAX_BRIGHTNESS_LEVEL = 9

        /**
         * Names passed to notifyListeners. The fragment's propertyChange switches on these same
         * constants to pick the control.
         */
        const val SCREEN_BRIGHTNESS = "keypadV4ScreenBrightness"
        const val SLASH_BRIGHTNESS = "keypadV4SlashBrightness"
        const val BUTTON_BRIGHTNESS =  "keypadV4ButtonBrightness"
        const val WAKE_DISPLAY_ENABLE = "keypadV4SWakeDisplayEnabled"
    }

    val screenBrighnessControl : Int
        get() = keypad.screenBrightness

    val buttonBrighnessControl : Int
        get() = keypad.buttonBrightness

    val slashBrightnessControl : Int
        get() = keypad.slashBrightness

    val isWakeDisplayWhenNearby : Boolean
        get() = keypad.isWakeDisplayWhenNearby

    /**
     * After the base refresh, sends all four current keypad values through their setters, so the
     * listener gets one event per property.
     */
    override fun refresh() {
        super.refresh()
        setScreenBrightnessControl(keypad.screenBrightness)
        setButtonBrightnessControl(keypad.buttonBrightness)
        setSlashBrightnessControl(keypad.slashBrightness)
        setWakeDisplayWhenNearby(keypad.isWakeDisplayWhenNearby)
    }

    /**
     * Writes the keypad before notifying. The other three setters keep the same order.
     */
    fun setButtonBrightnessControl(buttonBrightness: Int) {
        keypad.buttonBrightness = buttonBrightness
        notifyListeners(BUTTON_BRIGHTNESS, buttonBrighnessControl, buttonBrightness)
    }

    fun setScreenBrightnessControl(screenBrightness: Int) {
        keypad.screenBrightness = screenBrightness
        notifyListeners(SCREEN_BRIGHTNESS, screenBrighnessControl, screenBrightness)
    }

    fun setSlashBrightnessControl(slashBrightness: Int) {
        keypad.slashBrightness = slashBrightness
        notifyListeners(SLASH_BRIGHTNESS, slashBrightnessControl, slashBrightness)
    }

    fun setWakeDisplayWhenNearby(isWakeDisplayWhenNearby: Boolean) {
        keypad.isWakeDisplayWhenNearby = isWakeDisplayWhenNearby
        notifyListeners(WAKE_DISPLAY_ENABLE, this.isWakeDisplayWhenNearby, isWakeDisplayWhenNearby)
    }

    fun setupButtonBrightnessControl(buttonBrightnessSeekBar: SeekBar)
    {
        // Max is set before progress, so the stored value is clamped to 0..9. For example, a
        // stored 12 shows as 9, but the keypad keeps 12 until the user releases the bar.
        buttonBrightnessSeekBar.max = MAX_BRIGHTNESS_LEVEL
        buttonBrightnessSeekBar.progress = keypad.buttonBrightness
        buttonBrightnessSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // The keypad changes only when a drag ends, never on each step or on programmatic
            // progress. The field is written directly, so no property event is sent. The other two
            // bars behave the same way.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    keypad.buttonBrightness = it.progress
                }
            }
        })
    }

    fun setupScreenBrightnessControl(screenBrightnessSeekBar: SeekBar) {
        screenBrightnessSeekBar.max = MAX_BRIGHTNESS_LEVEL
        screenBrightnessSeekBar.progress = keypad.screenBrightness
        screenBrightnessSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    keypad.screenBrightness = it.progress
                }
            }
        })
    }

    fun setupSlashBrightnessControl(slashBrightnessSeekBar: SeekBar)
    {
        slashBrightnessSeekBar.max = MAX_BRIGHTNESS_LEVEL
        slashBrightnessSeekBar.progress = keypad.slashBrightness
        slashBrightnessSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    keypad.slashBrightness = it.progress
                }
            }
        })
    }

    fun setupWakeDisplaySwitch(viewGroup: ViewGroup) {
        // The row's body text, if found, is hidden, so only the title and switch show.
        val view = viewGroup.findViewById<DTVTextView>(R.id.settingBody)
        view?.visibility = View.GONE
        // Looked up by name on this view model, so these strings must keep matching
        // setWakeDisplayWhenNearby and the JVM getter of isWakeDisplayWhenNearby.
        val setter = createSetterMethod("setWakeDisplayWhenNearby")
        val getter = createGetterMethod("isWakeDisplayWhenNearby")
        val listener =
            SwitchHelper.createSwitch(this, setter, getter)
        val switchTitle = context.getString(R.string.wake_display_when_nearby_label)
        // The switch starts from the keypad's current value, and later toggles go through the
        // listener built from the setter and getter.
        switchHelper.setupSwitch(context, viewGroup, switchTitle, listener,
            isWakeDisplayWhenNearby)
    }
}
