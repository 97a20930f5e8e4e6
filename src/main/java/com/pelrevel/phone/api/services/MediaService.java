/*
 * Runs media jobs one at a time on the IntentService worker thread, picking the job from an
 * integer "request_code" extra: download one clip variant (thumbnail or full) into a local file
 * registered in a content provider, or delete media on the server and then locally. A download is
 * skipped when the provider already has a row for that id and variant, or when a request for the
 * same pair is still outstanding. The outstanding pairs are tracked in a per-instance map guarded
 * by the service's lock. After a successful insert, a Handler subclass merges MediaHistory change
 * notifications per camera. Deletions announce themselves with MediaDeletedEvent, where -1 stands
 * for more than one item.
 */
package com.pelrevel.phone.api.services;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiRequest;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.DeleteMediaDataRequest;
import com.pelrevel.phone.api.GetMediaClipRequest;
import com.pelrevel.phone.api.responses.ApiResponse;
import com.pelrevel.phone.database.MediaContentProvider.MediaContent;
import com.pelrevel.phone.database.MediaHistoryProvider.MediaHistory;
import com.pelrevel.phone.events.MediaDeletedEvent;
import com.pelrevel.phone.events.MediaUpdatedEvent;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.FileHandler;
import com.pelrevel.phone.utils.FileHandlerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Each job type reads its own extras, defaults and URIs, and all downloads share the pending map
 * and the notification handler built in onCreate.
 */
public class MediaService extends IntentService  {

    private final static String TAG = MediaService.class.getCanonicalName();

    /**
     * Built in onCreate from the app data directory plus a string resource, and passed explicitly
     * to the delete helpers so the static wipe can use the same root.
     */
    protected FileHandlerFactory fileHandlerFactory;
    private ApiServiceHelper apiServiceHelper;
    /**
     * Created in onCreate, which runs on the main thread, so the no-argument Handler constructor
     * binds it to the main looper and its delayed messages fire there.
     */
    private MediaHistoryNotificationHandler mediaHistoryNotificationHandler = null;
    /**
     * Outer key is the media id, inner key the thumbnail flag; a non-null inner value means a
     * request is in flight. Entries are nulled rather than removed, so the map only grows.
     */
    private HashMap<Long, HashMap<Integer, Object> > mediaDownloadPendingMap = new HashMap<>();

    /**
     * Values compared against the "request_code" extra in onHandleIntent.
     */
    public static final int DOWNLOAD_MEDIA = 0;
    public static final int DELETE_MEDIA = 1;
    public static final int DELETE_ALL_LOCAL_MEDIA = 2;
    public static final int DELETE_MEDIA_FOR_CAMERA = 3;

