/*
 * Shows a contract in a landscape WebView and moves the user on once the page reports that signing
 * is done. setupView turns JavaScript on, exposes a JSProxy as "Android" and, in development
 * builds, the activity itself as "DBG", then asks the API for the contract URL. The response
 * listener loads that URL through setUrl, or toasts the error, but only while running is true.
 * When the page calls Android.onFinish, onContractCompleted opens onboarding, forwarding any
 * registeredPassword extra, or the dashboard, and finishes this screen.
 */
package com.pelrevel.phone.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.responses.GetContractURLResponse;
import com.pelrevel.phone.utils.BuildHelper;

import java.io.Serializable;

public class ContractSigningActivity extends Activity {
    private static final String TAG = ContractSigningActivity.class.getCanonicalName();

    private String url;

    public WebView webView;

    /**
     * True from the end of onCreate until onDestroy; the asynchronous URL callback checks it so a
     * late reply does nothing once the activity is gone.
     */
    private boolean running = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_signing);        
        setupView();
        running = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on every start; the sensor variant lets the screen flip between the two
        // landscape orientations but never go portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    protected void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
	private void setupView() {
        webView = (WebView) findViewById(R.id.webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link the contract page follows inside this WebView
                // rather than handing it to another app.
                return false; // false == let webview load it. Returning true here would block the webview from loading the url
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // In development builds each finished page is sent back through DBG.logHtml, so
                // its markup appears in the debug log along with the current url.
                if(BuildHelper.isDevelopment())
                	webView.loadUrl("javascript:window.DBG.logHtml('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
        });

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        // Page scripts must use the name "Android" to reach JSProxy.onFinish; without this line
        // the signing page cannot signal completion.
        webView.addJavascriptInterface(new JSProxy(), "Android");
        if(BuildHelper.isDevelopment())
        	webView.addJavascriptInterface(this, "DBG");

        requestContractUrl();
    }

    /**
     * Stores the url for logHtml and loads it only if the WebView already exists, so calling it
     * earlier just records the value.
     */
    public void setUrl(String url){
        this.url = url;
        if( webView != null )
            webView.loadUrl(url);
    }

    private void requestContractUrl(){
        final ApiServiceHelper apiServiceHelper = PelreVelApplication.getInstance().getApiServiceHelper();
        apiServiceHelper.register(ApiServiceHelper.API_REQUEST_CODE.GET_CONTRACT_URL_REQUEST.code, new ApiServiceHelper.ApiListener(){
            @Override
            public void onComplete(int resultCode, Serializable result, Exception e) {

                apiServiceHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.GET_CONTRACT_URL_REQUEST.code, this);

                // Checked after unregistering, so the listener is always removed even when the
                // activity has already been destroyed.
                if( !running )
                    return;

                if( e == null ){
                    // The result is cast without a check, relying on the GET_CONTRACT_URL request
                    // code always delivering a GetContractURLResponse.
                    GetContractURLResponse response = (GetContractURLResponse)result;
                    String url = response.getContractUrl();
                    setUrl(url);
                }
                else{
                    Toast.makeText(ContractSigningActivity.this, "failed to get contractUrl: " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        apiServiceHelper.getContractURL(ContractSigningActivity.this);
    }

    // For development use only
    @JavascriptInterface
    public void logHtml(String html) {
        Log.d(TAG, "html for " + url + "\n\n" + html);
    }

    private void onContractCompleted() {
        // The onboarding controller decides the route: onboarding when it is still required, the
        // dashboard otherwise; both branches finish this screen so Back does not return to the
        // contract.
        if( PelreVelApplication.getInstance().getOnboardingController().isOnboardingRequired() ){
            Log.d(TAG, "proceeding to onboarding");
            // pass on the registered password to onboarding, if one was handed to us

            Intent onboarding = new Intent(ContractSigningActivity.this, OnboardingWelcomeActivity.class);
            Intent myIntent = getIntent();
            // The extra is copied only when present, so onboarding sees no registeredPassword key
            // at all if this screen was opened without one.
            if( myIntent.hasExtra("registeredPassword") ){
                onboarding.putExtra("registeredPassword", myIntent.getStringExtra("registeredPassword"));
            }
            startActivity(onboarding);
            finish();
        }
        else {
            Log.d(TAG, "onboarding not required, so proceeding to dashboard");
            startActivity(new Intent(ContractSigningActivity.this, DashboardActivity.class));
            finish();
        }
    }

    public class JSProxy {
        @JavascriptInterface
        public void onFinish() {
            onContractCompleted();
        }
    }
}
