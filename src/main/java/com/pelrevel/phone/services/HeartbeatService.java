/*
 * Runs a repeating heartbeat against the API server from a started Android service, with every
 * delay and timeout driven through one Handler whose messages are dispatched back into
 * handleMessage. onStartCommand clears pending messages and starts either the periodic loop or a
 * single startup heartbeat. Each periodic beat posts a HeartbeatRequest and arms a timeout check;
 * on completion it writes system state to the content provider, compares server hashes to start
 * data refreshes, and queues the next beat. Failed beats are counted toward a loss-of-network
 * threshold, an expired login switches the loop to relogin through loginListener, and while
 * inactive the interval doubles up to a maximum. Startup mode instead refreshes changed hashes one
 * at a time, advancing on SequentialHashUpdateEvent bus events.
 */
package com.pelrevel.phone.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiRequest;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.HeartbeatRequest;
import com.pelrevel.phone.api.PelreVelApi.AlarmState;
import com.pelrevel.phone.api.PelreVelApi.ArmState;
import com.pelrevel.phone.api.PersistentHash.DataSet;
import com.pelrevel.phone.api.PersistentHash.DataSetWithValue;
import com.pelrevel.phone.api.responses.ApiResponse;
import com.pelrevel.phone.api.responses.HeartbeatResponse;
import com.pelrevel.phone.api.responses.HeartbeatResponse.HeartbeatData.MonitorState;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.events.CredentialFailureEvent;
import com.pelrevel.phone.events.HeartbeatInactiveRequest;
import com.pelrevel.phone.events.HeartbeatResumeRequestEvent;
import com.pelrevel.phone.events.InitialHeartbeatCompleteEvent;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.events.PresenceOfNetworkEvent;
import com.pelrevel.phone.events.SequentialHashUpdateEvent;
import com.pelrevel.phone.events.StartupHeartbeatFailureNotificationEvent;
import com.pelrevel.phone.events.StartupHeartbeatHashChangeNotificationEvent;
import com.pelrevel.phone.events.UserInteractionEvent;
import com.pelrevel.phone.exceptions.NotLoggedInException;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.utils.network.LocalNetworkMonitor;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HeartbeatService extends Service
{
	private static final String TAG = HeartbeatService.class.getSimpleName();

	/**
	 * Message codes handled by handleMessage; each schedule, cancel and dispatch in this class
	 * uses one of these five values.
	 */
	private static final int ACTIVE_HEARTBEAT_MSG = 0;
	private static final int HEARTBEAT_MSG = 1;
	private static final int SET_INACTIVE_MSG = 2;
	private static final int NO_SLEEP_HEARTBEAT_MSG = 3;
	private static final int SCHEDULE_TIMEOUT_MSG = 4;
    /**
     * Boolean intent extra key; when true, onStartCommand runs one startup heartbeat with
     * notifications instead of the periodic loop.
     */
    public static final String STARTUP_HEARTBEAT = "STARTUP";

	/**
	 * Delay in milliseconds used both for the next heartbeat and for the in-flight timeout check;
	 * reset to the initial interval by setActiveHeartbeat and doubled on each successful beat
	 * while inactive.
	 */
	private long heartbeatPeriod;
	private long initialHeartbeatIntervalMillis;
	private long maxHeartbeatIntervalMillis;
	private long inactiveThresholdMillis;
	private long resumeHeartbeatIntervalMillis;
	/**
	 * Starts at -1 and is reset to 0 on success, so with a threshold of 3 a fresh service declares
	 * loss on its fourth failure (counts 0,1,2,3) but after a success on its third (1,2,3).
	 */
	private int serverUnreachableCount = -1;
	/**
	 * Starts at -1 so the first stuck timeout makes it 0; loss is declared only when it equals the
	 * threshold exactly, so later timeouts do not repeat the declaration until it is reset.
	 */
	private int alreadyHeartbeatingCount = -1;
	private boolean isInactive = false;
	private HeartbeatHandler handler;

	boolean shouldRun= false; //Prevent Heartbeat from continuing to run after it has been destroyed.
	/**
	 * When positive, heartbeat() attempts a relogin instead of posting a request; raised by
	 * scheduleReLogin and by each failed relogin, cleared on login success or an
	 * invalid-credential failure.
	 */
	int failedLoginModeCount =0;
	/**
	 * Makes onHeartbeatResponse rethrow every exception and send successful responses through
	 * sequential hash processing; cleared in singleHeartbeatWithNotifications' finally block.
	 */
	boolean isInStartupMode = false;
	/**
	 * True only while a periodic HeartbeatRequest is outstanding; read by the ACTIVE_HEARTBEAT and
	 * SCHEDULE_TIMEOUT messages.
	 */
	boolean isHeartBeating;

	private final ApiServiceHelper serviceHelper = PelreVelApplication.getInstance().getApiServiceHelper();

	/**
	 * Registered for both login request codes by attemptRelogin; it unregisters itself from both
	 * on every callback, so one registration serves one relogin attempt.
	 */
	ApiServiceHelper.ApiListener loginListener = new ApiServiceHelper.ApiListener() {
        
        @Override
        public void onComplete(int resultCode, Serializable result, Exception exception) {

            // unregister the relogin listener
            serviceHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.LOGIN_REQUEST.code, loginListener);
            serviceHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.DEVICE_LOGIN_REQUEST.code, loginListener);

            if (exception == null) {
                // login succeeded
                failedLoginModeCount = 0;
                Log.d(TAG," HeartbeatService.loginListener - Valid login session acquired.");

                // Success counts as reachable, and with failedLoginModeCount now 0 the immediate
                // heartbeat posts a real request.
                updateServerReachability(true);
                heartbeat();
            } else { // login failed

            	// special case: if we failed because the credentials where invalid we can never reconnect.
            	if (exception.getMessage() != null && ((exception.getMessage().contains("entered an invalid user") || (exception.getMessage().contains("Invalid Username"))))) {
            		Log.d(TAG, " HeartbeatService.loginListener - login failed due to invalid credentials");
            		Log.d(TAG, "Failed to acquire login session due to invalid credentials.");
            		failedLoginModeCount = 0;
            		BusProvider.getInstance().post(new CredentialFailureEvent());
            	} else {
            		// The count is compared before its increment: with a threshold of 5, attempts
            		// that see 1 to 5 wait the initial interval, and from 6 on the wait is a
            		// random whole number of seconds from 0 up to one below the maximum.
            		int reloginWaitPeriodSeconds = getResources().getInteger(R.integer.heartbeat_initial_interval_seconds);
            		if (failedLoginModeCount++ > getResources().getInteger(R.integer.relogin_fallback_threshold)) {
            			reloginWaitPeriodSeconds = (int) (Math.random() * getResources().getInteger(R.integer.relogin_timeout_max_seconds));
            		}
            		Log.d(TAG, " HeartbeatService.loginListener - Failed to acquire login session. Scheduling another heartbeat in '" + reloginWaitPeriodSeconds + "' seconds.");
            		// The count stays positive, so this delayed HEARTBEAT_MSG leads heartbeat()
            		// back into attemptRelogin.
            		handler.sendEmptyMessageDelayed(HEARTBEAT_MSG, reloginWaitPeriodSeconds * 1000);
            	}
            }
        }  
    };

	@Override
	public void onCreate()
	{
		super.onCreate();
		initialHeartbeatIntervalMillis = getTimeUnitConfigAsMillis(TimeUnit.SECONDS, R.integer.heartbeat_initial_interval_seconds);
		maxHeartbeatIntervalMillis = getTimeUnitConfigAsMillis(TimeUnit.SECONDS, R.integer.heartbeat_max_interval_seconds);
		// This resource is already in milliseconds, unlike the second- and minute-based values
		// above, so it is read without conversion.
		resumeHeartbeatIntervalMillis = getResources().getInteger(R.integer.heartbeat_resume_interval_milliseconds);
		inactiveThresholdMillis = getTimeUnitConfigAsMillis(TimeUnit.MINUTES, R.integer.heartbeat_inactive_period_threshold_minutes);
		heartbeatPeriod = initialHeartbeatIntervalMillis;
		// Registration lets the @Subscribe methods below receive bus events; onDestroy undoes it.
		BusProvider.getInstance().register(this);
		// The handler is created on the thread running onCreate, so all its messages are
		// dispatched on that thread's looper.
		handler = new HeartbeatHandler(this);
	}

	@Override
	public void  onDestroy(){
		// Clearing shouldRun makes heartbeat() return immediately if a pending callback or message
		// reaches it after destruction.
		shouldRun = false;
		BusProvider.getInstance().unregister(this);
		handler.removeMessages(HEARTBEAT_MSG);
		handler.removeMessages(SCHEDULE_TIMEOUT_MSG);
		Log.d(TAG, " Heartbeat - onDestroy, removing SET_INACTIVE_MSG");
        handler.removeMessages(SET_INACTIVE_MSG);
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		// Started-only service; binding is not supported.
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.v(TAG, "onStartCommand()");
		// Clearing pending heartbeat, timeout and inactive messages stops a repeated start from
		// running two loops side by side.
		handler.removeMessages(HEARTBEAT_MSG);
		handler.removeMessages(SCHEDULE_TIMEOUT_MSG);
		
		Log.d(TAG, " Heartbeat - onStartCommand, removing SET_INACTIVE_MSG");
        handler.removeMessages(SET_INACTIVE_MSG);
	    isInactive = false;
	    shouldRun = true;
	    isInStartupMode = false;
	    // START_STICKY lets the system restart the service with a null intent; that case takes the
	    // normal periodic path.
	    if (intent != null && intent.getBooleanExtra(STARTUP_HEARTBEAT, false)) {
			Log.d(TAG, " handling heartbeat startup request: ");
			isInStartupMode = true;
			handler.sendEmptyMessage(NO_SLEEP_HEARTBEAT_MSG);
		} else {
			handler.sendEmptyMessage(ACTIVE_HEARTBEAT_MSG);
		}
		
		return START_STICKY;
	}

	/**
	 * Called by HeartbeatHandler for every message, on the handler's thread.
	 */
	public void handleMessage(Message msg){
		switch (msg.what) 
		{
			case ACTIVE_HEARTBEAT_MSG: {
				setActiveHeartbeat();
				// A request already in flight queues the next heartbeat itself when it completes.
				if (!isHeartBeating) {
					heartbeat();
				}
				break;
			}

			case HEARTBEAT_MSG:
				heartbeat();
				break;

			case NO_SLEEP_HEARTBEAT_MSG:
				singleHeartbeatWithNotifications();
				break;
			
			case SCHEDULE_TIMEOUT_MSG:
				// A request still outstanding after heartbeatPeriod counts as stuck and rearms
				// another timeout for the next period; otherwise the stuck counter is reset.
				if (isHeartBeating) {
					incrementAlreadyHeartbeatingCount();
					scheduleHeartbeatTimeout();
				} else {
					resetAlreadyHeartbeatingCount();
				}
				break;
			
			case SET_INACTIVE_MSG:
				// Only go inactive when the HPP is local; with a remote HPP the heartbeat stays active.
				if (PelreVelApplication.getInstance().isHppLocal() ) {
					Log.d(TAG, " Heartbeat - got inactive message in local hpp mode, so changing to 'inactive' mode");
					isInactive = true;
				} else {
					Log.d(TAG, " Heartbeat - got inactive message in remote hpp mode, so staying in 'active' mode");
				}
				break;
			default:
				break;
		}
	}

	private void heartbeat(){

		// Returns without scheduling anything, which ends the loop once onDestroy has run.
		if(!shouldRun)
			return;

		if(failedLoginModeCount>0){
			Log.d(TAG, " heartbeat - failedLoginModeCount = " + failedLoginModeCount + ", so attempting re-login");
			attemptRelogin();
		} else {
			// The timeout is armed before posting so a request that outlasts heartbeatPeriod is
			// detected by SCHEDULE_TIMEOUT_MSG.
			scheduleHeartbeatTimeout();
			Log.v(TAG, " heartbeat");
			isHeartBeating = true;
			new HeartbeatRequest().post(new ApiRequest.ApiResponseListener() {
				@Override
				public void onComplete(ApiResponse response, Exception exception) {
					// Completion clears the in-flight flag, cancels the pending timeout and resets
					// the stuck counter before the response is examined.
					isHeartBeating = false;
					handler.removeMessages(SCHEDULE_TIMEOUT_MSG);
					resetAlreadyHeartbeatingCount();
					try {
						// onHeartbeatResponse updates heartbeatPeriod on success, so the next beat
						// uses the new period; any exception other than NotLoggedInException still
						// schedules the next beat.
						onHeartbeatResponse(response, exception);
						//if we werent' logged in previously, we are now.
						Log.d(TAG," Heartbeat: requesting next heartbeat");
						scheduleHeartbeat();
					} catch (NotLoggedInException e) {
						Log.d(TAG," Heartbeat: got NotLoggedInException, so requesting re-login");
						scheduleReLogin();
					} catch (Exception e) {
						Log.d(TAG," Heartbeat: got a general, so requesting next heartbeat");
						scheduleHeartbeat();
					}
				}
			});
		}
	}

	/**
	 * Counts heartbeat timeouts that fire while a heartbeat is still in progress and declares
	 * loss of network once the configured threshold is reached. Only tracked on small screens.
	 **/
	private void incrementAlreadyHeartbeatingCount() {
		// On large screens the counter is left unchanged, so stuck requests never declare loss of
		// network there.
		if (DisplayUtils.isScreenLarge(this)) {
			Log.d(TAG, "Heartbeat was 'already beating', but we only track this metric on mobile.");
		} else if(++alreadyHeartbeatingCount == getResources().getInteger(R.integer.already_heartbeating_failure_threshold)) {
			Log.d(TAG, "Heartbeat was 'already beating', '" + alreadyHeartbeatingCount + "' times, publishing LossOfNetworkEvent.");
			declareLossOfNetwork();
		} else {
			Log.d(TAG, "Heartbeat was 'already beating', '" + alreadyHeartbeatingCount + "' times.");
		}
	}

	private void resetAlreadyHeartbeatingCount() {
		alreadyHeartbeatingCount = -1;
	}

	private void scheduleHeartbeat(){
		Log.d(TAG, " scheduleHeartbeat: " +  (isInactive ? "Inactive":"Active") + ", next heartbeat in " + heartbeatPeriod + " msec");
		// Delay is heartbeatPeriod in both modes; isInactive only affects the log text here.
		handler.sendEmptyMessageDelayed(HEARTBEAT_MSG, heartbeatPeriod);
	}

	private void scheduleHeartbeatTimeout() {
		Log.d(TAG, " scheduleHeartbeatTimeout: next timeout in " + heartbeatPeriod + " msec");
		handler.sendEmptyMessageDelayed(SCHEDULE_TIMEOUT_MSG, heartbeatPeriod);
	}

	private void scheduleReLogin() {
		// The increment makes the immediately handled heartbeat() take its relogin branch.
		failedLoginModeCount++;
		handler.sendEmptyMessage(HEARTBEAT_MSG);
		Log.d(TAG, " scheduleReLogin: scheduling a heartbeat immediately to trigger re-login");
	}
	
	/**
	 * Decides by response first: a null response counts as unreachable and returns even in startup
	 * mode; otherwise startup mode rethrows any exception, NotLoggedInException is rethrown in
	 * normal mode, and other exceptions count as unreachable.
	 */
	private  void onHeartbeatResponse(final ApiResponse response, final Exception exception) throws Exception {
		if (response == null) {
			Log.e(TAG, " onHeartbeatResponse - Communications exception while receiving response. Waiting for next heartbeat.");
			updateServerReachability(false);
		} else if (exception != null) {
			if (isInStartupMode) {
				throw exception;
			} else if (exception instanceof NotLoggedInException) {
				Log.e(TAG, " onHeartbeatResponse - Login session is no longer valid - throwing NotLoggedInException");
				throw (NotLoggedInException)exception;
			} else {
				Log.w(TAG, " onHeartbeatResponse  - API server is unreachable");
				updateServerReachability(false);
			}
		} else {
			//no exception - we got a response
			final HeartbeatResponse heartbeatResponse = (HeartbeatResponse) response.getDeserializedResult();
			if (isInStartupMode){
				Log.d(TAG, " processing startup mode heartbeat response");
				onSingleHeartbeatSuccessResponse(heartbeatResponse);
			} else {	
				Log.d(TAG, " processing normal heartbeat response");
				onHeartbeatSuccessResponse(heartbeatResponse);
			}
		}
	}
	
	/**
	 * Posts one request with no timeout check, no in-flight flag and no follow-up heartbeat; any
	 * outcome that neither succeeds nor is handled posts StartupHeartbeatFailureNotificationEvent.
	 */
	private void singleHeartbeatWithNotifications(){
		Log.v(TAG, " single heartbeat with notifications");
		new HeartbeatRequest().post(new ApiRequest.ApiResponseListener() {
			@Override
			public void onComplete(ApiResponse response, Exception exception) {
				try {
					onHeartbeatResponse(response, exception);
					// A null response does not throw, so the failure event has to be posted here
					// explicitly, with the literal "NA" instead of a data set name.
					if (response == null) {
						BusProvider.getInstance().post(new StartupHeartbeatFailureNotificationEvent("NA"));
					}
				} catch (Exception e) {
					//post failure event.
					BusProvider.getInstance().post(new StartupHeartbeatFailureNotificationEvent("NA"));
				} finally {
					// Cleared in finally so later periodic responses take the normal path whatever
					// happened.
					isInStartupMode = false;
				}
			}
		});
	}
	
	
	private void onHeartbeatSuccessResponse(HeartbeatResponse heartbeatResponse){
		Log.d(TAG, " heartbeat success");

		updateSystemState(heartbeatResponse);
		// Only successful periodic beats adjust the period, so failures do not lengthen the
		// interval.
		updateHeartbeatPeriod();

		if (heartbeatResponse != null) {
			HeartbeatResponse.HeartbeatData heartbeatData = heartbeatResponse.getData();
			if (heartbeatData != null) {
				processHashChanges(heartbeatData);
			}
		}
		updateServerReachability(true);
	}
	
	/**
	 * Unlike onHeartbeatSuccessResponse, leaves heartbeatPeriod unchanged and processes hashes one
	 * at a time.
	 */
	private void onSingleHeartbeatSuccessResponse(HeartbeatResponse heartbeatResponse) {
		updateSystemState(heartbeatResponse);
		
		if (heartbeatResponse != null) {
			HeartbeatResponse.HeartbeatData heartbeatData = heartbeatResponse.getData();
			if (heartbeatData != null) {
				Log.d(TAG, " onSingleHeartbeatSuccessResponse - processing hash changes sequentially");
				processHashChangesSequentiallyWithNotification(heartbeatData);
			} else {
				Log.d(TAG, " onSingleHeartbeatSuccessResponse - heartbeatData is null");
			}
		} else {
			Log.e(TAG, " null heartbeat response - startup sequence probably fails here");		
		}
		updateServerReachability(true);
	}
	
	
	private void attemptRelogin() {
		Log.d(TAG, " attemptRelogin");
		// Listener is registered before relogin starts so its completion is not missed.
		serviceHelper.register(ApiServiceHelper.API_REQUEST_CODE.LOGIN_REQUEST.code, loginListener);
		serviceHelper.register(ApiServiceHelper.API_REQUEST_CODE.DEVICE_LOGIN_REQUEST.code, loginListener);
		// A relogin attempt is counted as an unreachable beat toward the loss-of-network
		// threshold.
		updateServerReachability(false);
		serviceHelper.relogin(this);
	}
	
	private void updateServerReachability(boolean serverIsReachable){
		if (serverIsReachable){
			serverUnreachableCount=0;
			Log.d(TAG, " heartbeat succeeded - publishing PresenceOfNetworkEvent");
			BusProvider.getInstance().post(new PresenceOfNetworkEvent());
		} else {
			// The >= test keeps declaring loss on every further failure past the threshold until a
			// success resets the count.
			if(++serverUnreachableCount >= getResources().getInteger(R.integer.heartbeat_failure_threshold)){
				Log.d(TAG, " heartbeat failed '" + serverUnreachableCount + "' times, publishing LossOfNetworkEvent.");
				declareLossOfNetwork();
			} else {
				Log.d(TAG, " heartbeat failed, serverUnreachableCount is now " + serverUnreachableCount);
			}
		}
	}

	private void declareLossOfNetwork() {
		// Writes unknown arm states, a disconnected hub, zero delay and no alarm; the null monitor
		// state leaves the self-monitored and practice flags untouched.
		updateSystemState(ArmState.UNKNOWN, ArmState.UNKNOWN, false, 0, AlarmState.NONE,null, false);
		BusProvider.getInstance().post(new LossOfNetworkEvent());
	}

	
	private void processHashChanges(HeartbeatResponse.HeartbeatData heartbeatData){
		// Each changed hash starts its refresh immediately; nothing waits for one refresh before
		// starting the next.
		List<DataSetWithValue> whatChanged = PelreVelApplication.getInstance().getPersistentHash().whatChanged(heartbeatData.getHashes());
		for (DataSetWithValue dataSetWithValue : whatChanged) {
			processOneHashChange(dataSetWithValue);
		}
	}
	
	private void processHashChangesSequentiallyWithNotification(HeartbeatResponse.HeartbeatData heartbeatData) {
		List<DataSetWithValue> whatChanged = PelreVelApplication.getInstance().getPersistentHash().whatChanged(heartbeatData.getHashes());
		// With nothing changed, processNextSequentialHashChange finds the deque empty and posts
		// InitialHeartbeatCompleteEvent at once.
		if ( whatChanged == null || whatChanged.isEmpty()) {
			Log.d(TAG, "initial startup hashes - all up to date - nothing to process");
		} else {
			Log.d(TAG, "initial startup hashes - processing "+ whatChanged.size()+ " hashes");
			sequentialHashChanges.addAll(whatChanged);
		}
		// Set before the first step so status events for that step are acted on.
		inSequentialUpdate = true;
		processNextSequentialHashChange();
	}
    
    /**
     * Queue of pending startup refreshes, consumed one entry per COMPLETE event;
     * inSequentialUpdate gates whether those events are handled.
     */
    private Deque<DataSetWithValue> sequentialHashChanges= new ArrayDeque<DataSetWithValue>();
    private boolean inSequentialUpdate =  false;
    
    private void processNextSequentialHashChange(){
    	// An Events entry is dropped whenever it reaches the head: for [AnyConfig, Events],
    	// AnyConfig runs, and on its COMPLETE the Events entry is popped and the run finishes.
    	DataSetWithValue nextDataSet = sequentialHashChanges.peek();
    	//skip the events hash during the startup update.
    	if(nextDataSet != null && nextDataSet.dataSet == DataSet.Events){
    		sequentialHashChanges.pop();
    	}
    	
    	if (sequentialHashChanges.isEmpty()){
			Log.d(TAG, "sequential hash changes complete");
    		BusProvider.getInstance().post(new InitialHeartbeatCompleteEvent());
    		// Clearing the flag makes later SequentialHashUpdateEvents ignored.
    		inSequentialUpdate = false;
		} else {
			DataSetWithValue dataSetWithValue = sequentialHashChanges.pop();
			Log.d(TAG, "processing sequential hash:"+ dataSetWithValue.dataSet.getDataSetName());
			// Starts one refresh with notifications; the next entry is taken only when a COMPLETE
			// SequentialHashUpdateEvent arrives.
			processOneHashChange(dataSetWithValue, true);
		}
    }
    
    private void processOneHashChange(DataSetWithValue dataSetWithValue) {
    	processOneHashChange(dataSetWithValue,false);
	}
    
    @Subscribe
    public void onHashStatusChangeEvent(SequentialHashUpdateEvent event) {
    	// Events are not matched against the entry being processed; any COMPLETE advances the
    	// queue, and FAILED stops it, leaving remaining entries in the deque.
    	if(inSequentialUpdate){
    		Log.d(TAG, "Sequential Hash Update: "+ event.dataSet.getDataSetName() +" - " + event.status);
        	switch (event.status) {
			case COMPLETE:
				processNextSequentialHashChange();
				break;
			case FAILED:
				//stop the sequential update and report the failure.
				inSequentialUpdate = false;
				BusProvider.getInstance().post(new StartupHeartbeatFailureNotificationEvent(event.dataSet.getDataSetName()));
				break;
			default:
				break;
			}
    	}
    }

    private void processOneHashChange(DataSetWithValue dataSetWithValue, boolean notify){
		DataSet dataSet = dataSetWithValue.dataSet;
		Long hashValue = dataSetWithValue.hashValue;
		boolean updateStarted = false;
		// AllSensorStatus starts two refreshes, sensor and GC status, under one hash; data sets
		// not listed start nothing and are not marked.
		switch (dataSet) {
		
		case AllSensorStatus:
			//get sensor status
			serviceHelper.updateAllSensorStatus(this, dataSet, hashValue);
			if(notify){
				Log.d(TAG, "UPDATING HASH: Sensor Status");	
			}
			
			//get GC status
			serviceHelper.updateAllGcStatus(this, dataSet, hashValue);
			if(notify){
				Log.d(TAG, "UPDATING HASH: GC Status");
			}
			updateStarted = true;
			break;
			
		case Events:
			serviceHelper.updateEvents(this, dataSet, hashValue);
			if(notify){
				Log.d(TAG, "UPDATING HASH: Recent Security Events");
			}
			updateStarted = true;
			break;
			
		case AnyConfig:
			serviceHelper.updateAnyConfig(this, dataSet, hashValue);
			if(notify){
				Log.d(TAG, "UPDATING HASH: AnyConfig");
			}
			updateStarted = true;
			break;
			
		case CameraState:
			//get camera list, config and media.
			serviceHelper.updateCameraListAndConfigAndMedia(this, dataSet, hashValue);
			if(notify){
				Log.d(TAG, "UPDATING HASH: Camera State");	
			}
			updateStarted = true;
			break;
            
		case CameraConfig:
			serviceHelper.updateCameraListAndConfig(this, dataSet, hashValue);
			if(notify){
				Log.d(TAG, "UPDATING HASH: Camera Config");
			}
			updateStarted = true;
			break;
			
		default:
			break;
		}
		if (updateStarted) {
			//mark this hash as being updated.
			PelreVelApplication.getInstance().getPersistentHash().startPersistentHashUpdateAttempt(dataSet);
			
			if (notify) {
				BusProvider.getInstance().post(new StartupHeartbeatHashChangeNotificationEvent(dataSet));
			}
		}
	}
    
	protected void updateSystemState(HeartbeatResponse response)
	{
		// A null response writes nothing; with null data, delay is 0, maintenance false and
		// monitor state null.
		if (response != null)
		{
			int delayTime = 0;
			if (response.getData() != null)
			{
				delayTime = response.getData().getExitDelayTime();
			}
			boolean isMaintenanceMode = response.getData() != null && response.getData().isMaintenance(); 
			MonitorState monitorState = response.getData() != null ? response.getData().getMonitorState() : null;
			updateSystemState(response.getArmState(), response.getFutureArmState(), response.isConnected(), delayTime, getAlarmStateFrom(response), monitorState, isMaintenanceMode);
		}
	}
	

	private AlarmState getAlarmStateFrom(HeartbeatResponse response) {
		
		AlarmState alarmState;
		// Precedence is fixed: panic police, fire, medical, general, then alarmed; with both fire
		// and medical set, PANIC_FIRE wins.
		if (response.getData() == null) {
			alarmState = response.getArmState().equals(ArmState.ALARMED) ? AlarmState.ALARMED : AlarmState.NONE;
		}
		else if (response.getData().isPanicBurglary()) {
			Log.v(TAG, "Panic Police");
			alarmState = AlarmState.PANIC_POLICE;
		}
		else if (response.getData().isPanicFire()) {
			Log.v(TAG, "Panic Fire");
			alarmState = AlarmState.PANIC_FIRE;
		}
		else if (response.getData().isPanicMedical()) {
			Log.v(TAG, "Panic Medical");
			alarmState = AlarmState.PANIC_MEDICAL;
		}
		else if (response.getData().isPanicGeneral()) {
			Log.v(TAG, "Panic General");
			alarmState = AlarmState.PANIC_GENERAL;
		}
		else if (response.getArmState().equals(ArmState.ALARMED)) {
			alarmState = AlarmState.ALARMED;
		}
		else {
			alarmState = AlarmState.NONE;
		}
		return alarmState;
	}

	/**
	 * Writes the system state to the system state provider. When the HPP is local, the arm state,
	 * delay time and alarm state are not written.
	 * 
	 * @param armState
	 * @param futureArmState
	 * @param hubConnected
	 * @param delayTime
	 */
	protected void updateSystemState(ArmState armState, ArmState futureArmState, boolean hubConnected, int delayTime, AlarmState alarmState, MonitorState monitorState, boolean isMaintenanceMode)
	{
		// With a local HPP only connection, future arm state, the isHppLocal flag, monitor flags
		// and maintenance are written; futureArmState must be non-null, and armState and
		// alarmState too when not local.
		ContentValues values = new ContentValues();
		boolean isHppLocal = false;

		LocalNetworkMonitor localNetworkMonitor = PelreVelApplication.getInstance().getLocalNetworkMonitor();
		
		if (localNetworkMonitor != null && localNetworkMonitor.isHppLocal())
		{
			Log.d(TAG, "Local HPP detected.  Ignoring arm state from IBP.");
			isHppLocal = true;
		}

		else
		{
			values.put("armState", armState.toString());
			values.put("entryOrExitDelay", delayTime);
			Log.v(TAG, "Saving alarm state from heartbeat : " + alarmState.toString());
			values.put("alarmState", alarmState.toString());
		}
		values.put("isConnected", hubConnected);
		values.put("futureArmState", futureArmState.toString());
		values.put("isHppLocal", isHppLocal);
		if (monitorState != null)
		{
			values.put("isSelfMonitored", monitorState.getId() == 11); // 11 = Self Monitoring
			values.put("isPracticeMode", monitorState.getId() == 2); // 2 = Practice Mode
		}
		values.put("isMaintenanceMode", isMaintenanceMode );
		int updateCount = getContentResolver().update(SystemStateProvider.SystemState.CONTENT_URI, values, null, null);
		Log.v(TAG, "Number of rows updated for system state : " + updateCount);
	}

	void updateHeartbeatPeriod()
	{
		// Doubling applies only while inactive; with an initial 15 s and a 60 s maximum,
		// successive beats use 30, 60, then 60 s.
		if (isInactive){
			heartbeatPeriod += heartbeatPeriod;
			if (heartbeatPeriod > maxHeartbeatIntervalMillis)
			{
				heartbeatPeriod = maxHeartbeatIntervalMillis;
			}
		}
	}

	void setActiveHeartbeat()
	{
		// Restarts the inactivity countdown and cancels the stuck-request timeout, but does not
		// itself schedule a heartbeat.
		heartbeatPeriod = initialHeartbeatIntervalMillis;
		Log.d(TAG, " Heartbeat - setActiveHeartbeat, removing SET_INACTIVE_MSG, and sending another");
		handler.removeMessages(SET_INACTIVE_MSG);
		handler.removeMessages(SCHEDULE_TIMEOUT_MSG);
        handler.sendEmptyMessageDelayed(SET_INACTIVE_MSG,inactiveThresholdMillis);
        isInactive = false;
	}
	
	private long getTimeUnitConfigAsMillis(TimeUnit timeUnit, int integerId)
	{
		// Converts an integer resource in the given unit to milliseconds.
		return timeUnit.toMillis(getResources().getInteger(integerId));
	}
	
	@Subscribe
	public void onHeartbeatInactiveRequest(HeartbeatInactiveRequest event) {
		if ( PelreVelApplication.getInstance().isHppLocal() )
		{
		// Jumps straight to the maximum period without setting isInactive; an already queued
		// heartbeat keeps its old delay.
		heartbeatPeriod = maxHeartbeatIntervalMillis;	
		Log.d(TAG, "onHeartbeatInactiveRequest, heartbeatPeriod = " + heartbeatPeriod);
		}
	}
	
	/**
	 * Event generated by user interactions. The code receiving this event changes the HeartBeatService into
	 * active mode. 
	 */
	@Subscribe
	public void onUserInteractionEvent(final UserInteractionEvent userActivityEvent)
	{
		Log.d(TAG, "@@Heartbeat - got user interaction, currently : " + (isInactive ? "Inactive":"Active") + ", setting/resetting active");
        // Captured before setActiveHeartbeat clears it, so only a switch from inactive brings the
        // next heartbeat forward.
        boolean wasInactive = isInactive;
		setActiveHeartbeat();
		if(wasInactive){
			heartbeatSoon();
		}
	}

	@Subscribe
	public void onHeartbeatResumeRequest(final HeartbeatResumeRequestEvent resumeRequestEvent)
	{
		Log.d(TAG, "onHeartbeatResumeRequest, heartbeating soon ");
		heartbeatSoon();
	}

	private void heartbeatSoon() {
		// Removing the queued HEARTBEAT_MSG first replaces the pending beat instead of adding a
		// second one.
		handler.removeMessages(HEARTBEAT_MSG);
		handler.sendEmptyMessageDelayed(HEARTBEAT_MSG,resumeHeartbeatIntervalMillis);
	}
	
	/**
	 * Static with a weak reference so delayed messages do not keep the service alive; messages
	 * arriving after it is collected are dropped.
	 */
	static class HeartbeatHandler extends Handler {
		final WeakReference<HeartbeatService> service;
		
		HeartbeatHandler(final HeartbeatService service) {
			super();
			this.service = new WeakReference<HeartbeatService>(service);
		}

		@Override
		public void handleMessage(Message msg) {			
			HeartbeatService service = this.service.get();
			if (service != null) {
				service.handleMessage(msg);
			}
			
		}
	}	
}
