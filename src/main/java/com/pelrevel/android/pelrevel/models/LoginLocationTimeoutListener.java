/*
 * Adapts the app's TimeoutListener callback to static handlers on the login-location view model's
 * companion. The selector chosen at construction decides which timeout an instance reports.
 */
package com.pelrevel.android.pelrevel.models;

import com.pelrevel.android.pelrevel.helpers.TimeoutListener;

public final class LoginLocationTimeoutListener implements TimeoutListener {
    /**
     * 0 means initialization required, 1 means system switch, and any other value means retry
     * fetch.
     */
    public final int selector;
    public final LoginLocationSelectorViewModel viewModel;

    public LoginLocationTimeoutListener(LoginLocationSelectorViewModel loginLocationSelectorViewModel, int i) {
        this.selector = i;
        this.viewModel = loginLocationSelectorViewModel;
    }

    @Override
    public final void onTimeout(int i) {
        switch (this.selector) {
            case 0:
                LoginLocationSelectorViewModel.Companion.onInitializationRequiredTimeout(this.viewModel, i);
                return;
            case 1:
                LoginLocationSelectorViewModel.Companion.onSystemSwitchTimeout(this.viewModel, i);
                return;
            default:
                LoginLocationSelectorViewModel.Companion.onRetryFetchTimeout(this.viewModel, i);
                return;
        }
    }
}
