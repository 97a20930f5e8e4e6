/*
 * Drives the app's sliding navigation menu: wires each menu entry to an activity, and keeps
 * sensor, device and camera counts and status dots current from bus events. onResume attaches
 * click listeners, registers on the event bus and derives whether settings entries are usable from
 * the current arm state; onPause unregisters, so events arrive only while the fragment is resumed.
 * The shared settingsEnabled flag gates the sensor, device and settings entries. Settings screens
 * protected by a master code go through a verification dialog, and the target intent is held until
 * that dialog reports success through the listener callbacks.
 */
package com.pelrevel.phone.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.AccountActivity;
import com.pelrevel.phone.activities.AlertNavActivity;
import com.pelrevel.phone.activities.CameraSelectorActivity;
import com.pelrevel.phone.activities.CrimewatchActivity;
import com.pelrevel.phone.activities.DashboardActivity;
import com.pelrevel.phone.activities.DeviceSettingsActivity;
import com.pelrevel.phone.activities.SafetyScoreActivity;
import com.pelrevel.phone.activities.SecurityEventsActivity;
import com.pelrevel.phone.activities.SystemSettingsNavActivity;
import com.pelrevel.phone.activities.UserSettingsActivity;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.events.CameraHealthUpdateEvent;
import com.pelrevel.phone.events.ControllerHealthUpdateEvent;
import com.pelrevel.phone.events.DevicesHealthUpdateEvent;
import com.pelrevel.phone.events.SensorHealthUpdateEvent;
import com.pelrevel.phone.events.UIArmStateUpdatedEvent;
import com.pelrevel.phone.utils.ArmStateHelper;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DeviceInfo;
import com.squareup.otto.Subscribe;

import java.util.List;

