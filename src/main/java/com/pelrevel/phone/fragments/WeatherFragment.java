/*
 * Shows the current temperature and weather condition on a screensaver panel and keeps refreshing
 * them. onCreateView inflates the layout, injects the views and applies a custom font. onStart
 * starts the SpiceManager, and each onResume then reads the Celsius flag and the zip code from
 * content providers; when a zip code is present, it issues a cached weather request. The request
 * listener fills in the views, and both of its callbacks schedule the next request about fifteen
 * minutes later on a single-thread executor. onStop shuts that executor down and stops the
 * SpiceManager.
 */
package com.pelrevel.phone.fragments;

import android.app.Fragment;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.weather.CurrentWeatherRequest;
import com.pelrevel.phone.api.weather.CurrentWeatherResult;
import com.pelrevel.phone.api.weather.WeatherApiService;
import com.pelrevel.phone.database.AccountProvider;
import com.pelrevel.phone.database.SystemStateProvider;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WeatherFragment extends Fragment {
    private static final String TAG = WeatherFragment.class.getCanonicalName();

    protected TextView tempView;
    protected ImageView wuIcon;
    protected TextView scaleView;
    protected ImageView conditionIconView;
    protected TextView conditionTextView;

    /**
     * Taken from the application singleton when the fragment is constructed, so the application
     * must already exist at that point.
     */
    private final ApiServiceHelper serviceHelper = PelreVelApplication.getInstance().getApiServiceHelper();

    /**
     * Bound to WeatherApiService; it must be started in onStart before any execute call and is
     * told to stop in onStop.
     */
    private SpiceManager spiceManager = new SpiceManager(WeatherApiService.class);
    /**
     * Created lazily by scheduleNextQuery and set to null in onStop, so the first refresh after a
     * restart builds a fresh executor.
     */
    private ScheduledThreadPoolExecutor threadPoolExecutor;
    /**
     * Handle to the pending refresh, kept so it can be cancelled before another one is scheduled;
     * this keeps at most one refresh queued.
     */
    private ScheduledFuture<?> nextQuery;

    private String zipCode;
    private boolean isCelsius = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screensaver_weather, container, false);
        Views.inject(this, view);

        // The font is loaded from assets each time the view is created, then applied to the
        // temperature and condition text.
        Typeface typeface = Typeface.createFromAsset(PelreVelApplication.getInstance().getAssets(), "Gotham-Light.otf");
        tempView.setTypeface(typeface, Typeface.NORMAL);
        conditionTextView.setTypeface(typeface, Typeface.NORMAL);
        return view;
    }

    @Override
    public void onStart() {
        // Starts the SpiceManager against the hosting activity before onResume can call execute
        // through setUpWeather.
        spiceManager.start(getActivity());
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen re-reads the settings and requests
        // weather again; within fifteen minutes that request is answered from the cache.
        setUpWeather();
    }

    private void setUpWeather() {
        // retrieve the site profile
        serviceHelper.getSiteProfile(PelreVelApplication.getInstance().getApplicationContext());

        // Both settings are re-read on each resume, so changes made elsewhere show up on the next
        // resume.
        isCelsius = getIsCelsiusSetting();
        zipCode = getZipCodeSetting();

        // With no zip code, no request is made and nothing is scheduled, so the panel stays empty
        // until a later resume finds one.
        if (zipCode != null && !zipCode.isEmpty()) {
            requestWeatherConditions();
        }
    }

    /**
     * Reads only the first row of the system settings; a value of 1 in the iscelsius column means
     * Celsius, while any other value or an empty table means Fahrenheit.
     */
    private boolean getIsCelsiusSetting() {
        boolean isCelsiusSetting = false;
        Cursor cursor =
                getActivity().getContentResolver().query(SystemStateProvider.SystemSettings.CONTENT_URI,
                        SystemStateProvider.SystemSettings.PROJECTION_SYSTEM_SETTINGS,
                        null,
                        null,
                        null);
        if (cursor.moveToFirst()) {
            int isCelsiusColumn = cursor.getInt(cursor.getColumnIndex("iscelsius"));
            isCelsiusSetting = (isCelsiusColumn == 1) ? true : false;
        }
        cursor.close();
        return isCelsiusSetting;
    }

    /**
     * Returns the zip column from the first site-profile row, or null when there are no rows; the
     * finally block closes the cursor even if the query or the read throws.
     */
    private String getZipCodeSetting() {
        String zipCodeSetting = null;
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query(AccountProvider.SiteProfile.CONTENT_URI,
                                                        null,
                                                        null,
                                                        null,
                                                        null);
            if (cursor.moveToFirst()) {
                zipCodeSetting = cursor.getString(cursor.getColumnIndex("zip"));
            } else {
                Log.e(TAG, "failed to get zipcode");
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return zipCodeSetting;
    }

    @Override
    public void onStop() {
        // shutdownNow drops the queued refresh so no request fires while the fragment is stopped.
        if (threadPoolExecutor != null && !threadPoolExecutor.isShutdown()) {
            threadPoolExecutor.shutdownNow();
            threadPoolExecutor = null;
        }
        spiceManager.shouldStop();
        super.onStop();
    }

    protected SpiceManager getSpiceManager() {
        return spiceManager;
    }

    private void requestWeatherConditions() {
        // One cache entry per zip code, for example "current_weather_12345"; the 900000 ms expiry
        // below is 15 minutes, during which a cached result is returned instead of a new call.
        String cacheKey = "current_weather_" + zipCode;
        
        getSpiceManager().execute(new CurrentWeatherRequest(zipCode),
                                  cacheKey,
                                  900000L,
                                  new CurrentWeatherRequestListener());
    }

    /**
     * Cancels any pending refresh without interrupting one that is already running, then queues a
     * single new request on the shared executor.
     */
    private void scheduleNextQuery() {
        if (threadPoolExecutor == null) {
            threadPoolExecutor = new ScheduledThreadPoolExecutor(1);
        }
        
        if (nextQuery != null) {
            nextQuery.cancel(false);
        }
        nextQuery = threadPoolExecutor.schedule(new Runnable() {
            public void run() {
                requestWeatherConditions();
            }
        }, 900500L, TimeUnit.MILLISECONDS); // slight delay to ensure cache is expired
    }

    /**
     * Handles both outcomes of the weather request and always ends by scheduling the next poll
     * when it returns normally.
     */
    public final class CurrentWeatherRequestListener implements RequestListener<CurrentWeatherResult> {
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.e(TAG, "api call failure: ", spiceException);
            scheduleNextQuery();
        }

        @Override
        public void onRequestSuccess(CurrentWeatherResult weatherResult) {
            // Views are updated only when there is an observation that includes a weather
            // description; otherwise the old values stay on screen.
            if (weatherResult != null && weatherResult.getObservation() != null && weatherResult.getObservation().getWeather() != null) {
                // update views
                BigDecimal degreeValue;
                BigDecimal bdValue;
                if(isCelsius) {
                  degreeValue = weatherResult.getObservation().getCelsiusTemperature();
                } else {
                  degreeValue = weatherResult.getObservation().getFahrenheitTemperature();
                }
                // Rounds to whole degrees with HALF_UP, which rounds halves away from zero: 72.5
                // becomes 73, 72.4 becomes 72 and -3.5 becomes -4; toPlainString keeps the result
                // out of exponent notation.
                bdValue = degreeValue.setScale(0, RoundingMode.HALF_UP);
                String newValue = bdValue.toPlainString();
                tempView.setText(newValue + "\u00B0");
                // The scale letter follows the same flag that chose the temperature, so the number
                // and its unit always agree.
                scaleView.setText(isCelsius ? "C" : "F");
                wuIcon.setImageResource(R.drawable.wu_copyright);
                conditionTextView.setText(weatherResult.getObservation().getWeather());

                // Figure out whether it's day or night
                Time time = new Time();
                time.setToNow();
                String timeOfDay;
                // Time.hour runs from 0 to 23, so hours 6 through 17 count as day, and 5 and 18
                // count as night.
                if((time.hour < 18) && (time.hour > 5)) { // morning & evening should show day icons
                    timeOfDay = "day";
                } else {
                    timeOfDay = "night";
                }
                // For example, an icon name of "rain" at 14:00 gives "ls_weather_rain_day";
                // getIdentifier returns 0 when no drawable has that name.
                String iconBaseName = "ls_weather" + "_" + weatherResult.getObservation().getIconName() + "_" + timeOfDay;
                Log.d(TAG, "iconBaseName = " + iconBaseName);
                int id = getResources().getIdentifier(iconBaseName, "drawable", getActivity().getPackageName());
                conditionIconView.setImageResource(id);
            } else {
                Log.e(TAG, "failed to parse the result correctly");
            }
            // Reached after a parse failure too, so polling continues even when a result is
            // unusable.
            scheduleNextQuery();
        }
    }
}
