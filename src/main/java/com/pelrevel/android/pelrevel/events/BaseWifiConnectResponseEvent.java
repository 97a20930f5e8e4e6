/*
 * Reports a connection result and an SSID; a null SSID becomes an empty string, so getSsid never
 * returns null.
 */
package com.pelrevel.android.pelrevel.events;

public class BaseWifiConnectResponseEvent
{
    private boolean isConnected;
    private String ssid;

    public BaseWifiConnectResponseEvent(boolean isConnected, String ssid)
    {
        this.isConnected = isConnected;
        this.ssid = ssid == null ? "" : ssid;
    }

    public final String getSsid()
    {
        return ssid;
    }

    public final boolean isConnected()
    {
        return isConnected;
    }
}
