package com.pelrevel.android.pelrevel.fragments;

import android.view.View;

/**
 * Routes a click on the survey dialog by kind. Every kind other than 0 goes to the dialog's dismissAllowingStateLoss().
 */
public final class NetworkSurveyClickListener implements View.OnClickListener {
    public final int kind;
    public final NetworkSiteSurveyDialog dialog;

    public NetworkSurveyClickListener(NetworkSiteSurveyDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                throw null;
            default:
                dialog.dismissAllowingStateLoss();
                return;
        }
    }
}
