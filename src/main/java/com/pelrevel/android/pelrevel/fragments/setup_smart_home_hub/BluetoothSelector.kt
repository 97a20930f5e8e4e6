package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub

import com.pelrevel.android.pelrevel.helpers.BluetoothScanner

/**
 * Lets a host activity receive and expose the Bluetooth device found while scanning.
 */
interface BluetoothSelector {
    val bluetoothDevice: BluetoothScanner.Device?

    fun setBluetoothDevice(device: BluetoothScanner.Device)
}
