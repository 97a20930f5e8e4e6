/*
 * Shows one media item that was picked on another screen. In onStart the MediaDataHolder comes
 * from the launch intent, and its date and time go into the text view. A VIDEO_CLIP is played
 * through the VideoStateActivity player, and any other type is shown as an image in a
 * ZoomableImageFragment in the same container. Video and camera callbacks show toasts, and they
 * close the screen when the clip ends, times out, the camera is deleted or the camera has no media
 * left. Bus events are passed on to the base-class handlers. Each resume requests sensor landscape
 * and sets full screen to match the orientation.
 */
package com.pelrevel.phone.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.analytics.tracking.android.EasyTracker;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.responses.GetMediaHistoryResponse;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.events.MediaDeletedEvent;
import com.pelrevel.phone.events.MediaSelectedEvent;
import com.pelrevel.phone.events.NewFilteredMediaHasArrivedEvent;
import com.pelrevel.phone.events.OrientationChangedEvent;
import com.pelrevel.phone.events.VideoPlayStartEvent;
import com.pelrevel.phone.events.VideoPlayStopEvent;
import com.pelrevel.phone.fragments.ZoomableImageFragment;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.MediaDataHolder;
import com.pelrevel.phone.utils.video.VideoStateActivity;
import com.pelrevel.phone.views.DTVTextView;
import com.squareup.otto.Subscribe;

public class MobileMediaActivity extends VideoStateActivity {

    private static final String TAG = MobileMediaActivity.class.getCanonicalName();

    /**
     * Bound by the injector; it is hidden in both branches of onStart and again when playback
     * starts.
     */
    @InjectView(R.id.mediaProgressBar)
    protected ProgressBar mediaProgressBar;

    /**
     * Filled in onStart with the media's date and time description, joined by a space.
     */
    @InjectView(R.id.mediaDescriptionDTVNormalTextView)
    protected DTVTextView mediaDescriptionDTVTextView;

    /*****************************************************************************
     *
     * <p/>LIFECYCLE METHODS
     *
     ****************************************************************************/

    /**
     * Description : sets up the action bar and shows the selected media, either as stored video or zoomable image
     * @Params  Nothing
     * @return  void
     */

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop, so analytics sees one start and one stop per visible
        // period.
        EasyTracker.getInstance( ).activityStart( this );
        ActionBar actionBar = getActionBar( );
        if ( actionBar != null ) {
            // The up arrow set here is handled in onOptionsItemSelected, which finishes the
            // activity.
            getActionBar( ).setDisplayHomeAsUpEnabled( true );
            getActionBar( ).setIcon( R.drawable.ic_nav_cameras );
            invalidateOptionsMenu( );
        }

        // The launch intent must carry this extra; MobileThumbnailsActivity puts it there together
        // with "camera". The code below and isShowingStoredVideo use the holder directly.
        mediaDataHolder = getIntent( ).getParcelableExtra( "mediaDataHolder" );

        mediaDescriptionDTVTextView.setText( mediaDataHolder.getDateDescription( ) + " " + mediaDataHolder.getTimeDescription( ) );

