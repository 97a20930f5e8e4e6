package com.pelrevel.android.pelrevel.activities

import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

class WebViewChromeClient(private val activity: WebViewActivity) : WebChromeClient() {

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // if a view already exists then ignore the new one
        if (activity.customView != null) {
            return
        }

        // Add the custom view to the activity's fullscreen container.
        activity.binding.fullscreenContainer.addView(view, activity.fullscreenLayoutParams)

        // Save the full screen view.
        activity.customView = view

        // Hide the web view and show the fullscreen container
        activity.binding.webview.visibility = View.GONE
        activity.binding.fullscreenContainer.visibility = View.VISIBLE
        activity.binding.fullscreenContainer.bringToFront()
    }

    override fun onHideCustomView() {
        // Remove the custom view.
        if (activity.customView == null) {
            return
        }
        activity.customView?.visibility = View.GONE
        activity.binding.fullscreenContainer.removeView(activity.customView)
        activity.customView = null

        // Hide the fullscreen container.
        activity.binding.fullscreenContainer.visibility = View.GONE

        // show webview
        activity.binding.webview.visibility = View.VISIBLE
    }

    override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
        return true // Mark the console message as handled
    }
}
