/*
 * Switches to the main dispatcher and builds a LoginFlow in its Initial step with the given
 * options and callbacks. It fires the flow's Start event for the activity, then posts a fresh
 * challenge event on the bus.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption
import com.pelrevel.android.pelrevel.events.MFAChallengeEvent
import com.pelrevel.android.pelrevel.fragments.mfa.login.LoginFlow
import com.pelrevel.android.pelrevel.utils.BusProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts the MFA/2FA login flow on the main thread and posts an [MFAChallengeEvent].
 *
 * @param activity The foreground activity.
 */
internal suspend fun MFAManager.showChallenge(
        activity: FragmentActivity,
        options: List<MFAOption>,
        success: (LoginResult) -> Unit,
        failure: (MFAError) -> Unit) = withContext(Dispatchers.Main) {
    // A null error from the flow reaches failure as MFAError.UnknownError, so failure always gets
    // a non-null error.
    LoginFlow(
            this@showChallenge,
            LoginFlow.LoginState(LoginFlow.Step.Initial, options),
            success,
            { failure(it ?: MFAError.UnknownError()) }
    ).fireEvent(LoginFlow.LoginEvent.Start(activity))

    // Posted only after fireEvent returns, still on the main dispatcher.
    val challengeEvent = MFAChallengeEvent()
    BusProvider.post(challengeEvent)
}
