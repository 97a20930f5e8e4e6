/*
 * Builds the device settings screen: it inflates a layout, looks up its widgets once, then wires
 * each one to a store. Those stores are the app's shared preferences, the application object's
 * sound and brightness setters, Android system settings, or the alarm manager's time zone.
 * onCreate must fetch the preferences before onCreateView runs findViews and then setupViews,
 * because the setup code reads both the widget fields and the stored values. Boolean switches
 * carry a Tag naming their preference key and default, so two shared listeners can route into one
 * switchChanged method that writes only real changes and reports the commit result. Which sections
 * appear depends on console mode and on screen size.
 */
package com.pelrevel.phone.fragments;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.SwipeBackActivity;
import com.pelrevel.phone.activities.WifiConnectActivity;
import com.pelrevel.phone.events.ScreenSaverSettingsUpdateEvent;
import com.pelrevel.phone.helpers.ResourceHelper;
import com.pelrevel.phone.helpers.ToastHelper;
import com.pelrevel.phone.models.SystemSound;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.utils.TimeUtils;
import com.pelrevel.phone.views.SoundChooserView;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import net.hockeyapp.android.UpdateManagerListener;

/**
 * Settings are read and written through the widgets set up below rather than through the content
 * URI and refresh hooks the base class declares.
 */
public class ConsoleSettingsFragment extends SettingsFragment {

    /**
     * Log tag used when reading the system screen-off timeout fails; it is the fully qualified
     * class name.
     */
    public static final String TAG = ConsoleSettingsFragment.class.getCanonicalName();

    // The screen saver is enabled by default only on consoles
    private static final boolean DEFAULT_SCREEN_SAVER_ENABLED_STATE = PelreVelApplication.getInstance().isConsole();

    /**
     * Root of the inflated layout; findViews searches it, and it stays invisible until setupViews
     * finishes.
     */
    protected View view;
    private TextView headerText;
    private ViewGroup panicEnabledSwitch;
    private ViewGroup speechEnabledSwitch;
    private View wifiLayout;
    private Button wifiSettingsButton;
    private View brightnessRelativeLayout;
    private SeekBar brightnessSeekBar;
    private View timezoneSelector;
    private TextView timezoneLabel;
    private SoundChooserView chimeSoundChooser;
    private SoundChooserView exitDelaySoundChooser;
    private SoundChooserView entryDelaySoundChooser;
    private Spinner screenIdleTimeSpinner;
    /**
     * Application preference store, fetched in onCreate; every switch and the idle-time spinner
     * read from and write to it.
     */
    private SharedPreferences preferences;

    /**
     * The screen saver section is set up only when both this group and the idle-time spinner are
     * found in the layout.
     */
    private ViewGroup screenSaverEnabledSwitch;

    private TextView versionLabel;
    private Button versionCheckButton;
    private View timeoutLayout;
    private Spinner displayTimeoutSpinner;

    /**
     * Choices for the idle-time spinner, shown in this order. The minutes value is what gets
     * stored under screen_idle_time, with -1 for the never-idle entry, and index 2 (five minutes)
     * serves as the default.
     */
    private static ScreenIdleTimeChoice[] screenIdleTimeChoices = new ScreenIdleTimeChoice[]{
            new ScreenIdleTimeChoice("Never Idle", -1),
            new ScreenIdleTimeChoice("1 minute", 1),
            new ScreenIdleTimeChoice("5 minutes", 5),
            new ScreenIdleTimeChoice("10 minutes", 10),
            new ScreenIdleTimeChoice("20 minutes", 20),
            new ScreenIdleTimeChoice("30 minutes", 30),
            new ScreenIdleTimeChoice("1 hour", 60)
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched here, before onCreateView, because setupViews reads stored values through this
        // field.
        preferences = PelreVelApplication.getInstance().getApplicationPreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_console_settings, container, false);

        // Hide view initially - show after views are setup
        view.setVisibility(View.INVISIBLE);

        // Lookup must come before setup, which dereferences many of these fields without null
        // checks.
        findViews();
        setupViews();

