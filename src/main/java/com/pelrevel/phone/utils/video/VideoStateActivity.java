/*
 * Runs a per-camera activity base that tracks in-flight camera actions as delayed messages on
 * PendingActionHandler: while an action's message is queued, hasMessages on its code reports it as
 * in progress, and when its timeout passes handleMessage expires it, sometimes chaining into a
 * failure alert. Recording a clip, taking a snapshot and fetching a live or stored video URL post
 * API requests whose callbacks either send further pending actions or hand the URL to playVideo,
 * which installs a NativeVideoPlayerFragment. Player start and stop events are matched against
 * playingVideoURL and turned into the playingLiveVideo and playingStoredVideo flags. After each
 * change renderCurrentVideoState builds a status string and VideoState, and subclasses hear about
 * it through the abstract notify hooks. Live-video milestones are timed on a background task and
 * sent to Google Analytics.
 */
package com.pelrevel.phone.utils.video;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import butterknife.Views;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.BaseActivity;
import com.pelrevel.phone.api.ApiRequest;
import com.pelrevel.phone.api.GetLiveVideoURLRequest;
import com.pelrevel.phone.api.GetMediaRequest;
import com.pelrevel.phone.api.RecordVideoRequest;
import com.pelrevel.phone.api.TakeTestSnapshotRequest;
import com.pelrevel.phone.api.responses.ApiResponse;
import com.pelrevel.phone.api.responses.GetLiveVideoURLResponse;
import com.pelrevel.phone.api.responses.GetMediaResponse;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.database.MediaHistoryProvider;
import com.pelrevel.phone.events.MediaDeletedEvent;
import com.pelrevel.phone.events.MediaSelectedEvent;
import com.pelrevel.phone.events.NewFilteredMediaHasArrivedEvent;
import com.pelrevel.phone.events.OrientationChangedEvent;
import com.pelrevel.phone.events.VideoPlayPrepareEvent;
import com.pelrevel.phone.events.VideoPlayStartEvent;
import com.pelrevel.phone.events.VideoPlayStopEvent;
import com.pelrevel.phone.fragments.NativeVideoPlayerFragment;
import com.pelrevel.phone.fragments.VideoPlayerFragment;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.MediaDataHolder;
import com.pelrevel.phone.utils.network.LocalNetworkMonitor;
import com.pelrevel.phone.utils.network.UDPHolePuncher;
import com.squareup.otto.Subscribe;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Subclasses supply the layout, the video container and the notify hooks; the action state
 * machine, request flow and playback tracking all live here.
 */
public abstract class VideoStateActivity extends BaseActivity implements LiveVideoEventListener
{
    /**
     * Intent extra key for the launching Camera; onCreate uses only its id and reloads the camera
     * from cameraProvider.
     */
    public static final String EXTRA_PARCELABLE_CAMERA = "camera";

    private static final String TAG = VideoStateActivity.class.getCanonicalName();
    /**
     * Loader id for the media-count query; restartLoader with this id replaces any earlier loader
     * of the same id.
     */
    private static int CAMERA_MEDIA_LOADER = 0;

    @Inject protected CameraProvider cameraProvider;

    /**
     * Starts as the Intent's copy and is replaced in onCreate by the provider's record; read
     * through the synchronized getCamera.
     */
    protected Camera thisCamera = null;

    /**
     * Non-null once playVideo has installed a player; the start and stop handlers ignore every
     * event while it is null.
     */
    private VideoPlayerFragment videoPlayerFragment = null;

    /**
     * Last value built by renderCurrentVideoState; written and read only through the synchronized
     * accessors.
     */
    private VideoState videoState = null;
    /**
     * True between onStart and onStop; playVideo checks it so no fragment transaction is committed
     * while the activity is stopped.
     */
    private boolean isRunning = false;
    /**
     * Minus one until the media loader first finishes, then the number of stored media rows for
     * this camera.
     */
    private int cameraHasMedia = -1;

    /**
     * Both flags are set only in _onVideoPlayStartEvent after a matching URL starts, and both are
     * cleared when a matching stop event arrives.
     */
    private boolean playingLiveVideo = false;
    private boolean playingStoredVideo = false;
    /**
     * URL handed to the current player; start and stop events carrying another URL are ignored,
     * and it returns to null on a matching stop.
     */
    private String playingVideoURL = null;

    Pattern videoUrlHostPattern = Pattern.compile("//(.*?):");


    /**
     * Injection runs in the constructor, before onCreate, so cameraProvider is already set when
     * onCreate reads it.
     */
    public VideoStateActivity()
    {
        super();
        PelreVelApplication.getInstance().inject(this);
    }

    /**
     * Created in onCreate with the default Handler constructor, so its delayed messages are
     * delivered on the looper of the thread that ran onCreate.
     */
    private PendingActionHandler pendingActionHandler = null;
    /**
     * Timing record for the current live-video attempt; replaced, filled and cleared inside
     * onVideoEvent while holding the activity's monitor, and reset under that same monitor in
     * onStart and onStop.
     */
    LiveVideoTrackingInfo liveVideoTrackingInfo = null;


