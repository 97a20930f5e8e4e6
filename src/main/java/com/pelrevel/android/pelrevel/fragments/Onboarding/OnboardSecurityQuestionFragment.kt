/*
 * Runs an onboarding step where the user picks a security question from a server list, types an
 * answer and confirms with their password before MFAManager changes it. Opening the view fetches
 * the list, fills the spinner behind a hidden hint entry and, unless the bundle already holds a
 * question key, fetches the user's current question to preselect it. Submitting copies the inputs
 * into fragmentBundle and validates them. It then submits with the stored login password, or asks
 * for one through a child PasswordPromptDialog whose result listener feeds back into the same
 * submit path.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.databinding.FragmentOnboardSecurityQuestionBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.mfa.common.PasswordPromptDialog
import com.pelrevel.android.pelrevel.fragments.mfa.common.PasswordPromptResultListener
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.manager.mfa.MFAError
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R
import javax.inject.Inject

class OnboardSecurityQuestionFragment : OnboardingFragment() {

    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    /**
     * Server questions without the hint entry, so spinner positions run one ahead of these
     * indices. Stays null until the first fetch succeeds.
     */
    private var questionList: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run before the providers are read.
        PelreVelApplication.getAppComponent().inject(this)

        // Registered on the child manager with this fragment as lifecycle owner, so the dialog's
        // submit goes to submitPassword and its cancel becomes a UserCancel error.
        childFragmentManager.setFragmentResultListener(
            "PasswordPromptRequestKey",
            this,
            object : PasswordPromptResultListener {
                override fun onSubmit(password: String) {
                    submitPassword(password)
                }

                override fun onCancel() {
                    handleError(MFAError.UserCancel)
                }
            }
        )
    }

    /**
     * The when has only an else branch, so back navigation is refused at this step in every case.
     */
    override fun isBackAllowed(): Boolean = when {
        else -> false
    }

    private val binding by lifecycleViewBinding {
        FragmentOnboardSecurityQuestionBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        restoreFragmentBundle(savedInstanceState)

        // Busy is set after the request starts. A successful result clears it and sets it again
        // only while the current question is still being fetched.
        MFAManager.getInstance().getSecurityQuestions(
            onSuccess = { serverQuestions ->
                questionList = serverQuestions
                notifyStepNotBusy()

                if (isAdded) {
                    // The hint string is the first spinner entry, before the server questions.
                    val questions =
                        listOf(resources.getString(R.string.onboarding_security_answer_hint)) + serverQuestions
                    val questionArrayAdapter =
                        ArrayAdapter(
                            binding.root.context,
                            R.layout.spinner_textview,
                            questions
                        )

                    questionArrayAdapter.setDropDownViewResource(R.layout.spinner_textview)
                    binding.securityQuestion.adapter = questionArrayAdapter
                    binding.securityQuestion.hideFirstItem = true

                    // saveState writes the question key even when its value is null, so any
                    // earlier save skips this fetch.
                    if (!fragmentBundle.containsKey("question")) {
                        notifyStepBusy()

                        MFAManager.getInstance().getCurrentSecurityQuestion(
                            onSuccess = { questions ->
                                if (isAdded) {
                                    notifyStepNotBusy()

                                    // An empty result leaves the bundle and spinner as they are.
                                    questions.firstOrNull()?.let {
                                        Logging.log("Got user secret question: ${it.question}")

                                        // Replaces the whole bundle, so anything else it held,
                                        // such as an answer, is dropped before loadData runs.
                                        fragmentBundle = bundleOf(
                                            "question" to it.question
                                        )

                                        loadData()
                                    }
                                }
                            },
                            onError = { error ->
                                ToastHelper.showWarning("Could not get secret question.")
                                Logging.log("User secret question fetch message: ${error.getDisplayMessage()}")

                                if (isAdded) {
                                    notifyStepNotBusy()
                                }
                            }
                        )
                    } else {
                        loadData()
                        notifyStepNotBusy()
                    }
                }
            },
            onError = { error ->
                handleError(error)
            }
        )

        notifyStepBusy()

        return binding.root
    }

    override fun logState() {
        ViewUtils.hideKeyboard(binding.securityAnswer)
    }

    /**
     * Submits the step. The inputs are saved first because validation and submitPassword read only
     * fragmentBundle, not the views.
     */
    override fun initViews() {
        saveState()

        val validationErrors = validateInputs()

        if (validationErrors.isEmpty()) {
            // When a login password is already held, the prompt is skipped and the change is sent
            // at once.
            val password = CredentialManager.instance.loginWithPassword?.secret

            if (!password.isNullOrEmpty()) {
                submitPassword(password)
            } else {
                showPasswordPrompt()
            }
        } else {
            notifyStepError(fragmentBundle, validationErrors)
        }
    }

    override fun saveState() {
        // Position 0 is the hint: no question chosen.
        fragmentBundle.putString("question", binding.securityQuestion.selectedItem.takeIf { binding.securityQuestion.selectedItemPosition > 0 }?.toString())
        fragmentBundle.putString("answer", binding.securityAnswer.text.toString())
    }

    /**
     * Restores the spinner and answer from fragmentBundle.
     */
    override fun loadData() {
        fragmentBundle?.let {
            val question = it.getString("question", "")

            if (question.length > 0) {
                // If the list has not loaded yet or the question is not in it, the index is -1 and
                // the spinner is left alone.
                val idx = questionList?.indexOf(question) ?: -1

                if (idx >= 0) {
                    // The first spinner item is hidden, so shift the selection by one
                    binding.securityQuestion.setSelection(idx + 1)
                }
            }

            binding.securityAnswer.setText(fragmentBundle.getString("answer", ""))
        }
    }

    /**
     * Returns the first PasswordPromptDialog among the child fragments, or null when none is
     * shown.
     */
    private fun findPasswordDialog(): PasswordPromptDialog? = this.childFragmentManager.fragments.find { it is PasswordPromptDialog } as PasswordPromptDialog?

    private fun submitPassword(password: String) {
        val trimmedPassword = password.trim()

        // The check runs on the trimmed text and needs 2 to 71 characters, each a printable ASCII
        // character from '!' to '~'. For example, "ab" passes, while "a b" and a single character
        // fail.
        if (trimmedPassword.matches("^[!-~]{2,71}$".toRegex())) {
            val question = fragmentBundle.getString("question")
            val answer = fragmentBundle.getString("answer")

            if (question != null && answer != null) {
                MFAManager.getInstance().changeSecurityQuestion(
                    questionId = question,
                    answer = answer,
                    onSuccess = {
                        if (isAdded) {
                            findPasswordDialog()?.dismiss()
                            notifyStepComplete(fragmentBundle)
                            notifyStepNotBusy()
                        }
                    },
                    onError = { error ->
                        if (error is MFAError.InvalidCredentials) {
                            if (isAdded) {
                                val dialog = findPasswordDialog()
                                if (dialog != null) {
                                    dialog.invalidPassword()
                                    ToastHelper.showWarningResource(R.string.invalid_credentials)
                                } else {
                                    showPasswordPrompt()
                                }

                                notifyStepNotBusy()
                            }
                        } else {
                            // Any other failure closes the prompt and goes to handleError.
                            findPasswordDialog()?.dismiss()

                            handleError(error)
                        }
                    },
                    password = password
                )
            } else {
                findPasswordDialog()?.dismiss()

                validateInputs()
            }
        } else {
            val dialog = findPasswordDialog()
            if (dialog != null) {
                dialog.invalidPassword()
                ToastHelper.showWarningResource(R.string.invalid_credentials)
            } else {
                showPasswordPrompt()
            }
        }
    }

    /**
     * A user cancel only closes the prompt and is not reported. Every other error goes to the
     * listener as an API error with its display message. Busy is cleared in both cases, but only
     * while the fragment is attached.
     */
    private fun handleError(error: MFAError) {
        if (isAdded) {
            if (error != MFAError.UserCancel) {
                listener?.onStepApiError(fragmentBundle, error.getDisplayMessage())
            } else {
                findPasswordDialog()?.dismiss()
            }

            notifyStepNotBusy()
        }
    }

    private fun showPasswordPrompt() {
        // The lookup guard keeps repeated submits or failures from stacking a second dialog.
        if (findPasswordDialog() == null) {
            PasswordPromptDialog().apply {
                arguments = bundleOf(
                    "messageRes" to R.string.onboarding_current_password_required
                )
            }.show(childFragmentManager, PasswordPromptDialog::class.simpleName)
        }
    }

    /**
     * Returns one message per missing field, so the list can hold 0, 1 or 2 entries. An empty or
     * null question or answer each adds its own required message.
     */
    private fun validateInputs(): ArrayList<String> {
        val errors = ArrayList<String>()

        fragmentBundle.getString("question").let {
            if (it.isNullOrEmpty()) {
                errors.add(getString(R.string.onboarding_secret_question_required))
            }
        }

        fragmentBundle.getString("answer").let {
            if (it.isNullOrEmpty()) {
                errors.add(getString(R.string.onboarding_secret_question_answer_required))
            }
        }

        return errors
    }

    companion object
}
