/*
 * Drives the startup sequence that follows a login as a chain of steps, run in the declaration
 * order of StartupStep. A LoginSuccessEvent starts the chain. Each step method posts a START phase
 * and begins its work, and its completion posts COMPLETE, which at once starts the step with the
 * next ordinal; that completion may be direct, a callback or an event-bus event. A FAIL phase
 * schedules a delayed retry on the shared handler; once retries run out, a critical step aborts
 * with a UI error and a non-critical one is skipped. The startingUp flag gates every advance and
 * most bus handlers, and lastCompletedStep lets retry resume where the chain stopped.
 */
package com.pelrevel.phone.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiRequest;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.ApiServiceHelper.API_REQUEST_CODE;
import com.pelrevel.phone.api.GetCameraListRequest;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.api.responses.ApiResponse;
import com.pelrevel.phone.api.responses.GetCameraListResponse;
import com.pelrevel.phone.api.responses.LoginResponse;
import com.pelrevel.phone.api.services.InitialEventHistoryService;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.database.DatabaseHelper;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.events.CredentialFailureEvent;
import com.pelrevel.phone.events.GetUsersRequestCompletedEvent;
import com.pelrevel.phone.events.InitialHeartbeatCompleteEvent;
import com.pelrevel.phone.events.LoginSuccessEvent;
import com.pelrevel.phone.events.SecurityEventHistoryServiceProgressEvent;
import com.pelrevel.phone.events.SiteProfileRequestCompletedEvent;
import com.pelrevel.phone.events.StartupHeartbeatFailureNotificationEvent;
import com.pelrevel.phone.events.StartupHeartbeatHashChangeNotificationEvent;
import com.pelrevel.phone.events.StartupNotificationErrorEvent;
import com.pelrevel.phone.events.StartupNotificationEvent;
import com.pelrevel.phone.events.StartupStepNotificationEvent;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.services.HeartbeatService;
import com.pelrevel.phone.utils.network.LocalNetworkMonitor;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

public class LoginLogoutController {
	private static final String TAG = LoginLogoutController.class.getCanonicalName();

	/**
	 * Non-final flags passed to the StartupStep constructors; handleStepFailure compares a step's
	 * critical value with CRITICAL to choose between aborting and skipping.
	 */
	private static boolean CRITICAL = true;
	private static boolean NON_CRITICAL = false;
	/**
	 * Assigned from a resource in every constructor call; it counts retries after the first
	 * attempt, so a value of 2 allows three attempts of one step.
	 */
	private static int MAX_RETRIES ;

	/**
	 * Declaration order is the execution order: getNextStep picks the constant whose ordinal is
	 * one higher, and retry treats every ordinal at or above CRITICAL_STEPS_COMPLETE as past the
	 * critical part, so reordering changes both. A null notification means starting that step
	 * posts no UI text. BEGIN only ever gets a START phase.
	 */
	public static enum StartupStep {
		// Critical Steps:
		BEGIN                       	(CRITICAL, StartupNotificationEnum.INITIALIZING_SYSTEM),
		PRUNE_DATABASE              	(CRITICAL, null),
		LOAD_SYSTEM_STATE           	(CRITICAL, StartupNotificationEnum.LOADING_SYSTEM_STATE),
		LOAD_USERS                  	(CRITICAL, StartupNotificationEnum.LOADING_USER_INFO),
		DO_INITIAL_HEARTBEAT        	(NON_CRITICAL, StartupNotificationEnum.LOADING_USER_INFO),
		START_HEARTBEAT_SERVICE     	(CRITICAL, null),
		CRITICAL_STEPS_COMPLETE     	(NON_CRITICAL, StartupNotificationEnum.INITIALIZATION_COMPLETE),
		// Non-Critical Steps:
		LOAD_SECURITY_EVENTS        	(NON_CRITICAL, null),
		LOAD_EMAILS                 	(NON_CRITICAL, null),
		LOAD_SITE_PROFILE           	(NON_CRITICAL, null),
		REQUEST_CAMERA_SNAPSHOTS    	(NON_CRITICAL, null),
		START_LOCAL_NETWORK_MONITOR 	(NON_CRITICAL, null),
		ALL_STEPS_COMPLETE          	(NON_CRITICAL, null);
		
		
		// Step specific data
		public final boolean critical;
		public final StartupNotificationEnum notification;
		StartupStep(boolean critical, StartupNotificationEnum notification) {
			this.critical = critical;
			this.notification = notification;
		}
	}
	
