/*
 * Shows a media image, or a no-media or no-cameras state, in one of three modes kept in the
 * fragment's arguments Bundle: one given media item, the newest item of one camera, or the newest
 * item of each camera in turn. A CursorLoader on the media history provider finds the newest item.
 * A MediaService request then starts, and a second loader on the media content provider gives a
 * URI that is decoded into a Bitmap and shown. In the all-cameras mode a scheduler thread picks
 * each camera, posts the lookup to the UI thread, and blocks on mediaUpdateNotificationObject
 * until a loader callback calls notifyAll.
 */
package com.pelrevel.phone.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.responses.GetMediaHistoryResponse;
import com.pelrevel.phone.api.services.MediaService;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.database.MediaContentProvider;
import com.pelrevel.phone.database.MediaHistoryProvider;
import com.pelrevel.phone.events.CamerasUpdatedEvent;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.utils.BitmapUtils;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DateUtils;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.views.DTVTextView;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Every setting except the manual title lives in getArguments(), so each factory calls
 * setArguments before any setter, and the framework hands the same Bundle back when it recreates
 * the fragment.
 */
@SuppressLint("ValidFragment")
public class MediaMarqueeFragment extends Fragment {
    private final static String TAG = MediaMarqueeFragment.class.getCanonicalName();
    /**
     * Ids for restartLoader; reusing an id makes a new lookup replace the earlier loader of the
     * same kind instead of running beside it.
     */
    private static int CAMERA_TO_MEDIA_ID_LOADER = 0;
    private static int MEDIA_CONTENT_LOADER = 1;
    private static int CAMERA_LIST_LOADER = 2;
    /**
     * Filled by Views.inject in onCreateView; these stay null until then.
     */
    @InjectView(R.id.camera_title)
    protected DTVTextView cameraTitleTextView;
    @InjectView(R.id.mediaMarqueeImageView)
    protected ImageView mediaMarqueeImageView;
    @InjectView(R.id.no_media_image)
    protected ImageView noMediaImageView;
    @InjectView(R.id.mediaMarqueeProgressBar)
    protected ProgressBar mediaMarqueeProgressBar;
    @InjectView(R.id.media_history_time)
    protected DTVTextView mediaHistoryTime;
    @InjectView(R.id.mediaHistoryTimeLinearLayout)
    protected View mediaHistoryTimeLinearLayout;
    @Inject
    protected CameraProvider cameraProvider;
    /**
     * Monitor the camera cycler waits on; loader callbacks notifyAll on it after they handle a
     * result (no media, missing content, or a finished bitmap decode), which lets the cycler move
     * to the next camera.
     */
    private final Object mediaUpdateNotificationObject = new Object();
    private String manualCameraTitle = null;
    /**
     * The Bitmap now shown; loadMarqueeWithImage recycles it once a new one replaces it.
     */
    private Bitmap currentImage = null;
    /**
     * Set by loadCameras and cleared in onStop; the cycler reads it on every run and returns early
     * while it is null.
     */
    private List<Camera> cameras = null;
    /**
     * Index of the camera the cycler shows next, wrapping to 0 after the last one.
     */
    private int currentCameraIndex = -1;
    /**
     * Set only by the cycler and used by renderCameraTitle for the camera name.
     */
    private Camera currentCamera = null;
    /**
     * Newest media id already shown for the current camera; -1 means nothing shown yet.
     */
    private long previousNewestMediaId = -1;
    private ScheduledExecutorService scheduler = null;

    @SuppressWarnings("unused")
    public MediaMarqueeFragment() {
        // Injection happens at construction, so cameraProvider is set before any lifecycle
        // callback.
        PelreVelApplication.getInstance().inject(this);
    }

