/*
 * Displays a breakdown of the safety score that SafetyScoreActivity passes in under the
 * "safetyScoreInfo" extra. onCreate inflates the layout, binds the views, and hands the
 * deserialized info to setupViews. setupViews writes the total points, the percentile with its
 * ordinal suffix, and one value into each of the seven detail views. No request is made here, so
 * the screen shows only what the intent carried.
 */
package com.pelrevel.phone.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.responses.GetSafetyScoreResponse;
import com.pelrevel.phone.utils.TextUtils;
import com.pelrevel.phone.views.SafetyScoreDetailView;

public class SafetyScoreDetailsActivity extends BaseActivity {

    private static final String TAG = SafetyScoreDetailsActivity.class.getCanonicalName();

    protected TextView percentileTextView;
    protected TextView totalPointsTextView;
    protected SafetyScoreDetailView armedPercentageDetail;
    protected SafetyScoreDetailView advancedSensorsDetail;
    protected SafetyScoreDetailView secureEntryPointsDetail;
    protected SafetyScoreDetailView homeVulnerabilityEventsDetail;
    protected SafetyScoreDetailView securityCameraDetail;
    protected SafetyScoreDetailView homeSafetyDetail;
    protected SafetyScoreDetailView customFeaturesDetail;

    protected ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();
    protected TextUtils textUtils = new TextUtils();

    protected PelreVelApplication getApp() {
        return PelreVelApplication.getInstance();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // super.onCreate goes through an overridable hook, the same pattern SafetyScoreActivity
        // uses.
        superOnCreate( savedInstanceState );
        setContentView( R.layout.activity_safety_score_details );

        // Must follow setContentView so the injector finds the layout's views.
        Views.inject( this );

        // Reads back the Serializable that SafetyScoreActivity put under this key and casts it to
        // SafetyScoreInfo.
        GetSafetyScoreResponse.SafetyScoreInfo safetyInfo =
                (GetSafetyScoreResponse.SafetyScoreInfo) this.getIntent().getSerializableExtra(
                "safetyScoreInfo" );

        setupViews( safetyInfo );
    }

    protected void superOnCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    protected void setupViews( GetSafetyScoreResponse.SafetyScoreInfo safetyInfo ) {
        totalPointsTextView.setText( Integer.toString( safetyInfo.getTotal() ) );
        int percentile = safetyInfo.getPercentile();
        // The percentile is shown as the number followed by the suffix TextUtils renders for it,
        // without the "percentile" label the gauge screen adds.
        percentileTextView.setText( Integer.toString( percentile )
                + textUtils.renderOrdinalIndicator( percentile ) );

        // The detail views are named differently from the gauges: armed, advanced protection,
        // entry points, vulnerable events, video, home safety and custom feature map to the armed,
        // advanced sensors, secure entry points, home vulnerability, security camera, home safety
        // and custom features details.
        armedPercentageDetail.setValue( safetyInfo.getArmed() );
        advancedSensorsDetail.setValue( safetyInfo.getAdvancedProtection() );
        secureEntryPointsDetail.setValue( safetyInfo.getEntryPoints() );
        homeVulnerabilityEventsDetail.setValue( safetyInfo.getVulnerableEvents() );
        securityCameraDetail.setValue( safetyInfo.getVideo() );
        homeSafetyDetail.setValue( safetyInfo.getHomeSafety() );
        customFeaturesDetail.setValue( safetyInfo.getCustomFeature() );
    }
}
