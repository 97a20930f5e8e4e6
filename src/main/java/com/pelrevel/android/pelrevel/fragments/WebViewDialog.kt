package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import com.pelrevel.android.pelrevel.databinding.DialogWebviewBinding
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.IOUtils
import com.pelrevel.android.pelrevel.views.DTVButton
import com.pelrevel.phone.R

/**
 * Shows either a URL or a raw HTML resource, chosen by the "url" and "rawResourceId" arguments;
 * "isSemiTransparent" picks the theme.
 */
open class WebViewDialog : DialogFragment() {

    private lateinit var webView: WebView
    private lateinit var dismissButton: DTVButton

    @Synchronized
    private fun getUrl(): String? {
        return arguments!!.getString("url")
    }

    @Synchronized
    private fun getRawResourceId(): Int? {
        // A missing "rawResourceId" reads as -1, and any negative id becomes null.
        return arguments!!.getInt("rawResourceId", -1).let { if (it > -1) it else null }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding = DialogWebviewBinding.bind(inflater.inflate(R.layout.dialog_webview, container, false))
        dismissButton = binding.dismissButton
        webView = binding.webView
        webView.webViewClient = object : WebViewClient() {
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning false keeps every link navigation inside this WebView.
                return false
            }
        }

        if (getUrl() != null) {
            webView.loadUrl(getUrl())
        } else if (getRawResourceId()!! > -1) {
            // Read from raw content file
            val content = IOUtils.convertRawResourceFileToString(context!!, getRawResourceId()!!)
            // With this base URL, relative links in the raw HTML resolve against the app's bundled
            // assets.
            webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null)
        }

        dismissButton.setOnClickListener {
            dismissDialog()
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so bus events only arrive while the
        // dialog is started.
        BusProvider.getInstance().register(this)
    }

    override fun onStop() {
        super.onStop()
        BusProvider.getInstance().unregister(this)
    }

    private fun dismissDialog() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val semi = arguments!!.getBoolean("isSemiTransparent", false)
        // setStyle only takes effect before the dialog is created, so it runs here. A theme of 0
        // keeps the default theme.
        setStyle(STYLE_NO_FRAME, if (semi) R.style.Pelrevel_Theme_SemiTransparent else 0)
    }
}
