/*
 * Extends WebView so it is built on the application context, sends every clicked link to an
 * ACTION_VIEW intent through a weakly held Activity, and notifies a listener once when scrolled to
 * the bottom. Before the first instance is built, the companion gives non-main processes their own
 * data directory suffix. On destroy it clears a static field found by reflection.
 */
package com.pelrevel.android.pelrevel.views

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import java.lang.ref.WeakReference
import java.lang.reflect.Field

class NonLeakingWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(withDataDirectorySuffix(context).applicationContext, attrs) {

    private var bottomReached = false
    var scrollListener : ScrollListener? = null

    interface ScrollListener {
        fun bottomOfScrollReached()
    }

    companion object {
        private var configCallbackField: Field? = null
        private var dataDirectorySuffixSet = false

        // Processes cannot share a WebView data directory, so any process other than the main one
        // gets a suffix. This runs before the WebView superclass is constructed.
        private fun withDataDirectorySuffix(context: Context): Context {
            if (!dataDirectorySuffixSet) {
                val processName = Application.getProcessName()
                if (context.packageName != processName) {
                    WebView.setDataDirectorySuffix(processName)
                }
                dataDirectorySuffixSet = true
            }
            return context
        }

        init {

            try {
                // If the class or field does not exist, configCallbackField stays null and destroy
                // clears nothing.
                val browserFrameClass = Class.forName("android.webkit.BrowserFrame")
                val sConfigCallback = browserFrameClass.getDeclaredField("sConfigCallback")
                configCallbackField = sConfigCallback
                sConfigCallback?.let {
                    it.isAccessible = true
                }
            } catch (e: Exception) {
                // ignored
            }

        }
    }

    init {
        // The context must be an Activity, but only a WeakReference to it is kept, since the
        // superclass gets the application context.
        val activity = context as Activity

        val client = MyWebViewClient()
        client.activityRef = WeakReference(activity)
        this.webViewClient = client
    }

    public override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // Bottom means range equals offset plus extent, e.g. range 2000, extent 800, offset 1200;
        // bottomReached is never reset, so the listener fires at most once per instance.
        if (computeVerticalScrollRange() == computeVerticalScrollOffset() + computeVerticalScrollExtent() && !bottomReached) {
            bottomReached = true
            this.scrollListener?.bottomOfScrollReached()
        }
        super.onScrollChanged(l, t, oldl, oldt)
    }

    override fun destroy() {
        super.destroy()
        this.setOnTouchListener(null)

        try {
            configCallbackField?.set(null, null)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    class MyWebViewClient : WebViewClient() {
        lateinit var activityRef: WeakReference<Activity>

        /**
         * Returning true stops the WebView from loading links itself; if the Activity is gone
         * nothing opens, and RuntimeExceptions from startActivity are swallowed.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            try {
                activityRef.get()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: RuntimeException) {

            }

            return true
        }
    }
}
