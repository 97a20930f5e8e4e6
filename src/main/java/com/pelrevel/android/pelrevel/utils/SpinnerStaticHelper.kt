package com.pelrevel.android.pelrevel.utils

import android.widget.AdapterView
import android.widget.Spinner

object SpinnerStaticHelper {

    /**
     * Configures a [Spinner] to be focusable and attaches an item selection listener and touch listener.
     *
     * This method:
     * - Marks the Spinner as focusable and focusable-in-touch-mode
     * - Attaches the item selection listener in a runnable posted to the Spinner
     * - Attaches a [SpinnerTouchListener] to the Spinner
     *
     * @param spinner The [Spinner] to configure.
     * @param callback An optional [AdapterView.OnItemSelectedListener] to handle item selection.
     */
    @JvmStatic
    fun setupFocusableSpinner(spinner: Spinner, callback: AdapterView.OnItemSelectedListener?) {
        spinner.isFocusable = true
        spinner.isFocusableInTouchMode = true
        // Posting delays the listener until the queued work runs, so selections made before then
        // do not reach callback.
        spinner.post { spinner.onItemSelectedListener = callback }
        spinner.setOnTouchListener(SpinnerTouchListener(spinner))
    }

}
