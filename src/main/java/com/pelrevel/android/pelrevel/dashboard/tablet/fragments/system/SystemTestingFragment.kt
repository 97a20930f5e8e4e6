/*
 * Shows the siren and sensor test controls as a dialog fragment and asks the server to turn sensor
 * test mode on or off. setupViews sets the labels and attaches the listeners. After a user code
 * check, SensorTestVerificationListener calls handleTestModeResult, which requests zone finder
 * mode or none, then shows a message dialog on success or an error toast on failure. The fragment
 * joins the event bus in onResume and leaves it in onDestroyView, where any alertDialog is also
 * dismissed.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.cards.CheckedChangeHandler
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.databinding.SystemTestModeBinding
import com.pelrevel.android.pelrevel.events.push.EndpointConnectionChangedEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.MessageDialogFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.model.domain.HppTestModeType
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import javax.inject.Inject
import app.listeners.ClickDispatcher

@Suppress("SameParameterValue")
class SystemTestingFragment : DialogFragment() {
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider
    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider
    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider
    private val binding by lifecycleViewBinding { SystemTestModeBinding.inflate(layoutInflater) }
    /**
     * Dismissed and cleared in onDestroyView, so no dialog is left showing after the view is gone.
     */
    var alertDialog: AlertDialog? = null

    /**
     * Created once for each fragment instance, so every call to setupViews attaches this same
     * listener to the settings button.
     */
    private val settingsButtonListener = ClickDispatcher(this, 16)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This is the first use of binding, so the views are inflated here, and labels and
        // listeners are set before the root is returned.
        setupViews()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the bus registration made in onResume.
        BusProvider.instance.unregister(this)
        alertDialog?.dismiss()
        alertDialog = null
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, before onCreateView. Reading the lateinit providers before
        // this point throws.
        PelreVelApplication.appComponent.inject(this)
    }

    @SuppressLint("SetTextI18n")
    fun setupViews() {
        binding.buttonLabel.setText(R.string.sirenTest)
        binding.sensorTestViewGroup.label.setText(R.string.sensorTest)
        binding.settingsButton.text = getString(R.string.test)
        binding.settingsButton.setOnClickListener(settingsButtonListener)

        // setupViews can run again, for example after a cancelled verification. Each run replaces
        // the switch's listener with a new CheckedChangeHandler.
        binding.sensorTestViewGroup.checkedSwitch.setOnCheckedChangeListener(null)
        binding.sensorTestViewGroup.checkedSwitch.setOnCheckedChangeListener(CheckedChangeHandler(
            this,
            3
        ))
    }

    /**
     * Used to subscribe to System Status Updates
     * @param event SystemStatusUpdatedEvent
     */
    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun SystemStatusUpdatedEvent(event: SystemStatusUpdatedEvent?) {

    }

    /**
     * Used to subscribe to System Connection Updates
     * @param event EndpointConnectionChangedEvent
     */
    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onEndpointConnectionChangedEvent(event: EndpointConnectionChangedEvent?) {

    }

    /**
     * Returns the boolean given by ApiManager's requestHppTestMode and logs the outcome with the
     * mode type in the message.
     */
    fun requestTestMode(type: HppTestModeType): Boolean {
        val success = ApiManager.instance.requestHppTestMode(type)

        if (!success) {
            Logging.e("Failed to set test mode[$type]")
        } else {
            Logging.d("Test mode[$type] was set successfully")
        }

        return success
    }

    /**
     * A value of true requests ZONE_FINDER and false requests NONE. For example, if value is true
     * and the request fails, an error toast is shown and SystemTestingCheckRunnable(this, 0) is
     * posted to the switch; if value is false and the request fails, the same toast is shown with
     * SystemTestingCheckRunnable(this, 1).
     */
    fun handleTestModeResult(value: Boolean){
        val successful = if (value){
            requestTestMode(HppTestModeType.ZONE_FINDER)
        } else {
            requestTestMode(HppTestModeType.NONE)
        }

        if (successful) {
            when {
                value -> {
                    Logging.d("Successfully set zone finder test mode")
                    // Only a successful enable shows the inactivity description dialog; a
                    // successful cancel is just logged.
                    MessageDialogFragment.show(activity, 0, null, getString(R.string.sensor_test_inactivity_desc))

                }
                else -> Logging.d("Successfully canceled zone finder test mode")
            }
        } else {
            when {
                value -> {
                    Logging.e("Failed to set zone finder test mode")
                    ToastHelper.showError(getString(R.string.failed_to_communicate_with_server_please_try_again))
                    // post queues the runnable on the switch's message queue, so it runs after the
                    // current event handling has finished.
                    binding.sensorTestViewGroup.checkedSwitch.post(SystemTestingCheckRunnable(this, 0))
                }
                else -> {
                    Logging.e("Failed to cancel zone finder test mode")
                    ToastHelper.showError(getString(R.string.failed_to_communicate_with_server_please_try_again))
                    binding.sensorTestViewGroup.checkedSwitch.post(SystemTestingCheckRunnable(this, 1))
                }
            }
        }
    }

    companion object

}
