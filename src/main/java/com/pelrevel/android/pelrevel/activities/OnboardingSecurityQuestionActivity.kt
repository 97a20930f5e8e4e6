/*
 * Hosts the account-activation step in which the user sets a security question, then reports that
 * stage to the server. onCreate sets up the header and forward button, restores any saved fragment
 * bundle, and either re-wires the listener of a fragment the FragmentManager already restored or
 * adds a new OnboardSecurityQuestionFragment. The fragment drives the activity through listener
 * callbacks: busy and not-busy toggle a progress dialog, errors show dialogs, and completion sends
 * a SECURITY_QUESTION SystemSetupStageRequest whose success opens OnboardingWelcomeActivity and
 * finishes this one. The savedFragmentStates map is shared by onCreate, onAttachFragment,
 * onSaveInstanceState and onStepComplete, and persisted under each class's canonical name.
 */
package com.pelrevel.android.pelrevel.activities

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.pelrevel.android.pelrevel.databinding.ActivityOnboardingBinding
import com.pelrevel.android.pelrevel.extensions.setAccessibilityActionFromResource
import com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardSecurityQuestionFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardingFragment
import com.pelrevel.android.pelrevel.fragments.ProgressDialog
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.OnboardingController
import com.pelrevel.android.pelrevel.views.SBOnboardingHeader
import com.pelrevel.phone.R
import retrofit.client.Response

