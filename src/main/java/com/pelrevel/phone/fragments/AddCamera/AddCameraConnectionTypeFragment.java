/*
 * Lets the user choose WPS, wireless or ethernet and stores the choice in the shared bundle under
 * "ConnectionType" as 1, 2 or 3. onCreateView injects the views, hides Next and calls setupViews.
 * setupViews re-checks a previously stored choice, attaches a listener that writes the new code on
 * each change, and fills the three detail texts with a bold label followed by their description.
 * validateInput stops the user from moving on until some type is stored. The step is never skipped
 * and makes no API call.
 */
package com.pelrevel.phone.fragments.AddCamera;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.DTVTextView;

import java.util.ArrayList;
import java.util.List;

public class AddCameraConnectionTypeFragment extends AddCameraFragment {
    protected RadioGroup connectionRadioGroup;
    protected DTVTextView wpsDetail;
    protected DTVTextView wifiDetail;
    protected DTVTextView ethernetDetail;

    @Override
    public boolean shouldSkip() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_add_camera_connection_type, container, false);
        Views.inject(this, view);
        hideNext();
        setupViews();
        return view;
    }

    private void setupViews(){
        // -1 marks "nothing chosen yet", since a missing key would otherwise read as 0.
        int connectionType = bundle.getInt("ConnectionType", -1);

        if (connectionType != -1){
            RadioButton button = null;

            // This mapping from code to button must stay the inverse of the one in the listener
            // below. An unknown code leaves no button checked and Next hidden.
            switch(connectionType){
                case 3:
                    button = (RadioButton) connectionRadioGroup.findViewById(R.id.btn_ethernet);
                    break;
                case 2:
                    button = (RadioButton) connectionRadioGroup.findViewById(R.id.btn_wireless);
                    break;
                case 1:
                    button = (RadioButton) connectionRadioGroup.findViewById(R.id.btn_wps);
                    break;
                default:
                    break;
            }

            if (button != null){
                showNext();
                // The button is checked before the listener is attached, so restoring the choice
                // does not write to the bundle again; the value is already there.
                button.setChecked(true);
            }
        }

        connectionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Next is shown for any checked change, even for an id the switch ignores, in
                // which case the bundle keeps its old value.
                showNext();

                switch (checkedId){
                    case R.id.btn_ethernet:
                        bundle.putInt("ConnectionType", 3);
                        break;
                    case R.id.btn_wps:
                        bundle.putInt("ConnectionType", 1);
                        break;
                    case R.id.btn_wireless:
                        bundle.putInt("ConnectionType", 2);
                        break;
                    default:
                        break;
                }
            }
        });

        if (wpsDetail != null) {
            // The string resources are joined into HTML and rendered with Html.fromHtml, so any
            // markup inside them is interpreted as well.
            String wpsDetailText = "<b>" + getString(R.string.add_camera_connection_type_wps) + ": </b>";
            wpsDetailText += getString(R.string.add_camera_connection_type_wps_detail) + " ";
            wpsDetailText += getString(R.string.add_camera_connection_type_wps_note);
            wpsDetail.setText(Html.fromHtml(wpsDetailText));
        }

        if (wifiDetail != null){
            String wifiDetailText = "<b>" + getString(R.string.add_camera_connection_type_wireless) + ": </b>";
            wifiDetailText += getString(R.string.add_camera_connection_type_wireless_detail);
            wifiDetail.setText(Html.fromHtml(wifiDetailText));
        }

        if (ethernetDetail != null){
            String ethernetDetailText = "<b>" + getString(R.string.add_camera_connection_type_ethernet) + ": </b>";
            ethernetDetailText += getString(R.string.add_camera_connection_type_ethernet_detail);
            ethernetDetailText += getString(R.string.add_camera_connection_type_ethernet_note);
            ethernetDetail.setText(Html.fromHtml(ethernetDetailText));
        }
    }

    @Override
    public void doApiCall() {
        // No api call required
    }

    @Override
    public boolean apiCallRequired() {
        // No api call required for this fragment
        return false;
    }

    @Override
    public boolean validateInput() {
        List<String> errorMessages = new ArrayList<>();

        // Only the key's presence is checked, not whether its value is 1, 2 or 3.
        if (!bundle.containsKey("ConnectionType")){
            errorMessages.add(getString(R.string.add_camera_error_no_using_as_wireless));
        }

        boolean isValid = true;
        if (errorMessages.size() > 0){
            isValid = false;
            showErrorMessage(errorMessages);
        }

        return isValid;
    }

    @Override
    public StepCategory getStepCategory() {
        return StepCategory.POSITION_CAMERA;
    }
}
