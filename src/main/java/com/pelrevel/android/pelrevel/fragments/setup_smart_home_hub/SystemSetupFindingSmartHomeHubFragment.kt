/*
 * Searches for a hub over Bluetooth with a BluetoothScanner that reports back to this fragment. On
 * Android 12 and later it first asks for BLUETOOTH_SCAN and BLUETOOTH_CONNECT, unless they are
 * already granted. The launcher registered in onCreate starts the scan only when every permission
 * is granted, and otherwise navigates back. A found device goes to the host activity through
 * BluetoothSelector and the flow moves on. Scanning stops when the view is destroyed.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment
import com.pelrevel.android.pelrevel.helpers.BluetoothScanner
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.phone.R

class SystemSetupFindingSmartHomeHubFragment :
    AddDoorbellFragment(),
    BluetoothScanner.BluetoothScanListener {
    /**
     * This is set in onCreate, which runs before onViewCreated can launch it, and the Activity
     * Result API requires registration before the fragment starts.
     */
    lateinit var requestPermissionsLauncher: ActivityResultLauncher<Array<String>>

    /**
     * There is one scanner per fragment instance, and it is created at construction with this
     * fragment as its listener.
     */
    private val bluetoothScanner = BluetoothScanner("S40LR0-01", this)

    /**
     * While this is non-null, further scan errors show no new dialog.
     */
    var errorDialog: AlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_system_setup_finding_smart_home_hub, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runtime Bluetooth scan permissions exist only from API 31; on older versions the scan
        // starts straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (SystemUtils.hasBluetoothScanPermissions()) {
                startBluetoothScan()
            } else {
                requestPermissionsLauncher.launch(
                    arrayOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT")
                )
            }
        } else {
            startBluetoothScan()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        bluetoothScanner.stopScan()
    }

    override fun onDeviceFound(device: BluetoothScanner.Device) {
        // If the host activity does not implement BluetoothSelector, the device is dropped and the
        // fragment stays on this step.
        if (activity == null || activity !is BluetoothSelector) {
            return
        }

        (activity as BluetoothSelector).setBluetoothDevice(device)

        navigateNext()
    }

    override fun onError(errorCode: Int) {
        // Only the first error opens a dialog; the field is never cleared here, so later errors
        // are ignored.
        if (errorDialog != null) {
            return
        }

        errorDialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.error))
            .setMessage(getString(R.string.error_occurred_while_scanning))
            .setPositiveButton(getString(R.string.retry)) { _, _ ->

            }
            .setOnCancelListener {

            }
            .create()
        errorDialog?.show()
    }

    /**
     * A scan that finds no hub moves on like any other step timeout (to the not-found step).
     */
    override fun onTimeout() = super<AddDoorbellFragment>.onTimeout()

    fun startBluetoothScan() {
        // When startScan returns false, only announceTitle runs; no retry is made here.
        if (!bluetoothScanner.startScan()) {
            val tag = Logging.LOG_LEVEL
            announceTitle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestPermissionsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissions.values.forEach {
                if (!it) {
                    navigateBack()
                    return@registerForActivityResult
                }
            }

            startBluetoothScan()
        }
    }

    companion object {
        const val requestCode = 0
    }
}
