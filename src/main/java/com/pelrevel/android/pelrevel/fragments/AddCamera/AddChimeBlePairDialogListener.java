/*
 * Handles the Retry button of the dialogs that AddChimeBlePairFragment shows on a scan timeout
 * (kind 0) or a scan error (kind 1). The kind records which dialog built the listener, but onClick
 * restarts the same scan chain for every kind.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera;

import android.content.DialogInterface;

public final class AddChimeBlePairDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AddChimeBlePairFragment fragment;

    public AddChimeBlePairDialogListener(AddChimeBlePairFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Neither the dialog nor the pressed button is consulted; startBluetoothScan re-runs every
        // location, Bluetooth and permission check before it scans.
        switch (this.kind) {
            case 0:
                int requestCode = com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeBlePairFragment.DEFAULT_REQUEST_CODE;

                this.fragment.startBluetoothScan();
                return;
            default:
                requestCode = com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeBlePairFragment.DEFAULT_REQUEST_CODE;

                this.fragment.startBluetoothScan();
        }
    }
}
