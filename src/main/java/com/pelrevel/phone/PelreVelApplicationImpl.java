/*
 * Supplies the concrete services behind the application base class. These are a new AudioPlayer
 * and a new ApiServiceHelper on each call, the push-service flag and the API timeout read from
 * resources, and start and stop of the WebSocket push service. Two Otto @Subscribe handlers pass
 * security-event-history progress and startup-error events straight to the base class's
 * underscore-prefixed handlers.
 */
package com.pelrevel.phone;

import android.util.Log;

import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.events.SecurityEventHistoryServiceProgressEvent;
import com.pelrevel.phone.events.StartupNotificationErrorEvent;
import com.pelrevel.phone.models.LoginCredentials;
import com.pelrevel.phone.pushApi.services.WebSocketPushService;
import com.pelrevel.phone.utils.AudioPlayer;
import com.squareup.otto.Subscribe;

public class PelreVelApplicationImpl extends PelreVelApplication {
    @Override
    public AudioPlayer getAudioPlayer() {
        return new AudioPlayer();
    }

    @Override
    public ApiServiceHelper getApiServiceHelperInstance() {
        return new ApiServiceHelper();
    }

    @Override
    public boolean pushServiceEnabled() {
        // The result comes from the boolean resource shouldRunPushService, so it can differ
        // between resource configurations.
        return getInstance().getResources().getBoolean(R.bool.shouldRunPushService);
    }

    @Override
    public boolean isUnderTest() {
        return false;
    }

    @Subscribe
    public void onSecurityEventHistoryServiceProgressEvent(SecurityEventHistoryServiceProgressEvent securityEventHistoryServiceProgressEvent){
        _onSecurityEventHistoryServiceProgressEvent(securityEventHistoryServiceProgressEvent);
    }

    @Subscribe
    public void onStartupErrorNotificationEvent(StartupNotificationErrorEvent startupNotificationErrorEvent){
        _onStartupErrorNotificationEvent(startupNotificationErrorEvent);
    }

    @Override
    public void startPushApiService(LoginCredentials loginCredentials){
        WebSocketPushService.startService(this, loginCredentials);
    }

    @Override
    public void startPushApiServiceWithStoredCredentialsIfAvailable(){
        // When getStoredLoginCredentials gives null, the service is left unstarted and only a
        // debug message is logged.
        LoginCredentials loginCredentials = (getInstance().getStoredLoginCredentials());
        if(loginCredentials != null) {
            WebSocketPushService.startService(this, loginCredentials);
        } else {
            Log.d(TAG, "Not starting PushService as there are no stored credentials available.");
        }
    }

    @Override
    public void stopPushApiService(){
        WebSocketPushService.stopService(this);
    }

    @Override
    public int getApiConnectAndReadTimeoutMillis() {
        // The resource holds seconds and is scaled to milliseconds, so a value of 30 gives 30000.
        return getResources().getInteger(R.integer.api_socket_connect_and_read_timeout_seconds) * 1000;
    }
}
