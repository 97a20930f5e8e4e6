/*
 * Shows a dialog that cannot be closed by the back key or an outside touch while it repeatedly
 * checks connectivity, updating the instruction text and showing or hiding a Wi-Fi button to match
 * each result. onResume registers with the event bus and builds a runnable that runs one check.
 * Every outcome except onNetworkConnected queues that runnable again after a configured interval
 * through postDelayedCheckForConnectivity. onPause clears the runnable and unregisters from the
 * bus. The dialog finishes when the host is reachable and the launching intent asked for that,
 * when a network-presence event arrives, or when a credential failure event arrives.
 */
package com.pelrevel.phone.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.events.CredentialFailureEvent;
import com.pelrevel.phone.events.PresenceOfNetworkEvent;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.network.NetworkConnectivityChecker;
import com.squareup.otto.Subscribe;

public class NetworkDisconnectedDialogActivity extends Activity {
    private static final String TAG = NetworkDisconnectedDialogActivity.class.getCanonicalName();

    protected TextView instructionsTextView;
    protected View wifiButton;

    private Handler handler = new Handler();
    private Runnable postCallbackRunnable;

    /**
     * Only onNetworkConnected reads this, so its text is set once each time the state goes from
     * not connected to connected, not on every check.
     */
    private boolean isNetworkConnected = false; /* start by assuming not connected */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_disconnected);
        Views.inject(this);
        // Together with the empty onBackPressed, this leaves the finish calls in this class as the
        // only ways the dialog closes.
        setFinishOnTouchOutside(false);
        instructionsTextView.setText(getResources().getString(R.string.network_state_connecting));
        if (wifiButton != null) {
            wifiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Wi-Fi screen is opened on top, and this dialog stays in place behind it.
                    startActivity(new Intent(NetworkDisconnectedDialogActivity.this, WifiConnectActivity.class));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        /* don't allow finishing */
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        // A new runnable is built on each resume, because onPause drops the previous one to stop
        // polling.
        postCallbackRunnable = new Runnable() {
            @Override
            public void run() {
                NetworkConnectivityChecker.checkConnectivity(new NetworkConnectivityChecker.ConnectivityCheckListener() {
                    @Override
                    public void onNetworkNotConnected() {
                        Log.d(TAG, "network not available");
                        isNetworkConnected = false;
                        if (instructionsTextView != null) {
                            instructionsTextView.setText(getResources().getString(R.string.network_not_available));
                        }
                        if (wifiButton != null) {
                            wifiButton.setVisibility(View.VISIBLE);
                        }
                        // Re-queueing here keeps polling until a later check reaches a different
                        // outcome.
                        postDelayedCheckForConnectivity();
                    }

                    @Override
                    public void onNetworkConnected() {
                        Log.d(TAG, "network connected");
                        // For example, after a not-connected result has set the flag to false, the
                        // first connected result updates the text, and later connected results
                        // leave it unchanged.
                        if (!isNetworkConnected && instructionsTextView != null) {
                            instructionsTextView.setText(getResources().getString(R.string.network_available_looking_for_anything));
                        }
                        isNetworkConnected = true;
                    }

                    @Override
                    public void onHostNotReachable() {
                        Log.d(TAG, "network not connected");
                        if (instructionsTextView != null) {
                            instructionsTextView.setText(getResources().getString(R.string.network_cant_connect_anywhere));
                        }
                        if (wifiButton != null) {
                            wifiButton.setVisibility(View.VISIBLE);
                        }
                        postDelayedCheckForConnectivity();
                    }

                    @Override
                    public void onHostReachable() {
                        // Without the intent extra, a reachable host only updates the text and
                        // hides the Wi-Fi button, and polling continues.
                        if (shouldDismissOnHostReachable()) {
                            finish();
                        } else {
                            if (instructionsTextView != null) {
                                instructionsTextView.setText(getResources().getString(R.string.network_available_looking_for_server));
                            }
                            if (wifiButton != null) {
                                wifiButton.setVisibility(View.GONE);
                            }
                            postDelayedCheckForConnectivity();
                        }
                    }
                });
            }
        };
        postDelayedCheckForConnectivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A check already queued still runs once, but its callbacks find this null in
        // postDelayedCheckForConnectivity and queue nothing more. onResume then builds a new
        // runnable and starts polling again.
        postCallbackRunnable = null;
        BusProvider.getInstance().unregister(this);
    }

    private void postDelayedCheckForConnectivity() {
        if (postCallbackRunnable != null) {
            // The resource is read as seconds and converted to milliseconds. For example, a value
            // of 5 queues the next check 5000 ms later.
            handler.postDelayed(postCallbackRunnable, getResources().getInteger(R.integer.network_connectivity_check_interval_seconds) * 1000);
        }
    }

    /**
     * Callers can ask for this dialog to dismiss itself once the host is reachable by setting this Extras value.
     *
     * @return true to dismiss when the host becomes reachable, false to not dismiss automatically
     */
    private boolean shouldDismissOnHostReachable() {
        return getIntent().getBooleanExtra("dismissOnHostReachable", false);
    }

    @Subscribe
    public void onCredentialFailure(CredentialFailureEvent credentialFailureEvent) {
        Log.d(TAG, "Local credentials are no longer valid.");
        // In console mode the UUID failure dialog opens, and otherwise the application logs out.
        // In both cases this dialog then finishes.
        if (PelreVelApplication.getInstance().isConsole()) {
            Intent intent = new Intent(this, UUIDFailureDialogActivity.class);
            startActivity(intent);
        } else {
            PelreVelApplication.getInstance().logout();
        }
        finish();
    }

    @Subscribe
    public void onPresenceOfNetworkEvent(PresenceOfNetworkEvent props) {
        // Any network-presence event closes the dialog. The event's contents and the current check
        // state are not consulted.
        finish();
    }
}
