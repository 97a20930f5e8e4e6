/*
 * Event that reports the endpoint's current connection type, using the ConnectionType enum from
 * ConnectionInfoProvider, to whoever receives it.
 */
package com.pelrevel.android.pelrevel.events.push;

import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider;

public class EndpointConnectionChangedEvent
{
    /**
     * Package-private and set once, in the constructor; it holds whatever was passed, including
     * null.
     */
    ConnectionInfoProvider.ConnectionType currentConnectionType;

    public EndpointConnectionChangedEvent(ConnectionInfoProvider.ConnectionType connectiontype)
    {
        this.currentConnectionType = connectiontype;
    }

    public final ConnectionInfoProvider.ConnectionType getCurrentConnectionType()
    {
        return this.currentConnectionType;
    }
}
