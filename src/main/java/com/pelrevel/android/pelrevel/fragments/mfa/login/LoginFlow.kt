/*
 * Runs the multi-factor login as a state machine over dialogs: reduce takes the current LoginState
 * and an event and returns the next state with an action, usually a dialog to show paired with a
 * result listener. Events come from the small handler classes in this package, which dialogs and
 * manager callbacks invoke. The step moves from Initial through method selection or the no-methods
 * screen, then code verification, success and Finished; lock-outs, errors and cancellation end in
 * Failed. onFinish hands a Finished result to onSuccess, and cleanup hands the Failed error to
 * onError.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import com.pelderix.core.authentikate.models.MFAOption
import com.pelrevel.android.pelrevel.fragments.mfa.common.AccountLockedDialog
import com.pelrevel.android.pelrevel.fragments.mfa.common.CodeVerificationDialog
import com.pelrevel.android.pelrevel.fragments.mfa.common.DialogFlow
import com.pelrevel.android.pelrevel.fragments.mfa.setup.VerificationSuccessDialog
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.mfa.LoginResult
import com.pelrevel.android.pelrevel.manager.mfa.MFAError
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.phone.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * manager is public so handlers can request codes through it; onSuccess and onError are the
 * caller's outcome callbacks, and onError gets a fresh UnknownError when the state holds no
 * recorded error.
 */
