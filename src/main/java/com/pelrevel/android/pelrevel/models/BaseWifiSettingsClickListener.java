/*
 * Sends a dialog button click to one of two handlers on the view model's companion. The handler is
 * picked by a selector fixed at construction, so one class can serve more than one dialog.
 */
package com.pelrevel.android.pelrevel.models;

import android.content.DialogInterface;

public final class BaseWifiSettingsClickListener implements DialogInterface.OnClickListener {
    /**
     * Selector 0 routes to the wired handler, and every other value, including negative ones,
     * routes to the wireless handler.
     */
    public final int selector;
    public final BaseWifiSettingsUpdateViewModel viewModel;

    public BaseWifiSettingsClickListener(BaseWifiSettingsUpdateViewModel baseWifiSettingsUpdateViewModel, int i) {
        this.selector = i;
        this.viewModel = baseWifiSettingsUpdateViewModel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.selector) {
            case 0:
                // The handlers are static companion entries, so the target view model is passed in
                // along with the dialog and the button index.
                BaseWifiSettingsUpdateViewModel.Companion.onWiredSystemDialogConfirmed(this.viewModel, dialogInterface, i);
                return;
            default:
                BaseWifiSettingsUpdateViewModel.Companion.onWirelessSystemDialogConfirmed(this.viewModel, dialogInterface, i);
                return;
        }
    }
}
