/*
 * Handles a reply that carries a list of media. The parent's media-list processing runs first. The
 * list is then parsed again only to count its entries, and the count is posted with the request id
 * on the main thread.
 */
package com.pelrevel.phone.pushApi.processors;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelrevel.phone.events.push.PushApiResponseEvent;
import com.pelrevel.phone.models.Media;
import com.pelrevel.phone.utils.BusProvider;

import java.util.List;

import org.codehaus.jackson.JsonNode;

public class QueryMediaListMessageProcessor extends MediaListMessageProcessor {

  private static final String TAG = QueryMediaListMessageProcessor.class.getCanonicalName();

  public QueryMediaListMessageProcessor(JsonNode rootNode, PUSH_API_MESSAGE_TYPE pushApiMessageType) {
    super(rootNode, pushApiMessageType);
  }

  @Override
  protected void _process(JsonNode rootNode) throws Exception {
    Log.d(TAG, "_process()");

    // The parent runs first, so its handling of the media is complete before any subscriber sees
    // the response.
    super._process(rootNode);

    final String requestId = rootNode.findPath("requestId").getTextValue();

    // This parse is separate from the one in the parent and is used only for size().
    final List<Media> media = getMediaList(rootNode);

    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        BusProvider.getInstance().post(new PushApiResponseEvent(requestId, new Integer(media.size())));
      }
    });
  }
}
