/*
 * Narrows the inherited Bluetooth selector contract for camera setup, keeping an optional scanned
 * device and adding a way back to settings.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.BluetoothSelector
import com.pelrevel.android.pelrevel.helpers.BluetoothScanner

interface AddCameraBluetoothSelector: BluetoothSelector {

    override val bluetoothDevice: BluetoothScanner.Device?

    fun backToSettings()
}
