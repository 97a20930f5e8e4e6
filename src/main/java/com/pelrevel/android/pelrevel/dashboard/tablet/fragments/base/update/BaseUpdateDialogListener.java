package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.update;

import android.content.DialogInterface;

/**
 * Forwards a dialog button press, with its dialog and which value, to a static BaseUpdateViewModel
 * handler. 0 handles unsafe devices, 1 the first invalid Lora step, 2 unassigned devices, and
 * anything else the second invalid Lora step.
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
                BaseUpdateViewModel.onFindUnsafeDevicesDialogClick(this.model, dialog, which);
                return;
            }
            case 1: {
                BaseUpdateViewModel.onInvalidLoraDialogFirstClick(this.model, dialog, which);
                return;
            }
            case 2: {
                BaseUpdateViewModel.onUnassignedDevicesDialogClick(this.model, dialog, which);
                return;
            }
            default: {
                BaseUpdateViewModel.onInvalidLoraDialogSecondClick(this.model, dialog, which);
                return;
            }
        }
    }
}
