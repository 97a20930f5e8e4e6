/*
 * Lists one camera's media as thumbnails and offers buttons to request a snapshot or a video clip
 * and to open the camera settings. onCreate attaches a ThumbnailsFragment once, reusing it by tag,
 * then binds the views and sets the click listeners that were built during field initialisation.
 * Each resume refreshes the camera from the provider, tints the video button and may show a coach
 * mark, which is stored as dismissed in shared preferences. Edit mode belongs to the fragment: the
 * menu item turns it on and back turns it off. Selecting a thumbnail opens MobileMediaActivity,
 * and settings go through usercode verification when the code has expired.
 */
package com.pelrevel.phone.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.Views;

import com.google.analytics.tracking.android.EasyTracker;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.events.CamerasUpdatedEvent;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.events.MediaDeletedEvent;
import com.pelrevel.phone.events.MediaSelectedEvent;
import com.pelrevel.phone.events.NewFilteredMediaHasArrivedEvent;
import com.pelrevel.phone.events.VideoPlayPrepareEvent;
import com.pelrevel.phone.events.VideoPlayStartEvent;
import com.pelrevel.phone.events.VideoPlayStopEvent;
import com.pelrevel.phone.fragments.SpecificSettingsUsercodeVerificationFragment;
import com.pelrevel.phone.fragments.ThumbnailsFragment;
import com.pelrevel.phone.models.MediaDataHolder;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.utils.video.VideoStateActivity;
import com.pelrevel.phone.views.IconImageView;
import com.squareup.otto.Subscribe;

/**
 * Description: Getting information from abstract activity class.Implements interface and handle things that are particular to mobile
 * needs to be set.
 */

public class MobileThumbnailsActivity extends VideoStateActivity implements SpecificSettingsUsercodeVerificationFragment.SettingsVerificationCompleteListener {

    private static final String TAG = MobileThumbnailsActivity.class.getCanonicalName( );
    /**
     * The shared-preferences key for the coach-mark flag. It reads true until the user dismisses
     * the overlay.
     */
    public static final String COACH_MARK_KEY = "camera_details_coachmark";

    @InjectView(R.id.takeSnapshotButton)
    protected ImageView takeSnapshotButton;

    @InjectView(R.id.takeVideoButton)
    protected IconImageView takeVideoButton;

    @InjectView(R.id.captureButtons)
    protected LinearLayout captureButtons;

    @InjectView(R.id.cameraSettingsButton)
    protected ImageView cameraSettingsButton;

    @InjectView(R.id.cameraCoachMark)
    protected ImageView cameraCoachMark;

    /**
     * Starts as true, and nothing shown here sets it to false, so every MediaSelectedEvent opens
     * the media screen. If it were false, the first event would only flip it to true.
     */
    private boolean initialSelectionMade = true;

    /**
     * These listeners are built during field initialisation, before onCreate. They reach activity
     * state only when clicked, which happens after the views are bound.
     */
    protected View.OnClickListener videoClickListener = getRecordVideoClickListener( );
    protected View.OnClickListener snapshotClickListener = getSnapshotClickListener( );
    protected View.OnClickListener settingsClickListener = getSettingsClickListener( );

    /*****************************************************************************
     *
     * <p/>LIFECYCLE METHODS
     *
     ****************************************************************************/

