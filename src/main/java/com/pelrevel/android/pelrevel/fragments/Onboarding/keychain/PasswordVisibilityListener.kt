/*
 * Switches the user code field between masked and plain text, and sets the toggle's label and
 * content description to offer the opposite action. The shown or hidden flag lives in a
 * Ref.BooleanRef owned by the caller, so the caller and the listener see the same state across
 * clicks. The constructor used picks the mode, and the two constructors differ only in the order
 * of their first two parameters.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.pelrevel.android.pelrevel.databinding.FragmentKeychainUserFormBinding
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R
import kotlin.jvm.internal.Ref

/**
 * Toggles whether the user code field shows its text. In mode 1 the toggle only happens
 * when the field is not blank.
 */
class PasswordVisibilityListener : View.OnClickListener {
    /**
     * 0 from the (showingCode, binding, …) constructor and 1 from the (binding, showingCode, …)
     * one.
     */
    val mode: Int
    /**
     * True while the code is shown in plain text.
     */
    val showingCode: Ref.BooleanRef
    val binding: FragmentKeychainUserFormBinding
    val toggleButton: DTVTextView
    val fragment: KeychainUserFormFragment

    constructor(showingCode: Ref.BooleanRef, binding: FragmentKeychainUserFormBinding, toggleButton: DTVTextView, fragment: KeychainUserFormFragment) {
        this.mode = 0
        this.showingCode = showingCode
        this.binding = binding
        this.toggleButton = toggleButton
        this.fragment = fragment
    }

    constructor(binding: FragmentKeychainUserFormBinding, showingCode: Ref.BooleanRef, toggleButton: DTVTextView, fragment: KeychainUserFormFragment) {
        this.mode = 1
        this.binding = binding
        this.showingCode = showingCode
        this.toggleButton = toggleButton
        this.fragment = fragment
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // The code is shown now, so mask it again and offer Show.
                if (showingCode.element) {
                    binding.userCodeField.transformationMethod = PasswordTransformationMethod()
                    toggleButton.text = fragment.getString(R.string.show)
                    toggleButton.contentDescription = fragment.getString(R.string.show_button_description)
                } else {
                    // A null transformation method displays the raw text.
                    binding.userCodeField.transformationMethod = null
                    toggleButton.text = fragment.getString(R.string.hide)
                    toggleButton.contentDescription = fragment.getString(R.string.hide_button_description)
                }
                // Flipped after the view update, so the branch above sees the old state.
                showingCode.element = !showingCode.element
            }

            else -> {
                val userCodeField = binding.userCodeField
                val text = userCodeField.text
                // Null or blank text leaves the field, the button and the flag untouched, so a
                // click on an empty field does nothing.
                if (text != null && !text.isBlank()) {
                    if (showingCode.element) {
                        userCodeField.transformationMethod = PasswordTransformationMethod()
                        toggleButton.text = fragment.getString(R.string.show)
                        toggleButton.contentDescription = fragment.getString(R.string.show_button_description)
                    } else {
                        userCodeField.transformationMethod = null
                        toggleButton.text = fragment.getString(R.string.hide)
                        toggleButton.contentDescription = fragment.getString(R.string.hide_button_description)
                    }
                    showingCode.element = !showingCode.element
                }
            }
        }
    }

}