        return view;
    }

    /**
     * Fills the widget fields from the inflated view. Several of them are null-checked later, so
     * those ids may be missing from the layout.
     */
    protected void findViews() {
        headerText = (TextView) view.findViewById(R.id.text_setting_header);
        panicEnabledSwitch = findViewGroup(view, R.id.panic_enabled_switch);
        speechEnabledSwitch = findViewGroup(view, R.id.speech_enabled_switch);
        wifiLayout = view.findViewById(R.id.wifi_layout);
        wifiSettingsButton = (Button) view.findViewById(R.id.wifi_button);
        brightnessSeekBar = (SeekBar) view.findViewById(R.id.brightnessSeekBar);
        brightnessRelativeLayout = view.findViewById(R.id.brightnessRelativeLayout);
        timezoneLabel = (TextView) view.findViewById(R.id.selected_timezone);
        timezoneSelector = view.findViewById(R.id.timezone_button);
        chimeSoundChooser = (SoundChooserView) view.findViewById(R.id.chime_sound_chooser);
        exitDelaySoundChooser = (SoundChooserView) view.findViewById(R.id.exit_delay_sound_chooser);
        entryDelaySoundChooser = (SoundChooserView) view.findViewById(R.id.entry_delay_sound_chooser);
        versionLabel = (TextView) view.findViewById(R.id.app_version_label);
        versionCheckButton = (Button) view.findViewById(R.id.version_check_button);
        timeoutLayout = view.findViewById(R.id.timeoutLayout);
        displayTimeoutSpinner = (Spinner) view.findViewById(R.id.timeoutSpinner);
        screenSaverEnabledSwitch = findViewGroup(view, R.id.screen_saver_enabled_switch);
        screenIdleTimeSpinner = (Spinner) view.findViewById(R.id.screenIdleTimeSpinner);
    }

    @Override
    protected void setupViews() {
        // The header exists only in some layouts; its title depends on whether the app runs as a
        // console.
        if (headerText != null) {
            if (PelreVelApplication.getInstance().isConsole())
                headerText.setText(getString(R.string.console_settings_title));
            else
                headerText.setText(getString(R.string.application_settings_title));
        }

        // Large screens show the panic switch (default on) as well as the speech switch (default
        // off); smaller screens hide the panic switch and set up only speech.
        if (DisplayUtils.isScreenLarge(getActivity())) {
            panicEnabledSwitch.setVisibility(View.VISIBLE);

            setupPreferencesSwitch(
                    panicEnabledSwitch,
                    getString(R.string.console_panic_button_enabled),
                    "console_panic_button_enabled",
                    true,
                    switchChangedListener);

            setupPreferencesSwitch(
                    speechEnabledSwitch,
                    getString(R.string.console_speech_enabled),
                    "console_speech_enabled",
                    false,
                    switchChangedListener);
        } else {
            panicEnabledSwitch.setVisibility(View.GONE);

            setupPreferencesSwitch(
                    speechEnabledSwitch,
                    getString(R.string.console_speech_enabled),
                    "console_speech_enabled",
                    false,
                    switchChangedListener);
        }

        // CLEAR_TOP brings an existing Wi-Fi screen in the task to the front and removes the
        // activities above it; the force_update extra is only passed along here.
        wifiSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), WifiConnectActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("force_update", true);
                startActivity(i);
            }
        });

        // Brightness and display timeout are offered only on consoles. Other builds hide those
        // sections and the Wi-Fi section too, each guarded against a missing view.
        if (PelreVelApplication.getInstance().isConsole()) {
            brightnessRelativeLayout.setVisibility(View.VISIBLE);
            setupTimeoutSpinner();
            setupBrightnessBar();
        } else {
            if (brightnessRelativeLayout != null)
                brightnessRelativeLayout.setVisibility(View.GONE);

            if (timeoutLayout != null)
                timeoutLayout.setVisibility(View.GONE);

            if (wifiLayout != null)
                wifiLayout.setVisibility(View.GONE);
        }

        // The label is filled now and refreshed again after a zone is picked or when the fragment
        // resumes.
        updateTimezoneLabel();
        timezoneSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeZoneChooser();
            }
        });

        // Each chooser saves its pick under its own key, then all three reload from storage, so
        // each chooser shows what was actually stored.
        loadCurrentSounds();
        chimeSoundChooser.setSoundSelectedListener(new SoundChooserView.SoundSelectedListener() {
            @Override
            public void onSoundSelected(SystemSound sound) {
                PelreVelApplication.getInstance().setSoundPreference(
                        PelreVelApplication.SoundPrefKey.CHIME_SOUND_PREF, sound);
                loadCurrentSounds();
            }
        });
        exitDelaySoundChooser.setSoundSelectedListener(new SoundChooserView.SoundSelectedListener() {
            @Override
            public void onSoundSelected(SystemSound sound) {
                PelreVelApplication.getInstance().setSoundPreference(
                        PelreVelApplication.SoundPrefKey.EXIT_DELAY_SOUND_PREF, sound);
                loadCurrentSounds();
            }
        });
        entryDelaySoundChooser.setSoundSelectedListener(new SoundChooserView.SoundSelectedListener() {
            @Override
            public void onSoundSelected(SystemSound sound) {
                PelreVelApplication.getInstance().setSoundPreference(
                        PelreVelApplication.SoundPrefKey.ENTRY_DELAY_SOUND_PREF, sound);
                loadCurrentSounds();
            }
        });

        if (screenSaverEnabledSwitch != null && screenIdleTimeSpinner != null) {
            setupPreferencesSwitch(
                    screenSaverEnabledSwitch,
                    getString(R.string.screen_saver_enabled),
                    "screen_saver_enabled",
                    DEFAULT_SCREEN_SAVER_ENABLED_STATE,
                    screenSaverSwitchChangedListener);

            setupScreenIdleTimeSpinner();
        }

        // Version text comes from the application object.
        versionLabel.setText("Version " + PelreVelApplication.getInstance().getVersion());
        versionCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForUpdate();
            }
        });

        // Show view after view setup is complete
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void makeSettingsRefreshIBPCall() {
        // not used
    }

    @Override
    protected Uri getContentUri() {
        // not used
        return null;
    }

    /**
     * Reads the three sound preferences from the application object and shows each in its matching
     * chooser; it runs once at setup and again after every selection.
     */
    private void loadCurrentSounds() {
        chimeSoundChooser.setCurrentSound(PelreVelApplication.getInstance().
                getSoundPreference(PelreVelApplication.SoundPrefKey.CHIME_SOUND_PREF));
        exitDelaySoundChooser.setCurrentSound(PelreVelApplication.getInstance().
                getSoundPreference(PelreVelApplication.SoundPrefKey.EXIT_DELAY_SOUND_PREF));
        entryDelaySoundChooser.setCurrentSound(PelreVelApplication.getInstance().
                getSoundPreference(PelreVelApplication.SoundPrefKey.ENTRY_DELAY_SOUND_PREF));
    }

    /**
     * Maps the window's fractional brightness onto the bar by multiplying by ten and truncating,
     * so 0.75 gives progress 7. On release, progress 7 is divided back to 0.7, saved through the
     * application and applied to the current window.
     */
    private void setupBrightnessBar() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        float brightness = lp.screenBrightness;
        brightnessSeekBar.setProgress((int)(brightness * 10));
        // Touching the bar turns the activity's swipe-back gesture off until the finger lifts or
        // the gesture is cancelled. Returning false lets the seek bar handle the event as usual.
        // If the host is not a SwipeBackActivity, the cast fails and the listener does nothing.
        brightnessSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // disable swipe to back
                SwipeBackActivity activity;
                try {
                    activity = (SwipeBackActivity)getActivity();
                } catch (Throwable e) {
                    return false;
                }
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    activity.setSwipeEnabled(false);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    activity.setSwipeEnabled(true);
                }
                return false;
            }
        });
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChanged = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
                progressChanged = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Brightness is applied only when the drag ends, not on every progress step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                float brightness = (float)seekBar.getProgress()/10;
                PelreVelApplication.getInstance().setBrightness(brightness);
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.screenBrightness = brightness;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Reads the system screen-off timeout and preselects the matching entry of the timeouts map
     * resource. If the read throws, the whole timeout section is hidden and no spinner is set up.
     */
    private void setupTimeoutSpinner() {
        long value;
        try {
            value = Settings.System.getLong(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            Log.e(TAG, e.toString());
            if (timeoutLayout != null)
                timeoutLayout.setVisibility(View.GONE);
            return;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            if (timeoutLayout != null)
                timeoutLayout.setVisibility(View.GONE);
            return;
        }

        // The index walks the map in iteration order, the same order keySet gives the spinner
        // labels, so index and label stay aligned. If the stored value equals the third entry's
        // value, the loop breaks with selectedIndex 2; with no match it falls back to the first
        // entry.
        int selectedIndex = 0;
        boolean found = false;

        final Map<String, String> timeouts = ResourceHelper.getMapResource(getActivity(), R.xml.timeouts);
        for (Map.Entry<String, String> entry : timeouts.entrySet()) {
            if (Long.parseLong(entry.getValue()) == value) {
                found = true;
                break;
            }

            selectedIndex++;
        }

        if (!found) selectedIndex = 0;

        // setup and populate spinner
        setupSpinner(displayTimeoutSpinner, timeouts.keySet().toArray(new String[timeouts.size()]), selectedIndex);
        // The spinner reports its initial selection once, and the isInitialized flag skips that
        // call so only a later pick writes the system setting. Each pick maps the label back to
        // its value and stores that value as the screen-off timeout.
        displayTimeoutSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            boolean isInitialized = false;
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                if (isInitialized) {
                    Object selectedItem = parent.getAdapter().getItem(position);
                    Long time = Long.parseLong(timeouts.get(selectedItem));
                    if (time != null) {
                        Settings.System.putLong(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, time);
                    }
                }
                isInitialized = true;
            }

            public void onNothingSelected(AdapterView parent) {
                // Do nothing
            }
        });
    }

    /**
     * Preselects the stored idle time, which defaults to five minutes; a stored 20 matches index
     * 4. A stored value that is not in the list keeps index 2, and the null check on minutes
     * avoids unboxing a null Integer.
     */
    private void setupScreenIdleTimeSpinner() {
        int screenIdleTime = preferences.getInt("screen_idle_time",
                screenIdleTimeChoices[2].minutes);
        String[] idleChoices = new String[screenIdleTimeChoices.length];
        int selectedIdleTime = 2;

        for (int i = 0; i < screenIdleTimeChoices.length; i++) {
            ScreenIdleTimeChoice choice = screenIdleTimeChoices[i];
            idleChoices[i] = choice.label;

            if (choice.minutes != null && choice.minutes == screenIdleTime)
                selectedIdleTime = i;
        }

        // setup and populate spinner
        setupSpinner(screenIdleTimeSpinner, idleChoices, selectedIdleTime);
        // Same first-call skip as the timeout spinner; a later pick stores the chosen minutes, for
        // example -1 for Never Idle, and reports the commit result.
        screenIdleTimeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            boolean isInitialized = false;
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                if (isInitialized) {
                    boolean success = preferences.edit().putInt("screen_idle_time",
                            screenIdleTimeChoices[position].minutes).commit();

                    screenSaverSettingUpdateNotification(success);
                }
                isInitialized = true;
            }

            public void onNothingSelected(AdapterView parent) {
                // Do nothing
            }
        });
        // The spinner is usable only while the screen saver is on; the switch listener keeps this
        // in step afterwards.
        screenIdleTimeSpinner.setEnabled(preferences.getBoolean("screen_saver_enabled", DEFAULT_SCREEN_SAVER_ENABLED_STATE));
    }

    /**
     * Enables or disables the idle-time spinner along with the switch, then saves the state like
     * any other switch.
     */
    CompoundButton.OnCheckedChangeListener screenSaverSwitchChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (screenIdleTimeSpinner != null)
                screenIdleTimeSpinner.setEnabled(isChecked);

            switchChanged(buttonView, isChecked);
        }
    };

    /**
     * Shared by the panic and speech switches; the Tag on each switch tells switchChanged which
     * key to write.
     */
    CompoundButton.OnCheckedChangeListener switchChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switchChanged(buttonView, isChecked);
        }
    };

    /**
     * Needs the Tag that setupPreferencesSwitch puts on the switch. Comparing against the stored
     * value, or the default when none is stored, skips the write, toast and event when nothing
     * changed.
     */
    protected void switchChanged(CompoundButton buttonView, boolean isChecked) {
        // Save setting to preference if it has changed
        Tag preferenceTag = (Tag)buttonView.getTag();
        String preferenceName = preferenceTag.getPreferenceKey();
        boolean defaultValue = preferenceTag.getDefaultValue();
        boolean oldValue = preferences.getBoolean(preferenceName, defaultValue);
        if (oldValue != isChecked) {
            // commit writes synchronously and returns whether the write succeeded, which picks the
            // toast below.
            boolean success = preferences.edit().putBoolean(preferenceName, isChecked).commit();

            screenSaverSettingUpdateNotification(success);
        }
    }

    /**
     * Shows a success or failure toast from the commit result. The screen saver update event goes
     * out only on success, and it is sent for every switch handled by switchChanged and for the
     * idle-time spinner, not just the screen saver switch.
     */
    private void screenSaverSettingUpdateNotification(boolean success) {
        if (success) {
            ToastHelper.getInstance().showCustomToast(
                    getString(R.string.change_successful),
                    R.drawable.green_mark);

            BusProvider.getInstance().post(new ScreenSaverSettingsUpdateEvent());
        } else {
            ToastHelper.getInstance().showCustomToast(
                    getString(R.string.change_failed),
                    R.drawable.red_mark);
        }
    }

    /**
     * Asks the application to check for an update now. This listener handles only the no-update
     * case, and isAdded keeps it from using the activity after the fragment is detached.
     */
    private void checkForUpdate() {
        PelreVelApplication.getInstance().checkForAppUpdateNow(getActivity(), new UpdateManagerListener() {
            @Override
            public void onNoUpdateAvailable() {
                if (isAdded()) {
                    Toast.makeText(getActivity(), "No updates available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Expects the group to hold a label view with id switch_label and a switch. Tag and checked
     * state are set before the listener is attached, so restoring the stored value does not
     * trigger switchChanged. The touch listener pauses swipe-back the same way the brightness bar
     * does.
     */
    protected void setupPreferencesSwitch(
            ViewGroup viewGroup,
            String label,
            String preferenceName,
            boolean defaultState,
            CompoundButton.OnCheckedChangeListener listener
    ) {
        TextView textView = (TextView) viewGroup.findViewById(R.id.switch_label);
        textView.setText(label);

        Switch sw =  getSwitchFromViewGroup(viewGroup);
        sw.setTag(new Tag(preferenceName, defaultState));
        sw.setChecked(preferences.getBoolean(preferenceName, defaultState));

        if (listener != null) {
            sw.setOnCheckedChangeListener(listener);
        }

        sw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // disable swipe to back while the switch is being touched
                SwipeBackActivity activity;
                try {
                    activity = (SwipeBackActivity)getActivity();
                } catch (Throwable e) {
                    return false;
                }
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    activity.setSwipeEnabled(false);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    activity.setSwipeEnabled(true);
                }
                return false;
            }
        });
    }

    /**
     * Stored as the switch's view tag so a shared listener can learn which preference the switch
     * controls and which default to compare against.
     */
    private class Tag {
        private String preferenceKey;
        private boolean defaultValue;

        public Tag(String preferenceKey, boolean defaultValue) {
            this.preferenceKey = preferenceKey;
            this.defaultValue = defaultValue;
        }

        public String getPreferenceKey() {
            return preferenceKey;
        }

        public boolean getDefaultValue() {
            return defaultValue;
        }
    }

    /**
     * Preselects the current default calendar zone in the dialog; a pick sets the device time zone
     * through AlarmManager, then refreshes the label.
     */
    private void showTimeZoneChooser() {
        TimeZoneChooserDialog dialog = new TimeZoneChooserDialog(getActivity());

        String timeZoneId = Calendar.getInstance().getTimeZone().getID();
        dialog.setSelectedTimeZoneId(timeZoneId);
        dialog.setTimeZoneSelectionListener(new TimeZoneChooserDialog.TimeZoneSelectionListener() {
            @Override
            public void onTimeZoneSelected(String timeZoneId) {
                AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                alarmManager.setTimeZone(timeZoneId);

                // Refresh the label after a short delay so the new time zone has been applied
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateTimezoneLabel();
                    }
                }, 100);

            }
        });
        dialog.show(getFragmentManager(), "TimeZoneDialog");
    }

    @Override
    public void onResume() {
        super.onResume();

        // update time zone label if time zone changed while settings screen was hidden
        updateTimezoneLabel();
    }

    /**
     * Builds the label from TimeUtils' offset description, a comma, and the zone's long display
     * name. The daylight-time variant of the name is used when the zone is in daylight time at
     * this moment.
     */
    private void updateTimezoneLabel() {
        if (timezoneLabel != null) {
            TimeZone timeZone = TimeZone.getDefault();

            timezoneLabel.setText(TimeUtils.getTimeZoneOffsetDescription(timeZone) + ", " +
                    timeZone.getDisplayName(timeZone.inDaylightTime(new Date()), TimeZone.LONG));
        }
    }

    /**
     * Pairs the text shown in the idle-time spinner with the minutes value stored for it.
     */
    private static class ScreenIdleTimeChoice {
        public String label;
        public Integer minutes;

        public ScreenIdleTimeChoice(String label, Integer minutes) {
            this.label = label;
            this.minutes = minutes;
        }
    }
}
