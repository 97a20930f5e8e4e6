/*
 * Runs the Bluetooth pairing step of chime setup: it gates a BLE scan behind location, Bluetooth
 * and permission checks, then hands the first reported device to the host activity. onCreate
 * registers five result launchers. onCreateView fills the header and then either asks for fine
 * location or calls startBluetoothScan. On success, each launcher's AddChimeBlePairResultListener
 * calls startBluetoothScan again, so the checks re-run until all of them pass or the user
 * declines. The scanner reports back through onDeviceFound, onError and onTimeout, and
 * onDestroyView stops it.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.pelrevel.android.pelrevel.databinding.FragmentAddDoorbellUpgradeFirmwareProgressV2Binding;
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment;
import com.pelrevel.android.pelrevel.helpers.BluetoothScanner;
import com.pelrevel.android.pelrevel.helpers.ToastHelper;
import com.pelrevel.android.pelrevel.utils.SystemUtils;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

import java.util.ArrayList;

public class AddChimeBlePairFragment extends AddDoorbellFragment implements BluetoothScanner.BluetoothScanListener {
    public static final int DEFAULT_REQUEST_CODE;

    static {
        DEFAULT_REQUEST_CODE = 0;
    }

    /**
     * Built in the constructor with this fragment as its listener, so scan callbacks arrive on the
     * methods below; the same instance is reused by every retry for the life of the fragment.
     */
    public final BluetoothScanner scanner;
    /**
     * Each launcher is null until onCreate registers it and must not be launched earlier. Results
     * go to AddChimeBlePairResultListener kind 1 (Bluetooth permissions), 2 (scan permissions), 3
     * (enable Bluetooth), 4 (fine location) or 5 (location settings), in declaration order.
     */
    public ActivityResultLauncher<String[]> bluetoothPermissionLauncher;
    public ActivityResultLauncher<String[]> scanPermissionLauncher;
    public ActivityResultLauncher<Intent> enableBluetoothLauncher;
    public ActivityResultLauncher<String> locationPermissionLauncher;
    public ActivityResultLauncher<IntentSenderRequest> locationSettingsLauncher;
    public DTVTextView descriptionView;
    public AppCompatImageView illustrationView;

    public AddChimeBlePairFragment() {
        this.scanner = new BluetoothScanner("ISG-200", this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is the firmware-upgrade progress binding. Only its header title, description
        // and image are used here, and the image is hidden.
        FragmentAddDoorbellUpgradeFirmwareProgressV2Binding binding =
                FragmentAddDoorbellUpgradeFirmwareProgressV2Binding.inflate(inflater, container);

        TextView titleView = binding.headerTitleText;
        this.descriptionView = binding.headerDescriptionText;
        this.illustrationView = binding.headerImage;

        titleView.setText(R.string.add_chime_ble_pair_fragment_title);
        descriptionView.setText(R.string.add_chime_ble_pair_fragment_desc);
        illustrationView.setVisibility(View.GONE);

        // Older Android versions need fine location permission before a BLE scan
        if (getActivity() != null && SystemUtils.isBelowAndroid12()) {
            // If the permission is missing, scanning waits for the kind 4 callback. That callback
            // calls startBluetoothScan on grant and returnToSettings on denial, while the view is
            // still returned at once.
            if (!SystemUtils.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                locationPermissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                return binding.getRoot();
            }
        }

        // Reached on Android 12 and later, when fine location is already granted, or when there is
        // no activity.
        this.startBluetoothScan();
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops the scanner so that no scan keeps running after onDestroyView().
        this.scanner.stopScan();
    }

    @Override
    public final void onDeviceFound(BluetoothScanner.Device device) {
        device.toString();

        // The device is passed on only when the host is an AddCameraBluetoothSelector, and
        // navigateNext then moves the flow forward; with any other host the found device is
        // dropped.
        if (getActivity() != null) {
            if (getActivity() instanceof AddCameraBluetoothSelector) {
                ((AddCameraBluetoothSelector) getActivity()).setBluetoothDevice(device);
                this.navigateNext();
            }
        }
    }

    @Override
    public final void onError(int errorCode) {
        // requireActivity throws IllegalStateException if the fragment is detached when the
        // scanner reports an error. Retry uses a kind 1 dialog listener, which restarts the whole
        // check chain just as the timeout dialog does.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        builder.setTitle(getString(R.string.error));
        builder.setMessage(getString(R.string.error_occurred_while_scanning));

        builder.setPositiveButton(getString(R.string.retry), new AddChimeBlePairDialogListener(this, 1));
        builder.show();
    }

    @Override
    public final void onTimeout() {
        // Same dialog as onError apart from the message; kind 0 on its Retry listener leads to the
        // same startBluetoothScan call.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        builder.setTitle(getString(R.string.error));
        builder.setMessage(getString(R.string.failed_to_find_bluetooth_device));

        builder.setPositiveButton(getString(R.string.retry), new AddChimeBlePairDialogListener(this, 0));
        builder.show();
    }

    /**
     * Does nothing when getActivity() is null or is not an AddCameraBluetoothSelector.
     */
    public final void returnToSettings() {
        if (getActivity() != null)
            if (getActivity() instanceof AddCameraBluetoothSelector)
                ((AddCameraBluetoothSelector) getActivity()).backToSettings();
    }

    /**
     * The checks run in a fixed order: location services (below Android 12), scanner availability,
     * adapter presence, Bluetooth enabled, then scan permission. The first check that fails either
     * launches a prompt and returns, or ends the flow with a warning. Prompts whose callbacks
     * succeed call this method again, so a scan starts only on a pass where every check is
     * satisfied.
     */
    public final void startBluetoothScan() {
        // Ask the user to turn on location services first when they are required
        if (SystemUtils.isBelowAndroid12()) {
            if (!SystemUtils.isLocationEnabled2(requireContext())) {
                LocationRequest locationRequest = new LocationRequest();
                locationRequest.setPriority(104);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();

                builder.addLocationRequest(locationRequest);

                // Only the failure path is handled. Kind 0 routes it to
                // AddChimeBlePairResultListener.onFailure, which shows the system resolution
                // prompt or navigates back.
                LocationServices.getSettingsClient(requireActivity()).checkLocationSettings(builder.build()).addOnFailureListener(new AddChimeBlePairResultListener(this, 0));
                return;
            }
        }

        // Returns with no message and no prompt when the scanner reports that it cannot run.
        if (!BluetoothScanner.isAvailable()) {
            return;
        }

        // A null adapter leads to the bluetooth_not_supported warning, and the flow returns to
        // settings instead of prompting.
        if (this.scanner.bluetoothAdapter == null) {
            ToastHelper.showWarningResource(R.string.bluetooth_not_supported);
            this.returnToSettings();
            return;
        }

        // With scan permissions held, the system enable prompt is shown (kind 3). On Android 12
        // and later without them, permissions are requested first (kind 1), and that callback then
        // shows the enable prompt. In either case no scan starts in this call.
        if (!this.scanner.isBluetoothEnabled()) {
            if (SystemUtils.hasBluetoothScanPermissions()) {
                Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");

                this.enableBluetoothLauncher.launch(intent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                this.bluetoothPermissionLauncher.launch(SystemUtils.getBluetoothPermissions());
            }

            return;
        }
        // Bluetooth is on at this point. On Android 12 and later, missing scan permissions are
        // requested (kind 2), and that callback starts the scanner directly once every permission
        // is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !SystemUtils.hasBluetoothScanPermissions()) {
            this.scanPermissionLauncher.launch(SystemUtils.getBluetoothPermissions());
        } else this.scanner.startScan();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All launchers must be registered here, before onCreateView() or any callback uses them. The kind
        // numbers 1–5 select the matching branch in AddChimeBlePairResultListener. Kind 0 is used
        // only for the location settings failure listener.
        this.bluetoothPermissionLauncher = this.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), new AddChimeBlePairResultListener(this, 1));

        this.scanPermissionLauncher = this.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), new AddChimeBlePairResultListener(this, 2));

        this.enableBluetoothLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new AddChimeBlePairResultListener(this, 3));

        this.locationPermissionLauncher = this.registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), new AddChimeBlePairResultListener(this, 4));

        this.locationSettingsLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(), new AddChimeBlePairResultListener(this, 5));
    }
}
