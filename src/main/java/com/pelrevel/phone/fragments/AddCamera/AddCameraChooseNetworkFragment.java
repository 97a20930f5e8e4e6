/*
 * Lets the user pick a WiFi network the camera can see and enter its password, then saves those
 * settings to the camera and tests its WLAN link. onCreateView clears earlier WiFi keys from the
 * inherited bundle and starts a site-survey request, which is delayed on first show; the result
 * fills the spinner adapter. Spinner selection and the password watcher write into the bundle, and
 * canProceed decides whether Next is shown. doApiCall stores the settings through cameraProvider
 * and setCamera, then after a delay runs runTestCameraWlan, which ends in an error message or
 * notifySuccess. Each API listener unregisters itself on its first callback.
 */
package com.pelrevel.phone.fragments.AddCamera;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.adapters.AddCameraChooseNetworkAdapter;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.responses.RefreshSiteSurveyResponse;
import com.pelrevel.phone.api.responses.TestWLanResponse;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.views.DTVCheckBox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AddCameraChooseNetworkFragment extends AddCameraFragment {
    public static final String TAG = AddCameraChooseNetworkFragment.class.getCanonicalName();

    /**
     * Set by the inject call in the constructor, so it is available before any lifecycle callback.
     */
    @Inject protected CameraProvider cameraProvider;
    private Spinner networkListSpinner;
    private EditText passwordET;
    /**
     * Holds the latest survey list from processApiResult; it is null when the last request failed
     * or returned no result.
     */
    private List<RefreshSiteSurveyResponse.SiteSurveyData> siteSurveyDataList;
    private Button retryBtn;
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Every keystroke is stored and Next is re-evaluated; for example, typing the eighth
            // character of a password shows Next once an SSID is in the bundle.
            bundle.putString("WifiPassword", charSequence.toString());
            if (canProceed()) {
                showNext();
            } else {
                hideNext();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {}
    };

    private AddCameraChooseNetworkAdapter adapter;

    public AddCameraChooseNetworkFragment() {
        super();
        // Fills cameraProvider through the application graph as soon as the fragment object
        // exists.
        PelreVelApplication.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_camera_choose_network, container, false);

        setupViews(root);
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the background hides the keyboard; returning false leaves the touch for
                // normal handling.
                if (!view.equals(passwordET)) {
                    ((InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(passwordET.getWindowToken(), 0);
                }
                return false;
            }
        });
        // Remove any preselected WiFi network settings
        bundle.remove("WifiSsid");
        bundle.remove("WifiSecurity");
        bundle.remove("WifiSecurityCode");
        bundle.remove("WifiPassword");

        // With the WiFi keys just removed, canProceed is false, so Next starts hidden.
        hideNext();

        // The first load waits for the configured survey delay, while the retry button passes
        // false and queries at once; getInt gives 0 if CameraId is absent.
        requestNetworkList(bundle.getInt("CameraId"), true);

        return root;
    }

    private void setupViews(View root) {
        retryBtn = (Button) root.findViewById(R.id.btn_retry);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays hidden while a request runs and reappears when the response
                // arrives.
                retryBtn.setVisibility(View.GONE);
                requestNetworkList(bundle.getInt("CameraId"), false);
            }
        });
        networkListSpinner = (Spinner) root.findViewById(R.id.spinner_network);
        adapter = new AddCameraChooseNetworkAdapter(getActivity());
        networkListSpinner.setAdapter(adapter);

        passwordET = (EditText) root.findViewById(R.id.edittext_password);

        DTVCheckBox showPasswordCB = (DTVCheckBox) root.findViewById(R.id.checkbox_showPassword);
        showPasswordCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unchecked masks the password and checked shows it as plain text; both keep the
                // no-suggestions flag.
                if (!isChecked) {
                    passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                } else {
                    passwordET.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                }
            }
        });

        networkListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Copies the chosen network into the bundle; for example, security "WPA2-PSK"
                // stores WifiSecurityCode 2.
                RefreshSiteSurveyResponse.SiteSurveyData ssid = (RefreshSiteSurveyResponse.SiteSurveyData) adapter.getItem(position);
                bundle.putString("WifiSsid", String.valueOf(ssid.getSsid()));
                bundle.putString("WifiSecurity", String.valueOf(ssid.getSecurity()));
                bundle.putInt("WifiSecurityCode", getSecurityType(ssid.getSecurity()));
                // Only the keys are logged; the bundle may hold the WiFi password
                Log.e(TAG, bundle.keySet().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        passwordET.setText(bundle.getString("WifiPassword", ""));
        passwordET.addTextChangedListener(passwordWatcher);
    }

    /**
     * Maps the security text to a code by substring, checking WPA first: "WPA/WEP" gives 2, "WEP"
     * gives 1, and null, "OPEN" or lower-case "wpa" give 0.
     */
    private int getSecurityType(final String security) {
        int type = 0;
        if (security != null && security.contains("WPA")) {
            type = 2;
        } else if (security != null && security.contains("WEP")) {
            type = 1;
        }
        return type;
    }

    /**
     * Needs a password of at least eight characters and a WifiSsid key; "1234567" fails and
     * "12345678" passes, and a missing password reads as empty.
     */
    public boolean canProceed() {
        final String password = bundle.getString("WifiPassword", "");
        return (password.length() > 7 && bundle.containsKey("WifiSsid"));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Removes the watcher, so later text changes stop writing into the bundle.
        passwordET.removeTextChangedListener(passwordWatcher);
        super.onDestroyView();
    }

    /**
     * Check if we should skip this step.  This is used by extending fragments to indicate they should be
     * skipped as they don't apply to the current scenario.
     *
     * @return True if the fragment should be skipped.
     */
    @Override
    public boolean shouldSkip() {
        // The step is shown only for ConnectionType 2; a missing key reads as 0, so the step is
        // skipped.
        return (bundle.getInt("ConnectionType") != 2);
    }

    @Override
    public void doApiCall() {
        // The listener is registered before setCamera starts the request it waits for.
        final int cameraId = bundle.getInt("CameraId");
        showProgress(getString(R.string.add_camera_saving_wifi_settings), null);
        apiHelper.register(ApiServiceHelper.API_REQUEST_CODE.SET_CAMERA_CONFIG_REQUEST.code, new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int resultCode, Serializable result, Exception e) {
                // Unregistering first means the listener handles only one completion.
                apiHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.SET_CAMERA_CONFIG_REQUEST.code, this);
                if (e == null && isAdded()) {
                    if (isAdded()) {
                        // Hides the previous-step control once the settings are saved, then
                        // schedules the WLAN test.
                        hidePrev();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runTestCameraWlan();
                            }
                        }, getResources().getInteger(R.integer.add_camera_test_wlan_initial_delay) * 1000L);
                    }
                } else if (isAdded() && e != null) {
                    showErrorMessage(String.valueOf(e.getMessage()));
                }
            }
        });
        // Uses the provider's camera when there is one, otherwise the inherited getCamera; either
        // way the bundle's name, SSID, password and security code overwrite its fields before it
        // is synchronized and sent with setCamera.
        Camera configCamera = cameraProvider.getCamera(cameraId);
        if (configCamera == null) {
            configCamera = getCamera();
        }
        configCamera.setName(bundle.getString("CameraName"));
        configCamera.setSsid(bundle.getString("WifiSsid"));
        configCamera.setWirelessPassword(bundle.getString("WifiPassword"));
        configCamera.setWirelessSecurityType(bundle.getInt("WifiSecurityCode"));
        cameraProvider.synchronizeCamera(configCamera);
        apiHelper.setCamera(getActivity(), cameraId);
    }

    private void runTestCameraWlan() {
        Log.d(TAG, "runTestCameraWlan()");
        showProgress(getString(R.string.add_camera_testing_wifi_settings), null);
        final int cameraId = bundle.getInt("CameraId");
        apiHelper.register(ApiServiceHelper.API_REQUEST_CODE.TEST_CAMERA_WLAN_REQUEST.code, new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int resultCode, Serializable result, Exception e) {
                apiHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.TEST_CAMERA_WLAN_REQUEST.code, this);

                // Nothing is shown if the fragment has detached; otherwise the progress display is
                // hidden before the outcome is shown.
                if (isAdded()) {
                    hideProgress();

                    if (e != null) {
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        showErrorMessage(getString(R.string.add_camera_error_test_wlan_failed));
                    } else {
                        // Could get back a successful response that the Camera isn't connected to WLAN yet
                        TestWLanResponse response = (TestWLanResponse)result;
                        // A null response is treated like success and reaches notifySuccess; only
                        // an explicit unsuccessful response reports a wrong password.
                        if ((response != null) && !response.isSuccess()) {
                            showErrorMessage(getString(R.string.incorrect_wifi_password));
                        } else {
                            notifySuccess();
                        }
                    }
                }
            }
        });
        apiHelper.testCameraWlan(getActivity(), cameraId);
    }

    @Override
    public boolean apiCallRequired() {
        return true;
    }

    @Override
    public boolean validateInput() {
        // Collects every problem before showing any, so a missing SSID and an empty password give
        // two messages in one display; an empty string counts as missing.
        boolean valid = true;

        List<String> errorMessages = new ArrayList<String>();
        if (!bundle.containsKey("WifiSsid") || bundle.getString("WifiSsid", "").length() < 1) {
            errorMessages.add(getString(R.string.add_camera_error_no_wifi_ssid));
        }
        if (!bundle.containsKey("WifiPassword") || bundle.getString("WifiPassword", "").length() < 1) {
            errorMessages.add(getString(R.string.add_camera_error_no_wifi_password));
        }
        if (errorMessages.size() > 0) {
            showErrorMessage(errorMessages);
            valid = false;
        }

        return valid;
    }

    @Override
    public StepCategory getStepCategory() {
        return StepCategory.POSITION_CAMERA;
    }

    private void requestNetworkList(final int cameraId, boolean requiresDelay) {
        // Progress is shown at once, even when the request itself waits for the survey delay.
        showProgress(getString(R.string.add_camera_progress_retrieve_network_list), null);
        if (requiresDelay) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doRefreshSiteSurveyApiCall(cameraId);
                }
            }, getResources().getInteger(R.integer.add_camera_site_survey_initial_delay) * 1000L);
        } else {
            doRefreshSiteSurveyApiCall(cameraId);
        }
    }

    private void doRefreshSiteSurveyApiCall(final int cameraId) {
        final int requestCode = ApiServiceHelper.API_REQUEST_CODE.REFRESH_SITE_SURVEY_REQUEST.code;
        apiHelper.register(requestCode, new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int resultCode, Serializable result, Exception e) {
                // Unregisters first so only one response is handled; views are touched only while
                // the fragment is attached.
                apiHelper.unregister(requestCode, this);
                if (isAdded()) {
                    hideProgress();

                    // May be null after an error or a null result; it is passed to the adapter as
                    // is.
                    siteSurveyDataList = processApiResult(resultCode, result, e);
                    adapter.setNetworkList(siteSurveyDataList);
                    // Selects the earlier SSID again if it is still listed; on first show that key
                    // was removed, so this only matters on retries after a selection.
                    int position = adapter.getPositionIfExists(bundle.getString("WifiSsid", null));
                    if (position != Spinner.INVALID_POSITION) {
                        networkListSpinner.setSelection(position);
                    }
                    // Opens the spinner's list right away and shows the retry button after every
                    // response, whether or not it succeeded.
                    networkListSpinner.performClick();
                    retryBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        apiHelper.refreshSiteSurvey(getActivity(), cameraId);
    }

    /**
     * Returns the survey list, or null when e is set (the error message and retry button are
     * shown) or when result is null (only logged). The first argument is used only in the log
     * line.
     */
    public List<RefreshSiteSurveyResponse.SiteSurveyData> processApiResult(int requestCode, Serializable result, Exception e) {
        RefreshSiteSurveyResponse response = null;
        if (e != null) {
            showErrorMessage(getString(R.string.add_camera_error_site_survey));
            retryBtn.setVisibility(View.VISIBLE);
        } else {
            if (result == null) {
                Log.e(TAG, String.valueOf(requestCode) + ": result is null without exception");
            } else {
                response = (RefreshSiteSurveyResponse)result;
            }
        }
        return (response != null) ? response.getSiteSurveyData() : null;
    }

    /**
     * Returns the provider set by the constructor's injection.
     */
    public CameraProvider getCameraProvider() {
        return cameraProvider;
    }
}
