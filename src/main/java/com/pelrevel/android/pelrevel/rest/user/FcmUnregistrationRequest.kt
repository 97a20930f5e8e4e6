/*
 * Removes this device's push registration by sending a body to the same register path that
 * registration uses. The init block builds a payload that carries only the device type, serial and
 * account number, leaving name and token null. callback() then creates the service and sends the
 * payload with the current user id. It subscribes on the I/O scheduler and observes on the main
 * scheduler.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.annotation.DeleteWithBody
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FcmUnregistrationRequest @JvmOverloads constructor(deviceSerial: String?, private val ioScheduler: Scheduler = Schedulers.io(), private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<Response>() {
    /**
     * Assigned once in init, so the account number is captured when the request object is
     * constructed.
     */
    private val fcmRegistrationPayload: FcmRegistrationPayload

    init {
        // Unlike registration, deviceName and token are passed as null.
        fcmRegistrationPayload = FcmRegistrationPayload(DEVICE_CONSTANT, deviceSerial, null, getAccountNumber(), null)
    }

    /**
     * Has the same fields and annotations as the registration payload, so both requests produce
     * the same userDevice JSON shape.
     */
    class FcmRegistrationPayload(deviceType: Int, deviceId: String?, deviceName: String?, ingridAccountNumber: Long, token: String?) {
        @SerializedName("userDevice")
        var deviceRegistration: DeviceRegistration

        init {
            deviceRegistration = DeviceRegistration()
            deviceRegistration.deviceType = deviceType
            deviceRegistration.deviceId = deviceId
            deviceRegistration.deviceName = deviceName
            deviceRegistration.ian = ingridAccountNumber
            deviceRegistration.token = token
        }

        class DeviceRegistration {
            @SerializedName("deviceType")
            @JsonProperty
            var deviceType: Int = 0
            @SerializedName("deviceId")
            @JsonProperty("deviceId")
            var deviceId: String? = null
            @SerializedName("deviceName")
            @JsonProperty("deviceName")
            var deviceName: String? = null
            @SerializedName("ian")
            @JsonProperty("ian")
            var ian: Long = 0
            @SerializedName("token")
            @JsonProperty("token")
            var token: String? = null

        }

    }

    override fun callback(observer: Observer<Response>) {
        restHelper.createService(this, DeleteFcmRegistration::class.java)
                .post(CredentialManager.instance.uid, fcmRegistrationPayload)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(observer)
    }

    interface DeleteFcmRegistration {
        /**
         * Takes the same path as registration; the request type and body decide which action the
         * call performs.
         */
        @DeleteWithBody("/user/{uid}/device/register")
        fun post(@Path("uid") uid: Long, @Body fcmRegistrationPayload: FcmRegistrationPayload?): Observable<Response>
    }

    companion object {
        /**
         * Same device type value as registration, written into the payload's deviceType.
         */
        private const val DEVICE_CONSTANT = 3
    }
}
