/*
 * Drives the top panel view by turning the arm state and system mode flags into an EKG animation
 * mode and caption, and by passing time, Wi-Fi and battery updates from the injected receivers to
 * the panel. From onResume until onPause it listens to shared preferences, the event bus, a local
 * arm countdown broadcast and the three receivers, and onPause undoes each registration. A nested
 * Handler holds the panic button's enabled state, re-checking after a delay whether the HPP is
 * local and the panic preference is on. The home icon either scrolls to the dashboard or closes
 * the activity, and a long press logs out on non-console devices.
 */
package com.pelrevel.phone.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.dagger.providers.CurrentTimeReceiver;
import com.pelrevel.phone.dagger.providers.PowerConnectionReceiver;
import com.pelrevel.phone.dagger.providers.WifiInfoReceiver;
import com.pelrevel.phone.events.HppLocalStateChangedEvent;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.events.PresenceOfNetworkEvent;
import com.pelrevel.phone.events.StartupNotificationErrorEvent;
import com.pelrevel.phone.events.StartupNotificationEvent;
import com.pelrevel.phone.utils.ArmCountDownTimer;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.network.LocalNetworkMonitor;
import com.pelrevel.phone.views.NewEkgAnimationView;
import com.pelrevel.phone.views.SnapToHorizontalScrollView;
import com.pelrevel.phone.views.TopPanelView;
import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/*
* Handles updating the data content of the top panel view.
*/
public class TopContainerFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        CurrentTimeReceiver.OnTimeChangeListener,
        PowerConnectionReceiver.OnPowerStateUpdateListener,
        WifiInfoReceiver.OnWifiSignalUpdateListener  {
    private static final String TAG = TopContainerFragment.class.getCanonicalName();

    /**
     * Filled by the injection call in onCreate, so these are null before onCreate runs.
     */
    @Inject WifiInfoReceiver wifiInfoReceiver;
    @Inject PowerConnectionReceiver powerConnectionReceiver;
    @Inject CurrentTimeReceiver currentTimeReceiver;
    /**
     * Set by onCreateView and replaced by getView in onTimeChange. It is null before the view
     * exists, which is why several callbacks check it.
     */
    TopPanelView topPanel;

    /**
     * UNKNOWN is read as "not connected to the HPP": updateEKG shows a flatline and the panic
     * click handler ignores taps.
     */
    PelreVelApi.ArmState currentArmState = PelreVelApi.ArmState.UNKNOWN;
    private boolean currentIsSelfMonitored = false;
    private boolean isMaintenanceMode = false;
    private boolean isPracticeMode = false;
    private boolean isSensorTestMode = false;
    private boolean isDashboard = false;

    protected PanicDisableDebounceHandler panicDebouncer = new PanicDisableDebounceHandler();

    /**
     * Assumed true until a LossOfNetworkEvent arrives, so the first EKG draw shows the system
     * state and not the network-lost caption.
     */
    private boolean networkConnected = true;

    /**
     * The arm state travels in the arguments Bundle so that onCreate can read it back when the
     * fragment is created.
     */
    public static TopContainerFragment newInstance(PelreVelApi.ArmState currentState) {
        TopContainerFragment topContainerFragment = new TopContainerFragment();
        Bundle args = new Bundle();
        args.putSerializable("currentArmState", currentState);
        topContainerFragment.setArguments(args);

        return topContainerFragment;
    }

    public TopContainerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelreVelApplication)getActivity().getApplication()).inject(this);

        // Without arguments the state stays UNKNOWN, so the EKG shows the system-disconnected
        // flatline until updateCurrentArmState and updateEKG run.
        this.currentArmState = (PelreVelApi.ArmState)(getArguments() != null ? getArguments()
                .getSerializable("currentArmState") : PelreVelApi.ArmState.UNKNOWN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        topPanel = (TopPanelView)inflater.inflate(R.layout.top_panel_view, container, false);

        topPanel.setHomeTouchListener(new HomeIconTouchListener());
        // Done here and not in onCreate because setPanicEnabled only reaches the panel once
        // topPanel is set.
        panicDebouncer.setPanicEnabled(checkForPanicEnabled());
        return topPanel;
    }

    /**
     * Called from the countdown broadcast. It shows the seconds only during entry or exit delay.
     * In any other state it stops the shared countdown timer so no more ticks arrive.
     */
    protected void updateEkgText(int secondsUntilFinished ) {
        if(currentArmState == PelreVelApi.ArmState.EXIT_DELAY ||
                currentArmState == PelreVelApi.ArmState.ENTRY_DELAY) {
            topPanel.setCountdownTime(secondsUntilFinished);
        }
        else {
            // OK system state is no longer entry or exit delay, bail out here.
            ArmCountDownTimer.getInstance().stopCountDown();
        }
    }

    private void showPanicDialog() {
        // Tapping again while the dialog is up does nothing, because the click handler checks
        // isPanicEnabled, so only one dialog opens.
        panicDebouncer.setPanicEnabled(false);  // Disable the panic button while the dialog is shown.
        Log.d(TAG, "Showing panic dialog.");

        PanicDialog panicDialog = new PanicDialog();

        getFragmentManager()
                .beginTransaction()
                .add(R.id.content_container, panicDialog)
                .commit();
        // On detach the button state is worked out again from scratch, but only while this
        // fragment is still attached, since checkForPanicEnabled and the panel depend on it.
        panicDialog.setDetachListener(new PanicDialog.FragmentDetachListener() {
            @Override
            public void onDetach() {
                if(TopContainerFragment.this.isAdded() && panicDebouncer != null) {
                    panicDebouncer.updatePanicButtonState(); // Re-enable the panic button.
                }
            }
        });

        getFragmentManager().executePendingTransactions(); // Force this transaction to complete.
    }


    /**
     * Stores all four flags before redrawing so that updateEKG sees them together.
     */
    public void updateSystemMode(boolean isSelfMonitored, boolean isMaintenanceMode,
                                 boolean isPracticeMode, boolean isSensorTestMode) {
        currentIsSelfMonitored = isSelfMonitored;
        this.isMaintenanceMode = isMaintenanceMode;
        this.isPracticeMode = isPracticeMode;
        this.isSensorTestMode = isSensorTestMode;

        updateEKG();
    }


    /**
     * The checks run in a fixed order and the first match wins. For example, with the network down
     * and maintenance mode on, the caption is the network-disconnected text. Only when no flag
     * applies does the arm state pick a heartbeat color, and in that case the caption is null. The
     * isAdded guard is there because getResources needs an attached fragment.
     */
    public void updateEKG() {
        if(isAdded()) {
            final boolean connectedToHpp = (currentArmState != PelreVelApi.ArmState.UNKNOWN);
            final boolean isSelfMonitored = currentIsSelfMonitored;
            final int defaultTextColor = getResources().getColor(R.color.ls_light_grey);
            int ekgTextColor = defaultTextColor;
            String ekgText = null;
            NewEkgAnimationView.EkgMode ekgMode;

            if(!networkConnected) {
                ekgMode = NewEkgAnimationView.EkgMode.MODE_FLATLINE;
                ekgText = getResources().getString(R.string.ekg_network_disconnected);
                ekgTextColor = defaultTextColor;
            }
            else if(!connectedToHpp) {
                ekgMode = NewEkgAnimationView.EkgMode.MODE_FLATLINE;
                ekgText = getResources().getString(R.string.ekg_system_disconnected);
                ekgTextColor = defaultTextColor;
            }
            else if(isMaintenanceMode) {
                ekgMode = NewEkgAnimationView.EkgMode.MODE_FLATLINE;
                ekgText = getResources().getString(R.string.ekg_maintenance_mode);
                ekgTextColor = defaultTextColor;
            }
            else if(isPracticeMode) {
                ekgMode = NewEkgAnimationView.EkgMode.MODE_FLATLINE;
                ekgText = getResources().getString(R.string.ekg_practice_mode);
                ekgTextColor = defaultTextColor;
            }
            else if(isSensorTestMode) {
                ekgMode = NewEkgAnimationView.EkgMode.MODE_FLATLINE;
                ekgText = getResources().getString(R.string.ekg_sensor_test_mode);
                ekgTextColor = defaultTextColor;
            }
            else if(isSelfMonitored) {
                ekgMode = NewEkgAnimationView.EkgMode.MODE_FLATLINE;
                ekgText = getResources().getString(R.string.self_monitored);
                ekgTextColor = defaultTextColor;
            }
            else {
                switch (currentArmState) {
                    // NOT_READY shows yellow, READY and DISARM show green, and every other known
                    // state shows blue.
                    case NOT_READY:
                        ekgMode = NewEkgAnimationView.EkgMode.MODE_HEARTBEAT_YELLOW;
                        break;
                    case READY:
                    case DISARM:
                        ekgMode = NewEkgAnimationView.EkgMode.MODE_HEARTBEAT_GREEN;
                        break;
                    default:
                        ekgMode = NewEkgAnimationView.EkgMode.MODE_HEARTBEAT_BLUE;
                        break;
                }
            }

            // Only the first-match branch sets the color, and every branch uses the light grey
            // default.
            topPanel.updateEkg(ekgMode, ekgText, ekgTextColor);
        }
    }

    /**
     * Sends the receivers' current values through the same callbacks used for live updates, so the
     * panel is correct before the first change arrives.
     */
    private void initializeDeviceSystemStateInfo() {
        onSignalUpdate(wifiInfoReceiver.isConnected(), wifiInfoReceiver.getSignalLevel());
        onTimeChange(currentTimeReceiver.getHour(), currentTimeReceiver.getMinute());
        onPowerStateUpdate(powerConnectionReceiver.isCharging(), powerConnectionReceiver.getBatteryPct());
    }

    /**
     * Changes the home icon's tap from closing the activity to scrolling the dashboard back into
     * view.
     */
    public void setIsDashboard() {
        isDashboard = true;
    }

    /**
     * Only stores the state. The EKG is not redrawn until updateEKG is called or another event
     * triggers it.
     */
    public void updateCurrentArmState(PelreVelApi.ArmState currentArmState) {
        this.currentArmState = currentArmState;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws first, then pushes the device state, and only after that starts listening, so
        // the panel shows current values even if no event ever comes.
        updateEKG();
        initializeDeviceSystemStateInfo();

        SharedPreferences applicationPreferences = PelreVelApplication.getInstance()
                .getApplicationPreferences();
        applicationPreferences.registerOnSharedPreferenceChangeListener(this);

        // Re-checks the panic state, because the HPP or the preference may have changed while
        // paused.
        panicDebouncer.updatePanicButtonState();

        BusProvider.getInstance().register(this);

        // Listen for the timer countdown for arm delay, need to update the EKG text
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
        // The action string must match the one the countdown timer broadcasts, or no ticks arrive.
        lbm.registerReceiver(armCountDownMessageReceiver, new IntentFilter("arm-timer-count-down"));

        // register to listen for events from system state dependencies, these will update EKG when
        // connections events for wifi or arming mode occur.
        currentTimeReceiver.addOnTimeChangeListener(this);
        wifiInfoReceiver.addOnWifiSignalUpdateListener(this);
        powerConnectionReceiver.addOnPowerStateUpdateListener(this);
    }


    /**
     * Removes each registration made in onResume, so no callbacks reach a paused fragment whose
     * view may be gone.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences applicationPreferences = PelreVelApplication.getInstance()
                .getApplicationPreferences();
        applicationPreferences.unregisterOnSharedPreferenceChangeListener(this);

        BusProvider.getInstance().unregister(this);


        // Deregister to listen for events from system state dependencies, these will update EKG when
        // connections events for wifi or arming mode occur.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
        lbm.unregisterReceiver(armCountDownMessageReceiver);

        currentTimeReceiver.removeOnTimeChangeListener(this);
        wifiInfoReceiver.removeOnWifiSignalUpdateListener(this);
        powerConnectionReceiver.removeOnPowerStateUpdateListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the panic preference key is handled. Other keys are ignored.
        if(key.equals("console_panic_button_enabled")) {
            boolean panicEnabledPreference = sharedPreferences
                    .getBoolean("console_panic_button_enabled", true);
            // A disabled preference switches the button off at once. An enabled one goes through
            // updatePanicButtonState, because the HPP must also be local.
            if(!panicEnabledPreference) {
                // Panic button is explicitly disabled by preference.
                panicDebouncer.setPanicEnabled(false);
            }
            else {
                panicDebouncer.updatePanicButtonState();
            }
        }
    }

    public void updatePanicButtonState(){
        panicDebouncer.updatePanicButtonState();
    }

    /**********************************************************************************************
     *
     * Timed Handler for updating UI state of panic action button.
     *
     **********************************************************************************************/

    protected class PanicDisableDebounceHandler extends Handler {
        /**
         * FIRST_MSG starts the delay. SECOND_MSG fires once the delay has passed and confirms the
         * disabled state.
         */
        public static final int FIRST_MSG = 1;
        public static final int SECOND_MSG = 2;

        private boolean isPanicEnabled = false;

        /**
         * When panic is allowed, any pending delay is cancelled and the button turns on at once.
         * When it is not, the button turns off now and a FIRST_MSG is queued, unless one of the
         * two messages is already pending, so repeated calls do not stack delays. The method is
         * synchronized on the handler.
         */
        public synchronized void updatePanicButtonState() {
            boolean panicEnabledForLocalRestoreMonitoring = checkForPanicEnabled();

            if(panicEnabledForLocalRestoreMonitoring) {
                removeMessages(FIRST_MSG);
                removeMessages(SECOND_MSG);
                setPanicEnabled(true);
            }
            else {
                if(!panicDebouncer.hasMessages(FIRST_MSG) && !panicDebouncer.hasMessages(SECOND_MSG)) {
                    panicDebouncer.sendEmptyMessage(FIRST_MSG);
                }
                setPanicEnabled(false);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                // Re-checks before waiting. If panic is still disallowed, SECOND_MSG is scheduled
                // after the configured delay. For example, a value of "5" gives 5000 ms. A
                // non-numeric string makes parseLong throw.
                case FIRST_MSG:
                    removeMessages(FIRST_MSG);
                    if (!checkForPanicEnabled()) {
                        String debounceString = PelreVelApplication.getInstance().getResources()
                                .getString(R.string.panicDebounceSeconds);
                        long debounceSeconds = Long.parseLong(debounceString);
                        sendEmptyMessageDelayed(SECOND_MSG, TimeUnit.SECONDS.toMillis(debounceSeconds));
                    }
                    break;
                case SECOND_MSG:
                    // If panic became allowed during the wait, nothing changes here.
                    // updatePanicButtonState, called again later, is what turns the button back
                    // on.
                    if (!checkForPanicEnabled()) {
                        setPanicEnabled(false);
                    }
                    break;
            }
        }

        public boolean isPanicEnabled() {
            return isPanicEnabled;
        }

        /**
         * Each call installs a new click listener. On a tap, the listener opens the dialog only if
         * panic is still enabled and the arm state is known.
         */
        public void setPanicEnabled(boolean panicEnabled) {
            isPanicEnabled = panicEnabled;
            if (topPanel != null) {
                topPanel.setPanicEnabled(panicEnabled, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((panicDebouncer.isPanicEnabled())
                                && (currentArmState != PelreVelApi.ArmState.UNKNOWN)) {
                            showPanicDialog();
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns false when there is no local network monitor or the HPP is not local. Otherwise it
     * returns the panic preference, which defaults to true when it has never been set.
     */
    public boolean checkForPanicEnabled() {
        boolean result = false;
        LocalNetworkMonitor localNetMonitor =  PelreVelApplication.getInstance()
                .getLocalNetworkMonitor();

        if(localNetMonitor == null || !localNetMonitor.isHppLocal()) {
            Log.d(TAG, "hpp is no longer local.");
        }
        else {
            Log.d(TAG, "hpp is found to be local.");
            SharedPreferences applicationPreferences = PelreVelApplication.getInstance()
                    .getApplicationPreferences();
            result = applicationPreferences.getBoolean(
                    "console_panic_button_enabled", true);
        }
        return result;
    }

    /**
     * Sets the button straight from the event's local flag, with no delay and without reading the
     * preference.
     */
    @Subscribe
    public void onHppLocalStateChanged(HppLocalStateChangedEvent hppLocalStateChangedEvent) {
        if(isAdded() && panicDebouncer != null) {
            panicDebouncer.setPanicEnabled(hppLocalStateChangedEvent.isLocal());
        }
    }

    /**
     * The caption stays white for startup_ekg_notification_TTL_seconds, multiplied by 1000 to get
     * milliseconds (3 becomes 3000 ms). After that, updateEKG puts back the caption for the
     * current state.
     */
    @Subscribe
    public void onStartupNotificationEvent(StartupNotificationEvent startupNotificationEvent) {
        // Show the event text briefly and then reset to current system state EKG
        // via updateEKG().
        topPanel.updateEkgText(startupNotificationEvent.notificationText,
                getResources().getColor (R.color.white));
        if(isAdded()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateEKG();
                }
            }, getResources().getInteger(R.integer.startup_ekg_notification_TTL_seconds) * 1000);
        }
    }

    /**
     * No timer is set here, so the error text stays until the next updateEKG call.
     */
    @Subscribe
    public void onStartupErrorNotificationEvent(StartupNotificationErrorEvent startupNotificationErrorEvent ) {
        topPanel.updateEkgText(startupNotificationErrorEvent.description,
                getResources().getColor (R.color.white));
    }

    /**
     * The EKG is redrawn only when the flag actually changes, so repeated loss events do nothing.
     */
    @Subscribe
    public void onLossOfNetwork(LossOfNetworkEvent lossOfNetworkEvent) {
        if(networkConnected) {
            networkConnected = false;
            updateEKG();
        }
    }

    /**
     * Repeated presence events do nothing. Only the change from disconnected to connected redraws.
     */
    @Subscribe
    public void onPresenceOfNetwork(PresenceOfNetworkEvent presenceOfNetworkEvent) {
        if(!networkConnected) {
            networkConnected = true;
            updateEKG();
        }
    }

    /**
     * Its fields are set when onCreateView creates it, so the resources and the console flag are
     * read once per view.
     */
    private class HomeIconTouchListener implements View.OnTouchListener {
        final Handler handler = new Handler();
        final long longPressThresholdMSec = getResources().
                getInteger(R.integer.home_icon_long_press_threshold_millis);
        final boolean isConsole = PelreVelApplication.getInstance().isConsole();

        final Runnable longPressRunnable = new Runnable() {
            @Override
            public void run() {
                PelreVelApplication.getInstance().logout();
            }
        };


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Holding the icon past the threshold runs logout, but only on non-console
                // devices.
                case MotionEvent.ACTION_DOWN:
                    if (!isConsole) {
                        handler.postDelayed(longPressRunnable, longPressThresholdMSec);
                    }
                    break;
                // Releasing cancels a pending logout. Release then navigates, even after a logout
                // has already run.
                case MotionEvent.ACTION_UP:
                    handler.removeCallbacks(longPressRunnable);
                    // Switch the snapping scroll view to the far left (dashboard)
                    Activity activity = getActivity();
                    if (isDashboard) {
                        SnapToHorizontalScrollView snapHsv = (SnapToHorizontalScrollView) activity.findViewById(R.id.snap_horizontal_scroll_view);
                        if (snapHsv != null) {
                            snapHsv.smoothScrollTo(0, 0);
                        }
                    } else {
                        activity.finish();
                        activity.overridePendingTransition(R.anim.move_in_right, R.anim.move_out_right);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    handler.removeCallbacks(longPressRunnable);
                    break;
            }
            // Returning true consumes the DOWN event, so the view keeps getting the UP and CANCEL
            // events for this gesture.
            return true;
        }

    }


    private BroadcastReceiver armCountDownMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing isFinished extra counts as finished, so such a broadcast only redraws the
            // EKG.
            int secondsUntilFinished = intent.getIntExtra("secondsUntilFinished", 0);
            boolean isFinished = intent.getBooleanExtra("isFinished", true);
            if (isFinished) {
                updateEKG();
            } else {
                updateEkgText(secondsUntilFinished);
            }
        }
    };

    /**********************************************************************************************
     *
     * System State Callbacks
     *
     **********************************************************************************************/
    @Override
    public void onPowerStateUpdate(boolean isCharging, float batteryPct) {
        Log.d(TAG, "onPowerStateUpdate: Charging[" + isCharging + "][" +(int)batteryPct+ "]");
        if(topPanel != null) {
            // batteryPct is read as a fraction and scaled to a percent, so 0.42 becomes 42.
            topPanel.setBatteryLevel((int)(batteryPct * 100), isCharging);
        }
    }

    @Override
    public void onSignalUpdate(boolean isConnected, int level) {
        Log.d(TAG, "Signal Level: " + String.valueOf(level));
        if (topPanel != null) {
            if(!isConnected) {
                topPanel.setWifiLevel(TopPanelView.WifiLevel.NOT_CONNECTED);
            }
            else {
                TopPanelView.WifiLevel wifiLevel = TopPanelView.WifiLevel.NOT_CONNECTED;
                // Levels 4 and 5 show GOOD, 3 shows OK, and 0 to 2 show BAD. Any other value stays
                // NOT_CONNECTED even though the device reports a connection.
                switch (level) {
                    case 5:
                        wifiLevel = TopPanelView.WifiLevel.GOOD;
                        break;
                    case 4:
                        wifiLevel = TopPanelView.WifiLevel.GOOD;
                        break;
                    case 3:
                        wifiLevel = TopPanelView.WifiLevel.OK;
                        break;
                    case 2:
                        wifiLevel = TopPanelView.WifiLevel.BAD;
                        break;
                    case 1:
                        wifiLevel = TopPanelView.WifiLevel.BAD;
                        break;
                    case 0:
                        wifiLevel = TopPanelView.WifiLevel.BAD;
                        break;
                }
                topPanel.setWifiLevel(wifiLevel);
            }
        }
    }

    @Override
    public void onTimeChange(int hour, int min) {
        Log.d(TAG, "Current Time: " + hour + ":" + min);
        // Takes the panel from getView on every tick, so topPanel is null whenever the fragment
        // has no view, and the null check then skips the update.
        topPanel = (TopPanelView)getView();
        if (topPanel != null) {
            topPanel.setTime(hour, min);
        }
    }

    public TopPanelView getTopPanel() {
        return this.topPanel;
    }
}
