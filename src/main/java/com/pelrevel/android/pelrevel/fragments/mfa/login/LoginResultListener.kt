/*
 * Routes fragment results from the login MFA dialogs into LoginFlow. Kind chooses the dialog, and
 * the bundle's "action" code chooses the button. Each result becomes a flow.manager call with
 * LoginFlow's success and error callbacks, a LoginFlow event, or a LoginFlow step run through
 * withActivity against the current dialog's activity. Missing ints read as 0, so a bundle without
 * "action" takes the 0 branch.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.pelderix.core.authentikate.models.MFAOption

// kind selects which login dialog's result this listener handles
class LoginResultListener(val flow: LoginFlow, val kind: Int) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind) {
            0 -> {
                // Unknown action codes match no branch, and nothing happens.
                when (bundle.getInt("action")) {
                    0 -> {
                        // A missing code becomes an empty string, which is still sent to
                        // verifyLoginOTP.
                        val code = bundle.getString("code").orEmpty()
                        flow.manager.verifyLoginOTP(
                            code,
                            LoginFlow.codeVerificationSubmitOnSuccess(flow),
                            LoginFlow.codeVerificationSubmitOnError(flow),
                        )
                    }
                    1 -> {
                        flow.withActivity(flow.dialog?.activity, LoginFlow.codeVerificationRequestNewCode(flow))
                    }
                }
            }
            1 -> {
                val deviceName = bundle.getString("deviceName").orEmpty()
                // A missing trustThisDevice flag reads as false and finishes the flow without
                // trusting the device.
                if (bundle.getBoolean("trustThisDevice")) {
                    flow.manager.trustDevice(
                        deviceName,
                        LoginFlow.verificationSuccessContinueOnSuccess(flow),
                        LoginFlow.verificationSuccessContinueOnError(flow)
                    )
                } else {
                    flow.fireEvent(LoginFlow.LoginEvent.Finish)
                }
            }
            2 -> {
                when (bundle.getInt("action")) {
                    1 -> {
                        flow.fireEvent(LoginFlow.LoginEvent.UserCancel)
                    }
                    // The id and target are null when absent from the bundle, and they are passed
                    // to MFAOption unchanged.
                    0 -> {
                        flow.withActivity(
                            flow.dialog?.activity,
                            LoginFlow.methodSelectionSubmit(
                                MFAOption(
                                    bundle.getString("verificationMethodID"),
                                    bundle.getString("verificationMethodTarget")
                                ),
                                flow
                            )
                        )
                    }
                    // 1001 and 1000 are the codes that LoginDialogClickListener posts for its
                    // kinds 1 and 0.
                    1001 -> {
                        flow.withActivity(flow.dialog?.activity, LoginFlow.methodSelectionHaveCode(flow))
                    }
                    1000 -> {
                        flow.withActivity(flow.dialog?.activity, LoginFlow.methodSelectionUnavailable(flow))
                    }
                }

            }
            else -> {
                // Any kind other than 0, 1 or 2 ignores the bundle's contents.
                flow.withActivity(flow.dialog?.activity, LoginFlow.methodsUnavailableResult(flow))
            }
        }
    }
}
