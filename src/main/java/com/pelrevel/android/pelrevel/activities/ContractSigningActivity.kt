package com.pelrevel.android.pelrevel.activities

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.ActivityContractSigningBinding
import com.pelrevel.android.pelrevel.events.RetrieveContractUrlFailEvent
import com.pelrevel.android.pelrevel.events.RetrieveContractUrlSuccessEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.utils.BusProvider

/**
 * Shows the contract page named by the contract url request. The page signals completion by
 * calling Android.onFinish(); setup then goes on from the application state.
 */
class ContractSigningActivity : AppCompatActivity() {

    private lateinit var binding: ActivityContractSigningBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.appComponent.inject(this)
        binding = ActivityContractSigningBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.primaryWebView.webViewClient = WebViewClient()
        binding.primaryWebView.settings.javaScriptEnabled = true
        // The page script reaches only JSProxy's @JavascriptInterface methods, under the name
        // "Android".
        binding.primaryWebView.addJavascriptInterface(JSProxy(), "Android")
    }

    override fun onStart() {
        super.onStart()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
        // Nothing loads until the contract url arrives, so the web view stays empty until then.
        if (binding.primaryWebView.url == null) {
            ApiManager.instance.requestContractSigningUrl()
        }
    }

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
    }

    @Subscribe
    fun onRetrieveContractUrlSuccessEvent(event: RetrieveContractUrlSuccessEvent) {
        event.url?.let { binding.primaryWebView.loadUrl(it) }
    }

    @Subscribe
    fun onRetrieveContractUrlFailEvent(event: RetrieveContractUrlFailEvent) {
        // The screen stays on the empty web view; the request is not retried.
        Toast.makeText(this, "failed to get contractUrl: " + event.failureMessage, Toast.LENGTH_SHORT).show()
    }

    private fun onContractCompleted() {
        if (!isFinishing) {
            ApplicationStateManager.sharedInstance.checkAuthenticationState()
            finish()
        }
    }

    inner class JSProxy {
        @JavascriptInterface
        fun onFinish() {
            // Called from page JavaScript on a WebView thread, not the main thread.
            runOnUiThread { onContractCompleted() }
        }
    }
}
