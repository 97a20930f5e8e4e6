/*
 * Shows a full-screen, frameless dialog after a failed login, with the lock-out period picked out
 * in the failure message and a tappable, coloured phone number and email address in the assistance
 * message. onCreate sets the style, onCreateView returns the binding root, and onViewCreated
 * builds the styled text and wires the close buttons. The phone and email strings are both the
 * text to mark up and the dial and mail targets.
 */
package com.pelrevel.android.pelrevel.fragments.forgotpassword

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.pelrevel.android.pelrevel.databinding.FragmentLoginFailedBinding
import com.pelrevel.android.pelrevel.extensions.span
import com.pelrevel.android.pelrevel.extensions.withClickableSpan
import com.pelrevel.android.pelrevel.extensions.highlightPattern
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setVisible
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R

class FailedLoginDialog : DialogFragment() {
    /**
     * The lambda inflates from the fragment's own layoutInflater, not from the inflater argument
     * of onCreateView.
     */
    val binding by lifecycleViewBinding { FragmentLoginFailedBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The lock-out period string is the pattern sought inside the failure message; the second
        // argument is passed as null.
        binding.failedLoginMessage.text = getString(R.string.failed_login_message).highlightPattern(
            getString(R.string.account_locked_out_period), null)
        val phoneLink = getString(R.string.failed_login_phone_link)
        val emailLink = getString(R.string.failed_login_email_link)
        // The format string is filled with the phone and email strings first, so each can then
        // find its own range in the result for a click handler and a colour span.
        getString(
            R.string.failed_login_customer_assistance_message,
            phoneLink,
            emailLink)
            .withClickableSpan(phoneLink) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; if no app
                    // handles it or the platform refuses, just the exception class is logged.
                    startActivity(Intent(Intent.ACTION_DIAL).setData(
                        Uri.parse("tel:" + phoneLink)))
                } catch (e: ActivityNotFoundException) {
                    Logging.e(e.javaClass.toString())
                } catch (e: SecurityException) {
                    Logging.e(e.javaClass.toString())
                }
            }
            .also {
                // also returns the same text, so the chain keeps adding spans to one object.
                it.span(phoneLink) { span = ForegroundColorSpan(ContextCompat.getColor(binding.root.context, R.color.reflex_blue))
                    flags = SPAN_EXCLUSIVE_EXCLUSIVE }
            }
            .withClickableSpan(emailLink) {
                try {
                    startActivity(Intent(Intent.ACTION_SENDTO).setData(Uri
                        .parse("mailto:" + emailLink)))
                } catch (e: ActivityNotFoundException) {
                    Logging.e(e.javaClass.toString())
                }
            }
            .also {
                it.span(emailLink) { span = ForegroundColorSpan(ContextCompat.getColor(binding.root.context, R.color.reflex_blue))
                    flags = SPAN_EXCLUSIVE_EXCLUSIVE }
                binding.failedLoginAssistanceMessage.text = it
            }
        // Without LinkMovementMethod the clickable spans would show but taps would not reach their
        // handlers.
        binding.failedLoginAssistanceMessage.movementMethod = LinkMovementMethod.getInstance()

        with(binding) {
            // On large screens the X button is hidden and gets no listener; the bottom close
            // button dismisses in every case.
            if (ApplicationStateManager.shared.isLargeScreen) {
                failedLoginXCloseButton.setVisible(false)
            }
            else failedLoginXCloseButton.setOnClickListener { dismiss() }

            failedLoginCloseButton.setOnClickListener { dismiss() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only when called before the dialog is created, hence onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialogStyle)
    }

    companion object
}
