package com.pelrevel.android.pelrevel.utils

import android.os.Handler
import android.os.Looper
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener

/**
 * Extension of the onCheckedChangeListener that prevents multiple checks from happening by disabling a switch
 */
class DebouncedOnSwitchChangeListener(
    private val delegate: OnCheckedChangeListener?
) : OnCheckedChangeListener {
    /**
     * Tasks are posted to the main looper rather than to the switch's own queue.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Delegate the onCheckChanged event to the provided delegate after debouncing;
     * changes on a switch that is not pressed are ignored
     * */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // setChecked called from code fires this with the switch unpressed, so syncing state in
        // code does not reach the delegate.
        if (buttonView.isPressed)
        {
            delegate?.onCheckedChanged(buttonView, isChecked)
            buttonView.isClickable = false

            handler.postDelayed(DeferredTask(buttonView, 5), 1000)
        }

    }
}
