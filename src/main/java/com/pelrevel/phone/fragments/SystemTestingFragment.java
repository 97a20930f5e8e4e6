/*
 * Drives a test-mode screen with a sensor-test switch and siren and communication test buttons.
 * Each control sends a test-mode string through the push request helper. onCreateView inflates the
 * layout and caches the views through findViews. setupViews, which needs those views, sets fixed
 * labels, attaches the button listeners and sets the switch from the testMode column of the first
 * row of currentValuesList. The switch sends "zoneFinder" when turned on and "none" when turned
 * off, while the buttons send "sirenTest" and "commTest". The content URI points at system state,
 * not system settings.
 */
package com.pelrevel.phone.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.pushApi.requests.PushApiRequestHelper;

public class SystemTestingFragment extends SettingsFragment {

    public static final String TAG = SystemTestingFragment.class.getCanonicalName();

    Switch sensorTestSwitch;
    Button sirenTestButton;
    Button commTestButton;

    TextView headerTextView;

    TextView sensorTestLabel;
    TextView sirenTestLabel;
    TextView commTestLabel;

    ViewGroup sensorTestViewGroup;
    ViewGroup sirenTestViewGroup;
    ViewGroup commTestViewGroup;

    @Override
    protected void setupViews() {
        headerTextView.setText("Test Mode Settings");
        sirenTestLabel.setText("Siren Test");
        commTestLabel.setText("Comm Test");
        sensorTestLabel.setText("Sensor Test");
        sirenTestButton.setText("Begin Test");
        commTestButton.setText("Begin Test");
        sirenTestButton.setOnClickListener(getSirenTestButtonListener());
        commTestButton.setOnClickListener(getCommTestButtonListener());
        // Detach the listener so restoring the saved state does not send a request
        sensorTestSwitch.setOnCheckedChangeListener(null);
        // Only a stored "zoneFinder" checks the switch. Any other value leaves it as it was, and a
        // null or empty list skips the check entirely.
        if(currentValuesList != null && currentValuesList.size() > 0 &&
                currentValuesList.get(0).getAsString("testMode").equals("zoneFinder")) {
            sensorTestSwitch.setChecked(true);
        }
        sensorTestSwitch.setOnCheckedChangeListener(getSensorTestSwitchListener());
    }

    protected CompoundButton.OnCheckedChangeListener getSensorTestSwitchListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    sendUpdatedValue("zoneFinder");
                } else {
                    sendUpdatedValue("none");
                }
            }
        };
    }

    /**
     * Each click sends the request again; no state is kept here between clicks.
     */
    protected View.OnClickListener getSirenTestButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUpdatedValue("sirenTest");
            }
        };
    }

    protected View.OnClickListener getCommTestButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUpdatedValue("commTest");
            }
        };
    }

    @Override
    protected void makeSettingsRefreshIBPCall() {

    }

    @Override
    protected Uri getContentUri() {
        return SystemStateProvider.SystemState.CONTENT_URI;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.system_test_mode, container, false);
        findViews((ViewGroup)view);
        return view;
    }

    /**
     * The three row groups reuse the same child ids (settings_switch or settings_button plus a
     * label), so each child is looked up inside its own group rather than in the whole view.
     */
    protected void findViews(ViewGroup viewGroup) {
        headerTextView = (TextView) viewGroup.findViewById(R.id.text_setting_header);
        sensorTestViewGroup = (ViewGroup) viewGroup.findViewById(R.id.sensorTestViewGroup);
        sirenTestViewGroup = (ViewGroup) viewGroup.findViewById(R.id.sirenTestViewGroup);
        commTestViewGroup = (ViewGroup) viewGroup.findViewById(R.id.commTestViewGroup);
        sensorTestSwitch = (Switch) sensorTestViewGroup.findViewById(R.id.settings_switch);
        sensorTestLabel = (TextView) sensorTestViewGroup.findViewById(R.id.switch_label);
        sirenTestButton = (Button) sirenTestViewGroup.findViewById(R.id.settings_button);
        sirenTestLabel = (TextView) sirenTestViewGroup.findViewById(R.id.button_label);
        commTestButton = (Button) commTestViewGroup.findViewById(R.id.settings_button);
        commTestLabel = (TextView) commTestViewGroup.findViewById(R.id.button_label);
    }

    /**
     * All three controls reach the push API only through this method. It uses the instance
     * returned by getPushHelper, which by default is PushApiRequestHelper.getInstance().
     */
    protected void sendUpdatedValue(String testMode){
        getPushHelper().requestTestMode(testMode);
    }

    protected PushApiRequestHelper getPushHelper() {
        return PushApiRequestHelper.getInstance();
    }
}
