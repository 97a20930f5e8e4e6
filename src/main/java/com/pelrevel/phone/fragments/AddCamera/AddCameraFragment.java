/*
 * Base class for the steps of the add-camera flow, each a fragment working on one Bundle of
 * collected values under the EXTRA_ keys. The hosting activity must implement AddCameraListener:
 * onAttach casts it and onDetach drops it. The protected helpers forward navigation, progress and
 * result calls to it and do nothing while it is absent. Subclasses describe themselves through the
 * abstract methods: their category, whether they may be skipped, whether input is valid and
 * whether an API call is needed. loadData hands a bundle in and saveData hands the same object
 * back.
 */
package com.pelrevel.phone.fragments.AddCamera;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.models.Camera;

import java.util.ArrayList;
import java.util.List;

public abstract class AddCameraFragment extends Fragment {

    public static final String TAG = AddCameraFragment.class.getCanonicalName();

    public static final int CONNECTION_TYPE_WPS = 1;
    public static final int CONNECTION_TYPE_WIFI = 2;
    public static final int CONNECTION_TYPE_ETHERNET = 3;

    public static final String EXTRA_CAMERA_MAC = "CameraMac";
    public static final String EXTRA_WIFI_PASSWORD = "WifiPassword";
    public static final String EXTRA_WIFI_SSID = "WifiSsid";
    public static final String EXTRA_WIFI_SECURITY_CODE = "WifiSecurityCode";
    public static final String EXTRA_WIFI_SECURITY = "WifiSecurity";
    public static final String EXTRA_CAMERA_NAME = "CameraName";
    public static final String EXTRA_CAMERA_ID = "CameraId";
    public static final String EXTRA_NEW_CAMERA = "NewCamera";
    public static final String EXTRA_CONNECTION_TYPE = "ConnectionType";
    public static final String EXTRA_LAST_SUCCESSFUL_CONFIG_CONNECTION_TYPE = "ExtraLastSuccessfulCameraConfig";

    public static enum StepCategory {
        SETUP_CAMERA,
        POSITION_CAMERA,
        VERIFY_CAMERA,
    }

    protected ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();
    /**
     * Static, so one handler is shared by every add-camera fragment instance; it binds to the
     * looper of the thread that first loads this class.
     */
    protected static Handler handler = new Handler();

    /**
     * Null until loadData is called; getCameraId, getCamera, setCamera and any subclass code
     * reading it need loadData first.
     */
    protected Bundle bundle;

    public abstract StepCategory getStepCategory();

    public abstract boolean shouldSkip();

    public abstract boolean validateInput();

    public abstract boolean apiCallRequired();

    public abstract void doApiCall();

    public interface AddCameraListener {
        public void setNavNextVisibility(boolean visible);
        public void setNavPrevVisibility(boolean visible);

        public void jumpTo(Bundle bundle,
                           Class<? extends AddCameraFragment> cls);
        public void jumpTo(Intent intent);

        public void displayProgress(String header, String description);
        public void dismissProgress();

        public void notifySuccess();
        public void notifyFailure();

        public void notifyError(List<String> errorMessages);
    }

    private AddCameraListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement AddCameraListener fails at attach time with a message
        // naming the activity, rather than later at the first callback.
        try {
            listener = (AddCameraListener) getActivity();
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString() + " must implement AddCameraListener");
        }
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending callback and message; because the handler is static,
        // this also clears work posted by other add-camera fragments.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    protected AddCameraListener getAddCameraListener() {
        return listener;
    }

    protected void showNext() {
        if (listener != null) listener.setNavNextVisibility(true);
    }

    protected void showPrev() {
        if (listener != null) listener.setNavPrevVisibility(true);
    }

    protected void hideNext() {
        if (listener != null) listener.setNavNextVisibility(false);
    }

    protected void hidePrev() {
        if (listener != null) listener.setNavPrevVisibility(false);
    }

    protected void jumpTo(Bundle bundle, Class cls) {
        if (listener != null) listener.jumpTo(bundle, cls);
    }

    protected void jumpTo(Intent deepLinkIntent) {
        if (listener != null) listener.jumpTo(deepLinkIntent);
    }

    protected void showProgress(String header, String description) {
        if (listener != null) listener.displayProgress(header, description);
    }

    protected void hideProgress() {
        if (listener != null) listener.dismissProgress();
    }

    protected void notifySuccess() {
        if (listener != null) listener.notifySuccess();
    }

    protected void notifyFailedAndGoBack() {
        if (listener != null) listener.notifyFailure();
    }

    /**
     * Unlike the helpers above, both showErrorMessage variants call listener without a null check,
     * so they need the fragment to be attached.
     */
    protected void showErrorMessage(List<String> errorMessages) {
        listener.notifyError(errorMessages);
    }

    protected void showErrorMessage(String errorMessage) {
        List<String> errorMessageList = new ArrayList<String>(1);
        errorMessageList.add(errorMessage);
        listener.notifyError(errorMessageList);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    /**
     * Returns the same Bundle object, not a copy, so later changes made through this fragment show
     * up for whoever holds it.
     */
    public Bundle saveData() {
        return bundle;
    }

    public void loadData(Bundle loadBundle) {
        bundle = loadBundle;
    }

    public int getCameraId() {
        // Yields -1 when no camera id has been stored.
        return bundle.getInt(EXTRA_CAMERA_ID, -1);
    }

    public Camera getCamera(){
        return bundle.getParcelable(EXTRA_NEW_CAMERA);
    }

    public void setCamera(Camera camera){
        bundle.putParcelable(EXTRA_NEW_CAMERA, camera);
    }

}
