/*
 * Screen for one camera: shows a marquee of the camera's default or selected media, an optional
 * thumbnails strip, and buttons to record a clip, take a snapshot, watch live video, browse media,
 * delete the selected item and open settings. Playback and camera state belong to the
 * VideoStateActivity superclass, which calls the notifyOn* hooks here; several of them end in
 * setupViews, which rebuilds labels, button looks and click listeners from that state. Otto bus
 * events for media selection, deletion, playback and orientation reach @Subscribe methods, several
 * of which forward to superclass handlers. onCreate has to place the marquee fragment before
 * onStart first runs setupViews, because setupViews may use it.
 */
package com.pelrevel.phone.activities;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.responses.GetMediaHistoryResponse;
import com.pelrevel.phone.api.services.MediaService;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.events.MediaDeletedEvent;
import com.pelrevel.phone.events.MediaSelectedEvent;
import com.pelrevel.phone.events.NewFilteredMediaHasArrivedEvent;
import com.pelrevel.phone.events.OrientationChangedEvent;
import com.pelrevel.phone.events.VideoPlayPrepareEvent;
import com.pelrevel.phone.events.VideoPlayStartEvent;
import com.pelrevel.phone.events.VideoPlayStopEvent;
import com.pelrevel.phone.fragments.GeneralDialog;
import com.pelrevel.phone.fragments.MediaMarqueeFragment;
import com.pelrevel.phone.fragments.SpecificSettingsUsercodeVerificationFragment;
import com.pelrevel.phone.fragments.ThumbnailsFragment;
import com.pelrevel.phone.fragments.UsercodeVerificationFragment;
import com.pelrevel.phone.models.MediaDataHolder;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.utils.video.VideoStateActivity;
import com.pelrevel.phone.views.DTVTextView;
import com.squareup.otto.Subscribe;

