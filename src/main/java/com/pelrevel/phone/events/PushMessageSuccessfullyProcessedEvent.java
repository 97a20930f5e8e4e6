/*
 * Names the PushApiMessageProcessor subclass that handled a push message, through its Class
 * object. The public field is not final, so subscribers can reassign it.
 */
package com.pelrevel.phone.events;

import com.pelrevel.phone.pushApi.processors.PushApiMessageProcessor;

public class PushMessageSuccessfullyProcessedEvent {

    public Class<? extends PushApiMessageProcessor> messageProcessorClass;

    public PushMessageSuccessfullyProcessedEvent(Class<? extends PushApiMessageProcessor> messageProcessorClass) {
        this.messageProcessorClass = messageProcessorClass;
    }
}
