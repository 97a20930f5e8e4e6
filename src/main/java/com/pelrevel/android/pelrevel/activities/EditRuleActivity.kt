package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import androidx.activity.viewModels
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.events.RequestResultEvent
import com.pelrevel.android.pelrevel.events.RuleConfigUpdateEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.model.services.push.messages.UpdateRuleRequest
import com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel
import com.pelrevel.android.pelrevel.models.rules.AddRuleViewModelFactory
import com.pelrevel.android.pelrevel.rules.MutableRule
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.TextUtils
import com.pelrevel.phone.R
import javax.inject.Inject

/**
 * EditRuleActivity is an activity that allows users to edit an existing rule.  It extends
 * AddRuleActivity so most of the functionality is the same.
 */
class EditRuleActivity : AddRuleActivity() {

    @Inject
    lateinit var userProvider: UserProvider

    /**
     * View model that keeps track of the current state of the rule being built
     */
    override val viewModel: AddRuleViewModel by viewModels {
        // -1 is passed when the launching intent carries no "id" extra; onCreate closes the screen
        // whenever the view model ends up with no rule.
        AddRuleViewModelFactory(intent.getIntExtra("id", -1))
    }

    /**
     * Creates the rule to submit from the name and id held by the view model
     */
    override fun buildRule(): MutableRule =
        MutableRule(viewModel.name.orEmpty(), viewModel.ruleId)

    override fun getTitleResId(): Int = R.string.edit_rule

    /**
     * Overriding method for showing the button with the correct text when a rule creation error has
     * occurred
     */
    override fun showRuleCreationError() {
        ErrorDialogFragment.showErrorMessages(this, applicationContext.getString(R.string.failed_to_update_rule))
        // A failed update must leave a way to retry, so the right nav bar button is put back as
        // Save.
        _binding.navigationBar.setRightButton(R.string.save, AddRuleClickListener(this, 1)) // Show save button
    }

    /**
     * When the save button is clicked, send the rule update request to the server and show the
     * progress dialog, or a warning if the request could not be sent
     */
    override fun submitRule(rule: MutableRule) {
        // The request id is kept in the view model; a null or empty id means nothing was sent, so
        // the progress dialog is shown only for a request that went out.
        viewModel.finishRequestId = ApiManager.instance.requestUpdateRule(UpdateRuleRequest(rule))
        if (StringUtils.isNullOrEmpty(viewModel.finishRequestId)) {
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
        } else {
            _progressDialog.show()
        }
    }

    /**
     * Checks run in order and stop at the first failure: name present, then allowed characters,
     * then at least one action. Only letters, digits, space and ( ) ' # _ . + - pass, so "Door
     * (night)" is accepted and "Door!" is rejected.
     */
    override fun validateRule(): Boolean {
        val name = viewModel.name.orEmpty()
        if (name.isEmpty()) {
            ErrorDialogFragment.showErrorMessages(this, getString(R.string.error_name_required))
            return false
        } else if (!TextUtils.matchesRegex("^[A-Za-z0-9()' #_.+-]*$", name)) {
            ErrorDialogFragment.showErrorMessages(this, getString(R.string.invalid_name))
            return false
        } else if (viewModel.ruleConfig.actionList.isEmpty()) {
            ErrorDialogFragment.showErrorMessages(this, getString(R.string.at_least_one_action_required))
            return false
        }
        return true
    }

    override val toolbarTitle: String get() = getString(R.string.edit_rule)

    @Subscribe
    fun onRequestResultEvent(event: RequestResultEvent) {
        // Only the test run started from this screen is handled; the id is cleared so a repeated
        // result is ignored.
        if (event.requestId == viewModel.testRuleRequestId) {
            viewModel.testRuleRequestId = null
            if (event.isSuccessful()) {
                ToastHelper.showSuccessResource(R.string.rule_has_been_run)
            } else {
                ErrorDialogFragment.showErrorMessages(this, getString(R.string.rule_unable_to_run))
            }
        }
    }

    @Subscribe
    fun onPushApiFailureEvent(event: PushApiFailureEvent) {
        // A failure for the pending test run ends it, the same as an unsuccessful result.
        if (event.requestId == viewModel.testRuleRequestId) {
            viewModel.testRuleRequestId = null
            ErrorDialogFragment.showErrorMessages(this, getString(R.string.rule_unable_to_run))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected fields are already set while the base
        // class sets up.
        PelreVelApplication.appComponent.inject(this)
        super.onCreate(savedInstanceState)
        if (viewModel.rule == null) {
            finish()
        } else {
            // Show the rule name in the title
            titleTextView?.text = viewModel.name
        }
    }

    override fun onPause() {
        super.onPause()
        // Bus registration is paired with onResume, so events are handled only while the screen is
        // in the foreground.
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
    }

    @Subscribe
    fun onRuleConfigUpdateEvent(event: RuleConfigUpdateEvent?) {
        // Any rule config change re-checks the rule; if it no longer exists the editor closes.
        if (viewModel.ruleProvider.getRule(viewModel.ruleId) == null) {
            finish()
        }
    }
}