    /**
     * No mode is stored, so getInt reads 0, getModeByValue(0) returns null and startMarquee does
     * nothing until setLatestFromCameraOperatingMode sets a mode.
     */
    public static MediaMarqueeFragment newInstance() {
        MediaMarqueeFragment f = new MediaMarqueeFragment();
        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    /**
     * Shows one known media item; the description is stored as given and not built from a
     * timestamp.
     */
    public static MediaMarqueeFragment newInstance(long mediaId,
                                                   int cameraId,
                                                   String mediaDescription,
                                                   GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum mediaType) {
        MediaMarqueeFragment f = new MediaMarqueeFragment();
        Bundle args = new Bundle();
        f.setArguments(args);

        f.setMediaId(mediaId);
        f.setCameraId(cameraId);
        f.setCurrentMediaDescription(mediaDescription);
        f.setMediaType(mediaType);
        f.setOperatingMode(MODE.SINGLE_IMAGE);

        return f;
    }

    /**
     * Leaves shouldShowTimestamp unset, so getShouldShowTimestamp falls back to true.
     */
    public static MediaMarqueeFragment newInstance(int cameraId) {
        MediaMarqueeFragment f = new MediaMarqueeFragment();
        Bundle args = new Bundle();
        f.setArguments(args);

        f.setCameraId(cameraId);
        f.setOperatingMode(MODE.LATEST_FROM_CAMERA);

        return f;
    }

    public static MediaMarqueeFragment newInstance(int cameraId, boolean shouldShowTimestamp) {
        MediaMarqueeFragment f = new MediaMarqueeFragment();
        Bundle args = new Bundle();
        f.setArguments(args);

        f.setShouldShowTimestamp(shouldShowTimestamp);
        f.setCameraId(cameraId);
        f.setOperatingMode(MODE.LATEST_FROM_CAMERA);

        return f;
    }

    /**
     * cameraIntervalMillis becomes the cycler's period; scheduleAtFixedRate rejects 0, so the
     * value must be positive.
     */
    public static MediaMarqueeFragment newInstance(long cameraIntervalMillis, boolean dashboardMode) {
        MediaMarqueeFragment f = new MediaMarqueeFragment();
        Bundle args = new Bundle();
        f.setArguments(args);

        f.setShouldShowCameraTitle(true);
        f.setDashboardMode(dashboardMode);
        f.setCameraIntervalMillis(cameraIntervalMillis);
        f.setOperatingMode(MODE.LATEST_FROM_ALL_CAMERAS);

        return f;
    }

    /**
     * Switches an existing fragment to following one camera; the arguments must already be set by
     * a factory, and the lookup only starts here if startMarquee is true, otherwise on the next
     * onStart.
     */
    public void setLatestFromCameraOperatingMode(int cameraId,
                                                 boolean shouldShowCameraTitle,
                                                 boolean startMarquee) {
        setCameraId(cameraId);
        setOperatingMode(MODE.LATEST_FROM_CAMERA);
        setShouldShowCameraTitle(shouldShowCameraTitle);

        if( startMarquee )
            startMarquee();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView()");
        View rootView = inflater.inflate(R.layout.fragment_media_marquee, container, false);

        // Assigns the @InjectView fields from rootView through the matching ViewInjector.
        Views.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart()");
        super.onStart();

        // Registered only between onStart and onStop, so CamerasUpdated events arrive only while
        // the fragment is started.
        BusProvider.getInstance().register(this);

        startMarquee();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop()");
        super.onStop();

        // Dropping the list makes a still-running cycler run return early until it is shut down
        // below.
        cameras = null;

        BusProvider.getInstance().unregister(this);

        stopMarquee();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onStart runs first, so in the all-cameras mode startMarquee has already loaded the list;
        // this reload picks up changes made while the fragment was paused.
        loadCameras();
    }

    /**
     * Synchronized on the fragment, as are the Bundle accessors, so the cycler thread's
     * setCameraId never interleaves with a UI-thread read of the same arguments.
     */
    public synchronized void startMarquee() {
        MODE operatingMode = getOperatingMode();

        if( operatingMode != null ) {
            switch (operatingMode) {
                case SINGLE_IMAGE:
                    startMediaContentLoader(getMediaId(), getMediaType());
                    break;
                case LATEST_FROM_CAMERA:
                    startCameraToMediaIdLoader();
                    break;
                case LATEST_FROM_ALL_CAMERAS:
                    // The list must be loaded first: startCameraCycler calls cameras.isEmpty()
                    // straight away.
                    loadCameras();
                    startCameraCycler();
                    break;
            }
        }
    }

    /**
     * The cycler's scheduler thread is the only thing stopped here; loaders of the other modes
     * stay with the LoaderManager.
     */
    private synchronized void stopMarquee() {
        MODE operatingMode = getOperatingMode();

        if( operatingMode == MODE.LATEST_FROM_ALL_CAMERAS )
            stopCameraCycler();
    }

    private void loadCameras() {
        cameras = cameraProvider.getAllCameras();
    }

    private void startCameraToMediaIdLoader() {
        // getLoaderManager needs an attached fragment, so a call made while detached starts
        // nothing.
        if (isAdded()) {
            // Find latest media for the current Camera.
            previousNewestMediaId = -1;
            getLoaderManager().restartLoader(CAMERA_TO_MEDIA_ID_LOADER, null, new LoaderManager.LoaderCallbacks<Cursor>() {
                @Override
                public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                    Log.d(TAG, "Creating CameraToMedia Loader for Camera '" + getCameraId() + "'...");
                    // The camera id is read when the loader is created; the max(utc) column asks
                    // the provider for the newest entry, and only the first row's _id, utc and
                    // type are read below.
                    return new CursorLoader(getActivity(),
                            ContentUris.withAppendedId(MediaHistoryProvider.MediaHistory.CONTENT_URI, getCameraId()),
                            new String[]{"max(utc)", "_id", "utc", "type"}, null, null, null);
                }

                @Override
                public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                    Log.d(TAG, "onLoadFinished()");
                    // Results delivered while the fragment is detached are ignored.
                    if (isAdded()) {
                        // Handle latest media results.
                        if (cursor.moveToFirst()) {
                            long newestMediaId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                            // Only display if new media is found.
                            if (previousNewestMediaId < 0 || previousNewestMediaId != newestMediaId) {
                                previousNewestMediaId = newestMediaId;

                                // If no media is found, display an image to indicate this.
                                if (newestMediaId == 0) {
                                    Log.d(TAG, "No media found for Camera '" + getCameraId() + "'.");
                                    setNoMediaMarquee();

                                    synchronized (mediaUpdateNotificationObject) {
                                        // Releases the cycler, which is waiting for this camera's
                                        // result.
                                        mediaUpdateNotificationObject.notifyAll();
                                    }
                                } else {
                                    long timeUTC = cursor.getLong(cursor.getColumnIndexOrThrow("utc"));
                                    GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum mediaType
                                            = GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum.getTypeEnumByValue((int) cursor.getLong(cursor.getColumnIndex("type")));

                                    // Builds "date time" from the utc value, with AM and PM
                                    // lowercased, so a time ending in "PM" is shown ending in
                                    // "pm".
                                    setCurrentMediaDescription(
                                            DateUtils.getLocalizedDate(Long.toString(timeUTC)) +
                                                    " " +
                                                    DateUtils.getLocalizedTime(Long.toString(timeUTC)).replace("AM", "am").replace("PM", "pm"));
                                    Log.d(TAG, "Found new media ('" + getCurrentMediaDescription() + "'/'" + newestMediaId + "') for Camera '" + getCameraId() + "'.");

                                    startMediaContentLoader(newestMediaId, mediaType);
                                }
                            }
                        } else {
                            Log.d(TAG, "No media found for Camera '" + getCameraId() + "'.");
                            setNoMediaMarquee();

                            synchronized (mediaUpdateNotificationObject) {
                                mediaUpdateNotificationObject.notifyAll();
                            }
                        }

                    }
                }

                @Override
                public void onLoaderReset(Loader<Cursor> loader) {
                }
            });
        }
    }

    /**
     * First asks MediaService to fetch the media, then loads it from the content provider. The
     * description is captured now so the log names this request's media even if a later lookup
     * replaces the stored description.
     */
    private void startMediaContentLoader(final long newestMediaId, final GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum mediaType) {
        final String currentMediaDescription = getCurrentMediaDescription();
        Intent thumbnailMediaIntent = new Intent(getActivity(), MediaService.class);
        thumbnailMediaIntent.putExtra("request_code", 0);
        thumbnailMediaIntent.putExtra("mediaId", newestMediaId);
        thumbnailMediaIntent.putExtra("cameraId",
                getCameraId());
        thumbnailMediaIntent.putExtra("thumbnail",
                (mediaType == GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum.VIDEO_CLIP ? 1 : 0));
        getActivity().startService(thumbnailMediaIntent);

        // Load media content.
        getLoaderManager().restartLoader(MEDIA_CONTENT_LOADER, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return new CursorLoader(getActivity(),
                        ContentUris.withAppendedId((mediaType == GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum.VIDEO_CLIP ?
                                MediaContentProvider.MediaContent.CONTENT_THUMB_URI : MediaContentProvider.MediaContent.CONTENT_FULL_URI), newestMediaId), null, null, null, null);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                if (isAdded()) {
                    // The same URI as in onCreateLoader, rebuilt here because the Bitmap is
                    // decoded from it directly.
                    Uri contentUri =
                            ContentUris.withAppendedId(
                                    (mediaType == GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum.VIDEO_CLIP ?
                                            MediaContentProvider.MediaContent.CONTENT_THUMB_URI
                                            : MediaContentProvider.MediaContent.CONTENT_FULL_URI), newestMediaId);

                    // A row means the content is available locally.
                    if (cursor.moveToFirst()) {
                        mediaMarqueeProgressBar.setVisibility(View.GONE);

                        BitmapUtils bitmapUtils = new BitmapUtils();
                        // Decodes at the image view's current width and height rather than at the
                        // full image size.
                        Bitmap bm = bitmapUtils.loadBitmapOptimized(getActivity(),
                                contentUri,
                                mediaMarqueeImageView.getWidth(),
                                mediaMarqueeImageView.getHeight());

                        // A failed decode still releases the cycler but leaves the current display
                        // as it is.
                        if (bm == null) {
                            Log.e(TAG, "Content file '" + contentUri + "' could not be located.");

                            synchronized (mediaUpdateNotificationObject) {
                                mediaUpdateNotificationObject.notifyAll();
                            }
                        } else {
                            Log.d(TAG, "Retrieved ('" + contentUri + "') Bitmap for media ('" + currentMediaDescription + "') for Camera '" + getCameraId() + "'.");

                            // The cycler is released before the image is set; that call and the
                            // display update both run on this UI thread.
                            synchronized (mediaUpdateNotificationObject) {
                                mediaUpdateNotificationObject.notifyAll();
                            }

                            loadMarqueeWithImage(bm);
                        }
                    } else {
                        Log.e(TAG, "Local media '" + contentUri + "' content could not be located.");
                        // The no-media state replaces an image only if one is shown; with nothing
                        // shown yet the display is left as is.
                        if (MediaMarqueeFragment.this.getCurrentImage() != null)
                            MediaMarqueeFragment.this.setNoMediaMarquee();

                        synchronized (mediaUpdateNotificationObject) {
                            mediaUpdateNotificationObject.notifyAll();
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        });
    }

    /**
     * Each run picks a camera and then blocks until its result is handled. Fixed-rate runs never
     * overlap, so a slow load delays the next switch: with a 5000 ms period and a 7000 ms wait,
     * the next run starts as soon as the wait ends.
     */
    private void startCameraCycler() {
        // Start from the first Camera.
        currentCameraIndex = 0;

        // Stop existing cycler.
        stopCameraCycler();

        // cameras must be non-null here; startMarquee loads it just before this call.
        if (cameras.isEmpty()) {
            setNoCamerasMarquee();
        } else {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate
                    (new Runnable() {
                        public void run() {
                            // A local copy keeps this run working on one list even if onStop or
                            // CamerasUpdated replaces the field meanwhile.
                            List<Camera> cameraList = MediaMarqueeFragment.this.cameras;
                            if (cameraList == null || cameraList.isEmpty())
                                return;
                            // Wraps when the list has shrunk since the last run, for example from
                            // 3 cameras to 2 with the index at 2.
                            if (currentCameraIndex >= cameraList.size())
                                currentCameraIndex = 0;
                            currentCamera = cameraList.get(currentCameraIndex);
                            setCameraId(currentCamera.getId());
                            // Cycle back to beginning.
                            if (currentCameraIndex == cameraList.size() - 1)
                                currentCameraIndex = 0;
                                // Move to the next Camera in the list.
                            else
                                currentCameraIndex++;

                            // Start next Camera in the list.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "Switching to Camera '" + getCameraId() + "'.");
                                    startCameraToMediaIdLoader();
                                }
                            });

                            // Wait until the media for this Camera has been handled.
                            synchronized (mediaUpdateNotificationObject) {
                                try {
                                    mediaUpdateNotificationObject.wait();
                                } catch (InterruptedException ie) {
                                }
                            }
                        }
                    }, 0, getCameraIntervalMillis(), TimeUnit.MILLISECONDS);
        }

    }

    /**
     * shutdownNow cancels the periodic task and interrupts a run that is waiting on the monitor.
     */
    private void stopCameraCycler() {
        // Stop existing cycler.
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /**
     * Hides the image, progress, no-media and timestamp views and shows only the title text.
     */
    private void setNoCamerasMarquee() {
        noMediaImageView.setVisibility(View.GONE);
        mediaMarqueeProgressBar.setVisibility(View.GONE);
        mediaMarqueeImageView.setVisibility(View.INVISIBLE);
        mediaHistoryTime.setVisibility(View.GONE);

        cameraTitleTextView.setText("No Cameras.");

        cameraTitleTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the image and progress bar, shows the has_no_media text and the no-media image, and
     * then refreshes the title.
     */
    private void setNoMediaMarquee() {
        mediaMarqueeProgressBar.setVisibility(View.GONE);
        mediaMarqueeImageView.setVisibility(View.INVISIBLE);

        mediaHistoryTime.setText(getActivity().getResources().getString(R.string.has_no_media));
        mediaHistoryTime.setVisibility(View.VISIBLE);

        if (isOnDashboard()) {
            Log.d(TAG, "Marquee is in Dashboard mode.");
            RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            newParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // In dashboard mode the no-media image is pinned to the top of the parent with a top
            // margin of 50 dp, converted to pixels.
            newParams.setMargins(0, (int) DisplayUtils.convertDpToPixel(50, getActivity()), 0, 0);
            noMediaImageView.setLayoutParams(newParams);
        }

        noMediaImageView.setVisibility(View.VISIBLE);

        renderCameraTitle();
    }

    /**
     * The old Bitmap is recycled only after the ImageView holds the new one, so the view never
     * draws a recycled Bitmap. Without a view the new image is stored but not shown.
     */
    private void loadMarqueeWithImage(Bitmap bm) {
        Bitmap oldImage = getCurrentImage();
        setCurrentImage(bm);

        if (getView() != null) {
            if (getShouldShowTimestamp()) {
                mediaHistoryTimeLinearLayout.setVisibility(View.VISIBLE);
                mediaHistoryTime.setText(getCurrentMediaDescription());
                mediaHistoryTime.setVisibility(View.VISIBLE);
            } else {
                mediaHistoryTimeLinearLayout.setVisibility(View.GONE);
            }

            noMediaImageView.setVisibility(View.GONE);
            mediaMarqueeImageView.setVisibility(View.VISIBLE);
            mediaMarqueeImageView.setImageBitmap(getCurrentImage());

            renderCameraTitle();
        }

        if (oldImage != null)
            oldImage.recycle();
    }

    /**
     * A manual title wins over the current camera's name; with neither, the text is set to null.
     * The null checks cover calls made before onCreateView, for example from setManualCameraTitle.
     */
    private void renderCameraTitle() {
        if (getShouldShowCameraTitle()) {
            String cameraTitle = getManualCameraTitle();
            if (getManualCameraTitle() == null) {
                if (currentCamera != null) {
                    cameraTitle = currentCamera.getName();
                }
            }

            if( cameraTitleTextView != null ) {
                cameraTitleTextView.setText(cameraTitle);
                cameraTitleTextView.setVisibility(View.VISIBLE);
            }
        } else if( cameraTitleTextView != null ) {
            cameraTitleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * A missing key reads as 0, which maps to a null mode.
     */
    private synchronized MODE getOperatingMode() {
        return MODE.getModeByValue(getArguments().getInt("operatingModeId"));
    }

    private synchronized void setOperatingMode(MODE operatingMode) {
        getArguments().putInt("operatingModeId", operatingMode.value);
    }

    private synchronized long getMediaId() {
        return getArguments().getLong("mediaId");
    }

    private synchronized void setMediaId(long mediaId) {
        getArguments().putLong("mediaId", mediaId);
    }

    /**
     * A missing key reads as 0 and is passed to getTypeEnumByValue as it is.
     */
    private synchronized GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum getMediaType() {
        return GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum.getTypeEnumByValue(getArguments().getInt("mediaTypeId"));
    }

    private synchronized void setMediaType(GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum typeEnum) {
        getArguments().putInt("mediaTypeId", typeEnum.value);
    }

    private synchronized String getCurrentMediaDescription() {
        return getArguments().getString("currentMediaDescription");
    }

    private synchronized void setCurrentMediaDescription(String currentMediaDescription) {
        getArguments().putString("currentMediaDescription", currentMediaDescription);
    }

    private synchronized boolean getShouldShowCameraTitle() {
        return getArguments().getBoolean("shouldShowCameraTitle");
    }

    public synchronized void setShouldShowCameraTitle(boolean shouldShowCameraTitle) {
        getArguments().putBoolean("shouldShowCameraTitle", shouldShowCameraTitle);
    }

    private synchronized boolean getShouldShowTimestamp() {
        // Defaults to true when never set, so timestamps show unless a factory turns them off.
        return getArguments().getBoolean("shouldShowTimestamp", true);
    }

    public synchronized void setShouldShowTimestamp(boolean shouldShowTimestamp) {
        getArguments().putBoolean("shouldShowTimestamp", shouldShowTimestamp);
    }

    public synchronized int getCameraId() {
        // Reads 0 when no factory set a camera id, as with newInstance() and the all-cameras
        // factory before the cycler runs.
        return getArguments().getInt("cameraId");
    }

    private synchronized void setCameraId(int cameraId) {
        getArguments().putInt("cameraId", cameraId);
    }

    public synchronized boolean isOnDashboard() {
        return getArguments().getBoolean("dashboardMode");
    }

    private synchronized void setDashboardMode(boolean dashboardMode) {
        getArguments().putBoolean("dashboardMode", dashboardMode);
    }

    private synchronized long getCameraIntervalMillis() {
        return getArguments().getLong("cameraIntervalMillis");
    }

    private synchronized void setCameraIntervalMillis(long cameraIntervalMillis) {
        getArguments().putLong("cameraIntervalMillis", cameraIntervalMillis);
    }

    /**
     * Kept in a field, not in the arguments, so it is not restored when the fragment is recreated.
     */
    public synchronized String getManualCameraTitle() {
        return manualCameraTitle;
    }

    public synchronized void setManualCameraTitle(String manualCameraTitle) {
        this.manualCameraTitle = manualCameraTitle;
        // Redraws at once so the new title appears without waiting for the next image.
        renderCameraTitle();
    }

    private synchronized Bitmap getCurrentImage() {
        return currentImage;
    }

    private synchronized void setCurrentImage(Bitmap currentImage) {
        this.currentImage = currentImage;
    }

    /**
     * Called through the event bus while registered; the cycler sees the new list on its next run.
     */
    @Subscribe
    public void CamerasUpdated(CamerasUpdatedEvent event) {
        loadCameras();
    }

    /**
     * The values 1 to 3 are what the arguments store; 0 matches no mode and so stands for unset.
     */
    public enum MODE {
        SINGLE_IMAGE(1), LATEST_FROM_CAMERA(2), LATEST_FROM_ALL_CAMERAS(3);
        public int value;

        MODE(int value) {
            this.value = value;
        }

        /**
         * Scans every constant and returns null when none matches, for example for 0.
         */
        public static MODE getModeByValue(long value) {
            MODE matchingModeEnum = null;

            for (MODE mode : MODE.values()) {
                if (value == mode.value) {
                    matchingModeEnum = mode;
                }
            }

            return matchingModeEnum;
        }
    }
}
