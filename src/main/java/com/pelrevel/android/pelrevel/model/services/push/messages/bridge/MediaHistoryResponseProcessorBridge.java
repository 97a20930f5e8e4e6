/*
 * Turns media history lists, from either a push message or a requested response, into rows of the
 * media history content provider, then announces the result on the event bus. Both public process
 * methods group their items by camera id through the private process helper. They then hand the
 * groups to insert, which bulk-inserts each camera's rows under a camera-specific URI. insert then
 * posts one MediaHistoryUpdatedEvent with the touched camera ids and the summed row count. Push
 * items flagged as deleted are removed at once instead of being grouped.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import com.pelrevel.android.pelrevel.PelreVelApplication;
import com.pelrevel.android.pelrevel.database.MediaHistoryProvider;
import com.pelrevel.android.pelrevel.events.MediaHistoryUpdatedEvent;
import com.pelrevel.android.pelrevel.model.domain.transport.MediaHistoryItemTransport;
import com.pelrevel.android.pelrevel.model.services.push.messages.MediaHistoryResponseMessage;
import com.pelrevel.android.pelrevel.rest.camera.PostMediaHistoryResponse;
import com.pelrevel.android.pelrevel.utils.BusProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class MediaHistoryResponseProcessorBridge {
    private static final String TAG = "push";
    private static final String CLASS_NAME = "MediaHistoryResponseProcessorBridge";

    /**
     * A null message, or a null or empty item list, returns without touching storage or posting an
     * event.
     */
    public void process(final MediaHistoryResponseMessage message) {

        if (message == null) {

            // nothing to process

        } else {

            final List<MediaHistoryItemTransport> mediaHistoryItemTransports = message.getMediaHistoryItemTransports();

            if (mediaHistoryItemTransports != null && mediaHistoryItemTransports.size() > 0) {

                final HashMap<Long, List<ContentValues>> groups = new HashMap<>();

                for (MediaHistoryItemTransport mediaHistoryTransport : mediaHistoryItemTransports) {

                    // Deleted items are removed as they are met, matched on both camera id and
                    // manifest id, and never reach the groups map.
                    if (mediaHistoryTransport.isDeleted()) {

                        PelreVelApplication.Companion.getInstance().getContentResolver().delete(MediaHistoryProvider.MediaHistory.CONTENT_URI, "cameraId = " + mediaHistoryTransport.getCameraId() + " AND manifestId = " + mediaHistoryTransport.getId(), null);

                    } else {

                        process(groups, mediaHistoryTransport.getId(), mediaHistoryTransport.getCameraId(), mediaHistoryTransport.getType(), mediaHistoryTransport.getUtcMillis());
                    }
                }

                // Runs even when every item was a deletion: groups is then empty, nothing is
                // inserted, and the event still goes out with no camera ids and a count of 0. Push
                // results carry a null request id and offset 0.
                insert(null, 0, groups);
            }
        }
    }

    /**
     * Same grouping as the push path but with no deletion branch. The response's offset and the
     * caller's request id are passed through to the event so a listener can match it to its
     * request.
     */
    public void process(final String requestId, final PostMediaHistoryResponse.MediaHistoryResponse response) {

        if (response == null) {

            // nothing to process

        } else {

            final int offset = response.getOffset();
            final List<PostMediaHistoryResponse.MediaHistory> mediaHistories = response.getMediaHistoryList();

            if (mediaHistories != null && mediaHistories.size() > 0) {

                HashMap<Long, List<ContentValues>> groups = new HashMap<>();

                for (PostMediaHistoryResponse.MediaHistory mediaHistory : mediaHistories) {

                    process(groups, mediaHistory.getId(), mediaHistory.getCameraId(), mediaHistory.getType(), mediaHistory.getUtc());
                }

                insert(requestId, offset, groups);
            }
        }
    }

    /**
     * Builds one row and files it under its camera id. Example: items (manifest 5, camera 1), (6,
     * 2), (7, 1) give {1: [5, 7], 2: [6]}; the order of items within a camera is kept.
     */
    private void process(Map<Long, List<ContentValues>> groups, long manifestId, long cameraId, int type, long utc) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("manifestId", manifestId);
        contentValues.put("cameraId", cameraId);
        contentValues.put("type", type);
        contentValues.put("utc", utc);

        List<ContentValues> contentValuesList = null;

        if (groups.containsKey(cameraId)) {
            contentValuesList = groups.get(cameraId);
        } else {
            groups.put(cameraId, (contentValuesList = new ArrayList<>()));
        }

        contentValuesList.add(contentValues);
    }

    /**
     * Each camera's rows go in one bulkInsert call, and inserted adds up the counts the resolver
     * returns. For the example above it is the sum of two calls, and cameraIds lists 1 and 2 in
     * the map's iteration order, which HashMap does not fix.
     */
    private void insert(final String requestId, final int offset, final Map<Long, List<ContentValues>> groups) {

        final ArrayList<Long> cameraIds = new ArrayList<>();

        int inserted = 0;

        for (Map.Entry<Long, List<ContentValues>> group : groups.entrySet()) {

            final Long cameraId = group.getKey();
            // requires all rows be from same camera

            List<ContentValues> contentValuesList = group.getValue();

            final Uri uri = ContentUris.withAppendedId(MediaHistoryProvider.MediaHistory.CONTENT_URI, cameraId);

            inserted += PelreVelApplication.Companion.getInstance().getContentResolver().bulkInsert(uri, contentValuesList.toArray(new ContentValues[contentValuesList.size()]));

            cameraIds.add(cameraId);
        }

        // Posted once per insert call, after all cameras are written, and tagged REQUESTED on both
        // paths.
        BusProvider.getInstance().post(new MediaHistoryUpdatedEvent(requestId, MediaHistoryUpdatedEvent.TriggeredBy.REQUESTED, cameraIds, offset, inserted));
    }
}