    /**
     * setContentView must come before Views.inject so the injected views exist, and the camera
     * must be loaded before startCameraMediaLoader, whose query filters on its id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
        setContentView(getMainActivityContentViewId());
        pendingActionHandler = new PendingActionHandler();

        // The extra is required: without it thisCamera is null and reading its id on the next line
        // throws.
        thisCamera = getIntent().getParcelableExtra(EXTRA_PARCELABLE_CAMERA);
        // The provider's record replaces the parcelled copy, so values such as isEnabled and
        // getState come from the provider.
        thisCamera = cameraProvider.getCamera(thisCamera.getId());

        Views.inject(this);

        startCameraMediaLoader();

        playingLiveVideo = false;
        playingStoredVideo = false;

    }

    /**
     * Clearing tracking info drops timing left from an earlier run, so live-video events are
     * ignored until the next VIDEO_START_REQUESTED; the render refreshes the status without
     * publishing it.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        Log.d(TAG, "onStart()");
        isRunning = true;
        synchronized (this)
        {
            liveVideoTrackingInfo = null;
        }
        renderCurrentVideoState();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Log.d(TAG, "onStop()");
        isRunning = false;
        // Only a player that has reported start, and so set one of the play flags, is stopped
        // here.
        if (videoPlayerFragment != null && (playingLiveVideo || playingStoredVideo))
        {
            videoPlayerFragment.stopVideo();
        }
        synchronized (this)
        {
            liveVideoTrackingInfo = null;
        }
        // Removes every queued pending action so no timeout fires while stopped, and drops the
        // displayed message, so the next onStart renders from the play flags and camera state
        // alone.
        pendingActionHandler.clear();
    }


    /**
     * Only tells the subclass; callers render first so that getVideoState already returns the new
     * value.
     */
    private void publishCurrentVideoState()
    {
        Log.d(TAG, "publishCurrentVideoState()");
        notifyOnVideoStateChange();
    }

    /**
     * Precedence: a pending message's text wins; otherwise stored playback, then live playback,
     * then a disabled camera, then the camera's own state description. Example: with
     * TAKING_SNAPSHOT pending while live video plays, the text is the requesting_snapshot string.
     * The result is stored but not published.
     */
    private void renderCurrentVideoState()
    {
        StringBuilder sbuf = new StringBuilder();

        // Start creating the state text.
        Message pendingMessage = pendingActionHandler.getPendingMessage();
        if (pendingMessage != null)
        {
            sbuf.append(getResources().getString(pendingMessage.arg1));
        }
        else
        {
            if (playingStoredVideo)
            {
                sbuf.append(getResources().getString(R.string.stored_video_playing));
            }
            else if (playingLiveVideo)
            {
                sbuf.append(getResources().getString(R.string.live_video_streaming));
            }
            else if (!getCamera().isEnabled())
            {
                sbuf.append(getResources().getString(R.string.disabled));
            }
            else
            {
                sbuf.append(Camera.CameraStateEnum.getByValue(getCamera().getState()).getDescription(getResources()));
            }
        }

        // The action is looked up from the message's what code; with no pending message the
        // VideoState carries a null action.
        setVideoState(
                new VideoState(
                        pendingMessage == null
                                ? null
                                : PendingActionEnum.getByCode(pendingActionHandler.getPendingMessage().what), sbuf.toString()
                ));
    }


    /**
     * Does nothing when canTakeVideoClip is false; a camera whose trigger action type is false
     * gets a three-second CAMERA_IN_WRONG_MODE alert instead of a request.
     */
    public void takeVideoClip()
    {
        if (canTakeVideoClip())
        {
            if (!getCamera().getTriggerActionType())
            {
                pendingActionHandler.sendMessageDelayed(PendingActionEnum.CAMERA_IN_WRONG_MODE);
            }
            else
            {
                // RECORDING_VIDEO stays queued for up to 30 seconds; it ends early only when
                // _onNewFilteredMediaHasArrivedEvent sees the new media, otherwise its expiry just
                // re-renders.
                pendingActionHandler.sendMessageDelayed(PendingActionEnum.RECORDING_VIDEO);

                publishCurrentVideoState();

                RecordVideoRequest recordVideoRequest = new RecordVideoRequest(getCamera().getId());
                // Only a failed request is handled here; success leaves RECORDING_VIDEO pending
                // until the new media arrives or the timeout passes.
                recordVideoRequest.post(new ApiRequest.ApiResponseListener()
                {
                    @Override
                    public void onComplete(ApiResponse response, Exception ex)
                    {
                        if (ex != null)
                        {
                            if (pendingActionHandler != null)
                            {
                                // The failure alert replaces the displayed text but leaves the
                                // queued RECORDING_VIDEO message in place, so isRecordingVideo
                                // stays true until that message expires.
                                pendingActionHandler.sendMessageDelayed(PendingActionEnum.STORED_VIDEO_FAILURE);
                                publishCurrentVideoState();
                            }
                        }
                    }
                });

            }
        }
    }

    /**
     * Checks only isConnected; a disconnected camera gets a three-second alert and no request is
     * sent.
     */
    public void takeSnapshot()
    {
        if (!getCamera().isConnected())
        {
            pendingActionHandler.sendMessageDelayed(PendingActionEnum.CAMERA_DISCONNECTED_UNAVAILABLE_FEATURE);
            publishCurrentVideoState();
        }
        else
        {
            // TAKING_SNAPSHOT lasts up to 8 seconds and, as with recording, is ended early by the
            // arrival of new media.
            pendingActionHandler.sendMessageDelayed(PendingActionEnum.TAKING_SNAPSHOT);

            publishCurrentVideoState();

            TakeTestSnapshotRequest takeTestSnapshotRequest = new TakeTestSnapshotRequest(getCamera().getId());
            takeTestSnapshotRequest.post(new ApiRequest.ApiResponseListener()
            {
                @Override
                public void onComplete(ApiResponse response, Exception ex)
                {
                    if (ex != null)
                    {
                        if (pendingActionHandler != null)
                        {
                            pendingActionHandler.sendMessageDelayed(PendingActionEnum.SNAPSHOT_FAILURE);
                            publishCurrentVideoState();
                        }
                    }
                }

            });

        }
    }

