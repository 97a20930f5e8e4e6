/*
 * Handles the reply to the setup-stage request sent by SystemConnectedActivity. On success it
 * leaves the progress overlay up and arms the activity's shared timeout for 10 units of
 * TimeoutService. If that timeout expires, it shows the server-error dialog and hides the overlay.
 * On failure it hides the overlay at once and offers the retry dialog.
 */
package com.pelrevel.android.pelrevel.activities;

import android.view.View;
import android.widget.FrameLayout;

import com.pelrevel.android.pelrevel.helpers.TimeoutListener;
import com.pelrevel.android.pelrevel.rest.RestRequest;

class SetupStageCallback implements RestRequest.RequestResult {

    private final SystemConnectedActivity activity;

    SetupStageCallback(SystemConnectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        final SystemConnectedActivity activity = this.activity;
        // No timer is armed for an activity that is already closing, so an expired timer cannot
        // touch a dismissed screen.
        if(!activity.isFinishing()) {
            activity.timeoutService.start(10, new TimeoutListener() {
                @Override
                public void onTimeout(int timeInterval) {
                    boolean finishing = activity.isFinishing();
                    if (!finishing) {
                        SystemConnectedActivity.showServerError(activity);
                    }
                    // The overlay is hidden even while finishing, because the check above guards
                    // only the dialog.
                    FrameLayout progressLayout = activity.progressLayout;
                    if (progressLayout != null) {
                        progressLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        final SystemConnectedActivity activity = this.activity;
        FrameLayout progressLayout = activity.progressLayout;
        // The dialog is shown only when the overlay view exists.
        if(progressLayout!= null){
            progressLayout.setVisibility(View.GONE);
            // Check whether we should show an Alert Dialog or not
            if(!activity.isFinishing()){
                SystemConnectedActivity.showServerError(activity);
            }
        }

    }
}
