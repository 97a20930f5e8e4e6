/*
 * Shows a remote page in an embedded WebView, loaded with an HTTP POST whose URL and body come
 * from the subclass. onCreate wires up the views and installs a client that hides the progress
 * indicator and reveals the page once loading finishes. It then posts the request. A back swipe
 * walks the WebView's history before falling back to the base activity, and onDestroy detaches and
 * destroys the WebView. A network-loss event delivered through the Otto bus opens a disconnect
 * dialog.
 */
package com.pelrevel.phone.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.squareup.otto.Subscribe;

import org.apache.http.util.EncodingUtils;

public abstract class WebViewActivity extends BaseActivity {
    private ViewGroup container;
    private View progressIndicator;
    private TextView   progressText;
    private WebView    webview;

    /**
     * Body of the initial request; it is encoded as UTF-8 bytes before posting.
     */
    protected abstract String getPostData();
    protected abstract String getWebViewURL();
    protected          String getLoadingText() {
        return "Loading...";
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        progressIndicator = findViewById(R.id.progress);
        progressText = (TextView) findViewById(R.id.progress_text);
        container = (ViewGroup) findViewById(R.id.content_container);
        webview = (WebView) findViewById(R.id.webview_container);

        webview.setVerticalScrollBarEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        // The client is set before postUrl so that the first page's finish callback reaches it.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressIndicator.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView follow links itself instead of handing them to
                // another app.
                return false;
            }
        });

        progressIndicator.setVisibility(View.VISIBLE);
        progressText.setText(getLoadingText());
        // postUrl issues a POST, not a GET, so the target receives getPostData() as the request
        // body.
        webview.postUrl(getWebViewURL(), EncodingUtils.getBytes(getPostData(), "utf-8"));
    }

    @Override
    protected boolean handleSwipeBack(MotionEvent ev) {
        // Starts true because a history step counts as handling the swipe; only the fallback's
        // answer is passed through.
        boolean handled = true;
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            handled = super.handleSwipeBack(ev);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy is called. The null checks cover
        // the case where the views were never found.
        if (container != null && webview != null) {
            Log.d(TAG, "Cleaning up WebView");
            container.removeView(webview);
            webview.removeAllViews();
            webview.clearHistory();
            webview.destroy();
        }

        super.onDestroy();
    }

    @Subscribe
    @Override
    public void onLossOfNetwork(LossOfNetworkEvent lossOfNetworkEvent) {
        Log.d(TAG, "LossOfNetwork detected.. Launching NetworkDisconnectDialogActivity.");
        startActivity(new Intent(this, NetworkDisconnectedDialogActivity.class));
    }
}
