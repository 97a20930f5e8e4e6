/*
 * Tracks the Wi-Fi signal level and pushes it to registered listeners whenever the platform
 * broadcasts an RSSI change. The constructor reads the current level and registers this receiver
 * with the given context, so it starts receiving as soon as it is built. Each broadcast re-reads
 * the connection info from WifiManager, stores the new level and passes it to listeners together
 * with a fresh connection check.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;

/**
 * Listens to {@link WifiManager#RSSI_CHANGED_ACTION} broadcasts and notifies listeners of the signal level
 */
public class WifiInfoReceiver extends BroadcastReceiver {
    public final static String TAG = WifiInfoReceiver.class.getCanonicalName();

    /**
     * Number of buckets the RSSI is mapped into, so levels run from 0 to 5.
     */
    public final static int SIGNAL_LEVELS = 6;
    private WifiManager wifiManager;
    /**
     * Last computed level, filled in at construction so getSignalLevel has a value before any
     * broadcast arrives.
     */
    private int signalLevel = 0;
    /**
     * Kept free of duplicates by the add and remove methods, so each listener is called at most
     * once per broadcast.
     */
    private ArrayList<OnWifiSignalUpdateListener> listeners = new ArrayList<>();

    public WifiInfoReceiver(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        signalLevel = calculateSignalLevel(wifiManager.getConnectionInfo());

        // Registration happens inside the constructor, so the receiver is live from then on and is
        // delivered only RSSI change actions.
        context.registerReceiver(
            this,
            getIntentFilter()
        );
    }

    public void addOnWifiSignalUpdateListener(OnWifiSignalUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnWifiSignalUpdateListener(OnWifiSignalUpdateListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent extras are not read; the level always comes from the current connection info.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        signalLevel = calculateSignalLevel(wifiInfo);

        for (OnWifiSignalUpdateListener listener : listeners) {
            listener.onSignalUpdate(isConnected(), signalLevel);
        }
    }

    /**
     * Reads connection info again rather than reusing the broadcast's, and reports true only when
     * the supplicant state is COMPLETED.
     */
    public boolean isConnected() {
        SupplicantState supplicantState = wifiManager.getConnectionInfo().getSupplicantState();
        return supplicantState.equals(SupplicantState.COMPLETED);
    }

    public interface OnWifiSignalUpdateListener {
        /**
         * Called when a signal strength broadcast is received
         *
         * @param isConnected whether the wifi supplicant has completed association
         * @param signalLevel signal level from 0 to {@link #SIGNAL_LEVELS} - 1
         */
        void onSignalUpdate(boolean isConnected, int signalLevel);
    }

    protected IntentFilter getIntentFilter() {
        IntentFilter wifiStateFilter = new IntentFilter();
        wifiStateFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);

        return wifiStateFilter;
    }

    public int calculateSignalLevel(WifiInfo connectionInfo) {
        // The platform maps the RSSI onto SIGNAL_LEVELS buckets, with stronger signals giving
        // higher levels within 0 to 5.
        return WifiManager.calculateSignalLevel(connectionInfo.getRssi(), SIGNAL_LEVELS);
    }

    public int getSignalLevel() {
        return signalLevel;
    }
}
