/*
 * Routes the app's requests to the backend over two channels and folds the REST results back into
 * local storage. Device and system commands (lights, locks, thermostats, rules, arming, Wi-Fi,
 * node management) go through PushConnectionManager.sendRequest, and most of them return the
 * message's request id, or an empty string when nothing was sent; light, lock and thermostat
 * commands also register that id with HaPushApiTracker. Account, user, location, alert, photo and
 * media-history calls run RestRequest subclasses whose callbacks update the injected providers and
 * announce the outcome on BusProvider, while two downloads use OkHttp directly. The sync methods
 * for users, locations and bridge chimes first store every received item and only then delete the
 * local ones the server no longer lists. The single instance lives in the companion object and
 * receives its providers by injection while it is being built.
 */
package com.pelrevel.android.pelrevel.model.api

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.AsyncTask
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.dagger.repositories.BridgeChimeRepository
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.BaseConfigModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.update.PostBaseConfigUpdateRequest
import com.pelrevel.android.pelrevel.events.EmergencyContactRequestSuccessEvent
import com.pelrevel.android.pelrevel.events.FamiliarFaceFileNamesFailedEvent
import com.pelrevel.android.pelrevel.events.FamiliarFaceFileNamesSuccessEvent
import com.pelrevel.android.pelrevel.events.GetLocationsFailedEvent
import com.pelrevel.android.pelrevel.events.GetLocationsSuccessEvent
import com.pelrevel.android.pelrevel.events.MediaHistoryFailedEvent
import com.pelrevel.android.pelrevel.events.MonitoredLocationUpdateFailEvent
import com.pelrevel.android.pelrevel.events.MonitoredLocationUpdateSuccessEvent
import com.pelrevel.android.pelrevel.events.TutorialVideoUrlUpdatedEvent
import com.pelrevel.android.pelrevel.events.UpdateMonitoredLocationEvent
import com.pelrevel.android.pelrevel.events.UpdateMonitoredLocationFailedEvent
import com.pelrevel.android.pelrevel.events.UserRequestFailedEvent
import com.pelrevel.android.pelrevel.events.UserRequestSuccessEvent
import com.pelrevel.android.pelrevel.events.UserUpdateFailedEvent
import com.pelrevel.android.pelrevel.events.UserUpdatedEvent
import com.pelrevel.android.pelrevel.helpers.HaPushApiTracker
import com.pelrevel.android.pelrevel.helpers.OkHttpFactory
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.quarizo.add.QuarizoAddModel
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.manager.PushConnectionManager
import com.pelrevel.android.pelrevel.model.api.requests.AddSensorConfigRequest
import com.pelrevel.android.pelrevel.model.api.requests.ArmStateChangeRequest
import com.pelrevel.android.pelrevel.model.domain.HppTestModeType
import com.pelrevel.android.pelrevel.model.domain.PanicRequestType
import com.pelrevel.android.pelrevel.model.services.push.messages.AddDeviceRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.AddHaDeviceRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.AddQuarizoConfigRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.AddKeypadConfigRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.AddRepeaterConfigRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.AddRuleRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.CancelAddDeviceRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.CancelAddHaDeviceRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.CancelDeleteHaDeviceRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.DeleteHaDeviceRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.DeleteRuleRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.EventHistoryRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.GetCameraBatteryLevelRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.GetHaDeviceStatusRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.HppTestModeRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.LightSetLevelEndpointRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.LightSetLevelRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.LightTurnOffEndpointRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.LightTurnOffRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.LightTurnOnEndpointRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.LightTurnOnRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.LockRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.PanicAlarmRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.RemoveFailedNodeRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.ResetControllerRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.S2CsaResponseRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.S2PinResponseRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.SetBarrierSignalRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.SetThermostatFanModeRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.SetThermostatModeRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.SetThermostatSetPointRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.StartLearnModeRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.StartReplaceFailedNodeRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.StopLearnModeRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.StopReplaceFailedNodeRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.SwitchUserRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.TestRuleRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.UnlockRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.UpdateHaDeviceEndpointRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.UpdateHaDeviceRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.UpdateRuleRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.WifiConnectRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.WifiSiteSurveyRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ManifestMediaMessageProcessor
import com.pelrevel.android.pelrevel.models.Alert
import com.pelrevel.android.pelrevel.models.BridgeChime
import com.pelrevel.android.pelrevel.models.EncryptionRequest
import com.pelrevel.android.pelrevel.models.Location
import com.pelrevel.android.pelrevel.models.SiteProfile
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.models.Window
import com.pelrevel.android.pelrevel.models.alerts.AlertConfigBody
import com.pelrevel.android.pelrevel.models.alerts.PostAddUpdateEventNotificationBody
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.account.CreateAccountRequest
import com.pelrevel.android.pelrevel.rest.account.NewUserRequest
import com.pelrevel.android.pelrevel.rest.account.UpdateAccountRequest
import com.pelrevel.android.pelrevel.rest.alerts.PostAddEventNotificationRequest
import com.pelrevel.android.pelrevel.rest.alerts.PostUpdateEventNotificationRequest
import com.pelrevel.android.pelrevel.rest.camera.BridgeChimeListRequest
import com.pelrevel.android.pelrevel.rest.camera.BridgeChimeListResponse
import com.pelrevel.android.pelrevel.rest.camera.GetMediaManifestHistoryRequest
import com.pelrevel.android.pelrevel.rest.camera.GetMediaManifestHistoryResponse
import com.pelrevel.android.pelrevel.rest.camera.PostCameraMotionWindowsRequest
import com.pelrevel.android.pelrevel.rest.camera.WifiBridgeEncryptionRequest
import com.pelrevel.android.pelrevel.rest.quarizo.AddQuarizoRequest
import com.pelrevel.android.pelrevel.rest.monitoring.emergencycontact.EmergencyContactContainer
import com.pelrevel.android.pelrevel.rest.monitoring.emergencycontact.GetEmergencyContactRequest
import com.pelrevel.android.pelrevel.rest.monitoring.monitoringlocation.GeoLocationResponse
import com.pelrevel.android.pelrevel.rest.monitoring.monitoringlocation.GetGeoLocationRequest
import com.pelrevel.android.pelrevel.rest.monitoring.monitoringlocation.GetMonitoringLocationRequest
import com.pelrevel.android.pelrevel.rest.monitoring.monitoringlocation.MonitoringLocationContainer
import com.pelrevel.android.pelrevel.rest.monitoring.monitoringlocation.PostMonitoringLocationRequest
import com.pelrevel.android.pelrevel.rest.system.CreateNewAccountRequest
import com.pelrevel.android.pelrevel.rest.system.GetSystemNameRequest
import com.pelrevel.android.pelrevel.rest.system.GetSystemNameResponse
import com.pelrevel.android.pelrevel.rest.system.PostSystemNameRequest
import com.pelrevel.android.pelrevel.rest.system.SystemName
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.rest.user.AccountInfo
import com.pelrevel.android.pelrevel.rest.user.CreateUserRequest
import com.pelrevel.android.pelrevel.rest.user.DeleteFacialRecognitionPhotoRequest
import com.pelrevel.android.pelrevel.rest.user.DeleteUserRequest
import com.pelrevel.android.pelrevel.rest.user.FamiliarFacesResponse
import com.pelrevel.android.pelrevel.rest.user.FcmRegistrationRequest
import com.pelrevel.android.pelrevel.rest.user.FcmUnregistrationRequest
import com.pelrevel.android.pelrevel.rest.user.GetContactInfoRequest
import com.pelrevel.android.pelrevel.rest.user.GetContractUrlRequest
import com.pelrevel.android.pelrevel.rest.user.GetFamiliarFaceFileNamesRequest
import com.pelrevel.android.pelrevel.rest.user.GetLocationsRequest
import com.pelrevel.android.pelrevel.rest.user.GetMyProfilePhotoRequest
import com.pelrevel.android.pelrevel.rest.user.GetUserPhotoRequest
import com.pelrevel.android.pelrevel.rest.user.GetUserRequest
import com.pelrevel.android.pelrevel.rest.user.GetUsersRequest
import com.pelrevel.android.pelrevel.rest.user.LocationListResponse
import com.pelrevel.android.pelrevel.rest.user.PhoneCarrierRequest
import com.pelrevel.android.pelrevel.rest.user.PostContactInfoRequest
import com.pelrevel.android.pelrevel.rest.user.PostFamiliarFacePhotoRequest
import com.pelrevel.android.pelrevel.rest.user.PostFeedbackRequest
import com.pelrevel.android.pelrevel.rest.user.PostUploadProfilePhotoRequest
import com.pelrevel.android.pelrevel.rest.user.UpdateAccountInfoRequest
import com.pelrevel.android.pelrevel.rest.user.UserAccountInfo
import com.pelrevel.android.pelrevel.rest.user.UserContact
import com.pelrevel.android.pelrevel.rest.user.UserListResponse
import com.pelrevel.android.pelrevel.rest.user.UserRequest
import com.pelrevel.android.pelrevel.settings.TutorialVideoUrlProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DateUtils
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.android.pelrevel.utils.TextUtils
import java.io.IOException
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit.client.Response

/**
 * Holds the push connection it was built with and the providers that REST results are written
 * into. The constructor is private and the companion builds the one instance from
 * PushConnectionManager.instance, the same property that addQuarizoConfig, addKeypadConfig,
 * addRepeaterConfig and addSensorConfig read directly instead of the field. Request methods return
 * as soon as their request is issued or refused; outcomes arrive later through callbacks, bus
 * events or changed stored data, never through the return value.
 */
@SuppressLint("StaticFieldLeak")
class ApiManager private constructor(private val pushConnectionManager: PushConnectionManager) {
    /**
     * Used only by processPostMediaManifestHistoryResponse, and only when a purge was asked for,
     * to drop a camera's stored media and history before a new manifest history is applied.
     */
    @Inject
    lateinit var mediaProvider: MediaProvider

    /**
     * Target of requestBridgeChimeList, which upserts each received chime here and then removes
     * the ids that getIdsNotIn returns for the received set.
     */
    @Inject
    lateinit var bridgeChimeRepository: BridgeChimeRepository

    /**
     * Written by requestUserDetails, which changes only role and pin, and by both user-list syncs,
     * which save every listed user and then delete the ids findOrphanIds returns.
     */
    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var systemCommonProvider: SystemCommonProvider

    /**
     * Store for SiteProfile rows looked up by ian. The monitoring-location, emergency-contact,
     * geolocation, system-name and location-list callbacks all read a profile from here, change
     * some of its fields and save it back.
     */
    @Inject
    lateinit var siteProfileProvider: SiteProfileProvider

    /**
     * Read and written only by updateSystemSetup, which compares its stored stage with the
     * requested one so that setup progress is only ever sent forward.
     */
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    /**
     * Kept in step with the users: each listed user triggers updateFromUser during a sync, and
     * deleteOrphansFromUsers runs after the user orphans are removed.
     */
    @Inject
    lateinit var quarizoProvider: QuarizoProvider

    /**
     * Records which push request is outstanding for a device, either through addPendingUpdate
     * (light, lock and thermostat commands) or by writing pendingDeviceUpdates directly under a
     * key from HaPushApiTracker.buildKey (device status).
     */
    @Inject
    lateinit var haPushApiTracker: HaPushApiTracker

