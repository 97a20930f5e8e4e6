/*
 * Gives the username input its focused look: one view is shown, the other hidden, and the
 * container gets a white rounded background, whether focus was gained or lost.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View
import com.pelrevel.phone.R

class ChangeUsernameFocusListener(private val fragment: ChangeUsernameFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val binding = fragment.binding
        binding.shownOnFocusView.visibility = View.VISIBLE
        binding.hiddenOnFocusView.visibility = View.GONE
        fragment.binding.inputContainer.setBackgroundResource(R.drawable.sb_rounded_bg_white)
    }
}
