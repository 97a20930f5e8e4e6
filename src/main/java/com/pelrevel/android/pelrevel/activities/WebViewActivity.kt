/*
 * Abstract base activity that hosts a configured WebView; subclasses supply getUrl and may
 * override shouldShowTopPanel and canLoadUrl. onCreate inflates the layout and sets WebView
 * settings, then attaches the "pelrevel" JavaScript bridge, a WebViewChromeClient and an
 * ActivityWebViewClient before posting a runnable to handler. Both clients reach back into this
 * activity: they read binding, and they set customView (the fullscreen view) and alertDialog (the
 * SSL dialog). Back and home navigation step through web history first, and pause or back hides
 * any fullscreen view. onDestroy tears the WebView down and dismisses any open dialog.
 */
package com.pelrevel.android.pelrevel.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat

import app.dispatch.CallbackRunnable

import com.pelrevel.android.pelrevel.databinding.ActivityWebviewBinding
import com.pelrevel.android.pelrevel.databinding.TopPanelLayoutBinding
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R


abstract class WebViewActivity : BaseActivity() {

    /**
     * Assigned in onCreate; the clients and loadPageContent read it, so touching it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityWebviewBinding
    lateinit var topPanelLayoutBinding: TopPanelLayoutBinding

    open fun shouldShowTopPanel(): Boolean {
        return true
    }

    abstract fun getUrl(): String

    /**
     * Asked by ActivityWebViewClient on every navigation; returning false blocks that URL.
     */
    open fun canLoadUrl(url: String): Boolean {
        return true
    }

    /**
     * Non-null only while a page's fullscreen view is shown. It is set by
     * WebViewChromeClient.onShowCustomView and cleared on hide, back press or pause.
     */
    var customView: View? = null

    var chromeClient: WebViewChromeClient? = null

    var alertDialog: AlertDialog? = null

    /**
     * Shared layout for the fullscreen view that WebViewChromeClient adds, wrapping its content
     * and centred in the container.
     */
    val fullscreenLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface", "WebViewApiAvailability")
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout using view binding
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        topPanelLayoutBinding = binding.topPanel
        setContentView(binding.root)
        // GONE rather than INVISIBLE, so a hidden panel also takes no layout space.
        topPanelLayoutBinding.secondPanel.visibility = if (shouldShowTopPanel()) View.VISIBLE else View.GONE
        chromeClient = WebViewChromeClient(this)
        topPanelLayoutBinding.secondPanel.setCloseButtonAsBack()
        topPanelLayoutBinding.secondPanel.setCloseButtonOnClickListener { finish() }
        // Stays visible until ActivityWebViewClient.onPageFinished hides it.
        binding.progress.visibility = View.VISIBLE
        val loading = getString(R.string.loading)
        binding.progressText.text = loading
        val settings = binding.webview.settings
        settings.javaScriptEnabled = true
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.domStorageEnabled = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.useWideViewPort = true
        settings.savePassword = false
        settings.saveFormData = false
        settings.setEnableSmoothTransition(true)
        settings.loadWithOverviewMode = true

        // Fixed font sizes and text zoom
        settings.setDefaultFontSize(16)
        settings.setDefaultFixedFontSize(16)
        settings.textZoom = 100

        // The extra defaults to false.
        if (intent.getBooleanExtra("clearCache", false)) {
            binding.webview.clearCache(true)
        }
        binding.webview.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        binding.webview.isVerticalScrollBarEnabled = true
        binding.webview.isScrollbarFadingEnabled = true
        binding.webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val wai = WebAppInterface()
        // Pages reach WebAppInterface under this name; onDestroy removes it by the same string, so
        // both must change together.
        binding.webview.addJavascriptInterface(wai, "pelrevel")
        binding.webview.webChromeClient = chromeClient
        binding.webview.webViewClient = ActivityWebViewClient(this)
        // Resolves to this class's own DEFAULT_VALUE, which is 0.
        handler.post(PostedRunnable(this, DEFAULT_VALUE))
        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackInvokedCallback)
    }

    /**
     * Constructed enabled. The first back press closes an open fullscreen view, and a back press
     * with none open finishes the activity.
     */
    val onBackInvokedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val view = customView
            if (view != null) {
                chromeClient?.onHideCustomView()
                customView = null
            } else {
                finish()
            }
        }
    }

    final override fun onDestroy() {
        // Detach the web view before destroying it.
        binding.contentContainer.removeView(binding.webview)
        binding.webview.removeAllViews()
        binding.webview.clearHistory()
        binding.webview.clearFormData()
        // Same name as registered in onCreate.
        binding.webview.removeJavascriptInterface("pelrevel")
        binding.webview.destroy()
        binding.activityWebViewLayout.removeAllViews()
        // Dismissing here keeps an SSL dialog from outliving the activity's window.
        if (alertDialog != null) {
            alertDialog?.dismiss()
        }
        alertDialog = null
        super.onDestroy()
    }

    /**
     * JavascriptInterface methods are invoked on a WebView background thread, not the main thread,
     * so each one only posts work to handler instead of touching views.
     */
    inner class WebAppInterface {
        @JavascriptInterface
        fun loginFailed(reason: String) {
            // The page-supplied reason is forwarded unchanged along with this activity.
            handler.post(CallbackRunnable(9, reason, this@WebViewActivity))
        }

        @JavascriptInterface
        fun done() {
            handler.post(PostedRunnable(this@WebViewActivity, 1))
        }
    }

    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Check if the key event was the Back button and if there's history
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webview.canGoBack()) {
            binding.webview.goBack()
            return true
        }

        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event)
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up button follows the same rule as the back key; any other item returns
                // false so it is left to the default handling.
                if (binding.webview.canGoBack()) binding.webview.goBack() else this.finish()
                return true
            }
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen closes fullscreen playback, so the normal page shows on return.
        if (customView != null) {
            chromeClient?.onHideCustomView()
            customView = null
        }
    }

    /**
     * Does nothing when there is no support action bar.
     */
    final override fun setupActionBar() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setCustomView(R.layout.sb_custom_action_bar)
            actionBar.setBackgroundDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.sb_bg_white,
                    null
                )
            )
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setIcon(R.color.transparent)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_icon_back)
            actionBar.setElevation(0F)
            actionBar.show()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun loadPageContent(activity: WebViewActivity) {
            val webViewActivity = activity
            val url = webViewActivity.getUrl()
            val postData: String? = null
            if (StringUtils.isNullOrEmpty(postData)) { // Perform simple load
                webViewActivity.binding.webview.loadUrl(url)
            } else { // Perform post action with data
                webViewActivity.binding.webview.postUrl(
                    webViewActivity.getUrl(),
                    postData!!.toByteArray(Charsets.UTF_8)
                )
            }
        }
    }
}
