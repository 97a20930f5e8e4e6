package com.pelrevel.phone.fragments.Onboarding;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiRequest;
import com.pelrevel.phone.api.GetSiteProfileRequest;
import com.pelrevel.phone.api.SetSecondaryMonitoringContact;
import com.pelrevel.phone.api.responses.ApiResponse;
import com.pelrevel.phone.api.responses.GetSiteProfileResponse;
import com.pelrevel.phone.models.helpers.PhoneTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Step that edits the secondary emergency contact: first name, last name and phone, with no email.
 * Values go into this fragment's own bundle under PrimaryEmergencyContactFragment's key names.
 */
public class SecondaryEmergencyContactFragment extends OnboardingFragment {

    private static final String TAG = PrimaryEmergencyContactFragment.class.getCanonicalName();

    /**
     * Responsible for phone input field formatting
     */
    protected PhoneTextWatcher phoneWatcher = new PhoneTextWatcher();

    /**
     * Fragment view fields
     */
    private EditText firstNameView;
    private EditText lastNameView;
    private EditText phoneView;

    /**
     * Creates the UI for the step
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Runs before setupView so that a restored bundle decides below whether the profile is
        // fetched.
        restoreInstanceState(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_onboarding_secondary_emergency_contact, container, false);
        setupView(view);

        return view;
    }

    /**
     * Initializes the UI elements for this fragment so they can be accessed
     * after the view is created
     *
     * @param view
     *      The fragment view
     */
    private void setupView(View view) {

        // Other UI elements are initialized here
        firstNameView = (EditText) view.findViewById(R.id.first_name);
        lastNameView = (EditText) view.findViewById(R.id.last_name);
        phoneView = (EditText) view.findViewById(R.id.phone);

        // Pass the parent my phone edit view for text formatting
        phoneWatcher.setParentEditText(phoneView);
        phoneView.addTextChangedListener(phoneWatcher);

        // The profile is fetched only when the bundle has no first name yet. That is the case for
        // a new instance, but not after a restore or setData.
        if (bundle == null || !bundle.containsKey(PrimaryEmergencyContactFragment.FIRST_NAME_KEY)) {
            getExistingPrimaryEmergencyContact();
        } else {
            updateFragmentFromBundle();

            // No request runs on this path, so not-busy is sent directly.
            clearBusy();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OnboardingFragment.StepCategory getStepCategory() {
        return OnboardingFragment.StepCategory.PROFILE_SETUP;
    }

    @Override
    public void save() {
        updateBundleFromFragment();

        List<String> errorMessages = validateData();

        if (errorMessages.isEmpty()) {
            // Everything is valid. Update the contact.
            updateContact();
        } else {
            // The entered data has errors, send them back
            notifyError(bundle, errorMessages);
        }
    }

    /**
     * Validates that necessary conditions were met. If not, an error message is
     * returned.
     *
     * @return
     *      A list of error messages, empty if there weren't any
     */
    private List<String> validateData() {

        List<String> errorMessages = new ArrayList<>();

        String firstName = bundle.getString(PrimaryEmergencyContactFragment.FIRST_NAME_KEY, EMPTY_STRING).trim();
        if (firstName.isEmpty()) {
            errorMessages.add(getString(R.string.onboarding_emergency_first_name_required));
        }

        String lastName = bundle.getString(PrimaryEmergencyContactFragment.LAST_NAME_KEY, EMPTY_STRING).trim();
        if (lastName.isEmpty()) {
            errorMessages.add(getString(R.string.onboarding_emergency_last_name_required));
        }

        String phone = bundle.getString(PrimaryEmergencyContactFragment.PHONE_KEY, EMPTY_STRING).trim();
        if (phone.isEmpty()) {
            errorMessages.add(getString(R.string.onboarding_emergency_phone_required));
        }
        // Validity comes from the watcher's state on the phone view, not from the bundle string.
        // It is checked independently of the empty test above.
        if (!phoneWatcher.isValid()) {
            errorMessages.add(getString(R.string.invalid_phone));
        }

        return errorMessages;
    }

    /**
     * Sends the bundle values as typed. The trimming in validateData applies only to the checks.
     */
    private void updateContact() {

        setBusy();
        // Update the secondary emergency contact information
        SetSecondaryMonitoringContact setSecondaryMonitoringContact = new SetSecondaryMonitoringContact(bundle.getString(PrimaryEmergencyContactFragment.FIRST_NAME_KEY, EMPTY_STRING),
                                                                                               bundle.getString(PrimaryEmergencyContactFragment.LAST_NAME_KEY, EMPTY_STRING),
                                                                                               bundle.getString(PrimaryEmergencyContactFragment.PHONE_KEY, EMPTY_STRING));
        setSecondaryMonitoringContact.post(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse response, Exception e) {
                // The callback can come after detach. Returning here also skips clearBusy and the
                // step result notification.
                if ( ! isAdded() ) {
                    // If the fragment isn't added, we won't be able to do anything with this (or the fragment is in the process of being destroyed)
                    return;
                }

                clearBusy();

                if (e == null) {
                    notifySuccess(bundle);
                } else {
                    notifyApiError(bundle, e);
                }
            }
        });

    }

