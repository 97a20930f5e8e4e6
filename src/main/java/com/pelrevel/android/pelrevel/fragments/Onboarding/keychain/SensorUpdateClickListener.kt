/*
 * Handles a click according to kind, reading its four untyped parameters differently for each
 * kind. Kind 0 takes state as a shared BooleanRef, target as the form binding, control as the
 * toggle text view and owner as a KeychainUserFormDialogFragment, then flips the code's masking
 * and the toggle label. Any other kind casts them to a View, ViewGroup, SensorUpdateViewModel and
 * ScrollView. It passes these, with the clicked view, to
 * SensorUpdateViewModel.onVisibilityToggleClicked.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.update.SensorUpdateViewModel
import com.pelrevel.android.pelrevel.databinding.FragmentKeychainUserFormBinding
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R
import kotlin.jvm.internal.Ref

/**
 * Click listener shared by the keychain user form dialog (kind 0, toggles the user code visibility)
 * and the sensor update screen (any other kind).
 */
class SensorUpdateClickListener(val state: Any,
                                val target: Any,
                                val control: View,
                                val owner: Any,
                                val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // If the arguments do not match the kind, these casts throw ClassCastException.
                with(state as Ref.BooleanRef) {
                    with(target as FragmentKeychainUserFormBinding) {
                        val toggleButton = control as DTVTextView
                        val fragment = owner as KeychainUserFormDialogFragment
                        val userCodeField = this.userCodeField
                        // Only the button text changes here, and the content description is left
                        // as it is.
                        if (element) {
                            userCodeField.transformationMethod = PasswordTransformationMethod()
                            toggleButton.text = fragment.getString(R.string.show)
                        } else {
                            userCodeField.transformationMethod = null
                            toggleButton.text = fragment.getString(R.string.hide)
                        }
                        element = !element
                    }
                }
            }

            else -> {
                SensorUpdateViewModel.onVisibilityToggleClicked(
                    owner as View,
                    state as ViewGroup,
                    target as SensorUpdateViewModel,
                    control as ScrollView,
                    view
                )

            }
        }
    }

}