public class SlidingMenuFragment extends Fragment implements UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
    private static final String TAG = SlidingMenuFragment.class.getCanonicalName();
    /**
     * Treated as the home screen: navigating to it adds FLAG_ACTIVITY_CLEAR_TOP, and leaving it
     * never finishes it, while leaving any other screen finishes that screen.
     */
    private static final Class rootScreen = DashboardActivity.class;

    @InjectView(R.id.nav_dashboard) protected View nav_dashboard;
    @InjectView(R.id.nav_activity)  protected View nav_activity;
    @InjectView(R.id.nav_sensors)   protected View nav_sensors;
    @InjectView(R.id.nav_sensors_label) protected View nav_sensors_label;
    @InjectView(R.id.nav_devices)   protected View nav_devices;
    @InjectView(R.id.nav_devices_label) protected View nav_devices_label;
    @InjectView(R.id.nav_cameras)   protected View nav_cameras;
    @InjectView(R.id.nav_cameras_label) protected View navCamerasLabel;
    @InjectView(R.id.nav_user_settings) protected View nav_user_settings;
    @InjectView(R.id.nav_alert_settings) protected View nav_alert_settings;
    @InjectView(R.id.nav_system_settings) protected View nav_system_settings;
    @InjectView(R.id.nav_account)   protected View nav_account;
    @InjectView(R.id.nav_logout)    protected View nav_logout;

    @InjectView(R.id.sensorCountTextView) protected TextView sensorCountTextView;
    @InjectView(R.id.sensorStatusImageView) protected ImageView sensorStatusImageView;
    @InjectView(R.id.deviceCountTextView) protected TextView deviceCountTextView;
    @InjectView(R.id.deviceStatusImageView) protected ImageView deviceStatusImageView;
    @InjectView(R.id.cameraCountTextView) protected TextView cameraCountTextView;
    @InjectView(R.id.cameraStatusImageView) protected ImageView cameraStatusImageView;

    @InjectView(R.id.nav_safety_score) protected View nav_safety_score;
    @InjectView(R.id.nav_crime_watch) protected View nav_crime_watch;

    protected GeneralSettingsUsercodeVerificationFragment masterUsercodeVerificationFragment;
    /**
     * Holds the destination while the master-code dialog is open. It is launched and cleared on
     * success, left as is on cancel, and overwritten by the next protected tap.
     */
    private Intent intentPendingMasterCodeVerification;

    /**
     * The five views whose enabled state follows settingsEnabled. It stays null until setupViews
     * builds it.
     */
    private View [] settingsNavLabels;

    /**
     * Package-visible and false until onResume reads the arm state, so gated entries ignore taps
     * before then.
     */
    boolean settingsEnabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so the container argument plays no part in the layout params.
        // Views.inject then fills the @InjectView fields from this root, which is why the fields
        // are usable from here on.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_sliding_menu, null, false);
        Views.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * The order matters: setupViews creates settingsNavLabels before updateSettingsEnabled applies
     * the flag to those views, and registration comes after the listeners exist.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupViews();
        BusProvider.getInstance().register(this);
        updateSettingsEnabled();
    }

    /**
     * Listeners are reattached on every resume; each setOnClickListener replaces the previous one,
     * so they do not pile up.
     */
    private void setupViews() {
        nav_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(DashboardActivity.class);
            }
        });
        nav_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(SecurityEventsActivity.class);
            }
        });
        nav_sensors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enabled look of these views is set separately in updateSettingsEnabled. This
                // check is what actually blocks the navigation while the arm state is unknown.
                if (settingsEnabled) {
                    Bundle params = new Bundle();
                    // DeviceSettingsActivity receives its mode as the enum name under the key
                    // "mode". This path does not check whether the current screen is already that
                    // activity, so tapping here from DeviceSettingsActivity opens a new one with
                    // the chosen mode.
                    params.putString("mode", DeviceSettingsActivity.Mode.SENSORS.name());
                    navigateTo(DeviceSettingsActivity.class, params);
                }
            }
        });
        nav_devices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingsEnabled) {
                    Bundle params = new Bundle();
                    params.putString("mode", DeviceSettingsActivity.Mode.DEVICES.name());
                    navigateTo(DeviceSettingsActivity.class, params);

                }
            }
        });
        nav_cameras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(CameraSelectorActivity.class);
            }
        });
        nav_safety_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(SafetyScoreActivity.class);
            }
        });
        nav_crime_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(CrimewatchActivity.class);
            }
        });
        nav_user_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingsEnabled) {
                    // Settings screens go through the master-code check instead of direct
                    // navigation.
                    navigateWithMasterCodeVerificationTo(UserSettingsActivity.class);
                }
            }
        });
        nav_alert_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingsEnabled) {
                    navigateWithMasterCodeVerificationTo(AlertNavActivity.class);
                }
            }
        });
        nav_system_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingsEnabled) {
                    navigateWithMasterCodeVerificationTo(SystemSettingsNavActivity.class);
                }
            }
        });
        nav_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingsEnabled) {
                    navigateWithMasterCodeVerificationTo(AccountActivity.class);
                }
            }
        });
        nav_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout ignores settingsEnabled and is always available.
                PelreVelApplication.getInstance().logout();
            }
        });
        // nav_alert_settings is not in this array, so its enabled look does not follow
        // settingsEnabled, though its click is still gated.
        settingsNavLabels = new View [] {nav_sensors_label, nav_devices_label, nav_user_settings, nav_account, nav_system_settings};
    }


    @Subscribe
    public void onSensorHealthUpdated(SensorHealthUpdateEvent sensorHealthUpdateEvent) {
        // isAdded guards against events delivered while the fragment is detached from its
        // activity; the counts stay hidden until the first event makes them visible.
        if (isAdded()) {
            sensorCountTextView.setText(Integer.toString(sensorHealthUpdateEvent.getTotalSensorCount()));
            // Example: a sensor list with one WARNING entry and no ERROR entries shows the orange
            // dot.
            sensorStatusImageView.setImageResource(statusDotForCollectiveDeviceInfo(sensorHealthUpdateEvent.getSensorInfo()));
            sensorCountTextView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onControllerHealthUpdated(ControllerHealthUpdateEvent controllerHealthUpdateEvent) {
        if (isAdded()) {
            deviceCountTextView.setText(Integer.toString(controllerHealthUpdateEvent.getTotalControllerCount()));
            deviceStatusImageView.setImageResource(statusDotForCollectiveDeviceInfo(controllerHealthUpdateEvent.getControllerInfo()));
            deviceCountTextView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onCameraHealthUpdated(CameraHealthUpdateEvent cameraHealthUpdateEvent) {
        if (isAdded()) {
            int cameraCount = cameraHealthUpdateEvent.getTotalCameraCount();
            cameraCountTextView.setText(Integer.toString(cameraCount));
            // With zero cameras the label is shown disabled, but nav_cameras itself still
            // navigates when tapped.
            navCamerasLabel.setEnabled(cameraCount > 0);
            cameraStatusImageView.setImageResource(statusDotForCollectiveDeviceInfo(cameraHealthUpdateEvent.getCameraInfo()));
            cameraCountTextView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onUIArmStateUpdated(UIArmStateUpdatedEvent armStateUpdatedEvent) {
        if (isAdded()) {
            // Any known arm state, armed or not, enables the settings entries; only UNKNOWN
            // disables them.
            updateSettingsEnabled(armStateUpdatedEvent.getArmState() != PelreVelApi.ArmState.UNKNOWN);
        }
    }

    @Subscribe
    public void onDevicesHealthUpdateEvent(DevicesHealthUpdateEvent devicesHealthUpdateEvent) {
        if (isAdded()) {
            // This handler and onControllerHealthUpdated write to the same device count and dot
            // views, so whichever event arrives last is what is shown.
            deviceCountTextView.setText(Integer.toString(devicesHealthUpdateEvent.getTotalDeviceCount()));
            deviceCountTextView.setVisibility(View.VISIBLE);
            deviceStatusImageView.setImageResource(statusDotForCollectiveDeviceInfo(devicesHealthUpdateEvent.getDevicesInfo()));
        }
    }

    private void updateSettingsEnabled(boolean enabled) {
        settingsEnabled = enabled;
        // The null check lets the flag be set before setupViews has built the array, without
        // touching views.
        if (settingsNavLabels != null) {
            for (View view : settingsNavLabels) {
                view.setEnabled(settingsEnabled);
            }
        }
    }

    private void updateSettingsEnabled() {
        PelreVelApi.ArmState armState = ArmStateHelper.queryArmState(getActivity());
        updateSettingsEnabled(armState != PelreVelApi.ArmState.UNKNOWN);
    }

    private void navigateTo(Class<? extends Activity> activityClass) {
        // Tapping the entry for the screen already shown only slides the menu closed, which
        // assumes the host layout has a SlidingMenu with id slidingMenu. Otherwise the current
        // screen is finished unless it is the dashboard. For example, going from
        // SecurityEventsActivity to CameraSelectorActivity finishes SecurityEventsActivity, while
        // going from the dashboard keeps it underneath.
        if (getActivity().getClass().equals(activityClass)) {
            SlidingMenu menu = (SlidingMenu) getActivity().findViewById(R.id.slidingMenu);
            menu.showContent();
        } else {
            Intent intent = new Intent(getActivity(), activityClass);
            if (activityClass.equals(rootScreen)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            navigateTo(intent, !getActivity().getClass().equals(rootScreen));
        }
    }

    private void navigateTo(Class<? extends Activity> activityClass, Bundle params) {
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtras(params);
        if (activityClass.equals(rootScreen)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Same finish rule as the no-bundle overload: stay on the back stack only when the current
        // screen is the dashboard.
        if (getActivity().getClass().equals(rootScreen)) {
            navigateTo(intent, false);
        } else {
            navigateTo(intent, true);
        }
    }

    private void navigateTo(Intent intent, boolean finishCurrentActivity) {
        startActivity(intent);
        if (finishCurrentActivity) {
            getActivity().finish();
        }
    }

    /**
     * The intent is always built with CLEAR_TOP and NEW_TASK via buildIntentFor. If the static
     * expiry check in GeneralSettingsUsercodeVerificationFragment says a fresh code is needed, the
     * intent is parked and the dialog opens. Otherwise it launches at once with the usual finish
     * rule.
     */
    private void navigateWithMasterCodeVerificationTo(Class<? extends Activity> activityClass) {
        Intent intent = buildIntentFor(activityClass);
        if (activityClass.equals(rootScreen)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        if (GeneralSettingsUsercodeVerificationFragment.isVerificationCodeExpired(getActivity())) {
            intentPendingMasterCodeVerification = intent;
            showUsercodeVerificationFragment();
        } else {
            if (getActivity().getClass().equals(rootScreen)) {
                startActivity(intent);
            } else {
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    private Intent buildIntentFor(Class<? extends Activity> activityClass) {
        Intent intent = new Intent(getActivity(), activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public void showUsercodeVerificationFragment() {
        // A new dialog fragment is created for each request, and this fragment registers itself as
        // its completion listener.
        masterUsercodeVerificationFragment = new GeneralSettingsUsercodeVerificationFragment();
        masterUsercodeVerificationFragment.setUserCodeVerificationCompleteListener(this);
        masterUsercodeVerificationFragment.show(getFragmentManager(), "fragment_usercode_verification");
    }

    @Override
    public void onDetachCancel() {
        //no op
    }

    /**
     * Runs after the dialog reports success. It launches the parked intent with the same
     * dashboard-aware finish rule, then clears it so a later callback cannot launch it twice.
     */
    @Override
    public void onDetachVerification() {
        if (intentPendingMasterCodeVerification != null) {
            if (getActivity().getClass().equals(rootScreen)) {
                getActivity().startActivity(intentPendingMasterCodeVerification);
            } else {
                getActivity().startActivity(intentPendingMasterCodeVerification);
                getActivity().finish();
            }
            intentPendingMasterCodeVerification = null;
        }
    }

    @Override
    public void onVerificationException(Exception ex) {
        //no op
    }

    /**
     * Error outranks warning, which outranks everything else. For example, [OK, WARNING, ERROR]
     * gives red, [WARNING] gives orange, and an empty or null list gives green. The loop keeps
     * scanning after an error, but the result cannot change once hasError is set.
     */
    protected int statusDotForCollectiveDeviceInfo(List<DeviceInfo> devicesInfo) {
        boolean hasError = false;
        boolean hasWarning = false;

        if (devicesInfo != null) {
            for (DeviceInfo deviceInfo : devicesInfo) {
                if (deviceInfo.getHealth().equals(DeviceInfo.Health.ERROR)) {
                    hasError = true;
                } else if (deviceInfo.getHealth().equals(DeviceInfo.Health.WARNING)) {
                    hasWarning = true;
                }
            }
            if (hasError) {
                return R.drawable.red_dot;
            } else if (hasWarning) {
                return R.drawable.orange_dot;
            }
        }
        return R.drawable.green_dot;
    }
}
