/*
 * A suspend action that shows the server-error warning toast through ToastHelper. The coroutine
 * scope argument is ignored.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.phone.R
import kotlinx.coroutines.CoroutineScope

internal class SetupFlowServerErrorToast() : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ToastHelper.showWarningResource(R.string.server_error_occurred)
    }

}
