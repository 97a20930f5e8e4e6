/*
 * Handles the county, township and cross street step of onboarding and, on save, sends the whole
 * monitoring address to the server. With no saved county, it chains two reads: the site profile
 * supplies county and township, and the agency contact list supplies the cross street; each result
 * goes into a bundle passed to setData. save validates county and cross street, then chains two
 * writes. SetMonitoringAddress combines the address saved by the MONITORING_ADDRESS_CSZ step with
 * this step's county and township, and only after it succeeds does SetCrossStreetRequest send the
 * cross street. Busy is set before each chain and cleared in its callbacks, and results are
 * reported through the base class.
 */
package com.pelrevel.phone.fragments.Onboarding;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.OnboardingActivity;
import com.pelrevel.phone.api.ApiRequest;
import com.pelrevel.phone.api.GetAgencyContactListRequest;
import com.pelrevel.phone.api.GetSiteProfileRequest;
import com.pelrevel.phone.api.SetCrossStreetRequest;
import com.pelrevel.phone.api.SetMonitoringAddress;
import com.pelrevel.phone.api.responses.ApiResponse;
import com.pelrevel.phone.api.responses.GetSiteProfileResponse;
import com.pelrevel.phone.api.responses.agency.GetAgencyContactListResponse;
import com.pelrevel.phone.utils.OnboardingController;

import java.util.ArrayList;
import java.util.List;

public class MonitoringAddressIntersectionFragment extends OnboardingFragment {
    private static final String TAG = MonitoringAddressIntersectionFragment.class.getCanonicalName();

