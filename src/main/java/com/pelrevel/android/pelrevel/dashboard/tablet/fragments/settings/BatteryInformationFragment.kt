package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings

import android.os.BatteryManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.ActionClickListener
import com.pelrevel.android.pelrevel.dagger.providers.PowerConnectionReceiver
import com.pelrevel.android.pelrevel.databinding.SettingsDetailHeaderBinding
import com.pelrevel.android.pelrevel.fragments.BaseFragment
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Settings detail page with the console's own battery: level, power source, status, voltage and
 * temperature, as PowerConnectionReceiver reports them. Updates arrive while the page is started.
 */
class BatteryInformationFragment : BaseFragment(), PowerConnectionReceiver.OnPowerStateUpdateListener {

    companion object {
        const val properties = 0
    }

    @Inject
    lateinit var powerConnectionReceiver: PowerConnectionReceiver

    private var levelText: DTVTextView? = null
    private var sourceText: DTVTextView? = null
    private var statusText: DTVTextView? = null
    private var detailText: DTVTextView? = null

    init {
        PelreVelApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        val header = SettingsDetailHeaderBinding.inflate(inflater, root, true)
        header.headerText.text = getString(R.string.battery_information)
        header.loadingBar.visibility = View.GONE
        root.findViewById<View>(R.id.closeBtn)?.setOnClickListener(ActionClickListener(5))

        levelText = DTVTextView(inflater.context).also { root.addView(it) }
        sourceText = DTVTextView(inflater.context).also { root.addView(it) }
        statusText = DTVTextView(inflater.context).also { root.addView(it) }
        detailText = DTVTextView(inflater.context).also { root.addView(it) }
        return root
    }

    override fun onStart() {
        super.onStart()
        // Called at once with the latest values.
        powerConnectionReceiver.addPowerStateListener(this)
    }

    override fun onStop() {
        super.onStop()
        powerConnectionReceiver.listeners.remove(this)
    }

    override fun onPowerStateUpdate(plugged: Int, batteryStatus: Int, batteryHealth: Int, batteryLevel: Float,
                                    voltage: Float, temperature: Float) {
        // batteryLevel is a fraction: 0.85 shows as 85%.
        levelText?.text = getString(R.string.battery_level, "${(batteryLevel * 100).roundToInt()}%")
        val source = when (plugged) {
            BatteryManager.BATTERY_PLUGGED_AC -> getString(R.string.power_source_type_ac)
            BatteryManager.BATTERY_PLUGGED_USB -> getString(R.string.power_source_type_usb)
            else -> getString(R.string.battery_status)
        }
        sourceText?.text = "${getString(R.string.power_source_colon)} $source"
        statusText?.text = if (batteryStatus == BatteryManager.BATTERY_STATUS_FULL) getString(R.string.full_power)
            else getString(R.string.battery_status_description, batteryStatus.toString())
        detailText?.text = String.format(Locale.US, "%.2f V  %.1f °C", voltage, temperature)
    }
}
