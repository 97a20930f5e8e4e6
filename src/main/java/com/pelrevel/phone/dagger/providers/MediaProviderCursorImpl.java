/*
 * Reads media history rows from a content provider into MediaDataHolder objects and sends delete
 * requests for them as intents to MediaService. Every read queries either the media history URI or
 * that URI with a camera id appended, sorts by descending _id, maps each row through
 * renderFromCursor and closes the cursor before returning. A content observer registered in the
 * constructor reposts one shared runnable on a main-thread handler for each change, and that
 * runnable calls every registered DataChangedListener. Deleting all media for a camera waits for a
 * push API response matched by request id, then sends one bulk delete intent.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.pelrevel.phone.api.responses.GetMediaHistoryResponse;
import com.pelrevel.phone.api.services.MediaService;
import com.pelrevel.phone.database.MediaHistoryProvider;
import com.pelrevel.phone.events.push.PushApiResponseEvent;
import com.pelrevel.phone.interfaces.DataChangedListener;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.MediaDataHolder;
import com.pelrevel.phone.pushApi.requests.PushApiRequestHelper;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DateUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MediaProviderCursorImpl implements MediaProvider {
    /**
     * Listeners called by dataChangedRunnable; null entries are pruned when it runs, and
     * addDataChangedListener keeps duplicates out.
     */
    protected List<DataChangedListener> listeners;
    protected Handler handler;
    protected Context mContext;
    /**
     * One shared instance, so the observer can cancel a pending notification with removeCallbacks
     * before posting it again.
     */
    protected Runnable dataChangedRunnable;
    private static final String TAG = MediaProviderCursorImpl.class.getCanonicalName();

    public MediaProviderCursorImpl(Context context)
    {
        listeners = new ArrayList<>();
        dataChangedRunnable = getDataChangedRunnable();
        mContext = context;
        // handler must be assigned before getContentObserver runs on the next line, because the
        // observer is built on it and its onChange calls handler.removeCallbacks; swapping the
        // lines would leave both with a null handler.
        handler = new Handler(Looper.getMainLooper());
        // Passing true for notifyForDescendants makes changes on per-camera URIs built with
        // ContentUris.withAppendedId trigger the observer too.
        context.getContentResolver().registerContentObserver(MediaHistoryProvider.MediaHistory.CONTENT_URI, true, getContentObserver());
    }

    @Override
    public List<MediaDataHolder> getAllMediaData()
    {
        Cursor queryCursor = mContext.getContentResolver().query(MediaHistoryProvider.MediaHistory.CONTENT_URI, null, null, null, "_id desc ");
        ArrayList<MediaDataHolder> data = new ArrayList<>();

        while (queryCursor.moveToNext())
        {
            data.add(renderFromCursor(queryCursor));
        }

        queryCursor.close();
        return data;
    }

    @Override
    public MediaDataHolder getLatestMediaData(Camera camera)
    {
        // With descending _id order the first row is the camera's row with the highest _id; null
        // is returned when the camera has no rows.
        Cursor queryCursor = mContext.getContentResolver().query(ContentUris.withAppendedId(MediaHistoryProvider.MediaHistory.CONTENT_URI, camera.getId()), null, null, null, "_id desc ");
        MediaDataHolder data = null;

        if (queryCursor.moveToFirst())
        {
            data = renderFromCursor(queryCursor);
        }
        queryCursor.close();

        return data;
    }

    @Override
    public List<MediaDataHolder> getAllMediaDataForCamera(Camera camera)
    {
        Cursor queryCursor = mContext.getContentResolver().query(ContentUris.withAppendedId(MediaHistoryProvider.MediaHistory.CONTENT_URI, camera.getId()), null, null, null, "_id desc ");
        ArrayList<MediaDataHolder> data = new ArrayList<>();

        while (queryCursor.moveToNext())
        {
            data.add(renderFromCursor(queryCursor));
        }

        queryCursor.close();
        return data;
    }

    @Override
    public List<MediaDataHolder> getFilteredMediaData(Camera camera, String types, Calendar fromDate, Calendar toDate)
    {
        String selection = renderCurrentMediaSelectionString(camera, types, fromDate, toDate);

        // The selection repeats the camera filter as cameraId=..., alongside the camera id
        // appended to the URI.
        Cursor queryCursor = mContext.getContentResolver().query(ContentUris.withAppendedId(MediaHistoryProvider.MediaHistory.CONTENT_URI, camera.getId()), null, selection, null, "_id desc ");
        ArrayList<MediaDataHolder> data = new ArrayList<>();

        while (queryCursor.moveToNext())
        {
            data.add(renderFromCursor(queryCursor));
        }

        queryCursor.close();
        return data;
    }

    @Override
    public void deleteMedia(MediaDataHolder media)
    {
        Intent deleteMediaIntent = new Intent(mContext, MediaService.class);
        deleteMediaIntent.putExtra("request_code", 1);
        deleteMediaIntent.putExtra("mediaId", media.getMediaId());
        deleteMediaIntent.putExtra("cameraId", media.getCameraId());
        mContext.startService(deleteMediaIntent);
    }

    @Override
    public void deleteMedia(List<MediaDataHolder> media)
    {
        // Walks the caller's list from the end and removes each entry after its intent is sent, so
        // the list is empty on return and must be mutable; each item gets its own request_code 1
        // intent, as in the single-item overload.
        for (int i = media.size()-1; i >= 0; i--)
        {
            Intent deleteMediaIntent = new Intent(mContext, MediaService.class);
            deleteMediaIntent.putExtra("request_code", 1);
            deleteMediaIntent.putExtra("mediaId", media.get(i).getMediaId());
            deleteMediaIntent.putExtra("cameraId", media.get(i).getCameraId());
            mContext.startService(deleteMediaIntent);
            media.remove(media.get(i));
        }
    }

    @Override
    public void deleteAllMedia(Camera camera)
    {
        DeleteMessageListenerClass deleteListener = new DeleteMessageListenerClass();
        deleteListener.camera = camera;
        BusProvider.getInstance().register(deleteListener);
        // The listener is registered on the bus before the request goes out, and its requestId is
        // set from this call's result; events are ignored until one carries that same id.
        String requestId = PushApiRequestHelper.getInstance().requestMediaHistory(0, 600, true);
        deleteListener.requestId = requestId;
    }

    /**
     * Single-use bus subscriber for deleteAllMedia that acts only on the push API response whose
     * request id it holds.
     */
    protected class DeleteMessageListenerClass
    {
        String requestId;
        Camera camera;

        @Subscribe
        public void getPushApiResponse(PushApiResponseEvent event)
        {
            if (event.getRequestId().equals(requestId))
            {
                // Unregistering first means this instance handles no further responses, including
                // repeats with the same id.
                BusProvider.getInstance().unregister(this);

                List<MediaDataHolder> data = getAllMediaDataForCamera(camera);

                // Nothing to delete for this camera
                if (data.isEmpty())
                {
                    return;
                }

                StringBuilder mediaList = new StringBuilder();

                for (MediaDataHolder media : data)
                {
                    mediaList.append(media.getMediaId()).append(",");
                }

                String list = mediaList.toString();
                // Drops the trailing comma: ids 42 and 41 build "42,41," and become "42,41". The
                // empty-list return above keeps this from calling substring(0, -1), which would
                // throw.
                list = list.substring(0, list.length()-1);

                Intent deleteMediaIntent = new Intent(mContext, MediaService.class);
                // request_code 3 carries the whole comma-separated id list in one intent, where
                // deleteMedia sends request_code 1 with one mediaId per intent.
                deleteMediaIntent.putExtra("request_code", 3);
                deleteMediaIntent.putExtra("mediaList", list);
                deleteMediaIntent.putExtra("cameraId", camera.getId());
                mContext.startService(deleteMediaIntent);
            }
        }
    }

    /**
     * Builds the selection for getFilteredMediaData with strict bounds on utc, a type filter and a
     * camera filter. A Calendar bound is its epoch millis minus its zone's raw offset, which
     * ignores daylight saving: 1,000,000,000 ms in a zone with raw offset +3,600,000 gives
     * 996,400,000. A null fromDate becomes utc>0 and a null toDate uses the current time. types is
     * pasted unquoted into IN (...), so it must already be a comma-separated list; "1,2" for
     * camera 5 gives utc>0 AND utc<T AND type IN (1,2) AND cameraId=5.
     */
    protected String renderCurrentMediaSelectionString(Camera camera, String types, Calendar fromDate, Calendar toDate) {
        String selection = new String();

        if (fromDate == null)
        {
            selection = selection + "utc>0";
        }
        else
        {
            selection = selection + "utc>" + (fromDate.getTimeInMillis()+fromDate.getTimeZone().getRawOffset()*-1);
        }

        if (toDate == null)
        {
            toDate = Calendar.getInstance();
        }

        selection = selection + " AND utc<" + (toDate.getTimeInMillis()+toDate.getTimeZone().getRawOffset()*-1);

        selection = selection + " AND type IN ("+ types + ")";
        selection = selection + " AND cameraId=" + camera.getId();
        return selection;
    }

    /**
     * Maps the current cursor row by column name without moving the cursor. The stored type is
     * read as a long, cast to int and looked up with TypeEnum.getTypeEnumByValue; the date and
     * time strings come from DateUtils given utc as a decimal string, with AM and PM turned into
     * am and pm.
     */
    protected MediaDataHolder renderFromCursor(Cursor cursor)
    {
        long mediaId = cursor.getLong(cursor.getColumnIndex("_id"));
        int cameraId = cursor.getInt(cursor.getColumnIndex("cameraId"));
        GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum mediaType = GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum.getTypeEnumByValue((int) cursor.getLong(cursor.getColumnIndex("type")));
        long timeUTC = cursor.getLong(cursor.getColumnIndex("utc"));
        String dateDescription = DateUtils.getLocalizedDate(Long.toString(timeUTC));
        String timeDescription = DateUtils.getLocalizedTime(Long.toString(timeUTC)).replace("AM", "am").replace("PM", "pm");

        MediaDataHolder mediaDataHolder = new MediaDataHolder();
        mediaDataHolder.setMediaId(mediaId);
        mediaDataHolder.setCameraId(cameraId);
        mediaDataHolder.setTimeUTC(timeUTC);
        mediaDataHolder.setMediaType(mediaType);
        mediaDataHolder.setDateDescription(dateDescription);
        mediaDataHolder.setTimeDescription(timeDescription);

        return mediaDataHolder;
    }

    /**
     * Debounces notifications: each onChange cancels any pending dataChangedRunnable and posts it
     * again 10 ms later, so changes arriving within 10 ms of each other lead to a single listener
     * pass on the main thread.
     */
    protected ContentObserver getContentObserver()
    {
        return new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange)
            {
                handler.removeCallbacks(dataChangedRunnable);
                handler.postDelayed(dataChangedRunnable, 10L);
            }
        };
    }

    /**
     * Walks listeners from the last index down to 0, so removing a null entry, or a listener
     * removing itself inside dataChanged, does not shift indices not yet visited.
     */
    protected Runnable getDataChangedRunnable()
    {
        return new Runnable() {
            @Override
            public void run()
            {
                for (int i = listeners.size()-1; i >= 0; i--)
                {
                    if (listeners.get(i) == null)
                    {
                        listeners.remove(i);
                    }
                    else
                    {
                        listeners.get(i).dataChanged();
                    }
                }
            }
        };
    }

    @Override
    public void addDataChangedListener(DataChangedListener listener)
    {
        // contains uses equals, so a listener equal to one already present is not added again.
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    @Override
    public void removeDataChangedListener(DataChangedListener listener)
    {
        listeners.remove(listener);
    }
}