    private EditText county;
    private EditText township;
    private EditText crossStreet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        restoreInstanceState(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_onboarding_monitoring_address_intersection, container, false);
        setupView(view);
        return view;
    }

    private void setupView(View view) {
        county = (EditText) view.findViewById(R.id.county);
        township = (EditText) view.findViewById(R.id.township);
        crossStreet = (EditText) view.findViewById(R.id.cross_street);

        // A stored county means the step was filled before, so the saved values are shown instead
        // of the server's.
        if (bundle.containsKey("county")) {
            updateFragmentFromBundle();
            clearBusy();
        } else {
            getExistingMonitoringAddress();
        }
    }

    @Override
    public StepCategory getStepCategory() {
        return StepCategory.PROFILE_SETUP;
    }

    @Override
    public void save() {
        // The field is replaced with a new Bundle, so it holds only the three values written next,
        // and those are what validation and both requests read.
        bundle = new Bundle();

        saveToBundle(bundle, county.getText(), township.getText(), crossStreet.getText());

        List<String> errorMessages = validateData();
        if (errorMessages.isEmpty()) {
            updateMonitoringAddress();
        } else {
            notifyError(bundle, errorMessages);
        }
    }

    /**
     * Null text is stored as a null string, which getString with a default later reads back as an
     * empty string.
     */
    private void saveToBundle(Bundle bundle, CharSequence county, CharSequence township, CharSequence crossStreet) {
        if (bundle != null) {
            bundle.putString("county", (county != null) ? county.toString(): null);
            bundle.putString("township", (township != null) ? township.toString() : null);
            bundle.putString("cross_street", (crossStreet != null) ? crossStreet.toString() : null);
        }
    }
    /**
     * Writes only cross_street and leaves any other keys in the bundle as they are.
     */
    private void saveToBundle(Bundle bundle, CharSequence crossStreet) {
        if (bundle != null) {
            bundle.putString("cross_street", (crossStreet != null) ? crossStreet.toString() : null);
        }
    }

    /**
     * Township may be left blank; county and cross_street may not.
     */
    private List<String> validateData() {
        List<String> errorMessages = new ArrayList<>();

        errorMessages = checkForEmpty("county", R.string.onboarding_step_monitoring_address_intersection_county_label, errorMessages);
        errorMessages = checkForEmpty("cross_street", R.string.onboarding_step_monitoring_address_intersection_cross_street_label, errorMessages);

        return errorMessages;
    }

    /**
     * A missing, null or whitespace-only value adds the label followed by the isRequired text to
     * the list, which is changed in place and returned.
     */
    private List<String> checkForEmpty(String key, int keyResourceId, List<String> errorMessages) {
        String keyValue = bundle.getString(key, "");
        if (keyValue.trim().isEmpty()) {
            errorMessages.add(getResources().getString(keyResourceId) + " " + getResources().getString(R.string.isRequired));
        }
        return errorMessages;
    }

    @Override
    public void updateBundleFromFragment() {
        // county is null until setupView runs, in which case nothing is written.
        if (county != null) {
            saveToBundle(bundle, county.getText(), township.getText(), crossStreet.getText());
        }
    }

    @Override
    public void updateFragmentFromBundle() {
        // Missing keys show as empty text.
        if (bundle != null) {
            if(county != null) {
                county.setText(bundle.getString("county", ""));
            }
            if(township != null) {
                township.setText(bundle.getString("township", ""));
            }
            if(crossStreet != null) {
                crossStreet.setText(bundle.getString("cross_street", ""));
            }
        }
    }

    private void getExistingMonitoringAddress() {
        setBusy();
        new GetSiteProfileRequest().get(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse response, Exception exception) {
                // Busy is cleared before parsing, and getExistingCrossStreet sets it again for the
                // second request.
                clearBusy();

                GetSiteProfileResponse.SiteProfileInfo profileInfo = deserializeSiteProfileInfo(response, exception);
                if (profileInfo == null) {
                    Log.e(TAG, "failed to get existing monitoring CSZ address");
                } else {
                    Bundle bundle = new Bundle();
                    // cross_street is stored as null here; the next request fills it in.
                    saveToBundle(bundle, profileInfo.getCounty(), profileInfo.getTownship(), null);
                    setData(bundle);

                    // Runs only after the profile is read, so a failed first request also skips
                    // the cross street.
                    getExistingCrossStreet();
                }
            }

            // Returns null on a reported exception, a null response, a failed deserialization or a
            // null typed result, logging each case, so the caller checks a single value.
            private GetSiteProfileResponse.SiteProfileInfo deserializeSiteProfileInfo(ApiResponse apiResponse, Exception exception) {
                GetSiteProfileResponse.SiteProfileInfo siteProfileInfo = null;

                if (exception != null) {
                    Log.e(TAG, "failed to get site profile", exception);
                }
                else if (apiResponse == null) {
                    Log.e(TAG, "api response is null, but no exception reported");
                }
                else {
                    GetSiteProfileResponse siteProfileResponse;

                    try {
                        siteProfileResponse = (GetSiteProfileResponse) apiResponse.getDeserializedResult();
                    } catch (Exception e) {
                        Log.e(TAG, "failed to deserialize GetSiteProfileResponse", e);
                        return siteProfileInfo; // null
                    }

                    if (siteProfileResponse == null) {
                        Log.e(TAG, "GetSiteProfileResponse is null");
                    }
                    else {
                        siteProfileInfo = siteProfileResponse.getSiteProfileInfo();
                    }
                }

                return siteProfileInfo;
            }
        });
    }

    private void getExistingCrossStreet() {
        setBusy();
        new GetAgencyContactListRequest().get(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse response, Exception exception) {
                clearBusy();

                String existingCrossStreet = deserializeCrossStreet(response, exception);
                if (existingCrossStreet == null) {
                    Log.e(TAG, "failed to get existing monitoring CSZ address", exception);
                } else {
                    // The two-argument overload adds the cross street to the fragment's bundle
                    // field without removing other keys.
                    saveToBundle(bundle, existingCrossStreet);
                    setData(bundle);
                }
            }

            // Same null-on-any-failure pattern as deserializeSiteProfileInfo, applied to the
            // contact list response.
            private String deserializeCrossStreet(ApiResponse apiResponse, Exception exception) {
                String crossStreet = null;

                if (exception != null) {
                    Log.e(TAG, "failed to get existing monitoring CSZ address", exception);
                }
                else if (apiResponse == null) {
                    Log.e(TAG, "GetAgencyContactListRequest - api response is null, but no exception reported");
                }
                else {
                    GetAgencyContactListResponse contactListResponse;

                    try {
                        contactListResponse = (GetAgencyContactListResponse) apiResponse.getDeserializedResult();
                    } catch (Exception e) {
                        Log.e(TAG, "failed to deserialize GetAgencyContactListResponse", e);
                        return crossStreet; // null
                    }

                    if (contactListResponse == null) {
                        Log.e(TAG, "GetAgencyContactListResponse is null");
                    }
                    else {
                        crossStreet = contactListResponse.getCrossStreet();
                    }
                }

                return crossStreet;
            }
        });
    }

    private void updateMonitoringAddress() {
        setBusy();

        // The host is cast to OnboardingActivity, and the CSZ step's bundle is read through
        // MonitoringCSZData, so missing values become empty strings.
        Bundle monitoringCSZBundle = ((OnboardingActivity) getActivity()).getStepBundle(OnboardingController.OnboardingStep.MONITORING_ADDRESS_CSZ);
        MonitoringAddressCSZFragment.MonitoringCSZData monitoringCSZData = MonitoringAddressCSZFragment.MonitoringCSZData.renderFromBundle(monitoringCSZBundle);
        // The state index is turned back into its name by indexing us_states, the reverse of the
        // lookup in MonitoringAddressCSZFragment; for example, index 2 sends the third entry.
        new SetMonitoringAddress(monitoringCSZData.addressLine1, monitoringCSZData.addressLine2, monitoringCSZData.city,
                getResources().getStringArray(R.array.us_states)[monitoringCSZData.state],
                monitoringCSZData.zip, bundle.getString("county", ""),
                bundle.getString("township", "")).post(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse response, Exception exception) {
                // A request error or a fragment that is no longer added takes the failure path; on
                // success busy stays set, because updateCrossStreet clears it.
                if(exception != null || !isAdded()) {
                    clearBusy();
                    Log.e(TAG, "updateMonitoringAddress failed", exception);
                    notifyApiError(bundle, exception);
                } else {
                    Log.d(TAG, "updateMonitoringAddress succeeded");
                    updateCrossStreet();
                }
            }
        });
    }

    private void updateCrossStreet() {
        // Runs only after the address post succeeds, so the cross street is never sent on its own.
        new SetCrossStreetRequest(bundle.getString("cross_street", "")).post(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse response, Exception exception) {
                // Busy set in updateMonitoringAddress is cleared here, before either result is
                // reported.
                clearBusy();
                if(exception == null) {
                    Log.d(TAG, "updateCrossStreet succeeded");
                    notifySuccess(bundle);
                } else {
                    Log.e(TAG, "updateCrossStreet failed", exception);
                    notifyApiError(bundle, exception);

                }
            }
        });
    }

    @Override
    public void hideSoftKeyboard() {
        // county is the field passed for hiding the keyboard.
        hideSoftwareKeyboardUsingEditField(county);
    }
}
