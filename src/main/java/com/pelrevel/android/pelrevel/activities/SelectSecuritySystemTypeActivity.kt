/*
 * Lets the user pick which kind of security system to set up: the S30 image gets its own click
 * listener, and the smart home hub image opens the hub setup flow. onCreate injects dependencies,
 * sets up the header and registers back handling. shouldExitToSystemSetup combines the
 * "addingBaseFromCameraOnly" preference with the subscriber's services. Its result decides whether
 * the header back button shows and whether leaving reopens SystemSetupActivity.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProvider
import com.pelrevel.android.pelrevel.databinding.ActivitySystemSetupChooseSecuritySystemBinding
import com.pelrevel.android.pelrevel.extensions.lockOrientation
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.views.SBOnboardingHeader
import com.pelrevel.phone.R
import javax.inject.Inject

class SelectSecuritySystemTypeActivity : AppCompatActivity(), SBOnboardingHeader.SBOnboardingHeaderDelegate {

    @Inject
    lateinit var subscriberServiceProvider: SubscriberServiceProvider

    lateinit var binding: ActivitySystemSetupChooseSecuritySystemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before shouldExitToSystemSetup reads
        // subscriberServiceProvider later in this method.
        PelreVelApplication.appComponent.inject(this)

        binding = ActivitySystemSetupChooseSecuritySystemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding.onboardHeader) {
            hideStepText()
            setTitleRes(R.string.system_setup)
            setOnboardingFragmentListener(this@SelectSecuritySystemTypeActivity)
        }

        // The callback is a property set when the activity is constructed, so it already exists
        // here even though it is declared below onCreate.
        onBackPressedDispatcher.addCallback(this, onBackInvokedCallback)

        binding.s30SystemImageView.setOnClickListener(SecuritySystemTypeClickListener(this, defaultIndex))
        binding.smartHomeHubImageView.setOnClickListener {
            startActivity(Intent(this, SystemSetupSmartHomeHubActivity::class.java))
            // Finishing takes this chooser off the back stack, so backing out of the hub flow does
            // not return here.
            finish()
        }

        // For example, a burglary-alarm subscriber without the camera-only flag gets no header
        // back button.
        if (!shouldExitToSystemSetup()) {
            binding.onboardHeader.backButtonVisibility = View.GONE
        }

        lockOrientation()
    }

    private fun shouldExitToSystemSetup(): Boolean {
        val subscriberServices = subscriberServiceProvider.find()
        // True if the camera-only flag is set, or if services are found and are not a burglary
        // alarm service. With the flag unset, null services give false.
        return ApplicationStateManager.sharedInstance.appPreferenceProvider.getBoolean("addingBaseFromCameraOnly", false) ||
            (subscriberServices != null && !subscriberServices.isBurglaryAlarmService)
    }

    override fun onHeaderInfoPressed() {
        KnowledgeBaseActivity.launch(this, true)
    }

    override fun onHeaderBackPressed() {
        if (!ApplicationStateManager.sharedInstance.appPreferenceProvider.getBoolean("addingBaseFromCameraOnly", false)) {
            startActivity(Intent(this, SystemSetupActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
        // The screen finishes whether or not SystemSetupActivity was started; camera-only mode
        // just closes it.
        finish()
    }

    private val onBackInvokedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Both branches finish. SystemSetupActivity is opened first only in an exit case with
            // the camera-only flag unset.
            if (shouldExitToSystemSetup()) {
                if (!ApplicationStateManager.sharedInstance.appPreferenceProvider.getBoolean("addingBaseFromCameraOnly", false)) {
                    startActivity(Intent(this@SelectSecuritySystemTypeActivity, SystemSetupActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                }
                finish()
            } else {
                finish()
            }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