    /**
     * Source of the session token that getFamiliarFacePhoto, getMyProfilePhoto, getUserPhoto and
     * requestWifiBridgeEncryption attach to their calls; the token is read at the moment of each
     * call, not kept in this class.
     */
    @Inject
    lateinit var restHelper: RestHelper

    /**
     * Receives each key and value parsed from the tutorial video list in requestTutorialUrls;
     * entries are written one by one, before TutorialVideoUrlUpdatedEvent is posted.
     */
    @Inject
    lateinit var tutorialVideoUrlProvider: TutorialVideoUrlProvider


    init {
        // Fills every @Inject field above while the constructor runs, so the lateinit fields are
        // set before any method can be reached; it needs PelreVelApplication.appComponent to exist
        // when the companion first builds the instance.
        PelreVelApplication.appComponent.inject(this)
    }

    /**
     * This REST overload reports through AddQuarizoConfigCallback and returns nothing, unlike the
     * push overload that returns a request id.
     */
    fun addQuarizoConfig(quarizoAddModel: QuarizoAddModel, userId: Long, quarizoId: Long) {
        Logging.d(CLASS_NAME, "addQuarizoConfig> adding quarizo")
        // The model, userId and quarizoId all go into the request, while the result handler is
        // given only quarizoId.
        val request = AddQuarizoRequest(quarizoAddModel, userId, quarizoId)
        request.execute(AddQuarizoConfigRequestResult(quarizoId))
    }

    /**
     * Sends a level change for a whole device. A successful send records the new request id with
     * haPushApiTracker before returning it; a failed send leaves the tracker untouched and returns
     * an empty string, so an empty result always means nothing went out. The other light, lock and
     * thermostat commands follow the same steps.
     */
    fun requestLightLevel(deviceId: Long, level: Int): String {
        val request = LightSetLevelRequest(deviceId, level)
        // The empty id is the failure result; it is replaced only when sendRequest returns true.
        var requestId: String = ""

        if (pushConnectionManager.sendRequest(request)) {
            requestId = request.requestId
            Logging.i(
                CLASS_NAME,
                "requestLightLevel> request sent " + request.toLogString()
            )
            // -1 fills the endpoint slot for device-wide commands; the endpoint overloads further
            // down pass the caller's endpoint there instead.
            haPushApiTracker.addPendingUpdate(-1, requestId, deviceId)
        } else {
            Logging.w(
                CLASS_NAME, "requestLightLevel> error sending set light level "
                        + level + " for device "
                        + deviceId
            )
        }
        return requestId
    }

    /**
     * Device-wide turn-off; the same send, track and return steps as requestLightLevel, with the
     * pending update recorded under endpoint -1.
     */
    fun requestLightOff(deviceId: Long): String {
        val request = LightTurnOffRequest(deviceId)
        var requestId: String = ""
        if (pushConnectionManager.sendRequest(request)) {
            requestId = request.requestId
            Logging.i(CLASS_NAME, "requestLightOff> request sent " + request.toLogString())
            haPushApiTracker.addPendingUpdate(-1, requestId, deviceId)
        } else {
            Logging.w(CLASS_NAME, "requestLightOff> error sending turn off light message")
        }
        return requestId
    }

    /**
     * Device-wide turn-on; follows requestLightOff step for step, only the message type differs.
     */
    fun requestLightOn(deviceId: Long): String {
        val request = LightTurnOnRequest(deviceId)
        var requestId: String = ""
        if (pushConnectionManager.sendRequest(request)) {
            requestId = request.requestId

            Logging.i(CLASS_NAME, "requestLightOn> request sent " + request.toLogString())

            haPushApiTracker.addPendingUpdate(-1, requestId, deviceId)
        } else {
            Logging.w(CLASS_NAME, "requestLightOn> error sending turn on light message")
        }

        return requestId
    }

    @JvmOverloads
    fun requestMediaHistory(cameraId: Long, utc: Long, count: Int = -1): String {
        // Calendar.getInstance uses the default zone and locale, so the same utc value can map to
        // different days on devices set to different zones.
        val targetDate: Calendar = Calendar.getInstance()
        targetDate.setTimeInMillis(utc)

        val year: Int = targetDate.get(Calendar.YEAR)
        // Calendar.MONTH counts January as 0, so 1 is added: a March date reads 2 here and 3 is
        // sent.
        val month: Int = targetDate.get(Calendar.MONTH) + 1
        val dayOfMonth: Int = targetDate.get(Calendar.DAY_OF_MONTH)

        // start day/month/year should be the same as end day/month/year so that the server
        // only fetches media for one day
        return requestMediaHistory(
            cameraId,
            0,
            count,
            false,
            dayOfMonth,
            month,
            year,
            dayOfMonth,
            month,
            year,
            false
        )
    }


    /**
     * Loads the current account's monitoring address into its SiteProfile. The Boolean says only
     * whether a request was issued, which needs an account number; the outcome arrives later as
     * MonitoredLocationUpdateSuccessEvent, posted only when the address changed, or as
     * MonitoredLocationUpdateFailEvent(0).
     */
    fun requestMonitoringLocation(): Boolean {
        val requested = if (ApplicationStateManager.getSharedInstance().hasAccountNumber()) {
            Logging.i(CLASS_NAME, "requestMonitoringLocation> requesting location data")

            val getMonitoringLocationRequest = GetMonitoringLocationRequest()

            getMonitoringLocationRequest.execute(object :
                RestRequest.RequestResult<MonitoringLocationContainer> {
                override fun onSuccess(monitoringLocationContainer: MonitoringLocationContainer) {
                    // The current location's profile, a new one when it is not stored yet.
                    val ian = ApplicationStateManager.getSharedInstance().accountNumber
                    val profile: SiteProfile = siteProfileProvider.findByIan(ian)

                    // The address is read before the six fields below are overwritten, so the
                    // comparison after them tells whether the server sent a different address.
                    // Example: a stored profile whose fields already match the response keeps the
                    // same address, and the save-and-post block is skipped.
                    val address: String = profile.address

                    profile.ian = ian
                    profile.primaryAddress = monitoringLocationContainer.addr1
                    profile.secondaryAddress = monitoringLocationContainer.addr2
                    profile.city = monitoringLocationContainer.city
                    profile.state = monitoringLocationContainer.state
                    profile.zip = monitoringLocationContainer.zip
                    profile.township = monitoringLocationContainer.township

                    // Only a changed address leads to invalidating the coordinates, saving and
                    // posting; with an unchanged address this callback saves nothing, and the
                    // changes made above stay on this object only.
                    if (address != profile.address) {
                        profile.invalidateLatLon()

                        siteProfileProvider.save(profile)

                        BusProvider.post(MonitoredLocationUpdateSuccessEvent(profile))
                    }
                    // As for a location by ian: its name too, whether or not the address changed (a
                    // location new here has none, a renamed one a new one).
                    requestSystemName(ian)
                    // Runs after the change check, so a profile whose coordinates were just
                    // invalidated, or one that never had valid ones, triggers requestGeoLocation,
                    // whose callback writes the new coordinates into the stored profile.
                    if (!profile.hasValidLatitude() || !profile.hasValidLongitude()) {
                        requestGeoLocation()
                    }
                }

                override fun onFail(httpStatusCode: Int, errorMessage: String) {
                    Logging.w(CLASS_NAME, "requestMonitoringLocation> error response from server")
                    // Every failure of this request posts code 0; requestGeoLocation posts the
                    // same event type with 3 when the server answers 400.
                    BusProvider.post(MonitoredLocationUpdateFailEvent(0))
                }
            })
            true
        } else {
            Logging.w(
                CLASS_NAME,
                "requestMonitoringLocation> no acct number. not requesting location data"
            )
            false
        }

        return requested
    }


    /**
     * Renames or re-icons a whole device. Unlike the light and lock commands it records no pending
     * update with haPushApiTracker; it only returns the request id, or an empty string when the
     * send fails.
     */
    fun requestUpdateHaDevice(deviceId: Long, name: String?, icon: Int): String {
        val request: UpdateHaDeviceRequest =
            UpdateHaDeviceRequest(deviceId, name, icon)
        return if (pushConnectionManager.sendRequest(request)) {
            Logging.i(CLASS_NAME, "requestUpdateHaDevice> request sent " + request.toLogString())
            request.requestId
        } else {
            Logging.w(
                CLASS_NAME,
                "requestUpdateHaDevice> error sending set update name message"
            )
            ""
        }
    }

    /**
     * Copies the alert's id, home, name, event type and group, time window, weekdays, arm state,
     * occurrence, enabled state, aux data, camera and user lists and media flag into an
     * AlertConfigBody and hands it to the AlertConfigBody overload. The builder is seeded with
     * isSystemGenerated before the setters run. A null alert sends nothing and reports nothing.
     */
    fun updateAlert(alert: Alert?) {
        if (alert != null) {
            val alertConfigBody: AlertConfigBody = AlertConfigBody.Builder(alert.isSystemGenerated)
                .setId(alert.modelId)
                .setHomeId(alert.homeId)
                .setName(alert.name)
                .setEventType(alert.eventType)
                .setEventGroup(alert.eventGroup)
                .setAnyTime(alert.isAnyTime)
                .setStartTime(alert.startTime)
                .setEndTime(alert.endTime)
                .setMonday(alert.isMonday)
                .setTuesday(alert.isTuesday)
                .setWednesday(alert.isWednesday)
                .setThursday(alert.isThursday)
                .setFriday(alert.isFriday)
                .setSaturday(alert.isSaturday)
                .setSunday(alert.isSunday)
                .setArmState(alert.armState)
                .setDoesOccur(alert.isDoesOccur)
                .setEnabled(alert.isEnabled)
                .setAuxData(alert.auxData)
                .setAlertCameraList(alert.alertCameraList)
                .setAlertUserList(alert.alertUserList)
                .setAlwaysRecordMedia(alert.isAlwaysRecordMedia)
                .build()
            updateAlert(alertConfigBody)
        }
    }

    fun addQuarizoConfig(id: Int?, userId: Int?): String {
        val requestId: String
        // A null id or userId returns an empty id without sending. This overload goes over the
        // push connection, unlike the QuarizoAddModel overload, which uses REST.
        if (id != null && userId != null) {
            val request: AddQuarizoConfigRequest = AddQuarizoConfigRequest(id, userId)
            // Reads PushConnectionManager.instance directly rather than the pushConnectionManager
            // field; the companion builds this class's only instance from that same property. No
            // pending update is tracked for this message.
            if (PushConnectionManager.instance.sendRequest(request)) {
                requestId = request.requestId
                Logging.i(
                    CLASS_NAME,
                    "request sent " + request.toLogString()
                )
            } else {
                requestId = ""
                Logging.w(CLASS_NAME, "error sending addQuarizoConfig")
            }
        } else {
            requestId = ""
        }
        return requestId
    }