    /**
     * WAIT_FOR_LIVE_VIDEO runs for up to 80 seconds; if the player has not started by then,
     * handleMessage turns it into VIDEO_TIMED_OUT and stops the player.
     */
    public void startLiveVideo()
    {
        if (canTakeLiveVideo())
        {
            pendingActionHandler.sendMessageDelayed(PendingActionEnum.WAIT_FOR_LIVE_VIDEO);

            Log.e(TAG, getCamera().toString());
            requestLiveVideo(getCamera());
        }
    }

    public void stopLiveVideo()
    {
        // Acts both while live video plays and while it is still being requested.
        if (playingLiveVideo || pendingActionHandler.hasMessages(PendingActionEnum.WAIT_FOR_LIVE_VIDEO.code))
        {
            // Remove the Wait for live video request expiration message
            pendingActionHandler.removeMessages(PendingActionEnum.WAIT_FOR_LIVE_VIDEO.code);

            // Removing the wait first matters: left queued, its expiry would raise VIDEO_TIMED_OUT
            // and a late URL response would still be played. LIVE_VIDEO_STOPPING then shows for
            // one second and blocks canTakeLiveVideo meanwhile.
            pendingActionHandler.sendMessageDelayed(PendingActionEnum.LIVE_VIDEO_STOPPING);
            if (videoPlayerFragment != null)
            {
                videoPlayerFragment.stopVideo();
            }
        }
    }


    /**
     * No gating check; STORED_VIDEO_REQUESTING gives the request 15 seconds before handleMessage
     * converts it into STORED_VIDEO_FAILURE.
     */
    public void playStoredVideo(MediaDataHolder mediaDataHolder)
    {
        pendingActionHandler.sendMessageDelayed(PendingActionEnum.STORED_VIDEO_REQUESTING);

        requestStoredVideo(mediaDataHolder);
    }

    /**
     * Only an RCM811LS on the local network gets NO_TRANSCODING. Every other case, including a
     * null model or a model string that is not an enum constant name, asks for H264_RTSP.
     */
    public GetLiveVideoURLRequest.VideoTranscoding getTranscoding(Camera camera, boolean isHppLocal)
    {
        GetLiveVideoURLRequest.VideoTranscoding transcodeingEnum = GetLiveVideoURLRequest.VideoTranscoding.H264_RTSP;
        Camera.CameraModelEnum cameraModelEnum = getCameraModelEnum(camera);
        if (cameraModelEnum != null)
        {
            // The provider's copy is fetched only for the log line below; the decision uses the
            // model of the camera passed in.
            Camera tmpCamera = cameraProvider.getCamera(camera.getId());
            Log.e("get transcoding", camera.toString() + "\n" + tmpCamera.toString());
            switch (cameraModelEnum)
            {
                case RCM811LS:
                    if (isHppLocal)
                    {
                        transcodeingEnum = GetLiveVideoURLRequest.VideoTranscoding.NO_TRANSCODING;
                    }
                    else
                    {
                        transcodeingEnum = GetLiveVideoURLRequest.VideoTranscoding.H264_RTSP;
                    }
                    break;
                default:
                    transcodeingEnum = GetLiveVideoURLRequest.VideoTranscoding.H264_RTSP;
                    break;
            }
        }

        return transcodeingEnum;
    }

