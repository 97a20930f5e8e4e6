/*
 * Turns a failure message into a failure event for the message's request id and posts it on the
 * main thread. The event-list parsing it inherits is never used here.
 */
package com.pelrevel.phone.pushApi.processors;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelrevel.phone.events.push.PushApiFailureEvent;
import com.pelrevel.phone.utils.BusProvider;

import org.codehaus.jackson.JsonNode;

public class RequestFailureMessageProcessor extends EventListMessageProcessor {

  private static final String TAG = RequestFailureMessageProcessor.class.getCanonicalName();

  public RequestFailureMessageProcessor(JsonNode rootNode, PUSH_API_MESSAGE_TYPE pushApiMessageType) {
    super(rootNode, pushApiMessageType);
  }

  @Override
  protected void _process(JsonNode rootNode) throws Exception {

    Log.d(TAG, "_process()");

    final String requestId = rootNode.findPath("requestId").getTextValue();

    // Posting through the main looper means bus subscribers receive the failure on the UI thread.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        BusProvider.getInstance().post(new PushApiFailureEvent(requestId));
      }
    });
  }

}
