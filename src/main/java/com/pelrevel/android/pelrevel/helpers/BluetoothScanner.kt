package com.pelrevel.android.pelrevel.helpers

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.utils.SystemUtils

/**
 * Scans for Bluetooth LE devices whose name contains requiredDeviceName (BluetoothLeScanCallback
 * collects them). The first device found is reported to the listener and ends the scan; a scan
 * that finds none ends after SCAN_PERIOD_MILLIS with onTimeout.
 */
@SuppressLint("MissingPermission")
class BluetoothScanner @JvmOverloads constructor(
    val requiredDeviceName: String = "",
    var listener: BluetoothScanListener? = null
) {

    class Device {
        var name: String? = null
        var address: String? = null
        var rssi = 0
        lateinit var device: BluetoothDevice

        override fun toString() = "Device(name=$name, address=$address, rssi=$rssi)"
    }

    interface BluetoothScanListener {
        fun onDeviceFound(device: Device)
        fun onError(errorCode: Int)
        fun onTimeout() {}
    }

    @JvmField
    val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    val devices = ArrayList<Device>()
    private val scanCallback = BluetoothLeScanCallback(this)
    private val handler = Handler(Looper.getMainLooper())
    private var scanning = false

    private val timeoutRunnable = Runnable {
        stopScan()
        listener?.onTimeout()
    }

    private val checkRunnable: Runnable = object : Runnable {
        override fun run() {
            val found = devices.firstOrNull()
            if (found != null) {
                stopScan()
                listener?.onDeviceFound(found)
            } else if (scanning) {
                handler.postDelayed(this, CHECK_INTERVAL_MILLIS)
            }
        }
    }

    fun getAdapter(): BluetoothAdapter? = bluetoothAdapter

    fun isEnabled(): Boolean = bluetoothAdapter?.isEnabled == true

    fun isBluetoothEnabled(): Boolean = isEnabled()

    /**
     * False when the scan can't start (no adapter, Bluetooth off or no permission); the listener
     * then gets onError.
     */
    fun startScan(): Boolean {
        stopScan()
        devices.clear()
        if (!isEnabled() || !SystemUtils.hasBluetoothScanPermissions()
            || bluetoothAdapter?.startLeScan(scanCallback) != true) {
            listener?.onError(ERROR_SCAN_FAILED)
            return false
        }
        scanning = true
        handler.postDelayed(checkRunnable, CHECK_INTERVAL_MILLIS)
        handler.postDelayed(timeoutRunnable, SCAN_PERIOD_MILLIS)
        return true
    }

    fun stopScan() {
        handler.removeCallbacks(checkRunnable)
        handler.removeCallbacks(timeoutRunnable)
        if (scanning && SystemUtils.hasBluetoothScanPermissions()) {
            bluetoothAdapter?.stopLeScan(scanCallback)
        }
        scanning = false
    }

    companion object {
        const val ERROR_SCAN_FAILED = 1
        private const val CHECK_INTERVAL_MILLIS = 500L
        private const val SCAN_PERIOD_MILLIS = 30_000L

        @JvmStatic
        fun isSupported(): Boolean = PelreVelApplication.instance.packageManager
            .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

        @JvmStatic
        fun isAvailable(): Boolean = isSupported() && BluetoothAdapter.getDefaultAdapter() != null

        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String = bytes.joinToString("") { String.format("%02X", it) }
    }
}
