/*
 * Base screen behaviour shared by the app's activities: it keeps the current arm, alarm and
 * system-mode state in step with the system state provider and pushes that state to the attached
 * fragments and to the keypad dialog. Bus subscribers and content observers are registered in
 * onResume and removed in onPause, so events and provider changes reach a screen only while it is
 * in the foreground. Each provider change runs systemStateObserver, which plays or stops the arm
 * sound, updates the cached state through updateUIFromSystemState and then calls the subclass hook
 * refreshSystemState. updateFragmentArmStates then shows, keeps or dismisses the keypad dialog for
 * the new arm state. On large screens an idle countdown starts the screen saver once the device is
 * charging and not in an entry delay, exit delay or alarm. Arm requests go through
 * startArmStateValidation, which may show a sensor bypass dialog before the exit-delay keypad.
 */
package com.pelrevel.phone.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.events.CredentialFailureEvent;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.events.MediaUpdatedEvent;
import com.pelrevel.phone.events.OrientationChangedEvent;
import com.pelrevel.phone.events.PresenceOfNetworkEvent;
import com.pelrevel.phone.events.ScreenSaverSettingsUpdateEvent;
import com.pelrevel.phone.events.SecurityEventHistoryServiceProgressEvent;
import com.pelrevel.phone.events.SetConfigFailedEvent;
import com.pelrevel.phone.events.SetConfigSuccessEvent;
import com.pelrevel.phone.events.UIArmStateUpdatedEvent;
import com.pelrevel.phone.events.UserInteractionEvent;
import com.pelrevel.phone.events.push.PushApiFailureEvent;
import com.pelrevel.phone.fragments.ArmPanelFragment;
import com.pelrevel.phone.fragments.BypassSensorDialog;
import com.pelrevel.phone.fragments.DisarmUserVerificationFragment;
import com.pelrevel.phone.fragments.EntryDelayUsercodeVerificationFragment;
import com.pelrevel.phone.fragments.ExitDelayUsercodeVerificationFragment;
import com.pelrevel.phone.fragments.HorizontalQuickArmPanelFragment;
import com.pelrevel.phone.fragments.PanicDialog;
import com.pelrevel.phone.fragments.TopContainerFragment;
import com.pelrevel.phone.fragments.UsercodeVerificationFragment;
import com.pelrevel.phone.helpers.ToastHelper;
import com.pelrevel.phone.utils.ArmCountDownTimer;
import com.pelrevel.phone.utils.ArmStateHelper;
import com.pelrevel.phone.utils.ArmStateValidator;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.utils.GCTypeHelper;
import com.pelrevel.phone.utils.SensorStateHelper;
import com.pelrevel.phone.utils.SensorTypeHelper;
import com.pelrevel.phone.utils.SystemHealthMonitor;
import com.pelrevel.phone.utils.SystemStateHelper;
import com.pelrevel.phone.utils.UserTypeHelper;
import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;

/**
 * Acts as the listener for the bypass dialog and the keypad fragments, and as the arm-state
 * validator they call, so these screens report back through the overrides below.
 */
