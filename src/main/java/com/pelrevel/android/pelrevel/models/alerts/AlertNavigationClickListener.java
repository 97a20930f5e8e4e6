/*
 * Turns a view click into a call to one of two static handlers on the alert navigation
 * controller's companion, selected by the int fixed at construction.
 */
package com.pelrevel.android.pelrevel.models.alerts;

import android.view.View;

public final class AlertNavigationClickListener implements View.OnClickListener {
    /**
     * 0 selects the camera handler, and any other value selects the sensor handler.
     */
    public final int selector;
    public final AlertNavigationController viewModel;

    public AlertNavigationClickListener(AlertNavigationController alertNavigationController, int i) {
        this.selector = i;
        this.viewModel = alertNavigationController;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                // The clicked view is forwarded together with the controller, because the handler
                // is static.
                AlertNavigationController.Companion.onCameraClick(this.viewModel, view);
                return;
            default:
                AlertNavigationController.Companion.onSensorClick(this.viewModel, view);
                return;
        }
    }
}
