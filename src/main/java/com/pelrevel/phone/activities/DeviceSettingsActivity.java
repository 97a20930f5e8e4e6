/*
 * Runs the settings screen for security-system devices or sensors, taking a Mode from the
 * launching Intent and swapping fragments in one container. When the Intent carries a device id it
 * opens straight to that device's detail fragment; otherwise it shows the Mode's list fragment.
 * Selection, add and delete requests come in as Otto events through the @Subscribe methods or as
 * menu items. While usercode verification is expired, each request is parked in one of three
 * pending fields, the verification dialog is shown, and onDetachVerification later replays the
 * request. The currentDevice fields record which device the delete item acts on;
 * customActionBarBehavior and directDevice control the action bar, menu visibility and Up
 * navigation.
 */
package com.pelrevel.phone.activities;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.dagger.providers.SystemInformationService;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.events.DeviceDeleteSuccessEvent;
import com.pelrevel.phone.events.SettingsActivityRequestEvent;
import com.pelrevel.phone.fragments.AddDeviceDialogFragment;
import com.pelrevel.phone.fragments.AddDeviceProgressDialogFragment;
import com.pelrevel.phone.fragments.CameraDetailsFragment;
import com.pelrevel.phone.fragments.DeleteDeviceProgressDialogFragment;
import com.pelrevel.phone.fragments.DeviceFragment;
import com.pelrevel.phone.fragments.GeneralSettingsUsercodeVerificationFragment;
import com.pelrevel.phone.fragments.SecuritySystemDeviceFragment;
import com.pelrevel.phone.fragments.SecuritySystemSensorFragment;
import com.pelrevel.phone.helpers.UriHelper;
import com.pelrevel.phone.utils.ControllerSelectedForAdd;
import com.pelrevel.phone.utils.SensorSelectedForAdd;
import com.squareup.otto.Subscribe;

import java.io.Serializable;

import javax.inject.Inject;

public class DeviceSettingsActivity extends BaseActivity {
    private static final String TAG = DeviceSettingsActivity.class.getCanonicalName();

