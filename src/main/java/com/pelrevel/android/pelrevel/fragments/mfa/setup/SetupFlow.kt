/*
 * Runs the multi-factor authentication setup flow as a state machine over a chain of dialogs. The
 * current SetupState and an incoming event go into reduce, which returns the next state and an
 * Action: show a dialog, close it, finish, fail, or do nothing. Manager calls made inside reduce
 * report back later through fireEvent as new events, so each asynchronous fetch or one-time-code
 * request resumes the flow in whatever step the state was left in. Final results leave through
 * resultCallback in onFinish, and errors leave through errorCallback in cleanup.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption
import com.pelderix.core.authentikate.models.VerificationMethod
import com.pelrevel.android.ADTBiometric
import com.pelrevel.android.pelrevel.extensions.isValidEmail
import com.pelrevel.android.pelrevel.fragments.mfa.common.DialogFlow
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.manager.mfa.MFAError
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wraps a DialogFlow started with the given SetupState; resultCallback receives finish results and
 * errorCallback receives failures.
 */
class SetupFlow(
    internal val mfaManager: MFAManager,
    state: SetupState,
    private val resultCallback: (Boolean) -> Unit,
    private val errorCallback: (MFAError) -> Unit,
) : DialogFlow(state) {
    /**
     * Chooses which Start branch of reduce runs and how UserCancel ends the flow.
     */
    sealed class SetupType {
        /**
         * forceSetup true makes cancelling a failure and makes isNotForceSetup false for the
         * method selection dialog.
         */
        data class InitialSetup(val forceSetup: Boolean) : SetupType()
        object SetupNewMethod : SetupType()
        /**
         * Requests a one-time code for newMethod as soon as the flow starts.
         */
        data class ChangeMethod(val newMethod: MFAOption) : SetupType()
        /**
         * Set only by the BackupConfirm branch; cancelling here finishes with false instead of
         * true.
         */
        object BackupSetup : SetupType()
    }

    /**
     * Most reduce branches match on the step, so an event that arrives in an unexpected step falls
     * through to NOP. Finish, UserCancel and Error are handled in any step.
     */
    sealed class Step {
        object Initial : Step()
        object SetupPrompt : Step()
        object SelectMethod : Step()
        object BiometricPrompt : Step()
        object BackupPrompt : Step()
        object VerificationSuccess : Step()
        data class CodeVerification(val verificationMethod: MFAOption) : Step()
        object Finished : Step()
        data class Locked(val error: MFAError) : Step()
        data class Failed(val error: MFAError) : Step()
    }

    /**
     * existingMethods stays null until verified methods are fetched, and while null it makes
     * hasEnoughMethods false.
     */
    data class SetupState(
        val setupType: SetupType,
        val step: Step,
        val existingMethods: List<MFAOption>?
    ) : State()

    /**
     * Most events carry the activity that will host the next dialog.
     */
    sealed class SetupEvent : Event() {
        data class Start(val activity: FragmentActivity) : SetupEvent()
        data class StartSetup(val activity: FragmentActivity) : SetupEvent()
        data class FetchedOptions(val activity: FragmentActivity, val existingMethods: List<MFAOption>): SetupEvent()
        data class RequestNewCode(val activity: FragmentActivity, val method: MFAOption?): SetupEvent()
        data class OTPRequested(val activity: FragmentActivity, val newMethod: MFAOption) : SetupEvent()
        data class AccountLocked(val activity: FragmentActivity, val error: MFAError) : SetupEvent()
        data class CodeVerified(val activity: FragmentActivity) : SetupEvent()
        data class VerificationSuccessNext(val activity: FragmentActivity) : SetupEvent()
        data class BiometricSkip(val activity: FragmentActivity) : SetupEvent()
        data class BackupConfirm(val activity: FragmentActivity) : SetupEvent()
        object Finish : SetupEvent()
        object UserCancel : SetupEvent()
        data class Error(val error: MFAError) : SetupEvent()
    }

    override fun onFinish(result: Boolean) {
        resultCallback(result)
    }

    /**
     * Reports the error held by a Failed step; any other step, or a state that is not a
     * SetupState, reports UnknownError instead.
     */
    override fun cleanup() {
        val error = (state as? SetupState)?.let {
            (it.step as? Step.Failed)?.error
        }
        if (error != null) {
            errorCallback(error)
        } else {
            errorCallback(MFAError.UnknownError())
        }
    }

    /**
     * Branches are checked top to bottom and the first match returns. The specific CodeVerified
     * and RequestNewCode branches therefore have to stay above their general counterparts.
     */
    override suspend fun reduce(state: State, event: Event): Pair<State, Action> {
        if (state !is SetupState) {
            return state to Action.NOP
        }
        val setupType = state.setupType
        val step = state.step
        // hasEnoughMethods adds one for the method being set up: two existing methods give 2 + 1 =
        // 3, so the backup prompt is skipped, while one existing method gives 2 and the prompt is
        // shown.
        val existingMethods = state.existingMethods
        // The method being set up counts toward the total
        val hasEnoughMethods = existingMethods != null && existingMethods.size + 1 >= 3

        if (event is SetupEvent.Start && setupType is SetupType.InitialSetup && step is Step.Initial) {
            return state.copy(step = Step.SetupPrompt) to Action.ShowDialog(
                event.activity,
                setupPromptDialog(setupType.forceSetup),
                SetupPromptResultListener(this, setupType.forceSetup),
            )
        }
        // When the methods are not known yet they are fetched and the step stays Initial, which
        // the FetchedOptions branch accepts.
        if (event is SetupEvent.Start && setupType is SetupType.SetupNewMethod && step is Step.Initial) {
            if (existingMethods == null) {
                mfaManager.getVerifiedMethods({
                    fireEvent(SetupEvent.FetchedOptions(event.activity, it))
                }, {
                    fireEvent(SetupEvent.Error(it))
                })
                return state to Action.NOP
            } else {
                // Passes no current method, unlike the StartSetup and FetchedOptions branches,
                // which offer the username.
                return state.copy(step = Step.SelectMethod) to Action.ShowDialog(
                    event.activity,
                    methodSelectionDialog(null, existingMethods, isNotForceSetup()),
                    FlowResultListener(this, 3),
                )
            }
        }
        // The step stays Initial while the code is requested, and the OTPRequested branch accepts
        // Initial.
        if (event is SetupEvent.Start && setupType is SetupType.ChangeMethod && step is Step.Initial) {
            requestOTP(
                setupType.newMethod,
                {
                    fireEvent(SetupEvent.OTPRequested(event.activity, setupType.newMethod))
                },
                {
                    fireEvent(SetupEvent.Error(it))
                },
            )
            return state to Action.NOP
        }

        // The step stays SetupPrompt during the fetch, and FetchedOptions accepts that step. The
        // prompt dialog is closed in the meantime.
        if (event is SetupEvent.StartSetup && step is Step.SetupPrompt) {
            if (existingMethods == null) {
                mfaManager.getVerifiedMethods({
                    fireEvent(SetupEvent.FetchedOptions(event.activity, it))
                }, {
                    fireEvent(SetupEvent.Error(it))
                })
                return state to Action.CloseDialog
            } else {
                // The username is offered as an email option only when it is a valid email;
                // otherwise no current method is shown.
                val currentMethod = CredentialManager.instance.username.let {
                    if (it.isValidEmail()) {
                        MFAOption(VerificationMethod.EMAIL.factorId, it)
                    } else {
                        null
                    }
                }
                return state.copy(step = Step.SelectMethod) to Action.ShowDialog(
                    event.activity,
                    methodSelectionDialog(currentMethod, existingMethods, isNotForceSetup()),
                    FlowResultListener(this, 3),
                )
            }
        }

        // Saves the fetched list in the state so that hasEnoughMethods and a later RequestNewCode
        // can use it.
        if (event is SetupEvent.FetchedOptions && (step is Step.Initial || step is Step.SetupPrompt) ) {
            val currentMethod = CredentialManager.instance.username.let {
                if (it.isValidEmail()) {
                    MFAOption(VerificationMethod.EMAIL.factorId, it)
                } else {
                    null
                }
            }
            return state.copy(step = Step.SelectMethod, existingMethods = event.existingMethods) to Action.ShowDialog(
                event.activity,
                methodSelectionDialog(currentMethod, event.existingMethods, isNotForceSetup()),
                FlowResultListener(this, 3),
            )
        }
        // Initial covers the ChangeMethod start, and SelectMethod covers a choice made in the
        // selection dialog.
        if (event is SetupEvent.OTPRequested && (step is Step.Initial || step is Step.SelectMethod)) {
            return state.copy(step = Step.CodeVerification(event.newMethod)) to Action.ShowDialog(
                event.activity,
                codeVerificationDialog(event.newMethod),
                MfaResultListener(this, event.newMethod, 1),
            )
        }
        // Locking is handled only while a code is being verified.
        if (event is SetupEvent.AccountLocked && step is Step.CodeVerification) {
            return state.copy(step = Step.Locked(event.error)) to Action.ShowDialog(
                event.activity,
                accountLockedDialog(event.error),
                MfaResultListener(this, event.error, 2),
            )
        }
        // Only initial setup shows the success dialog; every other setup type reaches the next
        // branch and finishes.
        if (event is SetupEvent.CodeVerified && step is Step.CodeVerification && setupType is SetupType.InitialSetup) {
            return state.copy(step = Step.VerificationSuccess) to Action.ShowDialog(
                event.activity,
                verificationSuccessDialog(),
                FlowResultListener(this, 2),
            )
        }
        if (event is SetupEvent.CodeVerified && step is Step.CodeVerification) {
            return state to Action.Finish(false)
        }
        // For a method change, requesting a new code offers login method selection for the same
        // newMethod rather than the full list.
        if (event is SetupEvent.RequestNewCode && step is Step.CodeVerification && setupType is SetupType.ChangeMethod) {
            return state.copy(step = Step.SelectMethod) to Action.ShowDialog(
                event.activity,
                loginMethodSelectionDialog(setupType.newMethod),
                MfaResultListener(this, setupType.newMethod, 0),
            )
        }
        // Returns to method selection with the event's method as the current one and the stored
        // existingMethods.
        if (event is SetupEvent.RequestNewCode && step is Step.CodeVerification) {
            return state.copy(step = Step.SelectMethod) to Action.ShowDialog(
                event.activity,
                methodSelectionDialog(event.method, existingMethods, isNotForceSetup()),
                FlowResultListener(this, 3),

            )
        }
        if (event is SetupEvent.VerificationSuccessNext && step is Step.VerificationSuccess) {
            // The biometric prompt appears only in initial setup, when biometrics are available
            // and not yet enabled. Otherwise the backup decision follows immediately.
            if (setupType is SetupType.InitialSetup && ADTBiometric.isBiometricsAvailable() && !ADTBiometric.isEnabled()) {
                return state.copy(step = Step.BiometricPrompt) to Action.ShowDialog(
                    event.activity,
                    biometricDialog(),
                    FlowResultListener(this, 1),
                )
            }
            return if (hasEnoughMethods) {
                state.copy(step = Step.Finished) to Action.Finish(false)
            } else {
                state.copy(step = Step.BackupPrompt) to Action.ShowDialog(
                    event.activity,
                    backupAuthenticationDialog(),
                    FlowResultListener(this, 0),
                )
            }
        }
        // Skipping biometrics leads to the same backup decision as the branch above.
        if (event is SetupEvent.BiometricSkip && step is Step.BiometricPrompt) {
            return if (hasEnoughMethods) {
                state.copy(step = Step.Finished) to Action.Finish(false)
            } else {
                state.copy(step = Step.BackupPrompt) to Action.ShowDialog(
                    event.activity,
                    backupAuthenticationDialog(),
                    FlowResultListener(this, 0),
                )
            }
        }
        // Replaces the whole state, not just the step, and clears existingMethods so the list is
        // fetched again. The refetched list includes the method that was just verified. The fetch
        // result arrives while the step is SetupPrompt, which the FetchedOptions branch accepts.
        if (event is SetupEvent.BackupConfirm && step is Step.BackupPrompt) {
            mfaManager.getVerifiedMethods({
                fireEvent(SetupEvent.FetchedOptions(event.activity, it))
            }, {
                fireEvent(SetupEvent.Error(it))
            })
            return SetupState(SetupType.BackupSetup, Step.SetupPrompt, null) to Action.CloseDialog
        }
        // Finish is accepted in any step.
        if (event is SetupEvent.Finish) {
            return state.copy(step = Step.Finished) to Action.Finish(false)
        }
        // && binds tighter than ||, so forceSetup applies only to InitialSetup. A cancelled
        // InitialSetup without forceSetup finishes with true, and a cancelled BackupSetup finishes
        // with false.
        if (event is SetupEvent.UserCancel) {
            return if (setupType is SetupType.InitialSetup && setupType.forceSetup ||
                setupType is SetupType.SetupNewMethod ||
                setupType is SetupType.ChangeMethod
            ) {
                // The UserCancel stored in the Failed step is what cleanup passes to
                // errorCallback.
                state.copy(step = Step.Failed(MFAError.UserCancel)) to Action.Fail
            } else {
                state.copy(step = Step.Finished) to Action.Finish(setupType !is SetupType.BackupSetup)
            }
        }
        if (event is SetupEvent.Error) {
            return when (event.error) {
                is MFAError.NetworkError -> {
                    // The toast object is passed as the withContext block, so it runs on the main
                    // dispatcher.
                    withContext(Dispatchers.Main, SetupFlowNetworkErrorToast())
                    // Fail only when no dialog of this flow is still shown
                    if (dialog != null) {
                        state to Action.NOP
                    } else {
                        state.copy(step = Step.Failed(event.error)) to Action.Fail
                    }
                }
                is MFAError.AccountLockedDuringCodeVerification -> {
                    state.copy(step = Step.Failed(event.error)) to Action.Fail
                }
                else -> {
                    // Every other error shows the server error toast and then fails the flow.
                    withContext(Dispatchers.Main, SetupFlowServerErrorToast())
                    state.copy(step = Step.Failed(event.error)) to Action.Fail
                }
            }
        }
        // Any event and step pair that no branch matches leaves the state unchanged.
        return state to Action.NOP
    }

    /**
     * Reads the flow's stored state rather than reduce's argument. A missing SetupState gives
     * null, which is not InitialSetup, so the result is true.
     */
    private fun isNotForceSetup() = (state as? SetupState)?.setupType.let {
            if (it is SetupType.InitialSetup) !it.forceSetup else true
        }

    /**
     * Options whose verification method is null are dropped before the list reaches the dialog
     * factory.
     */
    suspend fun methodSelectionDialog(
        currentMethod: MFAOption?,
        existingMethods: List<MFAOption>?,
        showCloseButton: Boolean,
    ) = withContext(Dispatchers.Main,
        SetupFlowMethodSelectionDialogFactory(currentMethod, existingMethods?.mapNotNull { it.verificationMethod }, showCloseButton))

    /**
     * The package-qualified name calls the top-level function rather than this member, which would
     * otherwise call itself.
     */
    private suspend fun setupPromptDialog(forceSetup: Boolean): DialogFragment = withContext(Dispatchers.Main) {
        com.pelrevel.android.pelrevel.fragments.mfa.setup.setupPromptDialog(forceSetup)
    }

    /**
     * Like the other dialog builders, the fragment is created inside withContext on the main
     * dispatcher.
     */
    private suspend fun codeVerificationDialog(method: MFAOption): DialogFragment = withContext(Dispatchers.Main) {
        CodeVerificationDialogFactory(method)()
    }

    private suspend fun accountLockedDialog(error: MFAError): DialogFragment = withContext(Dispatchers.Main) {
        AccountLockedDialogFactory(error)()
    }

    private suspend fun verificationSuccessDialog(): DialogFragment = withContext(Dispatchers.Main) {
        createVerificationSuccessDialog()
    }

    /**
     * The factory itself is passed as the withContext block instead of being invoked inside a
     * lambda.
     */
    private suspend fun loginMethodSelectionDialog(method: MFAOption): DialogFragment = withContext(Dispatchers.Main, SetupFlowLoginMethodSelectionDialogFactory(method))

    private suspend fun biometricDialog(): DialogFragment = withContext(Dispatchers.Main) {
        BiometricDialogFactory()()
    }

    private suspend fun backupAuthenticationDialog(): DialogFragment = withContext(Dispatchers.Main) {
        BackupAuthenticationDialogFactory()()
    }

    /**
     * A null activity does not call target; it raises ActivityIsNull, which falls into the server
     * error toast and Fail branch.
     */
    internal fun withActivity(activity: FragmentActivity?, target: (FragmentActivity) -> Unit) {
        if (activity != null) {
            target(activity)
        } else {
            fireEvent(SetupEvent.Error(MFAError.ActivityIsNull))
        }
    }

    /**
     * Checks that both the method and the target value are present before calling the manager. If
     * either is missing, onError receives UnknownError and no request is sent.
     */
    internal fun requestOTP(option: MFAOption, onSuccess: () -> Unit, onError: (MFAError) -> Unit) {
        val method  = option.verificationMethod
        val target  = option.value
        if (method == null || target == null) {
            onError(MFAError.UnknownError(message = "MFA method or target is null"))
            return
        }
        mfaManager.requestOTPForNewMethod(method, target, {
            onSuccess()
        }, {
            onError(it)
        })
    }

    companion object
}
