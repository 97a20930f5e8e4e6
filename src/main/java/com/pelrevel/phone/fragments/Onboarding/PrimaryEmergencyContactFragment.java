/*
 * Collects a primary emergency contact (first name, last name, phone and email) as one onboarding
 * step, prefilling the form from the site profile when the bundle holds no entry yet. Field values
 * move between the EditText views and the inherited bundle through updateBundleFromFragment and
 * updateFragmentFromBundle. save copies the views into the bundle, validates it, then posts the
 * contact to the server. Each network call is bracketed by setBusy and clearBusy, and its outcome
 * reaches the hosting activity through the inherited notify methods. The bundle keys declared here
 * are also used by the secondary contact step.
 */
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
import com.pelrevel.phone.api.SetPrimaryMonitoringContact;
import com.pelrevel.phone.api.responses.ApiResponse;
import com.pelrevel.phone.api.responses.GetSiteProfileResponse;
import com.pelrevel.phone.models.helpers.PhoneTextWatcher;
import com.pelrevel.phone.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PrimaryEmergencyContactFragment extends OnboardingFragment {

    private static final String TAG = PrimaryEmergencyContactFragment.class.getCanonicalName();

    /**
     * Hides the inherited constant of the same name, so references inside this class resolve to
     * this field.
     */
    protected static final String EMPTY_STRING = "";

    /**
     * Bundle data keys
     */
    protected final static String FIRST_NAME_KEY = "firstName";
    /**
     * SecondaryEmergencyContactFragment reads and writes its bundle with these same keys, so
     * changing one changes both steps.
     */
    protected final static String LAST_NAME_KEY = "lastName";
    protected final static String PHONE_KEY = "phone";
    protected final static String EMAIL_KEY = "email";

    /**
     * Responsible for phone input field formatting
     */
    protected PhoneTextWatcher phoneWatcher = new PhoneTextWatcher();

    /**
     * Utility class for various text operations
     */
    protected TextUtils textUtils = new TextUtils();

    /**
     * Fragment view fields
     */
    private EditText firstNameView;
    private EditText lastNameView;
    private EditText phoneView;
    private EditText emailView;

    /**
     * Creates the UI for the step
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must run before setupView, because setupView checks the bundle for FIRST_NAME_KEY; a
        // restored bundle therefore skips the profile fetch.
        restoreInstanceState(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_onboarding_primary_emergency_contact, container, false);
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
        emailView = (EditText) view.findViewById(R.id.email);

        // Pass the parent my phone edit view for text formatting
        phoneWatcher.setParentEditText(phoneView);
        // phoneWatcher is one instance reused across view creations; removing it first keeps it
        // registered at most once on this EditText.
        phoneView.removeTextChangedListener(phoneWatcher);
        phoneView.addTextChangedListener(phoneWatcher);

        // The first-name key serves as the marker that the bundle was already filled, whether by
        // restored state, setData or user entry; only when it is absent is the server asked for
        // the current contact.
        if (bundle == null || !bundle.containsKey(FIRST_NAME_KEY)) {
            getExistingPrimaryEmergencyContact();
        } else {
            updateFragmentFromBundle();

            // Pairs with the clearBusy in the fetch callback, so the host gets a not-busy call on
            // the path that makes no request as well.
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
        // validateData reads only the bundle, so the view values must be copied in first or the
        // check would run on stale data.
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
    protected List<String> validateData() {

        List<String> errorMessages = new ArrayList<>();

        // Trimming makes a whitespace-only name count as missing, but updateContact posts the
        // untrimmed values.
        String firstName = bundle.getString(FIRST_NAME_KEY, EMPTY_STRING).trim();
        if (firstName.isEmpty()) {
            errorMessages.add(getString(R.string.onboarding_emergency_first_name_required));
        }

        String lastName = bundle.getString(LAST_NAME_KEY, EMPTY_STRING).trim();
        if (lastName.isEmpty()) {
            errorMessages.add(getString(R.string.onboarding_emergency_last_name_required));
        }

        String phone = bundle.getString(PHONE_KEY, EMPTY_STRING).trim();
        if (phone.isEmpty()) {
            errorMessages.add(getString(R.string.onboarding_emergency_phone_required));
        }
        // Validity comes from the watcher's own state rather than from the bundle string, so this
        // can add a second message for the phone field alongside the required message.
        if (!phoneWatcher.isValid()) {
            errorMessages.add(getString(R.string.invalid_phone));
        }

        String email = bundle.getString(EMAIL_KEY, EMPTY_STRING).trim();
        if (email.isEmpty()) {
            errorMessages.add(getString(R.string.onboarding_emergency_email_required));
        }
        else if (!textUtils.isValidEmail(bundle.getString(EMAIL_KEY, EMPTY_STRING).trim())) {
            errorMessages.add(getString(R.string.invalid_email));
        }

        return errorMessages;
    }

    private void updateContact() {

        // The host stays busy until the callback's clearBusy, which runs on both success and
        // failure.
        setBusy();
        // Update the primary emergency contact information
        SetPrimaryMonitoringContact setPrimaryMonitoringContact = new SetPrimaryMonitoringContact(bundle.getString(FIRST_NAME_KEY, EMPTY_STRING),
                                                                                             bundle.getString(LAST_NAME_KEY, EMPTY_STRING),
                                                                                             bundle.getString(PHONE_KEY, EMPTY_STRING),
                                                                                             bundle.getString(EMAIL_KEY, EMPTY_STRING));
        setPrimaryMonitoringContact.post(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse response, Exception e) {
                clearBusy();

                if (e == null) {
                    // bundle here is the fragment's field, read when the response arrives.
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
        // Before onCreateView the views are null, so calls from getData or onSaveInstanceState at
        // that point leave the bundle unchanged.
        if (bundle != null && firstNameView != null) {
            bundle.putString(FIRST_NAME_KEY, firstNameView.getText().toString());
            bundle.putString(LAST_NAME_KEY, lastNameView.getText().toString());
            bundle.putString(PHONE_KEY, phoneView.getText().toString());
            bundle.putString(EMAIL_KEY, emailView.getText().toString());
        }
    }

    /**
     * Configure the UI elements on the Fragment with values from the bundle.
     */
    @Override
    public void updateFragmentFromBundle() {
        // When setData is called before the views exist, only the bundle is stored; setupView
        // later finds FIRST_NAME_KEY and fills the views from it.
        if (bundle != null && firstNameView != null) {
            firstNameView.setText(bundle.getString(FIRST_NAME_KEY, EMPTY_STRING));
            lastNameView.setText(bundle.getString(LAST_NAME_KEY, EMPTY_STRING));
            phoneView.setText(bundle.getString(PHONE_KEY, EMPTY_STRING));
            emailView.setText(bundle.getString(EMAIL_KEY, EMPTY_STRING));
        }
    }
    /**
     * On success the fetched values go into a fresh bundle, and setData replaces the whole field
     * bundle with it, dropping any other keys it held.
     */
    private void getExistingPrimaryEmergencyContact() {
        setBusy();

        new GetSiteProfileRequest().get(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse response, Exception e) {
                // Returning here also skips clearBusy, so a response that arrives after detachment
                // makes no listener calls.
                if ( ! isAdded() ) {
                    // If the fragment isn't added, we won't be able to do anything with this (or the fragment is in the process of being destroyed)
                    return;
                }

                clearBusy();

                GetSiteProfileResponse.SiteProfileInfo siteProfileInfo = deserializeSiteProfileInfo(response, e);
                // A failed fetch is only logged; the host gets no error callback and the form
                // keeps whatever it showed.
                if (siteProfileInfo == null) {
                    Log.e(TAG, "failed to get site profile", e);
                } else {
                    Bundle bundle = new Bundle();

                    bundle.putString(FIRST_NAME_KEY, siteProfileInfo.getFirst());
                    bundle.putString(LAST_NAME_KEY, siteProfileInfo.getLast());
                    bundle.putString(PHONE_KEY, siteProfileInfo.getPhone());
                    bundle.putString(EMAIL_KEY, siteProfileInfo.getEmail());

                    setData(bundle);
                }
            }

            // Returns null when an exception was reported, the response is null, deserialization
            // throws (a cast to the wrong response type included, since any Exception is caught),
            // or the deserialized result is null; otherwise it returns getSiteProfileInfo, which
            // may itself be null.
            private GetSiteProfileResponse.SiteProfileInfo deserializeSiteProfileInfo(ApiResponse response, Exception e) {
                GetSiteProfileResponse.SiteProfileInfo siteProfileInfo = null;
                if (e != null) {
                    Log.e(TAG, "failed to get site profile", e);
                } else {
                    if (response == null) {
                        Log.e(TAG, "GetSiteProfile - response is null, but no exception reported");
                    } else {
                        GetSiteProfileResponse getSiteProfileResponse;
                        try {
                            getSiteProfileResponse = (GetSiteProfileResponse) response.getDeserializedResult();
                        } catch (Exception ex) {
                            Log.e(TAG, "failed to deserialize GetSiteProfileResponse", ex);
                            return siteProfileInfo;
                        }
                        if (getSiteProfileResponse == null) {
                            Log.d(TAG, "GetSiteProfileResponse is null");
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
        // Any field in this window yields the same window token; the base class calls this from
        // onActivityCreated.
        hideSoftwareKeyboardUsingEditField(firstNameView);
    }
}