    /**
     * Null for a null model and for a model string that is not an enum constant name.
     */
    private static Camera.CameraModelEnum getCameraModelEnum(Camera camera)
    {
        try
        {
            return camera.getModel() == null ? null : Camera.CameraModelEnum.valueOf(camera.getModel());
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }

    /**
     * Records VIDEO_START_REQUESTED for timing, decides whether the camera is on the local
     * network, picks the transcoding, then posts the URL request whose answer goes to playVideo.
     */
    private void requestLiveVideo(final Camera camera)
    {
        this.onVideoEvent(LiveVideoEvent.VIDEO_START_REQUESTED);

        LocalNetworkMonitor monitor = PelreVelApplication.getInstance().getLocalNetworkMonitor();
        // If monitor == null assume not home.
        boolean isHppLocal = (monitor == null) ? false : monitor.isHppLocal();

        // Example: an RCM811LS with isHppLocal true asks for NO_TRANSCODING; the same camera away
        // from the local network asks for H264_RTSP.
        GetLiveVideoURLRequest.VideoTranscoding videoTranscodingEnum = getTranscoding(camera, isHppLocal);

        GetLiveVideoURLRequest request = new GetLiveVideoURLRequest(camera.getId(), videoTranscodingEnum.value, isHppLocal);
        request.post(new ApiRequest.ApiResponseListener()
        {
            @Override
            public void onComplete(ApiResponse response, Exception ex)
            {
                // The response is used only while WAIT_FOR_LIVE_VIDEO is still queued; after
                // stopLiveVideo or the 80-second expiry a late answer, success or error, is
                // dropped.
                if (pendingActionHandler != null)
                {
                    if (pendingActionHandler.hasMessages(PendingActionEnum.WAIT_FOR_LIVE_VIDEO.code))
                    {
                        if (ex != null)
                        {
                            VideoStateActivity.this.onVideoEvent(LiveVideoEvent.URL_ERROR);
                            // URL_ERROR is recorded for timing before the three-second failure
                            // alert is shown.
                            pendingActionHandler.sendMessageDelayed(PendingActionEnum.LIVE_VIDEO_FAILURE);
                        }
                        else
                        {
                            VideoStateActivity.this.onVideoEvent(LiveVideoEvent.URL_RECEIVED);
                            // The cast relies on the request having deserialized a
                            // GetLiveVideoURLResponse.
                            GetLiveVideoURLResponse getLiveVideoURLResponse = (GetLiveVideoURLResponse) response.getDeserializedResult();
                            Log.e(TAG, "blah url = " + getLiveVideoURLResponse.getUrl());
                            // Handing over the URL does not set playingLiveVideo; that happens
                            // only when the player reports start for this same URL.
                            playVideo(getLiveVideoURLResponse.getUrl(), true, getCameraModelEnum(camera));
                        }
                    }
                }
            }

        });
    }


    /**
     * Unlike the live path, the answer is played whether or not STORED_VIDEO_REQUESTING is still
     * queued; a player that starts after the 15-second expiry is stopped by
     * _onVideoPlayStartEvent.
     */
    private void requestStoredVideo(MediaDataHolder mediaDataHolder)
    {
        GetMediaRequest getMediaRequest = new GetMediaRequest((int) mediaDataHolder.getMediaId());
        getMediaRequest.post(new ApiRequest.ApiResponseListener()
        {
            @Override
            public void onComplete(ApiResponse response, Exception ex)
            {
                // A failure shows the three-second STORED_VIDEO_REQUEST_FAILURE alert.
                if (ex != null && pendingActionHandler != null)
                {
                    pendingActionHandler.sendMessageDelayed(PendingActionEnum.STORED_VIDEO_REQUEST_FAILURE);
                }
                else
                {
                    GetMediaResponse getMediaResponse = (GetMediaResponse) response.getDeserializedResult();
                    playVideo(getMediaResponse.getUrl(), false, null);
                }
            }

        });
    }

    /**
     * The URL is recorded first so start and stop events from the new player match it. Without a
     * host match, or while stopped, no player is started, yet playingVideoURL still holds the new
     * URL.
     */
    private void playVideo(String videoURL, boolean liveVideo, Camera.CameraModelEnum model)
    {
        Log.d(TAG, "starting Native MediaPlayer with video file: '" + videoURL + "'.");
        this.playingVideoURL = videoURL;

        // Extract the host from the video URL and start rtsp hole punching.
        String videoUrlHostName = null;
        Matcher hostMatcher = videoUrlHostPattern.matcher(videoURL);
        if (hostMatcher.find())
        {
            videoUrlHostName = hostMatcher.group(1);
        }
        else
        {
            Log.d(TAG, "Invalid Video URL: '" + videoURL + ".");
        }

        if (videoUrlHostName != null && this.isRunning)
        {
            // Hole punching is a boolean resource switch; when on, RTSP_HOLE_PUNCH is recorded and
            // the punch sent to the parsed host before the player is created.
            if (getResources().getBoolean(R.bool.videoUDPHolePunchEnabled))
            {
                this.onVideoEvent(LiveVideoEvent.RTSP_HOLE_PUNCH);
                UDPHolePuncher.punchHoleForRTSPVideo(videoUrlHostName);
            }

            // replace swaps out any previous player in the container under the same tag, and the
            // field then refers only to the new one.
            videoPlayerFragment = NativeVideoPlayerFragment.newInstance(videoURL, this);

            // Start the fragment.
            getFragmentManager().beginTransaction()
                    .replace(getVideoContainerId(), videoPlayerFragment, "videoPlayerFragment")
                    .commit();

        }
    }


    /**
     * True while any of the eight alert actions is queued; each has a 3000 ms timeout, so alert
     * mode lasts at most three seconds after the latest alert.
     */
    public boolean inUserAlertMode()
    {
       return pendingActionHandler.hasMessages(PendingActionEnum.CAMERA_IN_WRONG_MODE.code) ||
                pendingActionHandler.hasMessages(PendingActionEnum.STORED_VIDEO_FAILURE.code) ||
                pendingActionHandler.hasMessages(PendingActionEnum.SNAPSHOT_FAILURE.code) ||
                pendingActionHandler.hasMessages(PendingActionEnum.CAMERA_NOT_IDLE_UNAVAILABLE_FEATURE.code) ||
                pendingActionHandler.hasMessages(PendingActionEnum.LIVE_VIDEO_FAILURE.code) ||
                pendingActionHandler.hasMessages(PendingActionEnum.STORED_VIDEO_REQUEST_FAILURE.code) ||
                pendingActionHandler.hasMessages(PendingActionEnum.VIDEO_TIMED_OUT.code) ||
                pendingActionHandler.hasMessages(PendingActionEnum.CAMERA_DISCONNECTED_UNAVAILABLE_FEATURE.code);
    }


    /**
     * Live playback is stopped with the one-second LIVE_VIDEO_STOPPING status, stored playback
     * without a status; the play flags are cleared later, when the player's matching stop event
     * arrives.
     */
    private void preemptAnyPlayingVideo()
    {
        if (playingLiveVideo)
        {
            // Video is playing. Stop it.
            pendingActionHandler.sendMessageDelayed(PendingActionEnum.LIVE_VIDEO_STOPPING);
            if (videoPlayerFragment != null)
            {
                videoPlayerFragment.stopVideo();
            }
        }

        if (playingStoredVideo)
        {
            if (videoPlayerFragment != null)
            {
                videoPlayerFragment.stopVideo();
            }
        }
    }

    /**
     * Counts this camera's rows in the media history provider, querying only the _id column; the
     * count goes to cameraHasMedia and the subclass is told through notifyOnVideoStateChange.
     */
    private void startCameraMediaLoader()
    {
        getLoaderManager().restartLoader(CAMERA_MEDIA_LOADER, null, new LoaderManager.LoaderCallbacks<Cursor>()
                {
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, Bundle args)
                    {
                        return new CursorLoader(
                                VideoStateActivity.this,
                                MediaHistoryProvider.MediaHistory.CONTENT_URI,
                                new String[] { "_id" },
                                "cameraId =?",
                                new String[] { String.valueOf(getCamera().getId()) },
                                null
                        );
                    }

                    @Override
                    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
                    {
                        Log.d(TAG, "onLoadFinished()");

                        // An empty cursor gives 0, any other gives its row count; a camera with 12
                        // stored media gets 12.
                        if (data.getCount() < 1)
                        {
                            cameraHasMedia = 0;
                        }
                        else
                        {
                            cameraHasMedia = data.getCount();
                        }
                        notifyOnVideoStateChange();
                    }

                    // No reference to the cursor is kept elsewhere, so there is nothing to release
                    // here.
                    @Override
                    public void onLoaderReset(Loader<Cursor> loader)
                    {

                    }


                }
        );
    }

