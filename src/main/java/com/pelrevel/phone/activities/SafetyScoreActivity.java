/*
 * Shows the user's safety score as a set of animated fuel gauges, and opens a details screen when
 * the content area is tapped. Each onResume clears the error flag and asks the API helper for the
 * score. The outcome comes back as an Otto success or failure event handled by the @Subscribe
 * methods: success stores the info, shows the main body and starts every gauge, while failure
 * hides the body and shows the message. The stored info and inErrorState decide what a tap does.
 * superOnCreate, superOnResume, the getters and setApiHelper are overridable points for swapping
 * parts.
 */
package com.pelrevel.phone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.responses.GetSafetyScoreResponse;
import com.pelrevel.phone.events.GetSafetyScoreFailedEvent;
import com.pelrevel.phone.events.GetSafetyScoreSuccessEvent;
import com.pelrevel.phone.utils.TextUtils;
import com.pelrevel.phone.views.FuelGaugeView;
import com.squareup.otto.Subscribe;

public class SafetyScoreActivity extends BaseActivity {

    private static final String TAG = SafetyScoreActivity.class.getCanonicalName();

    protected View mainBodyView;
    protected TextView failureTextView;
    protected FuelGaugeView percentileFuelGauge;
    protected FuelGaugeView advancedProtectionFuelGauge;
    protected FuelGaugeView vulnerableEventsFuelGauge;
    protected FuelGaugeView customFeatureFuelGauge;
    protected FuelGaugeView videoFuelGauge;
    protected FuelGaugeView entryPointsFuelGauge;
    protected FuelGaugeView homeSafetyFuelGauge;
    protected FuelGaugeView armedFuelGauge;

    /**
     * Holds the info from the most recent success event and is passed as-is to the details screen
     * on tap.
     */
    protected GetSafetyScoreResponse.SafetyScoreInfo safetyScoreInfo;

    protected TextUtils textUtils = new TextUtils();
    /**
     * Taken from the application singleton at construction; setApiHelper can replace it before
     * onResume sends the request.
     */
    protected ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();

    private Handler mainThreadHandler = new Handler( Looper.getMainLooper() );
    /**
     * Set by setErrorMessage and reset on each onResume; while it is true, taps on the content do
     * nothing.
     */
    protected boolean inErrorState = false;

    protected PelreVelApplication getApp() {
        return PelreVelApplication.getInstance();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // super.onCreate is routed through an overridable hook instead of being called directly.
        superOnCreate( savedInstanceState );
        setContentView( R.layout.activity_new_safety_score );

        // Must follow setContentView so the injector's lookups find the layout's views.
        Views.inject( this );

        // The whole content container is the tap target for opening the details screen.
        findViewById( R.id.content_container ).setOnClickListener(
                new SafetyScoreOnClickListener() );
    }

    protected void superOnCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    protected void onResume() {
        superOnResume();
        inErrorState = false;

        // Runs on every resume, so returning from the details screen fetches the score again.
        apiHelper.getSafetyScore( this );
    }

    protected void superOnResume() {
        super.onResume();
    }

    /**
     * Swaps the main body for the failure text and marks the error state that disables taps.
     */
    protected void setErrorMessage( String message ) {
        inErrorState = true;
        failureTextView.setVisibility( View.VISIBLE );
        failureTextView.setText( message );
        mainBodyView.setVisibility( View.GONE );
    }

    @Override
    public void setApiHelper( ApiServiceHelper apiHelper ) {
        this.apiHelper = apiHelper;
    }

    protected void updateSafetyScoreValues( GetSafetyScoreResponse.SafetyScoreInfo info ) {
        // The percentile gauge's title is the total points, while its fill level is the
        // percentile. For a percentile of 42, the description is "42", the suffix TextUtils
        // renders for 42, a newline, and the percentile string.
        getPercentileFuelGauge().setGaugeTitle( Integer.toString( info.getTotal() ) );
        getPercentileFuelGauge().setTargetFuelLevel( info.getPercentile() );
        getPercentileFuelGauge().setDescriptionText(
                Integer.toString( info.getPercentile() )
                        + getTextUtils().renderOrdinalIndicator( info.getPercentile() ) + "\n"
                        + getString( R.string.percentile ) );

        getPercentileFuelGauge().startGauge();

        // Each of these calls chains startGauge on the value setTargetFuelLevel returns, so every
        // gauge animates toward its own category value.
        getAdvancedProtectionFuelGauge().setTargetFuelLevel( info.getAdvancedProtection() )
                .startGauge();
        getVulnerableEventsFuelGauge().setTargetFuelLevel( info.getVulnerableEvents() )
                .startGauge();
        getCustomFeatureFuelGauge().setTargetFuelLevel( info.getCustomFeature() ).startGauge();
        getVideoFuelGauge().setTargetFuelLevel( info.getVideo() ).startGauge();
        getEntryPointsFuelGauge().setTargetFuelLevel( info.getEntryPoints() ).startGauge();
        getHomeSafetyFuelGauge().setTargetFuelLevel( info.getHomeSafety() ).startGauge();
        getArmedFuelGauge().setTargetFuelLevel( info.getArmed() ).startGauge();
    }

    @Subscribe
    public void onSafetyScoreSuccessEvent( GetSafetyScoreSuccessEvent event ) {
        // The info is stored before the views are updated, so a tap after success carries this
        // result to the details screen.
        safetyScoreInfo = event.getSafetyScoreInfo();
        failureTextView.setVisibility( View.GONE );
        mainBodyView.setVisibility( View.VISIBLE );
        updateSafetyScoreValues( safetyScoreInfo );
    }

    @Subscribe
    public void onSafetyScoreFailureEvent( GetSafetyScoreFailedEvent event ) {
        // Any failure event's message replaces the gauges with the failure text.
        setErrorMessage( event.getMessage() );
    }

    /**
     * Gauges are reached through these getters, not the fields, so an override can supply
     * different views to updateSafetyScoreValues.
     */
    public FuelGaugeView getPercentileFuelGauge() {
        return percentileFuelGauge;
    }

    public FuelGaugeView getAdvancedProtectionFuelGauge() {
        return advancedProtectionFuelGauge;
    }

    public FuelGaugeView getVulnerableEventsFuelGauge() {
        return vulnerableEventsFuelGauge;
    }

    public FuelGaugeView getCustomFeatureFuelGauge() {
        return customFeatureFuelGauge;
    }

    public FuelGaugeView getVideoFuelGauge() {
        return videoFuelGauge;
    }

    public FuelGaugeView getEntryPointsFuelGauge() {
        return entryPointsFuelGauge;
    }

    public FuelGaugeView getHomeSafetyFuelGauge() {
        return homeSafetyFuelGauge;
    }

    public FuelGaugeView getArmedFuelGauge() {
        return armedFuelGauge;
    }

    public TextUtils getTextUtils() {
        return textUtils;
    }

    protected class SafetyScoreOnClickListener implements View.OnClickListener {

        @Override
        public void onClick( View v ) {
            // Taps are ignored in the error state; otherwise the stored info goes under
            // "safetyScoreInfo", the key SafetyScoreDetailsActivity reads.
            if ( !inErrorState ) {
                Intent i = new Intent( SafetyScoreActivity.this, SafetyScoreDetailsActivity.class );
                i.putExtra( "safetyScoreInfo", safetyScoreInfo );
                startActivity( i );
            }
        }
    }
}
