/*
 * Screen saver that inflates the clock-and-weather layout after ScreenSaverActivity's own setup.
 * getCurrentWeatherFragment simply returns whatever the package-visible currentWeatherFragment
 * field holds.
 */
package com.pelrevel.phone.activities;

import android.os.Bundle;

import com.pelrevel.phone.R;
import com.pelrevel.phone.fragments.WeatherFragment;

public class ClockAndWeatherScreenSaverActivity extends ScreenSaverActivity {
    private static final String TAG = ClockAndWeatherScreenSaverActivity.class.getSimpleName();

    WeatherFragment currentWeatherFragment;


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screensaver_clock_weather);

    }


    public WeatherFragment getCurrentWeatherFragment() {
        return currentWeatherFragment;

    }



}