    protected ThumbnailsFragment thumbnailsFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // The fragment is looked up by tag first, so after the activity is recreated the one kept
        // by the fragment manager is reused instead of a second one being added.
        thumbnailsFragment = ( ThumbnailsFragment ) getFragmentManager( ).findFragmentByTag( "thumbnailsFragment" );
        if ( thumbnailsFragment == null ) {
            thumbnailsFragment = ThumbnailsFragment.newInstance( getCamera( ), true );
            getFragmentManager( ).beginTransaction( ).add( R.id.thumbnailsFrameLayout, thumbnailsFragment, "thumbnailsFragment" ).commit( );
        }
        // The listener assignments below need the injected fields, so they must come after inject.
        Views.inject( this );
        takeSnapshotButton.setOnClickListener( snapshotClickListener );
        takeVideoButton.setOnClickListener( videoClickListener );
        cameraSettingsButton.setOnClickListener( settingsClickListener );
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance( ).activityStart( this );

    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance( ).activityStop( this );
    }

    /**
     * Description : calling for onResume with data up to date
     * @Params Nothing
     * @return void
     */

    @Override
    public void onResume() {
        super.onResume( );
        ActionBar actionBar = getActionBar( );
        if ( actionBar != null ) {
            getActionBar( ).setDisplayHomeAsUpEnabled( true );
            getActionBar( ).setIcon( R.drawable.ic_nav_cameras );
            invalidateOptionsMenu( );
        }

        // Passing null works because the handler ignores its argument. This refreshes the camera
        // and the video button tint on every resume.
        onCamerasUpdatedEvent( null );

        // Called after the action bar setup above, so hiding the bar for the coach mark takes
        // effect last.
        handleCoachMark( );
    }


    /**
     * Description : Two method using shared preference for setting up for coachmark
     * with true and false values
     * @Params Nothing
     * @return Booleans
     */
    protected boolean shouldShowCoachMark() {
        SharedPreferences sharedPreferences = PelreVelApplication.getInstance( ).getApplicationPreferences( );

        // The default of true means the coach mark is shown until it has been dismissed once.
        boolean shouldShowCoachMark = sharedPreferences.getBoolean( COACH_MARK_KEY, true );

        return shouldShowCoachMark;
    }

    /**
     * Description : sharedPrefernece set the editor for putboolean
     * @Params Boolean
     * @return void only commiting for data
     */
    protected void setShowCoachMark(boolean shouldShowCoachMark) {
        SharedPreferences sharedPreferences = PelreVelApplication.getInstance( ).getApplicationPreferences( );
        SharedPreferences.Editor editor = sharedPreferences.edit( );
        editor.putBoolean( COACH_MARK_KEY, shouldShowCoachMark );
        // commit writes synchronously, so the flag is stored before the click handler returns.
        editor.commit( );
    }

    /**
     * Description : Showing coach mark on the app based on show coachmark
     * @Params Nothing
     * @return void
     */

    protected void handleCoachMark() {
        // The overlay appears only when the view exists and the flag is still true.
        if ( cameraCoachMark != null && shouldShowCoachMark( ) ) {
            cameraCoachMark.setVisibility( View.VISIBLE );

            ActionBar actionBar = getActionBar( );

            if ( actionBar != null ) {
                // The action bar stays hidden while the overlay covers the screen; the dismiss
                // listener shows it again.
                actionBar.hide( );
            }

            cameraCoachMark.setOnClickListener( getCoachMarkListener( ) );
        }
    }

    protected View.OnClickListener getCoachMarkListener() {
        return new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                // Dismissing hides the overlay and stores false, so later resumes skip the
                // overlay.
                cameraCoachMark.setVisibility( View.GONE );
                setShowCoachMark( false );
                ActionBar actionBar = getActionBar( );
                if ( actionBar != null ) {
                    actionBar.show( );
                }
            }
        };
    }

    @Override
    protected int getMainActivityContentViewId() {
        return R.layout.activity_thumbnails;
    }

    @Override
    protected int getVideoContainerId() {
        // 0 means this activity has no video container of its own.
        return 0; // there is none in this activity...
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater( ).inflate( R.menu.edit_menu, menu );
        // The Edit item is hidden while the fragment is in edit mode and shown otherwise;
        // showEditMenuItem rebuilds the menu to show it again.
        if ( thumbnailsFragment != null && thumbnailsFragment.isInEditMode( ) ) {
            menu.findItem( R.id.menu_edit ).setVisible( false );
        } else {
            menu.findItem( R.id.menu_edit ).setVisible( true );
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId( );
        if ( itemID == android.R.id.home ) {
            finish( );
        } else if(item.getTitle( ).equals( "Edit" )) {
            if(thumbnailsFragment != null) {
                thumbnailsFragment.setInEditMode( true );
                item.setVisible( false );
            }
        }
        // Returns true for every item, whether or not it was handled.
        return true;
    }

    @Override
    @Subscribe
    public void onLossOfNetwork(LossOfNetworkEvent lossOfNetworkEvent) {
        Log.d( TAG, "LossOfNetwork detected.. Launching NetworkDisconnectDialogActivity." );
        startActivity( new Intent( this, NetworkDisconnectedDialogActivity.class ) );
    }

    @Override
    protected String getActionBarTitle() {
        return getCamera( ).getName( );
    }

    @Override
    protected void notifyOnVideoPlayStop() {
        // no op
    }

    @Override
    protected void notifyOnVideoPlayStart() {
        // no op
    }

    @Override
    protected void notifyOnVideoPlayPrepare() {
    }

    @Override
    protected void notifyOnVideoStateChange() {

    }

    @Override
    protected void notifyOnCameraDelete() {
        finish( );
    }

    @Override
    protected void notifyOnArrivingVideoTimeout() {

    }

    /*****************************************************************************
     *
     * <p/>IMPLEMENTATIONS
     *
     ****************************************************************************/

    @Subscribe
    public void onMediaSelectedEvent(MediaSelectedEvent mediaSelectedEvent) {
        _onMediaSelectedEvent( mediaSelectedEvent );
        // With the flag true, as it always is here, each selection goes to the else branch and
        // launches the media screen.
        if ( !initialSelectionMade ) {
            initialSelectionMade = true;
        } else {
            MediaDataHolder mediaDataHolder = mediaSelectedEvent.getMediaDataHolder( );
            Intent intent = new Intent( this, MobileMediaActivity.class );
            // MobileMediaActivity reads these two extras; the camera is cast to Parcelable so that
            // the Parcelable overload of putExtra is chosen.
            intent.putExtra( "camera", ( Parcelable ) getCamera( ) );
            intent.putExtra( "mediaDataHolder", mediaDataHolder );
            startActivity( intent );
        }
    }

    @Subscribe
    public void onNewFilteredMediaHasArrivedEvent(NewFilteredMediaHasArrivedEvent newFilteredMediaHasArrivedEvent) {
        _onNewFilteredMediaHasArrivedEvent( newFilteredMediaHasArrivedEvent );
    }

    @Subscribe
    public void onMediaDeletedEvent(MediaDeletedEvent mediaDeletedEvent) {
        _onMediaDeletedEvent( mediaDeletedEvent );
    }

    @Subscribe
    public void onVideoPlayStopEvent(VideoPlayStopEvent videoPlayStopEvent) {
        _onVideoPlayStopEvent( videoPlayStopEvent );
    }

    @Subscribe
    public void onVideoPlayStartEvent(VideoPlayStartEvent videoPlayStartEvent) {
        _onVideoPlayStartEvent( videoPlayStartEvent );
    }

    @Subscribe
    public void onVideoPlayPrepareEvent(VideoPlayPrepareEvent videoPlayPrepareEvent) {
        _onVideoPlayPrepareEvent( videoPlayPrepareEvent );
    }


    /*****************************************************************************
     *
     * <p/>VIDEO CAPTURE
     *
     ****************************************************************************/


    public void fadeOutCaptureButtons() {
        // Slides the button bar down by its own measured height, which moves it off the bottom,
        // over 500 ms with no delay. If layout has not run yet, the height is 0 and the bar does
        // not move.
        captureButtons.animate( ).translationY( captureButtons.getMeasuredHeight( ) ).setDuration( 500 ).setStartDelay( 0 );
    }

    public void fadeInCaptureButtons() {
        // Moves the bar back to its place over 500 ms after a 500 ms delay. A fade-in started
        // right after a fade-out therefore waits until the slide-out has finished.
        captureButtons.animate( ).translationY( 0f ).setDuration( 500 ).setStartDelay( 500 );
    }

    /*****************************************************************************
     *
     * <p/>CLICK LISTENERS
     *
     ****************************************************************************/

    /**
     * Description : on click on the screenshot button and request for screenshot
     * @Params Nothing
     * @return void
     */
    protected View.OnClickListener getSnapshotClickListener() {
        return new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                takeSnapshot( );
                Toast.makeText( MobileThumbnailsActivity.this, "Requesting snapshot", Toast.LENGTH_LONG ).show( );
            }
        };
    }


    /**
     * Description : on click requests a video clip if the camera is able to take video
     * @Params Nothing
     * @return View.OnClickListener
     */
    protected View.OnClickListener getRecordVideoClickListener() {
        return new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                // A clip is requested only when the camera can take video; otherwise the click
                // does nothing, and the button is already tinted dark gray in
                // onCamerasUpdatedEvent.
                if (getCamera().isCameraAbleToTakeVideo()) {
                    takeVideoClip();
                    Toast.makeText(MobileThumbnailsActivity.this, "Requesting video", Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    protected boolean isScreenLarge(){
        return DisplayUtils.isScreenLarge(this);
    }

    protected View.OnClickListener getSettingsClickListener() {
        return new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                // An expired code opens the verification dialog, and its result comes back through
                // onDetachVerification. Otherwise the mobile device settings open directly.
                if ( SpecificSettingsUsercodeVerificationFragment.isVerificationCodeExpired( MobileThumbnailsActivity.this ) ) {
                    showUsercodeVerificationFragmentForCurrentCamera( );
                } else {
                    startActivity( createMobileIntent( ) );
                }
            }
        };
    }

    /**
     * Description : after getting for previous state to be atatched than transition is made and intent is called
     * @Params String,int,int,String
     * @return void
     */

    @Override
    public void onDetachVerification(String category, int id, int subType, String deviceType){
        Intent settingsIntent;
        // A large screen gets the tablet settings intent built from the callback's arguments.
        // Otherwise the mobile intent is used, and the arguments are ignored.
        if(isScreenLarge()){
            settingsIntent = createTabletIntent(category, id, subType, deviceType);
        }else{
            settingsIntent = createMobileIntent();
        }
        startActivity(settingsIntent);
    }

    /**
     * Description : creating intent for this one with Mobile deivce settings activity
     * @Params Nothing
     * @return Intent
     */

    private Intent createMobileIntent() {
        Intent settingsIntent;
        settingsIntent = new Intent( this, DeviceSettingsActivity.class );
        // The id, name, device type and DEVICES mode identify this camera to
        // DeviceSettingsActivity.
        settingsIntent.putExtra( "id", getCamera().getId());
        settingsIntent.putExtra( "deviceType", "camera" );
        settingsIntent.putExtra( "deviceName", getCamera().getName());
        settingsIntent.putExtra( "mode", DeviceSettingsActivity.Mode.DEVICES.name() );
        return settingsIntent;
    }

    /**
     * Description : creating intent For tablet with settingsActivity
     * @Params String,int,int,String
     * @return Intent
     */
    private Intent createTabletIntent(String category, int id, int subType, String deviceType) {
        Intent settingsIntent;
        settingsIntent = new Intent( this, SettingsActivity.class );
        // Every value comes from the verification callback, not from this activity's camera.
        settingsIntent.putExtra( "category", category );
        settingsIntent.putExtra( "id", id );
        settingsIntent.putExtra( "deviceType", deviceType );
        settingsIntent.putExtra( "subType", subType );
        return settingsIntent;
    }

    /**
     * Description : Shows the usercode verification dialog fragment
     * @Params Nothing
     * @return void
     */

    private void showUsercodeVerificationFragmentForCurrentCamera() {
        SpecificSettingsUsercodeVerificationFragment usercodeVerificationFragment = new SpecificSettingsUsercodeVerificationFragment( );
        // Shown as a dialog; the listener interface on this activity receives the result.
        usercodeVerificationFragment.show( getFragmentManager( ), "fragment_usercode_verification" );
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first, and only a second press, outside edit mode, leaves the
        // screen.
        if(thumbnailsFragment != null && thumbnailsFragment.isInEditMode( )) {
            thumbnailsFragment.setInEditMode( false );
        }
        else {
            super.onBackPressed( );
        }
    }

    /**
     * Invalidating the menu runs onCreateOptionsMenu again, which makes the Edit item visible once
     * edit mode has ended.
     */
    public void showEditMenuItem() {
        invalidateOptionsMenu( );
    }

    @Subscribe
    public void onCamerasUpdatedEvent(CamerasUpdatedEvent event){
        // Replaces thisCamera with the provider's current copy, found by id, and ignores the
        // event's contents. thisCamera must already be set when this runs.
        thisCamera = cameraProvider.getCamera(thisCamera.getId());
        // The dark gray tint marks a camera that cannot take video; clearing the filter restores
        // the normal look.
        if(!thisCamera.isCameraAbleToTakeVideo())
            takeVideoButton.setColor( Color.DKGRAY );
        else
            takeVideoButton.clearColorFilter();
    }

}
