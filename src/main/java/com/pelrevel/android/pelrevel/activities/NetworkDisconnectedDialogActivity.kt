/*
 * Shows a screen that blocks the app while the network is down and closes itself once
 * NetworkConnectionManager reports a connection. The check runs in onResume and on each access
 * point connection callback, which is registered only between onResume and onPause. Back presses
 * and outside touches do not dismiss it, so it closes only when a connection is reported. On
 * tablets it also turns wifi on and makes the wifi text clickable.
 */
package com.pelrevel.android.pelrevel.activities

import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.pelrevel.android.pelrevel.databinding.ActivityNetworkDisconnectedBinding
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.manager.definition.AccessPointConnectedListener
import com.pelrevel.android.pelrevel.utils.Logging

open class NetworkDisconnectedDialogActivity : AppCompatActivity(), AccessPointConnectedListener {
    protected lateinit var binding: ActivityNetworkDisconnectedBinding

    /**
     * The callback is enabled from construction, so while it is registered every back press ends
     * here and the activity stays open.
     */
    private val backCallback = object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Logging.i("HandleOnBackPressed called")
            /* Swallows back presses while this dialog is shown */
        }
    }

    /**
     * The SSID is not used. Only the overall connection state decides whether to close.
     */
    override fun connectOccurred(apSsid: String) {
        if(isNetworkConnected()) {
            finish()
        }
    }

    /**
     * Open so that subclasses can supply their own test. Both connectOccurred and onResume use it.
     */
    open fun isNetworkConnected() = NetworkConnectionManager.instance.isConnected()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNetworkDisconnectedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setFinishOnTouchOutside(false)

        // wifiText may be absent from the layout. On phones it is hidden; on tablets it gets a
        // BackClickListener with action 7.
        binding.wifiText?.run {
            if (!ApplicationStateManager.sharedInstance.isTablet) {
                this.visibility = View.GONE
            }
            else {
                setOnClickListener(BackClickListener(this@NetworkDisconnectedDialogActivity, 7))
            }
        }
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onPause() {
        super.onPause()
        // Unregistered here and registered again in onResume, so callbacks arrive only while the
        // screen is in the foreground.
        NetworkConnectionManager.instance.removeAccessPointConnectedListener(this)
    }

    override fun onResume() {
        super.onResume()
        NetworkConnectionManager.instance.addAccessPointConnectedListener(this)

        // Make sure wifi is enabled on tablets
        if(ApplicationStateManager.sharedInstance.isTablet) {
            var wifi: WifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            if(!wifi.isWifiEnabled) {
                wifi.setWifiEnabled (true)
            }
        }

        // Covers a connection made while the activity was paused, when no callback was registered.
        if(isNetworkConnected()) {
            finish()
        }
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
