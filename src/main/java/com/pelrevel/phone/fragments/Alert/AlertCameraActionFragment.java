/*
 * Lists every camera in the alert wizard and keeps the camera the alert applies to in the shared
 * AlertConfiguration. startup loads the cameras, the existing alerts and the per-camera alert
 * limit. onCreateView restores the earlier selection and shows a message instead of the list when
 * the trigger does not occur. onItemClick enforces the alert limit, toggles the selection among
 * visible rows and writes it back to the configuration. CameraArrayAdapter draws each row and
 * repaints the selected one after a refresh.
 */
package com.pelrevel.phone.fragments.Alert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.AlertWizardActivity;
import com.pelrevel.phone.models.Alert;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.alerts.AlertConfiguration;
import com.pelrevel.phone.utils.FontManager;

import java.util.ArrayList;
import java.util.List;

public class AlertCameraActionFragment extends AlertFragment implements AdapterView.OnItemClickListener {
    /**
     * Set in onCreate and used by CameraArrayAdapter to inflate rows.
     */
    private LayoutInflater inflater;

    protected LinearLayout selectedLayout;
    /**
     * Index into cameras; -1 means nothing is selected.
     */
    protected int selectedPosition = -1;
    /**
     * Stays 0 until startup reads it from resources.
     */
    protected int maxAlertCount = 0;

    protected List<Camera> cameras = new ArrayList<>();
    protected List<Alert> alerts = new ArrayList<>();
    protected Camera selectedCamera = null; //selectedCamera may still be null

    public AlertCameraActionFragment() { super.init(); }

    public void onCreate(Bundle savedInstanceState) {
        // startup runs before super.onCreate, so the lists and the limit are filled before the
        // base class's onCreate runs.
        startup();
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
    }

    protected void startup() {
        PelreVelApplication lsApp = PelreVelApplication.getInstance();
        maxAlertCount = lsApp.getResources().getInteger(R.integer.max_alert_per_camera);

        navigationController.markStepComplete();
        cameras = cameraProvider.getAllCameras();
        alerts = dataBus.getAllAlertsBasedOnCameras();
    }

