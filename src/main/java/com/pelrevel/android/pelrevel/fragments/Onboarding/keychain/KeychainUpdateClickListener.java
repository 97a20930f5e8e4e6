package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain;

import android.content.DialogInterface;

/**
 * KeychainUpdateClickListener
 *
 * <p>OnClickListener that forwards a dialog button click to a KeychainUpdateViewModel handler
 *
 * <p>type 0, 1 and 2 select onUpdateDisarm, onUpdateCancel and onAddDisarm; any other value
 * selects onAddCancel
 */
public final class KeychainUpdateClickListener implements DialogInterface.OnClickListener {

    /**
     * Fixed at construction, so each listener instance is bound to a single handler for its
     * lifetime.
     */
    public final int type;

    public final KeychainUpdateViewModel viewModel;

    public KeychainUpdateClickListener(KeychainUpdateViewModel viewModel,
                                       int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dialog and button index pass through untouched; the handler interprets which.
        switch (type) {
            case 0:
                viewModel.onUpdateDisarm(dialog, which);
                return;
            case 1:
                viewModel.onUpdateCancel(dialog, which);
                return;
            case 2:
                viewModel.onAddDisarm(dialog, which);
                return;
            // Negative values and anything above 2 land here, so a new handler needs its own case
            // before default.
            default:
                viewModel.onAddCancel(dialog, which);
                return;
        }
    }
}
