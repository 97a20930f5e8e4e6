/*
 * Onboarding step in which the user must tick an image toggle to accept the terms of service
 * before registration goes on. The tick lives in the image view's selected flag, is mirrored into
 * the inherited bundle under "tos_selected", and its drawable is redrawn from that flag. save()
 * checks the tick and then runs three asynchronous requests in sequence: it posts the terms
 * acceptance with a name read from the site profile provider, fetches a system name, and registers
 * using the listener's registration info with that name as username. Busy is set once at the
 * start, and the failure callbacks and the final registration callback clear it.
 */
package com.pelrevel.phone.fragments.Onboarding;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiRequest;
import com.pelrevel.phone.api.GetSystemNameRequest;
import com.pelrevel.phone.api.RegisterRequest;
import com.pelrevel.phone.api.SetTosRequest;
import com.pelrevel.phone.api.responses.ApiResponse;
import com.pelrevel.phone.api.responses.GetSystemNameResponse;
import com.pelrevel.phone.database.AccountProvider;
import com.pelrevel.phone.fragments.WebViewDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/* -------------------------------------------------
 *  Implements TermsAndConditions Fragment
 -------------------------------------------------- */
public class TermsAndConditionsFragment extends OnboardingFragment {

    /* -------------------------------------------------------------------------
       Instance Variables
       -------------------------------------------------------------------------*/
    public final String TAG = TermsAndConditionsFragment.class.getCanonicalName();

    // views are bound by TermsAndConditionsFragment$$ViewInjector
    protected TextView tosLink1TextView;

    protected TextView tosLink2TextView;

    protected ImageView tosImageView;

    /* -------------------------------------------------------------------------
       Override implementation parts of OnboardingXXX
       -------------------------------------------------------------------------*/

    /* ------------------------------------------------------------------------
        onCreateView()
     ------------------------------------------------------------------------ */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // process saved bundle
        restoreInstanceState(savedInstanceState);

        // inflate the view
        View view = inflater.inflate(R.layout.fragment_onboarding_terms_and_conditions, container, false);
        // Must run before setupView, which dereferences the injected fields at once.
        Views.inject(this, view);
        setupView(view);

