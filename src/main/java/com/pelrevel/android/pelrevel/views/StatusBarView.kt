/*
 * Shows the clock, the Wi‑Fi icon and the battery icon in a bar that appears only on tablets;
 * elsewhere it is hidden at construction and stays hidden. While resumed, the view registers as a
 * listener on three injected receivers, whose callbacks redraw the icons and text through the
 * inflated binding. onPause unregisters it, so the host must forward onResume and onPause for
 * updates to start and stop. On resume it also pulls the receivers' current Wi‑Fi and time values
 * instead of waiting for the next callback.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CurrentTimeReceiver
import com.pelrevel.android.pelrevel.dagger.providers.PowerConnectionReceiver
import com.pelrevel.android.pelrevel.dagger.providers.WifiInfoReceiver
import com.pelrevel.android.pelrevel.dagger.providers.WifiInfoReceiver.TranslatedWifiLevel
import com.pelrevel.android.pelrevel.databinding.StatusBarViewBinding
import com.pelrevel.android.pelrevel.interfaces.LifecycleAware
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R
import javax.inject.Inject

class StatusBarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
): RelativeLayout(context, attrs), LifecycleAware, CurrentTimeReceiver.OnTimeChangeListener,
        WifiInfoReceiver.OnWifiSignalUpdateListener, PowerConnectionReceiver.OnPowerStateUpdateListener {

    /**
     * Inflated on first use and attached to this layout, so the children exist before any update
     * method runs.
     */
    private val binding by lazy { StatusBarViewBinding.inflate(LayoutInflater.from(context), this, true) }

    private var foregrounded = false
    var charging = null as Boolean?
    var currentBatteryPercent = 0
    var currentBatteryResource = 0
    var currentWifiResource = 0


    /**
     * batteryPercentSnapshot keeps the last percentage from updateBattery; minuteSnapshot and
     * batteryLevelSnapshot keep the last minute and hour passed to updateTime.
     */
    var batteryPercentSnapshot : Int? = null
    var minuteSnapshot: Int? = null
    var batteryLevelSnapshot : Int? = null

    init {
        // Must run before the receivers are read below, since they are lateinit fields filled by
        // this injection.
        PelreVelApplication.appComponent.inject(this)
        if (ApplicationStateManager.sharedInstance.isTablet) {
            binding.batteryIcon.setImageResource(R.drawable.battery_100)
            binding.currentTime.text = "--:--"

            onSignalUpdate(wifiInfoReceiver.isConnected(), wifiInfoReceiver.signalLevel)

            charging?.let { charging -> batteryPercentSnapshot?.let { batteryPercentSnapshot -> updateBattery(batteryPercentSnapshot,charging) }}
            batteryLevelSnapshot?.let { batteryLevelSnapshot -> minuteSnapshot?.let { mMinute -> updateTime(batteryLevelSnapshot, mMinute) }}
        } else { visibility = GONE}
    }

    @Inject
    lateinit var powerConnectionReceiver : PowerConnectionReceiver

    @Inject
    lateinit var currentTimeReceiver: CurrentTimeReceiver


    @Inject
    lateinit var wifiInfoReceiver: WifiInfoReceiver

    override fun isForegrounded(): Boolean { return foregrounded }
    fun setForegrounded(b: Boolean) { foregrounded = b }
    override fun onStart() { }
    override fun onStop() { }
    override fun onDestroy() { }
    override fun onTimeChange(hourOfDay: Int, minute: Int) { updateTime(hourOfDay, minute) }

    override fun onPause() {
        setForegrounded(false)
        if (!ApplicationStateManager.sharedInstance.isTablet) return

        currentTimeReceiver.listeners.let { global -> if (global.contains(this)) { global.remove(this) } }
        wifiInfoReceiver.listeners.remove(this)
        powerConnectionReceiver.listeners.let { pcrListeners ->  if (pcrListeners.contains(this)) { pcrListeners.remove(this) } }

    }
    override fun onResume() {
        setForegrounded(true)
        if (!ApplicationStateManager.sharedInstance.isTablet) return

        visibility = VISIBLE

        // The contains checks keep this view from being added twice when onResume runs repeatedly.
        currentTimeReceiver.listeners.let { global -> if (!global.contains(this)) global.add(this) }

        wifiInfoReceiver.listeners.let { if (!it.contains(this)) { it.add(this) } }
        wifiInfoReceiver.requestUpdate()

        powerConnectionReceiver.addPowerStateListener(this)


        // Refreshes from the receivers' stored state right away, so the bar is current even before
        // the next broadcast.
        onSignalUpdate(wifiInfoReceiver.isConnected(), wifiInfoReceiver.signalLevel)
        updateTime(currentTimeReceiver.hour, currentTimeReceiver.minute)

    }

    /**
     * percentFull is a fraction, so 0.42 becomes 42. The charging flag is read from the receiver
     * rather than from conn or batteryStatus.
     */
    override fun onPowerStateUpdate(conn: Int, batteryStatus: Int, batteryHealth: Int, percentFull: Float, voltage: Float, tempC: Float) { updateBattery((percentFull * 100).toInt(), powerConnectionReceiver.charging) }

    /**
     * Null and NOT_CONNECTED both fall through to wifi_none. onSignalUpdate ignores rssi and takes
     * the level from the receiver's wifiLevel.
     */
    private fun setWifiLevel(level : WifiInfoReceiver.TranslatedWifiLevel?) {
        currentWifiResource = when (level) {
            TranslatedWifiLevel.EXCELLENT -> R.drawable.wifi_full
            TranslatedWifiLevel.GOOD -> R.drawable.wifi_3
            TranslatedWifiLevel.OK -> R.drawable.wifi_2
            TranslatedWifiLevel.BAD -> R.drawable.wifi_1
            else -> R.drawable.wifi_none
        }
        binding.wifiIcon.setImageResource(currentWifiResource)
    }

    override fun onSignalUpdate(connected: Boolean, rssi: Int) {
        if (!connected) { setWifiLevel(TranslatedWifiLevel.NOT_CONNECTED) }
        else {setWifiLevel(wifiInfoReceiver.wifiLevel) }
    }

    fun updateBattery(percentFull: Int, charging :Boolean) {
        batteryPercentSnapshot = percentFull
        this.charging = charging
        // Charging wins over level. Otherwise the first threshold above the percent picks the
        // icon: 6 gives battery_5, 7 gives battery_10, 89 gives battery_80, and 90 or more gives
        // battery_100.
        val resource = when {
            charging -> R.drawable.battery_charging
            percentFull < 7 -> R.drawable.battery_5
            percentFull < 15 -> R.drawable.battery_10
            percentFull < 30 -> R.drawable.battery_20
            percentFull < 50 -> R.drawable.battery_40
            percentFull < 70 -> R.drawable.battery_60
            percentFull < 90 -> R.drawable.battery_80
            else -> R.drawable.battery_100
        }
        currentBatteryPercent = percentFull
        currentBatteryResource = resource
        binding.batteryIcon.setImageResource(resource)
    }

    fun updateTime(hourOfDay: Int, minute: Int) {
       batteryLevelSnapshot = hourOfDay
       minuteSnapshot = minute

        // Adjust time to 12 hour format and AM/PM
        val adjustedHour = when {
            // In 12‑hour mode the AM/PM label is shown; hour 0 becomes 12, 13 becomes 1, and 12
            // stays 12.
            !DateFormat.is24HourFormat(context) -> {
                binding.timeLabel.visibility = VISIBLE

                if (hourOfDay == 0) "12"
                else if (hourOfDay > 12) (hourOfDay - 12).toString()
                else hourOfDay.toString()
            }else-> {
                binding.timeLabel.visibility = GONE

                // In 24‑hour mode the hour is printed as passed, read back from
                // batteryLevelSnapshot, which was just set to hourOfDay.
                batteryLevelSnapshot.toString()
            }
        }

        // Pads single digits, so minute 5 becomes 05 and 13:05 shows as 1:05 in 12‑hour mode.
        val adjustedMinute = if (minute < 10) "0$minute" else minute.toString()


        binding.currentTime.text = "$adjustedHour:$adjustedMinute"

        // The label text is chosen from the 24‑hour value in both modes; in 24‑hour mode it is
        // only hidden.
        if (hourOfDay >= 12) binding.timeLabel.setText(R.string.pm_time_format)
        else binding.timeLabel.setText(R.string.am_time_format)
    }
}
