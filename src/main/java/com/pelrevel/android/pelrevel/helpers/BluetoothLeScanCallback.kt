/*
 * Filters legacy LE scan results by device name and collects the matches into the scanner's shared
 * devices list. For each match it logs the raw record and derives a MAC string from the record's
 * bytes. It then adds a new BluetoothScanner.Device unless one with the same system address is
 * already listed; non-matching devices are only logged.
 */
package com.pelrevel.android.pelrevel.helpers

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.SystemUtils

class BluetoothLeScanCallback(
    private val scanner: BluetoothScanner
) : BluetoothAdapter.LeScanCallback {

    override fun onLeScan(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {
        // Results are dropped, and the list is left alone, when scan permissions are missing.
        if (!SystemUtils.hasBluetoothScanPermissions())
        {
            Logging.w("Missing bluetooth scanning permissions")
            return
        }
        // A null device or a null name counts as no match and goes to the logging branch.
        if (device?.name?.contains(scanner.requiredDeviceName) == true) {
            Logging.i(
                "Found device: address = " + device.address + ", scanRecord = " +
                        scanRecord?.let { BluetoothScanner.bytesToHex(it) }
            )

            // The MAC address is stored in reverse byte order at bytes 21..26 of the scan record
            var macAddress = ""
            // Example: bytes 21..26 of 0a 0b 0c 0d 0e ff become "ff:0e:0d:0c:0b:0a", then
            // "FF:0E:0D:0C:0B:0A" after uppercasing; negative bytes still give two hex digits.
            for (i in 26 downTo 21)
            {
                macAddress =
                    macAddress.plus(String.format("%02x", scanRecord?.get(i)))
                if (i > 21) macAddress = "${macAddress}:"
            }
            macAddress = macAddress.uppercase()
            Logging.i("macAddress = $macAddress")

            var matchedDevice = false
            for (matchDevice in scanner.devices) {
                // Duplicates are judged by the system-reported address, not by the parsed MAC,
                // which is what gets stored as address.
                if (matchDevice.device.address == device.address)
                {
                    Logging.i("Device already found")
                    matchedDevice = true
                    break
                }
            }

            if (!matchedDevice)
            {
                val newDevice = BluetoothScanner.Device().apply {
                    name = device.name
                    address = macAddress
                    this.rssi = rssi
                    this.device = device
                }

                scanner.devices.add(newDevice)
            }

            Logging.i(scanner.devices.size.toString() + " device(s) found.")
        }
        else
        {
            Logging.i("Unable to lookup device: device.name = " +
                        device?.name + ", address = " + device?.address)
        }
    }
}
