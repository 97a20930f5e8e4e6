/*
 * Configures settings switch rows located by fixed view ids: a label, an optional description and
 * the switch itself. setupSwitchDetailed does the work, and the fragment and plain variants funnel
 * into it. The companion methods toggle or set a row's switch, look up boolean accessors by
 * reflection and build SwitchStateListener objects. The listener is detached before the initial
 * state is set, then reattached, and is debounced only when accessibility is off.
 */
package com.pelrevel.android.pelrevel.helpers

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.utils.DebouncedOnSwitchChangeListener
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import java.lang.reflect.Method

class SwitchHelper {
    companion object {
        @JvmStatic
        fun findGetter(switch: Any, getterName: String): Method? {
            var getter: Method? = null
            try {
                // getMethod finds public methods only, inherited ones included; a missing method
                // yields null after a log entry.
                getter = switch.javaClass.getMethod(getterName)
            } catch (e: NoSuchMethodException) {
                Logging.e("Failed to find setter: " + e.toString())
            }
            return getter
        }

        @JvmStatic
        fun findSetter(switch: Any, setterName: String): Method? {
            var setter: Method? = null
            try {
                // Boolean::class.java is the primitive boolean, so this matches setX(boolean) but
                // not a boxed setX(Boolean).
                setter = switch.javaClass.getMethod(setterName, Boolean::class.java)
            } catch (e: NoSuchMethodException) {
                Logging.e("Failed to find setter: " + e.toString())
            }
            return setter
        }

        @JvmStatic
        fun disableSwitch(view: ViewGroup?) {
            // A null view, or a view without settings_switch, is a no-op here and in the two
            // methods below.
            val switchCompat = view?.findViewById<CompoundButton>(R.id.settings_switch)

            switchCompat?.isEnabled = false
        }

        @JvmStatic
        fun enableSwitch(view: ViewGroup?) {
            val switchCompat = view?.findViewById<CompoundButton>(R.id.settings_switch)

            switchCompat?.isEnabled = true
        }

        @JvmStatic
        fun setSwitchChecked(view: ViewGroup?, checked: Boolean) {
            val switchCompat = view?.findViewById<CompoundButton>(R.id.settings_switch)

            // Writes only when the state differs, so a switch that already matches is left
            // untouched.
            if (switchCompat != null && checked != switchCompat.isChecked)
            {
                switchCompat.isChecked = checked
            }
        }

        @JvmStatic
        fun createSwitch(customSwitch: CustomSwitch, setter: Method?, getter: Method?): SwitchStateListener {
            // Always passes defaultPromptWhen, which is 0.
            return SwitchStateListener(setter, getter, customSwitch, defaultPromptWhen)
        }

        private const val defaultPromptWhen = 0

        /**
         * Evaluates to false, since 0 != 0 is false.
         */
        const val DEFAULT_PROMPT_WHEN = defaultPromptWhen != 0
    }

    fun setupSwitchForFragment(fragment: Fragment, view: ViewGroup?, label: String?,
                               listener: CompoundButton.OnCheckedChangeListener?, defaultState: Boolean) {
        view?.let {
            // fragment.context is null when the fragment is not attached, and setupSwitchDetailed
            // needs a non-null context.
            setupSwitch(fragment.context, it, label, listener, defaultState)
        }
    }

    fun setupSwitchWithDescriptionForFragment(fragment: Fragment, view: ViewGroup?, label: String?,
                               description: String?, listener: SwitchStateListener?, defaultState: Boolean) {
        view?.let {
            // A SwitchStateListener is passed where an OnCheckedChangeListener is expected;
            // enabled is always true here.
            setupSwitchDetailed(fragment.context, it, label, description, listener, defaultState, true)
        }
    }

    fun setupSwitch(context: Context?, view: ViewGroup?, label: String?,
                    listener: CompoundButton.OnCheckedChangeListener?, defaultState: Boolean)
    {
        view?.let {
            setupSwitchDetailed(context, it, label, null, listener, defaultState, true)
        }
    }

    fun setupSwitchDetailed(context: Context?, view: ViewGroup?, label: String?,
                            description: String?, listener: CompoundButton.OnCheckedChangeListener?, defaultState: Boolean, enabled: Boolean)
    {
        // Requires a non-null context, because the service lookup is cast to a non-null
        // AccessibilityManager.
        val accessibilityManager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val labelText = view?.findViewById<TextView>(R.id.switch_label)
        labelText?.text = label

        val descriptionText = view?.findViewById<TextView>(R.id.switch_description)
        if (descriptionText != null)
        {
            // A null description hides the description view; an empty string still shows it.
            if (description == null)
            {
                descriptionText.visibility = View.GONE
            }
            else
            {
                descriptionText.visibility = View.VISIBLE
                descriptionText.text = description
            }
        }

        val switchCompat = view?.findViewById<CompoundButton>(R.id.settings_switch)
        if (switchCompat != null)
        {
            // Detaching first keeps the default-state assignment from firing whatever listener was
            // set before.
            switchCompat.setOnCheckedChangeListener(null)
            switchCompat.isChecked = defaultState

            // A null listener becomes a no-op, so the switch always has a listener set.
            val callback = listener ?: CompoundButton.OnCheckedChangeListener { _, _ -> }
            var allowDebouncing = false
            // Reduces to !isEnabled: debouncing applies only when accessibility is off, and with
            // accessibility on the callback is attached unwrapped.
            allowDebouncing = allowDebouncing or !accessibilityManager.isEnabled
            val listenerWrapper = if (allowDebouncing)
                DebouncedOnSwitchChangeListener(callback)
            else
                callback
            switchCompat.setOnCheckedChangeListener(listenerWrapper)
            // The label doubles as the view tag.
            switchCompat.tag = label

            // The focus-clearing touch handler is attached only when the context is a
            // FragmentActivity.
            if (context is FragmentActivity)
            {
                switchCompat.setOnTouchListener(FocusClearingTouchListener(this, context, labelText))
            }

            // Enabled state is applied last, after the listeners are in place.
            switchCompat.isEnabled = enabled
        }
    }

    enum class PromptWhen {
        PROMPT_WHEN_OFF,
        PROMPT_WHEN_ON,
        PROMPT_WHEN_BOTH
    }
}
