/*
 * Runs a controller reset behind a spinner. onCreate sends the reset request and keeps its id, and
 * bus events drive everything after that. Success needs two events in order: a reset response with
 * status 1 sets resetComplete, and only a config update after that shows the success text and
 * closes the screen two seconds later. A failed response, a push failure for this request or a
 * lost connection closes the screen with a warning, and any pause finishes it as well.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.databinding.ActivityResetControllerBinding
import com.pelrevel.android.pelrevel.events.HppConfigUpdateEvent
import com.pelrevel.android.pelrevel.events.ResetControllerResponseEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

class ResetControllerActivity : BaseActivity(), ConnectionInfoProvider.ClientConnectionChangeListener {
    lateinit var binding: ActivityResetControllerBinding
    /**
     * Set only by a reset response with status 1; a config update that arrives before that is
     * ignored.
     */
    var resetComplete = false
    var resetRequestId: String? = null
    override fun onConnectionChanged(currentConnectionType: ConnectionInfoProvider.ConnectionType) {
        if (!connectionInfoProvider.isConnected) {
            ToastHelper.showWarning(
                getString(R.string.failed_to_communicate_with_server_please_try_again))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetControllerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // onResume, which follows, closes the screen if no id came back.
        resetRequestId = ApiManager.instance.requestResetController()

        val loadAnimation = AnimationUtils.loadAnimation(this, R.anim.infinite_rotate_center)
        binding.spinningAddDeviceImageView.animation = loadAnimation // start spinning and keep spinning forever
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the endless rotation started in onCreate.
        binding.spinningAddDeviceImageView.clearAnimation()
    }

    @Subscribe
    fun onHppConfigUpdateEvent(hppConfigUpdateEvent: HppConfigUpdateEvent?) {
        if (resetComplete) {
            binding.instructions2TextView.text = getString(R.string.reset_successful_desc)
            // The screen closes 2000 ms after the success text appears.
            binding.instructions2TextView.postDelayed({ finish() }, 2000)
        }
    }

    override fun onPause() {
        super.onPause()
        // The activity registers itself with the bus in onResume, so it receives events only while
        // resumed.
        BusProvider.instance.unregister(this)
        connectionInfoProvider.removeClientListener(this)
        if (!isFinishing) {
            finish()
        }
    }

    @Subscribe
    fun onPushApiFailureEvent(event: PushApiFailureEvent) {
        // Failures of other requests are ignored.
        if (event.requestId == resetRequestId) {
            ToastHelper.showWarningResource(R.string.unable_to_reset_zwave_network)
            resetRequestId = null
            finish()
        }
    }

    @Subscribe
    fun onResetControllerResponseEvent(event: ResetControllerResponseEvent) {
        // Any reset response is accepted without comparing request ids, and clearing the id marks
        // the request as answered.
        resetRequestId = null
        if (event.status == 1) {
            resetComplete = true
        } else {
            ToastHelper.showWarningResource(R.string.unable_to_reset_zwave_network)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
        connectionInfoProvider.addClientListener(this, true)
        // An empty id means the request in onCreate returned no id.
        if (StringUtils.isNullOrEmpty(resetRequestId)) {
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            finish()
        }
        binding.cancelBtn.setOnClickListener(ActivityClickListener(this, 13))
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ResetControllerActivity::class.java))
        }
    }
}
