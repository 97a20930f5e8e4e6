/*
 * Receives every asynchronous result in the chime BLE pairing flow and routes it back into
 * AddChimeBlePairFragment. As an ActivityResultCallback, it handles kinds 1 to 4 by branch, and
 * the default branch takes the location settings result. As an OnFailureListener, it handles a
 * failed location settings check. Success paths mostly call startBluetoothScan so the fragment
 * re-checks every condition. Refusals show a warning and go either back to settings through
 * returnToSettings or one step back through navigateBack.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.pelrevel.android.pelrevel.helpers.ToastHelper;
import com.pelrevel.android.pelrevel.utils.SystemUtils;
import com.pelrevel.phone.R;

import java.util.Iterator;
import java.util.Map;

public final class AddChimeBlePairResultListener implements OnFailureListener, ActivityResultCallback {
    public final int kind;
    public final AddChimeBlePairFragment fragment;

    public AddChimeBlePairResultListener(AddChimeBlePairFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object object) {
        AddChimeBlePairFragment self = this.fragment;
        switch (this.kind) {
            // Kind 1 receives the Bluetooth permission results as a map from permission name to
            // grant flag. The loop stops at the first false value, so {SCAN: true, CONNECT: false}
            // shows the warning and returns to settings. When every value is true, or the map is
            // empty, it asks the system to enable Bluetooth through kind 3.
            case 1: {
                Map permissions = (Map) object;
                int requestCode = AddChimeBlePairFragment.DEFAULT_REQUEST_CODE;
                Iterator iterator = permissions.values().iterator();

                Object granted;
                do {
                    if (!iterator.hasNext()) {
                        Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                        self.enableBluetoothLauncher.launch(intent);
                        return;
                    }

                    granted = iterator.next();
                } while ((Boolean) granted);

                ToastHelper.showWarningResource(R.string.bluetooth_permissions_required_please_enable_from_settings);
                self.returnToSettings();
                return;
            }
            // Kind 2 receives the scan permission results. Any single denial warns and navigates
            // back one step. Only when every value is true, including an empty map, does the
            // scanner start, and it does so without re-running the other checks.
            case 2: {
                Map permissions = (Map) object;
                int requestCode = AddChimeBlePairFragment.DEFAULT_REQUEST_CODE;

                for (Object granted : permissions.values()) {
                    if (!(Boolean) granted) {
                        ToastHelper.showWarning(self.getString(R.string.bluetooth_permission_denied));
                        self.navigateBack();
                        return;
                    }
                }

                self.scanner.startScan();
                return;
            }
            case 3: {
                ActivityResult result = (ActivityResult) object;
                int requestCode = AddChimeBlePairFragment.DEFAULT_REQUEST_CODE;
                // Only RESULT_OK restarts the chain, which checks again that Bluetooth is on. Any other
                // value returns to settings.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    self.startBluetoothScan();
                } else {
                    ToastHelper.showWarningResource(R.string.bluetooth_not_enabled);
                    self.returnToSettings();
                }
                return;
            }
            // Kind 4 receives the fine location result as one Boolean. A grant re-enters the check
            // chain, and a denial returns to settings without a message.
            case 4: {
                Boolean granted = (Boolean) object;
                int requestCode = AddChimeBlePairFragment.DEFAULT_REQUEST_CODE;
                if (granted) {
                    self.startBluetoothScan();
                } else {
                    self.returnToSettings();
                }

                return;
            }
            // Reached by kind 5, the location settings prompt, and by any other kind that carries
            // an ActivityResult.
            default: {
                ActivityResult result = (ActivityResult) object;
                int requestCode = AddChimeBlePairFragment.DEFAULT_REQUEST_CODE;
                // The flow continues if the prompt returned RESULT_OK or if location is now on anyway. It
                // goes back only when both checks fail.
                if (result.getResultCode() != Activity.RESULT_OK && !SystemUtils.isLocationEnabled2(self.requireContext())) {
                    ToastHelper.showWarning(self.getString(R.string.location_services_required));
                    self.navigateBack();
                } else self.startBluetoothScan();
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        int requestCode = AddChimeBlePairFragment.DEFAULT_REQUEST_CODE;
        AddChimeBlePairFragment self = this.fragment;
        if (!(e instanceof ResolvableApiException)) {
            // Failures that cannot be resolved show a warning and go back, so no scan is started.
            ToastHelper.showWarning(self.getString(R.string.location_services_required));
            self.navigateBack();
            return;
        }

        // Let the user resolve the location settings problem
        ApiException apiException = (ResolvableApiException) e;
        PendingIntent resolution = ((ResolvableApiException) apiException).getResolution();
        IntentSenderRequest.Builder builder = new IntentSenderRequest.Builder(resolution.getIntentSender());

        // The outcome arrives in the default branch of onActivityResult through the kind 5
        // callback registered in onCreate.
        self.locationSettingsLauncher.launch(builder.build());
    }
}