        return view;
    }

    @Override
    public StepCategory getStepCategory() {
        return StepCategory.PROFILE_SETUP;
    }

    /**
     * The bundle is replaced, not updated, so any other keys it held are dropped.
     */
    @Override
    public void save() {
        // create and save new bundle and see if the data validates. if not, notify the listener
        bundle = new Bundle();
        // Uses the same "tos_selected" key that updateBundleFromFragment and
        // updateFragmentFromBundle use.
        saveToBundle(bundle, tosImageView.isSelected());
        // Validation checks the view's selected flag directly, not the bundle.
        List<String> errors = validateData();
        if (errors.isEmpty()) {
            // Starts the request chain; the outcome is reported from its callbacks.
            signTOS();
        } else {
            notifyError(bundle, errors);
        }
    }

    private void saveToBundle(Bundle bundle, boolean tosSelected) {
        bundle.putBoolean("tos_selected", tosSelected);
    }

    private List<String> validateData() {
        List<String> errorFields = new ArrayList<>();
        if (!tosImageView.isSelected()) {
            errorFields.add(getResources().getString(R.string.onboarding_step_tos_must_agree));
        }
        return errorFields;
    }

    @Override
    public void updateBundleFromFragment() {
        // transfer data from the fragment to the model bundle at 'save' or other such times
        if (bundle != null && tosImageView != null) {
            bundle.putBoolean("tos_selected", tosImageView.isSelected());
        }
    }

    @Override
    public void updateFragmentFromBundle() {
        // transfer data from the model bundle to the fragment
        if (bundle != null && tosImageView != null) {
            // A missing key defaults to unticked. The image is chosen from the selected flag, so
            // the redraw has to come after setSelected.
            tosImageView.setSelected(bundle.getBoolean("tos_selected", false));
            renderTosImageViewState();
        }
    }

    /* ------------------------------------------------------------------------
       Specific to this implementation
     ------------------------------------------------------------------------ */
    private void setupView(View view) {
        // set onClick listeners here with handlers below
        tosLink1TextView.setOnClickListener(new TosWebViewOnClickListener());
        tosLink2TextView.setOnClickListener(new TosWebViewOnClickListener());
        // Each tap flips the selected flag and then redraws the image to match it.
        tosImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tosImageView.isSelected()) {
                    tosImageView.setSelected(false);
                } else {
                    tosImageView.setSelected(true);
                }
                renderTosImageViewState();
            }
        });

        // Restores the tick from the bundle on view creation; nothing happens when the bundle is
        // null.
        updateFragmentFromBundle();

        // since no data request, mark as done
        clearBusy();
    }

    /* ------------------------------------------------------------------------
       Action Helpers  - internal implementation of supporting functions
     ------------------------------------------------------------------------ */
    private void renderTosImageViewState()
    {
        // The on drawable means agreed and the off drawable means not agreed.
        int resourceId = tosImageView.isSelected() ? R.drawable.toggle_button_filter_on :  R.drawable.toggle_button_filter_off;
        tosImageView.setImageResource(resourceId);
    }

    private class TosWebViewOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Both links open the same raw terms-of-service resource in a web view dialog.
            WebViewDialog.createWebViewDialog(getActivity(), false, R.raw.onboarding_terms_of_service);
        }
    }

    private void signTOS() {
        // These placeholders are sent when the profile query returns no row or throws.
        String first = "undefinedFirstName";
        String last = "undefinedLastName";

        setBusy();
        // get first and last names
        Cursor c = null;
        try {
            // Only the first row of the site profile is read.
            c = getActivity().getContentResolver().query(AccountProvider.SiteProfile.CONTENT_URI, null, null, null, null);
            if (c.moveToFirst()) {
                first = c.getString(c.getColumnIndex("first"));
                last = c.getString(c.getColumnIndex("last"));
            } else {
                Log.e(TAG, "failed to get existing first and last names");
            }
        } catch (RuntimeException rte) {
            // A runtime failure is logged and the request still goes out, using the placeholder
            // names.
            Log.e(TAG, "failed to get existing first and last names", rte);
        } finally {
            if (c != null) {
                // The cursor is closed in finally whether the read succeeded, found no row or
                // threw.
                c.close();
            }
        }

        // get the first and last and build the name
        SetTosRequest tosReq = new SetTosRequest(getResources().getInteger(R.integer.tos_type),
                                                 getResources().getString(R.string.tos_version),
                                                 true,
                                                 getResources().getString(R.string.tos_partnerName),
                                                 first + " " + last,
                                                 true, true, true, true, true, true, true, true);

        // call tos and log if appropriate
        tosReq.post(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse apiResponse, Exception e) {
                // On success busy is kept set, because the chain continues with getSystemName.
                if (e == null) {
                    Log.d(TAG, "termsAndConditions succeeded");

                    // now get the system name and use it to register
                    getSystemName();
                }
                else {
                    Log.e(TAG, "termsAndConditions failed", e);
                    // Busy is cleared before reporting so that the failed chain does not leave the
                    // step blocked.
                    clearBusy();
                    notifyApiError(bundle, e);
                }
            }
        });

    }

    private void getSystemName() {
        new GetSystemNameRequest().post(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse apiResponse, Exception e) {
                if (e == null) {
                    // No exception and no response is still treated as a failure, reported with a
                    // message string.
                    if (apiResponse == null) {
                        clearBusy();
                        notifyApiError(bundle, "no response to GetSystemNameRequest");
                    }
                    else {
                        GetSystemNameResponse snr = (GetSystemNameResponse) apiResponse.getDeserializedResult();
                        // A null result or a null name ends the chain as an error instead of
                        // registering without a username.
                        if (snr == null || snr.getSystemName() == null) {
                            clearBusy();
                            notifyApiError(bundle, "failed to get system name");
                        }
                        else {
                            // Busy stays set until the registration callback finishes.
                            register(snr.getSystemName());
                        }
                    }
                }
                else {
                    clearBusy();
                    notifyApiError(bundle, e);
                }
            }
        });
    }

    private void register(String systemName) {
        // The listener is held weakly; if it is gone, no registration request is posted.
        OnboardingFragmentListener listener = listenerWeakReference.get();
        if (listener != null) {
            Map<String, String> info = listener.getRegistrationInfo();
            // Sets "username" in the listener's map to the fetched system name before that map is
            // posted.
            info.put("username", systemName);

            new RegisterRequest(info).post(new ApiRequest.ApiResponseListener() {
                @Override
                public void onComplete(ApiResponse apiResponse, Exception e) {
                    // Busy is cleared here for both outcomes, which ends the chain begun in
                    // signTOS.
                    clearBusy();

                    if (e == null) {
                        Log.d(TAG, "Registration Succeeded");
                        notifySuccess(bundle);
                    } else {
                        Log.e(TAG, "Registration Failed", e);
                        notifyApiError(bundle, e);
                    }
                }
            });
        }
    }
}