public class BaseActivity extends SwipeBackActivity implements BypassSensorDialog.OnSensorsBypassedListener,
		UsercodeVerificationFragment.UserCodeVerificationCompleteListener, ArmStateValidator {

	public static final String TAG = BaseActivity.class.getCanonicalName();

	/**
	 * Every keypad dialog is shown under this tag, which is how findUsercodeVerificationFragment,
	 * isKeyPadAdded and dismissKeyPad find whichever keypad is showing.
	 */
	public static final String TAG_KEYPAD = "keypad";

	/**
	 * Use this handler in your onResume/onPause/onDestroy to unregister your handlers.
	 */
	public static Handler handler = new Handler();

	/**
	 * Created in onCreate and registered beside the activity in registerBus, so registerBus must
	 * not run before onCreate.
	 */
	public GenericBusEventListener genericBusEventListener;

	/**
	 * Set in onAttachFragment and null until such a fragment attaches, so every use below checks
	 * for null first.
	 */
	ArmPanelFragment armPanelFragment;

	HorizontalQuickArmPanelFragment horizontalQuickArmPanelFragment;

	TopContainerFragment topContainerFragment;

	/**
	 * Idle timer for the screen saver. onUserInteraction restarts it, and onPause and
	 * onScreenSaverSettingsUpdate cancel it.
	 */
	private CountDownTimer countDownTimer;

	protected boolean screenSaverEnabled;
	/**
	 * Stays -1 unless a positive minute count is found, and isScreenSaverEnabled treats anything
	 * at or below zero as off.
	 */
	protected long screenSaverTimeoutMillis;

	/**
	 * Last seen system modes. updateUIFromSystemState compares new values against these and
	 * re-lays out the top container only when one of them differs.
	 */
	protected boolean currentIsSelfMonitored = false;
	protected boolean currentIsPracticeMode = false;
	protected boolean currentIsMaintenanceMode = false;
	protected boolean currentIsSensorTestMode = false;

	/**
	 * When true, the set-config success and failure toasts in GenericBusEventListener are skipped.
	 */
	protected boolean suppressConfigToast = false;

	/**
	 * Read from ArmStateHelper on every resume, then updated by updateUIFromSystemState as the
	 * provider changes.
	 */
	protected PelreVelApi.ArmState currentArmState = PelreVelApi.ArmState.UNKNOWN;

    /**
     * Kept by startArmStateValidation so that onArmWithSensorBypassRequested can open the
     * exit-delay keypad for the same state after the bypass dialog closes.
     */
    protected PelreVelApi.ArmState proposedArmState = PelreVelApi.ArmState.UNKNOWN;

	/**
	 * Read again on resume, but updateUIFromSystemState copies it only while the arm state is
	 * ALARMED. In any other state the last value stays.
	 */
	protected PelreVelApi.AlarmState currentAlarmState = PelreVelApi.AlarmState.NONE;

	protected ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();
    protected SlidingMenu navMenu = null;
	
	/**
	 * Stops showScreenSaver from starting the screen saver activity twice. setupScreenSaverTimeout
	 * resets it on each resume.
	 */
	boolean screenSaverLaunched = false;

    /**
     * Created on the first resume and reused afterwards, registered in onResume and unregistered
     * in onPause.
     */
    protected SystemHealthMonitor systemHealthMonitor = null;

	/**
	 * One-shot flag: the next onResume redirects to the dashboard and redirectToDashboard clears
	 * the flag.
	 */
	protected boolean shouldRedirectToDashboard = false;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Subscribers learn the new orientation from this event and can re-lay themselves out.
		BusProvider.getInstance().post(new OrientationChangedEvent(newConfig.orientation));

	}

	protected boolean isLandscape() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	/**
	 * Snapshot of system state with a readable toString for logging. delayTime starts at 0 and the
	 * flags start false.
	 */
	protected class SystemStateResult {
		PelreVelApi.ArmState armState = PelreVelApi.ArmState.UNKNOWN;
		boolean isConnected = false;
		boolean isHppLocal = false;
		PelreVelApi.AlarmState alarmState = PelreVelApi.AlarmState.NONE;
		int delayTime;
		boolean isSelfMonitored = false;
		boolean isPracticeMode = false;
		boolean isMaintenanceMode = false;

		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("SystemStateResult{armState=");
			builder.append(armState);
			builder.append(", isConnected=");
			builder.append(isConnected);
			builder.append(", isHppLocal=");
			builder.append(isHppLocal);
			builder.append(", alarmState=");
			builder.append(alarmState);
			builder.append(", delayTime=");
			builder.append(delayTime);
			builder.append(", isSelfMonitored=");
			builder.append(isSelfMonitored);
			builder.append(", isPracticeMode=");
			builder.append(isPracticeMode);
			builder.append(", isMaintenanceMode=");
			builder.append(isMaintenanceMode);
			builder.append("}");

			return builder.toString();
		}
	}

	public class GenericBusEventListener {
		@Subscribe
		public void onPushApiFailureEvent(PushApiFailureEvent pushApiFailureEvent) {
			Toast.makeText(BaseActivity.this,
					BaseActivity.this.getString(R.string.failed_to_communicate_with_server_please_try_again),
					Toast.LENGTH_LONG).show();
		}

		@Subscribe
		public void onSetConfigSuccessEvent(SetConfigSuccessEvent setConfigSuccessEvent) {
			Log.d(TAG, "onSetConfigSuccessEvent");

			// The event's own message takes precedence; with no message a generic
			// change-successful text is shown.
			if (!suppressConfigToast) {
				if (setConfigSuccessEvent.getMessage() != null) {
					ToastHelper.getInstance().showCustomToast(setConfigSuccessEvent.getMessage(),
							R.drawable.green_mark);
				}
				else {
					ToastHelper.getInstance().showCustomToast(BaseActivity.this.getString(R.string.change_successful),
						R.drawable.green_mark);
				}
			}
		}

		@Subscribe
		public void onSetConfigFailEvent(SetConfigFailedEvent setConfigFailedEvent) {
			Log.d(TAG, "onSetConfigFailEvent");

			// A failure carrying its own message gets the long toast; without one a short generic
			// change-failed toast is used.
			if (!suppressConfigToast) {
				if ( setConfigFailedEvent.getMessage() != null ) {
					ToastHelper.getInstance().showLongCustomToast(setConfigFailedEvent.getMessage(), R.drawable.red_mark);
				}
				else { ToastHelper.getInstance().showCustomToast(BaseActivity.this.getString(R.string.change_failed),
						R.drawable.red_mark);
				}
			}
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These getInstance calls are made only for their side effect of building the helper
        // singletons before any screen needs them.
        UserTypeHelper.getInstance();
        SensorTypeHelper.getInstance();
        GCTypeHelper.getInstance();

		// Android requires requestWindowFeature before any content view is set, so subclasses must
		// call setContentView only after super.onCreate.
		if (PelreVelApplication.getInstance().isConsole()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

        genericBusEventListener = new BaseActivity.GenericBusEventListener();
    }

	@Override
	protected void onStart() {
		super.onStart();

		// Large screens may rotate between the two landscape directions; every other screen is
		// locked to portrait.
		if (DisplayUtils.isScreenLarge(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		else {
            Log.d(TAG,"Rotating screen to portrait.");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume()");

		// Runs first so that the timer start further down uses the freshly read timeout.
		setupScreenSaverTimeout();

		if (PelreVelApplication.getInstance().isConsole()) {

			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = PelreVelApplication.getInstance().getBrightness();
			getWindow().setAttributes(lp);

		}

		registerBus();

        // Looked up on every resume because only some layouts contain a sliding menu.
        // setupSlidingMenu runs only when one is found.
        navMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
        if ( navMenu != null ) {
            setupSlidingMenu();
        }

		currentArmState = ArmStateHelper.queryArmState(this);
		// A resume during the exit delay restarts the shared countdown with the delay time now
		// stored in the provider, so the countdown follows the panel and not a stale timer.
		if (currentArmState == PelreVelApi.ArmState.EXIT_DELAY) {
			SystemStateHelper.SystemStateResult systemStateResult = SystemStateHelper.querySystemState(getContentResolver());
			ArmCountDownTimer.getInstance().stopCountDown();
			ArmCountDownTimer.getInstance().startCountDownTimer(systemStateResult.delayTime);
		}
		currentAlarmState = ArmStateHelper.queryAlarmState(this);
		// With notifyForDescendants set to true, changes to any URI under these content URIs also
		// trigger the observers.
		getContentResolver().registerContentObserver(SystemStateProvider.SystemState.CONTENT_URI, true, systemStateObserver);
		getContentResolver().registerContentObserver(DevicesProvider.Sensors.CONTENT_URI, true, sensorStateObserver);

		if (DisplayUtils.isScreenLarge(this) && screenSaverTimeoutMillis > 0) {
			startUserInteractionCountDownTimer();
		}

        if (systemHealthMonitor == null) {
            systemHealthMonitor = new SystemHealthMonitor();
        }

        systemHealthMonitor.register(this);

		// Pushes the arm state just queried to all fragments, and shows or dismisses the keypad
		// even if no provider change arrives.
		updateFragmentArmStates();

		// Done last so every registration above is already in place when the dashboard comes up.
		if (shouldRedirectToDashboard) {
			redirectToDashboard();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause()");
		unregisterBus();
		getContentResolver().unregisterContentObserver(systemStateObserver);
		getContentResolver().unregisterContentObserver(sensorStateObserver);
		// With a null token, every pending callback and message on the shared static handler is
		// removed, including observer work posted to it.
		handler.removeCallbacksAndMessages(null);

        if ( systemHealthMonitor != null ) {
            systemHealthMonitor.unregister();
        }

		if (countDownTimer != null) {
			countDownTimer.cancel();
		}

		// The keypad is dismissed here, and on resume updateFragmentArmStates shows it again if
		// the arm state still needs it.
		dismissKeyPad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

    /**
     * Must stay paired with unregisterBus. onResume and onPause make that pairing for each
     * foreground period.
     */
    protected void registerBus() {
        BusProvider.getInstance().register(genericBusEventListener);
        BusProvider.getInstance().register(this);
        Log.d(TAG, "registered " + getLocalClassName() + " for Otto Bus");
    }

    protected void unregisterBus() {
        BusProvider.getInstance().unregister(genericBusEventListener);
        BusProvider.getInstance().unregister(this);
        Log.d(TAG, "unregistered " + getLocalClassName() + " from Otto Bus");
    }

    /**
     * Subclasses override this to title the action bar. Null gives an empty title.
     */
    protected String getActionBarTitle() {
        return null;
    }

    protected void setupSlidingMenu() {
        navMenu.getContent().setBackgroundResource(R.drawable.ls_background);
        // Swipe-back is turned off whenever a sliding menu is present, so the two gestures do not
        // compete.
        setSwipeEnabled(false);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        String title = getActionBarTitle();

        if ( title != null ) {
            actionBar.setTitle(title);
        }
        else {
            actionBar.setTitle("");
        }

        // The home icon becomes the menu button, and taps on it reach onOptionsItemSelected as
        // android.R.id.home.
        actionBar.setIcon(R.drawable.ic_nav_menu);
        actionBar.show();
        actionBar.setDisplayHomeAsUpEnabled(false);

        this.overridePendingTransition(R.anim.move_in_left_anticipate, R.anim.move_out_left_anticipate);
    }

    @Override
    public void setSwipeEnabled(boolean swipeEnabled) {
        super.setSwipeEnabled(swipeEnabled);
    }

    /**
     * Only the home item is handled here, and it toggles navMenu, which must be non-null on
     * screens that show that item. All other items return false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                navMenu.toggle();
                handled = true;
                break;
        }

        return handled;
    }

    /**
     * Requires navMenu to be set. On Jelly Bean and later it also hides the system status bar and
     * the action bar.
     */
    public void enableFullScreenForMobile() {

        navMenu.setSlidingEnabled(false);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            ActionBar actionBar = getActionBar();
            actionBar.hide();
        }
    }

    /**
     * Reverses enableFullScreenForMobile step by step: sliding back on, fullscreen flags swapped,
     * system UI visible and action bar shown.
     */
    public void disableFullScreenForMobile() {

        navMenu.setSlidingEnabled(true);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
            ActionBar actionBar = getActionBar();
            actionBar.show();
        }
    }

	/**
	 * Takes effect on the next onResume, not at once.
	 */
	public void setRedirectToDashboard(boolean redirectToDashboard) {
		this.shouldRedirectToDashboard = redirectToDashboard;
	}

    /**
     * Override if needed.
     */
    protected boolean shouldResumeHeartbeatOnResume() {
        return true;
    }

	private void redirectToDashboard() {
		// Cleared before starting the activity so later resumes do not redirect again.
		shouldRedirectToDashboard = false;
		// CLEAR_TOP brings an existing dashboard in the task to the front and finishes the
		// activities above it, so the back stack is not stacked with dashboards.
		Intent intent = new Intent(this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		overridePendingTransition(R.anim.move_in_left, 0);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// An open navigation menu is closed first; only a back press with the menu closed leaves
		// the screen.
		if (navMenu != null) {
			if (navMenu.isMenuShowing()) {
				navMenu.showContent();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Each check is separate, so the first attach of each fragment type fills its field.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof TopContainerFragment) {
			topContainerFragment = (TopContainerFragment) fragment;
		}
		if (fragment instanceof HorizontalQuickArmPanelFragment) {
			horizontalQuickArmPanelFragment = (HorizontalQuickArmPanelFragment) fragment;
		}
		if (fragment instanceof ArmPanelFragment) {
			armPanelFragment = (ArmPanelFragment) fragment;
		}

	}
	
    public void startUserInteractionCountDownTimer() {
    	Log.d(TAG, "startUserInteractionCountDownTimer");
    	// Any earlier timer is cancelled so that only one idle countdown runs at a time.
    	if (countDownTimer != null) {
    		countDownTimer.cancel();
    	}
    	
    	countDownTimer = new CountDownTimer(screenSaverTimeoutMillis, 1000L) {

			@Override
            public void onTick(long millisUntilFinished) {
            	// Ticks come about once a second while time remains. For a 300000 ms timeout with
            	// 1000 ms left, elapsed is 299000 and below the timeout, so the screen saver
            	// normally starts in onFinish.
            	long elapsedMillis = screenSaverTimeoutMillis - millisUntilFinished;
            	
            	if (elapsedMillis >= screenSaverTimeoutMillis
							&& canStartScreenSaver(currentArmState)) {
            		showScreenSaver();
            	}
            }

            @Override
            public void onFinish() {
            	if (canStartScreenSaver(currentArmState)) {
            		showScreenSaver();
            	} else {
            		// When the screen saver is not allowed yet, for example not charging or in a
            		// delay, the same timer restarts and checks again after another full timeout.
            		countDownTimer.start();
            	}
            }
        };
        
        countDownTimer.start();
        
    }

	void setApiHelper(ApiServiceHelper apiHelper) {
		// Package-private, so it can replace the helper taken from the application instance.
		this.apiHelper = apiHelper;
	}

	private void setupScreenSaverTimeout() {
	    screenSaverLaunched = false;

		SharedPreferences prefs = PelreVelApplication.getInstance().getApplicationPreferences();
		screenSaverTimeoutMillis = -1;

		// If the screen saver is enabled but no timeout is stored, fall back to the default timeout.
		int screenSaverTimeoutMinutes = prefs.getInt("screen_idle_time", -999);
		// Large screens only: enabled defaults to on for consoles. Example: a console with no
		// stored values gets the resource default minutes, say 5, and then 5 × 60000 = 300000 ms.
		// Other screens keep screenSaverEnabled as it was.
		if (DisplayUtils.isScreenLarge(this)) {
			boolean defaultEnabledState = PelreVelApplication.getInstance().isConsole();
			screenSaverEnabled = prefs.getBoolean("screen_saver_enabled", defaultEnabledState);
			if (screenSaverEnabled && screenSaverTimeoutMinutes == -999) {
				screenSaverTimeoutMinutes = getResources().getInteger(R.integer.screen_idle_time_default_minutes);
			}
		}
		// Zero, negative or still -999 minutes leave the timeout at -1, which turns the screen
		// saver off.
		if (screenSaverTimeoutMinutes > 0) {
			screenSaverTimeoutMillis = TimeUnit.MINUTES.toMillis(screenSaverTimeoutMinutes);
		}

	}

	/**
	 * Entry delay, exit delay and alarm must not be hidden by the screen saver; every other arm
	 * state may be.
	 */
	protected boolean isInterruptableState(PelreVelApi.ArmState armState) {
		boolean isInterruptable = true;
		switch (armState) {
		case ENTRY_DELAY:
		case EXIT_DELAY:
		case ALARMED:
			isInterruptable = false;
			break;
		}
		return isInterruptable;
	}
	
	protected boolean canStartScreenSaver(PelreVelApi.ArmState armState) {
	    // All four conditions must hold, and each is checked again whenever the timer ends,
	    // because charging and arm state can change while it runs.
	    return DisplayUtils.isScreenLarge(this) && isScreenSaverEnabled() && isInterruptableState(armState) && isCharging();
	}

	private boolean isCharging() {
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// A null receiver with the sticky battery broadcast returns the last battery intent
		// without registering anything.
		Intent batteryIntent = this.registerReceiver(null, intentFilter);
		// A missing status reads as -1 and counts as not charging. Only the charging and full
		// states return true.
		int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		return status == BatteryManager.BATTERY_STATUS_CHARGING
				|| status == BatteryManager.BATTERY_STATUS_FULL;

	}

	protected boolean isScreenSaverEnabled() {
		return screenSaverEnabled && screenSaverTimeoutMillis > 0;
	}

    /** Starts the screen saver activity only if it hasn't already been launched.
    **/
	private void showScreenSaver() {
        // Stays true until the next onResume calls setupScreenSaverTimeout, so later timer ends do
        // not start the screen saver again.
        if (!screenSaverLaunched) {
            screenSaverLaunched = true;
            Intent screenSaverIntent = new Intent(this, ClockAndWeatherScreenSaverActivity.class);
            this.startActivity(screenSaverIntent);
        }
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		// Any touch or key posts this event and restarts the idle timer from its full timeout.
		BusProvider.getInstance().post(new UserInteractionEvent());
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer.start();
		}
	}

    /**
     * Override in your subclass to perform custom functionality on system state changes.
     */
	protected void refreshSystemState(SystemStateHelper.SystemStateResult systemStateResult) {
    }

	private void updateUIFromSystemState(SystemStateHelper.SystemStateResult newSystemState, boolean forceUpdate) {

		// don't force change password on console
		if (newSystemState.mustChangePassword && !PelreVelApplication.getInstance().isConsole()) {
			Intent intent = new Intent(this, ChangePasswordActivity.class );
			startActivity(intent);
		}
		else {

			Log.d(TAG, "updateUIFromSystemState - armState = " + newSystemState.armState + ", delayTime = " + newSystemState.delayTime);

			final PelreVelApi.ArmState newArmState = newSystemState.armState;
			
			// When both the old and new state are UNKNOWN they still count as an update, so
			// fragments are refreshed even though nothing changed.
			final boolean isUnknownArmStateIgnoredAsFresh = currentArmState == PelreVelApi.ArmState.UNKNOWN && newSystemState.armState == PelreVelApi.ArmState.UNKNOWN;
			if (isUnknownArmStateIgnoredAsFresh) Log.d(TAG, "ArmState is UNKNOWN!");
			if (forceUpdate || isUnknownArmStateIgnoredAsFresh
					|| newArmState != currentArmState) {
				currentArmState = newArmState;
				updateFragmentArmStates();
			}

			// Update the alarm state only while alarmed
			if (currentArmState == PelreVelApi.ArmState.ALARMED) {
				Log.d(TAG, "Alarming, setting the new alarmState : " + newSystemState.alarmState.toString());
				currentAlarmState = newSystemState.alarmState;
			}

			// Runs on every provider change, with no check for a change, so the panic button state
			// is always refreshed.
			updateFragmentIsHppLocalState();

			boolean newIsSelfMonitored = newSystemState.isSelfMonitored;
			boolean newIsMaintenanceMode = newSystemState.isMaintenanceMode;
			boolean newIsPracticeMode = newSystemState.isPracticeMode;
			boolean newIsSensorTestMode = newSystemState.isSensorTestMode;

			//if any of them changed.. we have to re-layout the widgets
			if (newIsSelfMonitored != currentIsSelfMonitored || newIsMaintenanceMode != currentIsMaintenanceMode
					|| newIsPracticeMode != currentIsPracticeMode || newIsSensorTestMode != currentIsSensorTestMode ) {
				currentIsSelfMonitored = newIsSelfMonitored;
				currentIsMaintenanceMode = newIsMaintenanceMode;
				currentIsPracticeMode = newIsPracticeMode;
				currentIsSensorTestMode = newIsSensorTestMode;
				updateFragmentSystemMode();
			}

		}
	}

	private void updateFragmentSystemMode() {
		if(topContainerFragment !=null) {
			topContainerFragment.updateSystemMode(currentIsSelfMonitored, currentIsMaintenanceMode, currentIsPracticeMode, currentIsSensorTestMode);
		}
	}
	
    private void updateFragmentIsHppLocalState() {
        if (topContainerFragment != null) {
            topContainerFragment.updatePanicButtonState();
        }
    }

	protected void updateFragmentArmStates() {
		// Posted before the fragments are touched, so bus subscribers see the new state together
		// with the direct fragment updates below.
		BusProvider.getInstance().post(new UIArmStateUpdatedEvent(currentArmState));
		updateUI();
		if (topContainerFragment != null) {
			topContainerFragment.updateCurrentArmState(currentArmState);
			topContainerFragment.updateEKG();
		}

		if (armPanelFragment != null) {
			armPanelFragment.refreshArmState();
		}

		// A keypad that is already showing gets the new state so it can adapt instead of being
		// replaced.
		UsercodeVerificationFragment usercodeVerificationFragment = findUsercodeVerificationFragment();
		if(usercodeVerificationFragment != null) {
			usercodeVerificationFragment.updateCurrentArmState(currentArmState);
		}
		
		Log.d(TAG, "updateFragmentArmStates - currentArmState: " + currentArmState);
		switch (currentArmState) {
			case ENTRY_DELAY:
				Log.d(TAG, "updateFragmentArmStates - showing EntryDelayKeypad");
				// showEntryDelayKeypad and showExitDelayKeypad do nothing while a keypad is
				// already showing, so repeated updates in the same delay do not stack dialogs.
				showEntryDelayKeypad();
				break;

			case EXIT_DELAY:
				Log.d(TAG, "updateFragmentArmStates - showing ExitDelayKeypad");
				showExitDelayKeypad(PelreVelApi.ArmState.EXIT_DELAY);
				break;

			case ALARMED:
				final Fragment existingFragment = getFragmentManager().findFragmentById(R.id.content_container);
				// A panic dialog in the content container is removed first so that the
				// non-cancelable disarm keypad is the dialog left during the alarm.
				if (existingFragment != null && existingFragment instanceof PanicDialog) {
					getFragmentManager().beginTransaction().remove(existingFragment).commit();
				}
				Log.d(TAG, "updateFragmentArmStates -showing DisarmUserKeypad");
				this.showDisarmUserKeypad();
				break;

			default:
				// in any other state dismiss the keypad
				dismissKeyPad();
				break;
		}

	}

	/**
	 * Empty hook for subclasses, called through updateUI on every arm-state push.
	 */
	public void onArmStateChanged() {
	}


	protected void playOrStopArmStateSound(PelreVelApi.ArmState armState) {
		UsercodeVerificationFragment usercodeVerificationFragment = findUsercodeVerificationFragment();
		// A keypad that is attached and asks for muted beeps stops the continuous sound. In all
		// other cases the sound for the new arm state plays.
		if(usercodeVerificationFragment != null &&
				usercodeVerificationFragment.isAdded() && usercodeVerificationFragment.shouldBeepMuted()) {
			((PelreVelApplication)getApplication()).stopContinuousNotificationSound();
		} else {
			((PelreVelApplication) getApplication()).playArmStateSound(armState);
		}
	}

	protected void updateUI() {
		onArmStateChanged();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The quick-arm panel sees every touch first; when it consumes one, the rest of the window
		// does not get it.
		if (horizontalQuickArmPanelFragment != null
				&& horizontalQuickArmPanelFragment.onDispatchTouchEvent(event)) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * The keypad was cancelled, so the arm panels go back to showing the real arm state instead of
	 * the one proposed.
	 */
	@Override
	public void onDetachCancel() {
		if (armPanelFragment != null) {
			armPanelFragment.refreshArmState();
		}
		if (horizontalQuickArmPanelFragment != null) {
			horizontalQuickArmPanelFragment.updateArmStateUIRepresentation();
		}

	}

	@Override
	public void onDetachVerification() {
		if (armPanelFragment != null) {
			armPanelFragment.refreshArmState();
		}

	}

	@Override
	public void onVerificationException(Exception e) {
		// Some exceptions carry no message, so toString is shown in that case.
		Toast.makeText(this, e.getMessage() == null ? e.toString() : e.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onArmWithSensorBypassRequested() {
		// Uses proposedArmState saved by the last startArmStateValidation call.
		showExitDelayKeypad(proposedArmState);
	}

	@Override
	public void onArmWithSensorBypassCanceled() {
		if (armPanelFragment != null) {
			armPanelFragment.refreshArmState();
		}
	}

	@Override
	public void startArmStateValidation(PelreVelApi.ArmState proposedArmState) {
		startArmStateValidation(proposedArmState, false);
	}

	@Override
	public void startArmStateValidation(PelreVelApi.ArmState proposedState, boolean forceShowKeypad) {
		Log.d(TAG, "startArmStateValidation - proposedArmState = " + proposedState);
		proposedArmState = proposedState;
		// Arming from NOT_READY first asks which open sensors must be bypassed. If there are any,
		// the bypass dialog takes the cursor; if there are none, the cursor is closed here and the
		// keypad opens.
		if (currentArmState == PelreVelApi.ArmState.NOT_READY
				) {
			Cursor sensorCursor = ArmStateHelper.querySensorsToBeBypassed(getContentResolver(), proposedArmState);
			if (sensorCursor.getCount() > 0) {
				BypassSensorDialog sendAlertDialog = new BypassSensorDialog(sensorCursor);
				sendAlertDialog.show(getFragmentManager(), "bypassSensor");
			}
			else {
				sensorCursor.close();
				showExitDelayKeypad(proposedArmState, forceShowKeypad);
			}
		}
		else if ( proposedArmState == PelreVelApi.ArmState.DISARM ) {
			showDisarmUserKeypad();
		}
		else {
			showExitDelayKeypad(proposedArmState, forceShowKeypad);
		}
	}

	protected void showExitDelayKeypad(PelreVelApi.ArmState proposedArmState) {
		showExitDelayKeypad(proposedArmState, false);
	}

	protected void showExitDelayKeypad(PelreVelApi.ArmState proposedArmState, boolean forceShow) {
		// Does nothing if any keypad is already under TAG_KEYPAD, so the proposed state of the
		// open keypad is kept.
		if (!isKeyPadAdded()) {
			ExitDelayUsercodeVerificationFragment exitDelayUsercodeVerificationFragment = new ExitDelayUsercodeVerificationFragment();
			exitDelayUsercodeVerificationFragment.setForceShowKeypad(forceShow);
			exitDelayUsercodeVerificationFragment.setProposedArmState(proposedArmState);
			showCancelableKeyPad(exitDelayUsercodeVerificationFragment);
		}
	}

	protected void showEntryDelayKeypad() {
		if (!isKeyPadAdded()) {
			showCancelableKeyPad(new EntryDelayUsercodeVerificationFragment());
		}
	}

	/**
	 * Unlike the delay keypads, this one is shown without checking for an existing keypad. While
	 * ALARMED it cannot be cancelled.
	 */
	protected void showDisarmUserKeypad() {
		DisarmUserVerificationFragment keypad = new DisarmUserVerificationFragment();
		if (currentArmState == PelreVelApi.ArmState.ALARMED){
			keypad.updateCurrentArmState(currentArmState);
			showNonCancelableKeyPad(keypad);
		} else {
			showCancelableKeyPad(keypad);
		}
	}

	protected void showNonCancelableKeyPad(UsercodeVerificationFragment fragment) {
		fragment.setCancelable(false);
		showKeyPad(fragment);
	}

	protected void showCancelableKeyPad(UsercodeVerificationFragment fragment) {
		fragment.setCancelable(true);
		showKeyPad(fragment);
	}

	protected void showKeyPad(UsercodeVerificationFragment fragment) {
		// All keypads share TAG_KEYPAD, which the lookup methods below depend on.
		fragment.show(getFragmentManager(), TAG_KEYPAD);
	}

	protected void dismissKeyPad() {
		DialogFragment fragment = findUsercodeVerificationFragment();
		if(fragment != null) {
			fragment.dismiss();
		}
	}

	protected UsercodeVerificationFragment findUsercodeVerificationFragment() {
		// The cast assumes that only UsercodeVerificationFragment instances are ever added under
		// TAG_KEYPAD.
		return (UsercodeVerificationFragment) getFragmentManager().findFragmentByTag(TAG_KEYPAD);
	}

	protected boolean isKeyPadAdded() {
		return (getFragmentManager().findFragmentByTag(TAG_KEYPAD) != null);
	}

	@Subscribe
	public void onLossOfNetwork(LossOfNetworkEvent lossOfNetworkEvent) {
		// Each loss-of-network event received while this screen is in the foreground starts the
		// disconnected dialog activity.
		Log.d(TAG,"LossOfNetwork detected.. Launching NetworkDisconnectDialogActivity.");
		Intent intent = new Intent(this, NetworkDisconnectedDialogActivity.class);
		startActivity(intent);
	}

	@Subscribe
	public void onPresenceOfNetworkEvent(PresenceOfNetworkEvent presenceOfNetworkEvent) {
	}

	@Subscribe
	public void onCredentialFailure(CredentialFailureEvent credentialFailureEvent) {
		Log.d(TAG, "Local credentials are no longer valid.");
		// Consoles show the failure dialog and other devices log out; in both cases this activity
		// finishes.
		if (PelreVelApplication.getInstance().isConsole()) {
			Intent intent = new Intent(this, UUIDFailureDialogActivity.class);
			startActivity(intent);
		} else {
			PelreVelApplication.getInstance().logout();
		}
		finish();
	}

	@Subscribe
	public void onSecurityEventHistoryServiceProgressEvent (SecurityEventHistoryServiceProgressEvent event) {

	}
	
	@Subscribe
	public void onNewIncomingMedia(MediaUpdatedEvent mediaUpdatedEvent) {
		Log.d(TAG, "onNewIncomingMedia");
	}
	
	@Subscribe
	public void onScreenSaverSettingsUpdate(ScreenSaverSettingsUpdateEvent event) {
		// Applies the new settings at once: the timer restarts with the new timeout, or is
		// cancelled when the screen saver is now off.
		setupScreenSaverTimeout();
		if(DisplayUtils.isScreenLarge(this) && screenSaverTimeoutMillis > 0 ){
			startUserInteractionCountDownTimer();
		} else if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	public void hideSoftKeyboard() {
		// Without a focused view there is no window token to hide the keyboard for, so nothing
		// happens.
		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * Callbacks arrive through the shared handler. The sound is handled before the cached state
	 * changes, and the subclass hook runs last, once currentArmState and the modes are up to date.
	 */
	private ContentObserver systemStateObserver = new ContentObserver(handler) {

		@Override
		public void onChange(boolean selfChange) {

			SystemStateHelper.SystemStateResult newSystemState = SystemStateHelper.querySystemState(getContentResolver());
			playOrStopArmStateSound(newSystemState.armState);
			updateUIFromSystemState(newSystemState, false);
			refreshSystemState (newSystemState);
		}
	};

	private ContentObserver sensorStateObserver = new ContentObserver(handler) {
		@Override
		public void onChange(boolean selfChange) {
			// SensorStateHelper decides whether a faulted sensor needs a toast and chime; this
			// observer only logs which way it went.
			if (SensorStateHelper.notifyUserIfSensorFaulted(BaseActivity.this)) {
				Log.v(TAG,"Notified user with a Toast and Chime");
			} else {
				Log.v(TAG, "Skipped Notifying user with a Toast and Chime");
			}
		}
	};

}