	/**
	 * Shared by all instances and filled once from string resources by
	 * mapNotificationDescriptions, with one entry per StartupNotificationEnum value.
	 */
	private static final Map<StartupNotificationEnum, String> notificationDescriptions = new HashMap<StartupNotificationEnum, String>(StartupNotificationEnum.values().length);
	
	/**
	 * Static, so it is bound to the looper of the thread that first loads this class and is shared
	 * by all instances; it runs delayed retries and the snapshot step's completion.
	 */
	private static Handler handler = new Handler();

	public static enum StepPhase {
		START, COMPLETE, FAIL
	}
	
	/**
	 * startingUp gates advancing to the next step and the bus handlers that complete steps; once
	 * it is cleared, the chain stops when the step in progress completes.
	 */
	private boolean startingUp = false;
	private boolean isCriticalStartupFinished = false;
	/**
	 * pruneDatabase is copied from the login event and also decides whether the security event
	 * service is told to delete its data file. securityEventsCompleted lets only the first
	 * progress event complete LOAD_SECURITY_EVENTS.
	 */
	boolean pruneDatabase = false;
	boolean securityEventsCompleted = false;
    /**
     * Kept so later steps can read the login response; LOAD_SYSTEM_STATE and the local network
     * monitor step both read it.
     */
    private LoginSuccessEvent loginSuccessEvent;
    
    /**
     * currentStep is the last step that received START. lastCompletedStep is the last that
     * received COMPLETE; it is the resume point for retry and the basis of isPaused.
     */
    private StartupStep currentStep = null;
    private StartupStep lastCompletedStep = null;
    /**
     * failureCount counts retries of the current step and is reset each time the chain advances.
     * initialHeartbeatFailureCount lets only the first heartbeat failure of each attempt post
     * FAIL.
     */
    private int failureCount = 0;
    private int initialHeartbeatFailureCount = 0;
    
    private StartupNotificationEnum latestStartupNotification = null;
    private StartupStepNotificationEvent latestStartupStepNotificationEvent = null;

    /**
     * Filled by the injection call at the end of the constructor; read when camera list results
     * arrive.
     */
    @Inject CameraProvider cameraProvider;

	public LoginLogoutController() {
		MAX_RETRIES = PelreVelApplication.getInstance().getResources().getInteger(R.integer.startup_step_retry_count);
		// Bus registration happens before injection, so cameraProvider is unset until the last
		// line of this constructor runs.
		BusProvider.getInstance().register(this);
		
		mapNotificationDescriptions();
		
		// injection
        PelreVelApplication.getInstance().inject(this);
	}

