/*
 * Adds light and siren switches to the barrier details screen and sends changed signal states to
 * the server on save. updateSwitches fills the switches from the barrier that barrierProvider
 * holds for deviceId. isDataModified and saveData compare that barrier's signals with those of
 * selectedDevice. The id of each request sent is kept per signal, and until a bus event with that
 * id clears it, updateSwitches leaves that switch alone. The fragment listens on the bus only
 * between onStart and onStop.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton.OnCheckedChangeListener
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.BarrierProvider
import com.pelrevel.android.pelrevel.databinding.FragmentBarrierOptionsBinding
import com.pelrevel.android.pelrevel.events.HaControlResponseEvent
import com.pelrevel.android.pelrevel.events.ModelUpdateEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.ha.Barrier
import com.pelrevel.android.pelrevel.models.ha.BarrierSignal
import com.pelrevel.android.pelrevel.models.ha.HADevice
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R
import javax.inject.Inject

class HABarrierDeviceDetailsFragment : HADeviceDetailsFragment() {

    private val fragmentBarrierOptionsBinding by lifecycleViewBinding {
        FragmentBarrierOptionsBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var barrierProvider: BarrierProvider

    /**
     * Dismissed and cleared in onStop so no dialog outlives the visible fragment.
     */
    var alertDialog: AlertDialog? = null

    val barrier: Barrier get() = selectedDevice as Barrier

    private val lightSwitchListener: OnCheckedChangeListener =
        BarrierCheckedChangeListener(this, 0)
    private val sirenSwitchListener: OnCheckedChangeListener =
        BarrierCheckedChangeListener(this, 1)

    /**
     * Empty means no request is pending for that signal. saveData sets it, and the bus handlers
     * clear it when an event with the matching id arrives.
     */
    private var lightRequestId: String = ""
    private var sirenRequestId: String = ""

    /**
     * The light and siren rows stand below the device's settings; updateSwitches shows the ones the
     * barrier supports.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        (super.onCreateView(inflater, container, savedInstanceState) as ViewGroup).apply {
            addView(fragmentBarrierOptionsBinding.root)
        }

    /**
     * Unregistering stops bus events from reaching the fragment while it is stopped; onStart
     * registers again and resyncs the switches.
     */
    override fun onStop() {
        super.onStop()

        BusProvider.getInstance().unregister(this)
        alertDialog?.also {
            it.dismiss()
            alertDialog = null
        }
    }

    override fun onStart() {
        super.onStart()

        BusProvider.getInstance().register(this)

        updateSwitches()
    }

    override fun isDataModified(): Boolean {
        return super.isDataModified() || hasAudibleStateChanged() || hasVisualStateChanged()
    }

    /**
     * Compares the visual signal state in the provider's barrier with the one in selectedDevice.
     * If either barrier lacks a visual signal, it reports no change.
     */
    private fun hasVisualStateChanged(): Boolean {
        val originalVisualSignal = findVisualSignal(barrierProvider.findById(deviceId) as Barrier?)
        val newVisualSignal = findVisualSignal(barrier)
        return originalVisualSignal != null && newVisualSignal != null && originalVisualSignal.state != newVisualSignal.state
    }

    /**
     * Same test as hasVisualStateChanged, for the audible signal.
     */
    private fun hasAudibleStateChanged(): Boolean {
        val originalAudibleSignal = findAudibleSignal(barrierProvider.findById(deviceId) as Barrier?)
        val newAudibleSignal = findAudibleSignal(barrier)
        return originalAudibleSignal != null && newAudibleSignal != null && originalAudibleSignal.state != newAudibleSignal.state
    }

    /**
     * Shows a row only if the barrier supports it, and does nothing if the provider has no barrier
     * for deviceId. The listener is removed before isChecked is set, so the programmatic change
     * does not fire it and send a request; it is attached again afterwards.
     */
    fun updateSwitches() {
        val barrier = barrierProvider.findById(deviceId) as Barrier?

        barrier?.also {
            if (it.isSirenSupported) {
                fragmentBarrierOptionsBinding.sirenLayout.visibility = View.VISIBLE

                // Update the switch state only if we're not waiting for an update
                if (StringUtils.isNullOrEmpty(sirenRequestId)) {
                    val barrierSignal =
                        it.barrierSignals.firstOrNull { signal -> signal.isAudible }

                    if (barrierSignal != null) {
                        fragmentBarrierOptionsBinding.sirenSwitch.setOnCheckedChangeListener(null)
                        fragmentBarrierOptionsBinding.sirenSwitch.isChecked = barrierSignal.isOn
                        fragmentBarrierOptionsBinding.sirenSwitch.setOnCheckedChangeListener(sirenSwitchListener)
                    }
                }
            } else {
                fragmentBarrierOptionsBinding.sirenLayout.visibility = View.GONE
            }

            if (it.isLightSupported) {
                fragmentBarrierOptionsBinding.lightLayout.visibility = View.VISIBLE

                // Update the switch state only if we're not waiting for an update
                if (StringUtils.isNullOrEmpty(lightRequestId)) {
                    // With no visual signal this returns from the whole method; since this is the
                    // last step, nothing else is skipped.
                    val barrierSignal =
                        it.barrierSignals.firstOrNull { signal -> signal.isVisiual }
                            ?: return

                    fragmentBarrierOptionsBinding.lightSwitch.setOnCheckedChangeListener(null)
                    fragmentBarrierOptionsBinding.lightSwitch.isChecked = barrierSignal.isOn
                    fragmentBarrierOptionsBinding.lightSwitch.setOnCheckedChangeListener(lightSwitchListener)
                }
            } else {
                fragmentBarrierOptionsBinding.lightLayout.visibility = View.GONE
            }
        }
    }

    /**
     * An event clears the matching pending id. For status 2 or 3, the warning is shown and
     * updateSwitches rereads the stored state, which now applies because the id is empty. Events
     * that match neither id are ignored.
     */
    @Subscribe
    fun onHaControlResponseEvent(event: HaControlResponseEvent) {
        if (event.requestId == lightRequestId) {
            lightRequestId = ""

            if (event.status == 2 || event.status == 3) {
                ToastHelper.showWarningResource(R.string.unable_to_update_settings)
                updateSwitches()
            }
        } else if (event.requestId == sirenRequestId) {
            sirenRequestId = ""

            if (event.status == 2 || event.status == 3) {
                ToastHelper.showWarningResource(R.string.unable_to_update_settings)
                updateSwitches()
            }
        }
    }

    /**
     * Refreshes the switches on any device model update once the device is loaded; a switch with a
     * pending request is still left untouched.
     */
    @Subscribe
    fun onModelUpdateEvent(event: ModelUpdateEvent<HADevice>?) {
        if (isDeviceLoaded) {
            updateSwitches()
        }
    }

    /**
     * Clears the matching id and shows a warning. Unlike onHaControlResponseEvent, it does not
     * call updateSwitches, so the switch keeps the user's value until the next model update.
     */
    @Subscribe
    fun onPushApiFailureEvent(event: PushApiFailureEvent) {
        if (event.requestId == lightRequestId) {
            lightRequestId = ""

            ToastHelper.showWarningResource(R.string.unable_to_update_settings)
        } else if (event.requestId == sirenRequestId) {
            sirenRequestId = ""

            ToastHelper.showWarningResource(R.string.unable_to_update_settings)
        }
    }

    /**
     * Sends one request per changed signal, 255 for on and 0 for off. hasAudibleStateChanged
     * already required an audible signal in barrier, so the also block runs. An empty or null id
     * returned by requestSetBarrierSignal shows a warning and resyncs the switches, which refresh
     * because the id is empty.
     */
    override fun saveData() {
        super.saveData()

        if (hasAudibleStateChanged()) {
            val audibleSignal = findAudibleSignal(barrier)
            audibleSignal?.also {
                sirenRequestId = ApiManager.instance
                    .requestSetBarrierSignal(if (it.isOn) 255 else 0, it.type, deviceId)
            }

            if (StringUtils.isNullOrEmpty(sirenRequestId)) {
                ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)

                updateSwitches()
            }
        }

        // The light goes through the same steps as the siren above.
        if (hasVisualStateChanged()) {
            val visualSignal = findVisualSignal(barrier)
            visualSignal?.also {
                lightRequestId = ApiManager.instance
                    .requestSetBarrierSignal(if (it.isOn) 255 else 0, it.type, deviceId)
            }

            if (StringUtils.isNullOrEmpty(lightRequestId)) {
                ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)

                updateSwitches()
            }
        }
    }

    /**
     * Injection runs before super.onCreate, so barrierProvider is assigned before onStart calls
     * updateSwitches.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        PelreVelApplication.appComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * Returns the first visual signal, or null when barrier is null or has none;
         * findAudibleSignal does the same for audible signals.
         */
        fun findVisualSignal(barrier: Barrier?): BarrierSignal? {
            barrier?.also {
                for (barrierSignal in it.barrierSignals) {
                    if (barrierSignal.isVisiual) {
                        return barrierSignal
                    }
                }
            }

            return null
        }

        fun findAudibleSignal(barrier: Barrier?): BarrierSignal? {
            barrier?.also {
                for (barrierSignal in it.barrierSignals) {
                    if (barrierSignal.isAudible) {
                        return barrierSignal
                    }
                }
            }

            return null
        }
    }
}
