package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.phone.R

/**
 * Shows the bundled terms of service (the same text as the onboarding terms step).
 */
class TermsAndConditionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.appComponent.inject(this)
        val webView = WebView(this)
        setContentView(webView)
        val html = resources.openRawResource(R.raw.onboarding_terms_of_service).bufferedReader().use { it.readText() }
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }
}