    /**
     * Each alert's aux id is parsed as an int, so a non-numeric id throws NumberFormatException.
     * The configuration maps it to a camera id, and matches are counted. For example, alerts
     * mapping to cameras 5, 5 and 7 give a count of 2 for camera 5.
     */
    protected int getAlertCount(int cameraId) {
        int alertCam = 0;
        for (Alert alert : alerts) {
            int id = Integer.parseInt(alert.getAuxId());
            int convertedCamId = navigationController.getConfiguration().retrieveCameraIdFromAuxId(id);
            if (convertedCamId == cameraId) {
                alertCam++;
            }
        }

        return alertCam;
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new CameraArrayAdapter();
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.alert_title_camera_affected);
    }

    @Override
    protected String getGreyButtonText() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The position is resolved before the base view is built, so rows the adapter renders can
        // paint the selection.
        selectedCamera = getSelectedCamera();
        selectedPosition = findSelectedPositionOfCamera(selectedCamera, cameras);
        View rootView = getRootView(inflater, container, savedInstanceState);

        // When the trigger does not occur, a message with a Details link is shown. onItemClick
        // ignores taps while that text is visible.
        if (!navigationController.getConfiguration().getOccurs()) {
            setupAlternateText();
        } else {
            clearAlternateText();
        }

        setFragmentListOnItemClickListener(this);

        return rootView;
    }

    protected Camera getSelectedCamera() {
        return navigationController.getConfiguration().getSelectedCamera();
    }

    protected void setFragmentListOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
        fragmentList.setOnItemClickListener(clickListener);
    }

    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Matches cameras by id rather than equals. It returns -1 when selectedCamera is null or no id
     * matches.
     */
    protected int findSelectedPositionOfCamera(Camera selectedCamera, List<Camera> cameras) {
        int selectedPosition = -1;
        if (selectedCamera != null) {
            for (int i = 0; i < cameras.size(); i++) {
                if (cameras.get(i).getId() == selectedCamera.getId()) {
                    selectedPosition = i;
                    break;
                }
            }
        }

        return selectedPosition;
    }

    protected void setupAlternateText() {
        setAlternateText(R.string.camera_trigger_does_not_occur_message);
        setAlternateTextClickListener(R.string.detailsCapitalD, getDetailsOnClickListener());
    }

    protected View.OnClickListener getDetailsOnClickListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                // Sends the wizard straight to the details step.
                navigationController.setCurrentStep(AlertWizardActivity.Step.STEP3_DETAILS);
            }
        };
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isShowingAlternateText()) {
            AlertConfiguration config = navigationController.getConfiguration();
            Camera originalCamera = config.getOriginalSelectedCamera();
            Camera targetedCamera = cameras.get(position);

            // The limit applies to a new alert, or to an existing alert moved to a different
            // camera. An existing alert keeping its camera is already counted. With a limit of 4
            // and a camera already holding 4 alerts, a new alert gets the pop-up and the selection
            // stays unchanged.
            if (!config.representsExistingAlert() || (originalCamera != null && !originalCamera.equals(targetedCamera))) {        //if we're creating a new alert, or when selected camera doesn't match original
                Camera camera = cameras.get(position);
                int cameraAlertCount = getAlertCount(camera.getId());

                if (cameraAlertCount >= maxAlertCount) {
                    long time = getResources().getInteger(R.integer.pop_up_message_delay_millis);
                    // The message takes the limit as its format argument and uses
                    // pop_up_message_delay_millis as its time.
                    setAlternateText(getString(R.string.exceed_max_camera_triggers, maxAlertCount), time, true);
                    return;
                }
            }

            clearAlternateText();

            // Only rows currently shown are restyled. Tapping the already selected row clears the
            // selection, so the list acts as a toggle with at most one selection.
            for (int i = 0; i < fragmentList.getChildCount(); i++) {
                if (parent.getChildAt(i) != view) {
                    deselectCamera((ViewGroup) fragmentList.getChildAt(i));
                } else if (selectedPosition == position) {
                    deselectCamera((ViewGroup) fragmentList.getChildAt(i));
                    selectedLayout = null;
                    selectedPosition = -1;
                    selectedCamera = null;
                } else {
                    selectCamera((ViewGroup) fragmentList.getChildAt(i));
                    selectedLayout = (LinearLayout) view;
                    selectedPosition = position;
                    selectedCamera = cameras.get(position);
                }
            }

            // Writes the selection back, which may be null after a toggle-off.
            navigationController.getConfiguration().setSelectedCamera(selectedCamera);
        }
    }

    /**
     * Change the appearance of the view to show it as deselected
     *
     * @param vg - the root viewgroup whose appearance is to be changed
     */
    public void deselectCamera(ViewGroup vg) {
        // Only this method guards against null; selectCamera expects a non-null row.
        if (vg != null) {
            ImageView cameraIcon = (ImageView) vg.findViewById(R.id.cameraIcon);
            TextView cameraName = (TextView) vg.findViewById(R.id.cameraName);
            TextView cameraState = (TextView) vg.findViewById(R.id.cameraState);

            cameraIcon.setImageResource(R.drawable.settings_camera_icon);
            cameraName.setTextColor(getResources().getColor(R.color.ls_grey));
            cameraState.setTextColor(getResources().getColor(R.color.ls_light_grey));
            cameraName.setTypeface(FontManager.getDefaultFont(getActivity()));
        }
    }

    /**
     * Change the appearance of the view to show it as selected
     *
     * @param vg - the root viewgroup whose appearance is to be changed
     */
    public void selectCamera(ViewGroup vg) {
        ImageView cameraIcon = (ImageView) vg.findViewById(R.id.cameraIcon);
        TextView cameraName = (TextView) vg.findViewById(R.id.cameraName);
        TextView cameraState = (TextView) vg.findViewById(R.id.cameraState);

        cameraIcon.setImageResource(R.drawable.settings_camera_icon_blue);
        cameraName.setTextColor(getResources().getColor(R.color.ls_lighter_blue));
        cameraState.setTextColor(getResources().getColor(R.color.ls_lighter_blue));
        cameraName.setTypeface(FontManager.getBoldFont(getActivity()));
    }

    /**************************************************************************************************************************
     * Inner classes
     *************************************************************************************************************************/
    /**
     * Array adapter class to fill data in for every list item
     *
     */
    protected class CameraArrayAdapter extends BaseAdapter {
        public int getCount() { return cameras.size(); }
        public Object getItem(int position) { return cameras.get(position); }
        public long getItemId(int position) { return cameras.get(position).getId(); }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; a new one is inflated only when convertView is null.
            LinearLayout linearLayout = (LinearLayout) convertView;
            if (linearLayout == null) {
                linearLayout = (LinearLayout) inflater.inflate(R.layout.alerts_camera_action_list_item, null);
            }

            //grab each view
            TextView cameraName = (TextView) linearLayout.findViewById(R.id.cameraName);
            TextView cameraState = (TextView) linearLayout.findViewById(R.id.cameraState);

            //set camera data
            Camera camera = cameras.get(position);
            cameraName.setText(camera.getName());
            // true from getTriggerActionType shows the video text, false the snapshot text.
            cameraState.setText(camera.getTriggerActionType() ? "Camera is set to take video" : "Camera is set to take snapshot");

            // A recycled row may still carry selected styling from another position, so it is
            // reset first.
            deselectCamera(linearLayout);

            if (selectedPosition == position) {         //color in freshly rendered view, if it was selected before view refresh
                selectCamera(linearLayout);
                // selectedLayout is pointed at the newly drawn view, so it does not keep a
                // recycled row.
                selectedLayout = linearLayout;
            }

            return linearLayout;
        }
    }
}
