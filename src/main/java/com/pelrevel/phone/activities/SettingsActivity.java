/*
 * Runs the two-pane settings screen. A category name picks a master fragment class from
 * fragmentMap for the master pane, and bus events from the master lists put a detail fragment into
 * the details pane. When the CategoryFragment attaches, the intent extras category, id, subType,
 * deviceType and force_master_selection choose the first category, a preselected master item and
 * possibly a detail fragment. Other bus events start add and delete requests through apiHelper
 * while a non-cancelable progress dialog is shown. forceMasterSelection, detailsFragment and
 * isDetailsFragmentAttached carry state between the attach callbacks and the detail-pane methods.
 */
package com.pelrevel.phone.activities;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.events.CamerasUpdatedEvent;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.events.ScreenSaverSettingsUpdateEvent;
import com.pelrevel.phone.events.SettingsEvents;
import com.pelrevel.phone.fragments.AccountMasterFragment;
import com.pelrevel.phone.fragments.AddDeviceProgressDialogFragment;
import com.pelrevel.phone.fragments.Alert.AlertIconFragment;
import com.pelrevel.phone.fragments.Alert.AlertOverviewFragment;
import com.pelrevel.phone.fragments.AlertsMasterFragment;
import com.pelrevel.phone.fragments.ApplicationSettingsFragment;
import com.pelrevel.phone.fragments.CameraDetailsFragment;
import com.pelrevel.phone.fragments.CamerasMasterFragment;
import com.pelrevel.phone.fragments.CategoryFragment;
import com.pelrevel.phone.fragments.ConsoleSettingsFragment;
import com.pelrevel.phone.fragments.CourtesyContactsFragment;
import com.pelrevel.phone.fragments.DeleteDeviceProgressDialogFragment;
import com.pelrevel.phone.fragments.DemoFragment;
import com.pelrevel.phone.fragments.DeviceFragment;
import com.pelrevel.phone.fragments.DevicesMasterFragment;
import com.pelrevel.phone.fragments.DispatchInformationFragment;
import com.pelrevel.phone.fragments.EmergencyContactsFragment;
import com.pelrevel.phone.fragments.GridControllerMasterFragment;
import com.pelrevel.phone.fragments.LifeViewFragment;
import com.pelrevel.phone.fragments.LogoutFragment;
import com.pelrevel.phone.fragments.MasterFragment;
import com.pelrevel.phone.fragments.MonitoredLocationFragment;
import com.pelrevel.phone.fragments.NotificationMethodsFragment;
import com.pelrevel.phone.fragments.SensorsMasterFragment;
import com.pelrevel.phone.fragments.SettingsFragment;
import com.pelrevel.phone.fragments.SystemMasterFragment;
import com.pelrevel.phone.fragments.SystemSettingsFragment;
import com.pelrevel.phone.fragments.SystemTestingFragment;
import com.pelrevel.phone.fragments.TroubleSettingsFragment;
import com.pelrevel.phone.fragments.UserSettingsFragment;
import com.pelrevel.phone.fragments.UsersMasterFragment;
import com.pelrevel.phone.helpers.Strings;
import com.pelrevel.phone.helpers.UriHelper;
import com.pelrevel.phone.interfaces.DialogDismissListener;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.CameraSelectedForDelete;
import com.pelrevel.phone.utils.ControllerSelectedForAdd;
import com.pelrevel.phone.utils.ControllerSelectedForDelete;
import com.pelrevel.phone.utils.QuarizoSelectedForAdd;
import com.pelrevel.phone.utils.QuarizoSelectedForDelete;
import com.pelrevel.phone.utils.SensorSelectedForAdd;
import com.pelrevel.phone.utils.SensorSelectedForDelete;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SettingsActivity extends BaseActivity {

    public enum LoaderArgs {
        NOTIFY_METHODS_LOADER, TROUBLE_SOUNDS_LOADER, OPTIONS_LOADER, USER_LOADER, LIFEVIEW_LOADER, CONTROLLERS_LOADER, SENSORS_LOADER, SYSTEM_LOADER,
        // Account settings fields
        MONITORED_LOCATION_LOADER, EMERGENCY_CONTACTS_LOADER, COURTESY_CONTACTS_LOADER, AGENCY_CONTACTS_LOADER, DISPATCH_INSTRUCTIONS_LOADER, BILLING_INFORMATION_LOADER
    }


    static String TAG = SettingsActivity.class.getCanonicalName();
    private boolean forceMasterSelection;
    /**
     * Maps a category name to the master fragment class that onCategoryChanged instantiates;
     * onCategoryChanged ignores any name that is not in the map.
     */
    static Map<String, Class<? extends Fragment>> fragmentMap = new HashMap<>();
    private Fragment detailsFragment;
    public static final String FRAGMENT_KEY_DEVICES = "Devices";
    public static final String FRAGMENT_KEY_SENSORS = "Sensors";
    public static final String FRAGMENT_KEY_CAMERAS = "Cameras";
    public static final String FRAGMENT_KEY_USERS = "Users";
    public static final String FRAGMENT_KEY_ACCOUNT = "Account";
    public static final String FRAGMENT_KEY_SYSTEM = "System";

    public static final String FRAGMENT_KEY_ALERTS = "Alerts";

    static {
        fragmentMap.put(FRAGMENT_KEY_DEVICES, GridControllerMasterFragment.class);
        fragmentMap.put(FRAGMENT_KEY_SENSORS, SensorsMasterFragment.class);
        fragmentMap.put(FRAGMENT_KEY_CAMERAS, CamerasMasterFragment.class);

        fragmentMap.put(FRAGMENT_KEY_USERS, UsersMasterFragment.class);

        // Evaluated once when the class loads, so Alerts exists only if push was enabled at that
        // moment; later changes to the setting neither add nor remove it.
        if (PelreVelApplication.getInstance().pushServiceEnabled()) {
            fragmentMap.put(FRAGMENT_KEY_ALERTS, AlertsMasterFragment.class);
        }

        fragmentMap.put(FRAGMENT_KEY_SYSTEM, SystemMasterFragment.class);
        fragmentMap.put(FRAGMENT_KEY_ACCOUNT, AccountMasterFragment.class);
    }

    /**
     * Keys are localized resource strings filled in onCreate, so SystemSettingChangedEvent keys
     * must match the displayed text in the current locale.
     */
    protected Map<String, Class<? extends Fragment>> sysSettingsFragments = new HashMap<>();
    /**
     * Selected by position through AccountSettingChangedEvent.index, e.g. index 0 opens
     * LifeViewFragment and index 5 opens DispatchInformationFragment.
     */
    static Class<?>[] accountSettingsFragments = {LifeViewFragment.class, NotificationMethodsFragment.class,
            MonitoredLocationFragment.class, EmergencyContactsFragment.class, CourtesyContactsFragment.class, DispatchInformationFragment.class};

    /**
     * Set to true when any fragment outside the category, devices master, users master and alerts
     * master kinds attaches; onRemoveDetails removes nothing until then.
     */
    private boolean isDetailsFragmentAttached = false;


    @Inject
    CameraProvider cameraProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the layout declares fragments, they attach during this call, so onAttachFragment runs
        // before cameraProvider is injected below.
        setContentView(R.layout.activity_settings);
        // Must run before any SystemSettingChangedEvent, because onSystemSettingChanged looks
        // fragments up only in this map.
        initializeSystemSettingsFragments();
        isDetailsFragmentAttached = false;
        PelreVelApplication.getInstance().getApiServiceHelper().updateSystemName(this);

        // cameraProvider stays null until this call; only onCameraSelectedForDelete reads it.
        PelreVelApplication.getInstance().inject(this);
    }

    public void initializeSystemSettingsFragments() {
        // Each label text becomes a lookup key, so two resources with the same text would
        // overwrite each other in this HashMap.
        sysSettingsFragments.put(getResources().getString(R.string.system_settings), SystemSettingsFragment.class);

        sysSettingsFragments.put(getResources().getString(R.string.system_trouble_sounds), TroubleSettingsFragment.class);
        sysSettingsFragments.put(getResources().getString(R.string.console_settings_title), ConsoleSettingsFragment.class);
        sysSettingsFragments.put(getResources().getString(R.string.application_settings_title), ApplicationSettingsFragment.class);
        sysSettingsFragments.put(getResources().getString(R.string.test_mode_settings), SystemTestingFragment.class);
        sysSettingsFragments.put(getResources().getString(R.string.start_demo), DemoFragment.class);
        sysSettingsFragments.put(getResources().getString(R.string.logout), LogoutFragment.class);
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

    @Override
    public void onAttachFragment(Fragment fragment) {
        // The CategoryFragment attach drives startup: it stores force_master_selection for the
        // devices master that attaches later, fills the master pane through setupCategory, marks
        // the initial selection and may open a details or Users pane through setupDevice.
        if (fragment instanceof CategoryFragment) {
            forceMasterSelection = getIntent().getBooleanExtra("force_master_selection", false);
            final String category = setupCategory();
            CategoryFragment f = (CategoryFragment) fragment;
            f.setInitialSelection(category);
            setupDevice();
        } else if (fragment instanceof DevicesMasterFragment) {
            // The flag is cleared after one use, so a recreated devices master does not reselect
            // the device from the intent; id falls back to -1 when absent.
            if (forceMasterSelection) {
                MasterFragment master = (MasterFragment) fragment;
                if (master != null) {
                    master.setInitialSelectedItem(getIntent().getStringExtra("deviceType"), "deviceId",
                            getIntent().getIntExtra("id", -1));
                    forceMasterSelection = false;
                }
            }
        } else if (fragment instanceof UsersMasterFragment) {
            setUsersMasterFragmetInitialSelectedItem((MasterFragment) fragment);
        }
        else if (fragment instanceof AlertsMasterFragment) {
            setDetailFragment(new AlertIconFragment());
        }
        else {
            // Any other attached fragment, detail fragments and dialogs included, marks the
            // details pane as in use.
            isDetailsFragmentAttached = true;
        }
        super.onAttachFragment(fragment);
    }

    void setUsersMasterFragmetInitialSelectedItem(MasterFragment fragment) {
        // The Users master reads the flag from the intent and clears it there, so a recreated
        // Users master does not reselect the quarizo.
        boolean forceSelection = getIntent().getBooleanExtra("force_master_selection", false);
        // Example: an intent with id 7 and the flag set preselects the entry with quarizo_id 7 in
        // the Users list.
        if (forceSelection) {
            Log.v(TAG, "Forcing master selection");
            final int id = getIntent().getIntExtra("id", -1);
            fragment.setInitialSelectedItem(DevicesProvider.Devices.QUARIZO_TYPE, "quarizo_id", id);
            getIntent().putExtra("force_master_selection", false);
        }
    }

    private String setupCategory() {
        // A null or empty category falls back to Devices; the name is loaded now and also returned
        // so the category list can highlight it.
        String category = getIntent().getStringExtra("category");
        if (Strings.isNullOrEmpty(category)) {
            category = FRAGMENT_KEY_DEVICES;
        }
        onCategoryChanged(category);
        return category;
    }

    private void setupDevice() {
        int id = getIntent().getIntExtra("id", -1);
        int subType = getIntent().getIntExtra("subType", -1);
        String deviceType = getIntent().getStringExtra("deviceType");
        // Both id and subType must be present; e.g. id 12 with no subType (-1) opens only the
        // category.
        boolean hasExplicitDestination = (id != -1 && subType != -1);
        // Quarizo targets open the Users category, where the users master selects them, instead of
        // a device details fragment.
        if (hasExplicitDestination && deviceType.equals(DevicesProvider.Devices.QUARIZO_TYPE)) {
            onCategoryChanged(FRAGMENT_KEY_USERS);
        } else if (hasExplicitDestination) {
            onDeviceChanged(id, deviceType);
        }
    }

    @Subscribe
    public void onCategoryChanged(SettingsEvents.CategoryChangedEvent event) {
        onCategoryChanged(event.category);
    }

    private void onCategoryChanged(String category) {
        // Unknown names, such as Alerts when push was off at class load, leave both panes
        // unchanged.
        Class<? extends Fragment> fragmentClass = fragmentMap.get(category);
        if (fragmentClass != null) {
            try {
                getFragmentManager().beginTransaction()
                        .replace(R.id.master_fragment, fragmentClass.newInstance(), "master")
                        .commitAllowingStateLoss();
                // The old details fragment belongs to the previous category, so it is removed
                // whenever the master changes.
                onRemoveDetails();
            } catch (Exception e) {
                // newInstance needs a public no-argument constructor; if it fails, no transaction
                // runs and the master pane keeps its fragment.
                Log.e(TAG, "Failed to instantiate fragment", e);
            }
        }
    }

    @Subscribe
    public void onDeviceChanged(SettingsEvents.DeviceChangedEvent event) {
        onDeviceChanged(event.id, event.deviceType);
    }

    private void onDeviceChanged(int id, String deviceType) {
        Fragment fragment;
        // The literal "camera" selects CameraDetailsFragment by id; every other type gets a
        // DeviceFragment built from the content URI for that id and type.
        if (deviceType.equals("camera")) {
            fragment = CameraDetailsFragment.newInstance(id);
        } else {
            fragment = DeviceFragment.newInstance(UriHelper.getDeviceUri(id, deviceType));
        }

        if (fragment != null) {
            setDetailFragment(fragment);
        }
    }

    @Subscribe
    public void onCameraChanged(SettingsEvents.CameraChangedEvent event) {
        setDetailFragment(CameraDetailsFragment.newInstance(event.id));
    }

    @Subscribe
    public void onUserChanged(SettingsEvents.UserChangedEvent event) {
        setDetailFragment(UserSettingsFragment.newInstance(event.id));
    }

    @Subscribe
    public void onAlertSelectedEvent(SettingsEvents.SelectedAlertEvent selectedAlertEvent) {
        setDetailFragment(AlertOverviewFragment.newInstance(selectedAlertEvent.alert));
    }

    @Subscribe
    public void onAddUser(SettingsEvents.AddUserEvent event) {
        setDetailFragment(UserSettingsFragment.newInstance());
    }

    @Subscribe
    public void onAddAlert(SettingsEvents.AddAlertEvent event) {
        startActivity(new Intent(this, AlertWizardActivity.class));
    }

    @Subscribe
    public void onSystemSettingChanged(SettingsEvents.SystemSettingChangedEvent event) {
        try {
            if (event.key != null) {
                // Keys missing from sysSettingsFragments are ignored; instantiation or cast
                // failures are caught and logged below.
                Class<?> fragment = sysSettingsFragments.get(event.key);
                if (fragment != null) {
                    setDetailFragment((SettingsFragment) fragment.newInstance());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to set details fragment", e);
        }
    }

    @Subscribe
    public void onAccountSettingChanged(SettingsEvents.AccountSettingChangedEvent event) {
        try {
            // An index outside 0 to 5 throws ArrayIndexOutOfBoundsException, which the catch logs,
            // leaving the details pane as it was.
            setDetailFragment((SettingsFragment) accountSettingsFragments[event.index].newInstance());
        } catch (Exception e) {
            Log.e(TAG, "Failed to set details fragment", e);
        }
    }

    private void setDetailFragment(Fragment fragment) {
        // Kept so that onRemoveDetails can later remove this same instance.
        detailsFragment = fragment;
        getFragmentManager().beginTransaction()
                .replace(R.id.details_fragment, detailsFragment)
                .commitAllowingStateLoss();
    }

    @Subscribe
    public void onRemoveDetails(SettingsEvents.RemoveDetailsEvent event) {
        onRemoveDetails();
    }

    private void onRemoveDetails() {
        // The reference is not cleared after removal, so a later call may try to remove the same
        // instance again.
        if (detailsFragment != null && isDetailsFragmentAttached) {
            getFragmentManager().beginTransaction().remove(detailsFragment).commitAllowingStateLoss();
        }
    }

    @Subscribe
    public void onSensorSelectedForAdd(SensorSelectedForAdd sensor) {
        // Selections that are not initialized are only logged; no dialog or request starts.
        if (sensor.isInitialized()) {
            Log.d(TAG, "Calling addDevice");
            showAddProgressDialog(sensor.getTitle(), DevicesProvider.DeviceType.SENSOR);
            apiHelper.addDevice(this, DevicesProvider.DeviceType.SENSOR, sensor.getSensorType());
        } else {
            Log.d(TAG, "Sensor is not initialized");
        }
    }

    @Subscribe
    public void onSensorSelectedForDelete(SensorSelectedForDelete sensor) {
        showDeleteProgressDialog(sensor.getTitle(), DevicesProvider.DeviceType.SENSOR, sensor.getSensorId());
        apiHelper.deleteDevice(this, DevicesProvider.DeviceType.SENSOR, sensor.getSensorId(), false);
    }

    @Subscribe
    public void onCameraSelectedForDelete(CameraSelectedForDelete camera) {
        // Switching to Cameras first replaces the master and clears the details pane, which may
        // show the camera being deleted. Then the delete is sent through apiHelper, the local copy
        // is deleted through cameraProvider, and a CamerasUpdatedEvent is posted so listeners
        // reload.
        onCategoryChanged(FRAGMENT_KEY_CAMERAS);
        apiHelper.deleteCamera(this, camera.getCameraId());
        cameraProvider.deleteCamera(camera.getCameraId());
        BusProvider.getInstance().post(new CamerasUpdatedEvent());
    }

    @Subscribe
    public void onQuarizoSelectedForAdd(QuarizoSelectedForAdd quarizo) {
        AddDeviceProgressDialogFragment f =
                AddDeviceProgressDialogFragment.newInstance(quarizo.getTitle(), Integer.toString(quarizo.getUserId()));
        f.setCancelable(false);
        // Unlike showAddProgressDialog, this path goes through showDialogFragment, so config
        // toasts stay suppressed while the dialog is open.
        showDialogFragment(f, "progress");
        // The quarizo add uses -1 as its type.
        apiHelper.addDevice(this, DevicesProvider.DeviceType.QUARIZO, -1);
    }

    protected void showDialogFragment(AddDeviceProgressDialogFragment fragment, String tag) {
        fragment.setDismissListener(new DialogDismissListener() {
            @Override
            public void onDismiss() {
                // Reset when the dialog closes so that toasts resume.
                suppressConfigToast = false;
            }
        });
        fragment.show(getFragmentManager(), tag);
        // Set after show; the flag is inherited from BaseActivity.
        suppressConfigToast = true;
    }

    @Subscribe
    public void onQuarizoSelectedForDelete(QuarizoSelectedForDelete quarizo) {
        // The dialog title is the generic keychain string rather than a title for each item.
        showDeleteProgressDialog(getString(R.string.keychain), DevicesProvider.DeviceType.QUARIZO, quarizo.getUserQuarizoId());
        apiHelper.deleteQuarizo(this, quarizo.getUserQuarizoId());
    }

    @Subscribe
    public void onControllerSelectedForAdd(ControllerSelectedForAdd controller) {
        // Controller selections that are not initialized are dropped without a log or dialog.
        if (controller.isInitialized()) {
            showAddProgressDialog(controller.getControllerTitle(), DevicesProvider.DeviceType.CONTROLLER);
            apiHelper.addDevice(this, DevicesProvider.DeviceType.CONTROLLER, controller.getControllerType());
        }
    }

    @Subscribe
    public void onControllerSelectedForDelete(ControllerSelectedForDelete controller) {
        showDeleteProgressDialog(controller.getTitle(), DevicesProvider.DeviceType.CONTROLLER, controller.getControllerId());
        apiHelper.deleteDevice(this, DevicesProvider.DeviceType.CONTROLLER, controller.getControllerId(), false);
    }

    protected void showAddProgressDialog(String deviceTitle, DevicesProvider.DeviceType deviceType) {
        AddDeviceProgressDialogFragment f = AddDeviceProgressDialogFragment.newInstance(deviceTitle, deviceType);
        // Not cancelable, so the user cannot dismiss it with back or an outside touch while the
        // add is running.
        f.setCancelable(false);
        f.show(getFragmentManager(), AddDeviceProgressDialogFragment.TAG);
    }

    private void showDeleteProgressDialog(String deviceTitle, DevicesProvider.DeviceType deviceType, int deviceId) {
        // Uses the same non-cancelable pattern, under the delete dialog's own TAG in the fragment
        // manager.
        DeleteDeviceProgressDialogFragment f = DeleteDeviceProgressDialogFragment.newInstance(deviceTitle, deviceType, deviceId);
        f.setCancelable(false);
        f.show(getFragmentManager(), DeleteDeviceProgressDialogFragment.TAG);
    }

    @Override
    @Subscribe
    public void onLossOfNetwork(LossOfNetworkEvent lossOfNetworkEvent){
        Log.d(TAG, "LossOfNetwork detected.. Launching NetworkDisconnectDialogActivity.");
        startActivity(new Intent(this, NetworkDisconnectedDialogActivity.class));
    }

    @Override
    @Subscribe
    public void onScreenSaverSettingsUpdate(ScreenSaverSettingsUpdateEvent event){
        // Declared only to carry the @Subscribe annotation, for the same Otto reason; the handling
        // stays in BaseActivity.
        super.onScreenSaverSettingsUpdate(event);
    }
}
