/*
 * ViewModel behind the locked-account screen that sends the user back to login by resetting
 * application state through a replaceable state manager, defaulting to the shared instance.
 */
package com.pelrevel.android.pelrevel.models.mfa

import androidx.lifecycle.ViewModel

import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.ApplicationStateManagerContract

class AccountLockedViewModel(
        private val applicationStateManager: ApplicationStateManagerContract = ApplicationStateManager.sharedInstance
) : ViewModel(), AccountLockedViewModelContract {
    override fun goToLoginActivity() {
        // The only action this model offers. It delegates entirely to the state manager's reset.
        applicationStateManager.systemReset()
    }
}
