/*
 * Screen of the add-camera flow where the user tests a live video stream from the camera. onCreate
 * sizes the main frame to a 4:3 area on screens that are not large, keeps the screen on and shows
 * a waiting message. onStart marks the step tabs, loads a media marquee fragment and wires the
 * play, finish and cancel buttons. After that, the VideoStateActivity callbacks and the Otto event
 * handlers switch between the play button, the progress panel with its text and the test-video
 * layout. Live video is stopped on back press and on pause.
 */
package com.pelrevel.phone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.Optional;

import com.google.analytics.tracking.android.EasyTracker;
import com.pelrevel.phone.R;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.events.MediaDeletedEvent;
import com.pelrevel.phone.events.MediaSelectedEvent;
import com.pelrevel.phone.events.NewFilteredMediaHasArrivedEvent;
import com.pelrevel.phone.events.VideoPlayPrepareEvent;
import com.pelrevel.phone.events.VideoPlayStartEvent;
import com.pelrevel.phone.events.VideoPlayStopEvent;
import com.pelrevel.phone.fragments.MediaMarqueeFragment;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.utils.video.VideoStateActivity;
import com.pelrevel.phone.views.AddCameraTab;
import com.squareup.otto.Subscribe;

public class AddCameraVerifyActivity extends VideoStateActivity {
    private static final String TAG = AddCameraVerifyActivity.class.getCanonicalName();

    /**
     * Both fields are bound to the same btn_cancel view. cancel is the one hidden in onStart,
     * while cancelButton gets the click listener and, once video plays, the finish text.
     */
    @InjectView(R.id.btn_cancel) protected View cancelButton;
    @Optional @InjectView(R.id.btn_cancel) protected View cancel;

    @Optional @InjectView(R.id.btn_finish) protected View finishButton;
    @InjectView(R.id.live_video_button_layout) protected View buttonView;
    @InjectView(R.id.live_video_progress_layout) protected View progressView;
    @InjectView(R.id.live_video_progress_text) protected TextView progressText;
    @InjectView(R.id.tab_verify_camera) protected AddCameraTab tabVerifyCamera;
    @InjectView(R.id.tab_setup_camera) protected AddCameraTab tabGettingStarted;
    @InjectView(R.id.tab_position_camera) protected AddCameraTab tabPositionCamera;
    @InjectView(R.id.mainFrameRelativeLayout) protected View mainFrameRelativeLayout;
    @InjectView(R.id.testVideoLinearLayout) protected View testVideoLinearLayout;
    @Optional@InjectView(R.id.nav_back) protected View back;


