/*
 * Sends a dialog click to one of seven static handlers on the login-location view model's
 * companion, chosen by the selector given at construction. One class can therefore serve the
 * initialization-failed, fetch-failed and location-list dialogs. The dialog and the clicked index
 * are passed on unchanged.
 */
package com.pelrevel.android.pelrevel.models;

import android.content.DialogInterface;

public final class LoginLocationClickListener implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 5 each select a named handler, and any other value, such as 6 or -1, reaches
     * onLocationPicked.
     */
    public final int selector;
    public final LoginLocationSelectorViewModel viewModel;

    public LoginLocationClickListener(LoginLocationSelectorViewModel loginLocationSelectorViewModel, int i) {
        this.selector = i;
        this.viewModel = loginLocationSelectorViewModel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.selector) {
            case 0:
                LoginLocationSelectorViewModel.Companion.onInitializationFailedPositiveClick(this.viewModel, dialogInterface, i);
                return;
            case 1:
                LoginLocationSelectorViewModel.Companion.onInitializationFailedNegativeClick(this.viewModel, dialogInterface, i);
                return;
            case 2:
                LoginLocationSelectorViewModel.Companion.onInitializationFailedNeutralClick(this.viewModel, dialogInterface, i);
                return;
            case 3:
                LoginLocationSelectorViewModel.Companion.onFetchFailedPositiveClick(this.viewModel, dialogInterface, i);
                return;
            case 4:
                LoginLocationSelectorViewModel.Companion.onFetchFailedNegativeClick(this.viewModel, dialogInterface, i);
                return;
            case 5:
                LoginLocationSelectorViewModel.Companion.onLocationListResponseClick(this.viewModel, dialogInterface, i);
                return;
            // The default branch takes every selector outside 0 to 5. An unexpected value
            // therefore reaches onLocationPicked instead of raising an error.
            default:
                LoginLocationSelectorViewModel.Companion.onLocationPicked(this.viewModel, dialogInterface, i);
                return;
        }
    }
}