        // The media type picks the display path: a VIDEO_CLIP goes to the base-class player, and
        // every other type is treated as an image.
        if ( isShowingStoredVideo( ) ) {
            playStoredVideo( mediaDataHolder );
            mediaProgressBar.setVisibility( View.GONE );
        } else {
            Toast.makeText( this, getResources( ).getString( R.string.pinch_to_zoom ), Toast.LENGTH_LONG ).show( );
            mediaProgressBar.setVisibility( View.GONE );
            // The image fragment needs the media id and the camera id; the camera is read from the
            // "camera" extra, which must be a Camera parcelable.
            ZoomableImageFragment zoomableImageFragment = ZoomableImageFragment.newInstance( mediaDataHolder.getMediaId( ), ( ( Camera ) getIntent( ).getParcelableExtra( "camera" ) ).getId( ) );
            // replace, not add, because onStart runs each time the activity becomes visible;
            // replace keeps a single image fragment in the container. commitAllowingStateLoss lets
            // the transaction run even after state has been saved.
            getFragmentManager( ).beginTransaction( ).replace( R.id.mediaContainer, zoomableImageFragment, "zoomableImageFragment" ).commitAllowingStateLoss( );
        }



    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance( ).activityStop( this );
        // Stops playback only when the base class reports live video; for any other playback this
        // branch does nothing.
        if ( isPlayingLiveVideo( ) ) {
            stopLiveVideo( );
        }
    }

    /**
     * Description -just calling initOrientation for orientation changes
     * @Params Nothing
     * @return  void
     */
    @Override
    protected void onResume() {
        super.onResume( );
        // Runs on every resume, so the requested orientation and the full-screen state are applied
        // again when the user returns.
        initializeOrientation( );
    }

    @Override
    protected int getMainActivityContentViewId() {
        return R.layout.activity_mobile_media;
    }

    @Override
    protected int getVideoContainerId() {
        return R.id.mediaContainer;
    }

 /*****************************************************************************
     *
     * <p/>IMPLEMENTATIONS
     *
     ****************************************************************************/

    private MediaDataHolder mediaDataHolder = null;

    /**
     * True only for VIDEO_CLIP media. It needs mediaDataHolder, which onStart sets before this is
     * first called there.
     */
    private boolean isShowingStoredVideo() {
        return mediaDataHolder.getMediaType( ) == GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum.VIDEO_CLIP;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId( );
        // The up arrow closes the screen. The method returns false for every item, including home.
        if ( itemID == android.R.id.home ) {
            finish( );
        }
        return false;
    }

    @Override
    @Subscribe
    public void onLossOfNetwork(LossOfNetworkEvent lossOfNetworkEvent) {
        Log.d( TAG, "LossOfNetwork detected.. Launching NetworkDisconnectDialogActivity." );
        // Each loss-of-network event starts the disconnect dialog activity on top of this screen.
        startActivity( new Intent( this, NetworkDisconnectedDialogActivity.class ) );
    }

    @Override
    protected String getActionBarTitle() {
        // The title is the name of the camera that the base class holds for this screen.
        return getCamera( ).getName( );
    }

    @Override
    public void notifyOnVideoPlayStop() {
        Toast.makeText( this, "Video clip finished.", Toast.LENGTH_LONG ).show( );
        // This screen shows only a single item, so the end of the clip closes it.
        finish( );
    }

    @Override
    protected void notifyOnVideoPlayPrepare() {

    }

    @Override
    public void notifyOnVideoPlayStart() {
        Toast.makeText( this, "Video clip started.", Toast.LENGTH_LONG ).show( );
        // The bar is already hidden in onStart; hiding it here keeps it gone once playback has
        // begun.
        mediaProgressBar.setVisibility( View.GONE );
    }

    @Override
    public void notifyOnVideoStateChange() {
        // The state-description toast is shown only for stored clips.
        if ( isShowingStoredVideo( ) ) {
            Toast.makeText( this, getVideoState( ).getCurrentStateDescription( ), Toast.LENGTH_LONG ).show( );
        }

        // For any media type, the screen closes when the base class reports zero media for the
        // camera.
        int count = getCameraMediaCount( );
        if ( count == 0 ) {
            Log.d( TAG, "This camera does not have any media. Finishing the activity." );
            finish( );
        }
    }

    @Override
    public void notifyOnCameraDelete() {
        Toast.makeText( this, "Camera deleted.", Toast.LENGTH_SHORT ).show( );
        finish( );
    }

    @Override
    public void notifyOnArrivingVideoTimeout() {
        Toast.makeText( this, "Operation timed out.  Please try again.", Toast.LENGTH_LONG ).show( );
        finish( );
    }

    /**
     * Like the handlers below it, this only forwards the bus event to the base-class method of the
     * same name with a leading underscore.
     */
    @Subscribe
    public void onNewFilteredMediaHasArrivedEvent(NewFilteredMediaHasArrivedEvent newFilteredMediaHasArrivedEvent) {
        _onNewFilteredMediaHasArrivedEvent( newFilteredMediaHasArrivedEvent );
    }

    @Subscribe
    public void onMediaDeletedEvent(MediaDeletedEvent mediaDeletedEvent) {
        _onMediaDeletedEvent( mediaDeletedEvent );
    }

    @Subscribe
    public void onMediaSelectedEvent(MediaSelectedEvent mediaSelectedEvent) { _onMediaSelectedEvent( mediaSelectedEvent ); }

    @Subscribe
    public void onVideoPlayStopEvent(VideoPlayStopEvent videoPlayStopEvent) {
        _onVideoPlayStopEvent( videoPlayStopEvent );
    }

    @Subscribe
    public void onVideoPlayStartEvent(VideoPlayStartEvent videoPlayStartEvent) {
        _onVideoPlayStartEvent( videoPlayStartEvent );
    }

    /**
     * Description : Set up the Orientation based on current orinetation happening
     * @Params OrientationChangedEvent
     * @return void
     */
    @Override
    @Subscribe
    public void onOrientationChangedEvent(OrientationChangedEvent orientationChangedEvent) {
        Log.d( TAG, "onOrientationChangedEvent" );
        // Landscape turns full screen on, and portrait turns it off.
        if ( orientationChangedEvent.isLandscape( ) ) {
            updateUItoLandscapeMode( );
        } else {
            updateUItoPortraitMode( );
        }
    }

    /**
     * Description : requests sensor landscape orientation and updates the UI for the current orientation
     * @Params Nothing
     * @return void
     */

    protected void initializeOrientation() {
        // Asks for sensor landscape, which lets the device turn between the two landscape
        // directions. The UI state then follows whatever isLandscape reports at this moment.
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );

        if ( isLandscape( ) ) {
            updateUItoLandscapeMode( );
        } else {
            updateUItoPortraitMode( );
        }
    }

    /**
     * Description : enables full screen for landscape layouts
     * @Params Nothing
     * @return void
     */

    protected void updateUItoLandscapeMode() {
        // Landscape layouts use full screen through the base-class helper.
        enableFullScreenForMobile( );
    }

    /**
     * Description : disables full screen for portrait layouts
     * @Params Nothing
     * @return void
     */

    protected void updateUItoPortraitMode() {
        // Portrait layouts leave full screen through the base-class helper.
        disableFullScreenForMobile( );
    }

}
