package com.pelrevel.android.pelrevel.helpers

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.os.Handler
import android.os.Looper
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.camera.CameraAuthTokenRequest
import com.pelrevel.android.pelrevel.rest.camera.CameraAuthTokenResponse
import org.json.JSONObject

/**
 * Hands the Wi-Fi credentials and the camera auth token to a chime or repeater over Bluetooth LE:
 * fetches the token, connects (BluetoothIoTask), and writes them as JSON to the device's first
 * writable characteristic. A plain stand-in for the device's own protocol.
 */
@SuppressLint("MissingPermission")
class BluetoothIOHelper(val callback: BluetoothSaveListener) : BluetoothGattCallback() {

    interface BluetoothSaveListener {
        fun onTimeout()
        fun onError(message: String)
    }

    @Volatile var cancelled = false
    var gatt: BluetoothGatt? = null
    val handler = Handler(Looper.getMainLooper())
    var ssid: String = ""
    var password: String = ""
    var bluetoothDevice: BluetoothScanner.Device? = null
    @Volatile var wasRequestSuccessful = false
    private var token: String = ""

    val device: BluetoothScanner.Device
        get() = bluetoothDevice!!

    var connection: BluetoothGatt?
        get() = gatt
        set(value) { gatt = value }

    fun getAuthToken() {
        wasRequestSuccessful = false
        handler.postDelayed(BluetoothIoTask(this, BluetoothIoTask.TIMEOUT_TASK), TIMEOUT_MILLIS)
        CameraAuthTokenRequest().execute(object : RestRequest.RequestResult<CameraAuthTokenResponse> {
            override fun onSuccess(response: CameraAuthTokenResponse?) {
                if (cancelled) return
                token = response?.token ?: ""
                handler.post(BluetoothIoTask(this@BluetoothIOHelper, BluetoothIoTask.CONNECT_TASK))
            }

            override fun onFail(code: Int, description: String?) {
                if (!cancelled) handler.post(BluetoothIoTask(this@BluetoothIOHelper, -1))
            }
        })
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        if (cancelled) return
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            gatt.discoverServices()
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED && !wasRequestSuccessful) {
            handler.post(BluetoothIoTask(this, BluetoothIoTask.DISCONNECT_TASK))
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        if (cancelled) return
        val characteristic = gatt.services.flatMap { it.characteristics }.firstOrNull {
            it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE != 0
        }
        if (status != BluetoothGatt.GATT_SUCCESS || characteristic == null) {
            handler.post(BluetoothIoTask(this, -1))
            return
        }
        characteristic.value = JSONObject()
            .put("ssid", ssid).put("password", password).put("token", token)
            .toString().toByteArray(Charsets.UTF_8)
        gatt.writeCharacteristic(characteristic)
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        if (cancelled) return
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The device joins the network; the camera list update reports the result.
            wasRequestSuccessful = true
        } else {
            handler.post(BluetoothIoTask(this, -1))
        }
    }

    companion object {
        private const val TIMEOUT_MILLIS = 120_000L
    }
}