class OnboardingSecurityQuestionActivity: AppCompatActivity(), SBOnboardingHeader.SBOnboardingHeaderDelegate,
    OnboardingFragment.OnboardingFragmentListener {
    companion object {
        /**
         * Tag passed to every Logging.log call in this activity.
         */
        private val LOG_TAG = OnboardingSecurityQuestionActivity::class.java.simpleName
    }

    lateinit var binding: ActivityOnboardingBinding

    /**
     * Used only to show the dialog; dismissal goes through the ProgressDialogProxy.dismiss call on
     * the class itself.
     */
    private val progressDialog = ProgressDialog.ProgressDialogProxy()

    // Step Management
    private var currentFragment: OnboardingFragment? = null
    /**
     * Keyed by fragment class; the only key written here is OnboardSecurityQuestionFragment, and a
     * null value means no bundle is saved for it.
     */
    private var savedFragmentStates = HashMap<Class<*>, Bundle?>()
    /**
     * Gates dismissal in onStepNotBusy; reset to false when a step completes, fails or shows the
     * error dialog.
     */
    private var apiBusy = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView.
        if (ApplicationStateManager.sharedInstance.isTablet) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // init the application context
        applicationContext

        // Setup header
        binding.onboardHeader.hideStepText()
        binding.onboardHeader.setTitleRes(R.string.activate_account)
        binding.onboardHeader.setOnboardingFragmentListener(this)
        binding.onboardHeader.backButtonVisibility = View.INVISIBLE

        // Setup pagination
        binding.navForwardButton.text = this.getString(R.string.set_security_question)
        // Calls through the field, which stays null until onAttachFragment runs, so a tap before
        // attachment does nothing.
        binding.navForwardButton.setOnClickListener { currentFragment?.initViews() }
        binding.navForwardButton.isClickable = true
        binding.navForwardButton.setAccessibilityActionFromResource(R.string.set_security_question_content_description)

        // Non-null only when the activity is recreated; the bundle is looked up under the same
        // canonical-name key that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            val restoredStates = HashMap<Class<*>, Bundle?>()

            // restore last Fragment State, if it exists
            val bundle = savedInstanceState.getBundle(OnboardSecurityQuestionFragment::class.java.canonicalName)
            if (bundle != null) {
                restoredStates[OnboardSecurityQuestionFragment::class.java] = bundle
            }

            // Replaces the whole map, so after recreation it holds at most the security question
            // entry.
            savedFragmentStates = restoredStates
        }

        // Create Onboarding Fragment instance and Add to View
        val currentFragment: OnboardingFragment? = supportFragmentManager.fragments.firstOrNull { it is OnboardSecurityQuestionFragment } as OnboardSecurityQuestionFragment?

        if (currentFragment != null) {
            // restore listener for Fragment
            currentFragment.setListener(this)
        }
        else {
            // Instantiate new Fragment for initial State
            try {
                // Reached only when the FragmentManager holds no OnboardSecurityQuestionFragment,
                // typically on first launch; a restored fragment only needs its listener re-set.
                val fragment = OnboardSecurityQuestionFragment::class.java.newInstance() as OnboardingFragment
                fragment.setListener(this)

                // if savedFragmentStates contains OnboardSecurityQuestionFragment Bundle, toss it in there
                if (savedFragmentStates.containsKey(OnboardSecurityQuestionFragment::class.java)) {
                    // Gives the new fragment its previous input so a recreated step starts where
                    // the user left it.
                    fragment.fragmentBundle = savedFragmentStates[OnboardSecurityQuestionFragment::class.java]
                }

                val t = supportFragmentManager.beginTransaction()
                t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                // Replace clears anything already in fragment_container; no tag is set, so lookups
                // go by type as above.
                t.replace(R.id.fragment_container, fragment, null)
                t.commit()

            } catch (e: Exception) {
                // Failure is only logged; the activity stays open with an empty container.
                Logging.log(Log.ERROR, LOG_TAG, "Failed to add initial fragment, onboarding canceled.")
            } finally {
                // Runs after both success and failure, leaving the forward button enabled.
                binding.navForwardButton.isClickable = true
            }
        }
    }

    //region -----------State Management---------------------

    override fun onSaveInstanceState(outState: Bundle) {
        // Super runs first so the FragmentManager state is saved alongside the bundles added
        // below.
        super.onSaveInstanceState(outState)

        // store active Fragment's Bundle
        if (currentFragment != null) {
            // currentFragment is only set in onAttachFragment, so nothing is captured here if no
            // onboarding fragment has attached yet.
            val currentFragmentState = currentFragment!!.getFragmentBundle()
            // A null bundle leaves any earlier entry in the map untouched.
            if (currentFragmentState != null) {
                savedFragmentStates[OnboardSecurityQuestionFragment::class.java] = currentFragmentState
            }
        }

        // store all known Fragment Bundles
        for ((key, value) in savedFragmentStates.entries) {
            if (value != null) {
                // Null entries are skipped, so getBundle in onCreate then returns null and nothing
                // is restored.
                outState.putBundle(key.canonicalName, value)
            }
        }
    }

    //endregion

    //region -----------Interface Overrides---------------------

    override fun updateShowSecondaryContactsScreen(value: Boolean) {
        // do nothing here
    }

    /**
     * This flow has no optional steps, so the request is ignored.
     */
    override fun showOptionalStep(step: OnboardingController.OnboardingStep) {
        // do nothing here
    }

    override fun onStepBusy() {
        val message = resources.getString(R.string.please_wait)
        progressDialog.show(this, message)
    }

    override fun onStepNotBusy() {
        if (! apiBusy) {
            // Skipped while apiBusy is true so an in-flight call keeps its dialog.
            ProgressDialog.ProgressDialogProxy.dismiss(this)
        }
    }

    override fun onStepComplete(step: Bundle?) {
        // Stored even when null; a null value is later skipped by onSaveInstanceState.
        savedFragmentStates[OnboardSecurityQuestionFragment::class.java] = step
        apiBusy = false

        // Avoids starting the request, and later the next activity, while this one is already
        // closing.
        if (!isFinishing) {
            // On success the welcome screen starts and finish removes this activity from the back
            // stack; any failure shows the generic error dialog.
            SystemSetupStageRequest(SystemSetupStageRequest.Stage.SECURITY_QUESTION).execute(object : RestRequest.RequestResult<Response> {
                override fun onFail(errorCode: Int, errorMessage: String) {
                    showErrorDialog()
                }

                override fun onSuccess(response: Response) {
                    val intent = Intent(this@OnboardingSecurityQuestionActivity, OnboardingWelcomeActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            })
        }
    }

    override fun onStepError(step: Bundle, errorMessages: List<String>) {
        // Reads index 0 for the log, so the list must hold at least one message.
        Logging.log(Log.ERROR, LOG_TAG, "Onboarding step failed: " + errorMessages[0])
        apiBusy = false

        ProgressDialog.ProgressDialogProxy.dismiss(this)
        val sb = StringBuilder()

        for (error in errorMessages) {
            // Each message is followed by a blank line, for example ["A", "B"] gives "A\n\nB\n\n".
            sb.append(error).append("\n\n")
        }

        AlertDialog.Builder(this)
            .setTitle("Error")
            .setMessage(sb.toString())
            .setPositiveButton("Ok") { dialog, _ -> dialog.dismiss() }
            .create()
            .show()

        // Lets the user resubmit after dismissing the dialog.
        binding.navForwardButton.isClickable = true
    }

    /**
     * Both onStepApiError overloads log and then show the same generic dialog; this one carries a
     * message, the other an exception.
     */
    override fun onStepApiError(step: Bundle, errorMessage: String) {
        Logging.log(Log.ERROR, LOG_TAG, "systemSetStage failed: " + errorMessage)
        showErrorDialog()
    }

    override fun onStepApiError(step: Bundle, exception: Exception) {
        Logging.log(Log.ERROR, LOG_TAG, "systemSetStage failed")
        showErrorDialog()
    }

    // add fragment to active Activity
    override fun onAttachFragment(fragment: Fragment) {

        // Only onboarding fragments become currentFragment; other fragments attached here are
        // ignored.
        if (fragment !is OnboardingFragment) return

        currentFragment = fragment

        // if a savedFragmentState exists; replace current Fragment Bundle with that value
        savedFragmentStates[OnboardSecurityQuestionFragment::class.java]?.let { onboardingSSNFragmentState ->
            currentFragment?.apply {
                // A saved bundle overrides the one the fragment already holds, so the last saved
                // state wins.
                fragmentBundle = onboardingSSNFragmentState
            }
        }
    }

    override fun onHeaderBackPressed() {
        // Counts only as user interaction; the back button is set invisible in onCreate.
        onUserInteraction()
    }

    override fun onHeaderInfoPressed() {
        KnowledgeBaseActivity.launch(this, true)
    }

    override fun onPause() {
        super.onPause()
        // Paired with register in onResume so bus events reach this activity only while it is in
        // the foreground.
        BusProvider.getInstance().unregister(this)
        // Dismissing here and in onResume keeps a progress dialog from surviving a pause or a
        // return to the screen.
        ProgressDialog.ProgressDialogProxy.dismiss(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        ProgressDialog.ProgressDialogProxy.dismiss(this)
    }

    override fun onStart() {
        super.onStart()
        // Large screens are locked to landscape and others to portrait, with the sensor choosing
        // between the two directions.
        if (ApplicationStateManager.sharedInstance.isLargeScreen) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    //endregion


    //region -----------UI Code---------------------

    private fun showErrorDialog() {
        // Cleared first so a later onStepNotBusy can dismiss the progress dialog.
        apiBusy = false

        // Building a dialog on a finishing activity is avoided, so in that case only apiBusy is
        // reset.
        if (!isFinishing) {
            ProgressDialog.ProgressDialogProxy.dismiss(this)

            AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage((this.getString(R.string.onboarding_general_api_error) + " " + this.getString(R.string.onboarding_api_error_epilogue)).trim())
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()

            // Re-enables the forward button so the user can retry the step.
            binding.navForwardButton.isClickable = true
        }
    }

    //endregion
}
