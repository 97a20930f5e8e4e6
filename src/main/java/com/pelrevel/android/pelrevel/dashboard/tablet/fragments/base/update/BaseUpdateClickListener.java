package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.update;

import android.view.View;

/**
 * Routes a view click to a BaseUpdateViewModel handler by action code. 0 goes to the wifi settings
 * button handler, and any other value goes to the info message handler.
 */
public final class BaseUpdateClickListener implements View.OnClickListener {
    public final int action;
    public final BaseUpdateViewModel model;

    public BaseUpdateClickListener(final BaseUpdateViewModel model, final int action) {
        super();
        this.action = action;
        this.model = model;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                this.model.onWifiSettingsButtonClicked(view);
                return;
            }
            default: {
                this.model.showInfoMessage(view);
                return;
            }
        }
    }
}
