/*
 * A suspend action that shows a warning toast with the failed-to-communicate-with-server string.
 * The coroutine scope argument is ignored.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.phone.R
import kotlinx.coroutines.CoroutineScope

internal class SetupFlowNetworkErrorToast() : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
    }

}
