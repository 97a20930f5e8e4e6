/*
 * Serves as the process-wide Android Application base for the phone and console app. In onCreate
 * it loads preferences, picks an API endpoint, builds the Dagger graph, starts text-to-speech and
 * installs an activity watcher, and it then drives foreground and background transitions from that
 * watcher. Going to the foreground stops the alarm-state observer and restarts push or heartbeat,
 * event-history and local network services. Going to the background stops them, or on a console
 * registers a ContentObserver that wakes the screen and plays arm-state sounds. Subclasses supply
 * the audio player, API helper, push service and test flag, and most state lives in one
 * SharedPreferences file.
 */
package com.pelrevel.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.SparseArray;

import com.pelrevel.phone.activities.BaseActivity;
import com.pelrevel.phone.activities.DashboardActivity;
import com.pelrevel.phone.activities.LoginActivity;
import com.pelrevel.phone.activities.StartupActivity;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.api.PersistentHash;
import com.pelrevel.phone.api.services.InitialEventHistoryService;
import com.pelrevel.phone.api.services.MediaService;
import com.pelrevel.phone.dagger.modules.AlertsModule;
import com.pelrevel.phone.dagger.modules.PelreVelModule;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.events.DashboardForegroundEvent;
import com.pelrevel.phone.events.SecurityEventHistoryServiceProgressEvent;
import com.pelrevel.phone.events.StartupNotificationErrorEvent;
import com.pelrevel.phone.models.EndPoint;
import com.pelrevel.phone.models.LoginCredentials;
import com.pelrevel.phone.models.SystemSound;
import com.pelrevel.phone.services.HeartbeatService;
import com.pelrevel.phone.utils.ActivityWatcher;
import com.pelrevel.phone.utils.ArmStateHelper;
import com.pelrevel.phone.utils.AudioPlayer;
import com.pelrevel.phone.utils.BuildHelper;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.utils.EndPointUtils;
import com.pelrevel.phone.utils.EventTypeHelper;
import com.pelrevel.phone.utils.PelreVelProperties;
import com.pelrevel.phone.utils.LoginLogoutController;
import com.pelrevel.phone.utils.OnboardingController;
import com.pelrevel.phone.utils.SensorStateHelper;
import com.pelrevel.phone.utils.network.LocalNetworkMonitor;
import com.squareup.otto.Produce;

import dagger.ObjectGraph;

import java.lang.ref.WeakReference;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;
import net.hockeyapp.android.UpdateManager;
import net.hockeyapp.android.UpdateManagerListener;

/**
 * The instance is also the light-sensor listener and the text-to-speech init callback, so both
 * callbacks arrive on this object.
 */
