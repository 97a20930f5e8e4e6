/*
 * A ViewGroup tile that shows one camera's latest media thumbnail under a title and time overlay,
 * and can switch to playing that camera's live video stream. init builds the child views once and
 * pulls CameraProvider and MediaProvider from the application graph. While attached, the tile
 * listens on the event bus for camera updates and on the media provider for data changes; these
 * refresh the status text or re-render the image. onClick asks the API for a live URL and plays it
 * once prepared, and reset goes back to the still image when the clip ends or the overlay is
 * tapped. onMeasure and onLayout size every child from the tile's own height and the screen size.
 */
package com.pelrevel.phone.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.MobileThumbnailsActivity;
import com.pelrevel.phone.activities.VideoMonitoringActivity;
import com.pelrevel.phone.api.ApiRequest;
import com.pelrevel.phone.api.GetLiveVideoURLRequest;
import com.pelrevel.phone.api.GetLiveVideoURLRequest.VideoTranscoding;
import com.pelrevel.phone.api.responses.ApiResponse;
import com.pelrevel.phone.api.responses.GetLiveVideoURLResponse;
import com.pelrevel.phone.api.responses.GetMediaHistoryResponse;
import com.pelrevel.phone.api.services.MediaService;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.dagger.providers.MediaProvider;
import com.pelrevel.phone.events.CamerasUpdatedEvent;
import com.pelrevel.phone.interfaces.DataChangedListener;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.MediaDataHolder;
import com.pelrevel.phone.utils.BitmapUtils;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.utils.FontManager;
import com.pelrevel.phone.utils.network.LocalNetworkMonitor;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class FreeFlowCameraItemView extends ViewGroup implements DataChangedListener {

    private final static String TAG = FreeFlowCameraItemView.class.getCanonicalName();

    protected ImageView imageView;
    protected StretchableVideoView videoView;
    protected DTVTextView cameraTitle;
    protected ImageView cameraSelectArrow;
    protected View mediaHistoryTimeBackground;
    protected DTVTextView mediaHistoryTime;

    protected ProgressBar progressBar;
    protected ImageView notificationIcon;
    protected Camera camera;
    /**
     * Default font from FontManager; when it is null the text views keep their own typeface.
     */
    Typeface tf;
    /**
     * Latest media record for the camera, set by renderImage; it is null before the first render
     * or when the provider has none, and reset and updateNotifications then skip the date text.
     */
    protected MediaDataHolder mediaInfo = null;
    /**
     * Thumbnail decoded from mediaInfo's URI; renderImage treats null as not available yet and
     * asks MediaService for it.
     */
    protected Bitmap bitmap = null;
    protected Uri imageUri;
    protected BitmapUtils bitmapUtils;
    @Inject
    protected CameraProvider cameraProvider;
    @Inject
    protected MediaProvider mediaProvider;

    int currentViewWidth = 0;
    /**
     * Screen size read once in init. onMeasure sizes the notification icon from the longer side,
     * and onLayout compares the tile width with half the screen width.
     */
    int displayWidth = 0;
    int displayHeight = 0;

    private boolean fullScreen;

    public FreeFlowCameraItemView(Context context) {
        super(context);
        init();
    }

    public FreeFlowCameraItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FreeFlowCameraItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected int getScreenWidth() {
        return DisplayUtils.getScreenWidth(this.getContext());
    }

    protected int getScreenHeight() {
        return DisplayUtils.getScreenHeight(this.getContext());
    }

    /**
     * Order matters here: tf must be loaded before setupViews applies it, the screen size must be
     * known before the first measure, and the children must exist before addViews attaches them.
     */
    public void init() {
        tf = FontManager.getDefaultFont(this.getContext());
        inject();
        bitmapUtils = new BitmapUtils();
        displayWidth = getScreenWidth();
        displayHeight = getScreenHeight();
        setupViews();
        addViews();
        inject();
    }

    protected void inject() {
        PelreVelApplication.getInstance().inject(this);
    }

    /**
     * Children draw in the order they are added, so the video is at the bottom, the still image
     * covers it, and the spinner, band, text and icons lie on top.
     */
    protected void addViews() {
        this.addView(videoView);
        this.addView(imageView);
        this.addView(progressBar);
        this.addView(mediaHistoryTimeBackground);
        this.addView(cameraTitle);
        this.addView(mediaHistoryTime);
        this.addView(cameraSelectArrow);
        this.addView(notificationIcon);

    }

    /**
     * Creates every child and sets its fixed look. The spinner and notification icon start
     * invisible and are shown only by onClick, startPlayingVideo or updateNotifications. Each of
     * the four overlay views gets its own instance of the same click listener.
     */
    protected void setupViews() {


        videoView = new StretchableVideoView(this.getContext());
        imageView = new ImageView(this.getContext());

        mediaHistoryTimeBackground =  new View(this.getContext());
        cameraTitle = new DTVTextView(this.getContext());
        mediaHistoryTime = new DTVTextView(this.getContext());
        cameraSelectArrow = new ImageView(this.getContext());
        progressBar = new ProgressBar(this.getContext());
        notificationIcon = new ImageView(this.getContext());

        notificationIcon.setImageResource(R.drawable.ls_quickarm_disarmed_pressed_layer1_active);
        notificationIcon.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaHistoryTimeBackground.setBackgroundColor(Color.GRAY);
        // Half-transparent grey band behind the title and time text.
        mediaHistoryTimeBackground.setAlpha(0.5F);
        cameraSelectArrow.setImageResource(R.drawable.arrow_white);

        if(tf != null) {
            mediaHistoryTime.setTypeface(tf);
            cameraTitle.setTypeface(tf);
        }


        mediaHistoryTime.setTextColor(Color.WHITE);
        cameraTitle.setTextColor(Color.WHITE);
        cameraSelectArrow.setOnClickListener(getSelectedClickListener());
        mediaHistoryTime.setOnClickListener(getSelectedClickListener());
        cameraTitle.setOnClickListener(getSelectedClickListener());
        mediaHistoryTimeBackground.setOnClickListener(getSelectedClickListener());
    }

    /**
     * Each tap first stops any playback through reset, then opens a screen for this camera, passed
     * as a Parcelable extra. A large display opens the monitoring screen. Otherwise the thumbnails
     * screen opens with CLEAR_TOP, so an instance already in the task is brought forward and the
     * activities above it are closed.
     */
    protected OnClickListener getSelectedClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
                if (isDisplayLarge()) {
                    Intent i = new Intent(getContext(), VideoMonitoringActivity.class);
                    i.putExtra("camera", (Parcelable) camera);
                    getContext().startActivity(i);
                } else {
                    Intent i = new Intent(getContext(), MobileThumbnailsActivity.class);
                    i.putExtra("camera", (Parcelable) camera);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getContext().startActivity(i);
                }
            }
        };
    }

    protected boolean isDisplayLarge() {
        return DisplayUtils.isScreenLarge(this.getContext());
    }

    /**
     * Rendering waits until a camera is set. Both registrations are undone in
     * onDetachedFromWindow, so a detached tile gets no more bus events or data callbacks.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(camera != null) {
            renderImage();
        }

        BusProvider.getInstance().register(this);
        this.mediaProvider.addDataChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        BusProvider.getInstance().unregister(this);
        this.mediaProvider.removeDataChangedListener(this);
    }

    /**
     * Every size is a fraction of the tile height. With a height of 400, the spinner and bottom
     * band are 100 px tall, the arrow is 57 px square with 5 px padding, and the text is 26 px.
     * The notification icon uses the longer screen side instead, so on a 1920 by 1080 screen it is
     * 64 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int medianSize;

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Video and image get the parent's specs unchanged, so both fill the whole tile.
        videoView.measure(widthMeasureSpec, heightMeasureSpec);
        imageView.measure(widthMeasureSpec, heightMeasureSpec);

        medianSize = MeasureSpec.makeMeasureSpec(height / 4, MeasureSpec.EXACTLY);
        progressBar.measure(medianSize, medianSize);

        int longest = displayWidth > displayHeight ? displayWidth : displayHeight;
        medianSize = MeasureSpec.makeMeasureSpec(longest / 30, MeasureSpec.EXACTLY);
        notificationIcon.measure(medianSize, medianSize);

        medianSize = MeasureSpec.makeMeasureSpec(height / 4, MeasureSpec.EXACTLY);
        int arrowHeight = MeasureSpec.makeMeasureSpec(height / 7, MeasureSpec.EXACTLY);

        mediaHistoryTimeBackground.measure(widthMeasureSpec, medianSize);
        cameraSelectArrow.measure(arrowHeight, arrowHeight);
        cameraSelectArrow.setPadding(cameraSelectArrow.getMeasuredWidth() / 10, cameraSelectArrow.getMeasuredHeight() / 10,
                cameraSelectArrow.getMeasuredWidth() / 10, cameraSelectArrow.getMeasuredHeight() / 10);

        cameraTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 15);
        mediaHistoryTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 15);
        // The text width leaves out the arrow so text never runs under it. The height is
        // unspecified, so each text view measures to its own line height.
        int freespec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int textWidth = MeasureSpec.makeMeasureSpec(width - cameraSelectArrow.getMeasuredWidth(), MeasureSpec.EXACTLY);

        cameraTitle.measure(textWidth, freespec);
        mediaHistoryTime.measure(textWidth, freespec);
        setMeasuredDimension(width, height);

        // While the overlay is shifted, the shift is recomputed from the newly measured time
        // height: the band and title move down one time line, and the arrow moves half a line.
        if (mediaHistoryTimeBackground.getTranslationY() != 0) {
            mediaHistoryTimeBackground.setTranslationY(mediaHistoryTime.getMeasuredHeight());
            cameraTitle.setTranslationY(mediaHistoryTime.getMeasuredHeight());
            cameraSelectArrow.setTranslationY(mediaHistoryTime.getMeasuredHeight() / 2);
        }
    }

    /**
     * Image and video fill the tile and the spinner is centred. The notification icon sits in the
     * top-right corner, inset by one twentieth of the height.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth(), height = getMeasuredHeight();

        imageView.layout(0, 0, width, height);
        videoView.layout(0, 0, width, height);

        int xBound = width / 2, yBound = height / 2;

        progressBar.layout(xBound - progressBar.getMeasuredWidth() / 2, yBound - progressBar.getMeasuredHeight() / 2, xBound + progressBar.getMeasuredWidth() / 2, yBound + progressBar.getMeasuredHeight() / 2);
        notificationIcon.layout(width - notificationIcon.getMeasuredWidth() - height / 20, height / 20, width - height / 20, notificationIcon.getMeasuredHeight() + height / 20);
        mediaHistoryTimeBackground.layout(0, height - mediaHistoryTimeBackground.getMeasuredHeight(), width, height);
        // Centres the title-plus-time block in the bottom quarter. With a height of 400 and two 30
        // px lines, it starts at 300 + (100 - 60) / 2 = 320, so the title spans 320 to 350 and the
        // time 350 to 380.
        int tStart = height - height / 4 + (height / 4 - mediaHistoryTime.getMeasuredHeight() - cameraTitle.getMeasuredHeight()) / 2;

        int lStart = width / 20;

        // A tile wider than half the screen centres its text; a narrower tile aligns it left.
        if (width > displayWidth / 2) {
            cameraTitle.setGravity(Gravity.CENTER);
            mediaHistoryTime.setGravity(Gravity.CENTER);
        } else {
            cameraTitle.setGravity(Gravity.LEFT);
            mediaHistoryTime.setGravity(Gravity.LEFT);
        }

        cameraTitle.layout(lStart, tStart, cameraTitle.getMeasuredWidth() + lStart, cameraTitle.getMeasuredHeight() + tStart);
        tStart += cameraTitle.getMeasuredHeight();
        mediaHistoryTime.layout(lStart, tStart, mediaHistoryTime.getMeasuredWidth() + lStart, mediaHistoryTime.getMeasuredHeight() + tStart);

        // Centres the arrow vertically in the same bottom quarter and pins it to the right edge,
        // the strip left out of the text width in onMeasure.
        tStart = height - height / 4 + (height / 4 - cameraSelectArrow.getMeasuredHeight()) / 2;
        cameraSelectArrow.layout(width - cameraSelectArrow.getMeasuredWidth(), tStart, width, cameraSelectArrow.getMeasuredHeight() + tStart);
    }

    /**
     * A null title leaves the previous text in place.
     */
    public void setTitle(String title) {
        if(this.cameraTitle != null && title != null) {
            this.cameraTitle.setText(title);
        }
    }

    public void setMediaHistoryTime(String timeString) {
        if(this.mediaHistoryTime != null && timeString != null) {
            this.mediaHistoryTime.setText(timeString);
        }
    }

    public void setImageResource(int resourceId) {
        if (this.imageView != null) {
            this.imageView.setImageResource(resourceId);
        }
    }


    /**
     * renderImage treats a null result as no media for this camera.
     */
    protected MediaDataHolder getLatestMediaInfo() {
        return mediaProvider.getLatestMediaData(camera);
    }

    /**
     * Starts MediaService to fetch this media item with request code 0; the thumbnail extra is 1
     * for a video clip and 0 for any other type.
     */
    protected void requestMedia(MediaDataHolder mediaInfo) {
        Intent thumbnailMediaIntent = new Intent(getContext(), MediaService.class);
        thumbnailMediaIntent.putExtra("request_code", 0);
        thumbnailMediaIntent.putExtra("mediaId", mediaInfo.getMediaId());
        thumbnailMediaIntent.putExtra("cameraId", mediaInfo.getCameraId());
        thumbnailMediaIntent.putExtra("thumbnail", mediaInfo.getMediaType() == GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum.VIDEO_CLIP ? 1 : 0);
        getContext().startService(thumbnailMediaIntent);
    }

    /**
     * Only stores the camera. Nothing is drawn until the next attach or data change calls
     * renderImage.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    /**
     * With no media, the tile shows a grey fill and leaves the title and time untouched. Otherwise
     * it shows the decoded thumbnail or requests it, then sets the title and a status line. A
     * camera that is not live, preparing or idle keeps its previous time text. The camera must be
     * set, since its name and state are read.
     */
    protected void renderImage() {
        mediaInfo = getLatestMediaInfo();


        if(mediaInfo == null) {
            imageView.setImageResource(R.color.ls_grey);
        } else {

            decodeBitmap();

            if(bitmap == null) {
                requestMedia(mediaInfo);
            } else {
                imageView.setImageBitmap(bitmap);
            }

            setTitle(camera.getName());

            if (camera.isTakingLiveVideo()) {
                setMediaHistoryTime("Taking Live Video");
            } else if (camera.isPreparingLiveVideo()) {
                setMediaHistoryTime("Preparing Live Video");
            } else if (camera.isIdle()) {
                setMediaHistoryTime(mediaInfo.getDateDescription() + " " + mediaInfo.getTimeDescription());
            }
        }
    }

    /**
     * Limits the decode to the screen width by three quarters of it, for example 1080 by 810 on a
     * 1080 px wide screen.
     */
    protected void decodeBitmap() {
        final int maxSize = DisplayUtils.getScreenWidth(this.getContext());
        bitmap = BitmapUtils.loadBitmapOptimized(getContext(), mediaInfo.getMediaUri(), maxSize, maxSize * 3 / 4);
    }

    /**
     * Runs for every camera update on the bus. The tile reloads its own camera by id and refreshes
     * the status; if the provider no longer has that id, it keeps the old object and changes
     * nothing.
     */
    @Subscribe
    public void onCameraUpdated(CamerasUpdatedEvent event) {

        if(camera == null) {
            return;
        }
        Camera tempCamera = cameraProvider.getCamera(camera.getId());
        if(tempCamera != null) {
            camera = tempCamera;
            updateNotifications();
        }
    }

    /**
     * The checks run in priority order, so being disconnected outranks every other state. Only the
     * idle branch depends on mediaInfo, and it does nothing when no media is known. The last
     * branch covers any connected camera that is in none of the listed states.
     */
    protected void updateNotifications() {
        if (!camera.isConnected()) {
            notificationIcon.setVisibility(View.VISIBLE);
            notificationIcon.setImageResource(R.drawable.ic_sysstatus_camera_error);
            mediaHistoryTime.setText("Disconnected");
        } else if (camera.isIdle()) {
            if(mediaInfo != null) {
                notificationIcon.setVisibility(View.INVISIBLE);
                setMediaHistoryTime(mediaInfo.getDateDescription() + " " + mediaInfo.getTimeDescription());
            }
        } else if (camera.isPreparingLiveVideo()) {
            setMediaHistoryTime("Preparing Live Video");
        } else if (camera.isTakingLiveVideo()) {
            notificationIcon.setImageResource(R.drawable.ls_quickarm_disarmed_pressed_layer1_active);
            setMediaHistoryTime("Taking Live Video");
        } else if (camera.isTakingVideo()) {
            notificationIcon.setVisibility(View.INVISIBLE);
            notificationIcon.setImageResource(R.drawable.ls_quickarm_disarmed_pressed_layer1_active);
            mediaHistoryTime.setText("Recording Video");
        } else {
            notificationIcon.setVisibility(View.INVISIBLE);
            mediaHistoryTime.setText("Taking Snapshot");
        }
    }

    /**
     * Local mode is true only when a network monitor exists and reports local. It chooses the
     * transcoding and is also sent as the request flag.
     */
    protected void requestLiveVideo() {
        if(camera != null) {

            LocalNetworkMonitor localNetworkMonitor = PelreVelApplication.getInstance().getLocalNetworkMonitor();
            boolean isHppLocal;
            if(localNetworkMonitor != null && localNetworkMonitor.isHppLocal()) {
                isHppLocal = true;
            } else {
                isHppLocal = false;
            }

            VideoTranscoding transcodingEnum = getTranscoding(camera, isHppLocal);
            new GetLiveVideoURLRequest(camera.getId(), transcodingEnum.value, isHppLocal).post(new ApiRequest.ApiResponseListener() {
                @Override
                public void onComplete(ApiResponse response, Exception error) {
                    // On an error or a missing response, the spinner is hidden and the status text
                    // is rebuilt from the camera state.
                    if (error != null || response == null) {
                        progressBar.setVisibility(INVISIBLE);
                        updateNotifications();
                        return;
                    }
                    GetLiveVideoURLResponse getLiveVideoURLResponse = (GetLiveVideoURLResponse) response.getDeserializedResult();
                    if (getLiveVideoURLResponse.getUrl() != null) {
                        startPlayingVideo(getLiveVideoURLResponse.getUrl());
                    }
                }
            });
        }
    }

    /**
     * A call while the video is playing is ignored. Once the player is prepared, the video becomes
     * visible, the still image and spinner hide, and the icon shows. When playback completes, the
     * icon hides and reset brings back the still image.
     */
    protected void startPlayingVideo(String url) {
        if (!videoView.isPlaying()) {
            videoView.setPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.setVisibility(VISIBLE);
                    progressBar.setVisibility(INVISIBLE);
                    imageView.setVisibility(INVISIBLE);
                    notificationIcon.setImageResource(R.drawable.ls_quickarm_disarmed_pressed_layer1_active);
                    notificationIcon.setVisibility(VISIBLE);
                    videoView.start();
                }
            });

            videoView.setCompleteListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    notificationIcon.setVisibility(INVISIBLE);
                    reset();
                }
            });

            videoView.loadMedia(url);
        }
    }

    public void pauseVideo() {
        videoView.pause();
    }

    public void resumeVideo() {
        videoView.resume();
    }

    protected VideoTranscoding getTranscoding(Camera camera, boolean local) {
        VideoTranscoding transcoding;
        // A model string that matches no constant name uses H264_RTSP.
        // Only RC8021 and RCM811LS on the local network skip transcoding.
        Camera.CameraModelEnum cameraModelEnum;
        try {
            // valueOf matches the model string exactly, case included; a name with no match
            // throws, which is caught below.
            cameraModelEnum = Camera.CameraModelEnum.valueOf(camera.getModel());
        } catch (IllegalArgumentException e) {
            return VideoTranscoding.H264_RTSP;
        }
        switch (cameraModelEnum) {
            case RC8021:
            case RCM811LS:
                if (local) {
                    transcoding = VideoTranscoding.NO_TRANSCODING;
                } else {
                    transcoding = VideoTranscoding.H264_RTSP;
                }
                break;
            default:
                transcoding = VideoTranscoding.H264_RTSP;
                break;
        }
        return transcoding;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /**
     * Only a connected camera that is idle or already streaming starts a request; any other tap is
     * ignored. The spinner and status text stay until the player is prepared or the request fails.
     */
    public void onClick() {
        if (camera.isConnected() && (camera.isIdle() || camera.isTakingLiveVideo())) {
            progressBar.setVisibility(View.VISIBLE);
            setMediaHistoryTime("Taking live video");
            requestLiveVideo();
        }
    }

    /**
     * Returns the tile to its still state: it stops playback, clears every overlay offset and
     * hides the icon with GONE. updateNotifications may show the icon again, for example for a
     * disconnected camera. It reads the camera, so one must be set before calling.
     */
    public void reset() {
        if (videoView.isPlaying()) {
            videoView.stop();
        }
        videoView.setVisibility(INVISIBLE);
        cameraTitle.setTranslationY(0);
        cameraSelectArrow.setTranslationY(0);
        mediaHistoryTime.setAlpha(1);
        mediaHistoryTime.setTranslationY(0);
        mediaHistoryTimeBackground.setTranslationY(0);
        notificationIcon.setVisibility(View.GONE);
        if(mediaInfo != null) {
            setMediaHistoryTime(mediaInfo.getDateDescription() + " " + mediaInfo.getTimeDescription());
        }
        imageView.setVisibility(VISIBLE);
        updateNotifications();
    }

    /**
     * Full screen hides the title, time, band and arrow, leaving only the picture, spinner and
     * notification icon.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        mediaHistoryTime.setVisibility(fullScreen ? GONE : VISIBLE);
        mediaHistoryTimeBackground.setVisibility(fullScreen ? GONE : VISIBLE);
        cameraSelectArrow.setVisibility(fullScreen ? GONE : VISIBLE);
        cameraTitle.setVisibility(fullScreen ? GONE : VISIBLE);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Called by the media provider while the tile is attached; re-renders from the newest media.
     */
    @Override
    public void dataChanged() {
        renderImage();
    }
}
