/*
 * Lets the user choose email, SMS or voice delivery for a login verification code and reports the
 * choice as a fragment result. newInstance keeps one value per method in the arguments, and the
 * lazy option fields rebuild MFAOption objects from them. onViewCreated then shows one radio
 * button for each option that is present. With a single option that option is used directly; with
 * several, submit is enabled only once a radio button is checked.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.setFragmentResult
import com.pelderix.core.authentikate.models.MFAOption
import com.pelderix.core.authentikate.models.VerificationMethod
import com.pelrevel.android.pelrevel.databinding.FragmentMfaLoginMethodBinding
import com.pelrevel.android.pelrevel.events.LoginTimeoutPassedEvent
import com.pelrevel.android.pelrevel.extensions.maskValue
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setVisible
import com.pelrevel.android.pelrevel.fragments.mfa.common.BaseDialogFragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

class LoginMethodSelectionDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(methods: List<MFAOption>, showUnavailable: Boolean): LoginMethodSelectionDialog {
            val dialog = LoginMethodSelectionDialog()

            // Only the first option of each method is kept. A missing method stores a null value,
            // which getString returns as null, so that method's option field stays null.
            dialog.arguments = bundleOf(
                "emailMethod" to methods.firstOrNull { it.verificationMethod == VerificationMethod.EMAIL }?.value,
                "smsMethod" to methods.firstOrNull { it.verificationMethod == VerificationMethod.SMS }?.value,
                "voiceMethod" to methods.firstOrNull { it.verificationMethod == VerificationMethod.VOICE }?.value,
                "showUnavailable" to showUnavailable
            )
            return dialog
        }
    }

    private val emailOption: MFAOption? by lazy {
        arguments?.getString("emailMethod")?.let { MFAOption(VerificationMethod.EMAIL.factorId, it) }
    }

    private val smsOption: MFAOption? by lazy {
        arguments?.getString("smsMethod")?.let { MFAOption(VerificationMethod.SMS.factorId, it) }
    }

    private val voiceOption: MFAOption? by lazy {
        arguments?.getString("voiceMethod")?.let { MFAOption(VerificationMethod.VOICE.factorId, it) }
    }

    private val singleOption: MFAOption? by lazy {

        // This is non-null only when exactly one method is present: email alone gives the email
        // option, while email plus SMS, or no method at all, gives null.
        listOfNotNull(emailOption, smsOption, voiceOption).singleOrNull()
    }

    override fun getIconRes(): Int? = if (ApplicationStateManager.sharedInstance.isLargeScreen) R.drawable.ic_mfa_shield else null
    override fun getTitleRes(): Int? = R.string.login_method_selection_title
    override fun getSuccessButtonTitleRes(): Int? = R.string.request_code
    override fun getOtherButtonTitleRes(): Int? = R.string.cancel

    private val binding by lifecycleViewBinding {
        FragmentMfaLoginMethodBinding.bind(layoutInflater.inflate(R.layout.fragment_mfa_login_method, null, false))
    }

    /**
     * The flag is kept on the fragment rather than the view, so onViewCreated can restore the
     * disabled state after the view is rebuilt.
     */
    private var submitting = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.loginMethodUnavailableText.apply {
            // If the arguments or the flag are missing, the unavailable link is shown.
            setVisible(arguments?.getBoolean("showUnavailable", true) ?: true)
            setOnClickListener(LoginDialogClickListener(this@LoginMethodSelectionDialog, 0))
        }
        binding.loginMethodHaveCodeText.setOnClickListener(LoginDialogClickListener(this, 1))

        setupOptionButton(binding.emailButton, R.string.email_template, emailOption)
        setupOptionButton(binding.smsButton, R.string.sms_template, smsOption)
        setupOptionButton(binding.voiceButton, R.string.voice_template, voiceOption)

        if (singleOption == null) {
            // checkedRadioButtonId is -1 when nothing is checked, so submit starts disabled until
            // a choice is made.
            setSubmitEnabled(binding.methodSelectionRadioGroup.checkedRadioButtonId >= 0)
            binding.methodSelectionRadioGroup.setOnCheckedChangeListener(MethodSelectionCheckListener(this))
        } else {
            setSubmitEnabled(true)
        }

        setSubmitting(submitting)
    }

    override fun createContentView(inflater: LayoutInflater, layout: FrameLayout?): View {
        BusProvider.instance.post(LoginTimeoutPassedEvent())
        return binding.root
    }

    override fun sendSuccessResult() {
        // A single option takes priority over the radio state. Otherwise the checked button's id
        // picks the option, and if nothing is checked the result is null.
        val method = singleOption ?: when (binding.methodSelectionRadioGroup.checkedRadioButtonId) {
            R.id.emailButton -> emailOption
            R.id.smsButton -> smsOption
            R.id.voiceButton -> voiceOption
            else -> null
        }

        // When no method is chosen, nothing is sent and the controls stay enabled.
        if (method != null) {
            setSubmitting(true)
            // action 0 marks the success button
            setFragmentResult(
                "DialogRequestKey",
                bundleOf(
                    "action" to 0,
                    "verificationMethodID" to method.id,
                    "verificationMethodTarget" to method.value
                )
            )
        }
    }

    /**
     * This is internal, so other code in the module can call it, for example with false to enable
     * the choices again.
     */
    internal fun setSubmitting(submitting: Boolean) {
        this.submitting = submitting

        binding.apply {
            arrayOf<View>(emailButton, smsButton, voiceButton, baseBinding.baseDialogOtherButton).forEach {
                it.isEnabled = !submitting
            }
        }

        setLoading(submitting)
    }

    private fun setupOptionButton(button: RadioButton, template: Int, option: MFAOption?) {
        // With a single option the buttons cannot be toggled and their radio circle is
        // transparent, so the one option appears as plain text.
        if (singleOption != null) {
            button.apply {
                isClickable = false
                setButtonDrawable(R.color.transparent)
            }
        } else {
            button.apply {
                isClickable = true
                setButtonDrawable(R.drawable.sb_radio_button)
            }
        }

        // The button is shown only if the option exists and its masked value is non-null. The
        // template is filled with the masked value, not the raw one, and then parsed as HTML.
        val data = option?.let { it.maskValue() }
        if (option != null && data != null) {
            button.apply {
                text = HtmlCompat.fromHtml(getString(template, data), HtmlCompat.FROM_HTML_MODE_LEGACY)
                visibility = View.VISIBLE
            }
        } else {
            button.visibility = View.GONE
        }
    }
}
