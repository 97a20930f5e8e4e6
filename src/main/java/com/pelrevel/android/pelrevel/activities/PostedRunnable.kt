/*
 * Type 0 loads the web view screen's page content. Other types step back through WebView history,
 * and finish the activity when no history remains.
 */
package com.pelrevel.android.pelrevel.activities

class PostedRunnable(val activity: WebViewActivity, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> WebViewActivity.loadPageContent(activity)
            else -> {
                if (activity.binding.webview.canGoBack()) {
                    activity.binding.webview.goBack()
                } else {
                    activity.finish()
                }
            }
        }
    }
}
