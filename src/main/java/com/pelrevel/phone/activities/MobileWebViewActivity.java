/*
 * Base class for screens that POST data to a URL inside a WebView. Subclasses supply the URL and
 * the body text. On each resume it finds the views, enables JavaScript, keeps link navigation
 * inside the WebView and shows the progress view until a page finishes loading.
 */
package com.pelrevel.phone.activities;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelrevel.phone.R;

import org.apache.http.util.EncodingUtils;

public abstract class MobileWebViewActivity extends BaseActivity {

    protected WebView webview;
    protected View progressBar;

    protected abstract String getWebViewURL();

    protected abstract String getPostData();

    @Override
    protected void onResume() {
        super.onResume( );

        // The views are looked up on each resume; without a webview in the layout, nothing below
        // runs.
        webview = ( WebView ) findViewById( R.id.webview );
        progressBar = findViewById( R.id.progress_bar );

        if ( webview != null ) {
            webview.setVerticalScrollBarEnabled( true );
            webview.getSettings( ).setJavaScriptEnabled( true );

            webview.setWebViewClient( new WebViewClient( ) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    if ( progressBar != null ) {
                        progressBar.setVisibility( View.INVISIBLE );
                    }
                    super.onPageFinished( view, url );
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads the link in the same view and returns true, so the page is not handed
                    // to another app. The progress view is shown again until onPageFinished.
                    view.loadUrl( url );
                    if ( progressBar != null ) {
                        progressBar.setVisibility( View.VISIBLE );
                    }
                    return true;
                }
            } );

            if ( progressBar != null ) {
                progressBar.setVisibility( View.VISIBLE );
            }
            // The body is encoded as UTF-8 bytes and sent again on every resume.
            webview.postUrl( getWebViewURL( ), EncodingUtils.getBytes( getPostData( ), "utf-8" ) );
        }
    }
}
