package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption
import com.pelrevel.android.pelrevel.events.MFAChallengeEvent
import com.pelrevel.android.pelrevel.fragments.mfa.login.LoginFlow
import com.pelrevel.android.pelrevel.utils.BusProvider

/**
 * Starts the MFA/2FA login flow and posts an [MFAChallengeEvent].
 *
 * @param activity The foreground activity.
 */
internal fun MFAManager.showChallenge(
        activity: FragmentActivity,
        options: List<MFAOption>,
        success: (String) -> Unit,
        failure: (String) -> Unit) {
    // The flow starts at the Initial step with the given options, and it holds the success and
    // failure callbacks.
    LoginFlow(
            this,
            LoginFlow.LoginState(LoginFlow.Step.Initial, options),
            success,
            failure
    ).fireEvent(LoginFlow.LoginEvent.Start(activity))

    // Posted only after the flow's Start event has been fired.
    val challengeEvent = MFAChallengeEvent()
    BusProvider.post(challengeEvent)
}