    public MediaService() {
        super("MediaService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Example: a data dir of /data/data/app and a resource value of media give the root
     * /data/data/app/media. Static so code without a running service can build the same factory.
     */
    public static FileHandlerFactory createFileHandlerFactory(Context appContext) {
        ApplicationInfo appInfo = appContext.getApplicationInfo();
        return new FileHandlerFactory(appInfo.dataDir + "/" + appContext.getResources().getString(R.string.media_directory));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Dependencies must be set before any intent is handled, because onHandleIntent and the
        // callbacks use these fields without null checks.
        this.apiServiceHelper = PelreVelApplication.getInstance().getApiServiceHelper();
        this.fileHandlerFactory = createFileHandlerFactory(getApplicationContext());
        this.mediaHistoryNotificationHandler = new MediaHistoryNotificationHandler();
    }

    @Override
    public void onHandleIntent(final Intent intent) {
        // A missing extra defaults to Integer.MAX_VALUE, which matches no case, so such an intent
        // does nothing.
        int apiRequestCode = intent.getIntExtra("request_code", Integer.MAX_VALUE);

        switch (apiRequestCode) {
            case DOWNLOAD_MEDIA:
                // Defaults: mediaId -1, thumbnail 1 (the thumbnail variant) and camera 1 when the
                // extras are absent.
                long mediaId = intent.getLongExtra("mediaId", -1);
                int isThumbnail = intent.getIntExtra("thumbnail", 1);
                int cameraId = intent.getIntExtra("cameraId", 1);

                downloadMedia(mediaId, isThumbnail, cameraId);
                break;

            case DELETE_MEDIA:
                // A missing mediaId gives -1, which sends deleteMedia into its delete-everything
                // branch.
                mediaId = intent.getLongExtra("mediaId", -1);
                cameraId = intent.getIntExtra("cameraId", -1);
                deleteMedia(this, fileHandlerFactory, cameraId, mediaId);
                break;

            case DELETE_ALL_LOCAL_MEDIA:
                deleteAllLocalMedia(this, fileHandlerFactory);
                break;
            case DELETE_MEDIA_FOR_CAMERA:
                // The comma-delimited list goes to the server unchanged, and locally only the
                // history for the given camera is removed.
                String commaDelimitedMediaList = intent.getStringExtra("mediaList");
                cameraId = intent.getIntExtra("cameraId", -1);
                deleteMedia(this, fileHandlerFactory, cameraId, commaDelimitedMediaList);
                break;
        }
    }


    /**
     * Only 0 selects the full-image table; any other value selects thumbnails. Example: (42, 1)
     * gives the thumbnail URI with 42 appended.
     */
    private Uri getMediaContentURI(long mediaId, int isThumbnail) {
        Uri mediaUri = isThumbnail == 0 ? MediaContent.CONTENT_FULL_URI : MediaContent.CONTENT_THUMB_URI;
        mediaUri = ContentUris.withAppendedId(mediaUri, mediaId);
        return mediaUri;
    }

    /**
     * True only when an inner value is non-null, so a pair cleared by clearMediaDownloadPending
     * reads as not pending even though its key remains.
     */
    private boolean isMediaDownloadPending(long mediaId, int isThumbnail) {
        return   this.mediaDownloadPendingMap.containsKey(mediaId) &&
                 this.mediaDownloadPendingMap.get(mediaId).get(isThumbnail) != null;
    }

    /**
     * Creates the inner map on first use for a media id, so one id can track the thumbnail and
     * full downloads separately.
     */
    private void setMediaDownloadPending(long mediaId, int isThumbnail) {
        if (this.mediaDownloadPendingMap != null) {
            HashMap <Integer, Object> mediaMap = this.mediaDownloadPendingMap.get(mediaId);
            if (mediaMap == null) {
                mediaMap = new HashMap<>();
                this.mediaDownloadPendingMap.put(mediaId, mediaMap);
            }
            // Any non-null object serves as the marker; only its presence is tested.
            mediaMap.put(isThumbnail, new Object());
        }
    }


    private void clearMediaDownloadPending(long mediaId, int isThumbnail) {
        if (this.mediaDownloadPendingMap != null) {
            HashMap <Integer, Object> mediaMap = this.mediaDownloadPendingMap.get(mediaId);
            if (mediaMap != null) {
                // Stores null instead of removing the key, which isMediaDownloadPending reads as
                // not pending.
                mediaMap.put(isThumbnail, null);
            }
        }
    }


    /**
     * A media variant counts as cached when its provider row exists, whether or not the file is
     * there. The cursor is closed in finally even if the count throws.
     */
    private synchronized boolean isMediaFileCached(Context caller, long mediaId, int isThumbnail) {
        boolean is_cached = false;
        Uri tuple = getMediaContentURI(mediaId, isThumbnail);
        String[] projection = new String[]{"_id"};
        Cursor c = null;
        try {
            c = caller.getContentResolver().query(tuple, projection, null, null, null);
            is_cached = c.getCount() > 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return is_cached;
    }

    private GetMediaClipRequest createMediaClipRequest(int mediaId, int isThumbnail) {
        GetMediaClipRequest mediaRequestTask = new GetMediaClipRequest(mediaId, isThumbnail);
        return mediaRequestTask;
    }


    /**
     * Holds the service lock while checking the cache and the pending state and marking the pair
     * pending, then returns without waiting. The response listener later clears the flag, writes
     * the file, inserts the provider row and schedules a history notification.
     */
    private synchronized void downloadMedia(final long mediaId, final int isThumbnail, final int cameraId) {
        StringBuilder sbuf = new StringBuilder("Request to retrieve ");
        sbuf.append(isThumbnail == 1 ? " thumbnail of " : "full image for ");
        sbuf.append("media '");
        sbuf.append(mediaId);
        sbuf.append("'.");
        Log.d(TAG, sbuf.toString());
        final Uri mediaContentUri = getMediaContentURI(mediaId, isThumbnail);
        final ContentResolver contentResolver = getContentResolver();
        try {
            boolean isShouldDownload = true;
            if (isMediaFileCached(MediaService.this, mediaId, isThumbnail)) {
                Log.d(TAG, "Image is already in cache. ('" + mediaContentUri + "')");
                isShouldDownload = false;
            }
            if (isMediaDownloadPending(mediaId, isThumbnail)) {
                Log.d(TAG, "Image download is pending. ('" + mediaContentUri + "')");
                isShouldDownload = false;
            }
            if (isShouldDownload) {
                // Marked before the request goes out, so a second intent for the same id and
                // variant that arrives before the response is skipped instead of starting a
                // duplicate download.
                setMediaDownloadPending(mediaId, isThumbnail);
                final long downloadStartTime = System.currentTimeMillis();
                Log.d(TAG, "Image is NOT in cache.. Need to retrieve! ('" + mediaContentUri + "')");
                final String mediaIdString = String.valueOf(mediaId);
                // The media id is cast to int for the request, so only ids within int range reach
                // the server unchanged.
                final GetMediaClipRequest getMediaClipRequest = createMediaClipRequest((int)mediaId, isThumbnail);
                // Registered with the shared helper for as long as the request is outstanding; the
                // first step of onComplete unregisters it.
                apiServiceHelper.addRequestToProgressList(ApiServiceHelper.API_REQUEST_CODE.GET_MEDIA_CLIP_REQUEST.code, getMediaClipRequest);
                getMediaClipRequest.get(new ApiRequest.ApiResponseListener() {
                    @Override
                    public void onComplete(ApiResponse response, Exception oops) {
                        apiServiceHelper.removeApiRequestFromProgressList(ApiServiceHelper.API_REQUEST_CODE.GET_MEDIA_CLIP_REQUEST.code, getMediaClipRequest);
                        long downloadFinishTime = System.currentTimeMillis();
                        Log.d(TAG, "Received media download response for ('" + String.valueOf(mediaContentUri) + "'). Download time: '" + (downloadFinishTime - downloadStartTime) + "'.");
                        // Takes the same lock as downloadMedia, because the pending map is read
                        // and written under it.
                        synchronized (MediaService.this) {
                            // Cleared before the result is checked, so after a failure or an empty
                            // response a later intent can try the same pair again.
                            clearMediaDownloadPending(mediaId, isThumbnail);
                        }
                        if (oops == null && response != null && response.getDeserializedResult() != null) {
                            // The deserialized result is used as a ByteArrayOutputStream; its
                            // bytes are copied into an input stream that the file handler
                            // consumes.
                            ByteArrayOutputStream bout = (ByteArrayOutputStream) response.getDeserializedResult();
                            ByteArrayInputStream bin = new ByteArrayInputStream(bout.toByteArray());
                            try {
                                FileHandler fileHandler = (fileHandlerFactory.newFileHandler(mediaIdString, isThumbnail > 0)).handleResponse(bin);
                                if (fileHandler.hasData()) {
                                    ContentValues media = new ContentValues();
                                    // The row id is the media id and _data is the stored file
                                    // name, so isMediaFileCached finds this row for later
                                    // requests.
                                    media.put("_id", mediaId);
                                    media.put("_data", fileHandler.getFileName());
                                    Uri contentMediaUri = contentResolver.insert(mediaContentUri, media);
                                    if (contentMediaUri != null) {
                                        long insertionTime = System.currentTimeMillis() - downloadFinishTime;
                                        Log.e(TAG, "New media ('" + contentMediaUri + "') content was inserted. Insertion Time ('" + insertionTime + ").  Notifying all observers of MediaHistory...");
                                        // Reached only when the insert returns a URI; repeated
                                        // inserts for one camera are merged into a single delayed
                                        // notification.
                                        mediaHistoryNotificationHandler.sendMediaHistoryNotificationForCameraId(cameraId);
                                    }
                                } else {
                                    Log.d(TAG, "Downloaded media ('" + String.valueOf(mediaContentUri) + "') has NO content.  Ignoring!");
                                }
                            } catch (IOException ioex) {
                                Log.e(TAG, "Failed to download thumbnail media '" + mediaIdString + "'.", ioex);
                            }
                        } else {
                            Log.e(TAG, "Failed to request thumbnail for media '" + mediaIdString + "'.", oops);
                        }

                    }
                });
            }
        } catch(Exception nex) {
            Log.e(TAG, "Failed to retrieve image.", nex);
        }

    }

    /**
     * Asks the server to delete the listed ids. Only on success does it remove this camera's
     * MediaHistory rows and post MediaDeletedEvent(-1); content rows and files are left as they
     * are.
     */
    private void deleteMedia(final Context context, final FileHandlerFactory fileHandlerFactory, final int cameraId, String mediaIds) {
        final ContentResolver contentResolver = context.getContentResolver();
        final DeleteMediaDataRequest deleteMediaDataRequest = new DeleteMediaDataRequest(false, false, mediaIds);
        deleteMediaDataRequest.post(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse response, Exception oops) {
                if (oops == null) {
                    Uri mediaHistoryUri = ContentUris.withAppendedId(MediaHistory.CONTENT_URI, cameraId);
                    contentResolver.delete(mediaHistoryUri, null, null);
                    // Posted through a main-looper Handler so bus subscribers receive the event on
                    // the main thread, whatever thread runs onComplete.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            BusProvider.getInstance().post(new MediaDeletedEvent(-1));
                        }
                    });
                }
            }
        });
    }

    /**
     * Two modes: a negative media id means delete everything on the server and locally; otherwise
     * one id is deleted on the server, and then its full and thumbnail rows and files locally.
     */
    private void deleteMedia(final Context context, final FileHandlerFactory fileHandlerFactory, final long cameraId, final long mediaId) {
        final ContentResolver contentResolver = context.getContentResolver();
        if (mediaId < 0) {
            // The outcome of this first request is ignored; only the second request's success
            // triggers the local wipe.
            final DeleteMediaDataRequest deleteMediaMetaDataTask = new DeleteMediaDataRequest(true, false, "");
            deleteMediaMetaDataTask.post(new ApiRequest.ApiResponseListener() {
                @Override
                public void onComplete(ApiResponse response, Exception oops) {
                }
            });
            final DeleteMediaDataRequest deleteAllDataTask = new DeleteMediaDataRequest(true, true, "");
            deleteAllDataTask.post(new ApiRequest.ApiResponseListener() {
                @Override
                public void onComplete(ApiResponse response, Exception oops) {
                    if (oops == null) {
                        deleteAllLocalMedia(context, fileHandlerFactory);
                    }
                }
            });
        } else {
            final DeleteMediaDataRequest deleteMediaDataRequest = new DeleteMediaDataRequest(false, false, mediaId);
            deleteMediaDataRequest.post(new ApiRequest.ApiResponseListener() {
                @Override
                public void onComplete(ApiResponse response, Exception oops) {

                    if (oops == null && contentResolver != null) {
                        // Removes the full-image row first; its file is destroyed only when
                        // exactly one row was deleted, that is, when it had been cached.
                        int numMediaRows = contentResolver.delete(
                                ContentUris.withAppendedId(MediaContent.CONTENT_FULL_URI, mediaId),
                                null,
                                null
                        );

                        if (numMediaRows == 1) {
                            FileHandler fileHandler = fileHandlerFactory.newFileHandler(String.valueOf(mediaId), false);
                            fileHandler.destroy();
                        }

                        // Same rule for the thumbnail: no matching row means the thumbnail file is
                        // left alone.
                        numMediaRows = contentResolver.delete(ContentUris.withAppendedId(MediaContent.CONTENT_THUMB_URI, mediaId),
                                null,
                                null
                        );

                        if (numMediaRows == 1) {
                            FileHandler fileHandler = fileHandlerFactory.newFileHandler(String.valueOf(mediaId), true);
                            fileHandler.destroy();
                        }
                        Log.d(TAG, "Media deleted '" + mediaId + "'.");
                        // Unlike the bulk paths, this event is posted directly on whatever thread
                        // runs onComplete, not through the main looper.
                        BusProvider.getInstance().post(new MediaDeletedEvent(mediaId));
                    }
                }
            });
        }
    }




    /**
     * Static, so it can run without a service instance. History rows, content rows and files are
     * all removed, and MediaDeletedEvent(-1) is posted, even when no history rows remain.
     */
    public static void deleteAllLocalMedia(Context context, FileHandlerFactory fileHandlerFactory) {
        // Deletes history rows, then full and thumbnail content rows, then the files under the
        // factory root. With a null resolver nothing is deleted and no event is posted.
        ContentResolver contentResolver = context.getContentResolver();

        if (contentResolver != null) {
            int deletedMediaHistoryRows = contentResolver.delete(MediaHistory.CONTENT_URI, null, null);
            if (deletedMediaHistoryRows > 0) {
                Log.e(TAG, "Deleted '" + deletedMediaHistoryRows + "' media meta-data.");
            }

            int deletedFullMediaRows = contentResolver.delete(MediaContent.CONTENT_FULL_URI, null, null);
            if (deletedFullMediaRows > 0) {
                Log.e(TAG, "Deleted '" + deletedFullMediaRows + "' full image file descriptors.");
            }

            int deletedThumbRows = contentResolver.delete(MediaContent.CONTENT_THUMB_URI, null, null);
            if (deletedThumbRows > 1) {
                Log.e(TAG, "Deleted '" + deletedThumbRows + "' thumb image file descriptors.");
            }

            // Returns the number of files removed, counting thumbnails and full images together.
            int deletedFileCount = fileHandlerFactory.destroy();
            Log.e(TAG, "Deleted '" + deletedFileCount + "' image files (thumbs and full).");

            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BusProvider.getInstance().post(new MediaDeletedEvent(-1));
                }
            });
        }
    }


    // Debounces MediaHistory change notifications per camera id.
    private class MediaHistoryNotificationHandler extends Handler {

        /**
         * Uses the camera id, cast to int, as the message code. If a message for that camera is
         * already queued the request is dropped, so the window starts at the first insert.
         * Example: a resource value of 3 delays the notification by 3000 ms, and further inserts
         * in that time add nothing.
         */
        public void sendMediaHistoryNotificationForCameraId(long cameraId) {
            if (this.hasMessages((int) cameraId)) {
                Log.d(TAG, "Request to notify MediaHistory on CameraId '" + cameraId + ", but we're already going to do this.  Ignoring.");
            } else {
                Message actionMessage = Message.obtain();
                actionMessage.what   = (int) cameraId;
                sendMessageDelayed(actionMessage, getResources().getInteger(R.integer.media_service_notification_debounce_interval_seconds) * 1000);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Fires once per window, notifying observers of that camera's MediaHistory URI and
            // then posting MediaUpdatedEvent on the bus from the handler's looper.
            Log.d(TAG, "Request to notify MediaHistory on CameraId '" + msg.what + " has matured.  Executing now.");
            getContentResolver().notifyChange(ContentUris.withAppendedId(MediaHistory.CONTENT_URI, (int) msg.what), null);
            BusProvider.getInstance().post(new MediaUpdatedEvent());
        }
    }
}
