/*
 * Shows a dialog that asks for a six-digit verification code, using the base dialog's Submit and
 * Request-again buttons. The text above the field is chosen from an optional method id and target
 * passed as arguments, with fallbacks for customer support or an unknown method. Three values
 * decide the state: hasError, submitted and the current input length. Every change to them goes
 * through refreshViewState, which sets the text colour, the error label and whether the field and
 * both buttons are enabled. Submitting checks the code before posting it in the fragment result
 * along with the success action.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.common

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import com.pelderix.core.authentikate.models.MFAOption
import com.pelrevel.android.pelrevel.databinding.FragmentMfaCodeVerificationBinding
import com.pelrevel.android.pelrevel.extensions.maskValue
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setEnterListener
import com.pelrevel.android.pelrevel.fragments.Rules.RuleFragmentClickListener
import com.pelrevel.phone.R

class CodeVerificationDialog : BaseDialogFragment() {
    private val iconRes = R.drawable.ic_verificationcode
    private val titleRes = R.string.mfa_code_title
    private val submitRes = R.string.submit_code
    private val requestAgainRes = R.string.request_code_again

    /**
     * When true, refreshViewState shows the warning colour and error label and disables submit,
     * and submitCode refuses to send.
     */
    internal var hasError = false
    /**
     * Once true, refreshViewState locks the field and both buttons and shows loading; nothing in
     * this class sets it back to false.
     */
    internal var submitted = false

    /**
     * Returned from createContentView, so the base class adds this root into its content frame.
     */
    internal val verificationBinding: FragmentMfaCodeVerificationBinding by lifecycleViewBinding {
        FragmentMfaCodeVerificationBinding.inflate(layoutInflater)
    }

    companion object {
        private const val ARGUMENT_VERIFICATION_METHOD_ID = "verificationMethodID"
        private const val ARGUMENT_VERIFICATION_METHOD_TARGET = "verificationMethodTarget"
        private const val ARGUMENT_IS_CUSTOMER_SUPPORT = "isCustomerSupport"

        /**
         * A null method stores null id and target, so onViewCreated later shows one of the
         * fallback texts.
         */
        fun newInstance(verificationMethod: MFAOption?, isCustomerSupport: Boolean): CodeVerificationDialog {
            return CodeVerificationDialog().apply {
                arguments = bundleOf(
                    ARGUMENT_VERIFICATION_METHOD_ID to verificationMethod?.id,
                    ARGUMENT_VERIFICATION_METHOD_TARGET to verificationMethod?.value,
                    ARGUMENT_IS_CUSTOMER_SUPPORT to isCustomerSupport,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(verificationBinding) {
            val bodyTextView = verificationBinding.bodyTextView

            // A method is rebuilt only when both the id and the target strings are present; if
            // either is missing, method is null.
            val method =
                arguments?.getString(ARGUMENT_VERIFICATION_METHOD_ID)?.let { mid ->
                    arguments?.getString(ARGUMENT_VERIFICATION_METHOD_TARGET)?.let { value ->
                        MFAOption(mid, value)
                    }
                }

            val prompt = method?.maskValue()

            if (prompt != null) {
                bodyTextView.text = HtmlCompat.fromHtml(
                    getString(R.string.mfa_code_body, prompt),
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                )
            } else {
                // getBoolean yields false when the key is absent, so only an explicit true selects
                // the support wording.
                bodyTextView.setText(
                    if (arguments?.getBoolean(ARGUMENT_IS_CUSTOMER_SUPPORT) == true) {
                        R.string.mfa_code_body_support
                    } else {
                        R.string.mfa_code_body_unknown_method
                    }
                )
            }

            // Typing clears a shown error unless the field holds exactly six characters. For
            // example, with hasError true, going from 6 characters to 5 resets it, while a
            // 6-character text keeps the error.
            requestCodeView.doAfterTextChanged {
                if (it?.length == 6 || !hasError) {
                    refreshViewState()
                } else {
                    hasError = false
                    refreshViewState()
                }
            }

            // Checks submitEnabled so the enter key cannot send while the submit button is
            // disabled.
            requestCodeView.setEnterListener {
                if (submitEnabled) {
                    submitCode()
                }
            }

            requestCodeView.setOnClickListener(RuleFragmentClickListener(23, this@CodeVerificationDialog))

            // Runs once at start; an empty field has length 0, so submit starts disabled.
            refreshViewState()

            requestCodeView.requestFocus()
        }
    }

    override fun getIconRes(): Int? = iconRes

    override fun getTitleRes(): Int? = titleRes

    override fun getSuccessButtonTitleRes(): Int? = submitRes

    override fun getOtherButtonTitleRes(): Int? = requestAgainRes

    /**
     * Asks for the keyboard to show, which together with requestFocus opens it on the code field;
     * nothing happens while no dialog window exists.
     */
    override fun createContentView(inflater: LayoutInflater, layout: FrameLayout?): View {
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return verificationBinding.root
    }

    /**
     * Sends through submitCode, so the base class's action-only result is never posted for this
     * dialog.
     */
    override fun sendSuccessResult() {
        submitCode()
    }

    private fun submitCode() {
        val code = verificationBinding.requestCodeView.text?.toString() ?: ""

        // All three checks must pass. For example, "123456" is sent, while "12345a" fails the
        // digits check and "12345" fails the length check, and nothing happens in either case.
        if (!hasError && code.length == 6 && TextUtils.isDigitsOnly(code)) {
            submitted = true
            refreshViewState()
            // Besides the action, the bundle carries the code under "code"; BaseDialogListener
            // reads only the action, so a caller that needs the code must read the bundle itself.
            setFragmentResult(DialogRequestKey, bundleOf(ResultKeyAction to DIALOG_ACTION_SUCCESS_BUTTON, "code" to code))
        }
    }

    internal fun refreshViewState() {
        if (hasError) {
            context?.let {
                verificationBinding.requestCodeView.setTextColor(
                    ContextCompat.getColor(it, R.color.code_verification_entry_warning_color),
                )
            }
            verificationBinding.errorText.visibility = View.VISIBLE
        } else {
            context?.let {
                verificationBinding.requestCodeView.setTextColor(
                    ContextCompat.getColor(it, R.color.code_verification_entry_text_color),
                )
            }
            verificationBinding.errorText.visibility = View.GONE
        }

        // Submitted takes priority: all input stays locked with the spinner shown, whatever the
        // error or length.
        if (submitted) {
            verificationBinding.requestCodeView.isEnabled = false
            setSubmitEnabled(false)
            baseBinding.baseDialogOtherButton.isEnabled = false
            setLoading(true)
        } else {
            verificationBinding.requestCodeView.isEnabled = true
            // Only the length is checked here, so six non-digit characters enable the button;
            // submitCode then rejects them.
            setSubmitEnabled(
                verificationBinding.requestCodeView.text?.length == 6 && !hasError,
            )
            baseBinding.baseDialogOtherButton.isEnabled = true
            setLoading(false)
        }
    }
}
