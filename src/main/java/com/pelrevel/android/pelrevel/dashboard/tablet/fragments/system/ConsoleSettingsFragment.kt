/*
 * Builds the console settings screen and saves each change the user makes. onCreate injects the
 * preference providers. onCreateView then shows or hides each section by device type, subscription
 * state and screen size, loads each control's stored value and attaches listeners that write
 * changes back. Switches go through setupSwitch, which tags each one with its preference key and
 * default so that saveSwitchState writes and shows a toast only when the state really changes.
 * Brightness is kept as tenths of a seek bar, idle time as minutes taken from
 * screenIdleTimeChoices, and the time zone label is rebuilt on start and after updateTimeZone.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.cards.absviews.TouchListener
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SettingsFragment
import com.pelrevel.android.pelrevel.databinding.FragmentConsoleSettingsBinding
import com.pelrevel.android.pelrevel.events.BypassIdleTimeoutEvent
import com.pelrevel.android.pelrevel.events.ScreenSaverSettingsUpdateEvent
import com.pelrevel.android.pelrevel.events.push.EndpointConnectionChangedEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.models.SystemSound
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import com.pelrevel.android.pelrevel.settings.FcmRegisteredDeviceProvider
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.pelrevel.settings.SharedPreferencesProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.android.pelrevel.utils.TimeUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.SoundChooserView
import com.pelrevel.phone.R
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject

/**
 * Lint's accessibility warning is suppressed for the class because touch listeners are attached
 * with setOnTouchListener to the switches and the brightness seek bar.
 */
@SuppressLint("ClickableViewAccessibility")
open class ConsoleSettingsFragment : SettingsFragment() {

    /**
     * Injected in onCreate, before onCreateView reads it, and backs the panic, speech and screen
     * saver switches, the brightness value and the idle time.
     */
    @Inject
    lateinit var appPreferenceProvider: AppPreferenceProvider

    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider

    /**
     * Backs the push switch, whose key adds the current credential uid so each uid keeps its own
     * flag; its default is read from "default_enabled" in this same provider.
     */
    @Inject
    lateinit var fcmRegisteredDeviceProvider: FcmRegisteredDeviceProvider

    @Inject
    lateinit var permanentPreferenceProvider: PermanentPreferenceProvider

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    // Event subscribers

    private val eventSubscribers = object : Any() {
        // These handlers sit on the object that onStart registers on the bus and onStop
        // unregisters, so they are only reached while the fragment is started.
        @Subscribe
        fun onEndpointConnectionChangedEvent(event: EndpointConnectionChangedEvent?) {
        }

        @Subscribe
        fun SystemStatusUpdatedEvent(event: SystemStatusUpdatedEvent?) {
        }
    }

    // Other private fields

