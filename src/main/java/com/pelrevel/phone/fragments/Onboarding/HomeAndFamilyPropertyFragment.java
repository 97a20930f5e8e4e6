/*
 * Collects the property step of onboarding from three spinners: square footage, windows and doors.
 * It sends these to the server together with household values that bundle already holds. Spinner
 * positions, not their text, travel through bundle: updateBundleFromFragment writes them,
 * updateFragmentFromBundle restores them, and save runs the write, then validateData, then either
 * the API call or notifyError. The API call registers a one-shot listener on the application's
 * ApiServiceHelper and marks the fragment busy. Once the listener fires, it reports success or
 * failure through the base class.
 */
package com.pelrevel.phone.fragments.Onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeAndFamilyPropertyFragment extends HomeAndFamilyFragment {
    public static final String TAG = HomeAndFamilyPropertyFragment.class.getCanonicalName();

    private Spinner squareFootage;
    private Spinner numberOfWindows;
    private Spinner numberOfDoors;
    /**
     * Each adapter is filled from a string-array resource, so a spinner position is an index into
     * that array.
     */
    private ArrayAdapter<String> sqFtAdapter;
    private ArrayAdapter<String> windowsAdapter;
    private ArrayAdapter<String> doorsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before setupView, whose last step reads bundle to restore the selections.
        restoreInstanceState(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_onboarding_home_family_property, container, false);
        setupView(view);
        return view;
    }

    private void setupView(View view) {
        squareFootage = (Spinner) view.findViewById(R.id.square_footage);
        numberOfWindows = (Spinner) view.findViewById(R.id.number_windows);
        numberOfDoors = (Spinner) view.findViewById(R.id.number_doors);

        // All three spinners use the same small text layout for both the closed view and the
        // drop-down list.
        String[] array = getResources().getStringArray(R.array.square_footage);
        sqFtAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_textview_smaller, array);
        sqFtAdapter.setDropDownViewResource(R.layout.spinner_textview_smaller);
        squareFootage.setAdapter(sqFtAdapter);

        array = getResources().getStringArray(R.array.number_of_windows);
        windowsAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_textview_smaller, array);
        windowsAdapter.setDropDownViewResource(R.layout.spinner_textview_smaller);
        numberOfWindows.setAdapter(windowsAdapter);

        array = getResources().getStringArray(R.array.number_of_doors);
        doorsAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_textview_smaller, array);
        doorsAdapter.setDropDownViewResource(R.layout.spinner_textview_smaller);
        numberOfDoors.setAdapter(doorsAdapter);

        // Called last, once every adapter is set, so setSelection has entries to select.
        updateFragmentFromBundle();
    }

    @Override
    public StepCategory getStepCategory() {
        return StepCategory.PROFILE_SETUP;
    }

    @Override
    public void save() {
        // Copies the current selections into bundle first, since validateData and the API call
        // read from bundle, not from the spinners.
        updateBundleFromFragment();
        List<String> errorMessages = validateData();
        if (errorMessages.isEmpty()) {
            updateHomeAndFamilyData();
        } else {
            notifyError(bundle, errorMessages);
        }
    }

    @Override
    public void updateBundleFromFragment() {
        // With no bundle nothing is stored; square footage goes through getSelectedItemID while
        // windows and doors store the raw position.
        if (bundle != null) {
            bundle.putInt("squareFootage", getSelectedItemID());
            bundle.putInt("numberOfWindows", numberOfWindows.getSelectedItemPosition());
            bundle.putInt("numberOfDoors", numberOfDoors.getSelectedItemPosition());
        }
    }

    @Override
    public void updateFragmentFromBundle() {
        // The squareFootage check skips the restore until setupView has looked up the spinners; a
        // missing key selects position 0.
        if (bundle != null && squareFootage != null) {
            squareFootage.setSelection(bundle.getInt("squareFootage", 0));
            numberOfWindows.setSelection(bundle.getInt("numberOfWindows", 0));
            numberOfDoors.setSelection(bundle.getInt("numberOfDoors", 0));
        }
    }

    private void updateHomeAndFamilyData(){
        ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();
        int requestCode = ApiServiceHelper.API_REQUEST_CODE.SET_ONBOARDING_HOME_AND_FAMILY_VALUES_REQUEST.code;
        // The listener is registered before the request starts and removes itself on its first
        // completion, so one save reports one result.
        apiHelper.register(requestCode, new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int resultCode, Serializable result, Exception e) {
                apiHelper.unregister(requestCode, this);
                clearBusy();
                if (e == null) {
                    notifySuccess(bundle);
                } else {
                    notifyApiError(bundle, e);
                }
            }
        });
        setBusy();
        // residentType, numberOfAdults and numberOfChildren are never written by this class; they
        // are read from bundle as stored, each defaulting to 0.
        apiHelper.setOnboardingHomeAndFamilyValues(getActivity(),
                bundle.getInt("residentType", 0),
                bundle.getInt("numberOfAdults", 0),
                bundle.getInt("numberOfChildren", 0),
                bundle.getInt("squareFootage", 0),
                bundle.getInt("numberOfWindows", 0),
                bundle.getInt("numberOfDoors", 0));
    }

    /**
     * Positions 0 to 5 map to the same number; any other position, such as 7 or -1 for no
     * selection, falls through the switch and gives 0.
     */
    private int getSelectedItemID() {
        int id = 0;
        switch (squareFootage.getSelectedItemPosition()) {
            case 0:
                id = 0;
                break;
            case 1:
                id = 1;
                break;
            case 2:
                id = 2;
                break;
            case 3:
                id = 3;
                break;
            case 4:
                id = 4;
                break;
            case 5:
                id = 5;
                break;
        }
        return id;
    }

    /**
     * Position 0 counts as nothing chosen, so the first entry of the windows and doors arrays
     * fails validation, and both messages can come back together; square footage is not checked.
     */
    private List<String> validateData() {
        int selectedPos;

        List<String> errorMessages = new ArrayList<>();

        selectedPos = bundle.getInt("numberOfWindows", 0);
        if(selectedPos == 0) {
            errorMessages.add(getResources().getString(R.string.onboarding_home_family_property_error_num_windows_not_selected));
        }
        selectedPos = bundle.getInt("numberOfDoors", 0);
        if(selectedPos == 0) {
            errorMessages.add(getResources().getString(R.string.onboarding_home_family_property_error_num_doors_not_selected));
        }

        return errorMessages;
    }
}