    /**
     * Sets the bundle values based on user-entered values in the fragment UI
     * elements.
     */
    @Override
    public void updateBundleFromFragment () {
        if (bundle != null && firstNameView != null) {
            bundle.putString(PrimaryEmergencyContactFragment.FIRST_NAME_KEY, firstNameView.getText().toString());
            bundle.putString(PrimaryEmergencyContactFragment.LAST_NAME_KEY, lastNameView.getText().toString());
            bundle.putString(PrimaryEmergencyContactFragment.PHONE_KEY, phoneView.getText().toString());
        }
    }

    /**
     * Configure the UI elements on the Fragment with values from the bundle.
     */
    @Override
    public void updateFragmentFromBundle() {
        if (bundle != null && firstNameView != null) {
            firstNameView.setText(bundle.getString(PrimaryEmergencyContactFragment.FIRST_NAME_KEY, EMPTY_STRING));
            lastNameView.setText(bundle.getString(PrimaryEmergencyContactFragment.LAST_NAME_KEY, EMPTY_STRING));
            phoneView.setText(bundle.getString(PrimaryEmergencyContactFragment.PHONE_KEY, EMPTY_STRING));
        }
    }

    /**
     * Fills the form from the site profile's secondary contact fields.
     */
    private void getExistingPrimaryEmergencyContact() {
        setBusy();

        new GetSiteProfileRequest().get(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse apiResponse, Exception e) {
                if ( ! isAdded() ) {
                    // If the fragment isn't added, we won't be able to do anything with this (or the fragment is in the process of being destroyed)
                    return;
                }

                clearBusy();

                // Null covers a transport error, a null response, a failed or mistyped
                // deserialization and a null result. The form is then left as it is.
                GetSiteProfileResponse.SiteProfileInfo siteProfileInfo = deserializeSiteProfileInfo(apiResponse, e);
                if (siteProfileInfo == null) {
                    Log.e(TAG, "failed to get site profile");
                } else {
                    Bundle bundle = new Bundle();

                    bundle.putString(PrimaryEmergencyContactFragment.FIRST_NAME_KEY, siteProfileInfo.getSecondaryFirst());
                    bundle.putString(PrimaryEmergencyContactFragment.LAST_NAME_KEY, siteProfileInfo.getSecondaryLast());
                    bundle.putString(PrimaryEmergencyContactFragment.PHONE_KEY, siteProfileInfo.getSecondaryPhone());

                    // Replaces the whole bundle and fills the views, and null fields display as
                    // empty text. FIRST_NAME_KEY is now present, so recreation does not fetch
                    // again.
                    setData(bundle);
                }
            }

            private GetSiteProfileResponse.SiteProfileInfo deserializeSiteProfileInfo(ApiResponse apiResponse, Exception e) {
                GetSiteProfileResponse.SiteProfileInfo siteProfileInfo = null;
                if (e != null) {
                    Log.e(TAG, "Failed to get Site Profile", e);
                } else {
                    if (apiResponse == null) {
                        Log.e(TAG, "GetSiteProfile api response is null, but no exception reported");
                    } else {
                        GetSiteProfileResponse getSiteProfileResponse;
                        try {
                            // The cast is inside the try, so a result of another type counts as a
                            // deserialization failure.
                            getSiteProfileResponse = (GetSiteProfileResponse) apiResponse.getDeserializedResult();
                        } catch (Exception ex) {
                            Log.e(TAG, "Failed to deserialize GetSiteProfileResponse", ex);
                            return siteProfileInfo;
                        }
                        if (getSiteProfileResponse == null) {
                            Log.e(TAG, "GetSiteProfileResponse is null");
                        } else {
                            siteProfileInfo = getSiteProfileResponse.getSiteProfileInfo();
                        }
                    }
                }
                return siteProfileInfo;
            }
        });
    }

    @Override
    public void hideSoftKeyboard() {
        // The keyboard is hidden through the window token of the first-name field.
        hideSoftwareKeyboardUsingEditField(firstNameView);
    }
}
