package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.update;

import android.content.DialogInterface;

/**
 * Forwards a dialog button press to a BaseUpdateViewModel disarm prompt handler. 0 confirms the
 * wifi settings prompt, 1 dismisses it, 2 confirms the update prompt, and anything else dismisses
 * the update prompt.
 */
public final class BaseUpdateDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BaseUpdateViewModel model;

    public BaseUpdateDialogListener(final BaseUpdateViewModel model, final int action) {
        super();
        this.action = action;
        this.model = model;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.action) {
            case 0: {
                this.model.onWifiSettingsDisarmConfirmed();
                return;
            }
            case 1: {
                this.model.onWifiSettingsDisarmDismiss();
                return;
            }
            case 2: {
                this.model.onUpdateDisarmConfirmed();
                return;
            }
            default: {
                this.model.onUpdateDisarmDismissed();
                return;
            }
        }
    }
}
