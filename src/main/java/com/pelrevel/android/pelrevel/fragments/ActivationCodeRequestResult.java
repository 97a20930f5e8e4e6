/*
 * Receives the outcome of the add-hardware request started from the activation-code screen and
 * writes the result into that fragment's public views. Each outer callback first checks that the
 * fragment is still added, then clears the listener's busy state. A failure or a refused code
 * leaves the user on the screen with a message. An accepted code triggers a second request that
 * moves setup to the LOCATION_V2 stage, and the screen advances only when that request succeeds.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.view.View;

import com.pelrevel.android.pelrevel.rest.RestRequest;
import com.pelrevel.android.pelrevel.rest.account.AddHardwareRequestResponse;
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest;
import com.pelrevel.phone.R;

import retrofit.client.Response;

class ActivationCodeRequestResult implements RestRequest.RequestResult<AddHardwareRequestResponse>
{
    // Data
    private final SystemSetupActivationCodeFragment fragment;

    public ActivationCodeRequestResult(SystemSetupActivationCodeFragment fragment)
    {
        this.fragment = fragment;
    }

    //***************************************************************************************************************//
    // RequestResult

    @Override
    public void onFail(int statusCode, String reason)
    {
        // A request can finish after the user has left the screen. getString throws when the
        // fragment is not attached, so all work here, including clearBusy, is skipped in that
        // case.
        if (this.fragment.isAdded())
        {
            SystemSetupFragment.SystemSetupFragmentListener listener = this.fragment.getListener();
            if (listener != null) {
                listener.clearBusy();
            }

            // Example: 404 shows the retry message, 500 is treated as a wrong code and also
            // reveals both contact labels, and any other code such as 401 shows the unknown-error
            // text.
            switch (statusCode) {
                case 404:
                    this.fragment.errorTextView.setText(this.fragment.getString(R.string.failed_to_communicate_with_server_please_try_again));
                    break;
                case 500:
                    this.fragment.contactLabel1.setVisibility(View.VISIBLE);
                    this.fragment.contactLabel2.setVisibility(View.VISIBLE);
                    this.fragment.errorTextView.setText(this.fragment.getString(R.string.incorrect_activation_code_desc));
                    break;

                default:
                    this.fragment.errorTextView.setText(this.fragment.getString(R.string.unknown_error_occurred));
                    break;
            }
        }
    }

    @Override
    public void onSuccess(AddHardwareRequestResponse response)
    {
        if (this.fragment.isAdded())
        {
            SystemSetupFragment.SystemSetupFragmentListener listener = this.fragment.getListener();
            if (listener != null) {
                listener.clearBusy();
            }

            // An HTTP success can still carry a refusal in its body; that case is shown exactly
            // like a 500 failure.
            if (response.getAddHardwareResponse().isSuccess())
            {
                // the hardware was added, so advance the setup to the location stage
                SystemSetupStageRequest ssrRequest = new SystemSetupStageRequest(SystemSetupStageRequest.Stage.LOCATION_V2);

                ssrRequest.execute(
                    new RestRequest.RequestResult()
                    {
                        @Override
                        public void onFail(int statusCode, String reason)
                        {
                            // a failed stage update is reported on this screen
                            if (fragment.isAdded()) {
                                fragment.errorTextView.setText(fragment.getString(R.string.failed_to_communicate_with_server_please_try_again));
                            }
                        }

                        @Override
                        public void onSuccess(final Object response) {
                            Response r = (Response) response;
                            // The next step opens only after the stage update succeeds. If the
                            // update fails, the user stays on this screen and sees an error message.
                            fragment.notifyNextTapped();
                        }
                    });
            }
            else {
                this.fragment.contactLabel1.setVisibility(View.VISIBLE);
                this.fragment.contactLabel2.setVisibility(View.VISIBLE);
                this.fragment.errorTextView.setText(this.fragment.getString(R.string.incorrect_activation_code_desc));
            }
        }
    }
}
