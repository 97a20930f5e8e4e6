package com.pelrevel.android.pelrevel.fragments;

import com.pelrevel.android.pelrevel.helpers.TimeoutListener;

/**
 * TimeoutListener whose onTimeout is passed a value in seconds: the dialog's scan took too long, and the wait ends
 * with what was heard.
 */
class NetworkScanTimeoutListener implements TimeoutListener {
    private final NetworkSiteSurveyDialog dialog;

    NetworkScanTimeoutListener(NetworkSiteSurveyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTimeout(int seconds) {
        dialog.showNetworks();
    }
}
