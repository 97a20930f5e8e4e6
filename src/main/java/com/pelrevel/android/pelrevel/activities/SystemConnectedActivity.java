/*
 * Shows a setup screen with an embedded video and waits for the server to report that system setup
 * is complete. onCreate binds the layout views, injects the status provider and loads the video
 * page. Each resume registers on the event bus and, unless the stored status is already complete,
 * shows the progress overlay and sends a CAMERA_ADDED setup-stage request whose callback arms the
 * shared timeout. Status push events cancel that timeout and hide the overlay once setup
 * completes, and the next button opens the dashboard once the system is registered.
 */
package com.pelrevel.android.pelrevel.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.pelrevel.android.pelrevel.PelreVelApplication;
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider;
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity;
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent;
import com.pelrevel.android.pelrevel.fragments.GeneralDialog;
import com.pelrevel.android.pelrevel.helpers.TimeoutService;
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager;
import com.pelrevel.android.pelrevel.models.SystemStatus;
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest;
import com.pelrevel.android.pelrevel.utils.BusProvider;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.StatusBarView;
import com.pelrevel.phone.R;

import javax.inject.Inject;

@Deprecated
public class SystemConnectedActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int defaultValue;

    /**
     * These fields are public so that SetupStageCallback and showServerError can show or hide the
     * overlay from outside the instance.
     */
    public FrameLayout progressLayout;
    public WebView webView;
    public FrameLayout webViewContainer;
    public StatusBarView statusBar;

    @Inject
    SystemStatusProvider systemStatusProvider;

    /**
     * Shared with SetupStageCallback, which starts it; this class cancels it when setup completes
     * or the user leaves for the dashboard.
     */
    public final TimeoutService timeoutService = new TimeoutService();

    static {
        defaultValue = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // requestWindowFeature must run before setContentView below, or the window rejects the
        // feature request.
        if (ApplicationStateManager.sharedInstance.isTablet) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        View rootView = getLayoutInflater().inflate(R.layout.activity_system_connected, null, false);
        // Look up the layout's views; a missing required view fails with its resource name
        int missingId = R.id.YoutubeVideoView;
        // Each successful lookup moves missingId on to the next required view, so leaving the
        // chain reports the first one absent. For example, if the next button is null, the else
        // branch names system_connected_next.
        WebView youtubeVideoView = (WebView) ViewBindings.findChildViewById(rootView, R.id.YoutubeVideoView);
        if (youtubeVideoView != null) {
            missingId = R.id.progressLayout;
            FrameLayout progress = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.progressLayout);
            if (progress != null) {
                // The status bar panel and system_setup_connected_view are never null-checked, so
                // they are optional.
                StatusBarView statusBarPanel = (StatusBarView) ViewBindings.findChildViewById(rootView, R.id.statusBarPanel);
                if ((DTVButton) ViewBindings.findChildViewById(rootView, R.id.system_connected_next) != null) {
                    missingId = R.id.system_connected_title;
                    if ((DTVTextView) ViewBindings.findChildViewById(rootView, R.id.system_connected_title) != null) {
                        missingId = R.id.system_connected_webViewContainer;
                        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.system_connected_webViewContainer);
                        if (container != null) {
                            ViewBindings.findChildViewById(rootView, R.id.system_setup_connected_view);
                            setContentView(rootView);
                            progressLayout = progress;
                            // Injection has to happen here, before onResume and onClick read
                            // systemStatusProvider.
                            PelreVelApplication.Companion.getAppComponent().inject(this);
                            webViewContainer = container;
                            findViewById(R.id.system_connected_next).setOnClickListener(this);
                            webView = youtubeVideoView;
                            webView.getSettings().setJavaScriptEnabled(true);
                            String videoPage = "https://www.youtube.com/embed/HltyFn4xHAY";
                            // Returning true cancels every navigation inside the WebView. Only a
                            // link to the same embed page is reloaded, so the page cannot move
                            // elsewhere.
                            webView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if (videoPage.equalsIgnoreCase(url)) {
                                        webView.loadUrl(videoPage);
                                    }
                                    return true;
                                }
                            });
                            webView.loadUrl(videoPage);
                            statusBar = statusBarPanel;
                            // Returning here skips the throw below, which is reached only when a
                            // required view lookup gave null.
                            return;
                        }
                    }
                } else {
                    missingId = R.id.system_connected_next;
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The container is emptied before the WebView is destroyed, which releases the page's
        // resources along with the activity.
        webViewContainer.removeAllViews();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Events arrive only between onResume and onPause, while this instance is registered on the
     * bus.
     */
    @Subscribe
    public void onSystemStatusUpdatedEvent(SystemStatusUpdatedEvent event) {
        hideProgressIfComplete(event.getSystemStatus());
    }

    /**
     * Returns true, after cancelling the timeout and hiding the overlay, only when the system is
     * registered and at stage COMPLETE. Otherwise nothing changes, and onResume uses the false
     * result to send a fresh request.
     */
    public final boolean hideProgressIfComplete(SystemStatus systemStatus) {
        if(systemStatus.isRegistered() && systemStatus.getSystemSetupStage() == SystemSetupStageRequest.Stage.COMPLETE.getStage()){
            timeoutService.cancel();
            progressLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
        if(statusBar != null){
            statusBar.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registering on every resume pairs with the unregister in onPause, so no events are
        // delivered while paused.
        BusProvider.getInstance().register(this);
        if(statusBar != null){
            statusBar.onResume();
        }
        if(!hideProgressIfComplete(systemStatusProvider.find())) {
            progressLayout.setVisibility(View.VISIBLE);
            // A new request, with a new callback, is sent on every resume that finds setup
            // incomplete.
            new SystemSetupStageRequest(SystemSetupStageRequest.Stage.CAMERA_ADDED).execute(new SetupStageCallback(this));
        }
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until the system is registered. finish() makes isFinishing true, so a
        // second tap cannot start the dashboard twice.
        SystemStatus systemStatus = systemStatusProvider.find();
        if(systemStatus.isRegistered()) {
            if(!isFinishing()) {
                timeoutService.cancel();
                Intent intent = new Intent(this, DashboardActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Shows the server-error dialog. Confirming re-shows the overlay and repeats the CAMERA_ADDED
     * request, while cancel does nothing here.
     */
    public static void showServerError(final SystemConnectedActivity activity) {
        try {
            GeneralDialog.DialogListener dialogListener = new GeneralDialog.DialogListener() {
                @Override
                public void OnConfirmClicked() {
                    activity.progressLayout.setVisibility(View.VISIBLE);
                    new SystemSetupStageRequest(SystemSetupStageRequest.Stage.CAMERA_ADDED).execute(new SetupStageCallback(activity));
                }

                @Override
                public void OnCancelClicked() {

                }
            };

            GeneralDialog.showDialog(activity, activity.getString(R.string.failed_to_communicate_with_server_please_try_again), dialogListener, true, false, false);
        }catch(IllegalStateException e){
            // The dialog cannot be shown in the activity's current state
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Large screens and tablets are locked to sensor landscape, and all other devices to
        // sensor portrait.
        if(ApplicationStateManager.sharedInstance.isLargeScreen || ApplicationStateManager.sharedInstance.isTablet){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
}