class LoginFlow(
    val manager: MFAManager,
    initialState: LoginState,
    private val onSuccess: (LoginResult) -> Unit,
    private val onError: (MFAError?) -> Unit
) : DialogFlow(initialState) {
    /**
     * Inputs to reduce; most carry the activity so the next dialog can be shown on it. Each is
     * acted on only in the steps its reduce branch checks, except UserCancel and Error, which
     * apply in any step.
     */
    sealed class LoginEvent: Event() {
        data class Start(val activity: FragmentActivity): LoginEvent()
        data class MethodsAreUnavailable(val activity: FragmentActivity): LoginEvent()
        /**
         * option is null when fired by HaveCodeHandler or UnavailableResultHandler; it is passed
         * unchanged into the CodeVerification step and dialog.
         */
        data class OTPRequested(
            val activity: FragmentActivity,
            val option: MFAOption?
        ): LoginEvent()
        data class OTPVerified(
            val activity: FragmentActivity,
            val result: LoginResult
        ): LoginEvent()
        data class AccountLocked(
            val activity: FragmentActivity,
            val error: MFAError
        ): LoginEvent()
        data class Error(
            val error: MFAError
        ): LoginEvent()
        data class RequestNewCode(val activity: FragmentActivity): LoginEvent()
        /**
         * Acted on only in VerificationSuccess, where the stored result moves into Finished.
         */
        object Finish: LoginEvent()
        object UserCancel: LoginEvent()
    }

    /**
     * Where the flow stands; reduce checks it together with each event, so an event arriving in a
     * step it does not expect changes nothing.
     */
    sealed class Step {
        object Initial: Step()
        object SelectMethod: Step()
        object MethodsUnavailable: Step()
        /**
         * isCustomerSupport is true only when code entry was reached from MethodsUnavailable.
         */
        data class CodeVerification(
            val verificationMethod: MFAOption?,
            val isCustomerSupport: Boolean
        ): Step()
        data class VerificationSuccess(val result: LoginResult): Step()
        data class Locked(val error: MFAError): Step()
        /**
         * Terminal steps: onFinish reads the result from Finished, and cleanup reads the error
         * from Failed.
         */
        data class Finished(val result: LoginResult): Step()
        data class Failed(val error: MFAError): Step()
    }

    /**
     * Every transition in reduce goes through withStep, so options stays as the caller supplied it
     * and only the step changes.
     */
    data class LoginState(
        val step: Step,
        val options: List<MFAOption>
    ): State() {
        companion object {
            fun withStep(state: LoginState, step: Step) =
                LoginState(step, state.options)
        }
    }

    /**
     * Returns the next state and action for one event. A state that is not a LoginState, or an
     * event and step pair with no branch below, comes back unchanged with NOP. Dialogs and toasts
     * are created inside withContext(Dispatchers.Main) so that UI work runs on the main thread
     * even though reduce suspends elsewhere.
     */
    override suspend fun reduce(state: State, event: Event): Pair<State, Action> {
        if (state !is LoginState)
            return Pair(state, Action.NOP)
        else {
            val step = state.step
            val options = state.options
            // The second argument of LoginResultListener selects which dialog's results it handles
            return if (event is LoginEvent.Start && step is Step.Initial) {
                // An empty option list skips selection: options = [] goes straight to
                // MethodsUnavailable with listener 3, while one or more options show the selection
                // dialog with listener 2.
                if (options.isNotEmpty()) {
                    Pair(
                        LoginState.withStep(state, Step.SelectMethod),
                        Action.ShowDialog(
                            event.activity,
                            withContext(Dispatchers.Main) {
                                LoginMethodSelectionDialog.newInstance(options, true)
                            },
                            LoginResultListener(this@LoginFlow, 2)
                        )
                    )
                } else {
                    Pair(
                        LoginState.withStep(state, Step.MethodsUnavailable),
                        Action.ShowDialog(
                            event.activity,
                            withContext(Dispatchers.Main) {
                                MethodsUnavailableDialog()
                            },
                            LoginResultListener(this@LoginFlow, 3)
                        )
                    )
                }
            } else if (event is LoginEvent.MethodsAreUnavailable && step is Step.SelectMethod) {
                // Selection reported that no method can be used, so the flow switches to the
                // methods-unavailable dialog.
                Pair(
                    LoginState.withStep(state, Step.MethodsUnavailable),
                    Action.ShowDialog(
                        event.activity,
                        withContext(Dispatchers.Main) {
                            MethodsUnavailableDialog()
                        },
                        LoginResultListener(this@LoginFlow, 3)
                    )
                )
            } else if (event is LoginEvent.OTPRequested && (step is Step.SelectMethod || step is Step.MethodsUnavailable)) {
                // Code entry reached from MethodsUnavailable is flagged as customer support; from
                // SelectMethod the flag is false.
                val isCS = step is Step.MethodsUnavailable
                Pair(
                    LoginState.withStep(state, Step.CodeVerification(event.option, isCS)),
                    Action.ShowDialog(
                        event.activity,
                        withContext(Dispatchers.Main) {
                            CodeVerificationDialog.newInstance(event.option, isCS)
                        },
                        LoginResultListener(this@LoginFlow, 0)
                    )
                )
            } else if (event is LoginEvent.RequestNewCode && step is Step.CodeVerification) {
                // A new code means going back to SelectMethod and showing the same option list
                // again.
                Pair(
                    LoginState.withStep(state, Step.SelectMethod),
                    Action.ShowDialog(
                        event.activity,
                        withContext(Dispatchers.Main) {
                            LoginMethodSelectionDialog.newInstance(options, true)
                        },
                        LoginResultListener(this@LoginFlow, 2)
                    )
                )
            } else if (event is LoginEvent.OTPVerified && step is Step.CodeVerification) {
                // The LoginResult is kept in VerificationSuccess so that a later Finish can move
                // it into Finished.
                Pair(
                    LoginState.withStep(state, Step.VerificationSuccess(event.result)),
                    Action.ShowDialog(
                        event.activity,
                        withContext(Dispatchers.Main) {
                            VerificationSuccessDialog()
                        },
                        LoginResultListener(this@LoginFlow, 1)
                    )
                )
            } else if (event is LoginEvent.AccountLocked && step is Step.CodeVerification) {
                Pair(
                    LoginState.withStep(state, Step.Locked(event.error)),
                    Action.ShowDialog(
                        event.activity,
                        withContext(Dispatchers.Main) {
                            AccountLockedDialog.newInstance(event.error)
                        },
                        FragmentResultListener { _, _ -> fireEvent(LoginEvent.Error(event.error)) }
                    )
                )
            } else if (event is LoginEvent.Finish && step is Step.VerificationSuccess) {
                // Action.Finish(false) ends the flow with the result now in Finished, where
                // onFinish reads it.
                Pair(
                    LoginState.withStep(state, Step.Finished(step.result)),
                    Action.Finish(false)
                )
            } else if (event is LoginEvent.UserCancel) {
                // Cancel applies in any step and records UserCancel as the failure that cleanup
                // reports.
                Pair(LoginState.withStep(state, Step.Failed(MFAError.UserCancel)), Action.Fail)
            } else if (event is LoginEvent.Error) {
                if (event.error is MFAError.NetworkError) {
                    // Status 3006 fails the flow silently; other network errors keep an open dialog
                    val showToast = event.error.statusCode != 3006L
                    // The toast is shown on the main dispatcher before the next state is chosen.
                    withContext(Dispatchers.Main) {
                        if (showToast)
                            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
                    }
                    val dialog = this@LoginFlow.dialog
                    // Without a DialogFragment showing, even a network error that showed a toast
                    // fails the flow.
                    if (dialog is DialogFragment && showToast) {
                        Pair(state, Action.NOP)
                    } else
                        Pair(LoginState.withStep(state, Step.Failed(event.error)), Action.Fail)
                } else if (event.error is MFAError.Timeout) {
                    // A timeout fails the flow with no toast.
                    Pair(LoginState.withStep(state, Step.Failed(event.error)), Action.Fail)
                } else if (event.error is MFAError.UnknownError &&
                    (event.error.statusCode == 400L ||
                    event.error.statusCode == 3006L)
                ) {
                    // Status 400 or 3006 shows the generic login error and records Timeout, not
                    // the original error, as the failure, so onError later receives Timeout.
                    withContext(Dispatchers.Main) {
                        ToastHelper.showWarningResource(R.string.generic_login_error)
                    }
                    Pair(LoginState.withStep(state, Step.Failed(MFAError.Timeout)), Action.Fail)
                } else {
                    // Any other error fails the flow with that error unchanged.
                    Pair(LoginState.withStep(state, Step.Failed(event.error)), Action.Fail)
                }
            } else
                Pair(state, Action.NOP)
        }
    }

    /**
     * Reports the Failed step's error to onError; any other step, or a state that is not a
     * LoginState, reports a fresh UnknownError.
     */
    override fun cleanup() {
        val error = (state as? LoginState)?.step.let { it as? Step.Failed }?.error
        onError(error ?: MFAError.UnknownError())
    }

    /**
     * Only a Finished step reaches onSuccess; every other step makes onError receive UnknownError.
     */
    override fun onFinish(flag: Boolean) {
        val result = (state as? LoginState)?.step.let { it as? Step.Finished }?.result
        if (result != null)
            onSuccess(result)
        else
            onError(MFAError.UnknownError())
    }

    /**
     * Runs func with value when it is non-null, else fires an ActivityIsNull error into the flow,
     * so callers passing dialog?.activity turn a null dialog or activity into an Error event. T is
     * generic, so a dialog can be passed as well, as VerificationSuccessErrorHandler does.
     */
    fun <T: Any> withActivity(value: T?, func: (T) -> Unit) {
        val activity = value
        if (activity != null) {
            func(activity)
        } else {
            fireEvent(LoginEvent.Error(MFAError.ActivityIsNull))
        }
    }

    /**
     * Empty companion on which this package's extension functions hang handler factories, such as
     * LoginFlow.codeVerificationSubmitOnError(flow).
     */
    companion object
}
