/*
 * Shows the closing screen of setup, with texts chosen by the subscription state read from
 * ApplicationStateManager, and tells the server that setup is complete before moving on to the
 * dashboard. onCreate injects dependencies, binds the layout and wires the two buttons through
 * ThanksClickListener. The system back action and the header back arrow both lead to
 * onHeaderBackPressed, which returns to the USERS onboarding step. The primary button runs
 * completeRegistration, which shows progressLayout while SystemSetupStageRequest is in flight; a
 * failure offers a retry and a success opens DashboardActivity. The activity is on the event bus
 * only between onResume and onPause.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.databinding.ActivityOnboardingThanksBinding
import com.pelrevel.android.pelrevel.fragments.GeneralDialog
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.settings.TutorialVideoUrlProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.OnboardingController
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.SBOnboardingHeader
import com.pelrevel.phone.R
import javax.inject.Inject
import retrofit.client.Response

class OnboardingThanksActivity : AppCompatActivity(), SBOnboardingHeader.SBOnboardingHeaderDelegate {

    companion object {}

    private lateinit var binding: ActivityOnboardingThanksBinding

    @Inject
    lateinit var subscriberServiceProvider: SubscriberServiceProvider

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

   @Inject
    lateinit var tutorialVideoUrlProvider: TutorialVideoUrlProvider // TODO unused

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestWindowFeature has to come before setContentView, so the tablet title and
        // fullscreen setup is done here, ahead of the layout being set below.
        if (ApplicationStateManager.getSharedInstance().isTablet) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        // Injection has to happen before any @Inject field is read; completeRegistration depends
        // on systemStatusProvider.
        PelreVelApplication.getAppComponent().inject(this)

        val inflater = layoutInflater
        val content = inflater.inflate(R.layout.activity_onboarding_thanks, null, false)

        binding = ActivityOnboardingThanksBinding.bind(content)
        setContentView(binding.root)

        // The progress overlay starts hidden and is shown only while the setup-stage request is
        // pending.
        binding.progressLayout.visibility = View.GONE
        // There are three text sets: an inactive subscription gets the camera-only texts and an
        // "add another camera" label; any other state gets the system texts, with the tip chosen
        // by hasActiveSubscription.
        if (ApplicationStateManager.getSharedInstance().isSubscriptionInactive) {
            binding.onboardFragmentHeaderTitle.setText(R.string.onboard_thanks_fragment_title_camera_only_account)
            binding.onboardFragmentHeaderDescription.setText(R.string.onboard_thanks_fragment_description_camera_only_account)
            ViewUtils.setImageResource(binding.onboardFragmentHeaderImage,R.drawable.sb_system_setup_placeholder)
            binding.secondaryActionButton.setText(R.string.add_another_camera)
            binding.tipTitle.setText(R.string.onboard_thanks_tip_title_camera_only)
            binding.tipDescription.setText(R.string.onboard_thanks_tip_description_camera_only)
        } else {
            binding.onboardFragmentHeaderTitle.setText(R.string.onboard_thanks_fragment_title)
            binding.onboardFragmentHeaderDescription.setText(R.string.onboard_thanks_fragment_description)
            ViewUtils.setImageResource(binding.onboardFragmentHeaderImage,R.drawable.system_setup_finish)
            binding.secondaryActionButton.setText(R.string.learn_more_about_system)

            if (ApplicationStateManager.getSharedInstance().hasActiveSubscription()) {
                binding.tipTitle.setText(R.string.onboard_thanks_tip_title_professional_monitoring)
                binding.tipDescription.setText(R.string.onboard_thanks_tip_description_professional_monitoring)
            } else {
                binding.tipTitle.setText(R.string.onboard_thanks_tip_title)
                binding.tipDescription.setText(R.string.onboard_thanks_tip_description)
            }
        }

        binding.onboardHeader.setHeaderTitle(R.string.setup_finish)
        binding.onboardHeader.initHeader()
        binding.onboardHeader.setOnboardingFragmentListener(this)
        // INVISIBLE rather than GONE keeps the info button's space in the header, so the rest of
        // the header layout does not shift.
        binding.onboardHeader.findViewById<View>(R.id.onboard_info_button).visibility = View.INVISIBLE

        binding.primaryActionButton.setText(R.string.go_to_dashboard)
        // The content descriptions are built after the labels are set, so they include the final
        // button texts, including the secondary label chosen in the branch above.
        binding.primaryActionButton.contentDescription = getString(R.string.base_button_content_description, binding.primaryActionButton.text)
        binding.secondaryActionButton.contentDescription = getString(R.string.base_button_content_description, binding.secondaryActionButton.text)
        binding.primaryActionButton.setOnClickListener(ThanksClickListener(this, 0))
        binding.secondaryActionButton.setOnClickListener(ThanksClickListener(this, 1))

        // The callback is tied to this activity's lifecycle and is enabled, so the system back
        // action never just closes this screen; it goes through onHeaderBackPressed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    // clickId 0 is the primary action button, 1 the secondary one
    internal inner class ThanksClickListener(private val activity: OnboardingThanksActivity, private val clickId: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            when (clickId) {
                0 -> completeRegistration()
                1 -> KnowledgeBaseActivity.launch(activity, true)
            }
        }
    }

    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onHeaderBackPressed()
        }
    }

    /**
     * Both the header back arrow and the system back action end here and open OnboardingActivity
     * at the USERS step.
     */
    override fun onHeaderBackPressed() {
        OnboardingActivity.start(this, OnboardingController.OnboardingStep.USERS)
    }

    override fun onHeaderInfoPressed() {
        KnowledgeBaseActivity.launch(this, true)
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the register call in onResume, so bus events reach this activity only
        // while it is resumed.
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
    }

    override fun onStart() {
        super.onStart()
        // The lock is sensor landscape on large screens or tablets and sensor portrait otherwise;
        // it is applied again each time the activity starts.
        if (ApplicationStateManager.getSharedInstance().isLargeScreen || ApplicationStateManager.getSharedInstance().isTablet) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    /**
     * Each call repeats the whole sequence, so a retry from the failure dialog sets the local
     * stage, clears the preference and sends the request again.
     */
    fun completeRegistration() {
        val stage = SystemSetupStageRequest.Stage.COMPLETE
        binding.progressLayout.visibility = View.VISIBLE
        // The local stage is set to COMPLETE before the server replies, and the failure path does
        // not change it back.
        systemStatusProvider.setSystemStage(stage.stage)
        ApplicationStateManager.getSharedInstance().appPreferenceProvider.putBoolean("addingBaseFromCameraOnly", false)
        val setupStageRequest = SystemSetupStageRequest(stage)
        setupStageRequest.execute(object : RestRequest.RequestResult<Response> {
            override fun onFail(errorCode: Int, errorMessage: String) {
                binding.progressLayout.visibility = View.GONE
                // Confirming runs completeRegistration again. Cancelling leaves the user on this
                // screen with the overlay already hidden.
                GeneralDialog.showDialog(this@OnboardingThanksActivity, getString(R.string.failed_to_communicate_with_server_please_try_again), object : GeneralDialog.DialogListener {
                    override fun OnCancelClicked() {
                    }

                    override fun OnConfirmClicked() {
                        completeRegistration()
                    }
                }, false, true, false)
            }

            override fun onSuccess(response: Response) {
                binding.progressLayout.visibility = View.GONE
                val intent = Intent(this@OnboardingThanksActivity, DashboardActivity::class.java)
                startActivity(intent)
                // Finishing takes this screen off the back stack, so pressing back on the
                // dashboard does not return here.
                finish()
            }
        })
    }
}