    @Override
    protected int getMainActivityContentViewId() {
        return R.layout.activity_add_camera_verify;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(!DisplayUtils.isScreenLarge(this)) {
            // On screens that are not large, the frame height is 75% of the screen width, a 4:3
            // area; a 1080-pixel-wide screen gives a height of 810.
            int width = (int) DisplayUtils.getScreenWidth(this);
            int height = (int) (width * .75);

            mainFrameRelativeLayout.getLayoutParams().height = height;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The screen starts in the waiting state until a video state callback reports that the
        // camera can stream.
        showNotReadyToStreamModal();
    }


    @Override
    public void onStart() {
        super.onStart();

        EasyTracker.getInstance().activityStart(this);

        if (tabVerifyCamera != null) {
            // The current step, verify, is marked selected, and the setup and position steps are
            // marked checked.
            tabVerifyCamera.setTabState(AddCameraTab.TabState.SELECTED);
            tabGettingStarted.setTabState(AddCameraTab.TabState.CHECKED);
            tabPositionCamera.setTabState(AddCameraTab.TabState.CHECKED);
        }
        if (back != null) {
            // Because cancel is the same view as cancelButton, hiding it here hides the cancel
            // button as well.
            back.setVisibility(View.INVISIBLE);
            cancel.setVisibility(View.INVISIBLE);
        }

        launchDefaultMarquee();

        // A tap starts live video only when canTakeLiveVideo() allows it, showing the preparing
        // text first; otherwise the waiting message is shown again.
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (canTakeLiveVideo()) {
                    showProgressAndHidePlayButton();
                    startLiveVideo();
                } else {
                    showNotReadyToStreamModal();
                }
            }
        });


        if (finishButton != null) {
            finishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    finish();
                }
            });
        }

        // Cancel and finish both just close the activity; closing passes through onPause, which
        // stops any live video still playing.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Live video is stopped after the superclass has handled the back press.
        if (isPlayingLiveVideo()) {
            stopLiveVideo();
        }
    }

    private void showPlayButtonAndHideProgress() {

        testVideoLinearLayout.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        buttonView.setVisibility(View.VISIBLE);
    }

    private void showProgressAndHidePlayButton() {

        buttonView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        progressText.setText(getString(R.string.CAMERA_STATE_PREPARING_LIVE_VIDEO));
    }

    /**
     * The test-video layout becomes INVISIBLE and keeps its space, while the button and progress
     * views are GONE and drop out of the layout.
     */
    private void hideAllModals() {

        testVideoLinearLayout.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.GONE);
        buttonView.setVisibility(View.GONE);
    }

    /**
     * This uses the same arrangement as the preparing state, with the button hidden and the
     * progress panel shown, but with the idle-waiting text.
     */
    private void showNotReadyToStreamModal() {

        buttonView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        progressText.setText(getString(R.string.add_camera_test_camera_waiting_idle));
    }

    private void showReadyToStreamModal() {

        buttonView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        // The preparing text is set while the progress panel is hidden.
        progressText.setText(getString(R.string.CAMERA_STATE_PREPARING_LIVE_VIDEO));
    }

    private void launchDefaultMarquee() {

        Log.d(TAG, "launchDefaultMarquee()");

            // The fragment replaces whatever mediaContainer holds and is tagged
            // mediaMarqueeFragment. getCamera() must be non-null at this point.
            MediaMarqueeFragment mediaMarqueeFragment = MediaMarqueeFragment.newInstance(getCamera().getId(), false);
        getFragmentManager().beginTransaction()
                    .replace(R.id.mediaContainer,
                            mediaMarqueeFragment,
                            "mediaMarqueeFragment")
                    .commit();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (isPlayingLiveVideo()) {
            stopLiveVideo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This pairs with activityStart in onStart for analytics tracking.
        EasyTracker.getInstance().activityStop(this);
    }


    @Override
    protected int getVideoContainerId() {
        // This is the same container id that launchDefaultMarquee fills.
        return R.id.mediaContainer;
    }

    @Override
    @Subscribe public void onLossOfNetwork(LossOfNetworkEvent lossOfNetworkEvent) {
        Log.d(TAG, "LossOfNetwork detected.. Launching NetworkDisconnectDialogActivity.");
        // Each loss-of-network event opens the disconnected dialog activity, and this activity is
        // not finished.
        startActivity(new Intent(this, NetworkDisconnectedDialogActivity.class));

    }

    @Override
    public void notifyOnVideoPlayStop() {

        Log.d(TAG, "notifyOnVideoPlayStop");
        testVideoLinearLayout.setVisibility(View.VISIBLE);
        showPlayButtonAndHideProgress();
    }

    @Override
    public void notifyOnVideoPlayStart() {

        Log.d(TAG, "notifyOnVideoPlayStart");
        hideAllModals();
        // Once video plays, the cancel button's label changes to the finish text when the view is
        // a Button; its click still calls finish().
        if(cancelButton!=null && cancelButton instanceof Button) {
            ((Button)cancelButton).setText(this.getResources().getString(R.string.add_camera_test_camera_finish_button));
        }

    }

    @Override protected void notifyOnVideoPlayPrepare() {
        Log.d(TAG, "notifyOnVideoPlayPrepare");
        hideAllModals();
    }

    @Override
    public void notifyOnVideoStateChange() {
        Log.d(TAG, "notifyOnVideoStateChange: " + (getVideoState() != null ? getVideoState().getCurrentStateDescription() : null));
        // The order of checks decides the result. A missing camera wins, then a pending wait for
        // live video, then a failure, which shows a toast and the play button. Only when nothing
        // is playing does canTakeLiveVideo pick between ready and waiting. For example,
        // LIVE_VIDEO_FAILURE with a camera present shows the play button even if canTakeLiveVideo
        // is false. While video is playing with no such pending action, the views are left as they
        // are.
        if(getCamera()==null) {
            showNotReadyToStreamModal();
        } else if (getVideoState() != null && getVideoState().getPendingAction() == PendingActionEnum.WAIT_FOR_LIVE_VIDEO) {
            showProgressAndHidePlayButton();
        } else if (getVideoState() != null && getVideoState().getPendingAction() == PendingActionEnum.LIVE_VIDEO_FAILURE) {
            Toast.makeText(this, getString(R.string.live_video_failure), Toast.LENGTH_SHORT).show();
            showReadyToStreamModal();

        }else if(!this.isPlayingLiveVideo()) {
            if(this.canTakeLiveVideo()) {
                showReadyToStreamModal();
            } else {
                showNotReadyToStreamModal();

            }
        }
    }

    @Override
    public void notifyOnCameraDelete() {
        Toast.makeText(this, "Camera deleted.", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void notifyOnArrivingVideoTimeout() {
        Toast.makeText(this, "Operation timed out.  Please try again.", Toast.LENGTH_SHORT).show();
        // The play button comes back after a timeout so the user can start live video again.
        showPlayButtonAndHideProgress();
    }





    @Subscribe
    public void onNewFilteredMediaHasArrivedEvent(NewFilteredMediaHasArrivedEvent newFilteredMediaHasArrivedEvent){
        _onNewFilteredMediaHasArrivedEvent(newFilteredMediaHasArrivedEvent);
    }

    @Subscribe
    public void onMediaDeletedEvent(MediaDeletedEvent mediaDeletedEvent){
        _onMediaDeletedEvent(mediaDeletedEvent);
    }

    @Subscribe
    public void onMediaSelectedEvent(MediaSelectedEvent mediaSelectedEvent){
        _onMediaSelectedEvent(mediaSelectedEvent);
    }

    @Subscribe
    public void onVideoPlayStopEvent(VideoPlayStopEvent videoPlayStopEvent){
        _onVideoPlayStopEvent(videoPlayStopEvent);
    }

    @Subscribe
    public void onVideoPlayStartEvent(VideoPlayStartEvent videoPlayStartEvent){
        _onVideoPlayStartEvent(videoPlayStartEvent);
    }

    @Subscribe
    public void onVideoPlayPrepareEvent(VideoPlayPrepareEvent videoPlayPrepareEvent){
        _onVideoPlayPrepareEvent(videoPlayPrepareEvent);
    }
}