    /**
     * Acts only while a snapshot or recording is pending; any other arrival is ignored.
     */
    public void _onNewFilteredMediaHasArrivedEvent(NewFilteredMediaHasArrivedEvent newFilteredMediaHasArrivedEvent)
    {
        if (isTakingSnapshot() || isRecordingVideo())
        {
            Log.d(TAG, "New media that we requested has arrived.");
            // Both codes are removed because either action may be the one waiting, and the pending
            // message must be cleared too since removeMessages leaves the displayed text in place;
            // the render then falls back to playback or camera state.
            this.pendingActionHandler.removeMessages(PendingActionEnum.TAKING_SNAPSHOT.code);
            this.pendingActionHandler.removeMessages(PendingActionEnum.RECORDING_VIDEO.code);
            pendingActionHandler.setPendingMessage(null);  // this invalidate the current pending message.
            renderCurrentVideoState();
            publishCurrentVideoState();
        }
    }

    /**
     * Shows MEDIA_DELETING for up to five seconds; nothing here ends it early, it simply expires.
     */
    public void _onMediaDeletedEvent(MediaDeletedEvent data)
    {
        this.pendingActionHandler.sendMessageDelayed(PendingActionEnum.MEDIA_DELETING);
    }

    /**
     * Selecting media stops any live or stored playback through preemptAnyPlayingVideo.
     */
    public void _onMediaSelectedEvent(MediaSelectedEvent data)
    {
        preemptAnyPlayingVideo();
    }

    /**
     * Stop events for a different URL are ignored, as are all events before any player exists.
     */
    public void _onVideoPlayStopEvent(VideoPlayStopEvent playStopEvent)
    {
        Log.d(TAG, "onVideoPlayStopEvent()");
        if (videoPlayerFragment == null)
        {
            return;
        }

        if (playingVideoURL == null
                || !playingVideoURL.equals(playStopEvent.getVideoURL()))
        {
            // We are not interested in this video event because it
            // does not match the video we are playing.
            return;
        }

        // Both flags are cleared whichever kind was playing, since only one URL is tracked at a
        // time.
        this.playingLiveVideo = false;
        this.playingStoredVideo = false;
        this.playingVideoURL = null;

        renderCurrentVideoState();
        notifyOnVideoPlayStop();
    }

    /**
     * Forwarded to the subclass with no URL matching and no state change.
     */
    public void _onVideoPlayPrepareEvent(
            VideoPlayPrepareEvent playPrepareEvent)
    {
        Log.d(TAG, "onVideoPlayPrepareEvent()");
        notifyOnVideoPlayPrepare();
    }