public abstract class PelreVelApplication extends Application implements
		SensorEventListener, TextToSpeech.OnInitListener {

	/**
	 * Static, so the value is cached across calls; getHockeyAppId fills it from the string
	 * resource on first use and turns null into an empty string.
	 */
	private static String HOCKEY_APP_ID;

	/**
	 * Name of the single private SharedPreferences file returned by getApplicationPreferences;
	 * every key constant below is stored in it.
	 */
	public static final String APPLICATION_PREFS = "Pelrevel.prefs";

	/**
	 * Holds the account number as a long; startLocalNetworkMonitor reads it with -1 as the
	 * fallback.
	 */
	public static final String ACCOUNT_NUMBER_PREF = "account_nnumber";
	public static final String PRO_MONITORING_PREF = "pro_monitoring";
	public static final String REMOTE_DEVICE_ADD = "remote_device_add";
	public static final String USERNAME_PREF = "username";
	public static final String PASSWORD_PREF = "password";
	public static final String LOGGED_IN = "logged_in";
	public static final String SAFETY_SCORE_PREF = "safety_score";
	public static final String SCREEN_SAVER_ENABLED_PREF = "screen_saver_enabled";
	public static final String SCREEN_SAVER_IDLE_TIME_PREF = "screen_idle_time";
	/**
	 * Both update-check paths (isAppUpdateCheckIntervalExpired and
	 * hasCheckForApplicationUpdateIntervalExpired) read and write this key, so a check through
	 * either one restarts the interval for both.
	 */
	public static final String LAST_HOCKEY_APP_CHECK_MILLIS = "last_hockey_app_check_millis";
	/**
	 * Set to true once onCreate has written the console screen-off timeout, so the write happens
	 * only once per install.
	 */
	public static final String DISPLAY_TIMEOUT_PREF = "display_timeout";

	/**
	 * Epoch millis of the last recorded pruning; 0 means never recorded, which
	 * isTimeToPruneDatabase treats as a first run.
	 */
	public static final String LAST_DB_PRUNE = "last_db_prune";
	/**
	 * Days that must pass after LAST_DB_PRUNE before isTimeToPruneDatabase reports true.
	 */
	public static final int DAYS_TO_NEXT_PRUNING = 5;
	public static final String SHOULD_PRUNE = "prune_database";

	public static final String TAG = com.pelrevel.phone.PelreVelApplication.class.getCanonicalName();

	/**
	 * Set in the constructor, so getInstance works before onCreate runs, although everything
	 * created in onCreate is still null at that point.
	 */
	private static PelreVelApplication instance;

	/**
	 * Created lazily by getSelectedEndpoint and replaced through setSelectedEndpoint.
	 */
	public EndPoint selectedEndpoint = null;

	AudioPlayer audioPlayer;
	private SensorManager androidSensorManager;
	private Sensor lightSensor;
	LocalNetworkMonitor localNetworkMonitor = null;

	/**
	 * Stored in a sound preference to mean the silent choice; getSoundPreference compares against
	 * this exact string before searching the real sounds.
	 */
	public static final String silentSystemSoundUriString = "android.resource://silent";
	/**
	 * Listed first by getSystemSounds(true); play is overridden to do nothing.
	 */
	public static final SystemSound silentSystemSound = new SystemSound("Silent", Uri.parse(silentSystemSoundUriString)) {
		@Override
		public void play(Context context) {
		}
	};

	/**
	 * Created at the end of onCreate; inject depends on it, so injection is only possible after
	 * onCreate has finished.
	 */
	private ObjectGraph graph;

	/**
	 * Becomes true only when onInit reports SUCCESS; speak checks it before touching the engine.
	 */
	private boolean isTextToSpeechEngineInitialized = false;
	private TextToSpeech textToSpeechEngine = null;
	private OnboardingController onboardingController;

	private PersistentHash persistentHash = null;

	/**
	 * Kept up to date by the activity watcher callbacks; inBackground starts true so the first
	 * resumed activity counts as a foreground transition and runs onForeground.
	 */
	private Class currentActivityClass = null;
	private boolean inBackground = true;

	/**
	 * Last progress event from the initial event-history service; null means none seen since the
	 * service was set or stopped, which is what isSecurityEventHistoryServiceExecuted and
	 * hashChangeEventHistoryServiceShouldRun test.
	 */
	private SecurityEventHistoryServiceProgressEvent lastInitialEventHistoryServiceProgressEvent;

	/**
	 * Created only when push service is disabled; uses in this class either check for null or sit
	 * on the non-push branch.
	 */
	private LoginLogoutController loginLogoutController = null;

	private ActivityWatcher activityWatcher = null;

	EventTypeHelper eventTypeHelper;

	private InitialEventHistoryService initialEventHistoryService;

	private List<SystemSound> systemSounds;
	private SystemSound defaultNotificationSystemSound;

	private boolean isAlarmStateObserverRegistered = false;
	/**
	 * Fires for any change at or below the system-state content URI. It wakes the screen when an
	 * entry or exit delay alarm is triggered, reports faulted sensors, and replays the sound for
	 * the current arm state. It is built on the static handler, so onChange is posted to the
	 * thread that first initialized this class.
	 */
	public ContentObserver alarmStateObserver = new ContentObserver(handler) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			Log.d(TAG, "Alarm State Changed");
			if (ArmStateHelper.isEitherEntryExitDelayAlarmTriggered(getApplicationContext())) {
				wakeScreenUp();
			}
			SensorStateHelper.notifyUserIfSensorFaulted(getApplicationContext());
			playArmStateSound(ArmStateHelper.queryArmState(getApplicationContext()));
		}
	};

	/**
	 * Created lazily by wakeScreenUp and released only in stopBackgroundAlarmStateListener.
	 */
	PowerManager.WakeLock screenLock;
	private boolean isBaseV3 = false;

	/**
	 * Static, so it exists as soon as the class is initialized, before instance fields such as
	 * alarmStateObserver are constructed with it.
	 */
	private static Handler handler = new Handler();
	private ApiServiceHelper apiServiceHelperInstance = null;
	/**
	 * These two flags let the start methods enforce priority: the alarm beats continuous
	 * notifications, and both beat one-shot sounds.
	 */
	private boolean alarmPlaying = false;
	private boolean continuousNotificationPlaying = false;
	/**
	 * Created on first call to getFaultedSensors and shared by every caller as one mutable map.
	 */
	SparseArray<String> faultedSensors;
	/**
	 * Makes checkForCrashReports register the crash manager at most once per process.
	 */
	private boolean crashReportChecked = false;

	/**
	 * Set by onForeground, cleared by dashboardForegroundEventHandled, and reported by
	 * produceDashboardForegroundEvent.
	 */
	private boolean dashboardForegrounded = false;

	/**
	 * Non-null while a startup-failure dialog is up, which stops _onStartupErrorNotificationEvent
	 * from stacking a second dialog; each button clears it.
	 */
	AlertDialog startupSequenceFailureDialog = null;

	public PelreVelApplication() {
		super();
		instance = this;
	}


	public static PelreVelApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Log.d(TAG, "onCreate()");

		// Runs first so later steps that read the preferences, such as isConsole and
		// checkIfEndPointSetup, see the loaded values.
		loadExternalApplicationPreferences(false);

		if (!pushServiceEnabled()) {
			loginLogoutController = new LoginLogoutController();
		}

		// Installs a process-wide in-memory cookie store used by java.net HTTP connections.
		CookieManager cookieManager = new CookieManager();
		CookieHandler.setDefault(cookieManager);

		audioPlayer = getAudioPlayer();

		persistentHash = new PersistentHash(this);

		// Passing this as the listener makes onInit report when the engine is ready; until then
		// speak returns false.
		textToSpeechEngine = new TextToSpeech(this, this);

		activityWatcher = new ActivityWatcher();
		activityWatcher.registerActivityWatcherCallbacks(new ActivityWatcher.ActivityWatcherCallbacks() {

			@Override
			public void onAnyActivityResumed(Class activityClass) {
				// Runs on every resume; the foreground work only runs on the first resume after a
				// background transition.
				currentActivityClass = activityClass;
				if (inBackground) {
					inBackground = false;
					onForeground();
				}
				// Playback is re-enabled on each resume and disabled again in onBackground.
				if (audioPlayer != null) {
					audioPlayer.enable();
				}
			}

			@Override
			public void onLastActivityPaused() {
				Log.d(TAG, "Last activity paused.");
				currentActivityClass = null;
				inBackground = true;
				onBackground();
			}
		});
		// The watcher receives activity lifecycle events only after this registration.
		registerActivityLifecycleCallbacks(activityWatcher);

		androidSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		androidSensorManager.getSensorList(Sensor.TYPE_ALL);
		lightSensor = androidSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		androidSensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);

		// Registration on the Otto bus is what lets the @Produce method below hand
		// DashboardForegroundEvent to new subscribers.
		BusProvider.getInstance().register(this);

		//turn off LCD timeout if console
		try {
			// A SCREEN_OFF_TIMEOUT of -1 is written only on consoles. If the settings write
			// throws, the exception is logged and the flag is not set, so the next launch tries
			// again.
			if (!getApplicationPreferences().getBoolean(DISPLAY_TIMEOUT_PREF, false)) {
				if (isConsole()) {
					Settings.System.putLong(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1L);
					getApplicationPreferences().edit().putBoolean(DISPLAY_TIMEOUT_PREF, true).apply();
				}
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		}

		// The endpoint is chosen before the graph is built, and the graph is created last.
		checkIfEndPointSetup();
		graph = ObjectGraph.create(getModules().toArray());
	}

	/**
	 * Returns null when the watcher has been cleared by onTerminate, when no activity has been
	 * tracked, or when the tracked activity has been garbage collected.
	 */
	public Activity getCurrentActivity() {
		if (activityWatcher != null && activityWatcher.getCurrentActivityReference() != null) {
			return activityWatcher.getCurrentActivityReference().get();
		}
		return null;
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		float sensorVal = event.values[0];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onTerminate() {
		Log.d(TAG, "Terminated.");
		onBackground();
		if (loginLogoutController != null) {
			loginLogoutController.shutdown();
			loginLogoutController = null;
		}
		if (localNetworkMonitor != null) {
			localNetworkMonitor.shutdownMonitor();
		}
		activityWatcher.unregisterActivityWatcherCallbacks();
		activityWatcher = null;

		BusProvider.getInstance().unregister(this);
		BusProvider.getInstance(true);
	}

	/**
	 * Does nothing under test; otherwise it resets the API endpoint before copying the external
	 * properties into the application preferences.
	 */
	public void loadExternalApplicationPreferences(boolean shouldOverwrite) {
		if (!isUnderTest()) {
			PelreVelApi.getInstance().resetEndpoint();
			PelreVelProperties.loadAllIntoApplicationPreferences(getApplicationPreferences(), shouldOverwrite);
		}
	}

	/**
	 * SCREEN_BRIGHT_WAKE_LOCK combined with ACQUIRE_CAUSES_WAKEUP turns the display on when
	 * acquired. The lock is acquired without a timeout and stays held until
	 * stopBackgroundAlarmStateListener releases it; the isHeld check keeps repeated alarms from
	 * acquiring it again.
	 */
	private void wakeScreenUp() {
		if (screenLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			screenLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
				PowerManager.ACQUIRE_CAUSES_WAKEUP,
				TAG);
		}
		if (!screenLock.isHeld()) {
			Log.d(TAG, "Acquiring ScreenLock");
			screenLock.acquire();
		}
	}

	/**
	 * Unregisters first so repeated calls leave a single registration; notifyForDescendants is
	 * true, so changes to any URI under the system-state content URI reach the observer.
	 */
	public void startBackgroundAlarmStateListener() {
		if (alarmStateObserver != null) {
			Log.d(TAG, "Registering alarmStateObserver");
			getContentResolver().unregisterContentObserver(alarmStateObserver);
			getContentResolver().registerContentObserver(SystemStateProvider.SystemState.CONTENT_URI, true, alarmStateObserver);
			isAlarmStateObserverRegistered = true;
		}
	}

	/**
	 * Besides removing the observer, this releases any wake lock taken by wakeScreenUp; an error
	 * from release is logged instead of propagating.
	 */
	public void stopBackgroundAlarmStateListener() {
		if (alarmStateObserver != null) {
			Log.d(TAG, "Un-registering alarmStateObserver");
			getContentResolver().unregisterContentObserver(alarmStateObserver);
			isAlarmStateObserverRegistered = false;
		}

		if (screenLock != null && screenLock.isHeld()) {
			Log.d(TAG, "Releasing ScreenLock");
			try {
				screenLock.release();
			} catch (Throwable th) {
				Log.e(TAG, String.valueOf(th.getMessage()));
			}
		}
	}

	public PowerManager.WakeLock getScreenLock() {
		return screenLock;
	}


	public boolean isAlarmStateObserverRegistered() {
		return isAlarmStateObserverRegistered;
	}

	public void updateTouchEvent() {
	}

	/**
	 * Called when the last activity pauses and from onTerminate. Audio is disabled and any startup
	 * sequence aborted first. A phone then stops the push or heartbeat service and the network
	 * monitor. A console keeps those running and instead starts listening for alarm-state changes
	 * so it can wake up and sound while hidden. Both stop the event-history service.
	 */
	public void onBackground() {
		Log.d(TAG, "@@@ transitioned to background - stopping heartbeat and initial event history services");
		if (audioPlayer != null) {
			audioPlayer.disable();
		}
		abortStartup();
		if (!isConsole()) {
			if (pushServiceEnabled()) {
				stopPushApiService();
			} else {
				stopService(new Intent(this, HeartbeatService.class));
				Log.d(TAG, "stopped heartbeat service and local network monitor due to onBackground");
			}
			stopLocalNetworkMonitor();
		} else {
			startBackgroundAlarmStateListener();
		}

		stopInitialEventHistoryService();
		Log.d(TAG, "stopped InitialEventHistoryService due to onBackground");
	}

	public boolean isStartingUp() {
		return (loginLogoutController != null && loginLogoutController.isStartingUp());
	}

	/**
	 * Called on the first resume after a background transition. With push disabled and a
	 * controller present, a paused startup sequence is retried. Otherwise, if the current activity
	 * is past startup and login and no startup is running, the event-history service is restarted,
	 * and on phones the heartbeat service and network monitor as well.
	 */
	public void onForeground() {

		Log.d(TAG, "onForeground()");

		stopBackgroundAlarmStateListener();

		if (pushServiceEnabled()) {
			startPushApiServiceWithStoredCredentialsIfAvailable();
		} else {
			if (loginLogoutController != null) {
				if (loginLogoutController.isPaused()) {
					Log.d(TAG, "@@@ transitioned to foreground with startup sequence paused - re-starting startup sequence");
					loginLogoutController.retry();
				} else if (currentActivityClass != null
					&& currentActivityClass != StartupActivity.class
					&& currentActivityClass != LoginActivity.class) {
					if (!loginLogoutController.isStartingUp()) {
						Log.d(TAG, "@@@ transitioned to foreground - re-starting initial event history and heartbeat services");

						Intent serviceIntent = new Intent(this, InitialEventHistoryService.class);
						// Each restart gets a unique id made of "initial-" and a random UUID.
						serviceIntent.putExtra("id", "initial-" + UUID.randomUUID().toString());
						startService(serviceIntent);

						if (!isConsole()) {
							startService(new Intent(this, HeartbeatService.class));
							startLocalNetworkMonitor();
						}
					}
				} else {
					Log.d(TAG, "@@@ transitioned to foreground - not restarting anything because startup not paused and current activity = " + currentActivityClass);
				}
			}
		}

		// Set on every foreground transition, whichever branch ran above.
		dashboardForegrounded = true;

		// Startup, login and dashboard are excluded; any other BaseActivity on top is marked to
		// redirect to the dashboard after a return from the background.
		if (currentActivityClass != null
			&& currentActivityClass != StartupActivity.class
			&& currentActivityClass != LoginActivity.class
			&& currentActivityClass != DashboardActivity.class) {

			WeakReference<Activity> activityRef = activityWatcher.getCurrentActivityReference();
			Activity currentActivity = activityRef.get();
			if (currentActivity != null && currentActivity instanceof BaseActivity) {
				((BaseActivity) currentActivity).setRedirectToDashboard(true);
			}
		}

	}

	/**
	 * Otto calls this producer when a subscriber for DashboardForegroundEvent registers, handing
	 * it the current flag; dashboardForegroundEventHandled clears the flag so later subscribers
	 * receive false.
	 */
	@Produce
	public DashboardForegroundEvent produceDashboardForegroundEvent() {
		final DashboardForegroundEvent dashboardForegroundedEvent = new DashboardForegroundEvent(dashboardForegrounded);
		return dashboardForegroundedEvent;
	}

	public void dashboardForegroundEventHandled() {
		dashboardForegrounded = false;
	}

	/**
	 * Never returns null: an empty cached value is re-read from the resource on each call, and a
	 * null resource value becomes an empty string.
	 */
	private String getHockeyAppId() {
		if (HOCKEY_APP_ID == null || HOCKEY_APP_ID.isEmpty()) {
			HOCKEY_APP_ID = getResources().getString(R.string.hockey_app_id);
		}
		if (HOCKEY_APP_ID == null) {
			HOCKEY_APP_ID = "";
		}

		Log.d(TAG, "hockey app id = " + HOCKEY_APP_ID);

		return HOCKEY_APP_ID;
	}

	/**
	 * The interval is the hours resource converted to millis; 24 hours gives 24 * 60 * 60 * 1000 =
	 * 86,400,000 ms. A stored -1, meaning no check yet, always counts as expired.
	 */
	private boolean isAppUpdateCheckIntervalExpired() {

		long nowMillis = System.currentTimeMillis();


		long hockeyUpdateCheckIntervalMillis = Integer.parseInt(getResources().getString(R.string
			.hockeyUpdateCheckIntervalHours)) * 60 * 60 * 1000;
		Long lastHockeyUpdateCheckMillis = getApplicationPreferences().getLong(LAST_HOCKEY_APP_CHECK_MILLIS, -1);

		boolean result = lastHockeyUpdateCheckMillis < 0 || (nowMillis - lastHockeyUpdateCheckMillis) >= hockeyUpdateCheckIntervalMillis;
		return result;
	}

	private void updateLastAppUpdateCheckTime() {
		Long nowMillis = System.currentTimeMillis();
		getInstance().getApplicationPreferences().edit().putLong(LAST_HOCKEY_APP_CHECK_MILLIS, nowMillis).apply();
	}

	/**
	 * Registers with the update manager only after the interval has run out; otherwise nothing
	 * happens.
	 */
	public void checkForAppUpdate(Activity activity) {
		if (isAppUpdateCheckIntervalExpired()) {
			checkForAppUpdateNow(activity);
		}
	}

	/**
	 * Both overloads skip registration and leave the timestamp untouched when no app id is
	 * configured, so the next call checks again.
	 */
	public void checkForAppUpdateNow(Activity activity) {
		String hockeyAppId = getHockeyAppId();
		if (hockeyAppId != null && hockeyAppId.length() > 0) {
			UpdateManager.register(activity, getHockeyAppId());
			updateLastAppUpdateCheckTime();
		} else {
			Log.d(TAG, "no Hockey App Id defined (you're probably in a dev build), so not checking for hockey update");
		}
	}

	public void checkForAppUpdateNow(Activity activity, UpdateManagerListener listener) {
		String hockeyAppId = getHockeyAppId();
		if (hockeyAppId != null && hockeyAppId.length() > 0) {
			UpdateManager.register(activity, getHockeyAppId(), listener);
			updateLastAppUpdateCheckTime();
		} else {
			Log.d(TAG, "no Hockey App Id defined (you're probably in a dev build), so not checking for hockey update");
		}
	}

	/**
	 * The flag is set before registering, so registration happens at most once per process even if
	 * it does not succeed; the listener only logs whether reports were sent.
	 */
	public void checkForCrashReports(final Context context) {
		if (!crashReportChecked) {
			crashReportChecked = true;
			CrashManager.register(context, getHockeyAppId(), new CrashManagerListener() {

				/**
				 * Don't need to ask the user. Just upload the report
				 * without asking.
				 * @return true, so crashes are uploaded without asking the user
				 */
				@Override
				public boolean shouldAutoUploadCrashes() {
					return true;
				}

				@Override
				public void onCrashesSent() {
					super.onCrashesSent();
					Log.d(TAG, "crash report sent");
				}

				@Override
				public void onCrashesNotSent() {
					super.onCrashesNotSent();
					Log.e(TAG, "crash report not send failed");
				}

			});
		}
	}



	/**
	 * Pairs a raw sound resource with a loop count for the audio player; ALARM uses the siren loop
	 * with a loop count of -1.
	 */
	public enum AppSound {
		ALARM(R.raw.siren_loop, -1);

		private final int soundId;
		private final int loopCount;

		AppSound(int soundId, int loopCount) {
			this.soundId = soundId;
			this.loopCount = loopCount;
		}

		public int getSoundId() {
			return soundId;
		}

		public int getLoopCount() {
			return loopCount;
		}
	}

	public PersistentHash getPersistentHash() {
		return persistentHash;
	}

	private void playSound(AppSound appSound) {
		audioPlayer.play(appSound);
	}

	private void stopSound(AppSound appSound) {
		audioPlayer.stop(appSound);
	}

	/**
	 * The alarm takes priority: a playing continuous notification is stopped before the siren
	 * starts.
	 */
	public void startAlarm() {
		if (continuousNotificationPlaying) {
			stopContinuousNotificationSound();
		}
		alarmPlaying = true;
		playSound(AppSound.ALARM);
	}

	/**
	 * Acts only when startAlarm set the flag, so repeated calls are harmless.
	 */
	public void stopAlarm() {
		if (alarmPlaying) {
			stopSound(AppSound.ALARM);
			alarmPlaying = false;
		}
	}

	/**
	 * Ignored while the alarm plays; intervalMsec is handed to the player, and playArmStateSound
	 * passes 2000.
	 */
	public void startContinuousNotificationSound(SystemSound sound, int intervalMsec) {
		if (!alarmPlaying) {
			continuousNotificationPlaying = true;
			audioPlayer.playContinuousNotificationSound(this, sound, intervalMsec);
		}
	}

	/**
	 * Always calls the player and clears the flag, even if nothing was playing.
	 */
	public void stopContinuousNotificationSound() {
		audioPlayer.stopContinuousNotificationSound();
		continuousNotificationPlaying = false;
	}

	/**
	 * Dropped while either the alarm or a continuous notification is playing.
	 */
	public void playOneShotSound(SystemSound sound) {
		if (!alarmPlaying && !continuousNotificationPlaying) {
			audioPlayer.playOnce(this, sound);
		}
	}

	public abstract AudioPlayer getAudioPlayer();

	/**
	 * Android caches SharedPreferences by file name, so every call returns the same shared values.
	 */
	public SharedPreferences getApplicationPreferences() {
		return getSharedPreferences(PelreVelApplication.APPLICATION_PREFS, MODE_PRIVATE);
	}

	/**
	 * Created lazily; callers share and mutate this one map.
	 */
	public SparseArray<String> getFaultedSensors() {
		if (faultedSensors == null) {
			faultedSensors = new SparseArray<String>();
		}
		return faultedSensors;
	}

	/**
	 * On first run the current time is recorded and false is returned. Afterwards pruning is due
	 * once today is after the last pruning plus five days: pruned at noon on day 10 of a month, it
	 * becomes due just after noon on day 15. The caller is expected to call setDatabasePruned
	 * after pruning to restart the count.
	 */
	public boolean isTimeToPruneDatabase() {
		boolean shouldPruneNow;
		long lastPruning = getApplicationPreferences().getLong(LAST_DB_PRUNE, 0);
		if (lastPruning == 0) {
			//first time application running... no need to prune now
			setDatabasePruned();
			shouldPruneNow = false;
		} else {
			Calendar nextPruning = Calendar.getInstance();
			nextPruning.setTime(new Date(lastPruning));
			nextPruning.add(Calendar.DAY_OF_MONTH, DAYS_TO_NEXT_PRUNING);
			Calendar today = Calendar.getInstance();
			shouldPruneNow = today.after(nextPruning);
		}
		return shouldPruneNow;
	}

	public void setDatabasePruned() {
		getApplicationPreferences().edit().putLong(LAST_DB_PRUNE, new Date().getTime()).apply();
	}

	/**
	 * Returns "unknown" if the package lookup throws.
	 */
	public String getAppVersion() {
		String version = "unknown";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pInfo.versionName;

		} catch (Exception e) {
		}
		return version;
	}

	/**
	 * Returns the numeric versionCode as text, or "unknown" if the package lookup throws.
	 */
	public String getAppBuild() {
		String build = "unknown";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			build = Integer.toString(pInfo.versionCode);

		} catch (Exception e) {
		}
		return build;
	}

	/**
	 * Formats the version name followed by the build code in parentheses.
	 */
	public String getVersion() {
		return getAppVersion() + " (" + getAppBuild() + ")";
	}

	public boolean isDevelopment() {
		return BuildHelper.isDevelopment(this);
	}

	//Lazily created helper for converting numerical event types to readable/notifyable messages.
	public EventTypeHelper getEventTypeHelper() {
		if (eventTypeHelper == null) {
			eventTypeHelper = new EventTypeHelper();
		}
		return eventTypeHelper;
	}

	/**
	 * Synchronized with the setter, so readers never see a monitor mid-replacement.
	 */
	public synchronized LocalNetworkMonitor getLocalNetworkMonitor() {
		return localNetworkMonitor;
	}

	/**
	 * Shuts down the previous monitor before storing the new one, so two monitors are never left
	 * running through this setter.
	 */
	public synchronized void setLocalNetworkMonitor(LocalNetworkMonitor localNetworkMonitor) {
		if (this.localNetworkMonitor != null) {
			this.localNetworkMonitor.shutdownMonitor(); //don't let old versions continue to be active
		}
		this.localNetworkMonitor = localNetworkMonitor;
	}

	/**
	 * Writes false under "isFirstLogin" in the application preferences.
	 */
	public static void setFirstLogin() {
		getInstance().getApplicationPreferences().edit().putBoolean("isFirstLogin", false).apply();
	}


	/**
	 * When asked for, the silent option comes first, ahead of the cached system list; a new list
	 * is built on each call, so adding to it leaves the cache alone.
	 */
	public List<SystemSound> getSystemSounds(boolean includeSilent) {
		List<SystemSound> result = new ArrayList<SystemSound>();

		if (includeSilent) {
			result.add(silentSystemSound);
		}
		result.addAll(getSystemSounds());

		return result;
	}
	/**
	 * Built once from the notification ringtones and then cached. The cursor position doubles as
	 * the ringtone index passed to getRingtoneUri. An empty cursor leaves an empty list, which
	 * stays cached until setSystemSounds replaces it.
	 */
	public List<SystemSound> getSystemSounds() {

		if (systemSounds == null) {

			systemSounds = new ArrayList<SystemSound>();
			RingtoneManager manager = new RingtoneManager(this);
			manager.setType(RingtoneManager.TYPE_NOTIFICATION);

			Cursor cursor = manager.getCursor();
			if (cursor.moveToFirst()) {
				do {
					String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
					int notificationType = cursor.getPosition();
					Uri soundUri = manager.getRingtoneUri(notificationType);

					systemSounds.add(new SystemSound(title, soundUri));
				} while (cursor.moveToNext());

			}
		}

		return systemSounds;
	}

	/**
	 * Replaces the cache; passing null makes the next getSystemSounds rebuild it from the ringtone
	 * manager.
	 */
	public void setSystemSounds(List<SystemSound> systemSounds) {
		this.systemSounds = systemSounds;
	}

	/**
	 * Resolved once and cached: the title of the system default notification ringtone is parsed
	 * and then matched against the cached list by setDefaultNotificationSystemSound.
	 */
	public SystemSound getDefaultNotificationSystemSound() {

		if (systemSounds == null) {
			getSystemSounds();
		}

		if (defaultNotificationSystemSound == null) {
			Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone defaultRingtone = RingtoneManager.getRingtone(this, defaultRingtoneUri);
			String title = null;
			if (defaultRingtone != null) {
				title = parseSoundTitle(defaultRingtone.getTitle(this));
			}

			setDefaultNotificationSystemSound(title);
		}

		return defaultNotificationSystemSound;
	}


	/**
	 * Keeps only the text inside a trailing pair of parentheses, so "Default ringtone (Chime)"
	 * becomes "Chime". A title without them is returned unchanged, and null stays null.
	 */
	protected String parseSoundTitle(String soundTitle) {
		if (soundTitle != null) {
			try {
				Pattern pattern = Pattern.compile("^(.*?)\\((.*?)\\)$");
				Matcher matcher = pattern.matcher(soundTitle);
				if (matcher.find()) {
					soundTitle = matcher.group(2);
				}
			} catch (IllegalStateException ex) {
				soundTitle = null;
			}
		} else {
			soundTitle = null;
		}
		return soundTitle;
	}

	/**
	 * Picks the first sound whose title contains the given title. With no match, or a null title,
	 * a sound chosen earlier is kept; otherwise the first sound in the list is used, or null when
	 * the list is empty.
	 */
	protected SystemSound setDefaultNotificationSystemSound(String title) {

		if (systemSounds == null) {
			getSystemSounds();
		}

		if (title != null) {
			for (SystemSound sound : systemSounds) {
				if (sound.getTitle() != null && sound.getTitle().contains(title)) {
					defaultNotificationSystemSound = sound;
					break;
				}
			}
		}

		if (defaultNotificationSystemSound == null) {
			if (systemSounds != null && !systemSounds.isEmpty()) {
				defaultNotificationSystemSound = systemSounds.get(0);
			} else {
				defaultNotificationSystemSound = null;
			}
		}

		return defaultNotificationSystemSound;
	}
	
	/**
	 * Preference keys for the three user-chosen sounds; each value is a sound URI string written
	 * by setSoundPreference.
	 */
	public enum SoundPrefKey {
		CHIME_SOUND_PREF("chime_sound"),
		EXIT_DELAY_SOUND_PREF("exit_delay_sound"),
		ENTRY_DELAY_SOUND_PREF("entry_delay_sound");
		private final String key;

		public final String getKey() {
			return key;
		}

		SoundPrefKey(String key) {
			this.key = key;
		}
	}
	
	public void setSoundPreference(SoundPrefKey key, SystemSound sound) {
		getApplicationPreferences().edit().putString(key.getKey(), sound.getUri().toString()).apply();
	}

	/**
	 * Starts from the default notification sound. A stored silent URI gives silentSystemSound, and
	 * a stored URI matching a system sound gives that sound. A missing or unmatched URI falls back
	 * to the default.
	 */
	public SystemSound getSoundPreference(SoundPrefKey key) {
		SystemSound retval = getDefaultNotificationSystemSound();
		String uriString = getApplicationPreferences().getString(key.getKey(), null);
		if (uriString != null) {
			if (uriString.equals(silentSystemSoundUriString)) {
				retval = silentSystemSound;
			} else {
				for (SystemSound sound : getSystemSounds()) {
					if (sound.hasUri(uriString)) {
						retval = sound;
						break;
					}
				}
			}
		}
		return retval;
	}


	/**
	 * Entry and exit delay states start their configured sound repeating at a 2000 ms interval.
	 * ALARMED has no notification sound, and startAlarm stops any continuous sound. Every other
	 * state stops the alarm.
	 */
	public void playArmStateSound(PelreVelApi.ArmState armState) {
		SystemSound sound = getSystemSoundForArmState(armState);
		if (sound != null) {
			startContinuousNotificationSound(sound, 2000);
		}

		if (armState == PelreVelApi.ArmState.ALARMED) {
			startAlarm();
		} else {
			stopAlarm();
		}
	}

	/**
	 * Not a pure lookup: for any state other than the two delays and ALARMED, it stops the
	 * continuous notification sound as a side effect and returns null.
	 */
	public SystemSound getSystemSoundForArmState(PelreVelApi.ArmState armState) {
		SystemSound sound = null;

		switch (armState) {
			case ENTRY_DELAY:
				sound = getSoundPreference(SoundPrefKey.ENTRY_DELAY_SOUND_PREF);
				break;
			case EXIT_DELAY:
				sound = getSoundPreference(SoundPrefKey.EXIT_DELAY_SOUND_PREF);
				break;
			case ALARMED:
				break;
			default:
				stopContinuousNotificationSound();
		}

		return sound;
	}

	/**
	 * Unlike checkForAppUpdateNow, this registers without checking for a configured app id and
	 * always records the time.
	 */
	public void checkForApplicationUpdate(Activity activity) {
		UpdateManager.register(activity, getHockeyAppId());
		updateLastCheckForApplicationUpdateTimestamp();
	}

	/**
	 * Same calculation as isAppUpdateCheckIntervalExpired on the same preference key: -1 means
	 * never checked and counts as expired.
	 */
	public boolean hasCheckForApplicationUpdateIntervalExpired() {
		final long nowMillis = System.currentTimeMillis();
		final long intervalMillis = Integer.parseInt(getResources().getString(R.string.hockeyUpdateCheckIntervalHours)) * 60 * 60 * 1000;
		final long lastCheckMillis = getLastCheckForApplicationUpdateTimestampMillis();
		return lastCheckMillis < 0 || (nowMillis - lastCheckMillis >= intervalMillis);
	}

	private void updateLastCheckForApplicationUpdateTimestamp() {
		getApplicationPreferences().edit().putLong(LAST_HOCKEY_APP_CHECK_MILLIS, System.currentTimeMillis()).apply();
	}
	private long getLastCheckForApplicationUpdateTimestampMillis() {
		return getApplicationPreferences().getLong(LAST_HOCKEY_APP_CHECK_MILLIS, -1);
	}

	/**
	 * A device counts as a console exactly when a non-empty UUID is stored under the UUID property
	 * key.
	 */
	public boolean isConsole() {
		final String uuid = getApplicationPreferences().getString(PelreVelProperties.Props.UUID_PREF.key, null);
		return uuid != null && !uuid.isEmpty();
	}
	
	/**
	 * Clears the last progress event, so the gates below start over for the new service.
	 */
	public void setInitialEventHistoryService(InitialEventHistoryService initialEventHistoryService) {
		this.initialEventHistoryService = initialEventHistoryService;
		lastInitialEventHistoryServiceProgressEvent = null;
	}

	/**
	 * Acts only when a service has been set through setInitialEventHistoryService; the stored
	 * reference itself is left in place.
	 */
	public void stopInitialEventHistoryService() {
		if (initialEventHistoryService != null) {
			stopService(new Intent(PelreVelApplication.this, InitialEventHistoryService.class));

			lastInitialEventHistoryServiceProgressEvent = null;
			
			Log.d(TAG, "stopInitialEventHistoryService() - stopped InitialEventHistoryService");
		}
	}

	/**
	 * Clearing the field afterwards makes isHppLocal report false until a new monitor is started.
	 */
	private void stopLocalNetworkMonitor() {
		if (localNetworkMonitor != null) {
			localNetworkMonitor.shutdownMonitor();
			localNetworkMonitor = null;
		}
	}

	/**
	 * Falls back to account number -1 when none is stored and narrows the long to int; any failure
	 * is logged and no monitor is set.
	 */
	private void startLocalNetworkMonitor() {
		try {
			Long accountNumber = getApplicationPreferences().getLong(PelreVelApplication.ACCOUNT_NUMBER_PREF, -1);
			setLocalNetworkMonitor(new LocalNetworkMonitor(getApplicationContext(), accountNumber.intValue(), false));
		} catch (Exception ex) {
			Log.e(TAG, "Failed to start the LocalNetworkMonitor", ex);
		}
	}

	/**
	 * Recording this event is what later makes isSecurityEventHistoryServiceExecuted return true.
	 */
	protected void _onSecurityEventHistoryServiceProgressEvent(SecurityEventHistoryServiceProgressEvent event) {
		Log.d(TAG, "Initial EventHistoryServiceProgressEvent has occurred.  Event heartbeat service is clear to execute now.");
		lastInitialEventHistoryServiceProgressEvent = event;
	}

	public boolean isSecurityEventHistoryServiceExecuted() {
		return lastInitialEventHistoryServiceProgressEvent != null;
	}

	/**
	 * False until a progress event arrives, then true once the job is complete or at least one
	 * item has been stored: with jobComplete false and totalStored 3 it returns true, and with
	 * totalStored 0 it returns false.
	 */
	public boolean hashChangeEventHistoryServiceShouldRun() {
		boolean shouldRun = false;
		if (lastInitialEventHistoryServiceProgressEvent == null) {
			shouldRun = false;
		} else if (lastInitialEventHistoryServiceProgressEvent.jobComplete) {
			shouldRun = true;
		} else if (lastInitialEventHistoryServiceProgressEvent.totalStored > 0) {
			shouldRun = true;
		}

		return shouldRun;
	}

	/**
	 * Needs a live activity to host the dialog; with none it returns and no dialog is shown. A
	 * console gets only Retry, while a phone also gets Exit, which logs out. Retry uses the push
	 * service or the login controller depending on pushServiceEnabled.
	 */
	protected void _onStartupErrorNotificationEvent(StartupNotificationErrorEvent event) {
		WeakReference<Activity> currentActivityReference = activityWatcher.getCurrentActivityReference();

		Activity currentActivity = currentActivityReference != null ? currentActivityReference.get() : null;
		if (currentActivity == null) {
			return;
		}

		if (startupSequenceFailureDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
			builder.setTitle("Initialization Error").setCancelable(false);
			if (isConsole()) {
				builder.setMessage("Startup Failed\nYou may try again")
					.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (pushServiceEnabled()) {
								startPushApiServiceWithStoredCredentialsIfAvailable();
							} else {
								loginLogoutController.attemptLogin();
							}
							startupSequenceFailureDialog = null;
						}
					});
			} else {
				builder.setMessage("Startup Failed\nYou may try again, or exit the application")
					.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (pushServiceEnabled()) {
								startPushApiServiceWithStoredCredentialsIfAvailable();
							} else {
								loginLogoutController.attemptLogin();
							}
							startupSequenceFailureDialog = null;
						}
					})
					.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startupSequenceFailureDialog = null;
							logout();
						}
					});
			}

			startupSequenceFailureDialog = builder.create();
			startupSequenceFailureDialog.show();
		}
	}

	public abstract boolean isUnderTest();

	/**
	 * Does nothing in push mode, where no controller exists.
	 */
	private void abortStartup() {
		if (loginLogoutController != null) {
			loginLogoutController.abortStartup();
		}
	}

	/**
	 * Stops startup and every background service for the active mode, stops media, cancels API
	 * requests, marks the user logged out and removes the stored password. It then opens the login
	 * screen in a new task that clears the old back stack.
	 */
	public void logout() {
		abortStartup();

		if (pushServiceEnabled()) {
			stopPushApiService();
			stopLocalNetworkMonitor();
		} else {
			stopInitialEventHistoryService();

			stopService(new Intent(this, HeartbeatService.class));
			stopLocalNetworkMonitor();
		}
		stopService(new Intent(this, MediaService.class));
		getApiServiceHelper().cancelAllApiRequestsIfInProgress();

		// mark as logged out
		getApplicationPreferences().edit().putBoolean(PelreVelApplication.LOGGED_IN, false).apply();

		resetLoginPassword();

		Intent loginIntent = new Intent(this, LoginActivity.class);
		loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		startActivity(loginIntent);
	}

	/**
	 * Subclasses choose between push mode and the login controller with heartbeat service; most
	 * lifecycle branches above test this flag.
	 */
	public abstract boolean pushServiceEnabled();
	public abstract void startPushApiService(LoginCredentials credentials);
	public abstract void startPushApiServiceWithStoredCredentialsIfAvailable();
	public abstract void stopPushApiService();

	/**
	 * Screen size alone decides the description: a large screen gives "tablet", anything else
	 * "phone".
	 */
	public String getAndroidDeviceTypeDescription() {
		return DisplayUtils.isScreenLarge(this) ? "tablet" : "phone";
	}

	/**
	 * Returns null only when the UUID, username and password are all missing; the endpoint falls
	 * back to the selected endpoint's URL, which creates a default endpoint if none is set.
	 */
	public LoginCredentials getStoredLoginCredentials() {

		String uuid = getApplicationPreferences().getString(PelreVelProperties.Props.UUID_PREF.key, null);
		String username = getApplicationPreferences().getString(PelreVelApplication.USERNAME_PREF, null);
		String password = getApplicationPreferences().getString(PelreVelApplication.PASSWORD_PREF, null);
		String endpointUrlId = getApplicationPreferences().getString(PelreVelProperties.Props.ENDPOINT_URL_PREF.key, PelreVelApplication.getSelectedEndpoint().getEndpointUrl());

		LoginCredentials result = uuid != null || username != null || password != null ? new LoginCredentials(username, password, uuid, endpointUrlId) : null;
		return result;
	}

	/**
	 * All fields go into one editor and are written by a single apply.
	 */
	public void saveLoginPrefs(LoginCredentials loginCredentials, Long accountNumber, boolean isProfessionalMonitoringService, boolean remoteDeviceAddSupported) {

		SharedPreferences.Editor sharedPreferencesEditor = getApplicationPreferences().edit();

		sharedPreferencesEditor.putLong(PelreVelApplication.ACCOUNT_NUMBER_PREF, accountNumber)
			.putBoolean(PelreVelApplication.PRO_MONITORING_PREF, isProfessionalMonitoringService)
			.putBoolean(PelreVelApplication.REMOTE_DEVICE_ADD, remoteDeviceAddSupported);

		sharedPreferencesEditor.putString(PelreVelApplication.USERNAME_PREF, loginCredentials.getUsername());
		sharedPreferencesEditor.putString(PelreVelApplication.PASSWORD_PREF, loginCredentials.getPassword());

		sharedPreferencesEditor.putString("uuid", loginCredentials.getUuid());

		sharedPreferencesEditor.putString(PelreVelProperties.Props.ENDPOINT_URL_PREF.key, loginCredentials.getEndpointUrlId());

		sharedPreferencesEditor.apply();
	}

	/**
	 * Only the password is removed; the username, UUID and endpoint stay, so
	 * getStoredLoginCredentials can still return credentials after logout.
	 */
	public void resetLoginPassword() {
		getApplicationPreferences().edit()
			.remove(PelreVelApplication.PASSWORD_PREF)
			.apply();
	}

	public void updateLoginPassword(String password) {
		getApplicationPreferences().edit()
			.putString(PelreVelApplication.PASSWORD_PREF, password)
			.apply();
	}

	public void setOnboardingController(OnboardingController onboardingController) {
		this.onboardingController = onboardingController;
	}

	public OnboardingController getOnboardingController() {
		return onboardingController;
	}


	/**
	 * False whenever no monitor is running.
	 */
	public boolean isHppLocal() {
		return localNetworkMonitor != null && localNetworkMonitor.isHppLocal();
	}

	/**
	 * Returns -1 when no brightness has been stored.
	 */
	public float getBrightness() {
		return getApplicationPreferences().getFloat("brightness", -1);
	}

	/**
	 * Uses commit, which writes synchronously, unlike the apply calls elsewhere in this class.
	 */
	public void setBrightness(float value) {
		getApplicationPreferences().edit().putFloat("brightness", value).commit();
	}

	/**
	 * Speaks only when the engine has initialized and "console_speech_enabled" is true;
	 * QUEUE_FLUSH cuts off any speech already playing. Returns false in every other case.
	 */
	public boolean speak(String text) {
		boolean success = false;
		if (isTextToSpeechEngineInitialized) {
			if (getApplicationPreferences().getBoolean("console_speech_enabled", false)) {
				success = textToSpeechEngine.speak(text, TextToSpeech.QUEUE_FLUSH, null) == TextToSpeech.SUCCESS;
			}
		}
		return success;
	}

	@Override
	public void onInit(int i) {
		if (i == TextToSpeech.SUCCESS) {
			isTextToSpeechEngineInitialized = true;
		}
	}

	public abstract ApiServiceHelper getApiServiceHelperInstance();

	/**
	 * The subclass factory is called at most once; the null check is repeated inside the lock so
	 * concurrent first callers cannot both create a helper.
	 */
	public ApiServiceHelper getApiServiceHelper() {
		if (apiServiceHelperInstance == null) {
			synchronized (ApiServiceHelper.class) {
				if (apiServiceHelperInstance == null) {
					apiServiceHelperInstance = getApiServiceHelperInstance();
				}
			}
		}
		return apiServiceHelperInstance;
	}

	public ActivityWatcher getActivityWatcher() {
		return activityWatcher;
	}

	public void setActivityWatcher(ActivityWatcher activityWatcher) {
		this.activityWatcher = activityWatcher;
	}

	public LoginLogoutController getLoginLogoutController() {
		return loginLogoutController;
	}


	/**
	 * Static and lazy: the first call with no selection creates new EndPoint(true) on the shared
	 * instance.
	 */
	public static EndPoint getSelectedEndpoint() {
		if(getInstance().selectedEndpoint == null)
			getInstance().selectedEndpoint = new EndPoint(true);

		return getInstance().selectedEndpoint;
	}
	/**
	 * Each selection is also stored as the default through the endpoint itself.
	 */
	public void setSelectedEndpoint(EndPoint ep){
		selectedEndpoint = ep;
		selectedEndpoint.storeEndpointAsDefault();
	}

	protected PelreVelProperties getProperties() {
		return PelreVelProperties.getInstance();
	}

	/**
	 * Parses the endpoint list from a reader over the app resources.
	 */
	protected List<EndPoint> getEndPoints() {
		return EndPointUtils.GetEndPointsFromFile(EndPointUtils.GetEndPointReader(getResources()));
	}

	/**
	 * When properties are available, the endpoint index comes from the endpoint property,
	 * defaulting to the resource index; a property value of "2" selects the third entry. With no
	 * properties and no "EndPointName" preference, the resource index is used. Otherwise new
	 * EndPoint(true) is used.
	 */
	protected void checkIfEndPointSetup() {
		SharedPreferences prefs = getApplicationPreferences();
		PelreVelProperties pelrevelProps = getProperties();
		int endpointDefault = getResources().getInteger(R.integer.defaultEndpointMvn);
		List<EndPoint> endPoints = getEndPoints();
		if (pelrevelProps != null) {
			Log.d(TAG, "endpoint id = " + endpointDefault);
			endpointDefault = Integer.parseInt(getProperties().getProperty(PelreVelProperties.Props.ENDPOINT_URL_PREF.key, "" + endpointDefault));
			setSelectedEndpoint(endPoints.get(endpointDefault));
		} else if (prefs.getString("EndPointName", "").equals("")) {
			Log.d(TAG, "endpoint id = " + endpointDefault);
			setSelectedEndpoint(endPoints.get(endpointDefault));
		} else {
			Log.d(TAG, "Loading endpoint from shared prefs");
			setSelectedEndpoint(new EndPoint(true));
		}
	}

	/**
	 * Overridable list of Dagger modules passed to ObjectGraph.create in onCreate.
	 */
	protected List<?> getModules() {
		return Arrays.asList(new PelreVelModule(this), new AlertsModule(this));
	}

	/**
	 * Valid only after onCreate has built the graph.
	 */
	public void inject(Object object) {
		graph.inject(object);
	}

	public boolean isBaseV3() {
		return isBaseV3;
	}

	public void setBaseV3(boolean isV3) {
		isBaseV3 = isV3;
	}

	/**
	 * True from launch until the first activity resumes, and again after the last activity pauses.
	 */
	public boolean isBackgrounded() {
		return inBackground;
	}

	public abstract int getApiConnectAndReadTimeoutMillis();

}
