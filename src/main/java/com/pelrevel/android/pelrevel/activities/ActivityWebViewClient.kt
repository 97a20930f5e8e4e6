/*
 * Shows an SSL error dialog and routes page navigation for a WebViewActivity. It reports page-load
 * completion back to that activity through the activity's own binding. Each navigation is checked
 * against the activity's canLoadUrl and loaded into the activity's web view. When the page
 * finishes, the progress overlay is hidden. For an SSL error, a dialog is built, stored in the
 * activity's alertDialog so the activity can dismiss it later, and shown.
 */
package com.pelrevel.android.pelrevel.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.pelrevel.android.pelrevel.activities.StringFormatter

import com.pelrevel.phone.R

class ActivityWebViewClient(private val activity: WebViewActivity) : WebViewClient() {

    /**
     * Always returns true, so the WebView never follows a link on its own. A URL is loaded only
     * when canLoadUrl allows it, and into activity.binding.webview rather than the passed view; a
     * rejected URL is silently dropped.
     */
    override fun shouldOverrideUrlLoading(thisWebView: WebView, url: String): Boolean {
        if (activity.canLoadUrl(url)) {
            activity.binding.webview.loadUrl(url)
        }
        return true
    }

    /**
     * Ends the loading state that onCreate starts by hiding the progress overlay and revealing the
     * web view.
     */
    override fun onPageFinished(view: WebView, url: String) {
        activity.binding.progress.visibility = View.GONE
        view.visibility = View.VISIBLE
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
        super.onPageStarted(view, url, bitmap)
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        return super.shouldInterceptRequest(view, request)
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    // Lets the user decide in a dialog whether to proceed after an SSL error
    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // The dialog is built on the activity's context, so it belongs to that activity's window.
        val builder = AlertDialog.Builder(activity)
        val errorMsg: String

        // Only the six listed SslError codes get a message; any other primaryError leaves errorMsg
        // empty and only the dialog text carries meaning.
        when (error.primaryError) {
            SslError.SSL_DATE_INVALID -> errorMsg = activity.getString(R.string.ssl_error_invalid_date)
            SslError.SSL_EXPIRED -> errorMsg = activity.getString(R.string.ssl_error_expired)
            SslError.SSL_IDMISMATCH -> errorMsg = activity.getString(R.string.ssl_error_id_mismatch)
            SslError.SSL_NOTYETVALID -> errorMsg = activity.getString(R.string.ssl_error_not_yet_valid)
            SslError.SSL_UNTRUSTED -> errorMsg = activity.getString(R.string.ssl_error_untrusted)
            SslError.SSL_INVALID -> errorMsg = activity.getString(R.string.ssl_error_invalid_certificate)
            else -> errorMsg = ""
        }
        val dialogMessage = activity.getString(R.string.ssl_error_dialog_message)
        val message = StringFormatter.format(errorMsg, dialogMessage)
        builder.setTitle(activity.getString(R.string.ssl_error_dialog_title))
        builder.setMessage(message)
        // Both buttons receive the SslErrorHandler, so the user's choice is what resolves the
        // pending request.
        builder.setPositiveButton(activity.getString(R.string.proceed), ProceedClickListener(handler, 1))

        builder.setNegativeButton(activity.getString(R.string.cancel), MultiActionDialogClickListener(2, handler, activity))
        // Kept on the activity so WebViewActivity.onDestroy can dismiss it if it is still open
        // when the activity goes away.
        activity.alertDialog = builder.create()
        if (activity.alertDialog != null) {
            if (activity.alertDialog != null) {
                activity.alertDialog?.setOnDismissListener(ActivityDismissListener(activity, 1))
            }
            if (activity.alertDialog != null) {
                activity.alertDialog?.show()
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
