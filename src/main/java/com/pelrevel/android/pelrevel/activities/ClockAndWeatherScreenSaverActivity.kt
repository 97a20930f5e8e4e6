/*
 * Shows the clock and weather screen saver layout and attaches a BackClickListener to its root
 * view, so a tap anywhere on the screen is handled by that listener.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import com.pelrevel.android.pelrevel.databinding.ActivityScreensaverClockWeatherBinding

class ClockAndWeatherScreenSaverActivity : ScreenSaverActivity() {

    private lateinit var binding: ActivityScreensaverClockWeatherBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityScreensaverClockWeatherBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.root.setOnClickListener(BackClickListener(this@ClockAndWeatherScreenSaverActivity, 6))
    }

}
