/*
 * Turns a device-heard transport into a DeviceHeardEvent carrying the transport's request id and
 * posts it on the bus returned by BusProvider.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.events.DeviceHeardEvent;
import com.pelrevel.android.pelrevel.model.domain.transport.DeviceHeardTransport;
import com.pelrevel.android.pelrevel.utils.BusProvider;

public class DeviceHeardMessageProcessor {

    private static final String TAG = "push" ;

    public void process(DeviceHeardTransport deviceHeardTransport) {
        if (deviceHeardTransport != null) {
            // Only the request id travels with the event. No other transport data reaches
            // subscribers.
            BusProvider.getInstance().post(new DeviceHeardEvent(deviceHeardTransport.getRequestId()));
        } else {
            // Empty transport: nothing is posted
        }
    }
}
