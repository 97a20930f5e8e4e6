/*
 * Collects the resident type and the numbers of adults and children for a profile step, keeping
 * them in the bundle under keys defined in HomeAndFamilyFragment. If the bundle has no resident
 * type yet, existing values are fetched through the application's ApiServiceHelper with a
 * registered listener. The listener fills the bundle, including the square footage, window and
 * door keys this view does not show, and passes it to setData. The listener is unregistered when
 * the result arrives or when the view is destroyed, whichever comes first. save() only validates
 * locally and reports success, so nothing is sent to the server here.
 */
package com.pelrevel.phone.fragments.Onboarding;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.responses.GetOnboardingHomeAndFamilyValuesResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeAndFamilyPeopleFragment extends HomeAndFamilyFragment {
    public static final String TAG = HomeAndFamilyPeopleFragment.class.getCanonicalName();

    private RadioGroup residentGroup;
    private Spinner numberOfAdults;
    private Spinner numberOfChildren;
    private ArrayAdapter<String> adultAdapter;
    private ArrayAdapter<String> childrenAdapter;
    private ApiServiceHelper.ApiListener homeAndFamilyListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        restoreInstanceState(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_onboarding_home_family_people, container, false);
        setupView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // A non-null listener means the fetch is still pending, so it is unregistered to stop its
        // callback from touching a destroyed view, and the busy state it set is cleared.
        if (homeAndFamilyListener != null) {
            PelreVelApplication.getInstance().getApiServiceHelper().unregister(
                    ApiServiceHelper.API_REQUEST_CODE.GET_ONBOARDING_HOME_AND_FAMILY_VALUES_REQUEST.code,
                    homeAndFamilyListener);
            homeAndFamilyListener = null;
            clearBusy();
        }
        super.onDestroyView();
    }

    private void setupView (View view) {
        residentGroup = (RadioGroup) view.findViewById(R.id.resident_group);
        // Writes the chosen type to the bundle as soon as a button is checked, so the bundle must
        // exist when the user taps.
        residentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.option_home_owner:
                        bundle.putInt(KEY_RESIDENT_TYPE, HOME_OWNER);
                        break;
                    case R.id.option_renter:
                        bundle.putInt(KEY_RESIDENT_TYPE, RENTER);
                        break;
                    case R.id.option_business:
                        bundle.putInt(KEY_RESIDENT_TYPE, BUSINESS);
                        break;
                }
            }
        });
        numberOfAdults = (Spinner) view.findViewById(R.id.number_adult);
        numberOfChildren = (Spinner) view.findViewById(R.id.number_home);
        String[] adultsChoices = getResources().getStringArray(R.array.number_of_adults);
        adultAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_textview_smaller, adultsChoices);
        adultAdapter.setDropDownViewResource(R.layout.spinner_textview_smaller);
        numberOfAdults.setAdapter(adultAdapter);
        String[] childrenChoices = getResources().getStringArray(R.array.number_of_children);
        childrenAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_textview_smaller, childrenChoices);
        childrenAdapter.setDropDownViewResource(R.layout.spinner_textview_smaller);
        numberOfChildren.setAdapter(childrenAdapter);

        // Resident type marks the bundle as already filled, whether by an earlier visit or by a
        // completed fetch.
        if (bundle.containsKey(KEY_RESIDENT_TYPE)) {
            updateFragmentFromBundle();
            clearBusy();
        }
        else {
            getExistingHomeAndFamilyData();
        }
    }

    @Override
    public StepCategory getStepCategory() {
        return StepCategory.PROFILE_SETUP;
    }

    @Override
    public void save() {
        updateBundleFromFragment();
        List<String> errorMessages = validateData();
        if (errorMessages.isEmpty()) {
            notifySuccess(bundle);
        }
        else {
            notifyError(bundle, errorMessages);
        }
    }

    @Override
    public void updateBundleFromFragment() {
        if (bundle != null) {
            // getSelectedResidentType maps "nothing checked" to RENTER, so validateData checks the
            // radio group itself rather than this value.
            bundle.putInt(KEY_RESIDENT_TYPE, getSelectedResidentType());
            // Spinner positions are stored, not the displayed text, and position 0 is treated as
            // "not selected" by validateData.
            bundle.putInt(KEY_NUM_OF_ADULTS, numberOfAdults.getSelectedItemPosition());
            bundle.putInt(KEY_NUM_OF_CHILDREN, numberOfChildren.getSelectedItemPosition());
        }
    }

    @Override
    public void updateFragmentFromBundle() {
        if (bundle != null && residentGroup != null) {
            // Defaults to RENTER when the key is missing, and setRadioButtonChecked leaves the
            // group unchanged for any value outside the three codes.
            setRadioButtonChecked(bundle.getInt(KEY_RESIDENT_TYPE, RENTER));
            // For fetched data, the server's adult and child counts are used directly as spinner
            // positions.
            numberOfAdults.setSelection(bundle.getInt(KEY_NUM_OF_ADULTS, 0));
            numberOfChildren.setSelection(bundle.getInt(KEY_NUM_OF_CHILDREN, 0));
        }
    }

    private void setRadioButtonChecked(int type) {
        switch (type) {
            case RENTER:
                residentGroup.check(R.id.option_renter);
                break;
            case HOME_OWNER:
                residentGroup.check(R.id.option_home_owner);
                break;
            case BUSINESS:
                residentGroup.check(R.id.option_business);
                break;
        }
    }

    private int getSelectedResidentType() {
        int id = residentGroup.getCheckedRadioButtonId();
        int type = RENTER;
        switch (id) {
            case R.id.option_home_owner:
                type = HOME_OWNER;
                break;
            case R.id.option_business:
                type = BUSINESS;
                break;
        }
        return type;
    }

    private List<String> validateData() {
        List<String> errorMessages = new ArrayList<>();
        // getCheckedRadioButtonId returns -1 when no button in the group is checked.
        if (residentGroup.getCheckedRadioButtonId() == -1) {
            errorMessages.add(getResources().getString(R.string.onboarding_home_family_error_type_not_selected));
        }
        // These read the positions just copied by updateBundleFromFragment. A spinner left on its
        // first entry, position 0, gives an error, so a user who picks nothing gets up to three
        // messages.
        if (bundle.getInt(KEY_NUM_OF_ADULTS, 0) == 0) {
            errorMessages.add(getResources().getString(R.string.onboarding_home_family_error_num_adults_not_selected));
        }
        if (bundle.getInt(KEY_NUM_OF_CHILDREN, 0) == 0) {
            errorMessages.add(getResources().getString(R.string.onboarding_home_family_error_num_children_not_selected));
        }
        return errorMessages;
    }

    private void getExistingHomeAndFamilyData() {
        ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();
        final int requestCode = ApiServiceHelper.API_REQUEST_CODE.GET_ONBOARDING_HOME_AND_FAMILY_VALUES_REQUEST.code;
        // The listener is kept in a field at registration so onDestroyView can unregister it if
        // the view goes away first.
        apiHelper.register(requestCode, homeAndFamilyListener = new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int resultCode, Serializable result, Exception exception) {
                // Unregisters itself on the first result, so the listener fires once and
                // onDestroyView then finds nothing left to remove.
                apiHelper.unregister(requestCode, this);
                homeAndFamilyListener = null;
                clearBusy();
                GetOnboardingHomeAndFamilyValuesResponse response = deserializeResponse(result, exception);
                if (response != null) {
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    // The ownership status index is stored as a resident-type code, which
                    // setRadioButtonChecked maps to RENTER, HOME_OWNER or BUSINESS.
                    bundle.putInt(KEY_RESIDENT_TYPE, response.getOwnershipStatusIndex());
                    bundle.putInt(KEY_NUM_OF_ADULTS, response.getAdults());
                    bundle.putInt(KEY_NUM_OF_CHILDREN, response.getChildren());
                    // These three values are not shown by this view, but they are kept in the
                    // bundle alongside the others.
                    bundle.putInt(KEY_SQUARE_FOOTAGE, response.getSquareFootageIndex());
                    bundle.putInt(KEY_NUM_OF_WINDOWS, response.getWindows());
                    bundle.putInt(KEY_NUM_OF_DOORS, response.getDoors());
                    setData(bundle);
                }
            }

            private GetOnboardingHomeAndFamilyValuesResponse deserializeResponse(
                    Serializable result, Exception exception) {
                GetOnboardingHomeAndFamilyValuesResponse response = null;
                if (exception != null) {
                    Log.e(TAG, "failed to get existing Onboarding HomeAndFamilyData", exception);
                }
                else if (result == null) {
                    Log.e(TAG, "result is null");
                }
                else {
                    response = (GetOnboardingHomeAndFamilyValuesResponse)result;
                }
                return response;
            }
        });
        // The listener is registered before the request starts, so it is in place before a result
        // can arrive.
        setBusy();
        apiHelper.getOnboardingHomeAndFamilyValues(getActivity());
    }
}
