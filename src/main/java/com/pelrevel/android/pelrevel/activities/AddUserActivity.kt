/*
 * Hosts a single users onboarding fragment for adding users, under an onboarding header whose back
 * button closes the screen only when the fragment allows it and whose info button opens the
 * knowledge base. The activity closes when the fragment reports its step complete, or whenever the
 * provided user count reaches the maximum for the app's version tier. It listens on the event bus
 * only between onResume and onPause. While it listens, user events re-check that limit and
 * user-type events retitle the header.
 */
package com.pelrevel.android.pelrevel.activities

import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentTransaction
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.databinding.ActivityAddUserBinding
import com.pelrevel.android.pelrevel.events.NewUserEvent
import com.pelrevel.android.pelrevel.events.UserTypeInSpinnerUpdatedEvent
import com.pelrevel.android.pelrevel.events.UserUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardUsersFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardingFragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.OnboardingController
import com.pelrevel.android.pelrevel.views.SBOnboardingHeader
import com.pelrevel.phone.R
import javax.inject.Inject

class AddUserActivity : BaseActivity(), OnboardingFragment.OnboardingFragmentListener,
    SBOnboardingHeader.SBOnboardingHeaderDelegate {
    @Inject
    lateinit var userProvider: UserProvider
    lateinit var binding: ActivityAddUserBinding
    lateinit var currentFragment: OnboardUsersFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView.
        if (ApplicationStateManager.sharedInstance.isTablet) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        super.onCreate(savedInstanceState)
        // Injection fills userProvider here, before onResume first calls finishIfUserLimitReached,
        // which reads it.
        PelreVelApplication.appComponent.inject(this)
        binding = ActivityAddUserBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        addListeners()
        // The fragment is kept so the header's back handler can ask it whether leaving is allowed,
        // and its listener is this activity so step callbacks land here.
        currentFragment = OnboardUsersFragment()
        currentFragment.setListener(this)
        supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.fragment_container, currentFragment)
            .commit()
    }

    override fun onStart() {
        super.onStart()
        // Set on every onStart: large screens stay in sensor-driven landscape, and all others in
        // sensor-driven portrait.
        requestedOrientation = if (ApplicationStateManager.sharedInstance.isLargeScreen) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    private fun addListeners() {
        // This is only the starting title; onUserTypeInSpinnerUpdatedEvent replaces it when the
        // user type changes.
        binding.onboardHeader.setTitleRes(R.string.onboarding_step_five_title)
        binding.onboardHeader.hideStepText()
        binding.onboardHeader.setOnboardingFragmentListener(this)
    }

    override fun updateShowSecondaryContactsScreen(showContactsScreen: Boolean) {}
    override fun onHeaderBackPressed() {
        // When the fragment disallows going back, the press is ignored and the screen stays open.
        if (currentFragment.isBackAllowed) {
            finish()
        }
    }

    override fun onHeaderInfoPressed() {
        KnowledgeBaseActivity.launch(this, false)
    }

    override fun showOptionalStep(step: OnboardingController.OnboardingStep) {}
    /** The user is added: the screen closes. */
    override fun onStepComplete(fragmentBundle: Bundle?) {
        finish()
    }
    override fun onStepBusy() {}
    override fun onStepNotBusy() {}
    override fun onStepApiError(bundle: Bundle, exception: Exception) {}
    override fun onStepApiError(bundle: Bundle, errorMessage: String) {}
    override fun onStepError(bundle: Bundle, errorMessages: MutableList<String>) {
        errorMessages.toString()
        // Each message is followed by two newlines, so ["A", "B"] shows as "A\n\nB\n\n" in one
        // dialog.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.error))
            .setMessage(errorMessages.fold(StringBuilder()) { builder, error -> builder.append(error).append("\n\n") }
                .toString())
            .setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    /**
     * The limit is an integer resource chosen by version tier, and the check uses >=. With a limit
     * of 3, for example, the screen closes as soon as 3 users exist.
     */
    fun finishIfUserLimitReached() {
        if (ApplicationStateManager.sharedInstance.isV3OrHigher) {
            if (userProvider.count >= resources.getInteger(R.integer.v3_max_user_count)) {
                finish()
            }
        } else {
            if (userProvider.count >= resources.getInteger(R.integer.v2_max_user_count)) {
                finish()
            }
        }
    }

    /**
     * The event's content is not read; any new user just triggers the limit check.
     */
    @Subscribe
    fun onNewUserEvent(event: NewUserEvent?) {
        finishIfUserLimitReached()
    }

    /**
     * An updated user also triggers the limit check, in the same way.
     */
    @Subscribe
    fun onUserUpdatedEvent(event: UserUpdatedEvent?) {
        finishIfUserLimitReached()
    }

    @Subscribe
    fun onUserTypeInSpinnerUpdatedEvent(event: UserTypeInSpinnerUpdatedEvent) {
        binding.onboardHeader?.setTitleRes(event.stringResId)
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause means events arrive only while the screen
        // is in the foreground. The check that follows catches a limit reached while the screen
        // was paused.
        BusProvider.getInstance().register(this)
        finishIfUserLimitReached()
    }

    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)
    }

    companion object
}