    /**
     * Refreshes the address of another location, identified by outsideIan. Unlike the no-argument
     * form it needs no account number, creates no profile (a null findByIan result drops the
     * response), never asks for coordinates again, and on failure only logs, posting no event.
     */
    fun requestMonitoringLocation(outsideIan: Long) {
        val getMonitoringLocationRequest: GetMonitoringLocationRequest =
            GetMonitoringLocationRequest(outsideIan)
        getMonitoringLocationRequest.execute(object : RestRequest.RequestResult<MonitoringLocationContainer> {
            override fun onSuccess(response: MonitoringLocationContainer) {
                val profile: SiteProfile? =
                    siteProfileProvider.findByIan(outsideIan)
                if (profile != null) {
                    val address: String = profile.address

                    // ian is set to outsideIan, the value findByIan was just queried with, so
                    // requestSystemName below asks for the same location.
                    profile.ian = outsideIan
                    profile.primaryAddress = response.addr1
                    profile.secondaryAddress = response.addr2
                    profile.city = response.city
                    profile.state = response.state
                    profile.zip = response.zip
                    profile.township = response.township
                    // The same change test as in the current-location form: invalidate, save and
                    // announce only when the address differs; otherwise storage is left alone.
                    if (address != profile.address) {
                        profile.invalidateLatLon()
                        siteProfileProvider.save(profile)
                        BusProvider.post(MonitoredLocationUpdateSuccessEvent(profile))
                    }
                    requestSystemName(profile.ian)
                }
            }

            override fun onFail(httpStatusCode: Int, errorMessage: String) {
                Logging.i(
                    CLASS_NAME, "requestMonitoringLocation> error response from server "
                            + errorMessage
                )
            }
        })
    }

    /**
     * Today's media history for a camera, paged by offset and count, with the option to wipe the
     * camera's stored media before the result is applied. "Today" is taken from the device clock
     * in its default zone when this is called, not when the response arrives, so a call just
     * before midnight still asks for the earlier day.
     */
    fun requestMediaHistory(cameraId: Long, offset: Int, count: Int, purgeBeforeProcessing: Boolean): String {
        val targetDate: Calendar = Calendar.getInstance()

        val year: Int = targetDate.get(Calendar.YEAR)
        val month: Int = targetDate.get(Calendar.MONTH) + 1
        val dayOfMonth: Int = targetDate.get(Calendar.DAY_OF_MONTH)
        // start date same as end date to limit response to one day
        return requestMediaHistory(
            cameraId, offset, count, false,
            dayOfMonth, month, year,
            dayOfMonth, month, year,
            purgeBeforeProcessing
        )
    }