	/**
	 * Every step transition goes through here. It always posts the phase event and stores it for
	 * the producer, then acts by phase. START records the step and posts its UI text, if any.
	 * COMPLETE records the step and synchronously starts the next, so synchronous steps chain
	 * recursively on the caller's thread. FAIL schedules handleStepFailure after the configured
	 * seconds; for example, 5 becomes 5000 ms.
	 */
	private void notifyStepPhase(final StartupStep startupStep, StepPhase phase) {
		Log.d(TAG, startupStep.name()+" : "+phase.name());
		
		latestStartupStepNotificationEvent = new StartupStepNotificationEvent(startupStep, phase);
		BusProvider.getInstance().post(latestStartupStepNotificationEvent);
		
		if(phase == StepPhase.START) {
			if (startupStep.notification != null) {
				this.notifyUI(startupStep.notification);
			}
			this.currentStep = startupStep;
		} else if (phase == StepPhase.COMPLETE) {
			lastCompletedStep = startupStep;
			startNextStep(startupStep);
		} else if (phase == StepPhase.FAIL) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					handleStepFailure(startupStep);
				}
			}, PelreVelApplication.getInstance().getResources().getInteger(R.integer.startup_failed_step_sleep_interval_seconds) * 1000);
		}
	}

	/**
	 * Retries the same step while failureCount is below MAX_RETRIES. With MAX_RETRIES 2, the first
	 * FAIL sets the count to 1 and retries, the second sets it to 2 and retries, and the third
	 * finds 2 < 2 false. A critical step then clears startingUp and posts the error, and a
	 * non-critical one is skipped by starting its successor.
	 */
	private void handleStepFailure(final StartupStep startupStep) {
		if(failureCount < MAX_RETRIES) {
			failureCount++;
			Log.e(TAG, "startup re-trying failed step: " + startupStep.name());
			// Retrying calls startStep directly, not startNextStep, so failureCount is not reset
			// between attempts.
			startStep(startupStep);
		} else {
			if(startupStep.critical == CRITICAL) {
				startingUp = false;
				Log.e(TAG, "startup aborting due to failure while performing startup step: " + startupStep.name());
				this.notifyUIError();
			} else {
				startNextStep(startupStep);
			}
		}
	}

	/**
	 * Notifies the UI of the current startup step if the step has any associated text
	 */
	public void notifyCurrentStepIfNecessary() {
		if (!isCriticalStartupFinished()) {
			if (currentStep != null && currentStep.notification != null) {
				Log.d(TAG, "Notifying the current startup step because Dashboard asked for it");
				this.notifyUI(currentStep.notification);
			}
		}
	}
	
	/**
	 * Remembers the enum and posts its resolved string, not the enum, to the UI.
	 */
	private void notifyUI(final StartupNotificationEnum startupNotification) {
		latestStartupNotification = startupNotification;
		String description = notificationDescriptions.get(startupNotification);
		Log.d(TAG, "Startup UI Notification: "+description);
		BusProvider.getInstance().post(new StartupNotificationEvent(description));
		
	}

	/**
	 * Produce an event for the Login activity to retrieve the current {@link StartupStepNotificationEvent}
	 * 
	 * @return the most recently posted StartupStepNotificationEvent
	 */
	@Produce
	public StartupStepNotificationEvent produceStartupStepNotificationEvent() {
		return this.latestStartupStepNotificationEvent;
	}
	
	private void notifyUIError() {
		String description = notificationDescriptions.get(StartupNotificationEnum.INITIALIZATION_ERROR);
		Log.d(TAG, "Startup UI Error Notification: "+description);
		BusProvider.getInstance().post(new StartupNotificationErrorEvent(description));
		
	}

	public void shutdown() {
		BusProvider.getInstance().unregister(this);
		// Removes every pending callback on the static handler, including queued retries and
		// snapshot completions, for all instances sharing it.
		handler.removeCallbacksAndMessages(null);
	}
	
	public boolean isStartingUp() {
		return startingUp;
	}
	
	/**
	 * Not necessarily whether startup has completed successfully, just if the time-critical portion has been completed at this point.
	 */
	public boolean isCriticalStartupFinished() {
		return isCriticalStartupFinished;
	}
	
	/**
	 * @return true if a step has been completed but <code>lastCompletedStep</code> is not ALL_STEPS_COMPLETE
	 */
	public boolean isPaused() {
		return lastCompletedStep != null && lastCompletedStep != StartupStep.ALL_STEPS_COMPLETE;
	}
	
	/**
	 *  Continues normal startup / re-try mode from the last failed step
	 */
	public void retry() {
		Log.d(TAG, "retry mode");
		if(lastCompletedStep == null) {
			Log.d(TAG, "resuming / retrying at beginning of startup sequence");
			// requires re-authentication in order to begin startup sequence
			attemptLogin();
		} else if (lastCompletedStep.ordinal() >= StartupStep.CRITICAL_STEPS_COMPLETE.ordinal()) {
			// Past the critical part, the chain restarts at DO_INITIAL_HEARTBEAT and runs every
			// later step again, including START_HEARTBEAT_SERVICE and CRITICAL_STEPS_COMPLETE.
			// securityEventsCompleted is cleared so LOAD_SECURITY_EVENTS can complete a second
			// time.
			Log.d(TAG, "startup critical steps are already completed.");
			startingUp = true;
			securityEventsCompleted = false;
			initialHeartbeatStep();
		} else {
			// Resumes with the step after the last completed one; for example, if LOAD_USERS
			// completed, DO_INITIAL_HEARTBEAT starts.
			Log.d(TAG, "resuming / retrying startup sequence after last completed step ("+lastCompletedStep+")");
			startingUp = true;
			startNextStep(lastCompletedStep);
		}
	}
	
	/**
	 * May be null
	 * @return the most recently started StartupStep
	 */
	public StartupStep getCurrentStep() {
		return this.currentStep;
	}
	
	private void mapNotificationDescriptions() {
		// Fills the shared map only when it is empty, so the first instance loads all strings and
		// later instances reuse them.
		if(notificationDescriptions.isEmpty()) {
			Resources res = PelreVelApplication.getInstance().getResources();
			for(StartupNotificationEnum ste : StartupNotificationEnum.values()) {
				notificationDescriptions.put(ste, res.getString(ste.descriptionResourceId));
			}
		}
	}

	/**
	 * Begins the startup sequence unless it is already running.
	 * The local database is pruned first if the event asks for it.
	 * 
	 * @param loginSuccessEvent
	 */
	@Subscribe
	public void onLogin(LoginSuccessEvent loginSuccessEvent) {
		Log.d(TAG, "Received LoginSuccessEvent!");
		
		// A login that arrives mid-sequence is dropped. Otherwise the flags from any earlier run
		// are reset, and the event's pruneDatabase value decides the first real step.
		if (!startingUp) {
			this.loginSuccessEvent = loginSuccessEvent;
			securityEventsCompleted = false;
			startingUp = true;
			isCriticalStartupFinished = false;
			pruneDatabase = loginSuccessEvent.pruneDatabase;
			beginStartupStep(pruneDatabase);
		} else {
			Log.d(TAG, "..ignoring because we're already in the startup sequence!");
		}
	}

	/**
	 * Attempt to log in
	 */
	public void attemptLogin() {
		Log.d(TAG, "attempting login after startup resumption...");
		// Listens on both login request codes, since the relogin may answer under either; the
		// listener removes itself from both on its first callback.
		serviceHelper.register(API_REQUEST_CODE.LOGIN_REQUEST.code, loginListener);
		serviceHelper.register(API_REQUEST_CODE.DEVICE_LOGIN_REQUEST.code, loginListener);
		serviceHelper.relogin(PelreVelApplication.getInstance());
	}

	/**
	 * Determines the next startup step (in series) and starts its operation
	 * 
	 * @param completedStartupStep
	 */
	private void startNextStep(final StartupStep completedStartupStep) {
		// Sleeps the calling thread for 10 ms before each advance.
		SystemClock.sleep(10);
		if(startingUp) {
			// Entering a new step resets the retry count, so each step gets its own MAX_RETRIES.
			failureCount = 0;
			// For ALL_STEPS_COMPLETE this is null, and startStep then does nothing.
			final StartupStep nextStartupStep = getNextStep(completedStartupStep);
			startStep(nextStartupStep);
		} else {
			Log.d(TAG, "not starting next step due to startingUp == false (abort?)");
		}
	}

	/**
	 * Abort current startup operations. Requires re-login in order to start again.
	 */
	public void abortStartup() {
		startingUp = false;
	}
	
	/**
	 * Begins operation of the given StartupStep (enum constant)
	 * 
	 * @param next the enum value to be started
	 */
	private void startStep(StartupStep next) {
		if(next != null) {
			// BEGIN has no case and falls to default, so it is only ever entered through
			// beginStartupStep.
			switch (next) {
				case PRUNE_DATABASE:
					pruneDatabaseStep();
					break;
				case LOAD_SYSTEM_STATE:
					loadSystemStateStep();
					break;
				case DO_INITIAL_HEARTBEAT:
					initialHeartbeatStep();
					break;
				case LOAD_USERS:
					loadUsersStep();
					break;
				case LOAD_EMAILS:
					loadEmailsStep();
					break;
				case LOAD_SITE_PROFILE:
					loadSiteProfileStep();
					break;
				case LOAD_SECURITY_EVENTS:
					loadSecurityEventsStep();
					break;
				case START_LOCAL_NETWORK_MONITOR:
					startLocalNetworkMonitorStep();
					break;
				case START_HEARTBEAT_SERVICE:
					startHeartbeatServiceStep();
					break;
				case REQUEST_CAMERA_SNAPSHOTS:
					requestCameraSnapshots();
					break;
				case CRITICAL_STEPS_COMPLETE:
					completeCriticalStartupStep();
					break;
				case ALL_STEPS_COMPLETE:
					completeAllStartupStep();
					break;
				default:
					// all steps should be handled
					break;
			}
		}
	}

	/**
	 * Returns the constant whose ordinal is one past the given one; for example, LOAD_USERS (3)
	 * gives DO_INITIAL_HEARTBEAT (4). It returns null for ALL_STEPS_COMPLETE, the last constant.
	 */
	private static StartupStep getNextStep(StartupStep completedStartupStep) {
		StartupStep nextStartupStep = null;
		
		// verify not finished:
		if(completedStartupStep.ordinal() != StartupStep.ALL_STEPS_COMPLETE.ordinal()) {
			for(StartupStep s : StartupStep.values()) {
				if(s.ordinal() == (completedStartupStep.ordinal()+1)) {
					nextStartupStep = s;
					break;
				}
			}
		}
		return nextStartupStep;
	}

	private void beginStartupStep(boolean pruneDatabase) {
		// BEGIN gets START but never COMPLETE, so lastCompletedStep stays null until the first
		// real step finishes, and a retry before then goes back to login.
		this.notifyStepPhase(StartupStep.BEGIN, StepPhase.START);
		// Without pruning, PRUNE_DATABASE is skipped and LOAD_SYSTEM_STATE is the first real step.
		if (pruneDatabase) {
			pruneDatabaseStep();
		} else {
			loadSystemStateStep();
		}
	}

	/**
	 * Prunes the local database. Starts next step upon completion.
	 */
	private void pruneDatabaseStep() {
		this.notifyStepPhase(StartupStep.PRUNE_DATABASE, StepPhase.START);
		this.pruneDatabase();
	}

	/**
	 * Parses the LoginResponse for the system state. Stores results in the local database. Starts next step upon completion.
	 */
	private void loadSystemStateStep() {
		this.notifyStepPhase(StartupStep.LOAD_SYSTEM_STATE, StepPhase.START);
		this.getSystemState(loginSuccessEvent.loginResponse);
	}
	
	/**
	 * Invokes the initial heartbeat service. Starts next step upon first successful response.
	 */
	private void initialHeartbeatStep() {
		this.notifyStepPhase(StartupStep.DO_INITIAL_HEARTBEAT, StepPhase.START);
		// Resetting the counter lets the first heartbeat failure of each new attempt, retries
		// included, post FAIL again.
		initialHeartbeatFailureCount = 0;
		this.initialHeartbeat();
	}

	/**
	 * Requests the email account info. Starts next step upon completion.
	 */
	private void loadEmailsStep() {
		this.notifyStepPhase(StartupStep.LOAD_EMAILS, StepPhase.START);
		this.getEmails();
	}
	
	/**
	 * Requests the site profile. Starts next step upon completion.
	 */
	private void loadSiteProfileStep() {
		this.notifyStepPhase(StartupStep.LOAD_SITE_PROFILE, StepPhase.START);
		this.getSiteProfile();
	}
	
	/**
	 * Set with the other field initializers before the constructor body runs, so it is ready for
	 * loginListener and the step methods.
	 */
	private final ApiServiceHelper serviceHelper = PelreVelApplication.getInstance().getApiServiceHelper();

	/**
	 * Requests the list of users. Starts next step upon completion.
	 */
	private void loadUsersStep() {
		this.notifyStepPhase(StartupStep.LOAD_USERS, StepPhase.START);
		// Completion comes back through onUsersRequestCompleted, not through a callback.
		serviceHelper.getAllUsers(PelreVelApplication.getInstance().getApplicationContext(), true);
	};
    /**
     * Only reports failures. An exception whose message contains either credential phrase posts
     * CredentialFailureEvent, and any other exception posts the startup error. A successful result
     * does nothing here.
     */
    ApiServiceHelper.ApiListener loginListener = new ApiServiceHelper.ApiListener() {

        @Override
        public void onComplete(final int resultCode, final Serializable result, final Exception exception) {
            // unregister for both
            serviceHelper.unregister(API_REQUEST_CODE.LOGIN_REQUEST.code, loginListener);
            serviceHelper.unregister(API_REQUEST_CODE.DEVICE_LOGIN_REQUEST.code, loginListener);

            if (exception != null) {
    			if (exception.getMessage() != null && (exception.getMessage().contains("entered an invalid user") || exception.getMessage().contains("Invalid Username"))) {
    				Log.d(TAG, "Failed to acquire re-login due to invalid credentials.");
    				// failed re-login due to invalid credentials
    				BusProvider.getInstance().post(new CredentialFailureEvent());
    			} else {
                    notifyUIError();
    			}
            }
        }
    };

    /**
     * Starts the initial security event history service. Starts next step upon its first progress event.
     */
	private void loadSecurityEventsStep() {
		this.notifyStepPhase(StartupStep.LOAD_SECURITY_EVENTS, StepPhase.START);
		// Passes the prune flag on, so after a pruned login the service is also told to delete its
		// data file.
		startInitialSecurityEventsService(pruneDatabase);
	}
	
	/**
	 * Starts up the LocalNetworkMonitor service
	 */
	private void startLocalNetworkMonitorStep() {
		this.notifyStepPhase(StartupStep.START_LOCAL_NETWORK_MONITOR, StepPhase.START);
		startLocalNetworkMonitor();
	}
	
	/**
	 * Starts up the HeartbeatService
	 */
	private void startHeartbeatServiceStep() {
		this.notifyStepPhase(StartupStep.START_HEARTBEAT_SERVICE, StepPhase.START);
		startHeartbeatService();
	}
	
	/**
	 * Completion of critical steps in the startup sequence. Other startup sequence procedures (such as {@link #loadSecurityEventsStep()}) may be performed asynchronously.
	 */
	private void completeCriticalStartupStep() {
		this.notifyStepPhase(StartupStep.CRITICAL_STEPS_COMPLETE, StepPhase.START);
		
        // The flag is set between START and COMPLETE, so anything reacting to the COMPLETE event,
        // and the non-critical steps it starts, already sees critical startup as finished.
        isCriticalStartupFinished = true;
		
		this.notifyStepPhase(StartupStep.CRITICAL_STEPS_COMPLETE, StepPhase.COMPLETE);
	}

	/**
	 * Completion of all non-critical steps in the startup sequence. startingUp is set to false.
	 */
	private void completeAllStartupStep() {
		// Clears startingUp first, so progress events from the service started next are ignored by
		// onSecurityEventHistoryServiceProgressEvent. This step posts no phase events, so
		// lastCompletedStep keeps the step before it.
		startingUp = false;
		startInitialSecurityEventsService(false);
	}

	private void pruneDatabase() {
		// Runs synchronously, so its COMPLETE starts LOAD_SYSTEM_STATE at once on the same call
		// stack.
		DatabaseHelper.getHelper().resetDatabase();
		PelreVelApplication.getInstance().setDatabasePruned();
		this.notifyStepPhase(StartupStep.PRUNE_DATABASE, StepPhase.COMPLETE);
	}

	/**
	 * Parses the LoginResponse for the system state. Stores results in the local database.
	 * 
	 * @param loginResponse
	 */
	private void getSystemState(LoginResponse loginResponse) {
		
		// Arm state comes from the login response, while the future arm state, alarm state and
		// local flag are set to fixed defaults. The update passes no selection, so it applies to
		// whatever the provider's content URI addresses.
		ContentValues values = new ContentValues();
		values.put("armState", loginResponse.getArmStateAsString());
		values.put("futureArmState", PelreVelApi.ArmState.UNKNOWN.toString());
		values.put("alarmState", PelreVelApi.AlarmState.NONE.toString());
		values.put("isHppLocal", false);

		PelreVelApplication.getInstance().getContentResolver().update(SystemStateProvider.SystemState.CONTENT_URI, values, null, null);

        this.notifyStepPhase(StartupStep.LOAD_SYSTEM_STATE, StepPhase.COMPLETE);
	}
	
	private void getEmails() {
		final ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();
		// The listener is registered before the request is sent and unregisters itself after its
		// first callback; any exception turns the result into FAIL and so into a delayed retry.
		apiHelper.register(API_REQUEST_CODE.GET_EMAILS_REQUEST.code, new ApiServiceHelper.ApiListener() {
			@Override
			public void onComplete(final int resultCode, final Serializable result, final Exception exception) {
				LoginLogoutController.this.notifyStepPhase(StartupStep.LOAD_EMAILS, exception == null ? StepPhase.COMPLETE : StepPhase.FAIL);
				
				apiHelper.unregister(API_REQUEST_CODE.GET_EMAILS_REQUEST.code, this);
				
			}
		});
		apiHelper.getEmails(PelreVelApplication.getInstance());
	}
	
	private void getSiteProfile() {
		// Completion arrives as a SiteProfileRequestCompletedEvent, handled below.
		serviceHelper.getSiteProfile(PelreVelApplication.getInstance().getApplicationContext());
	}
	
	@Subscribe
	public void onSiteProfileRequestCompleted(final SiteProfileRequestCompletedEvent event) {
		// Acted on only during startup, so site profile responses at other times do not move the
		// sequence.
		if (startingUp) {
			this.notifyStepPhase(StartupStep.LOAD_SITE_PROFILE, event.exception == null ? StepPhase.COMPLETE : StepPhase.FAIL);
		}
	}
	
	@Subscribe
	public void onUsersRequestCompleted(final GetUsersRequestCompletedEvent event) {
		// Same startup gate for user list responses; the result is not checked against
		// currentStep.
		if (startingUp) {
			this.notifyStepPhase(StartupStep.LOAD_USERS, event.exception == null ? StepPhase.COMPLETE : StepPhase.FAIL);
		}
	}
	
	private void initialHeartbeat() {
		// Starts HeartbeatService with STARTUP set; this step completes or fails only through the
		// bus handlers below.
		Intent svc = new Intent(PelreVelApplication.getInstance(), HeartbeatService.class);
		svc.putExtra("STARTUP", true);
		PelreVelApplication.getInstance().startService(svc);
	}
	
	@Subscribe
	public void OnStartupHeartbeatHashChangeNotification(final StartupHeartbeatHashChangeNotificationEvent event) {
		// Not gated by startingUp. Each matching data set posts its progress text, both camera
		// data sets share one text, and other data sets post nothing.
		switch (event.dataSet) {
			case AllSensorStatus:
				this.notifyUI(StartupNotificationEnum.FETCHING_SENSOR_STATUS);
				break;
			case AnyConfig:
				this.notifyUI(StartupNotificationEnum.CONFIGURING_DEVICES);
				break;
			case CameraState:
			case CameraConfig:
				this.notifyUI(StartupNotificationEnum.FETCHING_CAMERA_INFO);
				break;
			default:
				break;
		}
	} 
	
	@Subscribe
	public void OnStartupHeartbeatFailureNotification(StartupHeartbeatFailureNotificationEvent event) {
		if (startingUp) {
			// Later failures in the same attempt only raise the counter, so one delayed retry is
			// scheduled per attempt.
			initialHeartbeatFailureCount++;
			if (initialHeartbeatFailureCount == 1) {
				this.notifyStepPhase(StartupStep.DO_INITIAL_HEARTBEAT, StepPhase.FAIL);
			}
		}
	}

	/**
	 * Initial heartbeat is complete
	 * 
	 * @param event
	 */
	@Subscribe
	public void onInitialHeartbeatComplete(final InitialHeartbeatCompleteEvent event) {
		// Each completion during startup posts COMPLETE without checking the current step.
		if (startingUp) {
			this.notifyStepPhase(StartupStep.DO_INITIAL_HEARTBEAT, StepPhase.COMPLETE);
		}
	}

	/**
	 * get Camera List request takes snapshots for the configured cameras
	 */
	private void requestCameraSnapshots() {
		// Console builds skip the camera request entirely but still complete the step below.
		if (!PelreVelApplication.getInstance().isConsole()) {
        	new GetCameraListRequest().post(new ApiRequest.ApiResponseListener() {
				@Override
				public void onComplete(final ApiResponse apiResponse, final Exception exception) {
					// Collects the ids of connected cameras only; a failed or empty response
					// leaves the list empty, and no snapshot is taken.
					List<Integer> cameraIds = new ArrayList<Integer>();
					
					if (exception == null && apiResponse != null) {
						GetCameraListResponse response = (GetCameraListResponse) apiResponse.getDeserializedResult();
						if (response != null) {
							for (Camera camera : response.getCameras()) {
								if (camera.isConnected()) {
									cameraIds.add(camera.getId());
								}
							}
						}
					}
					
					// take a snapshot of each connected camera that wants a startup snapshot
					ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();
					Context context = PelreVelApplication.getInstance().getApplicationContext();
					for (Integer cameraId : cameraIds) {
						// Each id is looked up again through the injected provider, whose stored
						// camera decides whether a startup snapshot is wanted.
						Camera camera = cameraProvider.getCamera(cameraId);
						if (camera.getShouldTakeStartupSnapshot()) {
							apiHelper.takeCameraSnapshot(context, cameraId);
						}
					}
				}
			});
        }
		
		// this is fire / forget, regardless of the above responses:
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Runs on the handler's next loop, so the step completes without waiting for the
				// camera response, after the call stack of earlier synchronous steps has unwound.
				LoginLogoutController.this.notifyStepPhase(StartupStep.REQUEST_CAMERA_SNAPSHOTS, StepPhase.COMPLETE);
			}
		});
	}

	private void startInitialSecurityEventsService(boolean deleteDataFlag) {
		Intent eventServiceIntent = new Intent(PelreVelApplication.getInstance(),
				InitialEventHistoryService.class);
		
		// A new random id, prefixed with initial-, is attached on every start of the service.
		final UUID uuid = UUID.randomUUID();
		eventServiceIntent.putExtra("id", "initial-" + uuid.toString());
		
		if (deleteDataFlag) {
			// The extra is added only when requested; otherwise the intent carries no delete flag
			// at all.
			eventServiceIntent.putExtra("delete_data_file", true);
		}
		
		PelreVelApplication.getInstance().startService(eventServiceIntent);
	}

	@Subscribe
	public void onSecurityEventHistoryServiceProgressEvent(SecurityEventHistoryServiceProgressEvent event) {
		// the first progress event while starting up completes the step
		if(startingUp && !securityEventsCompleted) {
			// Only the first progress event during startup stops the service and completes the
			// step; later ones are ignored until onLogin or retry clears the flag.
			PelreVelApplication.getInstance().stopInitialEventHistoryService();
			securityEventsCompleted = true;
	        this.notifyStepPhase(StartupStep.LOAD_SECURITY_EVENTS, StepPhase.COMPLETE);
		}
	}
	
	private void startLocalNetworkMonitor() {
        if(loginSuccessEvent != null && loginSuccessEvent.loginResponse != null) {
            // The long account number is narrowed to int by keeping its low 32 bits, so values
            // above Integer.MAX_VALUE change; for example, 4294967297 becomes 1.
            final int configuredIngridAccountNumber = new Long(loginSuccessEvent.loginResponse.getAccountNumber()).intValue();
            try {
                LocalNetworkMonitor localNetworkMonitor = PelreVelApplication.getInstance().getLocalNetworkMonitor();
                final boolean activateSwitch = false;
                // An existing monitor only has its account number updated; otherwise a new one is
                // created with activateSwitch false and stored on the application.
                if(localNetworkMonitor != null) {
                    localNetworkMonitor.setConfiguredIngridAccountNumber(configuredIngridAccountNumber);
                } else {
                    PelreVelApplication.getInstance().setLocalNetworkMonitor(new LocalNetworkMonitor(PelreVelApplication.getInstance().getApplicationContext(), configuredIngridAccountNumber, activateSwitch));
                }
            } catch(Exception e) {
                Log.e(TAG, "Unable to launch LocalNetworkMonitor!", e);
            }
        }
        // Completes whether or not the monitor was set up, so a missing login response or a caught
        // exception still advances to ALL_STEPS_COMPLETE.
        this.notifyStepPhase(StartupStep.START_LOCAL_NETWORK_MONITOR, StepPhase.COMPLETE);
	}
	
	private void startHeartbeatService() {
        Intent heartbeatServiceIntent = new Intent(PelreVelApplication.getInstance(), HeartbeatService.class);
        
        PelreVelApplication.getInstance().startService(heartbeatServiceIntent);
        
        // Completes as soon as the service start is requested, without waiting for the service to
        // report anything.
        this.notifyStepPhase(StartupStep.START_HEARTBEAT_SERVICE, StepPhase.COMPLETE);
	}
	
	public void setStartingUp(boolean startingUp) {
		// Writing false has the same effect as abortStartup. Writing true lets later completions
		// advance the chain without resetting any other state.
		this.startingUp = startingUp;
		
	}


}
