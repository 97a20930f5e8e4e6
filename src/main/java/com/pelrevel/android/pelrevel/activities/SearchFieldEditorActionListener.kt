/*
 * Handles editor actions for the security events search field: an Enter key event or the IME Done
 * action hides the keyboard of the included search field and moves focus to focusTarget.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R

class SearchFieldEditorActionListener(private val activity: SecurityEventsActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if ((((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE))) {
            val searchFieldView: View = activity.includedView
            ViewUtils.hideKeyboard(searchFieldView.findViewById<EditText>(R.id.search_field))
            activity.binding.focusTarget.requestFocus()
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs
        // after the keyboard is hidden.
        return false
    }
}