    /**
     * Endpoint form of requestUpdateHaDevice; the endpoint travels in the message and, as in the
     * device-wide form, no pending update is tracked.
     */
    fun requestUpdateHaDevice(
        deviceId: Long,
        name: String?,
        icon: Int,
        endpoint: Int
    ): String {
        val request: UpdateHaDeviceEndpointRequest =
            UpdateHaDeviceEndpointRequest(
                deviceId,
                name,
                icon,
                endpoint
            )
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(CLASS_NAME, "requestUpdateHaDevice> request sent " + request.toLogString())
            requestId = request.requestId
        } else {
            requestId = ""
            Logging.w(
                CLASS_NAME,
                "requestUpdateHaDevice> error sending set update name message"
            )
        }
        return requestId
    }

    /**
     * Endpoint form of requestLightLevel: the message type carries the endpoint, and the caller's
     * endpoint, not -1, is what haPushApiTracker receives with the request id.
     */
    fun requestLightLevel(deviceId: Long, endpoint: Int, level: Int): String {
        val request = LightSetLevelEndpointRequest(deviceId, endpoint, level)
        var requestId: String = ""

        if (pushConnectionManager.sendRequest(request)) {
            requestId = request.requestId
            Logging.i(
                CLASS_NAME,
                "requestLightLevel> request sent " + request.toLogString()
            )
            haPushApiTracker.addPendingUpdate(endpoint, requestId, deviceId)
        } else {
            Logging.w(
                CLASS_NAME, "requestLightLevel> error sending set light level "
                        + level + " for device "
                        + deviceId
            )
        }
        return requestId
    }

    /**
     * Endpoint turn-off; records the pending update under the given endpoint instead of -1.
     */
    fun requestLightOff(deviceId: Long, endpoint: Int): String {
        val request = LightTurnOffEndpointRequest(deviceId, endpoint)
        var requestId: String = ""
        if (pushConnectionManager.sendRequest(request)) {
            requestId = request.requestId
            Logging.i(CLASS_NAME, "requestLightOff> request sent " + request.toLogString())
            haPushApiTracker.addPendingUpdate(endpoint, requestId, deviceId)
        } else {
            Logging.w(CLASS_NAME, "requestLightOff> error sending turn off light message")
        }
        return requestId
    }

    /**
     * Endpoint turn-on; mirrors requestLightOff(deviceId, endpoint) with a turn-on message.
     */
    fun requestLightOn(deviceId: Long, endpoint: Int): String {
        val request = LightTurnOnEndpointRequest(deviceId, endpoint)
        var requestId: String = ""
        if (pushConnectionManager.sendRequest(request)) {
            requestId = request.requestId

            Logging.i(CLASS_NAME, "requestLightOn> request sent " + request.toLogString())

            haPushApiTracker.addPendingUpdate(endpoint, requestId, deviceId)
        } else {
            Logging.w(CLASS_NAME, "requestLightOn> error sending turn on light message")
        }

        return requestId
    }

    /**
     * Today's history without a purge; it gives the same request as the four-argument form called
     * with purgeBeforeProcessing false.
     */
    fun requestMediaHistory(cameraId: Long, offset: Int, count: Int): String {
        val targetDate: Calendar = Calendar.getInstance()

        val year: Int = targetDate.get(Calendar.YEAR)
        val month: Int = targetDate.get(Calendar.MONTH) + 1
        val dayOfMonth: Int = targetDate.get(Calendar.DAY_OF_MONTH)
        // start date same as end date to limit response to one day
        return requestMediaHistory(
            cameraId, offset, count, false,
            dayOfMonth, month, year,
            dayOfMonth, month, year, false
        )
    }

    /**
     * The only overload that passes useDate true together with dates chosen by the caller; it
     * never purges stored media before processing.
     */
    fun requestMediaHistory(
        cameraId: Long, offset: Int, count: Int,
        startDay: Int, startMonth: Int, startYear: Int,
        endDay: Int, endMonth: Int, endYear: Int
    ): String {
        return requestMediaHistory(
            cameraId, offset, count, true, startDay, startMonth, startYear,
            endDay, endMonth, endYear, false
        )
    }

    /**
     * Builds and runs the media manifest request and returns an id at once. The id is a random
     * UUID made here, not one issued by the server, so it exists before anything is received.
     * Every MediaHistoryFailedEvent from this call carries it together with offset and cameraId,
     * and the success path passes it on to ManifestMediaMessageProcessor, so listeners can tell
     * which call a result belongs to.
     */
    fun requestMediaHistory(
        cameraId: Long,
        offset: Int,
        count: Int,
        useDate: Boolean,
        startDay: Int,
        startMonth: Int,
        startYear: Int,
        endDay: Int,
        endMonth: Int,
        endYear: Int,
        purgeBeforeProcessing: Boolean
    ): String {
        // Generated before the request runs and captured by both callbacks below, so the value
        // returned here and the value in later events are the same string.
        val requestId: String = UUID.randomUUID().toString()
        val request: GetMediaManifestHistoryRequest = GetMediaManifestHistoryRequest(
            cameraId, offset, count, true, true,
            useDate, startDay, startMonth, startYear, endDay, endMonth, endYear
        )
        Logging.i(
            CLASS_NAME,
            "requesting media history request " + request.toString()
        )
        // The result type is nullable, and a null success response ends without any event, so a
        // caller waiting on the returned id hears nothing in that case.
        request.execute(object : RestRequest.RequestResult<GetMediaManifestHistoryResponse?> {
            override fun onSuccess(response: GetMediaManifestHistoryResponse?) {
                if (response != null) {
                    // A missing inner response or return code yields null, which falls to the else
                    // branch and its unknown-error event.
                    val returnCode: Int? = response.response?.returnCode
                    when (returnCode) {
                        // manifest history list received
                        800 -> {
                            Logging.i(
                                CLASS_NAME,
                                "rest call received manifest history list"
                            )
                            try {
                                // process on the thread pool; if scheduling throws, process on the calling thread
                                MediaHistoryAsyncTask(
                                    this@ApiManager, cameraId, requestId, response,
                                    purgeBeforeProcessing
                                )
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                            } catch (e: Exception) {
                                processPostMediaManifestHistoryResponse(
                                    cameraId,
                                    requestId,
                                    response,
                                    purgeBeforeProcessing
                                )
                            }
                        }
                        // Of the error codes, only this one also shows a warning toast; 812, 813,
                        // 815 and unmatched codes post the same kind of event without any message
                        // on screen.
                        811 -> {
                            val message =
                                "MediaHistory: wrong schema"
                            BusProvider.post(
                                MediaHistoryFailedEvent(
                                    offset,
                                    requestId,
                                    cameraId,
                                    message
                                )
                            )
                            ToastHelper.showWarning(message)
                        }
                        812 -> {
                            val message =
                                "MediaHistory: malformed body"
                            BusProvider.post(
                                MediaHistoryFailedEvent(
                                    offset,
                                    requestId,
                                    cameraId,
                                    message
                                )
                            )
                        }
                        813 -> {
                            val message =
                                "MediaHistory: camera not found"
                            BusProvider.post(
                                MediaHistoryFailedEvent(
                                    offset,
                                    requestId,
                                    cameraId,
                                    message
                                )
                            )
                        }
                        815 -> {
                            val message =
                                "MediaHistory: camera ID mismatch"
                            BusProvider.post(
                                MediaHistoryFailedEvent(
                                    offset,
                                    requestId,
                                    cameraId,
                                    message
                                )
                            )
                        }
                        else -> {
                            val message =
                                "MediaHistory: unknown error code"
                            BusProvider.post(
                                MediaHistoryFailedEvent(
                                    offset,
                                    requestId,
                                    cameraId,
                                    message
                                )
                            )
                        }
                    }
                }
            }

            // Transport or HTTP failures pass the server's errorMessage instead of one of the
            // fixed messages above.
            override fun onFail(httpStatusCode: Int, errorMessage: String) {
                BusProvider.post(MediaHistoryFailedEvent(offset, requestId, cameraId, errorMessage))
            }
        })
        return requestId
    }

    /**
     * Sends the alert as an update. addAlert wraps the body the same way with a different request
     * class, and both give their result handler the same body that was sent.
     */
    fun updateAlert(alertConfigBody: AlertConfigBody) {
        val updateRequest = PostUpdateEventNotificationRequest(
            PostAddUpdateEventNotificationBody(
                alertConfigBody
            )
        )
        updateRequest.execute(UpdateAlertRequestResult(alertConfigBody))
    }

    /**
     * Applies a manifest history response, either on the AsyncTask thread or, when scheduling
     * failed, on the thread that ran the REST callback. Without an account number the response is
     * dropped with no event and no log.
     */
    fun processPostMediaManifestHistoryResponse(
        cameraId: Long,
        requestId: String,
        response: GetMediaManifestHistoryResponse,
        purgeBeforeProcessing: Boolean
    ) {
        val appManager: ApplicationStateManager = ApplicationStateManager.getSharedInstance()

        if (appManager.hasAccountNumber()) {
            if (purgeBeforeProcessing) {
                Logging.i(CLASS_NAME, "processPostMediaManifestHistoryResponse> clearing media")
                // The camera id is added to pendingSet before the deletes; nothing in this method
                // removes it again.
                appManager.pendingSet.add(cameraId)
                mediaProvider.deleteMediaBeforeThirty(cameraId)
                // get rid of the history before processing this response
                mediaProvider.deleteMediaHistory(cameraId)
            }

            // A new processor per call; it receives the same request id that requestMediaHistory
            // returned to its caller.
            ManifestMediaMessageProcessor().process(requestId, response.response)
            Logging.i(CLASS_NAME, "processPostMediaManifestHistoryResponse> end")
        }
    }

    /**
     * Creates a new alert on the server; the result handler is given the same body that was sent.
     */
    fun addAlert(alertConfigBody: AlertConfigBody) {
        val addRequest = PostAddEventNotificationRequest(
            PostAddUpdateEventNotificationBody(
                alertConfigBody
            )
        )
        addRequest.execute(AddAlertRequestResult(alertConfigBody))
    }

    /**
     * A null sensor type sends nothing. The empty id is returned both then and when sendRequest
     * fails, so the two cases look alike to callers.
     */
    fun addDevice(sensorRegTypeId: Int?): String {
        var requestId: String = ""
        sensorRegTypeId?.let {
            val request: AddDeviceRequest = AddDeviceRequest(sensorRegTypeId)
            if (pushConnectionManager.sendRequest(request)) {
                requestId = request.requestId
                Logging.i(
                    CLASS_NAME,
                    "request sent " + request.toLogString()
                )
            } else {
                Logging.w(CLASS_NAME, "error sending addDevice")
            }
        }

        return requestId
    }

    /**
     * Starts adding an Ha device; no argument is needed, and the message id or an empty string is
     * returned.
     */
    fun addHaDevice(): String {
        val request: AddHaDeviceRequest = AddHaDeviceRequest()
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(CLASS_NAME, "addHaDevice> request sent " + request.toLogString())
            requestId = request.requestId
        } else {
            requestId = ""
            Logging.w(CLASS_NAME, "addHaDevice> error sending add ha device message")
        }
        return requestId
    }

    /**
     * A null id or name returns an empty string before any message is built; the send goes through
     * PushConnectionManager.instance, like addQuarizoConfig.
     */
    fun addKeypadConfig(id: Int?, name: String?): String {
        if (id == null || name == null) {
            return ""
        }
        val request: AddKeypadConfigRequest = AddKeypadConfigRequest(id, name)
        var requestId: String = ""
        if (PushConnectionManager.instance.sendRequest(request)) {
            requestId = request.requestId
            Logging.i(
                CLASS_NAME,
                "request sent " + request.toLogString()
            )
        } else {
            Logging.w(CLASS_NAME, "error sending addKeypadConfig")
        }


        return requestId
    }

    /**
     * The same guard and send steps as addKeypadConfig, with a repeater message.
     */
    fun addRepeaterConfig(id: Int?, name: String?): String {
        if (id == null || name == null) {
            return ""
        }
        var requestId: String = ""
        val request: AddRepeaterConfigRequest = AddRepeaterConfigRequest(id, name)
        if (PushConnectionManager.instance.sendRequest(request)) {
            requestId = request.requestId
            Logging.i(
                CLASS_NAME,
                "request sent " + request.toLogString()
            )
        } else {
            Logging.w(CLASS_NAME, "error sending AddRepeaterConfig")
        }
        return requestId
    }

    /**
     * Wraps the caller's requests.AddSensorConfigRequest in the push message class of the same
     * simple name, which is why the latter is spelled with its full package. A null argument
     * returns an empty id without sending.
     */
    fun addSensorConfig(addSensorConfigRequest: AddSensorConfigRequest?): String {
        var requestId: String = ""
        addSensorConfigRequest?.let {
            val request =
                com.pelrevel.android.pelrevel.model.services.push.messages.AddSensorConfigRequest(
                    addSensorConfigRequest
                )
            if (PushConnectionManager.instance.sendRequest(request)) {
                requestId = request.requestId
                Logging.i(
                    CLASS_NAME,
                    "request sent " + request.toLogString()
                )
            } else {
                Logging.w(CLASS_NAME, "error sending addDevice")
            }
        }
        return requestId
    }

    /**
     * Cancels an earlier add by its id. The returned string is the id of the new cancel message,
     * not the id passed in; a null argument or a failed send returns an empty string.
     */
    fun cancelAddDevice(requestId: String?): String {
        var result: String = ""
        requestId?.let {
            val request: CancelAddDeviceRequest = CancelAddDeviceRequest(requestId)
            if (pushConnectionManager.sendRequest(request)) {
                result = request.requestId
                Logging.i(
                    CLASS_NAME,
                    "request sent " + request.toLogString()
                )
            } else {
                Logging.w(CLASS_NAME, "error sending cancel add request.")
            }
        }

        return result
    }

    /**
     * Cancels an Ha device add; unlike cancelAddDevice it takes no id, and it returns the cancel
     * message's own id.
     */
    fun cancelAddHaDevice(): String {
        val request: CancelAddHaDeviceRequest = CancelAddHaDeviceRequest()
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(CLASS_NAME, "cancelAddHaDevice> request sent " + request.toLogString())
            requestId = request.requestId
        } else {
            requestId = ""
            Logging.w(
                CLASS_NAME,
                "cancelAddHaDevice> error sending cancel add ha device message"
            )
        }
        return requestId
    }

    /**
     * Sends a cancel-delete message for Ha devices; like cancelAddHaDevice it takes no id and
     * returns the new message's id or an empty string.
     */
    fun cancelDeleteHaDevice(): String {
        val request: CancelDeleteHaDeviceRequest = CancelDeleteHaDeviceRequest()
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(
                CLASS_NAME,
                "cancelDeleteHaDevice> request sent " + request.toLogString()
            )
            requestId = request.requestId
        } else {
            requestId = ""
            Logging.w(
                CLASS_NAME,
                "cancelDeleteHaDevice> error sending cancel delete ha device message"
            )
        }
        return requestId
    }

    /**
     * The REST methods from here on mostly fire and forget: they build a request and give it a
     * result handler, and any reaction to the server's answer lives in that handler rather than in
     * the method.
     */
    fun createAccountRequest(newEmail: String) {
        Logging.i(CLASS_NAME, "creating account with acct email $newEmail")
        val createAccountRequest: CreateAccountRequest = CreateAccountRequest(newEmail)
        createAccountRequest.execute(CreateAccountRequestResult())
    }

    /**
     * The system name is passed to CreateNewAccountRequest, and results go to
     * CreateNewLocationRequestResult.
     */
    fun createNewLocationRequest(systemName: String) {
        val request: CreateNewAccountRequest = CreateNewAccountRequest(systemName)
        request.execute(CreateNewLocationRequestResult())
    }

    fun createUserRequest(newUser: UserRequest) {
        val request: CreateUserRequest = CreateUserRequest(newUser)
        request.execute(CreateUserRequestResult())
    }

    /**
     * The result handler gets both uid and fileName, the same pair used to build the request.
     */
    fun deleteFamiliarFacePhoto(uid: Long, fileName: String) {
        val request: DeleteFacialRecognitionPhotoRequest = DeleteFacialRecognitionPhotoRequest(uid, fileName)
        request.execute(DeleteFamiliarFacePhotoRequestResult(uid, fileName))
    }

    fun deleteUserRequest(uid: Long) {
        val request: DeleteUserRequest = DeleteUserRequest(uid)
        request.execute(DeleteUserRequestResult(uid))
    }

    /**
     * Lists a user's familiar-face photos and then downloads each one. The success event is posted
     * before any download starts and carries the whole response; each non-null file name then
     * starts its own getFamiliarFacePhoto call, so a list of three names leads to three further
     * asynchronous requests.
     */
    fun getFamiliarFaceFileNames(uid: Long) {
        val request: GetFamiliarFaceFileNamesRequest =
            GetFamiliarFaceFileNamesRequest(uid)
        request.execute(object : RestRequest.RequestResult<FamiliarFacesResponse> {
            override fun onSuccess(response: FamiliarFacesResponse) {
                BusProvider.post(FamiliarFaceFileNamesSuccessEvent(response))
                val familiarFaces = response.familiarFaces?.familiarFaces
                if (familiarFaces != null) {
                    // The destructuring takes each entry's first component, which is used as the
                    // file name.
                    for ((fileName) in familiarFaces) {
                        fileName?.let { getFamiliarFacePhoto(uid, it) }
                    }
                } else {
                    // A response without the nested list has already produced the success event
                    // above; only this warning marks the gap.
                    Logging.w(CLASS_NAME, "null familiar faces entity")
                }
            }

            override fun onFail(httpStatusCode: Int, errorMessage: String) {
                Logging.w(CLASS_NAME, "failed to get familiar faces response")
                BusProvider.post(FamiliarFaceFileNamesFailedEvent(errorMessage))
            }
        })
    }

    /**
     * Downloads one photo with OkHttp rather than a RestRequest, so the URL and the session header
     * are assembled here. With base B, account 12, uid 7 and file a.jpg the URL is
     * B/subscriber/12/user/7/familiarfacephoto/a.jpg. The account number and token are read at
     * call time.
     */
    fun getFamiliarFacePhoto(uid: Long, fileName: String) {
        val acctNum: Long = ApplicationStateManager.getSharedInstance().accountNumber
        val base: String? =
            if (PelreVelApi.getInstance() != null) PelreVelApi.restBaseUrl else null
        val url: String =
            "$base/subscriber/$acctNum/user/$uid/familiarfacephoto/$fileName"
        // Uses OkHttpFactory.defaultCoreClient, whereas requestTutorialUrls builds its own
        // OkHttpClient.
        val client: OkHttpClient = OkHttpFactory.defaultCoreClient
        val call: Call =
            client.newCall(
                Request.Builder()
                    .url(url)
                    .addHeader("X-SessionToken", restHelper.sessionToken.token)
                    .build()
            )
        // FirebasePerfOkHttpClient.enqueue runs the call asynchronously through OkHttp while
        // recording it for Firebase Performance Monitoring; uid and fileName go to the callback
        // with it.
        FirebasePerfOkHttpClient.enqueue(call, GetFamiliarFacePhotoCallback(uid, fileName))
    }

    /**
     * The current session token is read now and passed to execute along with the uid; the result
     * handler, built with the same uid, is fixed at construction.
     */
    fun getMyProfilePhoto(uid: Long) {
        val request =
            GetMyProfilePhotoRequest(GetMyProfilePhotoRequestResult(uid))
        val token: String = restHelper.sessionToken.token
        request.execute(uid, token)
    }

    /**
     * A property whose getter sends the phone-carrier request every time it is read; its value is
     * Unit, and Java sees it as getPhoneCarriersRequest().
     */
    val phoneCarriersRequest: Unit
        get() {
            val requestPhoneCarriers: PhoneCarrierRequest = PhoneCarrierRequest()
            requestPhoneCarriers.execute(PhoneCarriersRequestResult())
        }

    /**
     * Differs from getMyProfilePhoto by also passing the account number, read at call time, to
     * execute.
     */
    fun getUserPhoto(uid: Long) {
        val request: GetUserPhotoRequest = GetUserPhotoRequest(GetUserPhotoRequestResult(uid))
        val acctNum: Long = ApplicationStateManager.getSharedInstance().accountNumber
        val token: String = restHelper.sessionToken.token
        request.execute(acctNum, uid, token)
    }

    /**
     * The model goes to the request as it is; results, successful or not, are handled by
     * PostBaseConfigUpdateRequestResult.
     */
    fun postBaseConfigUpdate(baseConfigModel: BaseConfigModel) {
        Logging.i(CLASS_NAME, "saving base config update")

        val configUpdateRequest: PostBaseConfigUpdateRequest =
            PostBaseConfigUpdateRequest(baseConfigModel)
        configUpdateRequest.execute(PostBaseConfigUpdateRequestResult())
    }

    /**
     * The feedback text is sent unchanged; nothing is checked here.
     */
    fun postFeedback(feedback: String) {
        val postFeedbackRequest: PostFeedbackRequest =
            PostFeedbackRequest(feedback)
        postFeedbackRequest.execute(PostFeedbackRequestResult())
    }

    /**
     * Registers the FCM token with the backend. A null or empty token returns after an error log
     * without calling resultListener, so a caller waiting on it gets no answer. Before sending,
     * the onboarding flag is set true, as unregisterFcmDevice also does.
     */
    fun registerFcmDevice(newFcmToken: String?, resultListener: RestRequest.RequestResult<Response>?) {
        if (StringUtils.isNullOrEmpty(newFcmToken)) {
            Logging.e(
                CLASS_NAME,
                "registerFcmDevice> unable to register FCM device. null token"
            )
            return
        }
        Logging.i(CLASS_NAME, "registerFcmDevice> registering FCM token")

        ApplicationStateManager.getSharedInstance().setOnboardingFlag(true)

        // The device model comes from SystemUtils, and the token fills two constructor parameters.
        val request =
            FcmRegistrationRequest(SystemUtils.getDeviceModel(), newFcmToken, newFcmToken)
        // The caller's listener, possibly null, is handed to RegisterFcmDeviceRequestResult.
        request.execute(RegisterFcmDeviceRequestResult(resultListener))
    }

    /**
     * Sends a rule the caller has already built; this method only sends it and reports the id,
     * tracking nothing.
     */
    fun requestAddRule(request: AddRuleRequest): String {
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(
                CLASS_NAME,
                "request sent " + request.toLogString()
            )
            requestId = request.requestId

        } else {
            requestId = ""
            Logging.w(CLASS_NAME, "error sending addRule")
        }

        return requestId
    }

    /**
     * Converts the requests.ArmStateChangeRequest into the push message of the same simple name. A
     * failed send returns an empty string without a warning log.
     */
    fun requestArmStateChange(armStateChangeRequest: ArmStateChangeRequest): String {
        Logging.i(CLASS_NAME, "requestArmStateChange> sending arm state change")
        val request: com.pelrevel.android.pelrevel.model.services.push.messages.ArmStateChangeRequest =
            com.pelrevel.android.pelrevel.model.services.push.messages.ArmStateChangeRequest(armStateChangeRequest)
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(
                CLASS_NAME,
                "requestArmStateChange> request sent " + request.toLogString()
            )
            requestId = request.requestId
        } else {
            requestId = ""
        }
        return requestId
    }

    /**
     * Mirrors the server's bridge chime list into bridgeChimeRepository. A failure only logs, so
     * the stored chimes stay as they were.
     */
    fun requestBridgeChimeList() {
        val request: BridgeChimeListRequest = BridgeChimeListRequest()
        request.execute(object : RestRequest.RequestResult<BridgeChimeListResponse> {
            override fun onSuccess(response: BridgeChimeListResponse) {
                Logging.i(CLASS_NAME, "received bridge chime list response")

                // Collects each received chime's modelId for the removal step that follows the
                // loop.
                val modelIdList: MutableList<Long> = ArrayList()

                for (entry: BridgeChime in response.bridgeChimes) {
                    bridgeChimeRepository.put(entry)
                    modelIdList.add(entry.modelId)
                }

                // Every received chime is upserted first; then getIdsNotIn is given the received
                // ids and the ids it returns are deleted.
                val oldIds = bridgeChimeRepository.getIdsNotIn(modelIdList)

                bridgeChimeRepository.removeByIds(oldIds)
            }

            override fun onFail(httpStatusCode: Int, errorMessage: String) {
                Logging.e(
                    CLASS_NAME, ("error getting bridge chime list. httpStatusCode="
                            + httpStatusCode + " error=" + errorMessage)
                )
            }
        })
    }

    /**
     * Asks a camera for its battery level; the id is returned but not tracked, and the answer
     * arrives outside this method.
     */
    fun requestCameraBatteryLevel(cameraId: Long): String {
        val request: GetCameraBatteryLevelRequest = GetCameraBatteryLevelRequest(cameraId)
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(
                CLASS_NAME,
                "requestCameraBatteryLevel> request sent " + request.toLogString()
            )
            requestId = request.requestId
        } else {
            requestId = ""
            Logging.w(
                CLASS_NAME,
                "requestCameraBatteryLevel> error sending set camera battery level request"
            )
        }
        return requestId
    }

    /**
     * The result handler receives whatever the server returns; this method passes no arguments.
     */
    fun requestContractSigningUrl() {
        Logging.i(CLASS_NAME, "requesting contract signing url")
        val getContractUrlRequest: GetContractUrlRequest = GetContractUrlRequest()
        getContractUrlRequest.execute(ContractSigningUrlRequestResult())
    }

    /**
     * Deletes a rule by its integer id; returns the message id or an empty string.
     */
    fun requestDeleteRule(ruleId: Int): String {
        val request: DeleteRuleRequest = DeleteRuleRequest(ruleId)
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(CLASS_NAME, "requestDeleteRule> request sent " + request.toLogString())
            requestId = request.requestId
        } else {
            requestId = ""
            Logging.w(CLASS_NAME, "requestDeleteRule> error sending delete rule message")
        }
        return requestId
    }

    /**
     * Copies the account's emergency contacts into its SiteProfile. The Boolean says only whether
     * the request was issued, which needs an account number. On success the primary contact's
     * name, phone and email and the secondary contact's name and phone are written; when no
     * profile is stored for the account nothing is saved and no event is posted, and failures are
     * only logged.
     */
    fun requestEmergencyContacts(): Boolean {
        var requested: Boolean = false
        if (ApplicationStateManager.getSharedInstance().hasAccountNumber()) {
            Logging.i(CLASS_NAME, "requestEmergencyContacts> requesting emergency contacts")
            val getEmergencyContactsRequest: GetEmergencyContactRequest =
                GetEmergencyContactRequest()
            getEmergencyContactsRequest.execute(object :
                RestRequest.RequestResult<EmergencyContactContainer> {
                override fun onSuccess(emergencyContactContainer: EmergencyContactContainer) {
                    val acctNum: Long =
                        ApplicationStateManager.getSharedInstance().accountNumber
                    // The account number is read again when the answer arrives, so it is the
                    // account current at that moment that is updated.
                    val profile: SiteProfile? = siteProfileProvider.findByIan(acctNum)

                    if (profile != null) {
                        // update primary contact
                        profile.ian = acctNum
                        profile.firstName = emergencyContactContainer.monitoringContactFirstName
                        profile.lastName = emergencyContactContainer.monitoringContactLastName
                        // Phone numbers are reduced to their digits with extractDigits before
                        // being stored.
                        profile.phone = TextUtils.extractDigits(emergencyContactContainer.monitoringContactPhone)
                        profile.email = emergencyContactContainer.monitoringContactEmail

                        // update secondary contact
                        profile.secondaryFirst = emergencyContactContainer.secondaryContactFirstName
                        profile.secondaryLast = emergencyContactContainer.secondaryContactLastName
                        profile.secondaryPhone = TextUtils.extractDigits(emergencyContactContainer.secondaryContactPhone)

                        siteProfileProvider.save(profile)
                        BusProvider.post(EmergencyContactRequestSuccessEvent())
                    }
                }

                override fun onFail(httpStatusCode: Int, errorMessage: String) {
                    Logging.w(
                        CLASS_NAME, ("requestEmergencyContacts> error response from server "
                                + errorMessage)
                    )
                }
            })
            requested = true
        } else {
            Logging.w(
                CLASS_NAME,
                ("requestEmergencyContacts> no acct number. not requesting"
                        + " emergency contacts")
            )
        }
        return requested
    }

    /**
     * Asks for the events between utcStartMillis and utcEndMillis over the push connection. The
     * log line formats both ends with DateUtils.formatDayLabel from their string form. A failed
     * send returns an empty string without a warning.
     */
    fun requestEventHistory(utcStartMillis: Long, utcEndMillis: Long): String {
        Logging.i(
            CLASS_NAME, ("requestEventHistory> requesting history for time range "
                    + DateUtils.formatDayLabel(utcStartMillis.toString())
                    + " to " + DateUtils.formatDayLabel(utcEndMillis.toString()))
        )

        val request: EventHistoryRequest = EventHistoryRequest(utcStartMillis, utcEndMillis)

        val requestId: String = if (pushConnectionManager.sendRequest(request)) {
            Logging.i(
                CLASS_NAME,
                "requestEventHistory> request sent " + request.toLogString()
            )
            request.requestId
        } else {
            ""
        }

        return requestId
    }

    /**
     * Fetches coordinates for the current account and stores them in its profile. Without an
     * account number it does nothing and posts nothing. On success GetLocationsSuccessEvent is
     * posted.
     */
    fun requestGeoLocation() {
        if (ApplicationStateManager.getSharedInstance().hasAccountNumber()) {
            Logging.i(CLASS_NAME, "requestGeoLocation> requesting geo location")
            val getGeoLocationRequest: GetGeoLocationRequest = GetGeoLocationRequest()
            getGeoLocationRequest.execute(object : RestRequest.RequestResult<GeoLocationResponse> {
                override fun onSuccess(geoLocationResponse: GeoLocationResponse) {
                    val profile: SiteProfile? =
                        siteProfileProvider.findByIan(
                            ApplicationStateManager.getSharedInstance().accountNumber
                        )
                    val geoLocation: GeoLocationResponse.GeoLocation? = geoLocationResponse.geoLocation
                    if (geoLocation != null) {
                        if (profile != null) {
                            // Coordinates are set only when the response has a geoLocation and a
                            // profile was found.
                            profile.latitude = geoLocation.latitude
                            profile.longitude = geoLocation.longitude
                        }
                    }

                    // A stored profile is saved even when the response carried no geoLocation; the
                    // empty one findByIan gives for an account with no row yet is not (ian 0). The
                    // success event below is posted either way.
                    profile?.takeIf { it.ian > 0L }?.let { siteProfileProvider.save(it) }

                    BusProvider.post(GetLocationsSuccessEvent())
                }

                override fun onFail(httpStatusCode: Int, errorMessage: String) {
                    Logging.w(
                        CLASS_NAME, ("requestGeoLocation> error response from server "
                                + errorMessage)
                    )

                    // A 400 status posts code 3 and any other failure posts code 0, so listeners
                    // can tell the two apart.
                    if (httpStatusCode == 400) {
                        BusProvider.post(MonitoredLocationUpdateFailEvent(3))
                    } else {
                        BusProvider.post(MonitoredLocationUpdateFailEvent(0))
                    }
                }
            })
        }
    }

    /**
     * Asks a device for its status and records the pending request with haPushApiTracker under the
     * key buildKey(endpoint, deviceId). The endpoint is not part of the message, only of that key.
     */
    fun requestGetDeviceStatus(deviceId: Long, endpoint: Int): String {
        val request: GetHaDeviceStatusRequest = GetHaDeviceStatusRequest(deviceId)
        val requestId: String = if (pushConnectionManager.sendRequest(request)) {
            val id: String = request.requestId
            Logging.i(
                CLASS_NAME,
                "requestGetDeviceStatus> request sent " + request.toLogString()
            )

            // Empty request ids are never written to pendingDeviceUpdates.
            if (StringUtils.isNotEmpty(id)) {
                val key: String = HaPushApiTracker.buildKey(endpoint, deviceId)
                haPushApiTracker.pendingDeviceUpdates.put(key, id)
            }

            id
        } else {
            ""
        }

        return requestId
    }

    /**
     * Starts deleting an Ha device; the message takes no device id.
     */
    fun requestHaDeviceDelete(): String {
        val request: DeleteHaDeviceRequest = DeleteHaDeviceRequest()
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(
                CLASS_NAME,
                "requestHaDeviceDelete> request sent " + request.toLogString()
            )
            requestId = request.requestId
        } else {
            requestId = ""
            Logging.w(
                CLASS_NAME,
                "requestHaDeviceDelete> error sending delete ha device message"
            )
        }
        return requestId
    }

    /**
     * Returns whether the message went out rather than a request id. A test mode that
     * HppTestModeType.isValidTestModeType rejects is logged and nothing is sent; a failed send
     * also returns false but logs no warning.
     */
    fun requestHppTestMode(testMode: HppTestModeType): Boolean {
        Logging.i(CLASS_NAME, "requestHppTestMode> requesting hpp test mode")
        var result: Boolean = false
        if (HppTestModeType.isValidTestModeType(testMode)) {
            val request: HppTestModeRequest = HppTestModeRequest(testMode)
            if (pushConnectionManager.sendRequest(request)) {
                Logging.i(CLASS_NAME, "requestHppTestMode> request sent " + request.toLogString())
                result = true
            }
        } else {
            Logging.w(
                CLASS_NAME,
                "requestHppTestMode> requested invalid test mode $testMode"
            )
        }
        return result
    }

    /**
     * A null ssid or password returns an empty id before any message exists; encryption and
     * timeout are passed through unchanged.
     */
    fun requestHppWifiConnect(ssid: String?, password: String?, encryption: Int, timeout: Int): String {
        if (ssid == null || password == null) {
            return ""
        }
        val request: WifiConnectRequest = WifiConnectRequest(ssid, password, encryption, timeout)
        var requestId: String = ""
        if (pushConnectionManager.sendRequest(request)) {
            requestId = request.requestId
            Logging.i(
                CLASS_NAME,
                "requestHppWifiConnect> request sent " + request.toLogString()
            )
        } else {
            Logging.w(CLASS_NAME, "requestHppWifiConnect> error sending wifi connect message")
        }
        return requestId
    }

    /**
     * Starts a Wi-Fi site survey with the given timeout; returns the message id or an empty
     * string.
     */
    fun requestHppWifiSiteSurvey(timeout: Int): String {
        val request: WifiSiteSurveyRequest = WifiSiteSurveyRequest(timeout)
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(
                CLASS_NAME,
                "requestHppWifiSiteSurvey> request sent " + request.toLogString()
            )
            requestId = request.requestId
        } else {
            requestId = ""
            Logging.w(
                CLASS_NAME,
                "requestHppWifiSiteSurvey> error sending wifi site survey message"
            )
        }
        return requestId
    }

    /**
     * Replaces the stored location list with the server's list for uid. Every listed location is
     * created or updated and saved; profiles not named by the server are deleted. Example: stored
     * ians 10 and 20, server list 20 and 30: 20 is updated, 30 is created, 10 is deleted, and then
     * GetLocationsSuccessEvent is posted.
     */
    fun requestLocations(uid: Long) {
        val getLocationsRequest: GetLocationsRequest = GetLocationsRequest(uid)
        getLocationsRequest.execute(object : RestRequest.RequestResult<LocationListResponse> {
            override fun onSuccess(response: LocationListResponse) {
                val locationList: List<Location> = response.locationList

                // A snapshot of every stored profile, taken before the loop; entries matched by a
                // server location are removed from it, and whatever remains afterwards is deleted.
                val lianList: MutableList<SiteProfile> = siteProfileProvider.findAll().toMutableList()

                for (location: Location in locationList) {
                    // A location not yet stored gets a fresh SiteProfile, and both branches below
                    // save it, so it is always stored.
                    var profile: SiteProfile? = siteProfileProvider.findByIan(location.accountNumber)
                    if (profile == null) {
                        profile = SiteProfile()
                    }

                    // get old address
                    val address: String = profile.address

                    // update address data
                    profile.ian = location.accountNumber
                    profile.primaryAddress = location.addressLine1
                    profile.secondaryAddress = location.addressLine2
                    profile.city = location.city
                    profile.state = location.state
                    profile.zip = location.zip
                    profile.locationName = location.systemName

                    // update setup state
                    val systemSetupStage: Int? = location.systemSetupStage
                    // A null systemSetupStage leaves the profile's stored stage as it was.
                    if (systemSetupStage != null) {
                        profile.systemSetupStage = systemSetupStage
                    }

                    // if address was changed, invalidate the old lat/lon and store
                    if (address != profile.address) {
                        // Both branches save; only the changed branch also clears the coordinates
                        // and posts MonitoredLocationUpdateSuccessEvent.
                        profile.invalidateLatLon()

                        siteProfileProvider.save(profile)


                        BusProvider.post(MonitoredLocationUpdateSuccessEvent(profile))
                    } else {
                        siteProfileProvider.save(profile)
                    }

                    //remove profile from old list
                    for (currentUser: SiteProfile in lianList) {
                        // Only the first profile with a matching ian is removed, and the loop
                        // breaks right after the remove, so the list is never iterated again after
                        // it has changed.
                        if (currentUser.ian == location.accountNumber) {
                            lianList.remove(currentUser)
                            break
                        }
                    }
                }

                // delete orphans
                for (orphan: SiteProfile in lianList) {
                    // Deletes by ian, the same key the loop matched on.
                    siteProfileProvider.deleteByIan(orphan.ian)
                }

                BusProvider.post(GetLocationsSuccessEvent())
            }

            override fun onFail(httpStatusCode: Int, errorMessage: String) {
                Logging.e(
                    CLASS_NAME,
                    "error getting list of valid locations. response=$httpStatusCode"
                )

                BusProvider.post(GetLocationsFailedEvent())
            }
        })
    }

    /**
     * Locks a device and tracks the pending update under endpoint -1, like the device-wide light
     * commands.
     */
    fun requestLock(deviceId: Long): String {
        val request: LockRequest = LockRequest(deviceId)
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            requestId = request.requestId
            Logging.i(
                CLASS_NAME,
                "requestLock> request sent " + request.toLogString()
            )

            haPushApiTracker.addPendingUpdate(-1, requestId, deviceId)
        } else {
            requestId = ""
            Logging.w(CLASS_NAME, "requestLock> error sending lock request")
        }
        return requestId
    }

    /**
     * The uid comes from CredentialManager at the moment of the call.
     */
    fun requestLoggedInUserInfo() {
        val request: GetContactInfoRequest =
            GetContactInfoRequest(CredentialManager.getInstance().uid)
        request.execute(LoggedInUserInfoRequestResult())
    }

    /**
     * A null window list sends nothing; an empty list is still sent.
     */
    fun requestMotionWindowUpdate(cameraId: Long, windows: List<Window>?) {
        if (windows != null) {
            val request: PostCameraMotionWindowsRequest =
                PostCameraMotionWindowsRequest(cameraId, windows)
            request.execute(MotionWindowUpdateRequestResult())
        }
    }

    /**
     * Sends a panic alarm once PanicRequestType.isValidRequestType accepts the type. An invalid
     * type or a failed send returns an empty string, and only the invalid type is logged as a
     * warning. The sent message is logged at debug level, unlike the other commands.
     */
    fun requestPanic(panicRequestType: PanicRequestType): String {
        Logging.i(CLASS_NAME, "requestPanic> requesting panic")
        var requestId: String = ""
        if (PanicRequestType.isValidRequestType(panicRequestType)) {
            val request: PanicAlarmRequest = PanicAlarmRequest(panicRequestType)
            if (pushConnectionManager.sendRequest(request)) {
                Logging.d(CLASS_NAME, "requestPanic> send request " + request.toLogString())
                requestId = request.requestId
            }
        } else {
            Logging.w(
                CLASS_NAME,
                "requestPanic> requested invalid request type $panicRequestType"
            )
        }
        return requestId
    }

    /**
     * Removes a failed node by device id; returns the message id or an empty string.
     */
    fun requestRemoveFailedNode(deviceId: Long): String {
        val request: RemoveFailedNodeRequest = RemoveFailedNodeRequest(deviceId)
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(
                CLASS_NAME,
                "requestRemoveFailedNode> request sent " + request.toLogString()
            )
            requestId = request.requestId
        } else {
            requestId = ""
            Logging.w(
                CLASS_NAME,
                "requestRemoveFailedNode> error sending remove failed node message"
            )
        }
        return requestId
    }

    /**
     * Sends the controller reset message; it takes no arguments.
     */
    fun requestResetController(): String {
        val request: ResetControllerRequest = ResetControllerRequest()
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(
                CLASS_NAME,
                "requestResetController> request sent " + request.toLogString()
            )
            requestId = request.requestId
        } else {
            requestId = ""
            Logging.w(
                CLASS_NAME,
                "requestResetController> error sending reset controller message"
            )
        }
        return requestId
    }

    /**
     * Answers an S2 CSA prompt for a request whose id the caller already holds; that id is passed
     * in, not generated. Returns whether the send succeeded.
     */
    fun requestS2CsaResponse(
        requestedKeys: Int, accepted: Boolean, csa: Int,
        requestId: String
    ): Boolean {
        // The constructor takes csa, accepted, requestedKeys and requestId, an order different
        // from this method's parameters, so edits must keep this mapping.
        val request: S2CsaResponseRequest = S2CsaResponseRequest(csa, accepted, requestedKeys, requestId)

        val isActive: Boolean = pushConnectionManager.sendRequest(request)
        if (isActive) {
            Logging.i(
                CLASS_NAME,
                "requestS2CsaResponse> request sent " + request.toLogString()
            )
        } else {
            Logging.w(CLASS_NAME, "requestS2CsaResponse> error sending csa authentication")
        }

        return isActive
    }

    /**
     * Answers an S2 PIN prompt with pin0 and the caller's request id; the Boolean is the send
     * result.
     */
    fun requestS2PinResponse(pin0: String, requestId: String): Boolean {
        val request: S2PinResponseRequest = S2PinResponseRequest(pin0, requestId)

        val isActive: Boolean = pushConnectionManager.sendRequest(request)
        if (isActive) {
            Logging.i(
                CLASS_NAME,
                "requestS2PinResponse> request sent " + request.toLogString()
            )
        } else {
            Logging.w(CLASS_NAME, "requestS2PinResponse> error sending pin response")
        }
        return isActive
    }

    /**
     * state, type and deviceId pass to the message in that order; no pending update is tracked.
     */
    fun requestSetBarrierSignal(
        state: Int,
        type: Int,
        deviceId: Long
    ): String {
        val request: SetBarrierSignalRequest = SetBarrierSignalRequest(state, type, deviceId)
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(
                CLASS_NAME,
                "requestSetBarrierSignal> request sent " + request.toLogString()
            )
            requestId = request.requestId
        } else {
            requestId = ""
            Logging.w(
                CLASS_NAME,
                "requestSetBarrierSignal> error sending set barrier signal message"
            )
        }
        return requestId
    }

    /**
     * Sets the fan mode and tracks the pending update under endpoint -1.
     */
    fun requestSetThermostatFanMode(deviceId: Long, mode: Int): String {
        val request: SetThermostatFanModeRequest = SetThermostatFanModeRequest(deviceId, mode)
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            requestId = request.requestId
            Logging.i(
                CLASS_NAME,
                "requestSetThermostatFanMode> request sent " + request.toLogString()
            )
            haPushApiTracker.addPendingUpdate(-1, requestId, deviceId)
        } else {
            requestId = ""
            Logging.w(
                CLASS_NAME,
                "requestSetThermostatFanMode> error sending set thermostat fan mode message"
            )
        }
        return requestId
    }

    /**
     * Sets the thermostat mode; the same steps as requestSetThermostatFanMode with a different
     * message.
     */
    fun requestSetThermostatMode(deviceId: Long, mode: Int): String {
        val request: SetThermostatModeRequest = SetThermostatModeRequest(deviceId, mode)
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            requestId = request.requestId
            Logging.i(
                CLASS_NAME,
                "requestSetThermostatMode> request sent " + request.toLogString()
            )
            haPushApiTracker.addPendingUpdate(-1, requestId, deviceId)
        } else {
            requestId = ""
            Logging.w(
                CLASS_NAME,
                "requestSetThermostatMode> error sending set thermostat mode message"
            )
        }
        return requestId
    }

    /**
     * The set point is passed as type, major, minor and scale without any change here; the pending
     * update is tracked under endpoint -1.
     */
    fun requestSetThermostatSetPoint(
        deviceId: Long,
        type: Int,
        major: Int,
        minor: Int,
        scale: Int
    ): String {
        val request: SetThermostatSetPointRequest =
            SetThermostatSetPointRequest(deviceId, type, major, minor, scale)
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            requestId = request.requestId
            Logging.i(
                CLASS_NAME,
                "requestSetThermostatSetPoint> request sent " + request.toLogString()
            )
            haPushApiTracker.addPendingUpdate(-1, requestId, deviceId)
        } else {
            requestId = ""
            Logging.w(
                CLASS_NAME,
                "requestSetThermostatSetPoint> error sending set thermostat set point message"
            )
        }
        return requestId
    }

    /**
     * Checks the account number and then calls requestMonitoringLocation, which checks it again;
     * that method's own Boolean is ignored and true is returned.
     */
    fun requestSiteProfile(): Boolean {
        var requested: Boolean = false
        if (ApplicationStateManager.getSharedInstance().hasAccountNumber()) {
            Logging.i(CLASS_NAME, "requestSiteProfile> requesting site profile")
            this.requestMonitoringLocation()
            requested = true
        } else {
            Logging.w(
                CLASS_NAME,
                "requestSiteProfile> no acct number. not requesting site profile"
            )
        }
        return requested
    }

    /**
     * Starts learn mode; takes no arguments.
     */
    fun requestStartLearnMode(): String {
        val request: StartLearnModeRequest = StartLearnModeRequest()
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(
                CLASS_NAME,
                "requestStartLearnMode> request sent " + request.toLogString()
            )
            requestId = request.requestId
        } else {
            requestId = ""
            Logging.w(
                CLASS_NAME,
                "requestStartLearnMode> error sending start learn mode message"
            )
        }
        return requestId
    }

    /**
     * Starts replacing a failed node by device id; requestStopReplaceFailedNode sends the matching
     * stop message.
     */
    fun requestStartReplaceFailedNode(deviceId: Long): String {
        val request: StartReplaceFailedNodeRequest = StartReplaceFailedNodeRequest(deviceId)
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(
                CLASS_NAME, ("requestStartReplaceFailedNode> request sent "
                        + request.toLogString())
            )
            requestId = request.requestId
        } else {
            requestId = ""
            Logging.w(
                CLASS_NAME, ("requestStartReplaceFailedNode> error sending start replace "
                        + "failed node message")
            )
        }
        return requestId
    }

    /**
     * Stops learn mode; takes no arguments.
     */
    fun requestStopLearnMode(): String {
        val request: StopLearnModeRequest = StopLearnModeRequest()
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(
                CLASS_NAME,
                "requestStopLearnMode> request sent " + request.toLogString()
            )
            requestId = request.requestId
        } else {
            requestId = ""
            Logging.w(
                CLASS_NAME,
                "requestStopLearnMode> error sending stop learn mode message"
            )
        }
        return requestId
    }

    /**
     * Stops replacing a failed node by device id.
     */
    fun requestStopReplaceFailedNode(deviceId: Long): String {
        val request: StopReplaceFailedNodeRequest = StopReplaceFailedNodeRequest(deviceId)
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(
                CLASS_NAME, ("requestStopReplaceFailedNode> request sent "
                        + request.toLogString())
            )
            requestId = request.requestId
        } else {
            requestId = ""
            Logging.w(
                CLASS_NAME, ("requestStopReplaceFailedNode> error sending stop replace failed node"
                        + " message")
            )
        }
        return requestId
    }

    /**
     * Stores the server's system name as the profile's locationName. Failures are ignored
     * entirely, with no log and no event.
     */
    fun requestSystemName(outsideIan: Long) {
        val getSystemNameRequest: GetSystemNameRequest = GetSystemNameRequest(outsideIan)
        getSystemNameRequest.execute(object : RestRequest.RequestResult<GetSystemNameResponse> {
            override fun onSuccess(response: GetSystemNameResponse) {
                val profile: SiteProfile? =
                    siteProfileProvider.findByIan(outsideIan)

                // Only a stored profile with ian above 0 is updated and announced with
                // GetLocationsSuccessEvent.
                if (profile != null && profile.ian > 0L) {
                    profile.locationName = response.systemName
                    siteProfileProvider.save(profile)
                    BusProvider.post(GetLocationsSuccessEvent())
                }
            }

            override fun onFail(httpStatusCode: Int, errorMessage: String) {
            }
        })
    }

    fun requestTestRule(ruleId: Int): String {
        val request: TestRuleRequest = TestRuleRequest(ruleId)
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(
                CLASS_NAME,
                "requestTestRule> request sent " + request.toLogString()
            )
            requestId = request.requestId
        } else {
            requestId = ""
            Logging.w(CLASS_NAME, "requestTestRule> error sending test rule message")
        }
        return requestId
    }

    /**
     * Downloads a JSON map of tutorial video URLs and stores each entry with
     * tutorialVideoUrlProvider. It runs outside RestRequest and sends no session token.
     */
    fun requestTutorialUrls() {
        Logging.i(CLASS_NAME, "requesting tutorial video urls")
        var base: String? = null
        if (PelreVelApi.getInstance() != null) {
            // the videos live at the server root, not under the struts path
            base = PelreVelApplication.instance.endPoint.endpointUrl
                ?.replace("/myingridStruts", "")
        }
        // With base B the URL is B/videos.json.
        val url: String = "$base/videos.json"
        // A new client for this one call, unlike getFamiliarFacePhoto, which uses
        // OkHttpFactory.defaultCoreClient.
        val client: OkHttpClient = OkHttpClient()
        val request: Request = Request.Builder()
            .url(url)
            .build()
        val cb: Callback = object : Callback {
            override fun onFailure(call: Call, throwable: IOException) {
                Logging.e(
                    CLASS_NAME,
                    "TUTORIAL API OKHTTP3 request failed. $throwable"
                )
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                // A response with a body that is not successful is ignored without a log.
                if (response.body != null) {
                    if (response.isSuccessful) {
                        try {
                            // The JSON must be an object whose values are strings; anything else
                            // throws and is caught below, so a parse failure stores nothing and
                            // posts no event.
                            val map: HashMap<String, String> = Gson().fromJson(
                                response.body!!.string(),
                                object : TypeToken<HashMap<String, String>>() {}.type
                            )

                            for ((key, value) in map) {
                                Logging.i(
                                    CLASS_NAME, ("received tutorial video url "
                                            + value + " for key " + key)
                                )
                                tutorialVideoUrlProvider.putString(key, value)
                            }
                            // Posted once, after every entry has been stored.
                            BusProvider.post(TutorialVideoUrlUpdatedEvent())
                        } catch (e: Exception) {
                            // catch on the off chance the response is messed up
                            Logging.e(
                                CLASS_NAME, ("exception thrown in "
                                        + "requestTutorialUrls. e=" + e)
                            )
                        }
                    }
                } else {
                    Logging.e(CLASS_NAME, "null response body received from server")
                }
                // Releases the response after both the success and the failure paths through the
                // body handling.
                response.close()
            }
        }
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), cb)
    }

    /**
     * Unlocks a device and tracks the pending update under endpoint -1, like requestLock.
     */
    fun requestUnlock(deviceId: Long): String {
        val request: UnlockRequest = UnlockRequest(deviceId)
        val requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            requestId = request.requestId
            Logging.i(
                CLASS_NAME,
                "requestUnlock> request sent " + request.toLogString()
            )
            haPushApiTracker.addPendingUpdate(-1, requestId, deviceId)
        } else {
            requestId = ""
            Logging.w(CLASS_NAME, "requestUnlock> error sending unlock request")
        }
        return requestId
    }

    /**
     * Sends a rule update the caller has already built; nothing is tracked.
     */
    fun requestUpdateRule(request: UpdateRuleRequest): String {
        var requestId: String
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(
                CLASS_NAME,
                "requestUpdateRule> request sent " + request.toLogString()
            )
            requestId = request.requestId
        } else {
            requestId = ""
            Logging.w(CLASS_NAME, "requestUpdateRule> error sending request")
        }
        return requestId
    }

    /**
     * Refreshes one user's role and pin. The user is saved even when the response has no account
     * info, and the success event is posted even when the user is not stored locally.
     */
    fun requestUserDetails(userId: Long) {
        val getUserRequest: GetUserRequest = GetUserRequest(userId)
        getUserRequest.execute(object : RestRequest.RequestResult<AccountInfo> {
            override fun onSuccess(response: AccountInfo) {
                Logging.i(
                    CLASS_NAME,
                    "onSuccess> get user user account info response"
                )

                // Only role and pin are taken from the response; the other stored fields of the
                // user are kept.
                val info: UserAccountInfo? = response.userAccountInfo
                val user: User? = userProvider.findById(userId)
                if (user != null) {
                    if (info != null) {
                        user.role = info.role
                        user.pin = info.pin
                    }
                    userProvider.save(user)
                }

                BusProvider.post(UserRequestSuccessEvent(userId))
            }

            override fun onFail(httpStatusCode: Int, errorMessage: String) {
                Logging.e(
                    CLASS_NAME,
                    "error getting user user account info error=$errorMessage response=$httpStatusCode"
                )
                BusProvider.post(UserRequestFailedEvent(errorMessage))
            }
        })
    }

    /**
     * Replaces the stored users with the server's list. The pending flag is set before the request
     * and cleared in both callbacks. Each listed user is saved, updateFromUser is run for it, its
     * id is collected and its profile photo is requested, so a list of five users issues five
     * photo requests.
     */
    fun requestUsers() {
        ApplicationStateManager.getSharedInstance().setPendingFlag(true)
        val getUserRequest: GetUsersRequest = GetUsersRequest()
        getUserRequest.execute(object : RestRequest.RequestResult<UserListResponse> {
            override fun onSuccess(response: UserListResponse) {
                Logging.i(
                    CLASS_NAME,
                    "onSuccess> get user list response"
                )
                // Cleared before any processing, so the flag is already false while the users
                // below are being stored.
                ApplicationStateManager.getSharedInstance().setPendingFlag(false)

                val responseList = response.userList?.list
                // Presized to the list length when there is a list; an empty or missing list
                // leaves it empty.
                val userList: MutableList<Long> =
                    if (responseList != null) ArrayList(responseList.size) else ArrayList()

                response.userList?.list?.let {
                    for (info: UserListResponse.UserList.UserInfo in it) {
                        val user: User =
                            User(info.uid, info.firstName, info.lastName, info.pin, info.role,
                                  info.inviteStatus, info.isQuarizoAttached, info.isQuarizoPanicEnabled, info.quarizoId)

                        userProvider.save(user)
                        quarizoProvider.updateFromUser(user.modelId)

                        userList.add(info.uid)

                        // One getMyProfilePhoto call per listed user, issued while the loop runs.
                        getMyProfilePhoto(user.modelId)
                    }
                }

                // Users are deleted before quarizo orphans are cleared, so deleteOrphansFromUsers
                // sees the final set of users.
                val orphanIds = userProvider.findOrphanIds(userList)
                userProvider.deleteByCurrentIdList(orphanIds)
                quarizoProvider.deleteOrphansFromUsers()

                BusProvider.post(UserUpdatedEvent())
            }

            override fun onFail(httpStatusCode: Int, errorMessage: String) {
                Logging.e(
                    CLASS_NAME,
                    "error getting user list error=$errorMessage response=$httpStatusCode"
                )
                ApplicationStateManager.getSharedInstance().setPendingFlag(false)

                BusProvider.post(UserUpdateFailedEvent(errorMessage))
            }
        })
    }

    /**
     * The same sync as requestUsers step for step, except that each user's photo comes from
     * getUserPhoto, which also sends the account number.
     */
    fun requestUsersListWithPhoto() {
        ApplicationStateManager.getSharedInstance().setPendingFlag(true)
        val getUserRequest: GetUsersRequest = GetUsersRequest()
        getUserRequest.execute(object : RestRequest.RequestResult<UserListResponse> {
            override fun onSuccess(response: UserListResponse) {
                Logging.i(
                    CLASS_NAME,
                    "SYNC getUsersListWithPhoto> get user list response"
                )
                ApplicationStateManager.getSharedInstance().setPendingFlag(false)

                val responseList = response.userList?.list
                val userList: MutableList<Long> =
                    if (responseList != null) ArrayList(responseList.size) else ArrayList()

                response.userList?.list?.let {
                    for (info: UserListResponse.UserList.UserInfo in it) {
                        val user: User =
                            User(info.uid, info.firstName, info.lastName, info.pin, info.role,
                                 info.inviteStatus, info.isQuarizoAttached, info.isQuarizoPanicEnabled, info.quarizoId)

                        userProvider.save(user)
                        quarizoProvider.updateFromUser(user.modelId)

                        userList.add(info.uid)

                        getUserPhoto(user.modelId)
                    }
                }

                val orphanList = userProvider.findOrphanIds(userList)

                userProvider.deleteByCurrentIdList(orphanList)
                quarizoProvider.deleteOrphansFromUsers()

                BusProvider.post(UserUpdatedEvent())
            }

            override fun onFail(httpStatusCode: Int, errorMessage: String) {
                Logging.e(
                    CLASS_NAME,
                    "SYNC error getting user list error=$errorMessage response=$httpStatusCode"
                )
                ApplicationStateManager.getSharedInstance().setPendingFlag(false)
                BusProvider.post(UserUpdateFailedEvent(errorMessage))
            }
        })
    }

    /**
     * Sends Wi-Fi credentials with a token, MAC address and sequence for encryption; the session
     * token and account number are read at call time and passed to execute.
     */
    fun requestWifiBridgeEncryption(
        ssid: String,
        password: String,
        token: String,
        macAddress: String,
        sequence: Int
    ) {
        Logging.i(CLASS_NAME, "requestWifiBridgeEncryption> requesting to encrypt and flash key")
        val request: WifiBridgeEncryptionRequest = WifiBridgeEncryptionRequest(WifiBridgeEncryptionRequestResult())
        val post: EncryptionRequest =
            EncryptionRequest(ssid, password, token, macAddress, sequence)

        request.execute(
            post,
            restHelper.sessionToken.token,
            ApplicationStateManager.getSharedInstance().accountNumber
        )
    }

    /**
     * Passes the fields in this order to NewUserRequest.execute; nothing is checked here.
     */
    fun setNewUserRequest(
        firstName: String,
        lastName: String,
        email: String,
        newPassword: String,
        confirmPassword: String,
        sessionId: String,
        sessionToken: String
    ) {
        Logging.i(
            CLASS_NAME,
            "creating new user"
        )
        val request: NewUserRequest = NewUserRequest(NewUserRequestResult())
        request.execute(
            firstName, lastName, email, newPassword, confirmPassword,
            sessionId, sessionToken
        )
    }

    /**
     * Switches to the account ian over the push connection; a failed send returns an empty string
     * without a warning.
     */
    fun switchUserRequest(ian: Long): String {
        Logging.i(CLASS_NAME, "sending switch user request. acct=$ian")
        val request: SwitchUserRequest = SwitchUserRequest(ian)
        var requestId: String = ""
        if (pushConnectionManager.sendRequest(request)) {
            Logging.i(
                CLASS_NAME,
                "switchUserRequest> request sent " + request.toLogString()
            )
            requestId = request.requestId
        }
        return requestId
    }

    /**
     * Unlike registerFcmDevice there is no check of the token, so a null value reaches
     * FcmUnregistrationRequest; the onboarding flag is set true here too.
     */
    fun unregisterFcmDevice(token: String?, resultListener: RestRequest.RequestResult<Response>?) {
        Logging.i(CLASS_NAME, "unregisterFcmDevice> unregistering FCM device")
        ApplicationStateManager.getSharedInstance().setOnboardingFlag(true)
        val request = FcmUnregistrationRequest(token)
        request.execute(UnregisterFcmDeviceRequestResult(resultListener))
    }

    /**
     * The join token and session id go to UpdateAccountRequest unchanged.
     */
    fun updateAccountRequest(
        joinToken: String,
        sessionId: String
    ) {
        Logging.i(
            CLASS_NAME,
            "updating account"
        )
        val request: UpdateAccountRequest = UpdateAccountRequest(joinToken, sessionId)
        request.execute(UpdateAccountRequestResult())
    }

    /**
     * Posts the container to the server. On failure UpdateMonitoredLocationFailedEvent is posted
     * and nothing is read back.
     */
    fun updateMonitoringLocation(ian: Long, monitoringLocationContainer: MonitoringLocationContainer) {
        val postLocationRequest: PostMonitoringLocationRequest =
            PostMonitoringLocationRequest(monitoringLocationContainer)
        postLocationRequest.execute(object : RestRequest.RequestResult<Response> {
            override fun onSuccess(response: Response) {
                BusProvider.post(UpdateMonitoredLocationEvent())
                // After the server accepts the new location, the location is read back (a request
                // sent before this one finished may have found it empty) and stored; its
                // geolocation follows so the stored coordinates match the new address.
                requestMonitoringLocation()
            }

            override fun onFail(httpStatusCode: Int, errorMessage: String) {
                Logging.e(
                    CLASS_NAME,
                    "updateMonitoredLocation> error updating $errorMessage"
                )
                BusProvider.post(UpdateMonitoredLocationFailedEvent())
            }
        })
    }

    /**
     * The uid comes from CredentialManager at call time; a null contact is passed through.
     */
    fun updateMyProfileRequest(userContact: UserContact?) {
        val request: PostContactInfoRequest =
            PostContactInfoRequest(CredentialManager.getInstance().uid, userContact)

        request.execute(UpdateMyProfileRequestResult())
    }

    /**
     * Sends the new system name; UpdateSystemDetailsCallback handles the answer.
     */
    fun updateSystemDetailsRequest(systemName: SystemName) {
        val request: PostSystemNameRequest =
            PostSystemNameRequest(systemName)
        request.execute(UpdateSystemDetailsCallback())
    }

    /**
     * Only moves the setup stage forward. Example: with the stored stage at 2, a request for stage
     * 3 is stored and sent, while a request for stage 2 or 1 is skipped with a warning; a null
     * stage is also skipped.
     */
    fun updateSystemSetup(stage: SystemSetupStageRequest.Stage?) {
        if (stage != null) {
            val currentStatus = systemStatusProvider.find()

            if (currentStatus.systemSetupStage < stage.stage) {
                // The local stage is written before the request is sent, whatever the server
                // answers later; the callback receives the stage.
                systemStatusProvider.setSystemStage(stage.stage)

                val request: SystemSetupStageRequest =
                    SystemSetupStageRequest(stage)
                request.execute(UpdateSystemSetupCallback(stage))
            } else {
                Logging.w(
                    CLASS_NAME,
                    "skipping setup update to stage=$stage"
                )
            }
        } else {
            Logging.w(
                CLASS_NAME,
                "skipping setup update. null stage received"
            )
        }
    }

    /**
     * The callback gets the account info and this ApiManager.
     */
    fun updateUserRequest(userAccountInfo: UserAccountInfo) {
        val request: UpdateAccountInfoRequest =
            UpdateAccountInfoRequest(userAccountInfo)
        request.execute(UpdateUserCallback(userAccountInfo, this@ApiManager))
    }

    /**
     * The callback receives the same uid and bitmap, which may be null.
     */
    fun uploadFamiliarFacePhotoRequest(uid: Long, bitmap: Bitmap?) {
        val request: PostFamiliarFacePhotoRequest =
            PostFamiliarFacePhotoRequest(uid, bitmap)
        request.execute(UploadFamiliarFacePhotoCallback(uid, bitmap))
    }

    /**
     * The callback receives the uid, the bitmap and this ApiManager.
     */
    fun uploadProfilePhotoRequest(uid: Long, bitmap: Bitmap?) {
        val request: PostUploadProfilePhotoRequest =
            PostUploadProfilePhotoRequest(uid, bitmap)
        request.execute(UploadProfilePhotoCallback(uid, bitmap, this@ApiManager))
    }

    /**
     * Holds the single instance, which is created the first time the companion is initialized.
     */
    companion object {
        private const val TAG = "push"

        val CLASS_NAME: String = "ApiManager"

        @JvmField
        val instance: ApiManager = ApiManager(PushConnectionManager.instance)

        /**
         * Returns the same object as instance, for callers that use a getInstance style.
         */
        fun getInstance() = instance
    }
}