    val binding by lifecycleViewBinding { FragmentConsoleSettingsBinding.inflate(layoutInflater) }
    /**
     * A single TouchListener, built on first use, is shared by every switch set up through
     * setupSwitch and by the brightness seek bar.
     */
    private val touchListener = lazy { TouchListener(this,3) }
    /**
     * This listener and switchListener both save to appPreferenceProvider. This one also enables
     * the idle time's spinner with the screen saver.
     */
    private val screenSaverListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked -> saveSwitchState(appPreferenceProvider, buttonView, isChecked); binding.screenIdleTimeSpinner?.isEnabled = isChecked }
    /**
     * Used for the panic and speech switches; unlike screenSaverListener it only saves and touches
     * no other view.
     */
    private val switchListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked -> saveSwitchState(appPreferenceProvider, buttonView, isChecked) }
    private val pushNotificationListener = ConsoleSettingsCheckedListener(this, 2)

    // Public methods

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Push notification availability

        if (ApplicationStateManager.getInstance().isTablet) {
            // Tablets hide the push switch and its unsupported notice and show the time zone row;
            // phones get the reverse below.
            binding.pushNotificationEnabledSwitch.root.visibility = View.GONE
            binding.pushNotificationUnsupportedLayout.visibility = View.GONE
            binding.timeZoneLayout.visibility = View.VISIBLE

        } else {
            binding.pushNotificationEnabledSwitch.root.visibility = View.VISIBLE
            // Without Play Services the push switch stays visible but disabled, and the
            // unsupported layout is shown beside it.
            if (SystemUtils.isGooglePlayServicesAvailable()) {
                ViewUtils.setViewEnabled(binding.pushNotificationEnabledSwitch.root, true)
                binding.pushNotificationUnsupportedLayout.visibility = View.GONE
            } else {
                ViewUtils.setViewEnabled(binding.pushNotificationEnabledSwitch.root, false)
                binding.pushNotificationUnsupportedLayout.visibility = View.VISIBLE
            }
            binding.timeZoneLayout.visibility = View.GONE
        }

        // The panic button and text-to-speech are hidden while the subscription is inactive.
        if (!ApplicationStateManager.getInstance().isSubscriptionInactive()) {
            // Panic button

            if (DisplayUtils.isScreenLarge(activity)) {
                // The panic switch is offered only when DisplayUtils reports a large screen, and
                // it defaults to on, while speech defaults to off.
                binding.panicEnabledSwitch.root.visibility = View.VISIBLE
                setupSwitch(appPreferenceProvider, binding.panicEnabledSwitch.switchLabel, binding.panicEnabledSwitch.settingsSwitch, getString(R.string.console_panic_button_enabled), "console_panic_button_enabled", true, switchListener)
            } else {
                binding.panicEnabledSwitch.root.visibility = View.GONE
            }

            // Text-to-speech

            setupSwitch(appPreferenceProvider, binding.speechEnabledSwitch.switchLabel, binding.speechEnabledSwitch.settingsSwitch, getString(R.string.console_speech_enabled), "console_speech_enabled", false, switchListener)
        } else {
            binding.panicEnabledSwitch.root.visibility = View.GONE
            binding.speechEnabledSwitch.root.visibility = View.GONE
        }

        // Mobile push notifications
        setupSwitch(fcmRegisteredDeviceProvider, binding.pushNotificationEnabledSwitch.switchLabel, binding.pushNotificationEnabledSwitch.settingsSwitch, getString(R.string.push_notification_enabled), "enabled_uid:" + CredentialManager.getInstance().uid, fcmRegisteredDeviceProvider.getBoolean("default_enabled", false), pushNotificationListener)

        //set brightness

        if (ApplicationStateManager.getInstance().isTablet) {
            // The Wi-Fi button and brightness controls are set up only on tablets; phones hide
            // both layouts.
            binding.wifiButton.setOnClickListener(ConsoleSettingsClickListener(this, 0))
            binding.brightnessRelativeLayout?.visibility = View.VISIBLE
            // screenBrightness is a 0 to 1 fraction, or BRIGHTNESS_OVERRIDE_NONE (-1) when the
            // window follows the system; in that case the system value, kept as 0 to 255, is read
            // and scaled, so 204 becomes 0.8.
            var brightness: Float? = activity?.window?.attributes?.screenBrightness
            if (brightness != null && brightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                try {
                    brightness = Settings.System.getInt(binding.root.context.contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255f;
                } catch (e: Settings.SettingNotFoundException) {
                    // Leave the brightness as read from the activity
                }
            }
            if (brightness != null) {
                // Progress is in tenths and truncates, so 0.8 gives 8 and 0.79 gives 7.
                binding.brightnessSeekBar.progress = (brightness * 10).toInt()
            }
            //handle setting the brightness
            binding.brightnessSeekBar.setOnTouchListener(touchListener.value)
            binding.brightnessSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Holds the latest progress so the brightness is saved and applied once, when the
                // touch ends, not on every step.
                var progress = binding.brightnessSeekBar.progress
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    this.progress = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Progress 8 becomes 0.8, which is saved under "brightness" and applied to
                    // this activity's window; assigning the attributes back is what makes the
                    // window take the new value, and the system setting is left as it is.
                    val tempBrightness = progress / 10f
                    appPreferenceProvider.putFloat("brightness", tempBrightness)
                    val window = activity?.window?.attributes
                    window?.screenBrightness = tempBrightness
                    activity?.window?.attributes = window
                }
            })
            binding.wifiLayout?.visibility = View.VISIBLE
        } else {
            binding.brightnessRelativeLayout?.visibility = View.GONE
            binding.wifiLayout?.visibility = View.GONE
        }

        // Time zone

        updateTimeZoneLabel()

        // The label was filled just above, and onStart and updateTimeZone refresh it again, so a
        // zone changed elsewhere shows when the user returns.
        binding.timezoneButton.setOnClickListener(ConsoleSettingsClickListener(this, 1))

        // Sound

        if (!ApplicationStateManager.getInstance().isSubscriptionInactive()) {
            // Each chooser is handed the fragment here, before any sound can be picked.
            binding.chimeSoundChooser.registerPermissionLauncher(this)
            binding.exitDelaySoundChooser.registerPermissionLauncher(this)
            binding.entryDelaySoundChooser.registerPermissionLauncher(this)

            // The choosers show the current sounds before their listeners are attached.
            updateSoundChoosers()
            binding.chimeSoundChooser.soundSelectedListener = object : SoundChooserView.SoundSelectedListener {
                override fun onSoundSelected(sound: SystemSound?) {
                    // A null selection is ignored; otherwise the sound goes to the app's audio
                    // manager and all three choosers are reloaded from it, so they always show
                    // what the manager holds.
                    if (sound != null) {
                        PelreVelApplication.getInstance().audioManager.setChimeSound(sound)
                        updateSoundChoosers()
                    }
                }
            }
            binding.exitDelaySoundChooser.soundSelectedListener = object : SoundChooserView.SoundSelectedListener {
                override fun onSoundSelected(sound: SystemSound?) {
                    if (sound != null) {
                        PelreVelApplication.getInstance().audioManager.setExitDelaySound(sound)
                        updateSoundChoosers()
                    }
                }
            }
            binding.entryDelaySoundChooser.soundSelectedListener = object : SoundChooserView.SoundSelectedListener {
                override fun onSoundSelected(sound: SystemSound?) {
                    if (sound != null) {
                        PelreVelApplication.getInstance().audioManager.setEntryDelaySound(sound)
                        updateSoundChoosers()
                    }
                }
            }
        } else {
            // With an inactive subscription the sound choosers are hidden, like the panic and
            // speech switches.
            binding.chimeSoundChooser.visibility = View.GONE
            binding.exitDelaySoundChooser.visibility = View.GONE
            binding.entryDelaySoundChooser.visibility = View.GONE
        }

        //Screen Saver.
        if (binding.screenSaverEnabledSwitch != null && binding.screenIdleTimeSpinner != null) {
            //<editor-fold desc="Screensaver.">
            setupSwitch(
                appPreferenceProvider, binding.screenSaverEnabledSwitch!!.switchLabel, binding.screenSaverEnabledSwitch!!.settingsSwitch,
                getString(R.string.screen_saver_enabled), "screen_saver_enabled",
                ConsoleSettingsFragment.Companion.screenSaverEnabledDefault, screenSaverListener
            )
            // The stored value is a number of minutes, not a position; when nothing is stored it
            // defaults to the minutes of choice 2, which is 5.
            val choiceIndex = appPreferenceProvider.getInt(
                "screen_idle_time",
                screenIdleTimeChoices.get(2).minutes
            )
            val titles = arrayOfNulls<String>(screenIdleTimeChoices.size)
            var selection = 2
            // The loop turns stored minutes into a position and collects labels; a stored 20
            // matches position 4, and a value not in the table leaves position 2.
            for (i in screenIdleTimeChoices.indices) {
                val minute = screenIdleTimeChoices.get(i).minutes
                if (minute == choiceIndex) {
                    selection = i
                }
                titles[i] = screenIdleTimeChoices.get(i).label
            }
            // Titles follow the array order, so a spinner position is also an index into
            // screenIdleTimeChoices.
            val adapter: ArrayAdapter<String?> =
                ArrayAdapter<String?>(requireContext(), R.layout.spinner_textview_right, titles);
            adapter.setDropDownViewResource(R.layout.spinner_textview_right);
            binding.screenIdleTimeSpinner?.adapter = adapter;
            // The initial position is set before the listener exists, and a later report of the
            // stored choice is filtered by the comparison in onItemSelected.
            binding.screenIdleTimeSpinner?.setSelection(selection, false);
            binding.screenIdleTimeSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // A position past the end of the table saves nothing and shows a warning.
                    if (position < screenIdleTimeChoices.size) {
                        val minute: Int = screenIdleTimeChoices.get(position).minutes
                        val minuteSaved: Int = appPreferenceProvider.getInt(
                            "screen_idle_time",
                            -1
                        )
                        // Writes and shows a toast only when the chosen minutes differ from the
                        // stored ones; showSettingsUpdateResult then also posts
                        // ScreenSaverSettingsUpdateEvent.
                        if (minute != minuteSaved) {
                            appPreferenceProvider.putInt(
                                "screen_idle_time",
                                minute
                            );

                            showSettingsUpdateResult(true);
                        }
                    } else {
                        showSettingsUpdateResult(false);
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
            // The enabled state starts from the stored flag. The screen saver switch listener
            // updates it.
            binding.screenIdleTimeSpinner?.setEnabled(
                appPreferenceProvider.getBoolean(
                    "screen_saver_enabled",
                    ConsoleSettingsFragment.Companion.screenSaverEnabledDefault
                )
            )
            //</editor-fold>
        }

        // Version

        val context = binding.appVersionLabel
        context.text = getString(R.string.app_version_param, "9.5.0 (1152)")

        return binding.root
    }

    /**
     * The subscribers are unregistered, and BypassIdleTimeoutEvent(false, false) is posted each
     * time the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        BusProvider.getInstance().unregister(eventSubscribers)
        //<editor-fold desc="Screensaver.">
        BusProvider.getInstance().post(BypassIdleTimeoutEvent(false, false))
        //</editor-fold>
    }

    /**
     * Registration mirrors onStop, and the label is refreshed because the zone may have changed
     * while the fragment was stopped.
     */
    override fun onStart() {
        super.onStart()
        BusProvider.getInstance().register(eventSubscribers)
        updateTimeZoneLabel()
    }

    // Private

    private fun setupSwitch(provider: SharedPreferencesProvider, labelView: TextView, button: CompoundButton, label: String, key: String, defaultValue: Boolean, listener: CompoundButton.OnCheckedChangeListener?) {
        // The order matters: the tag comes first because saveSwitchState casts it, and the stored
        // state is applied before the listener is attached, so loading it saves nothing and shows
        // no toast.
        labelView.text = label

        button.tag = Tag(key, defaultValue)
        button.isChecked = provider.getBoolean(key, defaultValue)
        // A null listener leaves whatever listener the button already had.
        listener?.let { button.setOnCheckedChangeListener(it) }
        button.setOnTouchListener(touchListener.value)
    }
    /**
     * Each successful change posts ScreenSaverSettingsUpdateEvent, plain switches included;
     * failure only shows a warning.
     */
    private fun showSettingsUpdateResult(isSuccessful: Boolean) {
        if(isSuccessful) {
            ToastHelper.showSuccess(getString(R.string.settings_updated));
            BusProvider.getInstance().post(ScreenSaverSettingsUpdateEvent());
        }
        else ToastHelper.showWarning(getString(R.string.unable_to_update_settings));
    }
    fun saveSwitchState(provider: SharedPreferencesProvider, button: CompoundButton, isChecked: Boolean) {
        // Requires a Tag set by setupSwitch; any other tag makes this cast throw a
        // ClassCastException.
        val tag = button.tag as ConsoleSettingsFragment.Tag

        val key = tag.key
        val currentState = provider.getBoolean(key, tag.defaultValue)
        // Compares with the stored value, using the tagged default when nothing is stored, so
        // re-checking a switch to its current state writes nothing and shows no toast.
        if(currentState != isChecked) {
            provider.putBoolean(key, isChecked)
            showSettingsUpdateResult(true)
        }
    }

    /**
     * Sets the device time zone. The label is rebuilt a moment later, from TimeZone.getDefault(),
     * so that the new zone has been applied.
     */
    fun updateTimeZone(timeZoneId: String) {
        // AlarmManager.setTimeZone changes the device's time zone, which TimeZone.getDefault()
        // then reports.
        val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setTimeZone(timeZoneId)
        // The label waits 100 ms on the main looper so that it reads the new default zone.
        Handler(Looper.getMainLooper()).postDelayed({ updateTimeZoneLabel() }, 100)
    }

    fun updateTimeZoneLabel() {
        val timeZone: TimeZone = TimeZone.getDefault()
        // The label combines the GMT offset formatted by TimeUtils with the long zone name;
        // inDaylightTime for the current moment picks the daylight-saving name when it is in
        // effect.
        binding.selectedTimezone.text = getString(R.string.console_settings_selected_timezone, TimeUtils.formatGmtOffset(timeZone), timeZone.getDisplayName(timeZone.inDaylightTime(Date()), TimeZone.LONG))
    }

    private fun updateSoundChoosers() {
        // All three choosers are reloaded together from the audio manager.
        binding.chimeSoundChooser.setCurrentSound(PelreVelApplication.getInstance().audioManager.chimeSound)
        binding.exitDelaySoundChooser.setCurrentSound(PelreVelApplication.getInstance().audioManager.exitDelaySound)
        binding.entryDelaySoundChooser.setCurrentSound(PelreVelApplication.getInstance().audioManager.entryDelaySound)
    }

    // Classes

    class ScreenIdleTimeChoice {
        /**
         * minutes is the value stored under "screen_idle_time", and -1 stands for never idle.
         */
        var minutes = 0
        var label: String? = null
    }

    /**
     * Holds the preference key and default that setupSwitch attaches to a switch and
     * saveSwitchState reads back.
     */
    private inner class Tag(val key: String, val defaultValue: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Injection has to happen here, before onCreateView reads the lateinit providers; reading
         * one earlier throws UninitializedPropertyAccessException.
         */
        PelreVelApplication.getAppComponent().inject(this)
    }

    // Static fields
    companion object {
        /**
         * Evaluated once, when the companion is first loaded, so the screen saver defaults to on
         * for tablets and off for phones.
         */
        private val screenSaverEnabledDefault: Boolean = ApplicationStateManager.getInstance().isTablet

        /**
         * The array order fixes the spinner positions, and position 2 (5 minutes) is the fallback
         * default, so reordering shifts that default.
         */
        val screenIdleTimeChoices: Array<ScreenIdleTimeChoice> = arrayOf(
            ScreenIdleTimeChoice().apply {
                // -1 is the stored value for "Never Idle".
                minutes = -1
                label = "Never Idle"
            },

            ScreenIdleTimeChoice().apply {
                minutes = 1
                label = "1 minute"
            },

            ScreenIdleTimeChoice().apply {
                minutes = 5;
                label = "5 minutes";
            },

            ScreenIdleTimeChoice().apply {
                minutes = 10;
                label = "10 minutes";
            },

            ScreenIdleTimeChoice().apply {
                minutes = 20;
                label = "20 minutes";
            },

            ScreenIdleTimeChoice().apply {
                minutes = 30;
                label = "30 minutes";
            },

            ScreenIdleTimeChoice().apply {
                minutes = 60;
                label = "1 hour";
            },
        )
    }
}
