/*
 * Runs each request intent sent to this IntentService. The request_code extra picks a handler,
 * which builds a server request and posts or gets it. In the completion callback the handler
 * writes results into content providers, preferences or injected providers, posts Otto bus events,
 * and often replies through an optional ResultReceiver extra. The device add, configure and delete
 * flows keep their progress in step and attempt numbers passed back through apiHelper, and poll
 * device status until it succeeds or the attempts run out. Data-set refreshes either record a new
 * persistent hash or abort the attempt. The last user instructions and the last config outcome are
 * kept in fields, so the @Produce methods can hand them to subscribers that register later.
 */
package com.pelrevel.phone.api.services;

import android.app.IntentService;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.AddCameraRequest;
import com.pelrevel.phone.api.AddCourtesyContactRequest;
import com.pelrevel.phone.api.AddEventNotificationRequest;
import com.pelrevel.phone.api.AddQuariZoRequest;
import com.pelrevel.phone.api.AddSensorRequest;
import com.pelrevel.phone.api.AddUserRequest;
import com.pelrevel.phone.api.AnswerSecretQuestionRequest;
import com.pelrevel.phone.api.ApiRequest;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.CancelAddGcRequest;
import com.pelrevel.phone.api.CancelAddSensorRequest;
import com.pelrevel.phone.api.ChangePasswordRequest;
import com.pelrevel.phone.api.ChangeSecretQuestionRequest;
import com.pelrevel.phone.api.ChangeSystemNameRequest;
import com.pelrevel.phone.api.ChangeUserNameRequest;
import com.pelrevel.phone.api.DeleteCameraRequest;
import com.pelrevel.phone.api.DeleteCameraTriggerRequest;
import com.pelrevel.phone.api.DeleteEventNotificationRequest;
import com.pelrevel.phone.api.DeleteGcRequest;
import com.pelrevel.phone.api.DeleteQuarizoRequest;
import com.pelrevel.phone.api.DeleteSensorRequest;
import com.pelrevel.phone.api.GetAgencyContactListRequest;
import com.pelrevel.phone.api.GetAllGcStatusRequest;
import com.pelrevel.phone.api.GetAllSensorStatusRequest;
import com.pelrevel.phone.api.GetBillingProfileRequest;
import com.pelrevel.phone.api.GetCameraConfigurationRequest;
import com.pelrevel.phone.api.GetCameraListRequest;
import com.pelrevel.phone.api.GetContractURLRequest;
import com.pelrevel.phone.api.GetCourtesyContactListRequest;
import com.pelrevel.phone.api.GetDeviceStatusRequest;
import com.pelrevel.phone.api.GetEmailsRequest;
import com.pelrevel.phone.api.GetGcConfigurationRequest;
import com.pelrevel.phone.api.GetMediaHistoryRequest;
import com.pelrevel.phone.api.GetOnboardingHomeAndFamilyValuesRequest;
import com.pelrevel.phone.api.GetSafetyScoreRequest;
import com.pelrevel.phone.api.GetSecretQuestionRequest;
import com.pelrevel.phone.api.GetSensorListRequest;
import com.pelrevel.phone.api.GetSiteProfileRequest;
import com.pelrevel.phone.api.GetSystemNameRequest;
import com.pelrevel.phone.api.GetSystemSettingListRequest;
import com.pelrevel.phone.api.GetUserListRequest;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.api.LoginRequest;
import com.pelrevel.phone.api.RefreshSiteSurveyRequest;
import com.pelrevel.phone.api.ReleaseProgrammershipRequest;
import com.pelrevel.phone.api.RemoveAccessCodeRequest;
import com.pelrevel.phone.api.RemoveCourtesyContactRequest;
import com.pelrevel.phone.api.RetainProgrammershipRequest;
import com.pelrevel.phone.api.RetrieveUsernameRequest;
import com.pelrevel.phone.api.SaveCameraConfigurationRequest;
import com.pelrevel.phone.api.SaveCameraTriggerRequest;
import com.pelrevel.phone.api.SaveDispatchInstructionsRequest;
import com.pelrevel.phone.api.SendGCConfig;
import com.pelrevel.phone.api.SendQuariZoConfigurationRequest;
import com.pelrevel.phone.api.SendSensorConfigRequest;
import com.pelrevel.phone.api.SetArmStateRequest;
import com.pelrevel.phone.api.SetBillingProfileRequest;
import com.pelrevel.phone.api.SetCrossStreetRequest;
import com.pelrevel.phone.api.SetEmailsRequest;
import com.pelrevel.phone.api.SetGcConfigurationRequest;
import com.pelrevel.phone.api.SetMonitoringAddress;
import com.pelrevel.phone.api.SetOnboardingHomeAndFamilyValuesRequest;
import com.pelrevel.phone.api.SetPasswordRequest;
import com.pelrevel.phone.api.SetPrimaryMonitoringContact;
import com.pelrevel.phone.api.SetSecondaryMonitoringContact;
import com.pelrevel.phone.api.SetSensorConfigurationRequest;
import com.pelrevel.phone.api.SetSystemSettingRequest;
import com.pelrevel.phone.api.SetUserConfigurationRequest;
import com.pelrevel.phone.api.TakeTestSnapshotRequest;
import com.pelrevel.phone.api.TestWLanRequest;
import com.pelrevel.phone.api.TurnOffMonitoringRequest;
import com.pelrevel.phone.api.TurnOnMonitoringRequest;
import com.pelrevel.phone.api.UpdateCourtesyContact;
import com.pelrevel.phone.api.UpdateEventNotificationRequest;
import com.pelrevel.phone.api.ViewDispatchInsructionsRequest;
import com.pelrevel.phone.api.responses.ApiResponse;
import com.pelrevel.phone.api.responses.GetAllGcStatusResponse;
import com.pelrevel.phone.api.responses.GetAllSensorStatusResponse;
import com.pelrevel.phone.api.responses.GetBillingProfileResponse;
import com.pelrevel.phone.api.responses.GetCameraConfigurationResponse;
import com.pelrevel.phone.api.responses.GetCameraListResponse;
import com.pelrevel.phone.api.responses.GetCourtesyContactListResponse;
import com.pelrevel.phone.api.responses.GetDeviceStatusResponse;
import com.pelrevel.phone.api.responses.GetEmailsResponse;
import com.pelrevel.phone.api.responses.GetGcConfigurationResponse;
import com.pelrevel.phone.api.responses.GetMediaHistoryResponse;
import com.pelrevel.phone.api.responses.GetSafetyScoreResponse;
import com.pelrevel.phone.api.responses.GetSecretQuestionResponse;
import com.pelrevel.phone.api.responses.GetSensorListResponse;
import com.pelrevel.phone.api.responses.GetSiteProfileResponse;
import com.pelrevel.phone.api.responses.GetSystemNameResponse;
import com.pelrevel.phone.api.responses.GetSystemSettingListResponse;
import com.pelrevel.phone.api.responses.GetUserListResponse;
import com.pelrevel.phone.api.responses.LoginResponse;
import com.pelrevel.phone.api.responses.agency.AgencyContactInfo;
import com.pelrevel.phone.api.responses.agency.GetAgencyContactListResponse;
import com.pelrevel.phone.api.responses.dispatch.ViewDispatchInstructionsResponse;
import com.pelrevel.phone.dagger.providers.AgencyContactsProvider;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.dagger.providers.DispatchInstructionProvider;
import com.pelrevel.phone.database.AccountProvider;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.database.MediaHistoryProvider;
import com.pelrevel.phone.database.NotificationsProvider;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.database.UsersProvider;
import com.pelrevel.phone.events.DeviceAddFailedEvent;
import com.pelrevel.phone.events.DeviceAddSuccessEvent;
import com.pelrevel.phone.events.DeviceConfigCompletionEvent;
import com.pelrevel.phone.events.DeviceDeleteFailedEvent;
import com.pelrevel.phone.events.GetSafetyScoreFailedEvent;
import com.pelrevel.phone.events.GetSafetyScoreSuccessEvent;
import com.pelrevel.phone.events.GetUsersRequestCompletedEvent;
import com.pelrevel.phone.events.LoginSuccessEvent;
import com.pelrevel.phone.events.SetConfigFailedEvent;
import com.pelrevel.phone.events.SetConfigSuccessEvent;
import com.pelrevel.phone.events.SiteProfileRequestCompletedEvent;
import com.pelrevel.phone.events.UserAddSuccessEvent;
import com.pelrevel.phone.events.UserDeleteFailedEvent;
import com.pelrevel.phone.events.UserDeleteSuccessEvent;
import com.pelrevel.phone.helpers.Strings;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.GridController;
import com.pelrevel.phone.models.LoginCredentials;
import com.pelrevel.phone.models.Sensor;
import com.pelrevel.phone.models.SiteProfile;
import com.pelrevel.phone.models.User;
import com.pelrevel.phone.pushApi.requests.PushApiRequestHelper;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DeviceUtils;
import com.pelrevel.phone.utils.GCTypeHelper;
import com.pelrevel.phone.utils.PelreVelProperties;
import com.pelrevel.phone.utils.network.LocalNetworkMonitor;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;

import java.io.Serializable;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * As an IntentService, onHandleIntent runs on a single worker thread and takes queued intents one
 * at a time. Most handlers only post a request; the real work happens in the listener's
 * onComplete, which reads the same intent through final captures.
 */
public class ApiService extends IntentService {
    /**
     * These are the values of the sensorOrController extra in the delete flow: 1 picks the sensor
     * or QuariZo delete and 2 picks the controller delete. Any other value, such as the -1 that
     * the step 2 polls pass, takes neither branch of step 1.
     */
    public static final int SENSOR = 1;
    public static final int CONTROLLER = 2;
    public static final int EVENT_HISTORY_BATCH_SIZE = 50;

    static final String TAG = ApiService.class.getCanonicalName();

    /**
     * Taken from the application singleton in the constructor, before onCreate runs. Follow-up
     * status polls, the heartbeat restart, logins from relogin and the progress list all go
     * through this helper.
     */
    final ApiServiceHelper apiHelper;

    /**
     * Holds the last non-null instructions from a device-status response. sendUserInstructions
     * writes it and produceUserInstructions reads it, so a subscriber that registers later still
     * gets the most recent text. It is null until the first response carrying instructions
     * arrives.
     */
    String userInstructions = null;

    // <<<<<<<<<<<<<<<< INJECTED <<<<<<<<<<<<<<<

    @Inject
    CameraProvider cameraProvider;

    /**
     * Filled by inject in onCreate, like the other injected fields. setCrossStreetRequest uses it
     * to store the cross-street values locally once the server accepts them.
     */
    @Inject
    AgencyContactsProvider agencyContactsProvider;

    /**
     * Stores dispatch instruction values locally, but only after a successful save to the server.
     */
    @Inject
    DispatchInstructionProvider dispatchInstructionProvider;

    // >>>>>>>>>>>>>>>>> INJECTED >>>>>>>>>>>>>>>>>

    public ApiService () {
        // The string passed to the IntentService constructor becomes the name of the worker thread
        // that runs onHandleIntent.
        super ( "ApiService" );

        // Read from the application instance rather than injected, so it is already set before
        // onCreate calls inject.
        apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();
    }

    @Override
    public void onCreate () {
        super.onCreate();
        // Registering the service on the bus is what lets Otto call the two @Produce methods for
        // subscribers that register later. onDestroy unregisters it, so those producers stop
        // answering once the service is torn down.
        BusProvider.getInstance().register ( this );

        // Fills cameraProvider, agencyContactsProvider and dispatchInstructionProvider. The
        // handlers that use them depend on onCreate having run before onHandleIntent, which the
        // service lifecycle ensures.
        PelreVelApplication.getInstance().inject ( this );
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        // This balances the register call in onCreate, so a destroyed service is never asked to
        // produce events.
        BusProvider.getInstance().unregister ( this );
    }

    @Override
    public void onHandleIntent ( Intent intent ) {
        // A missing request_code falls back to Integer.MAX_VALUE, and that value is looked up like
        // any other code. getRequestCode uses Integer.MIN_VALUE as its default, so the code sent
        // back to a receiver can differ from the one used here.
        int requestCode = intent.getIntExtra ( "request_code", Integer.MAX_VALUE );

        // Maps the numeric code to the enum that the switch below branches on. Every handler
        // receives the whole intent and reads its own extras from it.
        ApiServiceHelper.API_REQUEST_CODE ac = ApiServiceHelper.API_REQUEST_CODE.getByCode ( requestCode );

        Log.d ( TAG, "Handling inbound RequestCode: '" + ac + "'." );

        // Each case hands off to one handler and returns. Codes without a case reach default and
        // are dropped, with no receiver reply and no bus event.
        switch ( ac ) {
            case GET_USERNAME_REQUEST:
                retrieveUsername ( intent );
                break;

            case GET_SECRET_QUESTION_REQUEST:
                getSecretQuestion ( intent );
                break;

            case ANSWER_SECRET_QUESTION_REQUEST:
                answerSecretQuestion ( intent );
                break;

            case LOGIN_REQUEST:
                login ( intent );
                break;

            case DEVICE_LOGIN_REQUEST:
                deviceLogin ( intent );
                break;

            case RELOGIN_REQUEST:
                relogin ( intent );
                break;

            case GET_MEDIA_HISTORY_REQUEST:
                getMediaHistory ( intent );
                break;

            case GET_GC_CONFIG_REQUEST:
                getControllerConfig ( intent );
                break;

            case GET_SENSOR_LIST_REQUEST:
                getSensorList ( intent );
                break;

            case GET_CAMERA_LIST_AND_CONFIG_REQUEST:
                getCameraListAndConfig ( intent );
                break;

            case GET_CAMERA_CONFIG_REQUEST:
                getCameraConfiguration ( intent );
                break;

            case GET_SYSTEM_SETTING_LIST_REQUEST:
                getSystemSettingList ( intent );
                break;

            case GET_ALL_SENSOR_STATUS_REQUEST:
                getAllSensorStatus ( intent );
                break;

            case GET_ALL_GC_STATUS_REQUEST:
                getAllGcStatus ( intent );
                break;

            case SET_GC_CONFIG_REQUEST:
                setControllerConfig ( intent );
                break;

            case SET_SENSOR_CONFIG_REQUEST:
                setSensorConfig ( intent );
                break;

            case SET_CAMERA_CONFIG_REQUEST:
                setCameraConfig ( intent );
                break;

            case SET_ARM_STATE_REQUEST:
                setArmState ( intent );
                break;

            case GET_USER_LIST_REQUEST:
                getUsers ( intent );
                break;

            case ADD_USER_REQUEST:
                addUser ( intent );
                break;

            case SET_USER_CONFIG_REQUEST:
                setUserConfig ( intent );
                break;

            case GET_SYSTEM_NAME_REQUEST:
                getSystemName ( intent );
                break;

            case CHANGE_SYSTEM_NAME_REQUEST:
                changeSystemName ( intent );
                break;

            case CHANGE_USER_NAME_REQUEST:
                changeUsername ( intent );
                break;

            case CHANGE_PASSWORD_REQUEST:
                changePassword ( intent );
                break;

            case CHANGE_SECRET_QUESTION_REQUEST:
                changeSecretQuestion ( intent );
                break;

            case SET_SYSTEM_SETTINGS_REQUEST:
                setSystemSettings ( intent );
                break;

            case GET_EMAILS_REQUEST:
                getEmails ( intent );
                break;

            case SET_EMAILS_REQUEST:
                setEmails ( intent );
                break;

            case GET_SITE_PROFILE_REQUEST:
                getSiteProfile ( intent );
                break;

            case SET_MONITORING_ADDRESS_REQUEST:
                setMonitoringAddress ( intent );
                break;

            case SET_PRIMARY_MONITORING_CONTACT_REQUEST:
                setPrimaryMonitoringContact ( intent );
                break;

            case SET_SECONDARY_MONITORING_CONTACT_REQUEST:
                setSecondaryMonitoringContact ( intent );
                break;

            case GET_COURTESY_CONTACT_LIST_REQUEST:
                getCourtesyContactListRequest ( intent );
                break;

            case SET_COURTESY_CONTACT_REQUEST:
                setCourtesyContactRequest ( intent );
                break;

            case ADD_COURTESY_CONTACT_REQUEST:
                addCourtesyContactRequest ( intent );
                break;

            case REMOVE_COURTESY_CONTACT_REQUEST:
                removeCourtesyContactRequest ( intent );
                break;

            case GET_AGENCY_CONTACT_LIST_REQUEST:
                getAgencyContactListRequest ( intent );
                break;

            case GET_DISPATCH_INSTRUCTION:
                getDispatchInstructionRequest ( intent );
                break;

            case SAVE_DISPATCH_INSTRUCTION:
                saveDispatchInstructionRequest ( intent );
                break;

            case SET_CROSS_STREET_REQUEST:
                setCrossStreetRequest ( intent );
                break;

            case GET_BILLING_INFORMATION_REQUEST:
                // This is the only handler called without the intent. It therefore cannot reply to
                // a receiver, and its only visible effect is the update to the local billing row.
                getBillingInformationRequest();
                break;

            case SET_BILLING_INFORMATION_REQUEST:
                setBillingInformationRequest ( intent );
                break;

            case SEND_GC_CONFIG:
                sendControllerConfig ( intent );
                break;

            case SEND_SENSOR_CONFIG:
                sendSensorConfig ( intent );
                break;

            case ADD_DEVICE_REQUEST:
                addDevice ( intent );
                break;

            case DEVICE_STATUS_REQUEST:
                getDeviceStatus ( intent );
                break;

            case DEVICE_STATUS_DELETE_REQUEST:
                getDeviceStatusForDelete ( intent );
                break;

            case DELETE_DEVICE_REQUEST:
                deleteDevice ( intent );
                break;

            case CANCEL_ADD_GC_REQUEST:
                cancelAddController ( intent );
                break;

            case CANCEL_ADD_SENSOR_REQUEST:
                cancelAddSensor ( intent );
                break;

            case CANCEL_ADD_QUARIZO_REQUEST:
                cancelAddSensor ( intent ); // cancelling a quarizo add uses the same request as cancelling a sensor add
                break;

            case SEND_QUARIZO_CONFIG:
                sendQuarizoConfig (intent);
                break;

            case DELETE_USER_REQUEST:
                deleteUserCode (intent);
                break;

            case DELETE_CAMERA_REQUEST:
                deleteCamera (intent);
                break;

            case GET_CONTRACT_URL_REQUEST:
                getContractURL (intent);
                break;

            case SET_PASSWORD_REQUEST:
                setPassword (intent);
                break;

            case GET_ONBOARDING_HOME_AND_FAMILY_VALUES_REQUEST:
                getOnboardingHomeAndFamilyValues (intent);
                break;

            case SET_ONBOARDING_HOME_AND_FAMILY_VALUES_REQUEST:
                setOnboardingHomeAndFamilyValues (intent);
                break;

            case TAKE_CAMERA_SNAPSHOT_REQUEST:
                takeCameraSnapshot (intent);
                break;

            case REFRESH_SITE_SURVEY_REQUEST:
                refreshSiteSurvey (intent);
                break;

            case TEST_CAMERA_WLAN_REQUEST:
                testCameraWlan (intent);
                break;

            case ADD_CAMERA:
                addCameraByMac (intent);
                break;

            case ADD_EVENT_NOTIFICATION_REQUEST:
                addEventNotification( intent );
                break;

            case UPDATE_EVENT_NOTIFICATION_REQUEST:
                updateEventNotification( intent );
                break;

            case DELETE_EVENT_NOTIFICATION_REQUEST:
                deleteEventNotification( intent );
                break;

            case SAVE_CAMERA_TRIGGER:
                saveCameraTrigger( intent );
                break;

            case DELETE_CAMERA_TRIGGER:
                deleteCameraTrigger( intent );
                break;

            case TURN_ON_MONITORING_REQUEST:
                turnOnMonitoring(intent);
                break;

            case TURN_OFF_MONITORING_REQUEST:
                turnOffMonitoring(intent);
                break;
            
            case GET_SAFETY_SCORE:
                getSafetyScore(intent);
                break;

            // A code with no matching case ends here without any reply.
            default:
                break;
        }
    }