public class VideoMonitoringActivity 
    extends VideoStateActivity 
    implements SpecificSettingsUsercodeVerificationFragment.SettingsVerificationCompleteListener,
    UsercodeVerificationFragment.UserCodeVerificationCompleteListener {

    /**
     * Log tag built from the class's canonical name.
     */
    private final static String TAG = VideoMonitoringActivity.class.getCanonicalName();
    // Views are bound by VideoMonitoringActivity$$ViewInjector.
    protected ViewGroup takeVideoViewGroup;
    protected ViewGroup liveVideoViewGroup;
    protected DTVTextView liveVideoButtonDTVTextView;
    protected ViewGroup takeSnapshotViewGroup;
    protected FrameLayout thumbnailsFrameLayout;
    protected DTVTextView cameraNameDTVTextView;
    protected DTVTextView cameraStatusDTVTextView;
    protected LinearLayout settingsLinearLayout;
    protected ImageView marqueePlayImageView;
    protected FrameLayout marqueeFrameLayout;
    protected ViewGroup viewPhotosAndVideoViewGroup;
    protected DTVTextView deleteMediaDTVTextView;
    protected ViewGroup deleteMediaViewGroup;
    /**
     * Hidden in landscape on small screens so the video can fill the display.
     */
    protected View buttonLayout;
    /**
     * Replaced by launchDefaultMarquee and selectMedia. setupViews dereferences it when the layout
     * has no status label, so it must be set before the first setupViews call.
     */
    private MediaMarqueeFragment mediaMarqueeFragment = null;
    /**
     * Assigned only by showUsercodeVerificationFragment, which adds it to the content container.
     */
    SpecificSettingsUsercodeVerificationFragment usercodeVerificationFragment;
    /**
     * Stays null when the layout lacks thumbnailsFrameLayout; notifyOnVideoPlayStop then falls
     * back to the default marquee.
     */
    ThumbnailsFragment thumbnailsFragment = null;
    
    /* UI Update Methods */
    
    protected void updateUItoLandscapeMode() {
        // Landscape hides the button row and turns on full screen; updateUItoPortraitMode undoes
        // both steps.
        buttonLayout.setVisibility(View.GONE);
        enableFullScreenForMobile();
    }
    
    protected void updateUItoPortraitMode() {
        buttonLayout.setVisibility(View.VISIBLE);
        disableFullScreenForMobile();
    }
    
    /**
     * Lets the sensor choose the orientation again. On small screens the device may already be
     * sideways at this point, so the UI is matched to the current orientation right away.
     */
    protected void setOrientationRotatable() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (!isScreenLarge()) {
            if (isLandscape()) {
                updateUItoLandscapeMode();
            } else {
                updateUItoPortraitMode();
            }
        }
    }
    
    /**
     * Locks to portrait only on small screens; large screens are never locked here.
     */
    private void setOrientationToPortrait() {
        if (!isScreenLarge()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields are read directly after this call, so they must already be bound when it
        // returns.
        super.onCreate(savedInstanceState);
        
        Log.d(TAG, "onCreate()");
        
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setIcon(R.drawable.ic_nav_cameras);
            // Rebuilds the options menu so that onCreateOptionsMenu adds the settings item.
            invalidateOptionsMenu();
        }
        
        // The thumbnails strip only exists in layouts that contain its frame. Looking the fragment
        // up by tag first reuses the copy the FragmentManager restores after recreation instead of
        // adding a second one.
        if (thumbnailsFrameLayout != null) {
            thumbnailsFragment = (ThumbnailsFragment) getFragmentManager().findFragmentByTag("thumbnailsFragment");
            if (thumbnailsFragment == null) {
                thumbnailsFragment = ThumbnailsFragment.newInstance(getCamera());
                getFragmentManager().beginTransaction()
                    .add(R.id.thumbnailsFrameLayout, thumbnailsFragment, "thumbnailsFragment")
                    .commit();
            }
        }
        
        // Runs on every create, so any marquee restored from saved state is replaced with the
        // default one.
        launchDefaultMarquee();
    }
    
    @Override
    public void onStart() {
        // setupViews runs on each start, so the buttons reflect any state change that happened
        // while the screen was stopped.
        super.onStart();
        
        Log.d(TAG, "onStart()");
        
        // Google Analytics.
        EasyTracker.getInstance().activityStart(this);
        
        // Setup Views.
        setupViews();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        
        Log.d(TAG, "onStop()");
        
        // Google Analytics.
        EasyTracker.getInstance().activityStop(this);
        
        // If we are playing live video, stop it.
        if (isPlayingLiveVideo()) {
            // Only live video is stopped when the screen leaves the foreground; stored-video
            // playback is left to the superclass.
            stopLiveVideo();
        }
    }
    
    @Override
    protected int getVideoContainerId() {
        // The superclass puts video into the same frame that holds the marquee fragment, so
        // playback and the marquee take turns in one container.
        return R.id.marqueeFrameLayout;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        Log.d(TAG, "onDestroy()");
    }
    
    /**
     * Default marquee when we first launch this gallery.
     */
    private void launchDefaultMarquee() {
        Log.d(TAG, "launchDefaultMarquee()");
        // replace keeps a single marquee fragment in the frame. Plain commit throws
        // IllegalStateException if it runs after the state has been saved.
        mediaMarqueeFragment = MediaMarqueeFragment.newInstance(getCamera().getId());
        getFragmentManager().beginTransaction()
            .replace(R.id.marqueeFrameLayout, mediaMarqueeFragment, "mediaMarqueeFragment")
            .commit();
    }
    
    /* (.*.) Menu */
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {       
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false for unhandled items, so the framework continues its normal handling of them.
        boolean result = false;
       
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
                
            case R.id.action_settings:
                // Settings open directly only while the verification code is still valid;
                // otherwise the user must enter the code first.
                if (SpecificSettingsUsercodeVerificationFragment.isVerificationCodeExpired(this)) {
                    showUsercodeVerificationFragmentForCurrentCamera();
                } else {
                    Intent settingsIntent = createMobileIntent();
                    startActivity(settingsIntent);
                }
                
                result = true;
                break;
                
            default:
                break;
        }
        
        return result;
    }
    
    
    /* (.*.) VideoState Notifications */

    @Override
    public void notifyOnVideoStateChange() {
        // A state change can alter every button, so the whole view setup is repeated.
        setupViews();
    }
    
    /**
     * Safe to call repeatedly: each call sets texts, colours, backgrounds and listeners again from
     * the current state, replacing the previous listeners. Called from onStart, the state, play
     * start and play stop hooks, and after selecting media.
     */
    private void setupViews() {
        // Camera name, if the layout has a label for it.
        if (cameraNameDTVTextView != null) {
            cameraNameDTVTextView.setText(getCamera().getName());
        }
        
        // Camera status, if the layout has a label for it.
        if (cameraStatusDTVTextView != null) {
            // The status line shows the superclass's description of the current video state.
            cameraStatusDTVTextView.setText(getVideoState().getCurrentStateDescription());
            
            // Change it from black to red if we are in a user alert state.
            if (inUserAlertMode()) {
                cameraStatusDTVTextView.setTextColor(getResources().getColor(R.color.ls_red));
            } else {
                cameraStatusDTVTextView.setTextColor(getResources().getColor(R.color.ls_translucent_black));
            }
        }
        
        // Update the marquee title if we don't have the camera status text.
        else {
            // Layouts without a status label show the status as the marquee title instead. This
            // line needs mediaMarqueeFragment to be non-null.
            mediaMarqueeFragment.setShouldShowCameraTitle(true);
            // A disabled camera shows the disabled string rather than its state description.
            mediaMarqueeFragment.setManualCameraTitle((getCamera().isEnabled()) 
                ? getVideoState().getCurrentStateDescription() 
                : getResources().getString(R.string.disabled));
        }
        
        if (!getCamera().isConnected()) {
        }
        
        // <view photos> button, disabled if the media count is zero.
        if (viewPhotosAndVideoViewGroup != null) {
            int count = getCameraMediaCount();
            // With no media, the button is drawn disabled and its listener is removed, so taps do
            // nothing.
            if (count <= 0) {
                viewPhotosAndVideoViewGroup.setBackgroundResource(R.drawable.ls_button_blue_disabled);
                viewPhotosAndVideoViewGroup.setOnClickListener(null);
            } else {
                viewPhotosAndVideoViewGroup.setBackgroundResource(R.drawable.blue_btn_selector);
                viewPhotosAndVideoViewGroup.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(VideoMonitoringActivity.this, MobileThumbnailsActivity.class);
                        // The camera is passed as a Parcelable extra under the key "camera".
                        intent.putExtra("camera", (Parcelable) getCamera());
                        startActivity(intent);
                    }
                });
            }
        }
        
        // Unlike the live-video button, the clip and snapshot buttons are not null-checked, so
        // every layout used here must contain them.
        setupVideoClipButton();
        
        // Setup Watch Live Video button, even if it is disabled.
        if (liveVideoViewGroup != null) {
            setupLiveVideoButton();
        }
        
        // <take snapshot> action -- may be disabled.
        setupSnapshotButton();
        
        // Setup the settings button.
        if (settingsLinearLayout != null) {
            settingsLinearLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    // Opens settings for this camera under the "Cameras" category with subType 0.
                    // An expired code goes through the in-container verification fragment instead
                    // of the dialog that the menu path uses.
                    String category = "Cameras";
                    int cameraId = getCamera().getId();
                    if (SpecificSettingsUsercodeVerificationFragment.isVerificationCodeExpired(VideoMonitoringActivity.this)) {
                        showUsercodeVerificationFragment(category, cameraId, 0,
                                "camera");
                    } else {
                        startActivity(new Intent(VideoMonitoringActivity.this, SettingsActivity.class)
                                .putExtra("category", category)
                                .putExtra("id", cameraId)
                                .putExtra("deviceType", "camera")
                                .putExtra("subType", 0)
                                .putExtra("force_master_selection", true));
                    }
                }
            });
        }
        
        // While any video plays, the marquee loses its play icon and click handler, so a tap
        // cannot start a second playback. marqueeFrameLayout is not null-checked.
        if (isPlayingLiveVideo() || isPlayingStoredVideo()) {
            // If we are playing a video, hide the play icon and disable clicking on the marquee.
            if (marqueePlayImageView != null) {
                marqueePlayImageView.setVisibility(View.GONE);
            }
            marqueeFrameLayout.setOnClickListener(null);
        }
    }
    
    private void setupVideoClipButton() {
        // The enabled flag is read once here and captured by the listener. It stays fixed until
        // the next setupViews call rebuilds the button.
        boolean buttonEnabled = canTakeVideoClip();
        
        // Pressed background while recording, normal selector otherwise.
        if (isRecordingVideo()) {
            // The pressed background is set first, so that a disabled button can then override it
            // with the up drawable.
            takeVideoViewGroup.setBackgroundResource(R.drawable.ls_button_blue_down);
        } else {
            takeVideoViewGroup.setBackgroundResource(R.drawable.blue_btn_selector);
        }
        
        if (!buttonEnabled) {
            // If we just disabled it, then it becomes unpressed.
            takeVideoViewGroup.setAlpha(0.5f);
            takeVideoViewGroup.setBackgroundResource(R.drawable.ls_button_blue_up);
        } else {
            takeVideoViewGroup.setAlpha(1.0f);
        }
        
        // Add callback onClick.
        takeVideoViewGroup.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // A disabled tap explains why the clip cannot be taken: if getTriggerActionType is
                // false, the snapshot-trigger-mode message is shown; otherwise the current state
                // description is shown.
                if (buttonEnabled) {
                    takeVideoClip();
                } else {
                    if (!getCamera().getTriggerActionType()) {
                        GeneralDialog.createGeneralDialog(VideoMonitoringActivity.this, R.string.camera_in_snapshot_trigger_mode);
                    } else {
                        GeneralDialog.createGeneralDialog(VideoMonitoringActivity.this, getVideoState().getCurrentStateDescription());
                    }
                }
            }
        });
    }
    
    /**
     * The <Watch Live Video> button reads "Stop" while live video is playing or stopping, and "Watch" otherwise.
     * It is dimmed when live video can neither be started nor stopped.
     */
    private void setupLiveVideoButton() {
        // Label trace: while waiting for live video it reads "watch"; while stopping it reads
        // "stop"; otherwise it reads "stop" when playing and "watch" when not.
        String liveVideoStatus;
        if (isWaitingForLiveVideo()) {
            liveVideoStatus = getResources().getString(R.string.watch);
        } else {
            if (isLiveVideoStopping()) {
                liveVideoStatus = getResources().getString(R.string.stop);
            } else {
                liveVideoStatus = getResources().getString(!isPlayingLiveVideo() ? R.string.watch : R.string.stop);
            }
        }
        liveVideoButtonDTVTextView.setText(liveVideoStatus);
        
        // Enabled if we are playing live video either because we have already started, or it is still enabled.
        boolean buttonEnabled = isPlayingLiveVideo() ? true : canTakeLiveVideo();
        
        // Pressed background while connecting or stopping, normal selector otherwise.
        if (isWaitingForLiveVideo() || isLiveVideoStopping()) {
            // Connecting and stopping both show the pressed look, so the user can see the request
            // is in progress.
            liveVideoViewGroup.setBackgroundResource(R.drawable.ls_button_blue_down);
        } else {
            liveVideoViewGroup.setBackgroundResource(R.drawable.blue_btn_selector);
        }
        
        if (!buttonEnabled) {
            // If we just disabled it, then it becomes unpressed.
            liveVideoViewGroup.setBackgroundResource(R.drawable.ls_button_blue_up);
            liveVideoViewGroup.setAlpha(0.5f);
        } else {
            liveVideoViewGroup.setAlpha(1.0f);
        }
        
        // Add callback onClick.
        liveVideoViewGroup.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // isPlayingLiveVideo is checked again at tap time, ahead of the captured flag, so
                // a stream that started after setup can still be stopped.
                if (isPlayingLiveVideo()) {
                    // If we are already streaming video, stop video.
                    stopLiveVideo();
                } else if (buttonEnabled) {
                    // If we are able to start the video, then start it
                    startLiveVideo();
                } else {
                    // Display the message which tells the user why we cannot start live video.
                    GeneralDialog.createGeneralDialog(VideoMonitoringActivity.this, getVideoState().getCurrentStateDescription());
                }
            }
        });
    }
    
    private void setupSnapshotButton() {
        // Read once and captured by the click listener, as in the clip button.
        boolean buttonEnabled = canTakeSnapshot();
        // The logged value is the enabled flag from canTakeSnapshot, alongside the camera's
        // enabled state.
        Log.d(TAG, "SnapshotButtonDisabled: '" + buttonEnabled + "' cameraEnabled('" + getCamera().isEnabled() + "').");

        // Pressed background while taking a snapshot, normal selector otherwise.
        if (isTakingSnapshot()) {
            takeSnapshotViewGroup.setBackgroundResource(R.drawable.ls_button_blue_down);
        } else {
            takeSnapshotViewGroup.setBackgroundResource(R.drawable.blue_btn_selector);
        }

        if (!buttonEnabled) {
            // If we just disabled it, then it becomes unpressed.
            takeSnapshotViewGroup.setAlpha(0.5f);
            takeSnapshotViewGroup.setBackgroundResource(R.drawable.ls_button_blue_up);
        } else {
            takeSnapshotViewGroup.setAlpha(1.0f);
        }

        // Add callback onClick.
        takeSnapshotViewGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (buttonEnabled) {
                    takeSnapshot();
                } else {
                    GeneralDialog.createGeneralDialog(VideoMonitoringActivity.this, getVideoState().getCurrentStateDescription());
                }
            }
        });
    }

    @Override
    public void notifyOnVideoPlayStop() {
        // With a thumbnails strip, the thumbnails fragment is asked to resend its selection and
        // the views are refreshed. Without one, the default marquee is placed back into the frame
        // the video used.
        if (thumbnailsFragment != null) {
            thumbnailsFragment.resendSelection();
            setupViews();
        } else {
            launchDefaultMarquee();
        }
        
        // Undoes notifyOnVideoPlayPrepare on small screens: rotation is locked to portrait and the
        // button row and windowed mode come back.
        if (!isScreenLarge()) {
            setOrientationToPortrait();
            updateUItoPortraitMode();
        }
    }
    
    @Override
    public void notifyOnVideoPlayStart() {
        setupViews();
    }
    
    @Override
    protected void notifyOnVideoPlayPrepare() {
        // Unlocks rotation before playback on small screens, so the video can be watched in
        // full-screen landscape.
        if (!isScreenLarge()) {
            setOrientationRotatable();
        }
    }

    @Override
    public void notifyOnArrivingVideoTimeout() {
        // A timeout gets the thumbnails selection resent. It does not call setupViews or
        // launchDefaultMarquee, and it locks to portrait without calling updateUItoPortraitMode.
        if (thumbnailsFragment != null) {
            thumbnailsFragment.resendSelection();
        }
        
        setOrientationToPortrait();
    }
    
    
    /* (.*.) otto Bus Notifications */
    
    /* (.*.) MediaMarqueeFragment Events */

    /**
     * When a user chooses a thumbnail, a new MediaMarqueeFragment is swapped in for the selected media.
     * For a video clip, the user can then start the video from the marquee.
     */
    @Subscribe
    public void onMediaSelectedEvent(MediaSelectedEvent mediaSelectedEvent) {
        // The superclass handler runs first; only then is the marquee swapped for the selected
        // item.
        _onMediaSelectedEvent(mediaSelectedEvent);
        MediaDataHolder mediaDataHolder = mediaSelectedEvent.getMediaDataHolder();
        
        // Replace the Marquee.
        selectMedia(mediaDataHolder);
    }
    
    private void selectMedia(MediaDataHolder mediaDataHolder) {
        Log.d(TAG, "Launching MediaMarquee with mediaId '" + mediaDataHolder.getMediaId() + "'.");
        // The marquee title joins the date and time descriptions with a space, for example a date
        // description and "14:05" give "<date> 14:05".
        mediaMarqueeFragment = MediaMarqueeFragment.newInstance(mediaDataHolder.getMediaId(), mediaDataHolder.getCameraId(),
            mediaDataHolder.getDateDescription() + " "  + mediaDataHolder.getTimeDescription(), mediaDataHolder.getMediaType());
        // Bus events can arrive after the state has been saved. commitAllowingStateLoss does not
        // throw in that case, but the swap may be lost if the activity is restored.
        getFragmentManager().beginTransaction()
            .replace(R.id.marqueeFrameLayout, mediaMarqueeFragment, "mediaMarqueeFragment")
            .commitAllowingStateLoss();

        // If we are in a video clip, allow us to swap in the video into the MediaMarquee.
        // We can also delete the photo or video.
        if (mediaDataHolder.getMediaType() == GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum.VIDEO_CLIP) {
            // This is a video clip, text is "video".
            deleteMediaDTVTextView.setText(getString(R.string.video));
            
            // Add listener.
            marqueeFrameLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The listener removes itself after the first tap, so a second tap does not
                    // start the same clip again.
                    playStoredVideo(mediaDataHolder);

                    if (marqueePlayImageView != null) {
                        marqueePlayImageView.setVisibility(View.GONE);
                    }

                    marqueeFrameLayout.setOnClickListener(null);
                }
            });

            // If we are a video clip, show the play icon.
            if (marqueePlayImageView != null) {
                marqueePlayImageView.setVisibility(View.VISIBLE);
            }
        } else {
            // This is a photo, text is "photo".
            deleteMediaDTVTextView.setText(getString(R.string.photo));
            // No listener.
            marqueeFrameLayout.setOnClickListener(null);

            if (marqueePlayImageView != null) {
                marqueePlayImageView.setVisibility(View.GONE);
            }
        }
        
        // Connect Listener so we can delete the selected media.
        if (deleteMediaViewGroup != null) {
            // The activity is captured under a name so the inner listener can build its Intent.
            final VideoMonitoringActivity activity = this;
            deleteMediaViewGroup.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    // Ask the media service to delete this media.
                    Intent deleteMediaIntent = new Intent(activity, MediaService.class);
                    // The service receives request code 1 with the media id. The camera id is
                    // widened to long, so the service reads it as a long extra.
                    deleteMediaIntent.putExtra("request_code", 1);
                    deleteMediaIntent.putExtra("mediaId", mediaDataHolder.getMediaId());
                    deleteMediaIntent.putExtra("cameraId", (long) mediaDataHolder.getCameraId());
                    startService(deleteMediaIntent);
                }
            });
        }

        // Update the UI.
        setupViews();
    }
    
    /**
     * Show the user code verification for editing camera specific settings.
     */
    public void showUsercodeVerificationFragment(final String category, final int id, final int subType, 
            final String deviceType) {
        // Adding the fragment to the back stack lets Back remove the verification overlay from the
        // content container.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        usercodeVerificationFragment = SpecificSettingsUsercodeVerificationFragment.newInstance(category, id, subType, deviceType);
        ft.addToBackStack(null);
        ft.add(R.id.content_container, usercodeVerificationFragment, "usercodeVerification").commit();
    }
    
    @Override
    public void onDetachVerification(String category, int id, int subType, String deviceType) {
        Intent settingsIntent;
        if (isScreenLarge()) {
            settingsIntent = createTabletIntent(category, id, subType, deviceType);
        } else {
            settingsIntent = createMobileIntent();
        }
        
        startActivity(settingsIntent);
    }
    
    private Intent createMobileIntent() {
        // The settings screen gets this camera's id, name and type, and the DEVICES mode passed as
        // its enum name string.
        Intent settingsIntent = new Intent(VideoMonitoringActivity.this, DeviceSettingsActivity.class);
        settingsIntent.putExtra("id", getCamera().getId());
        settingsIntent.putExtra("deviceType", "camera");
        settingsIntent.putExtra("deviceName", getCamera().getName());
        settingsIntent.putExtra("mode", DeviceSettingsActivity.Mode.DEVICES.name());
        return settingsIntent;
    }
    
    private Intent createTabletIntent(String category, int id, int subType, String deviceType) {
        // Passes only category, id, deviceType and subType.
        Intent settingsIntent = new Intent(this, SettingsActivity.class);
        settingsIntent.putExtra("category", category);
        settingsIntent.putExtra("id", id);
        settingsIntent.putExtra("deviceType", deviceType);
        settingsIntent.putExtra("subType", subType);
        return settingsIntent;
    }
    
    @Override
    public void onDetachCancel() {
        // Empty by design.
    }
    
    private void showUsercodeVerificationFragmentForCurrentCamera() {
        // Shown as a dialog built with the default constructor, so it carries no camera arguments,
        // unlike the fragment that showUsercodeVerificationFragment adds to the content container.
        SpecificSettingsUsercodeVerificationFragment usercodeVerificationFragment = new SpecificSettingsUsercodeVerificationFragment();
        usercodeVerificationFragment.show(getFragmentManager(), "fragment_usercode_verification");
    }

    @Override
    public void onVerificationException(Exception ex) {
        // Empty by design.
    }
   
    
    /**
     * <LossOfNetworkEvent>
     */
    
    @Override
    @Subscribe
    public void onLossOfNetwork(LossOfNetworkEvent lossOfNetworkEvent) {
        // Loss of network opens a separate dialog activity; this screen is not finished.
        Log.d(TAG, "LossOfNetwork detected.. Launching NetworkDisconnectDialogActivity.");
        Intent intent = new Intent(this, NetworkDisconnectedDialogActivity.class);
        startActivity(intent);
    }
    
    
    /**
     * <NewFilteredMediaHasArrivedEvent>
     */

    @Subscribe
    public void onNewFilteredMediaHasArrivedEvent(NewFilteredMediaHasArrivedEvent newFilteredMediaHasArrivedEvent) {
        // This wrapper and the four below pass the event unchanged to the superclass handler with
        // the same name and a leading underscore.
        _onNewFilteredMediaHasArrivedEvent(newFilteredMediaHasArrivedEvent);
    }
    
    @Subscribe
    public void onMediaDeletedEvent(MediaDeletedEvent mediaDeletedEvent) {
        _onMediaDeletedEvent(mediaDeletedEvent);
    }
    
    @Subscribe
    public void onVideoPlayStopEvent(VideoPlayStopEvent videoPlayStopEvent) {
        _onVideoPlayStopEvent(videoPlayStopEvent);
    }
    
    @Subscribe
    public void onVideoPlayStartEvent(VideoPlayStartEvent videoPlayStartEvent) {
        _onVideoPlayStartEvent(videoPlayStartEvent);
    }
    
    @Subscribe
    public void onVideoPlayPrepareEvent(VideoPlayPrepareEvent videoPlayPrepareEvent) {
        _onVideoPlayPrepareEvent(videoPlayPrepareEvent);
    }
    

    @Override
    public void notifyOnCameraDelete() {
        // The camera was removed while we are looking at it, so close this screen.
        finish();
    }
    
    @Override
    protected String getActionBarTitle() {
        // The action bar title is the camera's name.
        return getCamera().getName();
    }
    
    @Override
    protected int getMainActivityContentViewId() {
        // The superclass inflates this layout, whose view ids the injector binds.
        return R.layout.activity_video_monitoring;
    }
    
    
    /**
     * <OrientationChangedEvent>
     */

    @Override
    @Subscribe
    public void onOrientationChangedEvent(OrientationChangedEvent orientationChangedEvent) {
        Log.d(TAG, "onOrientationChangedEvent");
        
        // Orientation events only change the UI on small screens; large screens keep the button
        // row and windowed mode in both orientations.
        if (!isScreenLarge()) {
            if (orientationChangedEvent.isLandscape()) {
                Log.d(TAG, "ORIENTATION_LANDSCAPE");
                updateUItoLandscapeMode();
            } else {
                Log.d(TAG, "ORIENTATION_PORTRAIT");
                updateUItoPortraitMode();
            }
        }
    }
    
    protected boolean isScreenLarge() {
        // Delegates to DisplayUtils, which sets the tablet and phone branches used throughout this
        // class.
        return DisplayUtils.isScreenLarge(this);
    }
}
