/*
 * Handles the setup prompt's result. Action 0 continues through SetupPromptResultAction on the
 * dialog's activity. Action 1 cancels only when setup is optional, so a mandatory prompt ignores
 * it.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

internal class SetupPromptResultListener(
    val flow: SetupFlow,
    val mandatory: Boolean
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (result.getInt("action")) {
            0 -> {
                flow.withActivity(flow.dialog?.activity, SetupPromptResultAction(flow))
            }
            1 -> if (!mandatory) flow.fireEvent(SetupFlow.SetupEvent.UserCancel)
        }
    }
}