    /**
     * These protected factories build the requests used at their call sites. Overriding one
     * changes the request at every place that calls it. Places that call new directly are not
     * affected, for example deleteDevice's RetainProgrammershipRequest and
     * getDeviceStatusForDelete's GetDeviceStatusRequest.
     */
    protected ApiRequest createRetainProgrammershipRequest () {
        return new RetainProgrammershipRequest();
    }

    /**
     * The subtype is the only device detail that reaches the add request. The device type only
     * travels through the poll arguments.
     */
    protected ApiRequest createAddSensorRequest ( int subType ) {
        return new AddSensorRequest ( subType );
    }

    protected ApiRequest createGetDeviceStatusRequest () {
        return new GetDeviceStatusRequest();
    }

    protected ApiRequest createReleaseProgrammershipRequest () {
        return new ReleaseProgrammershipRequest();
    }

    /**
     * Used once per camera by getCameraConfiguration. Each call builds a separate request for one
     * camera id.
     */
    protected ApiRequest createGetCameraConfigRequest ( int id ) {
        return new GetCameraConfigurationRequest ( id );
    }

    protected ApiRequest createSaveCameraConfigRequest ( int id, Camera camera ) {
        return new SaveCameraConfigurationRequest ( id, camera );
    }

    protected ApiRequest createTakeTestSnapshotRequest ( long cameraId ) {
        return new TakeTestSnapshotRequest ( cameraId );
    }

    protected ApiRequest createRefreshSiteSurveyRequest ( long cameraId ) {
        return new RefreshSiteSurveyRequest ( cameraId );
    }

    /**
     * The array comes from setEmails and holds four slots in _id order, with one slot possibly
     * replaced.
     */
    protected ApiRequest createSetEmailRequest ( ContentValues[] values ) {
        return new SetEmailsRequest ( values );
    }

    protected ApiRequest createGetCameraListRequest () {
        return new GetCameraListRequest();
    }

    protected ApiRequest createSetPrimaryMonitoringContactRequest ( SiteProfile obj ) {
        return new SetPrimaryMonitoringContact ( obj );
    }

    protected ApiRequest createSetSecondaryMonitoringContactRequest ( SiteProfile obj ) {
        return new SetSecondaryMonitoringContact ( obj );
    }

    protected ApiRequest createTurnOnMonitoringRequest() {
        return new TurnOnMonitoringRequest();
    }

    /**
     * monitoringOff is the monitoringoff integer that turnOffMonitoring reads from the intent's
     * values.
     */
    protected ApiRequest createTurnOffMonitoringRequest( int monitoringOff) {
        return new TurnOffMonitoringRequest( monitoringOff );
    }

    protected ApiRequest createGetSafetyScoreRequest() {
        return new GetSafetyScoreRequest();
    }

    // <<<<<<<<<<<<<<<< HELPER METHODS <<<<<<<<<<<<<<<


