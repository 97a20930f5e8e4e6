/*
 * Forwards a dialog's dismissal to one of two static handlers on the login-location view model's
 * companion, picked by the selector fixed at construction.
 */
package com.pelrevel.android.pelrevel.models;

import android.content.DialogInterface;

public final class LoginLocationDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Selector 0 routes to the initialization-failed dismiss handler, and any other value routes
     * to the fetch-failed one.
     */
    public final int selector;
    public final LoginLocationSelectorViewModel viewModel;

    public LoginLocationDismissListener(LoginLocationSelectorViewModel loginLocationSelectorViewModel, int i) {
        this.selector = i;
        this.viewModel = loginLocationSelectorViewModel;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.selector) {
            case 0:
                // Dismissal carries no button index, so only the view model and the dialog are
                // forwarded.
                LoginLocationSelectorViewModel.Companion.onInitializationFailedDismiss(this.viewModel, dialogInterface);
                return;
            default:
                LoginLocationSelectorViewModel.Companion.onFetchFailedDismiss(this.viewModel, dialogInterface);
                return;
        }
    }
}