    /**
     * A start event is matched to the current URL, then attributed to whichever request is still
     * waiting for it.
     */
    public void _onVideoPlayStartEvent(VideoPlayStartEvent playStartEvent)
    {
        Log.d(TAG, "onVideoPlayStartEvent()");
        if (videoPlayerFragment == null)
        {
            return;
        }

        if (playingVideoURL == null
                || !playingVideoURL.equals(playStartEvent.getVideoURL()))
        {
            // We are not interested in this video event because it
            // does not match the video we are playing.
            return;
        }

        Log.d(TAG, "notifyOnPlayStarted()");

        // Live is checked first; its wait is removed so it cannot expire, and the pending message
        // cleared so the status shows playback. Example: a live start 20 seconds after
        // startLiveVideo falls inside the 80-second wait and sets playingLiveVideo.
        if (pendingActionHandler.hasMessages(PendingActionEnum.WAIT_FOR_LIVE_VIDEO.code))
        {
            Log.d(TAG, "Live video has arrived and is playing.");
            pendingActionHandler.removeMessages(PendingActionEnum.WAIT_FOR_LIVE_VIDEO.code);
            pendingActionHandler.setPendingMessage(null);  // this invalidate the current pending message.
            playingLiveVideo = true;
        }
        else if (pendingActionHandler.hasMessages(PendingActionEnum.STORED_VIDEO_REQUESTING.code))
        {
            Log.d(TAG, "Stored video has arrived and is playing.");
            pendingActionHandler.removeMessages(PendingActionEnum.STORED_VIDEO_REQUESTING.code);
            pendingActionHandler.setPendingMessage(null);  // this invalidate the current pending message.
            playingStoredVideo = true;
        }
        else
        {
            // Neither wait message is queued, so the request already expired or was stopped; the
            // late player is stopped and the subclass hears a timeout instead of a start.
            Log.d(TAG, "Video has arrived but we already timed it out.");
            if (videoPlayerFragment != null)
            {
                videoPlayerFragment.stopVideo();
            }
        }

        renderCurrentVideoState();

        // Post the notification to the main looper.
        final Handler handler = new Handler(Looper.getMainLooper());

        // Posting to the main looper runs the hook on the UI thread after this method returns,
        // whatever thread raised the event.
        if (playingLiveVideo || playingStoredVideo)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    VideoStateActivity.this.notifyOnVideoPlayStart();
                }
            });
        }
        else
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    VideoStateActivity.this.notifyOnArrivingVideoTimeout();
                }
            });
        }
    }


    /**
     * notifyOnArrivingVideoTimeout and notifyOnVideoPlayStart arrive posted to the main looper;
     * the other hooks below are called directly on the caller's thread.
     */
    protected abstract void notifyOnArrivingVideoTimeout();

    protected abstract void notifyOnVideoPlayStart();

    protected abstract void notifyOnVideoPlayStop();

    protected abstract void notifyOnVideoPlayPrepare();

    protected abstract void notifyOnVideoStateChange();

    protected abstract void notifyOnCameraDelete();

    /**
     * Container view that playVideo fills with the player fragment.
     */
    protected abstract int getVideoContainerId();

    /**
     * Layout passed to setContentView in onCreate, before views are injected.
     */
    protected abstract int getMainActivityContentViewId();


    /**
     * A clip needs a capable camera, no pending stored-video request, recording, live wait or live
     * stop, and no playback of either kind.
     */
    public boolean canTakeVideoClip()
    {
        return getCamera().isCameraAbleToTakeVideo() &&
                !isRequestingStoredVideo() &&
                !isRecordingVideo() &&
                !isWaitingForLiveVideo() &&
                !isStoppingLiveVideo() &&
                !playingLiveVideo &&
                !playingStoredVideo;
    }

    /**
     * Live video needs a capable camera and no pending live wait, live stop or recording.
     */
    public boolean canTakeLiveVideo()
    {
        return getCamera().isCameraAbleToPlayLiveVideo() &&
                !isWaitingForLiveVideo() &&
                !isLiveVideoStopping() &&
                !isRecordingVideo();
    }

    /**
     * Same exclusions as canTakeVideoClip, except a pending snapshot replaces a pending
     * stored-video request.
     */
    public boolean canTakeSnapshot()
    {
        return getCamera().isCameraAbleToTakeSnapshot() &&
                !isTakingSnapshot() &&
                !isStoppingLiveVideo() &&
                !isRecordingVideo() &&
                !isWaitingForLiveVideo() &&
                !isPlayingLiveVideo() &&
                !isPlayingStoredVideo();
    }

    /**
     * Each of these reports whether the action's message is still queued, meaning it has neither
     * expired nor been removed; isLiveVideoStopping and isStoppingLiveVideo test the same code.
     */
    public boolean isTakingSnapshot()
    {
        return pendingActionHandler.hasMessages(PendingActionEnum.TAKING_SNAPSHOT.code);
    }

    public boolean isRecordingVideo()
    {
        return pendingActionHandler.hasMessages(PendingActionEnum.RECORDING_VIDEO.code);
    }

    public boolean isWaitingForLiveVideo()
    {
        return pendingActionHandler.hasMessages(PendingActionEnum.WAIT_FOR_LIVE_VIDEO.code);
    }

    public boolean isLiveVideoStopping()
    {
        return pendingActionHandler.hasMessages(PendingActionEnum.LIVE_VIDEO_STOPPING.code);
    }

    public boolean isRequestingStoredVideo()
    {
        return pendingActionHandler.hasMessages(PendingActionEnum.STORED_VIDEO_REQUESTING.code);
    }

    public boolean isStoppingLiveVideo()
    {
        return pendingActionHandler.hasMessages(PendingActionEnum.LIVE_VIDEO_STOPPING.code);
    }

    public boolean isPlayingLiveVideo()
    {
        return playingLiveVideo;
    }

    public boolean isPlayingStoredVideo()
    {
        return playingStoredVideo;
    }

    /**
     * Minus one means the loader has not finished yet.
     */
    public int getCameraMediaCount()
    {
        return cameraHasMedia;
    }

    /**
     * These accessors lock the activity itself, the same monitor onVideoEvent, onStart and onStop
     * hold around the tracking info.
     */
    public synchronized Camera getCamera()
    {
        return thisCamera;
    }

    public synchronized VideoState getVideoState()
    {
        return videoState;
    }

    private synchronized void setVideoState(VideoState videoState)
    {
        this.videoState = videoState;
    }

    /**
     * code is the Message what value, id the string resource shown while pending, and
     * timeoutMillis how long the message stays queued. Codes must stay distinct because
     * hasMessages and getByCode find actions by code.
     */
    public enum PendingActionEnum
    {
        WAIT_FOR_LIVE_VIDEO(0, R.string.live_video_starting, 80000),
        RECORDING_VIDEO(1, R.string.stored_video_capturing, 30000),
        TAKING_SNAPSHOT(2, R.string.requesting_snapshot, 8000),
        CAMERA_IN_WRONG_MODE(3, R.string.camera_in_wrong_mode, 3000),
        STORED_VIDEO_FAILURE(4, R.string.stored_video_failure, 3000),
        CAMERA_DISCONNECTED_UNAVAILABLE_FEATURE(5, R.string.camera_disconnected_unavailable_feature, 3000),
        SNAPSHOT_FAILURE(6, R.string.snapshot_failure, 3000),
        CAMERA_NOT_IDLE_UNAVAILABLE_FEATURE(7, R.string.camera_not_idle_unavailable_feature, 3000),
        LIVE_VIDEO_FAILURE(8, R.string.live_video_failure, 3000),
        STORED_VIDEO_REQUEST_FAILURE(9, R.string.stored_video_request_failure, 3000),
        LIVE_VIDEO_STOPPING(10, R.string.live_video_stopping, 1000),
        STORED_VIDEO_REQUESTING(11, R.string.stored_video_requesting, 15000),
        VIDEO_TIMED_OUT(12, R.string.video_timed_out, 3000),
        MEDIA_DELETING(13, R.string.media_deleting, 5000);

        public int code;
        public int id;
        public long timeoutMillis;

        PendingActionEnum(int code, int id, long timeoutMillis)
        {
            this.code = code;
            this.id = id;
            this.timeoutMillis = timeoutMillis;
        }

        /**
         * Linear scan of the fourteen constants; an unknown code returns null.
         */
        public static PendingActionEnum getByCode(int code)
        {
            for (PendingActionEnum errorEnum : PendingActionEnum.values())
            {
                if (errorEnum.code == code)
                {
                    return errorEnum;
                }
            }
            return null;
        }

    }

    /**
     * The message queue answers whether an action is in progress, while pendingMessage holds the
     * most recently sent one for display. Methods touching pendingMessage lock the handler, a
     * different monitor from the activity.
     */
    private class PendingActionHandler extends Handler
    {
        private Message pendingMessage = null;

        public synchronized Message getPendingMessage()
        {
            return pendingMessage;
        }

        public synchronized void setPendingMessage(Message message)
        {
            pendingMessage = message;
        }

        /**
         * Called from onStop; a null token removes every callback and message on this handler.
         */
        public synchronized void clear()
        {
            removeCallbacksAndMessages(null);
            setPendingMessage(null);
        }

        /**
         * Runs when an action's timeout passes without its message being removed; any expiry
         * clears the displayed message first.
         */
        @Override
        public void handleMessage(Message msg)
        {
            PendingActionEnum pendingAction = PendingActionEnum.getByCode(msg.what);
            VideoStateActivity.this.pendingActionHandler.setPendingMessage(null);

            switch (pendingAction)
            {
                // An expired live wait becomes a three-second VIDEO_TIMED_OUT alert, and any
                // player is stopped.
                case WAIT_FOR_LIVE_VIDEO:
                    Log.d(TAG, "WaitForLiveVideo request expired.");
                    VideoStateActivity.this.pendingActionHandler.sendMessageDelayed(PendingActionEnum.VIDEO_TIMED_OUT);
                    if (videoPlayerFragment != null)
                    {
                        videoPlayerFragment.stopVideo();
                    }
                    break;
                // Likewise an expired stored request becomes a three-second STORED_VIDEO_FAILURE
                // alert, and any player is stopped.
                case STORED_VIDEO_REQUESTING:
                    Log.d(TAG, "WaitForStoredVideo request expired.");
                    VideoStateActivity.this.pendingActionHandler.sendMessageDelayed(PendingActionEnum.STORED_VIDEO_FAILURE);
                    if (videoPlayerFragment != null)
                    {
                        videoPlayerFragment.stopVideo();
                    }
                    break;
                default:
                    // Re-render since the pending message has timed out.
                    renderCurrentVideoState();
                    publishCurrentVideoState();
            }
        }

        /**
         * Builds a pooled Message with the string id in arg1 and the code in what, makes it the
         * displayed message, queues it for the action's timeout, then renders and publishes.
         * Example: TAKING_SNAPSHOT shows requesting_snapshot and expires after 8000 ms. An earlier
         * queued action is not removed.
         */
        public void sendMessageDelayed(PendingActionEnum pendingActionEnum)
        {
            Message actionMessage = Message.obtain();
            actionMessage.arg1 = pendingActionEnum.id;
            actionMessage.what = pendingActionEnum.code;
            // Set before rendering so renderCurrentVideoState shows the new text.
            setPendingMessage(actionMessage);

            sendMessageDelayed(actionMessage, pendingActionEnum.timeoutMillis);
            renderCurrentVideoState();
            publishCurrentVideoState();
        }
    }

    /**
     * Each event runs on an AsyncTask worker; its timestamp is SystemClock.elapsedRealtime,
     * milliseconds since boot, taken when the task runs rather than when the event was raised.
     */
    @Override
    public void onVideoEvent(final LiveVideoEvent event)
    {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... params)
            {
                long timestamp = SystemClock.elapsedRealtime();

                // Locking the activity serializes these updates with onStart and onStop, which
                // reset liveVideoTrackingInfo under the same monitor.
                synchronized (VideoStateActivity.this)
                {
                switch (event)
                {
                    // A start request begins a fresh record; every other event is ignored while no
                    // record exists.
                    case VIDEO_START_REQUESTED:
                        Log.d(TAG, "LiveVideoEvent: VIDEO_START_REQUESTED");
                        liveVideoTrackingInfo = new LiveVideoTrackingInfo();
                        liveVideoTrackingInfo.videoStartRequestTimestamp = timestamp;
                        reportVideoEvent(event.name(), timestamp);
                        break;
                    case RTSP_HOLE_PUNCH:
                        if (liveVideoTrackingInfo != null)
                        {
                            Log.d(TAG, "LiveVideoEvent: RTSP_HOLE_PUNCH");
                            reportVideoEvent(event.name(), timestamp);
                        }
                        break;
                    case URL_RECEIVED:
                        if (liveVideoTrackingInfo != null)
                        {
                            Log.d(TAG, "LiveVideoEvent: URL_RECEIVED");
                            liveVideoTrackingInfo.urlReceivedTimestamp = timestamp;
                            reportVideoEvent(event.name(), timestamp);

                        }
                        break;
                    case URL_ERROR:
                        if (liveVideoTrackingInfo != null)
                        {
                            Log.d(TAG, "LiveVideoEvent: URL_ERROR");
                            reportVideoEvent(event.name(), timestamp);
                        }
                        break;
                    // Only the first buffering start and end are kept, since a nonzero timestamp
                    // blocks later ones. Example: start at 5000 and end at 7200 report
                    // BUFFER_DURATION 2200.
                    case BUFFERING_START:
                        if (liveVideoTrackingInfo != null
                                && liveVideoTrackingInfo.bufferingStartTimestamp == 0)
                        {
                            Log.d(TAG, "LiveVideoEvent: BUFFERING STARTED");
                            liveVideoTrackingInfo.bufferingStartTimestamp = timestamp;
                            reportVideoEvent(event.name(), timestamp);
                        }
                        break;
                    case BUFFERING_END:
                        if (liveVideoTrackingInfo != null
                                && liveVideoTrackingInfo.bufferingEndTimestamp == 0)
                        {
                            Log.d(TAG, "LiveVideoEvent: BUFFERING END");
                            liveVideoTrackingInfo.bufferingEndTimestamp = timestamp;
                            reportVideoTiming("BUFFER_DURATION",
                                    liveVideoTrackingInfo.getBufferingDuration());
                        }
                        break;
                    // Overwritten on each rendering start and reported against the start request.
                    // Example: request at 1000 and render at 4000 give PLAY_TO_RENDER_INTERVAL
                    // 3000.
                    case VIDEO_RENDERING_START:
                        if (liveVideoTrackingInfo != null)
                        {
                            Log.d(TAG, "LiveVideoEvent: VIDEO_RENDERING_START");
                            liveVideoTrackingInfo.renderingStartTimestamp = timestamp;
                            reportVideoEvent(event.name(), timestamp);
                            reportVideoTiming("PLAY_TO_RENDER_INTERVAL",
                                    liveVideoTrackingInfo.getPlayRequestToRenderStartInterval());
                        }
                        break;
                    // Continuing the example, a stop at 10000 reports PLAY_TO_STOP_INTERVAL 9000
                    // and RENDER_TO_STOP_INTERVAL 6000. The record is dropped on any VIDEO_STOP,
                    // so later events wait for the next start request.
                    case VIDEO_STOP:
                        if (liveVideoTrackingInfo != null
                                && liveVideoTrackingInfo.videoStopTimestamp == 0)
                        {
                            Log.d(TAG, "LiveVideoEvent: VIDEO_STOP");
                            liveVideoTrackingInfo.videoStopTimestamp = timestamp;
                            reportVideoTiming("PLAY_TO_STOP_INTERVAL",
                                    liveVideoTrackingInfo.getPlayRequestToStopInterval());
                            reportVideoTiming("RENDER_TO_STOP_INTERVAL",
                                    liveVideoTrackingInfo.getRenderStartToStopInterval());
                        }
                        // Sending to Ga is complete so clear the Tracking Info;
                        liveVideoTrackingInfo = null;
                        break;
                }
                }
                return null;
            }

            // Sends an analytics event in category live_video with the event name as action, no
            // label, and the timestamp as value.
            private void reportVideoEvent(String eventName, long eventTimestamp)
            {
                Log.d(TAG, "@*@ LiveVideoEvent: " + eventName + " at epoch millis: "
                        + Long.toString(eventTimestamp));
                EasyTracker.getInstance();
                Tracker defaultTracker = EasyTracker.getTracker();
                defaultTracker.sendEvent("live_video", eventName, null, eventTimestamp);
            }

            // Sends a timing in category live_video with the interval as its value and the timing
            // name as its name, with no label.
            private void reportVideoTiming(String timingName, long timingValue)
            {
                Log.d(TAG, "@*@ VideoTiming: " + timingName + " interval millis: "
                        + Long.toString(timingValue));
                EasyTracker.getInstance();
                Tracker defaultTracker = EasyTracker.getTracker();
                defaultTracker.sendTiming("live_video", timingValue, timingName, null);
            }
        }.execute();
    }

    /**
     * Zero in a field means that milestone has not been seen yet; the getters are plain
     * differences in milliseconds.
     */
    private class LiveVideoTrackingInfo
    {
        long videoStartRequestTimestamp;
        long urlReceivedTimestamp;
        long bufferingStartTimestamp;
        long bufferingEndTimestamp;
        long renderingStartTimestamp;
        long videoStopTimestamp;

        public long getBufferingDuration()
        {
            return bufferingEndTimestamp - bufferingStartTimestamp;
        }

        public long getPlayRequestToRenderStartInterval()
        {
            return renderingStartTimestamp - videoStartRequestTimestamp;
        }

        public long getPlayRequestToStopInterval()
        {
            return videoStopTimestamp - videoStartRequestTimestamp;
        }

        public long getRenderStartToStopInterval()
        {
            return videoStopTimestamp - renderingStartTimestamp;
        }
    }

    /**
     * Receives orientation changes through the Otto bus and only logs them.
     */
    @Subscribe
    public void onOrientationChangedEvent(OrientationChangedEvent orientationChangedEvent)
    {
        Log.d(TAG, "onOrientationChangedEvent");
    }

}
