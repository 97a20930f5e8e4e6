package com.pelrevel.phone.pushApi.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.codebutler.android_websockets.WebSocketClient;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.events.CredentialFailureEvent;
import com.pelrevel.phone.events.push.PushApiRequestEvent;
import com.pelrevel.phone.models.LoginCredentials;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.network.NetworkUtils;
import com.squareup.otto.Subscribe;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URI;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.message.BasicNameValuePair;

public class WebSocketPushService extends PushService implements WebSocketClient.Listener {
  private static final String TAG = WebSocketPushService.class.getCanonicalName();

  private WebSocketClient client = null;
  private long webSocketReconnectBackoffPeriodMillis;
  private boolean shouldAllowUntrustedPushServer = false;
  private List<BasicNameValuePair> usedAuthHeaders = null;

  @Override
  public void onCreate() {
    super.onCreate();
    webSocketReconnectBackoffPeriodMillis = getResources().getInteger(R.integer.web_socket_reconnect_backoff_period_seconds) * 1000;
    shouldAllowUntrustedPushServer = getResources().getBoolean(R.bool.shouldAllowUntrustedPushServer);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void disconnectAndStopReceivingMessages() {
    Log.d(TAG, "disconnectAndStopReceivingMessages");
    if (null != client) {
      client.disconnect();
      Log.d(TAG, "Closing the client");
    }
  }

  @Override
  protected void connectAndStartReceivingMessages() {
    createClient();
  }

  private void createClient() {
    // We do NOT connect if we don't have LoginCredentials.
    if (null != currentLoginCredentials) {
      String pushServiceURL = PelreVelApplication.getSelectedEndpoint().getWs_endpointUrl();

      List<BasicNameValuePair> authHeaders = NetworkUtils.convertAuthHeaders(NetworkUtils.getAuthHeadersFromCredentials(currentLoginCredentials));

      Log.d(TAG, "Attempting to connect to PushServiceURI:" + pushServiceURL);

      // Only re-create the client if the authHeaders changed.
      if (usedAuthHeaders == null || !(usedAuthHeaders.equals(authHeaders))) {
        // Give new logins a clean cookie store.
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        client = new WebSocketClient(URI.create(pushServiceURL), this, authHeaders);
        usedAuthHeaders = authHeaders;
      }

      if (shouldAllowUntrustedPushServer) {
        TrustManager tm = new PermissiveTrustManager();
        WebSocketClient.setTrustManagers(new TrustManager[] {tm});
      }

      client.connect();
    }
  }

  private void startWebSocketMonitoringDelayed() {
    Log.e(TAG, "aWebSocket re-connect attempt in '" + webSocketReconnectBackoffPeriodMillis + "' milliseconds...");

    final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    mainThreadHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        connectAndStartReceivingMessages();
      }
    }, webSocketReconnectBackoffPeriodMillis);
  }

  public class PermissiveTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
      return null;
    }
  }

  @Override
  public void onConnect() {
    Log.d(TAG, "Client connected: " + client);
  }

  @Override
  public void onMessage(String message) {
    Log.v(TAG, "message = " + message);
    if (running) {
      if (!ibpConnectionEstablished) {
        onIbpConnectionEstablished();
      }
      updateServerReachability(true);
      // Read incoming messages using the handleIncomingRawJson() method in the ancestor class.
      handleIncomingRawJson(message);
    }
  }

  @Override
  public void onMessage(byte[] data) {
    onMessage(new String(data));
  }

  @Override
  public void onDisconnect(int code, String reason) {
    Log.d(TAG, "On disconnect");
    if (running) {
      // The web socket connection is broken.  Put server state back to DISCONNECTED, and schedule it to
      // be recreated.
      updateServerReachability(false);
      startWebSocketMonitoringDelayed();
    }
  }

  /**
   * If the error message contains "unauthorized", then that means we have an authentication failure.
   * Set the current credentials to null, and do our 'credentialFailureEvent'.
   *
   * If we don't, we'll emit the bad connection event and re-try in a bit.
   */
  @Override
  public void onError(Exception error) {
    Log.e(TAG, "Exception while opening WebSocket connection.", error);
    // Assume we should re-try.
    boolean shouldReconnect = true;
    if (error.getMessage() != null && error.getMessage().toLowerCase().contains("unauthorized")) {
      Log.d(TAG, "WebSocket authentication failure!");
      // Set the current credentials to 'null' as they are expired/invalid.
      shouldReconnect = false;
      currentLoginCredentials = null;
      // Handler must be used to ensure event is posted to the main thread.
      Handler mainThreadHandler = new Handler(Looper.getMainLooper());
      mainThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          BusProvider.getInstance().post(new CredentialFailureEvent());
        }
      });
    }

    if (running) {
      updateServerReachability(false);
      if (shouldReconnect) {
        startWebSocketMonitoringDelayed();
      }
    }
  }

  @Override
  /**
   * The web socket based API does not return any meaningful status on the web socket itself.
   */
  protected void sendSynchronousMessage(String jsonPayload) {
    sendMessage(jsonPayload);
  }

  public void sendMessage(String payload) {
    Log.d(TAG, "Outgoing WS payload: " + payload);
    if (running && client.isConnected()) {
      client.send(payload);
    } else if (running && !client.isConnected() && null != currentLoginCredentials) {
      client.connect();
    }
  }

  public static void startService(Context context, LoginCredentials loginCredentials) {
    Intent pushServiceIntent = new Intent(context, WebSocketPushService.class);
    pushServiceIntent.putExtra("currentLoginCredentials", loginCredentials);
    context.startService(pushServiceIntent);
  }

  public static void stopService(Context context) {
    context.stopService(new Intent(context, WebSocketPushService.class));
  }

  @Subscribe
  public void onPushApiRequestEvent(PushApiRequestEvent pushApiRequestEvent) {
    _onPushApiRequestEvent(pushApiRequestEvent);
  }

}