    private void sendQuarizoConfig ( final Intent intent ) {
        // Posts the QuariZo configuration values and then starts the step 4 configuration poll in
        // every case. By contrast, sendSensorConfig and sendControllerConfig report a failed post
        // directly as a config error.
        ContentValues cv = intent.getParcelableExtra ( "values" );

        new SendQuariZoConfigurationRequest ( cv ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                // Step 4 is the configuration step, so getDeviceStatus reports config success or
                // config error instead of an add result. DeviceType.UNKNOWN and subtype 0 are only
                // passed along by that step and never read. The value 30 is the attempt budget.
                apiHelper.getDeviceStatus ( getBaseContext(), 4, DevicesProvider.DeviceType.UNKNOWN, 0, 30,0 );
            }
        } );
    }

    /**
     * Cancels an add in progress, and is used for both sensors and QuariZo. The release request is
     * sent only when the cancel post returns without an exception; a failed cancel sends no
     * release and reports nothing.
     */
    private void cancelAddSensor ( final Intent intent ) {
        new CancelAddSensorRequest().post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null ) {
                    // The release is posted with a null listener, so its result is never looked
                    // at.
                    createReleaseProgrammershipRequest().post ( null );
                }
            }
        } );
    }

    /**
     * The controller version of cancelAddSensor. A release request follows only a successful
     * cancel.
     */
    private void cancelAddController ( final Intent intent ) {
        new CancelAddGcRequest().post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null ) {
                    createReleaseProgrammershipRequest().post ( null );
                }
            }
        } );
    }

    /**
     * Entry point for scheduled add and configure polls, rebuilding the poll state from the intent
     * extras. When add_step or attempt is missing they default to 0. A successful check at step 0
     * then falls into the add-success default case, and a failed check with attempt 0 times out at
     * once.
     */
    protected void getDeviceStatus ( final Intent intent ) {
        DevicesProvider.DeviceType deviceType = DevicesProvider.DeviceType.fromString( intent.getStringExtra ( "device_type" ) );
        int addStep = intent.getIntExtra ( "add_step", 0 );
        int subType = intent.getIntExtra ( "subtype", 0 );
        int attempt = intent.getIntExtra ( "attempt", 0 );

        getDeviceStatus ( createGetDeviceStatusRequest(), addStep, deviceType, subType, attempt );
    }

    /**
     * Rebuilds the delete poll state from the extras, each defaulting to -1 when absent. With
     * delete_step -1, a successful check matches neither step case and does nothing. With attempt
     * -1, the first failed check reports a timeout.
     */
    private void getDeviceStatusForDelete ( final Intent intent ) {
        final int sensorOrController = intent.getIntExtra ( "sensorOrController", -1 );
        final int deviceId = intent.getIntExtra ( "deviceId", -1 );
        final boolean isQuariZo = intent.getBooleanExtra ( "isQuariZo", false );
        final int delete_step = intent.getIntExtra ( "delete_step", -1 );
        final int attempt = intent.getIntExtra ( "attempt", -1 );

        getDeviceStatusForDelete ( sensorOrController, deviceId, isQuariZo, delete_step, attempt );
    }

    /**
     * Starts a device add by retaining programmership. Only a response with no exception and a
     * non-null body leads to the step 1 status poll. Any other outcome reports that the system is
     * not available, through sendDeviceAddCompletionError, which also sends a release request.
     */
    protected void addDevice ( final Intent intent ) {
        final DevicesProvider.DeviceType deviceType = DevicesProvider.DeviceType.fromString( intent.getStringExtra ( "device_type" ) );
        final int subType = intent.getIntExtra ( "subtype", 0 );
        Log.v ( TAG, "Start add device: " + deviceType.toString() + " : " + subType );

        createRetainProgrammershipRequest().post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e == null && apiResponse != null ) {
                    // The arguments are step 1, the device type and subtype carried through the
                    // whole flow, an attempt budget of 20, and 0 in the last position. Retries
                    // later pass one second in milliseconds in that position.
                    apiHelper.getDeviceStatus ( getBaseContext(), 1, deviceType, subType, 20, 0 );
                } else {
                    if ( e != null ) {
                        Log.e ( TAG, "remote device add exception = " + e.toString() + ", " + e.getMessage() );
                    }
                    sendDeviceAddCompletionError ( getResources().getString( R.string.remote_device_system_not_available ) );
                }
            }
        } );
    }

    /**
     * Handles one status poll of the add or configure flow. On a successful status the step
     * decides what happens next: 1 sends the add request for the device type, 2 schedules step 3,
     * 4 reports config success, and any other step reports add success. On an unsuccessful status
     * the same step is scheduled again with attempt-1 until attempt falls below 1, and then a
     * timeout is reported. For example, step 1 with 20 attempts checks at most 21 times (20 down
     * to 0) before it reports operation_timed_out.
     */
    protected void getDeviceStatus ( final ApiRequest request, final int addStep, final DevicesProvider.DeviceType deviceType, final int subType, final int attempt ) {
        request.post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e == null && apiResponse != null ) {
                    // The cast assumes a device status request; the only caller in this class
                    // passes createGetDeviceStatusRequest().
                    final GetDeviceStatusResponse result = ( GetDeviceStatusResponse ) apiResponse.getDeserializedResult();

                    if ( result != null ) {
                        // Instructions are published before success is checked, so the user sees
                        // the server's latest guidance on polls that will be retried too.
                        sendUserInstructions ( result.getUserInstructions() );
                        if ( result.isSuccess() ) {
                            // addStep is the only thing that decides whether this response belongs
                            // to the add flow (steps 1 to 3) or the configure flow (step 4).
                            switch ( addStep ) {
                                case 1:
                                    Log.d(TAG, "ADD_STEP_ONE");

                                    // CONTROLLER and SENSOR both use addSensorRequest. QUARIZO has
                                    // its own request. Any other type ends the add with
                                    // remote_device_unrecognized_device, which also sends a
                                    // release request.
                                    switch(deviceType) {
                                        case CONTROLLER:
                                        case SENSOR:
                                            addSensorRequest ( deviceType, subType );
                                            break;
                                        case QUARIZO:
                                            addQuarizoRequest( deviceType, subType );
                                            break;
                                        default:
                                            Log.e( TAG, "Unrecognized device type: " + deviceType.toString() );
                                            sendDeviceAddCompletionError ( getResources().getString( R.string.remote_device_unrecognized_device ));
                                            break;
                                    }
                                    break;
                                case 2:
                                    Log.d(TAG, "ADD_STEP_TWO");
                                    // A successful step 2 does not finish the add. It schedules
                                    // one more check as step 3, one second later, with one fewer
                                    // attempt. Step 3 has no case of its own, so its success falls
                                    // to default and reports add success.
                                    apiHelper.getDeviceStatus ( getBaseContext(), 3, deviceType, subType, attempt-1, ( int ) TimeUnit.SECONDS.toMillis ( 1 ) );
                                    break;
                                // Step 4 success ends the configure flow. The instructions from
                                // this response become the message, and
                                // sendDeviceConfigCompletionSuccess sends the release.
                                case 4:
                                    Log.d(TAG, "CONFIG_STEP");
                                    sendDeviceConfigCompletionSuccess ( result.getUserInstructions() );
                                    break;
                                // In practice this default case is reached by step 3, the check
                                // scheduled after step 2. An intent with no add_step also lands
                                // here.
                                default:
                                    Log.d(TAG, "default");
                                    sendDeviceAddCompletionSuccess ( deviceType, subType );
                                    break;
                            }
                        } else {
                            // attempt below 1 means the countdown is used up. The step then picks
                            // which failure event reports the timeout: step 4 belongs to the
                            // configure flow, and every other step to the add flow.
                            if ( attempt < 1 ) {
                                if ( addStep == 4 ) {
                                    sendDeviceConfigCompletionError ( getResources().getString( R.string.operation_timed_out ) );
                                } else {
                                    sendDeviceAddCompletionError ( getResources().getString( R.string.operation_timed_out ) );
                                }
                            } else {
                                // A retry keeps the same step and device details and lowers
                                // attempt by one. The one-second argument spaces the checks apart.
                                apiHelper.getDeviceStatus ( getBaseContext(), addStep, deviceType, subType, attempt-1, ( int ) TimeUnit.SECONDS.toMillis ( 1 ) );
                            }
                        }
                    } else {
                        Log.e ( TAG, "Exception is null but also GetDeviceStatusResponse is null" );
                    }
                } else {
                    // An exception or a null response ends the flow at once, without using the
                    // attempts that remain. Both error methods send a release request.
                    if ( addStep == 4 ) {
                        sendDeviceConfigCompletionError ( getResources().getString( R.string.remote_device_failed_message ) );
                    } else {
                        sendDeviceAddCompletionError ( getResources().getString( R.string.remote_device_failed_message ) );
                    }
                }
            }
        } );
    }

    /**
     * Starts a delete by retaining programmership. On success it polls delete step 1 with 20
     * attempts. Otherwise it sends a release and posts DeviceDeleteFailedEvent with
     * remote_device_system_not_available.
     */
    private void deleteDevice ( final Intent intent ) {
        final int deviceId = intent.getIntExtra ( "deviceId", -1 );
        final int sensorOrController = intent.getIntExtra ( "sensorOrController", -1 );
        final boolean isQuariZo = intent.getBooleanExtra ( "isQuariZo", false );

        Log.v ( TAG, "Start delete device: " + deviceId + ( isQuariZo ? "(quarizo)" : "") );

        // This request is built with new rather than createRetainProgrammershipRequest, so
        // overriding that factory does not change the delete flow.
        new RetainProgrammershipRequest().post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e == null && apiResponse != null ) {
                    // Step 1 carries the real sensorOrController value and the isQuariZo flag,
                    // because step 1 uses them to choose which delete request to send.
                    apiHelper.getDeviceStatusForDelete ( getBaseContext(), sensorOrController, deviceId, isQuariZo, 1, 20, 0 );
                } else {
                    createReleaseProgrammershipRequest().post ( null );
                    BusProvider.getInstance().post ( new DeviceDeleteFailedEvent( getResources().getString( R.string.remote_device_system_not_available ) ) );
                }
            }
        } );
    }

    /**
     * The delete counterpart of getDeviceStatus. A successful step 1 sends the matching delete
     * request, and a successful step 2 sends a release and ends the flow. Unsuccessful checks
     * retry after one second with attempt-1. Once attempt is below 1, it sends a release and posts
     * a timed-out DeviceDeleteFailedEvent. An exception or null response sends a release and posts
     * operation_failed.
     */
    private void getDeviceStatusForDelete ( final int sensorOrController, final int deviceId, final boolean isQuariZo, final int delete_step, final int attempt ) {
        new GetDeviceStatusRequest().post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e == null && apiResponse != null ) {
                    final GetDeviceStatusResponse result = ( GetDeviceStatusResponse ) apiResponse.getDeserializedResult();

                    if ( result != null ) {
                        sendUserInstructions ( result.getUserInstructions() );
                        if ( result.isSuccess() ) {
                            // Only steps 1 and 2 have cases. Any other delete_step ignores a
                            // successful status.
                            switch ( delete_step ) {
                                case 1:
                                    // SENSOR with isQuariZo set uses the QuariZo delete, SENSOR
                                    // without it uses the sensor delete, and CONTROLLER uses the
                                    // controller delete. Any other value sends nothing and leaves
                                    // the flow here.
                                    if ( sensorOrController == SENSOR ) {
                                        if ( isQuariZo ) {
                                            deleteQuarizoRequest ( deviceId );
                                        } else {
                                            // isQuariZo is always false on this branch, so the
                                            // sensor delete request receives false.
                                            deleteSensorRequest ( deviceId, isQuariZo );
                                        }
                                    } else if ( sensorOrController == CONTROLLER ) {
                                        deleteControllerRequest ( deviceId );
                                    }
                                    break;
                                case 2:
                                    // This release is the last action of a delete that succeeded.
                                    // No success event is posted from this method.
                                    createReleaseProgrammershipRequest().post ( null );
                                    break;
                            }
                        } else {
                            // As in the add flow, attempt counts down to 0, and the first failed
                            // check with attempt below 1 ends the delete.
                            if ( attempt < 1 ) {
                                createReleaseProgrammershipRequest().post ( null );
                                BusProvider.getInstance().post ( new DeviceDeleteFailedEvent( getResources().getString( R.string.operation_timed_out ) ) );
                            } else {
                                // A retry keeps delete_step, the device id and the flags, and
                                // lowers attempt by one.
                                apiHelper.getDeviceStatusForDelete ( getBaseContext(), sensorOrController, deviceId, isQuariZo, delete_step, attempt-1, ( int ) TimeUnit.SECONDS.toMillis ( 1 ) );
                            }
                        }
                    }
                } else {
                    // Any exception or null response here takes this path, whichever step was
                    // running.
                    createReleaseProgrammershipRequest().post ( null );
                    BusProvider.getInstance().post ( new DeviceDeleteFailedEvent( getResources().getString( R.string.operation_failed ) ) );
                }
            }
        } );
    }

    /**
     * After a successful sensor delete, it polls delete step 2 with 20 attempts, so the release is
     * sent once status reports success. A failed post sends a release at once and reports
     * remote_device_failed_to_delete.
     */
    private void deleteSensorRequest ( final int deviceId, final boolean isQuarizo ) {
        new DeleteSensorRequest ( deviceId, isQuarizo ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e == null && apiResponse != null ) {
                    // -1 is passed for sensorOrController because step 2 does not read it. Only
                    // deviceId and isQuarizo carry over.
                    apiHelper.getDeviceStatusForDelete ( getBaseContext(), -1, deviceId, isQuarizo, 2, 20,0 );
                } else {
                    createReleaseProgrammershipRequest().post ( null );
                    BusProvider.getInstance().post ( new DeviceDeleteFailedEvent( getResources().getString( R.string.remote_device_failed_to_delete ) ) );
                }
            }
        } );
    }

    /**
     * Works like deleteSensorRequest, with isQuariZo fixed to true in the follow-up poll and its
     * own failure string, remote_device_failed_to_delete_quarizo.
     */
    void deleteQuarizoRequest ( final int deviceId ) {
        new DeleteQuarizoRequest ( deviceId ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e == null && apiResponse != null ) {
                    apiHelper.getDeviceStatusForDelete ( getBaseContext(), -1, deviceId, true, 2, 20,0 );
                } else {
                    createReleaseProgrammershipRequest().post ( null );
                    BusProvider.getInstance().post ( new DeviceDeleteFailedEvent(getResources().getString( R.string.remote_device_failed_to_delete_quarizo ) ) );
                }
            }
        } );
    }

    /**
     * The controller delete, with isQuariZo false in the step 2 poll and the same failure string
     * as the sensor delete.
     */
    private void deleteControllerRequest ( final int deviceId ) {
        new DeleteGcRequest ( deviceId ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e == null && apiResponse != null ) {
                    apiHelper.getDeviceStatusForDelete ( getBaseContext(), -1, deviceId, false, 2, 20,0 );
                } else {
                    createReleaseProgrammershipRequest().post ( null );
                    BusProvider.getInstance().post (new DeviceDeleteFailedEvent( getResources().getString( R.string.remote_device_failed_to_delete ) ) );
                }
            }
        } );
    }

    /**
     * Posts new sensor settings, then polls configuration step 4 with 30 attempts. A failed post
     * reports a config error at once, and that also sends a release request.
     */
    private void sendSensorConfig ( final Intent intent ) {
        ContentValues cv = intent.getParcelableExtra ( "values" );

        new SendSensorConfigRequest ( cv ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null && apiResponse != null) {
                    // The poll starts only after the settings were accepted, so the configure flow
                    // checks the state that follows this change.
                    apiHelper.getDeviceStatus ( getBaseContext(), 4, DevicesProvider.DeviceType.UNKNOWN, 0, 30,0 );
                } else {
                    sendDeviceConfigCompletionError ( getResources().getString( R.string.remote_device_failed_message ) );
                }
            }
        } );
    }

    /**
     * The controller version of sendSensorConfig, with the same step 4 poll and the same failure
     * handling.
     */
    private void sendControllerConfig ( final Intent intent ) {
        ContentValues cv = intent.getParcelableExtra ( "values" );

        new SendGCConfig ( cv ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null && apiResponse != null) {
                    apiHelper.getDeviceStatus ( getBaseContext(), 4, DevicesProvider.DeviceType.UNKNOWN, 0, 30,0 );
                } else {
                    sendDeviceConfigCompletionError ( getResources().getString( R.string.remote_device_failed_message ) );
                }
            }
        } );
    }

    /**
     * Null instructions are ignored, so a response without instructions does not clear the last
     * text. The field is set before posting, so the posted event and any later producer call carry
     * the same value.
     */
    protected void sendUserInstructions ( final String userInstructions ) {
        if ( userInstructions != null ) {
            this.userInstructions = userInstructions;
            BusProvider.getInstance().post ( produceUserInstructions() );
        }
    }

    /**
     * Otto calls this when a UserInstructionsEvent subscriber registers. Before any instructions
     * have arrived it returns an event whose hasInstructions is false.
     */
    @Produce
    public UserInstructionsEvent produceUserInstructions () {
        return new UserInstructionsEvent ( userInstructions );
    }

    /**
     * Posts success for the add flow. Unlike the error path and both configure outcomes, this
     * method sends no release request.
     */
    protected void sendDeviceAddCompletionSuccess ( DevicesProvider.DeviceType deviceType, int subType ) {
        Log.v ( TAG, "sendDeviceAddCompletionSuccess: " + deviceType + ", " + subType );
        BusProvider.getInstance().post ( new DeviceAddSuccessEvent( deviceType, subType ) );
    }

    /**
     * Add-flow failures that report an error come through here. The release is posted first and
     * the failure event second, and the release's own result is ignored.
     */
    protected void sendDeviceAddCompletionError ( final String message ) {
        createReleaseProgrammershipRequest().post ( null );
        BusProvider.getInstance().post ( new DeviceAddFailedEvent( message ) );
    }

    /**
     * When the server sent no instructions, the fixed text Configuration complete is used instead.
     * The event is stored in the field before posting, so produceDeviceConfigSuccessEvent returns
     * it to later subscribers too.
     */
    protected void sendDeviceConfigCompletionSuccess ( final String userInstructions ) {
        Log.v ( TAG, "sendDeviceConfigCompletionSuccess" );
        createReleaseProgrammershipRequest().post ( null );
        // The second argument, true, marks this event as a success. The error method stores false.
        deviceConfigCompletionEvent = new DeviceConfigCompletionEvent( Strings.isNullOrEmpty ( userInstructions ) ? "Configuration complete" : userInstructions, true );
        BusProvider.getInstance().post ( produceDeviceConfigSuccessEvent() );
    }

    /**
     * Stores a failed config event and posts it through the same producer, so late subscribers see
     * the failure as well. The producer returns whichever outcome was stored last, success or
     * failure.
     */
    protected void sendDeviceConfigCompletionError ( final String message ) {
        Log.v ( TAG, "sendDeviceConfigCompletionSuccess" );
        createReleaseProgrammershipRequest().post ( null );
        deviceConfigCompletionEvent = new DeviceConfigCompletionEvent( message, false );
        BusProvider.getInstance().post ( produceDeviceConfigSuccessEvent() );
    }

    /**
     * The last configure outcome, written by both sendDeviceConfigCompletion methods. It stays
     * null until the first configure flow in this service instance ends.
     */
    private DeviceConfigCompletionEvent deviceConfigCompletionEvent;

    /**
     * Returns the stored outcome. When no configure flow has finished in this instance, it returns
     * a default-constructed event instead, so it never returns null.
     */
    @Produce
    public DeviceConfigCompletionEvent produceDeviceConfigSuccessEvent () {
        return deviceConfigCompletionEvent != null ? deviceConfigCompletionEvent : new DeviceConfigCompletionEvent();
    }

    /**
     * The follow-up to step 1. It posts the add request for the subtype and, on success, polls
     * step 2 with 60 attempts, three times step 1's budget. A failure is logged with its exception
     * and ends the add through sendDeviceAddCompletionError.
     */
    private void addSensorRequest ( final DevicesProvider.DeviceType deviceType, final int subType ) {
        createAddSensorRequest ( subType ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null && apiResponse != null ) {
                    // Step 2 receives the same device type and subtype, so the final
                    // DeviceAddSuccessEvent reports them.
                    apiHelper.getDeviceStatus ( getBaseContext(), 2, deviceType, subType, 60, 0 );
                } else {
                    Log.e(TAG, "addSensorRequest failed", e);
                    sendDeviceAddCompletionError( getResources().getString( R.string.remote_device_failed_message ) );
                }
            }
        } );
    }

    /**
     * The QuariZo version of addSensorRequest. The request takes no subtype, but the subtype and
     * device type still go into the step 2 poll so the success event can report them.
     */
    private void addQuarizoRequest (final DevicesProvider.DeviceType deviceType ,final int subType) {
        new AddQuariZoRequest().post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null && apiResponse != null ) {
                    // Uses the same 60-attempt step 2 budget as the sensor and controller adds.
                    apiHelper.getDeviceStatus ( getBaseContext(), 2, deviceType, subType, 60, 0 );
                } else {
                    Log.e(TAG, "addQuarizoRequest failed", e);
                    sendDeviceAddCompletionError( getResources().getString( R.string.remote_device_failed_message ) );
                }
            }
        } );
    }

    /**
     * Sends the billing values from the intent. Success is only logged; a failure is silent, with
     * no bus event and no receiver reply.
     */
    private void setBillingInformationRequest ( final Intent intent ) {
        ContentValues cv = intent.getParcelableExtra ( "values" );

        new SetBillingProfileRequest ( cv ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null ) {
                    Log.v ( TAG, "Set billing info successfully" );
                }
            }
        } );
    }

    /**
     * Fetches the billing profile and writes it over the local billing row with no selection.
     * Unlike most fetches here, it does not check e before reading apiResponse.
     */
    private void getBillingInformationRequest () {
        new GetBillingProfileRequest().get ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                final GetBillingProfileResponse result = ( GetBillingProfileResponse ) apiResponse.getDeserializedResult();
                // The row is written only when the body and the content resolver are both
                // non-null.
                if ( result != null && getContentResolver() != null ) {
                    ContentValues cv = getBillingContentValues ( result.getBillingProfileInfo() );
                    getContentResolver().update ( AccountProvider.BillingProfile.CONTENT_URI, cv, null, null );
                }
            }

            // Copies each billing field under its column name. address1 and address2 go into
            // address and secondary_address.
            private ContentValues getBillingContentValues ( GetBillingProfileResponse.BillingProfileInfo billingProfileInfo ) {
                ContentValues cv = new ContentValues();

                cv.put ( "first", billingProfileInfo.getFirst() );
                cv.put ( "last", billingProfileInfo.getLast() );
                cv.put ( "address", billingProfileInfo.getAddress1() );
                cv.put ( "secondary_address", billingProfileInfo.getAddress2() );
                cv.put ( "city", billingProfileInfo.getCity() );
                cv.put ( "zip", billingProfileInfo.getZip() );
                cv.put ( "state", billingProfileInfo.getState() );
                cv.put ( "phone", billingProfileInfo.getPhone() );
                cv.put ( "card", billingProfileInfo.getCard() );
                cv.put ( "exp", billingProfileInfo.getExp() );

                return cv;
            }
        } );
    }

    /**
     * On success, stores the same values locally through agencyContactsProvider and then posts
     * SetConfigSuccessEvent. The receiver hears the outcome whether it succeeded or failed.
     */
    private void setCrossStreetRequest ( final Intent intent ) {
        final ContentValues cv = intent.getParcelableExtra ( "values" );

        new SetCrossStreetRequest ( cv ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null ) {
                    Log.v ( TAG, "Cross Street saved" );
                    // cv is final so the callback can store exactly what was sent, without reading
                    // the server's response.
                    agencyContactsProvider.save ( cv );
                    BusProvider.getInstance().post ( new SetConfigSuccessEvent() );
                } else {
                    Log.v ( TAG, "Cross Street saving failed" );
                    BusProvider.getInstance().post ( new SetConfigFailedEvent() );
                }
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * triggerSequence is read as a long and narrowed to int for the request. A sender must put it
     * as a long, because an int extra would not be found and the -1 default would be used.
     */
    private void deleteCameraTrigger ( final Intent intent ) {
        long triggerSequence = intent.getLongExtra ( "triggerSequence", -1 );
        int cameraSequence = intent.getIntExtra ( "cameraSequence", -1 );

        // The request takes the trigger and the camera sequence. The receiver and the bus both
        // hear the outcome.
        new DeleteCameraTriggerRequest ( (int)triggerSequence, cameraSequence ) .post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null ) {
                    Log.d ( TAG, "deleteCameraTrigger succeeded" );
                    BusProvider.getInstance().post ( new SetConfigSuccessEvent() );
                } else {
                    Log.e ( TAG, "deleteCameraTrigger failed", e );
                    BusProvider.getInstance().post ( new SetConfigFailedEvent() );
                }
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Reads every trigger field from the intent. The enabled, anytime, day and email flags default
     * to true when absent, while the numbers default to -1. The same long-versus-int rule as
     * deleteCameraTrigger applies to triggerSequence and captureDuration.
     */
    private void saveCameraTrigger ( final Intent intent ) {
        long triggerSequence = intent.getLongExtra ( "triggerSequence", -1 );
        int cameraSequence = intent.getIntExtra ( "cameraSequence", -1 );
        String name = intent.getStringExtra ("name");
        int cameraTriggerTypeId = intent.getIntExtra ("cameraTriggerTypeId", -1);
        boolean enabled = intent.getBooleanExtra ( "enabled", true );
        int numSnapshots = intent.getIntExtra ( "numSnapshots", -1 );
        long captureDuration = intent.getLongExtra ( "captureDuration", -1 );
        int armStateTypeId = intent.getIntExtra ( "armStateTypeId", -1 );
        boolean anytime = intent.getBooleanExtra ( "anytime", true );
        int startTime = intent.getIntExtra ( "startTime", -1 );
        int endTime = intent.getIntExtra ( "endTime", -1 );
        boolean monday = intent.getBooleanExtra ( "monday", true );
        boolean tuesday = intent.getBooleanExtra ( "tuesday", true );
        boolean wednesday = intent.getBooleanExtra ( "wednesday", true );
        boolean thursday = intent.getBooleanExtra ( "thursday", true );
        boolean friday = intent.getBooleanExtra ( "friday", true );
        boolean saturday = intent.getBooleanExtra ( "saturday", true );
        boolean sunday = intent.getBooleanExtra ( "sunday", true );
        String sensorString = intent.getStringExtra ( "sensorString" );
        boolean email1 = intent.getBooleanExtra ( "email1", true );
        boolean email2 = intent.getBooleanExtra ( "email2", true );
        boolean email3 = intent.getBooleanExtra ( "email3", true );
        boolean email4 = intent.getBooleanExtra ( "email4", true );

        // The argument order must match SaveCameraTriggerRequest's constructor exactly. Here the
        // days run from Monday to Sunday, before sensorString and the four email flags.
        new SaveCameraTriggerRequest ( triggerSequence, cameraSequence, name, cameraTriggerTypeId, enabled, numSnapshots, captureDuration, armStateTypeId, anytime, startTime, endTime, monday, tuesday, wednesday, thursday, friday, saturday, sunday, sensorString, email1, email2, email3, email4 )
                .post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null ) {
                    Log.d ( TAG, "saveCameraTrigger succeeded" );
                    BusProvider.getInstance().post ( new SetConfigSuccessEvent() );
                } else {
                    Log.e ( TAG, "saveCameraTrigger failed", e );
                    BusProvider.getInstance().post ( new SetConfigFailedEvent() );
                }
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Reads a notification rule from the extras. Every flag defaults to false here, unlike
     * saveCameraTrigger's true defaults, and the numbers default to -1. Success posts
     * SetConfigSuccessEvent, failure posts SetConfigFailedEvent, and the receiver is told in both
     * cases.
     */
    public void addEventNotification ( final Intent intent ) {
        boolean enabled = intent.getBooleanExtra ( "enabled", false );
        int type = intent.getIntExtra ( "type", -1 );
        String name = intent.getStringExtra ( "name" );
        boolean anyTime = intent.getBooleanExtra ( "anyTime", false );
        int startTime = intent.getIntExtra ( "startTime", -1 );
        int endTime = intent.getIntExtra ( "endTime", -1 );
        boolean doesOccur = intent.getBooleanExtra ( "doesOccur", false );
        boolean monday = intent.getBooleanExtra ( "monday", false );
        boolean tuesday = intent.getBooleanExtra ( "tuesday", false );
        boolean wednesday = intent.getBooleanExtra ( "wednesday", false );
        boolean thursday = intent.getBooleanExtra ( "thursday", false );
        boolean friday = intent.getBooleanExtra ( "friday", false );
        boolean saturday = intent.getBooleanExtra ( "saturday", false );
        boolean sunday = intent.getBooleanExtra ( "sunday", false );
        boolean email1 = intent.getBooleanExtra ( "email1", false );
        boolean email2 = intent.getBooleanExtra ( "email2", false );
        boolean email3 = intent.getBooleanExtra ( "email3", false );
        boolean email4 = intent.getBooleanExtra ( "email4", false );
        boolean attach1 = intent.getBooleanExtra ( "attach1", false );
        boolean attach2 = intent.getBooleanExtra ( "attach2", false );
        boolean attach3 = intent.getBooleanExtra ( "attach3", false );
        boolean attach4 = intent.getBooleanExtra ( "attach4", false );
        boolean sendHomeAlert = intent.getBooleanExtra ( "sendHomeAlert", false );
        String auxiliaryConstraintBits = intent.getStringExtra ( "auxiliaryConstraintBits" );
        int eventGroup = intent.getIntExtra ( "eventGroup", -1 );

        // The constructor takes sunday first and then monday through saturday, and it takes the
        // attach flags before the email flags. That is not the order the extras are read in, so
        // keep the constructor's order when adding fields.
        new AddEventNotificationRequest ( enabled, type, name, anyTime, startTime, endTime, doesOccur, sunday, monday, tuesday, wednesday, thursday, friday, saturday, attach1, attach2, attach3, attach4, email1, email2, email3, email4, auxiliaryConstraintBits, sendHomeAlert, eventGroup )
                .post( new ApiRequest.ApiResponseListener() {
                    @Override
                    public void onComplete( ApiResponse apiResponse, final Exception e ) {
                        if ( e == null ) {
                            Log.d( TAG, "notification create succeeded" );
                            BusProvider.getInstance().post ( new SetConfigSuccessEvent() );
                        } else {
                            Log.e ( TAG, "notification create failed", e );
                            BusProvider.getInstance().post ( new SetConfigFailedEvent() );
                        }
                        sendReceiver ( intent, apiResponse, e );
                    }
                } );
    }

    /**
     * Takes the same extras as addEventNotification plus the id of the notification to change.
     * When id is missing it defaults to -1.
     */
    void updateEventNotification( final Intent intent ) {
        int id = intent.getIntExtra( "id", -1 );
        boolean enabled = intent.getBooleanExtra ( "enabled", false );
        int type = intent.getIntExtra ( "type", -1 );
        String name = intent.getStringExtra ( "name" );
        boolean anyTime = intent.getBooleanExtra ( "anyTime", false );
        int startTime = intent.getIntExtra ( "startTime", -1 );
        int endTime = intent.getIntExtra ( "endTime", -1 );
        boolean doesOccur = intent.getBooleanExtra ( "doesOccur", false );
        boolean monday = intent.getBooleanExtra ( "monday", false );
        boolean tuesday = intent.getBooleanExtra ( "tuesday", false );
        boolean wednesday = intent.getBooleanExtra ( "wednesday", false );
        boolean thursday = intent.getBooleanExtra ( "thursday", false );
        boolean friday = intent.getBooleanExtra ( "friday", false );
        boolean saturday = intent.getBooleanExtra ( "saturday", false );
        boolean sunday = intent.getBooleanExtra ( "sunday", false );
        boolean email1 = intent.getBooleanExtra ( "email1", false );
        boolean email2 = intent.getBooleanExtra ( "email2", false );
        boolean email3 = intent.getBooleanExtra ( "email3", false );
        boolean email4 = intent.getBooleanExtra ( "email4", false );
        boolean attach1 = intent.getBooleanExtra ( "attach1", false );
        boolean attach2 = intent.getBooleanExtra ( "attach2", false );
        boolean attach3 = intent.getBooleanExtra ( "attach3", false );
        boolean attach4 = intent.getBooleanExtra ( "attach4", false );
        boolean sendHomeAlert = intent.getBooleanExtra ( "sendHomeAlert", false );
        String auxiliaryConstraintBits = intent.getStringExtra ( "auxiliaryConstraintBits" );
        int eventGroup = intent.getIntExtra ( "eventGroup", -1 );

        // The argument order matches AddEventNotificationRequest, with id first.
        new UpdateEventNotificationRequest ( id, enabled, type, name, anyTime, startTime, endTime, doesOccur, sunday, monday, tuesday, wednesday, thursday, friday, saturday, attach1, attach2, attach3, attach4, email1, email2, email3, email4, auxiliaryConstraintBits, sendHomeAlert, eventGroup )
                .post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null ) {
                    Log.v ( TAG, "" );
                    BusProvider.getInstance().post ( new SetConfigSuccessEvent() );
                } else {
                    Log.v ( TAG, "Cross Street saving failed" );
                    BusProvider.getInstance().post ( new SetConfigFailedEvent() );
                }
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Deletes one notification by id, with -1 when the extra is missing. The bus event and the
     * receiver reply follow the same pattern as add and update.
     */
    void deleteEventNotification( final Intent intent ) {
        int id = intent.getIntExtra( "id", -1 );

        new DeleteEventNotificationRequest ( id ).post( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete( ApiResponse apiResponse, final Exception e ) {
                if ( e == null ) {
                    BusProvider.getInstance().post( new SetConfigSuccessEvent() );
                } else {
                    // String.valueOf turns a null exception message into the text null, so the log
                    // call still gets a string.
                    Log.e( TAG, String.valueOf( e.getMessage() ) );
                    BusProvider.getInstance().post( new SetConfigFailedEvent() );
                }
                sendReceiver( intent, apiResponse, e );
            }
        });
    }

    /**
     * Sends the dispatch instructions. On success it stores the same values through
     * dispatchInstructionProvider before posting SetConfigSuccessEvent. The receiver is told in
     * every case.
     */
    private void saveDispatchInstructionRequest ( final Intent intent ) {
        final ContentValues cv = intent.getParcelableExtra ( "values" );

        new SaveDispatchInstructionsRequest ( cv ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null ) {
                    Log.v ( TAG, "Dispatch instructions saved" );
                    // The local copy is written only after the server accepts the values, so a
                    // failed save leaves the stored instructions as they were.
                    dispatchInstructionProvider.save ( cv );
                    BusProvider.getInstance().post ( new SetConfigSuccessEvent() );
                } else {
                    Log.v ( TAG, "Dispatch instructions saving failed" );
                    BusProvider.getInstance().post ( new SetConfigFailedEvent() );
                }
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Copies the beware-of-dog flag, the special-assistance flag and the general text into the
     * dispatch instruction row. The receiver is told even when the body was null and nothing was
     * written.
     */
    private void getDispatchInstructionRequest ( final Intent intent ) {
        new ViewDispatchInsructionsRequest().get ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null && apiResponse != null ) {
                    final ViewDispatchInstructionsResponse result = ( ViewDispatchInstructionsResponse ) apiResponse.getDeserializedResult();
                    // The row is updated only when the body and the content resolver both exist.
                    if ( result != null && getContentResolver() != null ) {
                        ContentValues cv = new ContentValues();
                        cv.put ( "dispatchBewareDog", result.isBewareOfDogEnabled() );
                        cv.put ( "dispatchSpecialAssistance", result.isSpecialAssistanceEnabled() );
                        cv.put ( "generalDispatchInstructions", result.getDispatchInstructions() );
                        getContentResolver().update ( AccountProvider.DispatchInstruction.CONTENT_URI, cv, null, null );
                    }
                }
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Writes the cross street and up to three agency phone numbers into one local row. The type
     * string of each entry picks police_phone, medical_phone or fire_phone.
     */
    private void getAgencyContactListRequest ( final Intent intent ) {
        new GetAgencyContactListRequest().get ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null && apiResponse != null ) {
                    final GetAgencyContactListResponse result = ( GetAgencyContactListResponse ) apiResponse.getDeserializedResult();
                    if ( result != null && getContentResolver() != null && result.getAgencyContactInfos() != null ) {
                        ContentValues cv = new ContentValues();
                        // cross_street is always put when a body with a contact list arrives, so
                        // it is written alongside the phones in the same update.
                        cv.put ( "cross_street", result.getCrossStreet() );

                        // Only indexes 0 to 2 are read. With four entries, the fourth is ignored
                        // even if it is a police contact. With one entry, only index 0 is checked.
                        for ( int i = 0; i <= 2 && i < result.getAgencyContactInfos().size(); i++ ) {
                            ArrayList<AgencyContactInfo> ACI = ( ArrayList<AgencyContactInfo> ) result.getAgencyContactInfos();
                            // Null entries are skipped. A repeated type overwrites the earlier
                            // one: with two Police entries at 0 and 1, police_phone ends up with
                            // the second phone.
                            if ( ACI.get ( i ) != null ) {
                                switch ( getAgencyType ( ( AgencyContactInfo ) ACI.get ( i ) ) ) {
                                    case 1:
                                        cv.put ( "police_phone", ( ( AgencyContactInfo ) result.getAgencyContactInfos().get ( i ) ).getPhone() );
                                        break;
                                    case 2:
                                        cv.put ( "medical_phone", ( ( AgencyContactInfo ) result.getAgencyContactInfos().get ( i ) ).getPhone() );
                                        break;
                                    case 3:
                                        cv.put ( "fire_phone", ( ( AgencyContactInfo ) result.getAgencyContactInfos().get ( i ) ).getPhone() );
                                        break;
                                }
                            }
                        }
                        getContentResolver().update ( AccountProvider.AgencyContact.CONTENT_URI, cv, null, null );
                    }
                }
                sendReceiver ( intent, apiResponse, e );
            }

            private int getAgencyType ( AgencyContactInfo aci ) {
                // Matching uses equals and is case-sensitive, so police maps to 0 and is skipped.
                // The type must be non-null, because equals is called on it.
                return aci.getType().equals ( "Police" ) ? 1 : aci.getType().equals ( "Medical" ) ? 2 : aci.getType().equals ( "Fire" ) ? 3 : 0;
            }
        } );
    }

    /**
     * Posts a new courtesy contact. On success it refreshes the whole list with the same intent,
     * so the receiver gets the list result rather than the add result. A failed add replies to no
     * one.
     */
    private void addCourtesyContactRequest ( final Intent intent ) {
        ContentValues cv = intent.getParcelableExtra ( "values" );

        new AddCourtesyContactRequest ( cv ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null ) {
                    getCourtesyContactListRequest ( intent );
                }
            }
        } );
    }

    /**
     * The id extra is a string parsed with Long.valueOf. It must be a decimal number; a missing or
     * non-numeric id throws NumberFormatException before any request is sent.
     */
    private void removeCourtesyContactRequest ( final Intent intent ) {
        String id = intent.getStringExtra ( "id" );
        // contactId is final so the callback can log it. Like add, a success refreshes the list
        // and a failure replies to no one.
        final long contactId = Long.valueOf ( id );

        new RemoveCourtesyContactRequest ( contactId ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null ) {
                    Log.d ( TAG, "removed courtesy contact " + contactId );
                    getCourtesyContactListRequest ( intent );
                }
            }
        } );
    }

    /**
     * Updates a courtesy contact on the server. On success it writes the values to the local
     * contact rows with no selection, then refreshes the list, and a successful refresh replaces
     * the table.
     */
    private void setCourtesyContactRequest ( final Intent intent ) {
        final ContentValues cv = intent.getParcelableExtra ( "values" );

        new UpdateCourtesyContact ( cv ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null ) {
                    Log.v ( TAG, "Set Courtesy Contact" );
                    // With no selection, this update applies to whatever rows the provider matches
                    // for the contact URI, not to one contact.
                    getContentResolver().update ( AccountProvider.CourtesyContact.CONTENT_URI, cv, null, null );
                    getCourtesyContactListRequest ( intent );
                }
            }
        } );
    }

    /**
     * Rebuilds the local courtesy contact table from the server. It deletes all rows once the
     * request succeeds, then inserts one row per contact keyed by the server id. Because the
     * delete runs before the body is read, a null body leaves the table empty.
     */
    private void getCourtesyContactListRequest ( final Intent intent ) {
        new GetCourtesyContactListRequest().post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null && apiResponse != null && getContentResolver() != null ) {

                    // Clearing first means contacts removed on the server do not survive locally.
                    getContentResolver().delete ( AccountProvider.CourtesyContact.CONTENT_URI, null, null );

                    GetCourtesyContactListResponse result = ( GetCourtesyContactListResponse ) apiResponse.getDeserializedResult();

                    if ( result != null ) {
                        List<GetCourtesyContactListResponse.CourtesyContactInfo> courtesyContactInfo = result.getCourtesyContacts();

                        // Each contact becomes one insert. The list must be non-null once a body
                        // exists, because it is iterated directly.
                        for ( GetCourtesyContactListResponse.CourtesyContactInfo cci : courtesyContactInfo ) {
                            ContentValues values = getCourtesyContactValues ( cci );
                            getContentResolver().insert ( AccountProvider.CourtesyContact.CONTENT_URI, values );
                        }
                    }
                }
                sendReceiver ( intent, apiResponse, e );
            }

            private ContentValues getCourtesyContactValues ( GetCourtesyContactListResponse.CourtesyContactInfo courtesyContactInfo ) {
                ContentValues values = new ContentValues();

                // _id is stored as a long, so the server id becomes the local row id that later
                // updates and deletes refer to.
                values.put ( "_id", ( long ) courtesyContactInfo.getId() );
                values.put ( "first", courtesyContactInfo.getFirst() );
                values.put ( "last", courtesyContactInfo.getLast() );
                values.put ( "primary_phone", courtesyContactInfo.getPrimary() );
                values.put ( "secondary_phone", courtesyContactInfo.getSecondary() );
                values.put ( "relationship", courtesyContactInfo.getRelationship() );
                values.put ( "verifyOnAlarm", courtesyContactInfo.isVerifyOnAlarm() );
                return values;
            }
        } );
    }

    /**
     * Updates the site profile row and then posts SiteProfileRequestCompletedEvent with the
     * exception, which is null on success. The event is posted on every path, so listeners hear
     * back even when nothing was written.
     */
    private void getSiteProfile ( final Intent intent ) {
        new GetSiteProfileRequest().get ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null && apiResponse != null ) {
                    final GetSiteProfileResponse result = ( GetSiteProfileResponse ) apiResponse.getDeserializedResult();
                    if ( result != null && getContentResolver() != null ) {
                        ContentValues values = getSiteProfileValues ( result.getSiteProfileInfo() );
                        getContentResolver().update ( AccountProvider.SiteProfile.CONTENT_URI, values, null, null );
                    }
                }

                // There is no receiver reply. The bus event is the only completion signal for this
                // request.
                BusProvider.getInstance().post ( new SiteProfileRequestCompletedEvent( e ) );
            }

            // Copies the primary contact and address fields and the secondary contact's first,
            // last and phone into the columns of the site profile row.
            private ContentValues getSiteProfileValues ( GetSiteProfileResponse.SiteProfileInfo siteProfileInfo ) {
                ContentValues values = new ContentValues();
                values.put ( "first", siteProfileInfo.getFirst() );
                values.put ( "last", siteProfileInfo.getLast() );
                values.put ( "address1", siteProfileInfo.getAddress1() );
                values.put ( "address2", siteProfileInfo.getAddress2() );
                values.put ( "city", siteProfileInfo.getCity() );
                values.put ( "state", siteProfileInfo.getState() );
                values.put ( "zip", siteProfileInfo.getZip() );
                values.put ( "township", siteProfileInfo.getTownship() );
                values.put ( "phone", siteProfileInfo.getPhone() );
                values.put ( "email", siteProfileInfo.getEmail() );
                values.put ( "secondaryfirst", siteProfileInfo.getSecondaryFirst() );
                values.put ( "secondarylast", siteProfileInfo.getSecondaryLast() );
                values.put ( "secondaryphone", siteProfileInfo.getSecondaryPhone() );

                return values;
            }
        } );
    }

    /**
     * Sends the monitoring address columns read from the local site profile row. If that table has
     * no row, an empty ContentValues is sent. Failures are only logged.
     */
    private void setMonitoringAddress ( final Intent intent ) {
        Cursor c;
        final ContentValues values = new ContentValues();
        c = getContentResolver().query ( AccountProvider.SiteProfile.CONTENT_URI, AccountProvider.SiteProfile.PROJECTION_MONITORING_ADDRESS, null, null, null );

        // cursorRowToContentValues copies the first row's projected columns into values before the
        // request is built.
        if ( c.moveToFirst() ) {
            DatabaseUtils.cursorRowToContentValues ( c, values );
        }

        new SetMonitoringAddress ( values ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e != null ) {
                    Log.v ( TAG, "updating monitoring address failed" );
                }
            }
        } );
        // The cursor is closed after post returns. That works because values already holds its own
        // copy of the row.
        c.close();
    }

    /**
     * Sends the primary monitoring contact taken from the obj extra. A failure posts
     * SetConfigFailedEvent with the exception message and a success posts SetConfigSuccessEvent.
     * The receiver hears both outcomes.
     */
    private void setPrimaryMonitoringContact ( final Intent intent ) {
        SiteProfile obj = intent.getParcelableExtra ( "obj" );
        ApiRequest request = createSetPrimaryMonitoringContactRequest( obj );
        request.post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e != null ) {
                    Log.v ( TAG, "Updating primary monitoring contact failed" );
                    BusProvider.getInstance().post ( new SetConfigFailedEvent( e.getMessage() ) );
                } else {
                    BusProvider.getInstance().post ( new SetConfigSuccessEvent() );
                }
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * The secondary contact version of setPrimaryMonitoringContact, built through its own factory
     * and handled in the same way.
     */
    private void setSecondaryMonitoringContact ( final Intent intent ) {
        SiteProfile obj = intent.getParcelableExtra ( "obj" );
        ApiRequest request = createSetSecondaryMonitoringContactRequest ( obj );
        request.post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e != null ) {
                    Log.v ( TAG, "Updating secondary monitoring contact failed" );
                    BusProvider.getInstance().post ( new SetConfigFailedEvent( e.getMessage() ) );
                } else {
                    BusProvider.getInstance().post ( new SetConfigSuccessEvent() );
                }
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Builds the email slots from the local table in ascending _id order, can replace one slot
     * with the intent's values, and sends all slots together. For example, rows A, B and C with
     * position 1 send A, the new values, C, and a null fourth slot.
     */
    private void setEmails ( final Intent intent ) {
        Cursor c;
        int index = 0;
        // The array has exactly four slots, filled in cursor order. Slots without a row stay null.
        final ContentValues[] values = new ContentValues[4];
        c = getContentResolver().query ( NotificationsProvider.Emails.CONTENT_URI, null, null, null, android.provider.BaseColumns._ID + " asc" );

        while ( c.moveToNext() ) {
            ContentValues v = new ContentValues();
            DatabaseUtils.cursorRowToContentValues ( c, v );
            values[index++] = v;
        }
        c.close();

        // position indexes the four-slot array directly, so it must be 0 to 3. The default -1
        // sends the table unchanged, and so does a null values extra.
        int position = intent.getIntExtra ( "position", -1 );
        if ( position != -1 ) {
            ContentValues newValues = ( ContentValues ) intent.getParcelableExtra ( "values" );
            if ( newValues != null ) {
                values[position] = newValues;
            }
        }

        // The request goes through the factory, so an override receives the same four-slot array.
        ApiRequest request = createSetEmailRequest ( values );
        request.post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                // The receiver is told before the failure is logged. This handler posts no bus
                // event.
                sendReceiver ( intent, apiResponse, e );
                if ( e != null ) {
                    Log.e ( TAG, "setEmails failed", e );
                }
            }
        } );
    }

    /**
     * Inserts one row per email from the server, using the server id as _id. Unlike the courtesy
     * contact and user refreshes, it does not clear the table first.
     */
    private void getEmails ( final Intent intent ) {
        new GetEmailsRequest().get ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null && apiResponse != null ) {
                    final GetEmailsResponse result = ( GetEmailsResponse ) apiResponse.getDeserializedResult();
                    if ( result != null && getContentResolver() != null ) {
                        List<GetEmailsResponse.EmailInfo> emailInfoList = result.getEmails();
                        // getEmails must return a non-null list once a body exists, because it is
                        // iterated directly.
                        for ( GetEmailsResponse.EmailInfo emailInfo : emailInfoList ) {
                            getContentResolver().insert ( NotificationsProvider.Emails.CONTENT_URI, getEmailValues ( emailInfo ) );
                        }
                    }
                }
                sendReceiver ( intent, apiResponse, e );
            }

            private ContentValues getEmailValues ( GetEmailsResponse.EmailInfo emailInfo ) {
                ContentValues values = new ContentValues();
                values.put ( "format", emailInfo.getFormat() );
                values.put ( "_id", emailInfo.getId() );
                values.put ( "mobileType", emailInfo.getMobileType() );
                values.put ( "nickname", emailInfo.getNickname() );
                values.put ( "recipient", emailInfo.getRecipient() );
                Log.v ( TAG, "email values: " + values );
                return values;
            }
        } );
    }

    /**
     * Merges the current local settings row with the intent's values and sends the full merged row
     * to the server. On success it writes the merge back locally unless skipUpdate is set.
     */
    private void setSystemSettings ( final Intent intent ) {
        final boolean skipUpdate = intent.getBooleanExtra ( "skipUpdate", false );
        // values must be present, because putAll below reads every entry from it.
        final ContentValues intentValues = ( ContentValues ) intent.getParcelableExtra ( "values" );

        final ContentValues values = new ContentValues();
        Cursor c = getContentResolver().query ( SystemStateProvider.SystemSettings.CONTENT_URI, null, null, null, null );

        if ( c.moveToFirst() ) {
            DatabaseUtils.cursorRowToContentValues ( c, values );
        }
        c.close();
        // putAll runs after the local copy, so intent values override matching columns. A local
        // row with exitdelay 30 and iscelsius 0, plus an intent carrying iscelsius 1, sends
        // exitdelay 30 and iscelsius 1.
        values.putAll ( intentValues );

        new SetSystemSettingRequest ( values ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e != null ) {
                    Log.v ( TAG, "Failed to update the system setting", e );
                    BusProvider.getInstance().post ( new SetConfigFailedEvent() );
                } else {
                    // With skipUpdate set, the local row keeps its old values even though the
                    // server accepted the merged ones.
                    if ( !skipUpdate ) {
                        getContentResolver().update ( SystemStateProvider.SystemSettings.CONTENT_URI, values, null, null );
                    }
                    BusProvider.getInstance().post ( new SetConfigSuccessEvent() );
                }
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Asks the server to change the username. Only after the server accepts does it store the new
     * name in preferences, where relogin reads it.
     */
    private void changeUsername ( final Intent intent ) {
        String password = intent.getStringExtra ( "password" );
        final String username = intent.getStringExtra ( "username" );
        String confirm = intent.getStringExtra ( "confirm" );

        new ChangeUserNameRequest ( password, username, confirm ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e != null ) {
                    Log.v ( TAG, "Failed to update username", e );
                    BusProvider.getInstance().post ( new SetConfigFailedEvent() );
                } else {
                    // apply writes the preference in the background. The bus event right after it
                    // does not wait for the write to finish.
                    PelreVelApplication.getInstance().getApplicationPreferences().edit().putString ( "username", username ).apply();
                    BusProvider.getInstance().post ( new SetConfigSuccessEvent() );
                }
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Asks the server to change the password and keeps the new one in preferences after success.
     * relogin uses it when no UUID is stored.
     */
    private void changePassword ( final Intent intent ) {
        String current = intent.getStringExtra ( "current" );
        final String password = intent.getStringExtra ( "password" );
        String confirm = intent.getStringExtra ( "confirm" );

        new ChangePasswordRequest ( current, password, confirm ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e != null ) {
                    Log.v ( TAG, "Failed to update password", e );
                    BusProvider.getInstance().post ( new SetConfigFailedEvent() );
                } else {
                    // Only the new password is saved. The current and confirm values are used only
                    // for the request.
                    PelreVelApplication.getInstance().getApplicationPreferences().edit().putString ( "password", password ).apply();
                    BusProvider.getInstance().post ( new SetConfigSuccessEvent() );
                }
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Sends the password, question and answer. Nothing is stored locally; only the bus event and
     * the receiver reply report the outcome.
     */
    private void changeSecretQuestion ( final Intent intent ) {
        String password = intent.getStringExtra ( "password" );
        String question = intent.getStringExtra ( "question" );
        String answer = intent.getStringExtra ( "answer" );

        new ChangeSecretQuestionRequest ( password, question, answer ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e != null ) {
                    Log.v ( TAG, "Failed to update the secret question", e );
                    BusProvider.getInstance().post ( new SetConfigFailedEvent() );
                } else {
                    BusProvider.getInstance().post ( new SetConfigSuccessEvent() );
                }
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Changes the system name with a get call. On success it writes only systemname into the
     * settings row. There is no receiver reply.
     */
    private void changeSystemName ( final Intent intent ) {
        final String name = intent.getStringExtra ( "name" );

        // name is final so the callback can write exactly the value that was sent.
        new ChangeSystemNameRequest ( name ).get ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e != null ) {
                    Log.v ( TAG, "Failed to update system name", e );
                    BusProvider.getInstance().post ( new SetConfigFailedEvent() );
                } else {
                    ContentValues values = new ContentValues();
                    values.put ( "systemname", name );
                    // The local name changes only after the server accepts it.
                    getContentResolver().update ( SystemStateProvider.SystemSettings.CONTENT_URI, values, null, null );
                    BusProvider.getInstance().post ( new SetConfigSuccessEvent() );
                }
            }
        } );
    }

    /**
     * Fetches the system name into the settings row and then records the data set's hash. Any path
     * that did not write the name aborts the hash attempt instead.
     */
    private void getSystemName ( final Intent intent ) {
        new GetSystemNameRequest().get ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                // The flag separates a complete refresh from every failure path, so exactly one of
                // update or abort runs.
                boolean hashUpdated = false;
                if ( e == null && apiResponse != null ) {
                    final GetSystemNameResponse result = ( GetSystemNameResponse ) apiResponse.getDeserializedResult();
                    if ( result != null && getContentResolver() != null ) {
                        ContentValues values = new ContentValues();
                        values.put ( "systemname", result.getSystemName() );

                        getContentResolver().update ( SystemStateProvider.SystemSettings.CONTENT_URI, values, null, null );
                        // The hash is recorded under the data_set_name and hash_value extras, with
                        // this request's fixed code. A missing hash_value records -1.
                        PelreVelApplication.getInstance().getPersistentHash().updatePersistentHash (
                                        intent.getStringExtra ( "data_set_name" ),
                                        ApiServiceHelper.API_REQUEST_CODE.GET_SYSTEM_NAME_REQUEST.code,
                                        intent.getLongExtra ( "hash_value", -1 ) );

                        hashUpdated = true;
                    }
                }

                // An exception, a null response, a null body or a null resolver all leave the flag
                // false and end here.
                if ( ! hashUpdated ) {
                    PelreVelApplication.getInstance().getPersistentHash().abortPersistentHashUpdateAttempt (
                            intent.getStringExtra ( "data_set_name" ) );
                }
            }
        } );
    }

    /**
     * Adds a user from the values extra. It replies first, then posts UserAddSuccessEvent on
     * success. Local user rows are not changed here.
     */
    private void addUser ( final Intent intent ) {
        ContentValues values = intent.getParcelableExtra ( "values" );

        new AddUserRequest ( values ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                // The receiver is told before the bus event is posted. A failure gets no bus
                // event.
                sendReceiver ( intent, apiResponse, e );
                if ( e == null ) {
                    BusProvider.getInstance().post ( new UserAddSuccessEvent() );
                }
            }
        } );
    }

    /**
     * Changes the arm state. When the push service is enabled, the change goes through
     * PushApiRequestHelper and this method sends no receiver reply. Otherwise the HTTP request
     * replies to the receiver and then restarts the heartbeat service.
     */
    private void setArmState ( final Intent intent ) {
        PelreVelApi.ArmState armState = ( PelreVelApi.ArmState ) intent.getSerializableExtra ( "arm_state" );
        String userCode = intent.getStringExtra ( "user_code" );

        // The push path returns at once; its outcome is not seen here.
        if ( PelreVelApplication.getInstance().pushServiceEnabled() ) {
            PushApiRequestHelper.getInstance().requestArmStateChange ( armState, userCode );

        } else {
            new SetArmStateRequest ( armState, userCode ).post ( new ApiRequest.ApiResponseListener() {
                @Override
                public void onComplete ( ApiResponse apiResponse, Exception e ) {
                    sendReceiver ( intent, apiResponse, e );
                    // The restart runs after the reply, whether the request succeeded or not.
                    apiHelper.restartHeartbeatService ( ApiService.this );
                }
            } );
        }
    }

    // >>>>>>>>>>>>>>>>> HELPER METHODS >>>>>>>>>>>>>>>>>

    protected static Bundle createResponseBundle ( ApiResponse apiResponse, Exception e ) {
        // The bundle uses the key exception when e is non-null, and otherwise the key response
        // with the deserialized result cast to Serializable. A call with no exception needs a
        // non-null apiResponse, and its result must be Serializable.
        Bundle bundle = new Bundle();

        if ( e != null ) {
            bundle.putSerializable ( "exception", e );
        } else {
            bundle.putSerializable ( "response", ( Serializable ) apiResponse.getDeserializedResult() );
        }

        return bundle;
    }

    /**
     * Looks up a username by email. Only the email is sent; the other two constructor arguments
     * are null. The reply is the only result.
     */
    private void retrieveUsername ( final Intent intent ) {
        String email = intent.getStringExtra ( "email" );
        new RetrieveUsernameRequest ( email, null, null ).get ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Fetches the secret question for a username. It builds its own reply bundle instead of using
     * createResponseBundle, so response holds just the question string, not the whole response
     * object.
     */
    private void getSecretQuestion ( final Intent intent ) {
        String username = intent.getStringExtra ( "username" );

        new GetSecretQuestionRequest ( username ).get ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                Bundle bundle = new Bundle();
                if ( e == null ) {
                    GetSecretQuestionResponse response = ( GetSecretQuestionResponse ) apiResponse.getDeserializedResult();
                    // A success needs a non-null body, because the question is read from it
                    // directly.
                    String secretQuestion = response.getSecretQuestion();
                    bundle.putSerializable ( "response", secretQuestion );
                } else {
                    bundle.putSerializable ( "exception", e );
                }

                // This is the same receiver lookup and result code that sendReceiver uses.
                ResultReceiver receiver = getReceiver ( intent );
                if ( receiver != null ) {
                    receiver.send ( getRequestCode ( intent ), bundle );
                }
            }
        } );
    }

    private void answerSecretQuestion ( final Intent intent ) {
        String username = intent.getStringExtra ( "username" );
        String answer = intent.getStringExtra ( "answer" );

        new AnswerSecretQuestionRequest ( username, answer ).get ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Logs in with a username and password. On success it saves the credentials, posts
     * LoginSuccessEvent and then replies to the receiver. A failure only logs before replying.
     */
    private void login ( final Intent intent ) {
        // A new CookieManager becomes the process-wide default before the request. Cookies set by
        // this login are then kept for later requests that use the default handler, and cookies
        // held by an earlier manager are no longer used.
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault ( cookieManager );

        final String username = intent.getStringExtra ( "username" );
        final String password = intent.getStringExtra ( "password" );
        // prune_database is only passed on in LoginSuccessEvent; nothing is pruned here.
        final boolean pruneDatabase = intent.getBooleanExtra ( "prune_database", false );

        new LoginRequest ( username, password ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e == null ) {
                    Log.e ( TAG, "Logged in using credentials." );
                    new LoginCredentials();

                    LoginResponse result = ( LoginResponse ) apiResponse.getDeserializedResult();
                    // Saves the username, password and selected endpoint URL, together with the
                    // account number, the professional monitoring flag and the remote device add
                    // flag from the response.
                    PelreVelApplication.getInstance().saveLoginPrefs ( new LoginCredentials ( username, password, null, PelreVelApplication.getSelectedEndpoint().getEndpointUrl() ),
                                                                         result.getAccountNumber(), result.isProfessionalMonitoringService(), result.remoteDeviceAddSupported() );

                    // The bus event is posted before the receiver reply below.
                    handleSuccessfulLogin ( intent, result, pruneDatabase );
                } else {
                    Log.e ( TAG, "Login failed - " + e.getMessage(), e );
                }

                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Logs in with a UUID instead of credentials and stores only the account fields in
     * preferences. Unlike login, it installs no new CookieManager.
     */
    private void deviceLogin ( final Intent intent ) {
        final String uuid = intent.getStringExtra ( "uuid" );
        final boolean pruneDatabase = intent.getBooleanExtra ( "prune_database", false );

        new LoginRequest ( uuid ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e == null ) {
                    Log.e ( TAG, "Logged in using UUID." );
                    LoginResponse result = ( LoginResponse ) apiResponse.getDeserializedResult();

                    // These three keys are written directly instead of through saveLoginPrefs, so
                    // no credentials or endpoint are stored on this path.
                    PelreVelApplication.getInstance().getApplicationPreferences().edit()
                          .putLong ( "account_nnumber", result.getAccountNumber() )
                          .putBoolean ( "pro_monitoring", result.isProfessionalMonitoringService() )
                          .putBoolean ( "remote_device_add", result.remoteDeviceAddSupported() )
                          .apply();

                    handleSuccessfulLogin ( intent, result, pruneDatabase );
                } else {
                    Log.e ( TAG, "Login failed - " + e.getMessage(), e );
                }

                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Logs in again without an intent payload. It prefers the stored UUID; without one it uses the
     * username and password kept in preferences. It only schedules the login through apiHelper and
     * sends no reply of its own.
     */
    private void relogin ( final Intent intent ) {
        Log.e ( TAG, "Relogin" );

        // The UUID is read with a null default, so a missing key leads to the credentials branch.
        String uuid = PelreVelApplication.getInstance().getApplicationPreferences().getString ( PelreVelProperties.Props.UUID_PREF.key, null );

        if ( uuid != null ) {
            apiHelper.login ( ApiService.this, uuid, false );
        } else {
            SharedPreferences prefs = PelreVelApplication.getInstance().getApplicationPreferences();
            String username = prefs.getString( "username", "" );
            String password = prefs.getString( "password", "" );

            // If either credential is empty, no login is attempted and nothing is reported.
            if ( !Strings.isNullOrEmpty( username ) && !Strings.isNullOrEmpty( password ) ) {
                apiHelper.login ( getBaseContext(), username, password, false );
            }
        }
    }

    /**
     * The intent is not used. Only the response and the prune flag travel in the event.
     */
    private void handleSuccessfulLogin ( final Intent intent, LoginResponse loginResponse, boolean pruneDatabase ) {
        BusProvider.getInstance().post ( new LoginSuccessEvent( loginResponse, pruneDatabase ) );
    }

    /**
     * Replaces all local users with the server list. It records or aborts the data set's hash only
     * when a data_set_name was given.
     */
    private void getUsers ( final Intent intent ) {
        // ignoreHashValue is true when no data_set_name was given, so refreshes without a data set
        // leave the persistent hash alone.
        final boolean ignoreHashValue = intent.getStringExtra ( "data_set_name" ) == null;
        final boolean isStartup = intent.getBooleanExtra ( "isStartup", false );

        new GetUserListRequest().post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                boolean hashUpdated = false;
                if ( e == null ) {
                    final GetUserListResponse result = ( GetUserListResponse ) apiResponse.getDeserializedResult();
                    if ( result != null && getContentResolver() != null ) {
                        // The table is cleared and refilled in this callback, so users removed on
                        // the server disappear locally.
                        getContentResolver().delete ( UsersProvider.Users.CONTENT_URI, null, null );
                        List<User> users = result.getUsers();
                        for ( User user : users ) {
                            ContentValues values = getContentValues ( user );
                            getContentResolver().insert ( UsersProvider.Users.CONTENT_URI, values );
                        }

                        if ( ! ignoreHashValue ) {
                            PelreVelApplication.getInstance().getPersistentHash().updatePersistentHash (
                                    intent.getStringExtra ( "data_set_name" ),
                                    ApiServiceHelper.API_REQUEST_CODE.GET_USER_LIST_REQUEST.code,
                                    intent.getLongExtra ( "hash_value", -1 ) );
                        }
                        // The flag is set even when the hash is ignored. Here its only effect is
                        // to skip the abort below.
                        hashUpdated = true;
                    }
                }

                // The abort also runs only for data-set requests, matching the update above.
                if ( ! hashUpdated ) {
                    if ( ! ignoreHashValue ) {
                        PelreVelApplication.getInstance().getPersistentHash().abortPersistentHashUpdateAttempt (
                                intent.getStringExtra ( "data_set_name" ) );
                    }
                }
                // Only startup requests post the completion event. It carries the exception, or
                // null on success.
                if ( isStartup ) {
                    BusProvider.getInstance().post ( new GetUsersRequestCompletedEvent( e ) );
                }
            }

            private ContentValues getContentValues ( User user ) {
                ContentValues values = new ContentValues();
                values.put ( "code", user.getCode() );
                values.put ( "_id", ( long ) user.getId() );
                values.put ( "quarizo", user.isQuarizo() );
                values.put ( "quarizo_id", user.getQuarizoId() );
                values.put ( "name", user.getName() );
                values.put ( "panicEnabled", user.isPanicEnabled() );
                values.put ( "type", user.getType() );
                return values;
            }
        } );
    }

    /**
     * Fetches media history for one camera and inserts each item under that camera's URI. It uses
     * a date-filtered request when the intent carries a start date. Failures are only logged, and
     * there is no receiver reply.
     */
    private void getMediaHistory ( final Intent intent ) {
        ApiRequest.ApiResponseListener responseListener = new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e == null && getContentResolver() != null ) {
                    Log.v( TAG, "updateMedia completed" );
                    final GetMediaHistoryResponse result = ( GetMediaHistoryResponse ) apiResponse.getDeserializedResult();
                    if ( result != null ) {
                        if ( result.getMediaHistoryData() != null ) {
                            for ( GetMediaHistoryResponse.MediaHistoryData.Media media : result.getMediaHistoryData().getMedia() ) {
                                ContentValues values = getMediaContentValues ( media );
                                // The camera id is appended to the URI, so each insert is
                                // addressed to the row set of the camera the item belongs to.
                                getContentResolver().insert ( ContentUris.withAppendedId ( MediaHistoryProvider.MediaHistory.CONTENT_URI, media.getCameraId() ), values );
                            }
                        }
                    }
                } else {
                    Log.e(TAG, "updateMedia failed", e);
                }
            }

            private ContentValues getMediaContentValues ( GetMediaHistoryResponse.MediaHistoryData.Media media ) {
                ContentValues values = new ContentValues();

                values.put ( "_id", (long) media.getId() );
                values.put ( "cameraId", (long) media.getCameraId() );
                values.put ( "type", (long) media.getType() );
                values.put ( "name", media.getName() );
                values.put ( "time", media.getTime() );
                values.put ( "resolution", (long) media.getResolution() );
                values.put ( "utc", (long) media.getUtc() );
                return values;
            }
        };

        // A missing cameraId defaults to -1 and is passed on as is.
        int cameraId = intent.getIntExtra("cameraId", -1);

        // The presence of startDay alone selects the date filter. The other date extras then
        // default to -1 and offset defaults to 0.
        if ( intent.hasExtra("startDay") ) {
            int offset = intent.getIntExtra("offset", 0);
            int startDay = intent.getIntExtra("startDay", -1);
            int startMonth = intent.getIntExtra("startMonth", -1);
            int startYear = intent.getIntExtra("startYear", -1);
            int endDay = intent.getIntExtra("endDay", -1);
            int endMonth = intent.getIntExtra("endMonth", -1);
            int endYear = intent.getIntExtra("endYear", -1);

            // DateFilter is a static factory that takes the camera, offset, start day, month and
            // year, and end day, month and year, in that order.
            GetMediaHistoryRequest.DateFilter(cameraId, offset, startDay, startMonth, startYear, endDay, endMonth, endYear).post(responseListener);
        } else {
            new GetMediaHistoryRequest (cameraId).post(responseListener);
        }
    }

    /**
     * Syncs the local sensors with the server list for the SENSOR type and then records the data
     * set's hash. Any path that did not reach the sync aborts the hash attempt.
     */
    private void getSensorList ( final Intent intent ) {
        new GetSensorListRequest().post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                boolean hashUpdated = false;
                if ( e == null && apiResponse != null && getContentResolver() != null ) {
                    GetSensorListResponse result = ( GetSensorListResponse ) apiResponse.getDeserializedResult();
                    if ( result != null ) {
                        DeviceUtils.getSensorIds();
                        // Sensors are keyed by id. A repeated id keeps the values of the last
                        // sensor with that id.
                        Map<Integer, ContentValues> serverSensorMap = new HashMap<>();
                        List<Sensor> sensors = result.getSensors();

                        for ( Sensor sensor : sensors ) {
                            ContentValues values = getSensorContentValues ( sensor );
                            serverSensorMap.put ( sensor.getId(), values );
                        }

                        // DeviceUtils decides how local rows are added, changed or removed to
                        // match this map.
                        DeviceUtils.synchronizeDevicesWithServer ( serverSensorMap, DevicesProvider.DeviceType.SENSOR );

                        // The hash is recorded only after the sync call returns.
                        PelreVelApplication.getInstance().getPersistentHash().updatePersistentHash(
                                intent.getStringExtra ( "data_set_name" ),
                                ApiServiceHelper.API_REQUEST_CODE.GET_SENSOR_LIST_REQUEST.code,
                                intent.getLongExtra ( "hash_value", -1 ) );
                        hashUpdated = true;
                    }
                } else {
                    Log.e ( TAG, "getSensorList failed", e );
                }

                if ( ! hashUpdated ) {
                    PelreVelApplication.getInstance().getPersistentHash().abortPersistentHashUpdateAttempt(
                            intent.getStringExtra ( "data_set_name" ) );
                }
            }

            private ContentValues getSensorContentValues ( Sensor sensor ) {
                ContentValues values = new ContentValues();

                values.put ( "_id", sensor.getId() );
                values.put ( "name", sensor.getName() );
                values.put ( "subtype", sensor.getType() );
                values.put ( "chimeenabled", sensor.getChimeEnabled() );
                values.put ( "convenience", sensor.getConvenience() );
                values.put ( "courtesyCall", sensor.getCourtesyCall() );
                values.put ( "crossZone", sensor.getCrossZone() );
                values.put ( "enabled", sensor.getEnabled() );
                values.put ( "entrydelay", sensor.getEntryDelay() );
                values.put ( "localAlarm", sensor.getLocalAlarm() );
                values.put ( "monitoredstay", sensor.getMonitoredStay() );
                values.put ( "placement", sensor.getPlacement() );
                values.put ( "troubled", sensor.getTroubled() );
                values.put ( "tampered", sensor.getTampered() );
                // This refresh always writes state as 0.
                values.put ( "state", 0 );

                LocalNetworkMonitor localNetworkMonitor = PelreVelApplication.getInstance().getLocalNetworkMonitor();
                // When isHppLocal reports true, faulted is left out of the values, so the server's
                // fault state is not written for that sensor.
                if ( localNetworkMonitor !=  null && localNetworkMonitor.isHppLocal() ) {
                    Log.d(TAG, "Local HPP detected.  Ignoring sensor fault state from IBP for sensors '" + sensor.getId() +  "'." );
                } else {
                    values.put ( "faulted", sensor.getFaulted() );
                }

                values.put ( "lowbattery", sensor.getLowbattery() );
                values.put ( "triggering", sensor.getTriggering() );
                return values;
            }
        } );
    }

    /**
     * Fetches the camera list, hands it to cameraProvider, can queue one media history fetch per
     * camera, and then fetches the configuration of each camera. The receiver gets the list result
     * here and may get further replies from the configuration pass.
     */
    private void getCameraListAndConfig ( final Intent intent ) {
        createGetCameraListRequest().post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, final Exception e ) {
                if ( e == null && apiResponse != null ) {
                    GetCameraListResponse result = (GetCameraListResponse) apiResponse.getDeserializedResult();
                    if ( result != null ) {
                        Log.d(TAG, "GetCameraListRequest TimeStamp: " + System.currentTimeMillis() + " with size " + result.getCameras().size());

                        List<Camera> cameras = result.getCameras();
                        for ( Camera camera : cameras ) {
                            // Copies getCameraState into state before the list reaches
                            // cameraProvider.
                            camera.setState ( camera.getCameraState() );
                        }

                        // result.getCameras() is called again here. The state copy above relies on
                        // that call returning the same list objects.
                        cameraProvider.processCameraStatusList ( result.getCameras() );

                        final boolean shouldLoadMedia = intent.getBooleanExtra ( "shouldLoadMedia", false );
                        // Each camera gets its own GET_MEDIA_HISTORY_REQUEST intent started on
                        // this service. Those intents queue behind the current one instead of
                        // running inline.
                        if ( shouldLoadMedia ) {
                            for ( Camera camera : result.getCameras() ) {
                                Intent mediaIntent = new Intent ( ApiService.this, ApiService.class );
                                mediaIntent.putExtra ( "request_code", ApiServiceHelper.API_REQUEST_CODE.GET_MEDIA_HISTORY_REQUEST.code );
                                mediaIntent.putExtra ( "cameraId", camera.getId() );
                                startService ( mediaIntent );
                            }
                        }
                        // Reuses the incoming intent, so its id extra, where absent means all
                        // cameras, and its data set, hash and request code extras drive the
                        // configuration pass.
                        getCameraConfiguration ( intent );
                    }
                } else {
                    Log.e ( TAG, "getSensorList failed", e );
                }
                // This reply is sent even when the body was null and the configuration pass never
                // ran.
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Fetches the configuration for one camera, or for all cameras when id is negative or missing,
     * and applies each result through cameraProvider. The persistent hash is recorded once every
     * camera has succeeded, and aborted when a camera fails.
     */
    private void getCameraConfiguration ( final Intent intent ) {
        int id = intent.getIntExtra ( "id", -1 );
        final List<Camera> camerasToUpdate = new ArrayList<>();

        // -1 is the default, so an intent without id takes this branch and refreshes every known
        // camera.
        if ( id < 0 ) {
            camerasToUpdate.addAll ( cameraProvider.getAllCameras() );
        } else {
            Camera camera = cameraProvider.getCamera ( id );

            if ( camera != null ) {
                camerasToUpdate.add ( camera );
            }
        }

        // This copy tracks the cameras still waiting. Each successful callback removes its camera,
        // and the callback that empties the list records the hash. With cameras 1, 2 and 3, if 1
        // and 2 succeed the list becomes [3]; if 3 then fails it is still listed, so that callback
        // aborts the attempt.
        final List<Camera> camerasToBeUpdated = new ArrayList<>( camerasToUpdate );
        if ( camerasToBeUpdated.isEmpty() ) {
            // With no cameras there is nothing to fetch, so the hash is recorded at once and no
            // receiver reply is sent. The request_code extra is used as the code here, not a fixed
            // enum code.
            PelreVelApplication.getInstance().getPersistentHash().updatePersistentHash ( intent.getStringExtra ( "data_set_name" ),
                    intent.getIntExtra ( "request_code", -1 ), intent.getLongExtra ( "hash_value", -1 ) );
        } else {
            for ( final Camera camera : camerasToUpdate ) {
                Log.d ( TAG, "Getting config for camera '" + camera.getId() + "'." );

                // Requests are posted one per camera in a loop, and each listener keeps its own
                // camera.
                createGetCameraConfigRequest ( camera.getId() ).post ( new ApiRequest.ApiResponseListener() {
                    @Override
                    public void onComplete ( ApiResponse apiResponse, Exception e ) {
                        boolean hashUpdated = false;

                        if ( e == null && apiResponse != null ) {
                            GetCameraConfigurationResponse response = ( GetCameraConfigurationResponse ) apiResponse.getDeserializedResult();
                            if ( response != null && response.getCameras() != null && response.getCameras().size() != 0 ) {
                                // Only the first configuration in the response is applied.
                                cameraProvider.updateCameraConfig ( response.getCameras().get ( 0 ) );
                                camerasToBeUpdated.remove ( camera );

                                if ( camerasToBeUpdated.isEmpty() ) {
                                    PelreVelApplication.getInstance().getPersistentHash().updatePersistentHash(
                                            intent.getStringExtra ( "data_set_name" ),
                                            intent.getIntExtra ( "request_code", -1 ),
                                            intent.getLongExtra ( "hash_value", -1 ) );

                                    hashUpdated = true;
                                }
                            } else {
                                Log.e ( TAG, "Failed to deserialize GetCameraConfigurationResponse: " + response );
                            }
                        } else {
                            Log.e ( TAG, "Unable to process GetCameraConfigurationResponse, exception = " + e + ", apiResponse = " + apiResponse );
                        }

                        // A callback whose camera was already removed does not abort, so a success
                        // that leaves others pending does nothing to the hash.
                        if ( ! hashUpdated ) {
                            if ( camerasToBeUpdated.contains ( camera ) ) {
                                PelreVelApplication.getInstance().getPersistentHash().abortPersistentHashUpdateAttempt(
                                        intent.getStringExtra ( "data_set_name" ) );
                            }
                        }

                        // sendReceiver runs once per camera callback, so a receiver can get
                        // several replies for one intent.
                        sendReceiver ( intent, apiResponse, e );
                    }
                } );
            }
        }
    }

    /**
     * Writes the system settings into the settings row and records the data set's hash. Any
     * failure aborts the hash attempt instead.
     */
    private void getSystemSettingList ( final Intent intent ) {
        new GetSystemSettingListRequest().post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                boolean hashUpdated = false;
                if ( e == null && apiResponse != null ) {
                    GetSystemSettingListResponse result = ( GetSystemSettingListResponse ) apiResponse.getDeserializedResult();
                    if ( result != null && getContentResolver() != null ) {
                        // update runs with no selection, so it changes every settings row the
                        // provider matches for that URI.
                        getContentResolver().update ( SystemStateProvider.SystemSettings.CONTENT_URI, getContentValues ( result ), null, null );
                        PelreVelApplication.getInstance().getPersistentHash().updatePersistentHash(
                                        intent.getStringExtra ( "data_set_name" ),
                                        ApiServiceHelper.API_REQUEST_CODE.GET_SYSTEM_SETTING_LIST_REQUEST.code,
                                        intent.getLongExtra ( "hash_value", -1 ) );

                        hashUpdated = true;
                    }
                } else {
                    Log.e ( TAG, "getSystemSettingList failed", e );
                }

                if ( ! hashUpdated ) {
                    PelreVelApplication.getInstance().getPersistentHash().abortPersistentHashUpdateAttempt(
                            intent.getStringExtra ( "data_set_name" ) );
                }
            }

            // Maps each setting from the response to its column name.
            private ContentValues getContentValues ( GetSystemSettingListResponse result ) {
                ContentValues values = new ContentValues();

                values.put ( "exitdelay", result.getExitDelay() );
                values.put ( "onetoucharming", result.isOneTouchArming() );
                values.put ( "remotearmexitdelayenabled", result.isRemoteArmExitDelayEnabled() );
                values.put ( "autoarmedstay", result.isAutoArmedStay() );
                values.put ( "swingerbypassenabled", result.isSwingerBypassEnabled() );
                values.put ( "iscelsius", result.isCelsius() );
                values.put ( "troublesilencestart", result.getTroubleSilenceStart() );
                values.put ( "troublesilenceend", result.getTroubleSilenceEnd() );
                values.put ( "homephoneline", result.isHomePhoneLine() );
                values.put ( "callwaitingdefeat", result.getCallWaitingDefeat() );
                values.put ( "predialdigit", result.getPredialDigit() );

                return values;
            }
        } );
    }

    /**
     * Fetches one controller's configuration and writes it to that controller's row. There is no
     * bus event and no receiver reply. getAllGcStatus also calls it directly for each controller.
     */
    private void getControllerConfig ( final Intent intent ) {
        // id is read as a long and narrowed to int, which is why getAllGcStatus puts it as a long.
        // When the extra is absent, id is 0.
        final int id = ( int ) intent.getLongExtra ( "id", 0 );

        new GetGcConfigurationRequest ( id ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e == null && apiResponse != null && getContentResolver() != null ) {
                    GetGcConfigurationResponse result = ( GetGcConfigurationResponse ) apiResponse.getDeserializedResult();

                    // The resolver is checked here again, although the outer condition has already
                    // checked it.
                    if ( result != null && getContentResolver() != null ) {
                        getContentResolver().update (
                                ContentUris.withAppendedId ( DevicesProvider.Controllers.CONTENT_URI,
                                                             id ), getGcContentValues ( result ), null, null );
                    }
                }
            }

            // Copies the tone, backlight, chime, panic and name settings of the configuration
            // response into the controller's columns.
            private ContentValues getGcContentValues ( GetGcConfigurationResponse result ) {
                ContentValues values = new ContentValues();

                values.put ( "awayExitToneEnabled", result.getAwayExitToneEnabled() );
                values.put ( "backLightOn", result.getBackLightOn() );
                values.put ( "chimeEnabled", result.getChimeEnabled() );
                values.put ( "entryToneEnabled", result.getEntryToneEnabled() );
                values.put ( "name", result.getName() );
                values.put ( "panicEnabled", result.getPanicEnabled() );
                values.put ( "troubleBeepEnabled", result.getTroubleBeepEnabled() );
                values.put ( "stayExitToneEnabled", result.getStayExitToneEnabled() );
                // This configuration refresh writes state 0, while getAllGcStatus writes 1.
                values.put ( "state", 0 );

                Log.v ( TAG, "contentValues: " + values );
                return values;
            }
        } );
    }

    /**
     * Gets the status of all sensors from the server and updates the local sensor store.
     */
    private void getAllSensorStatus ( final Intent intent ) {
        Log.d ( TAG, "Starting 'GetAllSensorStatus' Request." );
        new GetAllSensorStatusRequest().post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                boolean hashUpdated = false;
                if ( e == null && apiResponse != null && getContentResolver() != null ) {
                    GetAllSensorStatusResponse response = ( GetAllSensorStatusResponse ) apiResponse.getDeserializedResult();

                    if ( response != null ) {
                        List<Sensor> sensors = response.getSensors();
                        // Each sensor row is updated in place by id. This method only calls
                        // update, never insert, so the sensor list refresh is what creates rows.
                        for ( Sensor sensor : sensors ) {
                            ContentValues values = getAllSensorStatusContentValues ( sensor );
                            getContentResolver().update ( ContentUris.withAppendedId ( DevicesProvider.Sensors.CONTENT_URI, sensor.getId() ), values, null, null );
                        }

                        Log.d ( TAG, "Finished 'GetAllSensorStatus' Request." );

                        // The hash is recorded only after every sensor in the response has been
                        // written.
                        PelreVelApplication.getInstance().getPersistentHash().updatePersistentHash (
                                intent.getStringExtra ( "data_set_name" ),
                                ApiServiceHelper.API_REQUEST_CODE.GET_ALL_SENSOR_STATUS_REQUEST.code,
                                intent.getLongExtra ( "hash_value", -1 ) );

                        hashUpdated = true;
                    }
                }

                if ( ! hashUpdated ) {
                    PelreVelApplication.getInstance().getPersistentHash().abortPersistentHashUpdateAttempt(
                            intent.getStringExtra ( "data_set_name" ) );
                }
            }

            private ContentValues getAllSensorStatusContentValues ( Sensor sensor ) {
                ContentValues values = new ContentValues();

                values.put ( "alarmed", sensor.isAlarmed() );
                values.put ( "tampered", sensor.isTampered() );
                values.put ( "troubled", sensor.isTroubled() );

                final LocalNetworkMonitor localNetworkMonitor = PelreVelApplication.getInstance().getLocalNetworkMonitor();
                if ( localNetworkMonitor !=  null && localNetworkMonitor.isHppLocal() ) {
                    Log.d ( TAG, "Local HPP detected.  Ignoring sensor fault state from IBP for sensors '" + sensor.getId() +  "'." );
                } else {
                    values.put ( "faulted", sensor.isFaulted() );
                }

                values.put ( "lowbattery", sensor.isLowbattery() );
                return values;
            }
        } );
    }

    /**
     * Syncs the local controllers with the server's status list and starts a configuration fetch
     * for each controller. The hash is recorded right after the loop, without waiting for those
     * configuration fetches to finish.
     */
    protected void getAllGcStatus ( final Intent intent ) {
        new GetAllGcStatusRequest().post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                boolean hashUpdated = false;
                if ( e == null && apiResponse != null && getContentResolver() != null ) {
                    GetAllGcStatusResponse response = ( GetAllGcStatusResponse ) apiResponse.getDeserializedResult();
                    if ( response != null ) {
                        List<GridController> controllers = response.getGcStatus();
                        Map<Integer, ContentValues> serverControllerMap = new HashMap<>();

                        for ( GridController controller : controllers ) {
                            ContentValues values = getAllGcStatusContentValues ( controller );
                            serverControllerMap.put ( controller.getId(), values );
                            // A bare Intent is enough, because getControllerConfig reads only the
                            // id extra and never replies to a receiver.
                            Intent configIntent = new Intent();
                            // getControllerConfig reads the id as a long extra
                            configIntent.putExtra ( "id", ( long ) controller.getId() );
                            getControllerConfig ( configIntent );
                        }
                        // This is the same sync call as for sensors, this time with the CONTROLLER
                        // type.
                        DeviceUtils.synchronizeDevicesWithServer ( serverControllerMap, DevicesProvider.DeviceType.CONTROLLER );
                        // It runs in the same callback as the loop, so the controller map is
                        // complete when the hash is recorded.
                        PelreVelApplication.getInstance().getPersistentHash().updatePersistentHash(
                                intent.getStringExtra ( "data_set_name" ),
                                ApiServiceHelper.API_REQUEST_CODE.GET_ALL_GC_STATUS_REQUEST.code,
                                intent.getLongExtra ( "hash_value", -1 ) );

                        hashUpdated = true;
                    }
                }

                if ( ! hashUpdated ) {
                    PelreVelApplication.getInstance().getPersistentHash().abortPersistentHashUpdateAttempt (
                            intent.getStringExtra ( "data_set_name" ) );
                }
            }

            private ContentValues getAllGcStatusContentValues ( GridController gc ) {
                ContentValues values = new ContentValues();
                values.put ( "_id", gc.getId() );
                values.put ( "name", gc.getName() );
                // subtype holds the numeric id that GCTypeHelper maps from the controller's type.
                values.put ( "subtype", GCTypeHelper.getInstance().getTypeId ( gc.getGcType() ) );
                // This status refresh writes state 1, while getControllerConfig writes 0.
                values.put ( "state", 1 );
                values.put ( "jammed345", gc.isJammed345() );
                values.put ( "noac", gc.isNoAc() );
                values.put ( "troubled", gc.isTroubled() );
                values.put ( "lowbattery", gc.isLowbattery() );
                values.put ( "no_sim", gc.isNoSim() );
                values.put ( "low_signal", gc.isLowSignal() );
                values.put ( "no_gsm_service", gc.isNoGsmService() );
                values.put ( "sim_not_activated", gc.isSimNotActivated() );
                return values;
            }
        } );
    }

    /**
     * Sends new controller settings. On success it writes the same values to the controller's row
     * unless skipUpdate is set. A failure posts SetConfigFailedEvent with the message passed
     * through String.valueOf.
     */
    private void setControllerConfig ( final Intent intent ) {
        final boolean skipUpdate = intent.getBooleanExtra ( "skipUpdate", false );
        // A missing id defaults to 1, not -1, so an intent without id changes controller 1.
        final int id = intent.getIntExtra ( "id", 1 );
        final ContentValues values = ( ContentValues ) intent.getParcelableExtra ( "values" );

        new SetGcConfigurationRequest ( id, values ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e != null ) {
                    Log.v ( TAG, "Failed to update controller", e );
                    BusProvider.getInstance().post ( new SetConfigFailedEvent( String.valueOf( e.getMessage() ) ) );
                } else {
                    // The local row changes only after the server accepts the values.
                    if ( !skipUpdate ) {
                        getContentResolver().update ( ContentUris.withAppendedId ( DevicesProvider.Controllers.CONTENT_URI, id ), values, null, null );
                    }
                    BusProvider.getInstance().post ( new SetConfigSuccessEvent() );
                }

                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Sends new sensor settings and writes them locally unless skipUpdate is set. id defaults to
     * 1, as for controllers. A null content resolver counts as failure and posts
     * SetConfigFailedEvent.
     */
    private void setSensorConfig ( final Intent intent ) {
        final boolean skipUpdate = intent.getBooleanExtra ( "skipUpdate", false );
        final int id = intent.getIntExtra ( "id", 1 );
        final ContentValues values = ( ContentValues ) intent.getParcelableExtra ( "values" );

        new SetSensorConfigurationRequest ( id, values ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                // e == null alone is not enough for success here; the resolver must be present
                // too.
                if ( e == null && getContentResolver() != null ) {
                    if ( !skipUpdate ) {
                        getContentResolver().update ( ContentUris.withAppendedId ( DevicesProvider.Sensors.CONTENT_URI, id ), values, null, null );
                    }
                    BusProvider.getInstance().post ( new SetConfigSuccessEvent() );
                } else {
                    Log.v ( TAG, "failed to update sensor", e );
                    BusProvider.getInstance().post ( new SetConfigFailedEvent() );
                }

                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Saves the camera's locally held configuration to the server. It reads the camera from
     * cameraProvider, not from intent values. id defaults to 1.
     */
    private void setCameraConfig ( final Intent intent ) {
        final boolean skipUpdate = intent.getBooleanExtra ( "skipUpdate", false );
        final int id = intent.getIntExtra ( "id", 1 );
        final Camera updateCamera = cameraProvider.getCamera ( id );

        // A camera unknown to cameraProvider ends this handler with no request, no bus event and
        // no receiver reply.
        if ( updateCamera != null ) {
            if ( !skipUpdate ) {
                // Unless skipUpdate is set, the local camera is marked INITIALIZING and
                // synchronized before the save is sent, so the local state changes even if the
                // save later fails.
                updateCamera.setState ( Camera.CameraStateEnum.INITIALIZING.getValue() );
                cameraProvider.synchronizeCamera ( updateCamera );
            }

            createSaveCameraConfigRequest ( id, updateCamera ).post ( new ApiRequest.ApiResponseListener() {
                @Override
                public void onComplete ( ApiResponse apiResponse, Exception e ) {
                    // The success and failure events carry the camera_setting_saved and
                    // camera_setting_save_failed strings as their messages.
                    if ( e == null && getContentResolver() != null ) {
                        Log.d ( TAG, "saveCameraConfig: " + updateCamera.toString() );
                        BusProvider.getInstance().post ( new SetConfigSuccessEvent( getString( R.string.camera_setting_saved ) ) );
                    } else {
                        Log.d ( TAG, "failed to update camera", e );
                        BusProvider.getInstance().post ( new SetConfigFailedEvent( getString( R.string.camera_setting_save_failed ) ) );
                    }

                    sendReceiver ( intent, apiResponse, e );
                }
            } );
        }
    }

    /**
     * Sends new user settings and writes them to the user's row unless skipUpdate is set. id
     * defaults to 1.
     */
    private void setUserConfig ( final Intent intent ) {
        final boolean skipUpdate = intent.getBooleanExtra ( "skipUpdate", false );
        final int id = intent.getIntExtra ( "id", 1 );
        final ContentValues values = ( ContentValues ) intent.getParcelableExtra ( "values" );

        new SetUserConfigurationRequest ( id, values ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e == null && getContentResolver() != null ) {
                    // The update targets the user's row by appending id to the users URI.
                    if ( !skipUpdate ) {
                        getContentResolver().update ( ContentUris.withAppendedId ( UsersProvider.Users.CONTENT_URI, id ), values, null, null );
                    }
                    BusProvider.getInstance().post ( new SetConfigSuccessEvent() );
                } else {
                    Log.v ( TAG, "failed to update user config", e );
                    BusProvider.getInstance().post ( new SetConfigFailedEvent() );
                }

                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Needs only the intent to find the receiver and result code. When the intent has no receiver
     * extra, nothing is sent.
     */
    public static void sendReceiver ( Intent intent, ApiResponse apiResponse, Exception e ) {
        ResultReceiver receiver = getReceiver ( intent );
        if ( receiver != null ) {
            receiver.send ( getRequestCode ( intent ), createResponseBundle ( apiResponse, e ) );
        }
    }

    /**
     * Only the monitoring and safety score handlers post through this method; every other handler
     * calls BusProvider directly.
     */
    protected Bus getBusProvider() {
        return BusProvider.getInstance();
    }

    /**
     * Returns Integer.MIN_VALUE when the extra is missing, so a receiver then gets that as its
     * result code.
     */
    private static int getRequestCode ( Intent intent ) {
        return intent.getIntExtra ( "request_code", Integer.MIN_VALUE );
    }

    /**
     * The receiver travels as a parcelable extra named receiver. Its absence is what turns every
     * reply into a no-op.
     */
    private static ResultReceiver getReceiver ( Intent intent ) {
        return intent.getParcelableExtra ( "receiver" );
    }

    /**
     * Adds the request to apiHelper's progress list, keyed by request code. testCameraWlan calls
     * this after posting and removes the entry in its callback.
     */
    private void addRequestToPendingList ( final Intent intent, final ApiRequest request ) {
        apiHelper.addRequestToProgressList ( getRequestCode ( intent ), request );
    }

    /**
     * Uses the same key as addRequestToPendingList, so the request code must be the same on both
     * calls.
     */
    private void removeRequestFromProgressList ( final Intent intent ) {
        apiHelper.removeRequestFromProgressList ( getRequestCode ( intent ) );
    }

    @Override
    public IBinder onBind ( Intent intent ) {
        return null; // Only support startService/stopService etc.
    }

    /**
     * Deletes a user's access code. On success it deletes the matching local row and posts
     * UserDeleteSuccessEvent. Otherwise it posts UserDeleteFailedEvent with the exception.
     */
    private void deleteUserCode ( final Intent intent ) {
        final int id = intent.getIntExtra ( "id", 0 );

        Log.v ( TAG, "Attempting to delete userCode : " + id );
        // An id of 0, which is also the default, skips the request entirely and posts nothing.
        if ( id != 0 ) {
            new RemoveAccessCodeRequest ( id ).post ( new ApiRequest.ApiResponseListener() {
                @Override
                public void onComplete ( ApiResponse apiResponse, Exception e ) {
                    if ( e == null && getContentResolver() != null ) {
                        final String where = "_id=?";
                        // The id is bound as a selection argument for _id=?.
                        final String[] arg = new String[]{Integer.valueOf ( id ).toString()};
                        getContentResolver().delete ( UsersProvider.Users.CONTENT_URI, where, arg );
                        BusProvider.getInstance().post ( new UserDeleteSuccessEvent( id ) );
                    } else {
                        BusProvider.getInstance().post ( new UserDeleteFailedEvent( id, e ) );
                    }
                }
            } );
        }
    }

    /**
     * Deletes a camera on the server and, on success, removes it through cameraProvider. The
     * receiver is told either way.
     */
    private void deleteCamera ( final Intent intent ) {
        final int id = intent.getIntExtra ( "id", -1 );
        // A missing id throws IllegalArgumentException on the worker thread before any request is
        // sent.
        if ( id == -1 ) {
            throw new IllegalArgumentException ( "Camera Id must be set as an integer on intent as 'id'" );
        }

        new DeleteCameraRequest ( id ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e == null && getContentResolver() != null ) {
                    final String[] arg = new String[]{Integer.valueOf ( id ).toString()};
                    // The local removal goes through cameraProvider, not a resolver delete, even
                    // though the resolver was checked above.
                    cameraProvider.deleteCamera ( id );
                    Log.d ( TAG, "camera " + id + " deleted" );
                } else {
                    Log.e ( TAG, "failed to delete camera " + id, e );
                }
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Adds a camera by its MAC address and replies in every case. On failure String.valueOf keeps
     * a null address printable in the log.
     */
    private void addCameraByMac ( final Intent intent ) {
        final String macAddress = intent.getStringExtra ( "macAddress" );
        new AddCameraRequest ( macAddress ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                Log.d ( TAG, "addCameraByMac: onComplete()" );
                if ( e != null ) {
                    Log.e ( TAG, "AddCameraRequest failed for mac address " + String.valueOf ( macAddress ), e );
                }
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Passes the contract URL response straight to the receiver.
     */
    private void getContractURL ( final Intent intent ) {
        new GetContractURLRequest().post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Sends the password and confirmation, and passes the result to the receiver without storing
     * anything locally.
     */
    private void setPassword ( final Intent intent ) {
        String password = intent.getStringExtra ( "password" );
        String confirm = intent.getStringExtra ( "confirm" );

        new SetPasswordRequest ( password, confirm ).post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Passes the onboarding values straight to the receiver.
     */
    private void getOnboardingHomeAndFamilyValues ( final Intent intent ) {
        new GetOnboardingHomeAndFamilyValuesRequest().post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Each onboarding field defaults to 0 when absent. It is set on the request before the request
     * is posted.
     */
    private void setOnboardingHomeAndFamilyValues ( final Intent intent ) {
        SetOnboardingHomeAndFamilyValuesRequest request =  new SetOnboardingHomeAndFamilyValuesRequest();
        request.setOwnerShipStatus( intent.getIntExtra( "ownershipStatus", 0 ) );
        request.setAdults( intent.getIntExtra( "adults" , 0 ) );
        request.setChildren( intent.getIntExtra( "children" , 0 ) );
        request.setSquareFootageIndex( intent.getIntExtra( "squareFootageIndex" , 0 ) );
        request.setWindows( intent.getIntExtra( "windows" , 0 ) );
        request.setDoors( intent.getIntExtra( "doors" , 0 ) );

        request.post( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete( ApiResponse apiResponse, Exception e ) {
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * cameraId is read as an int extra and widened to long. A failed request is logged, and the
     * reply follows either way.
     */
    private void takeCameraSnapshot ( final Intent intent ) {
        final long cameraId = intent.getIntExtra("cameraId", -1);
        ApiRequest request = createTakeTestSnapshotRequest ( cameraId );

        Log.d ( TAG, "requesting snapshot for cameraId " + cameraId );
        request.post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e != null ) {
                    Log.e(TAG, "snapshot request failed for cameraId " + cameraId, e);
                } else{
                    Log.d(TAG, "snapshot succeeded for cameraId " + cameraId);
                }
                // The reply always wraps a new empty ApiResponse, so the receiver learns of
                // success or the exception but not the server's response.
                sendReceiver ( intent, new ApiResponse(), e );
            }
        } );
    }

    /**
     * Asks the camera to refresh its site survey and passes the outcome to the receiver. cameraId
     * is read as an int and widened to long.
     */
    private void refreshSiteSurvey ( final Intent intent ) {
        final long cameraId = intent.getIntExtra("cameraId", -1);
        ApiRequest request = createRefreshSiteSurveyRequest ( cameraId );

        Log.d ( TAG, "requesting refreshSiteSurvey for cameraId " + cameraId );
        request.post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e != null ) {
                    Log.e(TAG, "refreshSiteSurvey request failed for cameraId " + cameraId, e);
                }
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Runs the camera WLAN test and tracks the request in apiHelper's progress list until its
     * callback runs.
     */
    private void testCameraWlan ( final Intent intent ) {
        final long cameraId = intent.getIntExtra("cameraId", -1);
        TestWLanRequest request = new TestWLanRequest ( cameraId );

        Log.d(TAG, "requesting TestWLanRequest for cameraId " + cameraId);
        request.post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                // The entry is removed first, so it is gone before the receiver hears the result.
                removeRequestFromProgressList ( intent );
                if ( e != null ) {
                    Log.e(TAG, "TestWLanRequest request failed for cameraId " + cameraId, e);
                }
                sendReceiver ( intent, apiResponse, e );
            }
        } );

        // Added after post is called, under the request code from the intent.
        addRequestToPendingList ( intent, request );
    }

    /**
     * Turns monitoring on. On success it applies the intent's values to the settings row. The
     * values are read only then; the request itself does not use them.
     */
    protected void turnOnMonitoring ( final Intent intent ) {
        Log.d ( TAG, "Requesting TurnOnMonitoring" );
        createTurnOnMonitoringRequest().post ( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e != null ) {
                    Log.e(TAG, "" + e.getMessage());
                    getBusProvider().post ( new SetConfigFailedEvent(String.valueOf( e.getMessage() )) );
                } else {
                    // A successful turn-on needs a values extra, because it is written straight to
                    // the settings row.
                    ContentValues cv = (ContentValues) intent.getParcelableExtra("values");
                    getContentResolver().update ( SystemStateProvider.SystemSettings.CONTENT_URI, cv, null, null );
                    getBusProvider().post ( new SetConfigSuccessEvent() );
                }
                sendReceiver ( intent, apiResponse, e );
           }
        } );
    }

    /**
     * Turns monitoring off with the monitoringoff value from the intent. On success it writes the
     * same values to the settings row.
     */
    protected void turnOffMonitoring ( final Intent intent ) {
        final ContentValues cv = (ContentValues) intent.getParcelableExtra("values");
        // values must be present and must contain monitoringoff. getAsInteger returns null when
        // the key is absent, and unboxing that into int throws before any request is sent.
        final int monitoringOff = cv.getAsInteger( "monitoringoff" );
        createTurnOffMonitoringRequest( monitoringOff ).post( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e != null ) {
                    getBusProvider().post ( new SetConfigFailedEvent(String.valueOf( e.getMessage() )) );
                } else {
                    getContentResolver().update ( SystemStateProvider.SystemSettings.CONTENT_URI, cv, null, null );
                    getBusProvider().post ( new SetConfigSuccessEvent() );
                }
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }

    /**
     * Fetches the safety score. A response with score info posts GetSafetyScoreSuccessEvent. A
     * response without it, an exception or a null response posts GetSafetyScoreFailedEvent with
     * safety_score_unavailable. The receiver is told in every case.
     */
    protected void getSafetyScore( final Intent intent ) {
        createGetSafetyScoreRequest().post( new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete ( ApiResponse apiResponse, Exception e ) {
                if ( e == null && apiResponse != null ) {
                    final GetSafetyScoreResponse result = ( GetSafetyScoreResponse ) apiResponse.getDeserializedResult();

                    // The result is used without a null check here, so a successful call needs a
                    // non-null body.
                    if( result.getSafetyScoreInfo() != null ) {
                        getBusProvider().post( new GetSafetyScoreSuccessEvent( result.getSafetyScoreInfo() ) );

                    } else {    // Handle error in event bus.
                        getBusProvider().post( new GetSafetyScoreFailedEvent (
                                getString( R.string.safety_score_unavailable ) ) );

                    }

                } else {
                    String message = "exception retrieving safety score";
                    // The exception message replaces the default text only when both the exception
                    // and its message exist.
                    if( e != null && e.getMessage() != null )
                        message = e.getMessage();
                    Log.e ( "Exception receiving SafetyScore: ", message );

                    getBusProvider().post( new GetSafetyScoreFailedEvent(
                            getString( R.string.safety_score_unavailable ) ) );

                }
                sendReceiver ( intent, apiResponse, e );
            }
        } );
    }


    /**
     * A non-static inner class, so each instance holds a reference to the service that created it.
     * instructions may be null, and hasInstructions reports that.
     */
    public class UserInstructionsEvent {
        String instructions = null;

        public UserInstructionsEvent ( String instructions ) {
            this.instructions = instructions;
        }

        public String getInstructions () {
            return instructions;
        }

        /**
         * This returns false for the event produced before any instructions arrived.
         */
        public boolean hasInstructions() {
            return this.instructions != null;
        }
    }
}
