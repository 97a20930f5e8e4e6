package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain;

import android.content.DialogInterface;

/**
 * KeychainDeleteClickListener
 *
 * <p>OnClickListener that forwards a dialog button click to a KeychainDeleteViewModel handler
 *
 * <p>type 0 calls onDisarmClicked, any other value calls onCancelClicked
 */
public final class KeychainDeleteClickListener implements DialogInterface.OnClickListener {

    /**
     * Fixed at construction, so one listener always routes every click to the same handler.
     */
    public final int type;

    public final KeychainDeleteViewModel viewModel;

    public KeychainDeleteClickListener(KeychainDeleteViewModel viewModel,
                                       int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dialog and button index pass through untouched; the handler decides what which means.
        switch (type) {
            case 0:
                viewModel.onDisarmClicked(dialog, which);
                return;
            // Negative or unknown values also land here, so a wrong type silently means cancel.
            default:
                viewModel.onCancelClicked(dialog, which);
                return;
        }
    }
}
