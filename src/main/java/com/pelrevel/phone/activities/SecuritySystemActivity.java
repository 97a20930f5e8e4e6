/*
 * Hosts the security system screen and routes settings requests from the event bus to
 * SettingsActivity. Intent extras can choose its layout and action bar title. When a
 * SettingsActivityRequestEvent arrives, requestSettingsActivity checks whether the user code
 * verification has expired. If it has, SpecificSettingsUsercodeVerificationFragment is shown and
 * its onDetachVerification callback later opens settings; otherwise settings opens at once, and
 * both paths pass the same category, id, subType and deviceType. A frame animation from the layout
 * starts once the window gains focus, and a loss-of-network event opens a disconnect dialog
 * activity.
 */
package com.pelrevel.phone.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.events.SettingsActivityRequestEvent;
import com.pelrevel.phone.fragments.SecuritySystemDeviceFragment;
import com.pelrevel.phone.fragments.SecuritySystemSensorFragment;
import com.pelrevel.phone.fragments.SpecificSettingsUsercodeVerificationFragment;
import com.squareup.otto.Subscribe;

/**
 * Security System Management Activity
 */

public class SecuritySystemActivity extends BaseActivity implements SpecificSettingsUsercodeVerificationFragment.SettingsVerificationCompleteListener {

    static final String TAG = SecuritySystemActivity.class.getCanonicalName();
    AnimationDrawable baseAnimation;

    PelreVelApplication app = PelreVelApplication.getInstance();
    private int actionBarTitleResource = -1;
    SecuritySystemSensorFragment securitySystemSensorFragment;
    SecuritySystemDeviceFragment securitySystemDeviceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers may pass another layout in the layoutResource extra, so setupLayout has to cope
        // with layouts that lack the animation view or the fragments.
        setContentView(getIntent().getIntExtra("layoutResource", R.layout.activity_security_system));
        // -1 marks that no title was given; getActionBarTitle then returns null.
        actionBarTitleResource = getIntent().getIntExtra("actionBarTitle", -1);
        setupLayout();
    }

    @Override
    protected String getActionBarTitle() {
        // Resource ids are positive, so zero or below, including the -1 default, gives null
        // instead of looking up an invalid id.
        return (actionBarTitleResource > 0)
                ? getResources().getString(actionBarTitleResource)
                : null;
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    protected void setupLayout() {

        // findFragmentById returns null when the chosen layout has no such fragment, so these
        // fields may stay null.
        securitySystemSensorFragment = (SecuritySystemSensorFragment)
                getFragmentManager().findFragmentById(R.id.securitySystemSensorFragment);
        securitySystemDeviceFragment = (SecuritySystemDeviceFragment)
                getFragmentManager().findFragmentById(R.id.securitySystemDeviceFragment);
        //Sets up the base animation
        ImageView baseAnimationLayout = (ImageView) findViewById(R.id.base_animation);
        if (baseAnimationLayout != null) {
            // The background must be an AnimationDrawable for this cast; it is started in
            // onWindowFocusChanged rather than here because the window is not yet attached during
            // onCreate.
            baseAnimation = (AnimationDrawable) baseAnimationLayout.getBackground();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Called on every focus change; the null check covers layouts without the animation view.
        if (hasFocus && baseAnimation != null) {
            baseAnimation.start();
        }
    }

    @Subscribe
    public void onSettingsActivityRequest(SettingsActivityRequestEvent event) {
        requestSettingsActivity(event.category, event.id, event.subType, event.deviceType);
    }

    private void requestSettingsActivity(String category, int id, int subType, String deviceType) {
        // The expiry check chooses between asking for the user code first or going straight to
        // settings; the dialog receives all four values so they survive until
        // onDetachVerification.
        boolean isVerificationCodeExpired = SpecificSettingsUsercodeVerificationFragment.isVerificationCodeExpired(this);
        if (isVerificationCodeExpired) {
            showUsercodeVerificationFragment(category, id, subType, deviceType);
        } else {
            startSettingsActivity(category, id, subType, deviceType);
        }
    }

    private void startSettingsActivity(String category, int id, int subType, String deviceType) {
        // force_master_selection is always true from here, so SettingsActivity preselects the item
        // named by id and deviceType in its master list.
        startActivity(new Intent(this, SettingsActivity.class)
                .putExtra("category", category)
                .putExtra("id", id)
                .putExtra("deviceType", deviceType)
                .putExtra("subType", subType)
                .putExtra("force_master_selection", true));
    }

    private void showUsercodeVerificationFragment(String category, int id, int subType, String deviceType) {
        SpecificSettingsUsercodeVerificationFragment.newInstance(category, id, subType, deviceType)
                .show(getFragmentManager(), "usercodeVerification");
    }

    @Override
    public void onDetachVerification(String category, int id, int subType, String deviceType) {
        startSettingsActivity(category, id, subType, deviceType);
    }

    @Override
    public void onVerificationException(Exception ex) {
        //Do nothing for now...
    }

    @Override
    @Subscribe
    public void onLossOfNetwork(LossOfNetworkEvent lossOfNetworkEvent){
        Log.d(TAG, "LossOfNetwork detected.. Launching NetworkDisconnectDialogActivity.");
        startActivity(new Intent(this, NetworkDisconnectedDialogActivity.class));
    }

}