    /**
     * Set by showFragment when a detail fragment replaces the list. While it is true, Up returns
     * to the list and the delete item is shown.
     */
    private boolean customActionBarBehavior = false;
    /**
     * Holds a device selection made while verification was expired. onDetachVerification replays
     * it and then nulls it.
     */
    private PendingSensorOrDeviceRequest pendingSensorOrDeviceRequest = null;
    /**
     * Holds a sensor or controller add made while verification was expired. It is replayed only if
     * no pending selection exists.
     */
    private PendingSensorOrDeviceAddRequest pendingSensorOrDeviceAddRequest = null;
    /**
     * Marks an add-menu press made while verification was expired. It is checked last in
     * onDetachVerification.
     */
    private boolean pendingModeAddRequest = false;
    /**
     * Parsed with Mode.valueOf, so the extra must exactly match a constant name or onCreate throws
     * IllegalArgumentException.
     */
    private Mode mode;
    @Inject SystemInformationService systemInformationService;
    /**
     * These three stay null until a device is opened directly or selected from the list.
     * deleteCurrentDevice switches on and unboxes them, so it needs them set.
     */
    private Integer currentDeviceId;
    private DevicesProvider.DeviceType currentDeviceType;
    private String currentDeviceName;
    /**
     * True when the activity was launched for a single device. Up then finishes the activity
     * instead of returning to a list.
     */
    private boolean directDevice = false;
    /**
     * Cleared in onDestroy. The camera-delete callback checks it and skips toasts and navigation
     * once the activity is gone.
     */
    private boolean running = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensors);
        running = true;

        ((PelreVelApplication) getApplication()).inject(this);

        View fragmentContainer = findViewById(R.id.fragment_container);

        final String modeName = getIntent().getStringExtra("mode");
        if (modeName == null)
            throw new IllegalStateException("DeviceSettingsActivity must be provided a Mode via the Intent");
        mode = Mode.valueOf(modeName);

        directDevice = false;
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1, so any id of 0 or more is treated as a direct launch. For
            // example, id 0 still opens the device directly.
            int deviceId = intent.getIntExtra("id", -1);
            if (deviceId > -1) {
                directDevice = true;
                DevicesProvider.DeviceType deviceType = DevicesProvider.DeviceType.fromString(intent.getStringExtra("deviceType"));
                String deviceName = intent.getStringExtra("deviceName");

                currentDeviceId = deviceId;
                currentDeviceType = deviceType;
                currentDeviceName = deviceName;

                // Cameras get a fragment keyed by id alone. Every other type gets a DeviceFragment
                // built from a content Uri made from the id and the type's string form.
                if (currentDeviceType == DevicesProvider.DeviceType.CAMERA) {
                    replaceFragmentWith(CameraDetailsFragment.newInstance(deviceId));
                } else {
                    final Uri deviceUri = UriHelper.getDeviceUri(currentDeviceId, currentDeviceType.getDeviceType());
                    replaceFragmentWith(DeviceFragment.newInstance(deviceUri));
                }

                // Posting to a Handler on the main looper runs setDirectDeviceBehavior after
                // onCreate has returned, rather than in the middle of it.
                new Handler().post(new Runnable() {
                    @Override public void run() {
                        DeviceSettingsActivity.this.setDirectDeviceBehavior();
                    }
                });

                // Returning here skips showList, so the list never replaces the direct device
                // fragment.
                return;
            }
        }

        if (fragmentContainer != null) {
            // On recreation the fragment manager restores the previous fragment itself. Calling
            // showList again would replace it with a fresh list.
            if (savedInstanceState == null) {
                showList();
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        running = false;
    }

    @Override protected String getActionBarTitle() {
        // Three outcomes: a direct non-camera device shows the Mode's edit title, a direct camera
        // shows a fixed string, and the list view shows the Mode's list title.
        if (directDevice && currentDeviceType != DevicesProvider.DeviceType.CAMERA)
            return getResources().getString(mode.editTitleResourceId);
        return directDevice ? "Yo, camera here" : getResources().getString(mode.titleResourceId);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_delete_menu, menu);
        return true;
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Delete is offered only when a single device is shown, either directly or picked from the
        // list.
        if (directDevice || customActionBarBehavior) {
            menu.findItem(R.id.menu_delete).setVisible(true);
        } else {
            menu.findItem(R.id.menu_delete).setVisible(false);
        }

        // Add visibility follows the service's permission for whichever list fragment is showing.
        // For other fragments the item keeps the visibility it had when inflated.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            if (fragment instanceof SecuritySystemSensorFragment) {
                menu.findItem(R.id.menu_add).setVisible(getSystemInformationService().doesAllowAddDeviceForSensors());
            } else if (fragment instanceof SecuritySystemDeviceFragment) {
                menu.findItem(R.id.menu_add).setVisible(getSystemInformationService().doesAllowAddDeviceForDevices());
            }
        }

        return true;
    }

    /**
     * Builds the list fragment reflectively through its no-argument constructor. If that fails,
     * the trace is only printed, and the current fragment and action bar stay as they were.
     */
    protected void showList() {
        try {
            // This new list fragment is passed through showFragment, which sets the custom (edit)
            // action bar. setDefaultActionBarBehavior is called right after to undo that.
            Fragment listFragment = (Fragment) mode.listFragmentClass.newInstance();
            showFragment(listFragment);
            setDefaultActionBarBehavior();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry for detail fragments. Besides swapping the fragment, it switches the action bar
     * into its edit state.
     */
    public void showFragment(Fragment fragment) {
        replaceFragmentWith(fragment);
        setCustomActionBarBehavior();
    }

    private void replaceFragmentWith(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Replace removes whatever is in the container. The transaction is not added to the back
        // stack, so Back leaves the activity instead of returning to the list, and commit applies
        // it asynchronously.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    private void setDefaultActionBarBehavior() {
        customActionBarBehavior = false;

        getActionBar().setDisplayHomeAsUpEnabled(false);
        getActionBar().setIcon(R.drawable.ic_nav_menu);
        getActionBar().setTitle(mode.titleResourceId);

        // Invalidating makes onPrepareOptionsMenu run again, so the delete and add items follow
        // the new flag.
        invalidateOptionsMenu();
    }

    private void setCustomActionBarBehavior() {
        customActionBarBehavior = true;

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setIcon(R.drawable.ic_gear);
        getActionBar().setTitle(mode.editTitleResourceId);

        invalidateOptionsMenu();
    }

    private void setDirectDeviceBehavior()
    {
        // Clears the custom flag so Up falls to the directDevice branch. Only CAMERA gets its own
        // icon and title; other types keep the existing action bar.
        customActionBarBehavior = false;


        directDevice = true;
        getActionBar().setDisplayHomeAsUpEnabled(true);
        switch (currentDeviceType) {
            case CAMERA:
                getActionBar().setIcon(R.drawable.ic_nav_cameras);
                getActionBar().setTitle("Camera Settings");
                break;
        }

        invalidateOptionsMenu();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
        // Up has three outcomes in priority order: leave a direct launch, go back from a detail
        // fragment to the list, or toggle the nav menu from the list.
        case android.R.id.home:
            if (directDevice) {
                finish();
            } else if (customActionBarBehavior) {
                showList();
            } else {
                navMenu.toggle();
            }
            handled = true;
            break;
        case R.id.menu_add:
            // Adding requires fresh verification. Otherwise the request is recorded and replayed
            // after the verification dialog detaches.
            if (GeneralSettingsUsercodeVerificationFragment.isVerificationCodeExpired(this)) {
                pendingModeAddRequest = true;
                showUsercodeVerificationFragment();
            } else {
                doModeAdd();
            }
            handled = true;
            break;
        case R.id.menu_delete:
            deleteCurrentDevice();
            handled = true;
            break;
        }

        return handled;
    }

    /**
     * Fired when a device or sensor is picked. The event's fields are captured before the
     * verification check, so a deferred request uses exactly these values.
     */
    @Subscribe public void onDeviceOrSensorSelected(SettingsActivityRequestEvent event) {
        Integer deviceId = event.id;
        DevicesProvider.DeviceType deviceType = DevicesProvider.DeviceType.fromString(event.deviceType);
        String deviceName = event.deviceName;

        if (GeneralSettingsUsercodeVerificationFragment.isVerificationCodeExpired(this)) {
            pendingSensorOrDeviceRequest = new PendingSensorOrDeviceRequest(deviceId, deviceType, deviceName);
            showUsercodeVerificationFragment();
        } else {
            showDeviceOrSensorFragment(deviceId, deviceType, deviceName);
        }
    }

    private void showUsercodeVerificationFragment() {
        new GeneralSettingsUsercodeVerificationFragment().show(getFragmentManager(), "fragment_usercode_verification");
    }

    private void showDeviceOrSensorFragment(Integer deviceId, DevicesProvider.DeviceType deviceType, String deviceName)
    {
        // The current fields are updated for every type, including QUARIZO, which opens another
        // activity instead of a fragment.
        currentDeviceId = deviceId;
        currentDeviceType = deviceType;
        currentDeviceName = deviceName;

        if (currentDeviceType == DevicesProvider.DeviceType.QUARIZO) {
            Intent intent = new Intent(this,  UserSettingsActivity.class);
            // QUARIZO devices are edited in UserSettingsActivity, which receives the id as
            // "quarizo_id".
            intent.putExtra("quarizo_id", deviceId);
            startActivity(intent);
        } else {
            Uri deviceUri = UriHelper.getDeviceUri(currentDeviceId, currentDeviceType.getDeviceType());
            showFragment(DeviceFragment.newInstance(deviceUri));
        }
    }

    @Subscribe public void onSensorSelectedForAdd(SensorSelectedForAdd sensor) {
        // Sensor events are ignored until the selection is initialized, so a half-filled selection
        // never starts an add.
        if (sensor.isInitialized()) {
            if (GeneralSettingsUsercodeVerificationFragment.isVerificationCodeExpired(this)) {
                pendingSensorOrDeviceAddRequest = new PendingSensorOrDeviceAddRequest(DevicesProvider.DeviceType.SENSOR,
                        sensor.getSensorType(), sensor.getTitle());
                showUsercodeVerificationFragment();
            } else {
                doDeviceAdd(DevicesProvider.DeviceType.SENSOR, sensor.getSensorType(), sensor.getTitle());
            }
        }
    }

    @Subscribe public void onControllerSelectedForAdd(ControllerSelectedForAdd controller) {
        if (GeneralSettingsUsercodeVerificationFragment.isVerificationCodeExpired(this)) {
            pendingSensorOrDeviceAddRequest = new PendingSensorOrDeviceAddRequest(DevicesProvider.DeviceType.CONTROLLER, controller.getControllerType(),
                    controller.getControllerTitle());
            showUsercodeVerificationFragment();
        } else {
            doDeviceAdd(DevicesProvider.DeviceType.CONTROLLER, controller.getControllerType(), controller.getControllerTitle());
        }
    }

    private void doDeviceAdd(DevicesProvider.DeviceType deviceType, int deviceSubType, String deviceTitle) {
            // The non-cancelable progress dialog goes up before the API request starts, so the
            // dialog is already showing when the request begins.
            showAddProgressDialog(deviceTitle, deviceType);
            apiHelper.addDevice(this, deviceType, deviceSubType);
    }

    private void doModeAdd() {
        // Each call returns a new dialog for the current Mode: the devices or the sensors add
        // dialog.
        DialogFragment dialog = mode.getAddDialog();
        dialog.show(getFragmentManager(), "dialog");
    }

    @Subscribe public void onDeviceDeleteCompleted(DeviceDeleteSuccessEvent event) {
        // The post lets the activity change or navigation happen on a later pass of the calling
        // thread's looper, not inside the bus dispatch.
        new Handler().post(getDeviceDeleteCompletedRunnable(event));
    }

    protected Runnable getDeviceDeleteCompletedRunnable(final DeviceDeleteSuccessEvent event)
    {
        // After a camera is deleted, CameraSelectorActivity is brought forward. CLEAR_TOP removes
        // activities above an existing instance, and this activity finishes. Any other type just
        // reloads the list.
        return new Runnable() {
            @Override public void run() {

                if (event.getDeviceType() == DevicesProvider.DeviceType.CAMERA) {
                    Intent intent = new Intent(DeviceSettingsActivity.this, CameraSelectorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    showList();
                }
            }
        };
    }

    private void showAddProgressDialog(String deviceTitle, DevicesProvider.DeviceType deviceType) {
        AddDeviceProgressDialogFragment f = AddDeviceProgressDialogFragment.newInstance(deviceTitle, deviceType);
        f.setCancelable(false);
        f.show(getFragmentManager(), "addProgress");
    }

    private void deleteCurrentDevice() {
        // delete current device
        switch(currentDeviceType) {
            case CAMERA:
                deleteCameraPrompt(currentDeviceName, currentDeviceId);
                break;
            case SENSOR:
            case CONTROLLER:
                deleteDevice(currentDeviceName, currentDeviceType, currentDeviceId);
                break;
            default:
                Log.e(TAG, "Attempted to delete unhandled device type: " + currentDeviceType);
                Toast.makeText(this, "Unable to delete device of type " + currentDeviceType, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Nothing is sent unless the user presses OK. Cancel only logs.
     */
    private void deleteCameraPrompt(final String cameraName, final int cameraId) {
        new AlertDialog.Builder(this).setTitle("Delete Camera")
                .setMessage("Are you sure you want to delete this camera: '" + cameraName + "'")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Log.d(TAG, "deleting camera: " + cameraName);
                        deleteCamera(cameraName, cameraId);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Log.d(TAG, "cancelled");
                    }
                })
                .show();
    }

    private void deleteCamera(final String cameraName, final int cameraId) {
        // The listener is registered before the request is sent so its reply has a receiver. It
        // unregisters itself on its first completion, so each registration handles one reply.
        apiHelper.register(ApiServiceHelper.API_REQUEST_CODE.DELETE_CAMERA_REQUEST.code, new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int resultCode, Serializable result, Exception exception) {
                Log.d(TAG, "calling delete_camera api");
                apiHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.DELETE_CAMERA_REQUEST.code, this);
                if (running) {
                    if (exception != null) {
                        Log.e(TAG, "failed to delete camera '" + cameraName + "' with camera id: " + cameraId);
                        Toast.makeText(DeviceSettingsActivity.this, "failed to delete camera '" + cameraName, Toast.LENGTH_SHORT).show();
                    } else {
                        Log.d(TAG, "camera deleted");
                        // Navigation happens only for a direct launch. When the camera was opened
                        // from the list, a successful delete changes nothing on screen.
                        if (directDevice) {
                            Intent intent = new Intent(DeviceSettingsActivity.this, CameraSelectorActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });
        apiHelper.deleteCamera(this, cameraId);
    }

    private void deleteDevice(String deviceName, DevicesProvider.DeviceType deviceType, int deviceId) {
        // The list is shown straight after the request is sent, without waiting for its result.
        // The progress dialog stays on top of the list.
        showDeleteProgressDialog(deviceName, deviceType, deviceId);
        apiHelper.deleteDevice(this, deviceType,  deviceId, false);
        showList();
    }

    private void showDeleteProgressDialog(String deviceTitle, DevicesProvider.DeviceType deviceType, int deviceId) {
        DeleteDeviceProgressDialogFragment f = DeleteDeviceProgressDialogFragment.newInstance(deviceTitle, deviceType, deviceId);
        f.setCancelable(false);
        f.show(getFragmentManager(), "deleteProgress");
    }

    /**
     * Runs when the verification fragment detaches. At most one pending request is replayed per
     * detach, checked in order: selection, device add, mode add.
     */
    @Override public void onDetachVerification() {
        super.onDetachVerification();
        if (pendingSensorOrDeviceRequest != null) {
            showDeviceOrSensorFragment(pendingSensorOrDeviceRequest.deviceId, pendingSensorOrDeviceRequest.deviceType, pendingSensorOrDeviceRequest.deviceName);
            pendingSensorOrDeviceRequest = null;
        } else if (pendingSensorOrDeviceAddRequest != null) {
            doDeviceAdd(pendingSensorOrDeviceAddRequest.deviceType, pendingSensorOrDeviceAddRequest.deviceSubType, pendingSensorOrDeviceAddRequest.name);
            pendingSensorOrDeviceAddRequest = null;
        } else if (pendingModeAddRequest) {
            doModeAdd();
            pendingModeAddRequest = false;
        }
    }

    /**
     * onPrepareOptionsMenu reads the injected service through this accessor.
     */
    @Deprecated public SystemInformationService getSystemInformationService() {
        return systemInformationService;
    }

    /**
     * Each Mode pairs a list title, an edit title and a list fragment class. showList instantiates
     * that class reflectively, so it needs a public no-argument constructor.
     */
    public static enum Mode {
        DEVICES(R.string.devices, R.string.edit_device_settings, SecuritySystemDeviceFragment.class),
        SENSORS(R.string.sensors, R.string.edit_sensor_settings, SecuritySystemSensorFragment.class),
        ;
        final int titleResourceId;
        final int editTitleResourceId;
        final Class listFragmentClass;
        private Mode(int titleResourceId, int editTitleResourceId, Class listFragmentClass) {
            this.titleResourceId = titleResourceId;
            this.editTitleResourceId = editTitleResourceId;
            this.listFragmentClass = listFragmentClass;
        }

        final DialogFragment getAddDialog() {
            DialogFragment dialog = null;
            switch (this) {
                case DEVICES:
                    dialog = AddDeviceDialogFragment.newDevicesInstance();
                    break;
                case SENSORS:
                    dialog = AddDeviceDialogFragment.newSensorsInstance();
                    break;
            }

            return dialog;
        }
    }

    /**
     * Stores the arguments of a deferred doDeviceAdd call: type, subtype and display title.
     */
    private static class PendingSensorOrDeviceAddRequest {
        public final DevicesProvider.DeviceType deviceType;
        public final int deviceSubType;
        public final String name;

        public PendingSensorOrDeviceAddRequest(DevicesProvider.DeviceType deviceType, int deviceSubType, String name) {
            this.deviceType = deviceType;
            this.deviceSubType = deviceSubType;
            this.name = name;
        }
    }

    /**
     * Stores the arguments of a deferred showDeviceOrSensorFragment call.
     */
    private static class PendingSensorOrDeviceRequest {
        public final Integer deviceId;
        public final DevicesProvider.DeviceType deviceType;
        public final String deviceName;

        public PendingSensorOrDeviceRequest(Integer deviceId, DevicesProvider.DeviceType deviceType, String deviceName) {
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceName = deviceName;
        }
    }
}
