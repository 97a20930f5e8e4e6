package com.pelrevel.android.pelrevel.helpers

import android.widget.CompoundButton
import com.pelrevel.android.pelrevel.utils.logError
import com.pelrevel.android.pelrevel.utils.logVerbose
import java.lang.reflect.Method

/**
 * The getter and setter are invoked on customSwitch, so both must belong to its class or to a
 * supertype of it.
 */
class SwitchStateListener(

    private val setter: Method?,
    private val getter: Method?,
    private val customSwitch: CustomSwitch,
    private val mode: Int

): CompoundButton.OnCheckedChangeListener {
    /*
        Pushes the checked state into the CustomSwitch through its reflected getter and setter.
        Mode 0 also refreshes the switch after setting the value; any other mode only sets it.
    */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        when(mode) {
            0 -> {

                // This verbose trace is logged only when SwitchHelper.DEFAULT_PROMPT_WHEN is set.
                if(SwitchHelper.DEFAULT_PROMPT_WHEN) {
                    "Barebones logic for ${customSwitch.javaClass.simpleName}".logVerbose()
                }

                try {
                    // Both methods are required even though only the setter writes. The getter's
                    // value stops an unchanged state from being applied again.
                    if (setter == null || getter == null) {
                        "Unable to perform barebones switch toggle for ${customSwitch.javaClass.simpleName}".logError()
                        return
                    }

                    // The cast throws if the getter returns anything but a Boolean. The catch
                    // below logs it, and the switch state is left untouched.
                    val value = getter.invoke(customSwitch) as Boolean


                    // If the state has changed, perform the command
                    if(isChecked != value) {

                        // Apply the new value through the CustomSwitch setter
                        setter.invoke(customSwitch, isChecked)

                        // This will update the UI of the switch in response.
                        customSwitch.update()

                    }

                } catch (e: Exception) {
                    """
                            Exception occurred while performing barebones switch toggle for ${customSwitch.javaClass.simpleName} ${e.stackTraceToString()}
                        """.logError()
                }

                return
            }
            else -> {

                if(SwitchHelper.DEFAULT_PROMPT_WHEN) {
                    "Optimistic logic for ${customSwitch.javaClass.simpleName}".logVerbose()
                }

                // Same as mode 0 but without update(). The switch's UI is left to the
                // CompoundButton's own checked state.
                try {
                    if (setter == null || getter == null) {
                        "Unable to perform optimistic switch toggle for ${customSwitch.javaClass.simpleName}".logError()
                        return
                    }

                    val value = getter.invoke(customSwitch) as Boolean


                    // If the state has changed, perform the command
                    if(isChecked != value) {

                        // Apply the new value through the CustomSwitch setter
                        setter.invoke(customSwitch, isChecked)

                    }

                } catch (e: Exception) {
                    """
                            Exception occurred while performing optimistic switch toggle for ${customSwitch.javaClass.simpleName} ${e.stackTraceToString()}
                        """.logError()
                }

                return
            }
        }

    }
}
