/*
 * Shows the welcome screen of onboarding: a header image, a list of step titles and a forward
 * button that opens OnboardingActivity. Its lifecycle overrides are final, so subclasses of this
 * open class cannot change them. Between onResume and onPause the activity is on the event bus and
 * statusBarPanel is resumed.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.adapters.SBOnboardListAdapter
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.databinding.ActivityOnboardingWelcomeBinding
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R
import javax.inject.Inject

open class OnboardingWelcomeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnboardingWelcomeBinding

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PelreVelApplication.getAppComponent().inject(this)

        if (ApplicationStateManager.getSharedInstance().isTablet) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Passing the fullscreen flag as both the value and the mask turns on only that flag.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        val inflater = layoutInflater
        val content = inflater.inflate(R.layout.activity_onboarding_welcome, null, false)
        binding = ActivityOnboardingWelcomeBinding.bind(content)
        setContentView(binding.root)

        // This activity is not finished here, so pressing back in OnboardingActivity returns to
        // this screen.
        binding.navForward.setOnClickListener { startActivity(Intent(this, OnboardingActivity::class.java)) }

        val actionBar = supportActionBar
        // The ?. call skips the title when there is no action bar, for example when the title
        // feature was removed on tablets.
        actionBar?.setTitle(getString(R.string.getting_started))

        ViewUtils.setImageResource(binding.onboardFragmentHeaderImage, R.drawable.sb_welcome_placeholder)

        // The adapter shows the four titles in the order they are added.
        val steps = ArrayList<String>()
        steps.add(getString(R.string.onboarding_step_one_title))
        steps.add(getString(R.string.onboarding_step_three_title))
        steps.add(getString(R.string.onboarding_step_four_title))
        steps.add(getString(R.string.onboarding_step_five_title))

        binding.listView.setAdapter(SBOnboardListAdapter(this, steps))
    }

    final override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)
        // statusBarPanel is paused and resumed together with the activity, in the same hooks as
        // the bus registration.
        binding.statusBarPanel.onPause()
    }

    final override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        binding.statusBarPanel.onResume()
    }

    final override fun onStart() {
        super.onStart()
        // Only isLargeScreen decides the orientation here, so a tablet that is not a large screen
        // stays in portrait.
        if (ApplicationStateManager.getSharedInstance().isLargeScreen) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }
}
