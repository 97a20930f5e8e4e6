/*
 * Registers this device for push messages by posting a device record to the user's register
 * endpoint. The constructor builds the payload once. callback() then creates the Retrofit service
 * and sends the payload, using the current user id as the path. The call runs on the I/O
 * scheduler, and the Response reaches the observer on the main scheduler.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FcmRegistrationRequest @JvmOverloads constructor(deviceName: String?, deviceSerial: String?, token: String?, private val ioScheduler: Scheduler = Schedulers.io(), private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()) : RestRequest<Response>() {
    /**
     * Built at construction, so the account number and the given device values are captured then,
     * not when callback() runs.
     */
    private val fcmRegistrationPayload: FcmRegistrationPayload = FcmRegistrationPayload(DEVICE_CONSTANT, deviceSerial, deviceName, getAccountNumber(), token)

    override fun callback(observer: Observer<Response>) {
        // The uid comes from CredentialManager at call time rather than from the constructor.
        restHelper.createService(this, PostFcmRegistration::class.java)
                .post(CredentialManager.instance.uid, fcmRegistrationPayload)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(observer)
    }

    /**
     * Copies the constructor arguments into a single nested DeviceRegistration, the object
     * actually serialized as the request body.
     */
    class FcmRegistrationPayload(deviceType: Int, deviceId: String?, deviceName: String?, ingridAccountNumber: Long, token: String?) {
        /**
         * Nests the device fields under one key, giving a body shaped like
         * {"userDevice":{"deviceType":3,"deviceId":...,"deviceName":...,"ian":...,"token":...}}.
         */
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

    interface PostFcmRegistration {
        @POST("/user/{uid}/device/register")
        fun post(@Path("uid") uid: Long,
                 @Body fcmRegistrationPayload: FcmRegistrationPayload?): Observable<Response>
    }

    companion object {
        /**
         * Written as deviceType into every registration payload this class builds.
         */
        private const val DEVICE_CONSTANT = 3
    }
}
