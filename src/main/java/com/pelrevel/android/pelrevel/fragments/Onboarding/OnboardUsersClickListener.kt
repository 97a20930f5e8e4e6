/*
 * Handles the buttons of the onboarding users step, and the action index picks the branch. Action
 * 1 builds a UserRequest from the live form views and saves the form into fragmentBundle. It then
 * checks the saved values, and either shows a confirmation dialog carrying the request or passes
 * every error to notifyStepError. Actions 0 and 2 reopen the add-user form with no type selected,
 * and 2 rebuilds the type spinner first. Any other action completes the step and moves system
 * setup to SET_NOTIFICATIONS_2.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import com.pelrevel.android.pelrevel.extensions.isValidEmail
import android.app.AlertDialog
import android.view.View
import com.pelrevel.android.pelrevel.activities.MultiActionDialogClickListener
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.rest.user.UserRequest
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.TextUtils
import com.pelrevel.phone.R
import app.dialogs.DialogClickListener

class OnboardUsersClickListener(
    private val fragment: OnboardUsersFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.showAddUserForm(
                OnboardUsersFragment.UserTypeSpinnerEnum.NONE
            )
            1 -> {
                // Basic and Duress selections get null here. Every other selection reads the value
                // from emailEditText through getTextValue.
                val userPinCode = if (fragment.binding.userTypeSpinner.selectedItemPosition == OnboardUsersFragment.UserTypeSpinnerEnum.BASIC.index || fragment.binding.userTypeSpinner.selectedItemPosition == OnboardUsersFragment.UserTypeSpinnerEnum.DURESS.index) null else OnboardUsersFragment.getTextValue(
                    fragment.binding.emailEditText
                )
                // This runs before saveState, so an empty code returns with the bundle
                // unchanged and no other errors shown.
                if (!ApplicationStateManager.isUserCodeOptional() && StringUtils.isNullOrEmpty(fragment.binding.userCodeEditText.text.toString())) {
                    ToastHelper.showWarningResource(
                        R.string.onboarding_user_code_required
                    )
                    return
                }
                // These values come from the views, not the bundle. Role is the raw spinner
                // position, which later picks the role label in the confirmation message.
                val params = UserRequest(
                    OnboardUsersFragment.getTextValue(fragment.binding.firstNameEditText),
                    OnboardUsersFragment.getTextValue(fragment.binding.lastNameEditText),
                    fragment.binding.userCodeEditText.text.toString(),
                    fragment.binding.userTypeSpinner.selectedItemPosition,
                    userPinCode,
                    true
                )
                // The checks below read only fragmentBundle, never the views, so this call has to
                // come first for them to see what was just typed.
                fragment.saveState()

                // Validate the values stored in the fragment bundle
                val errors = ArrayList<String>()
                // Empty names are reported as required before the pattern is tried. The pattern
                // allows only ASCII letters, digits, space, dot, underscore, plus, apostrophe and
                // hyphen, so "Anne-Marie O'Neil" passes and "José" fails on the é.
                val firstName: String = fragment.fragmentBundle.getString("FIRST_NAME_KEY", "")
                if (firstName.isEmpty()) {
                    errors.add(fragment.getString(R.string.onboarding_user_first_name_required))
                } else if (!TextUtils.matchesRegex("^[A-Za-z0-9 ._+'-]*$", firstName)) {
                    errors.add(fragment.getString(R.string.invalid_first_name))
                }
                val lastName: String = fragment.fragmentBundle.getString("LAST_NAME_KEY", "")
                if (lastName.isEmpty()) {
                    errors.add(fragment.getString(R.string.onboarding_user_last_name_required))
                } else if (!TextUtils.matchesRegex("^[A-Za-z0-9 ._+'-]*$", lastName)) {
                    errors.add(fragment.getString(R.string.invalid_last_name))
                }
                // This is skipped entirely when user codes are optional. Otherwise an empty code
                // is reported as required and a shorter one such as "123" as too short, while
                // "1234" passes; no upper length is checked.
                if (!ApplicationStateManager.isUserCodeOptional()) {
                    val userCode: String = fragment.fragmentBundle.getString("USER_CODE_KEY", "")
                    if (userCode.isEmpty()) {
                        errors.add(fragment.getString(R.string.onboarding_user_code_required))
                    } else if (userCode.length < 4) {
                        errors.add(fragment.getString(R.string.onboarding_user_code_mustbe_four_char))
                    }
                }
                val userType = fragment.fragmentBundle.getInt("USER_TYPE_KEY", -1)
                // A missing key yields -1, so both that and position 0 count as no type chosen.
                if (userType <= 0) {
                    errors.add(fragment.getString(R.string.onboarding_user_type_required))
                }
                val email = fragment.fragmentBundle.getString("EMAIL_KEY", "")
                // Basic and duress users do not need an email address
                if (userType != OnboardUsersFragment.UserTypeSpinnerEnum.BASIC.index && userType != OnboardUsersFragment.UserTypeSpinnerEnum.DURESS.index) {
                    if (email.isEmpty()) {
                        errors.add(fragment.getString(R.string.onboarding_user_email_required))
                    } else if (!email.isValidEmail()) {
                        errors.add(fragment.getString(R.string.email_address_invalid))
                    }
                }
                // Every check above always runs, so errors holds all problems together, and the
                // dialog appears only when the list is empty.
                if (errors.isEmpty()) {
                    // Maps the spinner position to a label, so role 2 gives R.string.standard. Any
                    // value outside 1 to 4 falls to unknown.
                    val roleName = when (params.role) {
                        1 -> fragment.getString(R.string.admin)
                        2 -> fragment.getString(R.string.standard)
                        3 -> fragment.getString(R.string.basic)
                        4 -> fragment.getString(R.string.duress)
                        else -> fragment.getString(R.string.unknown)
                    }
                    val message = fragment.resources.getString(
                        R.string.add_user_verify_dialog_format,
                        params.firstName,
                        roleName
                    )
                    // The Yes button hands params to MultiActionDialogClickListener with action 8,
                    // and No uses DialogClickListener 26; the title is left empty.
                    AlertDialog.Builder(fragment.requireContext()).setTitle("").setMessage(message)
                        .setPositiveButton(R.string.yes_cap, MultiActionDialogClickListener(8, fragment, params))
                        .setNegativeButton(R.string.no_cap, DialogClickListener(26)).show()
                } else {
                    fragment.notifyStepError(fragment.fragmentBundle, errors)
                }
            }
            2 -> {
                // Unlike action 0, this rebuilds the type spinner before reopening the form.
                fragment.setupUserTypeSpinner()
                fragment.showAddUserForm(
                    OnboardUsersFragment.UserTypeSpinnerEnum.NONE
                )
            }
            3 -> {
                fragment.notifyStepComplete(fragment.fragmentBundle)
                ApiManager.instance
                    .updateSystemSetup(SystemSetupStageRequest.Stage.SET_NOTIFICATIONS_2)
            }
            else -> {
                // This matches action 3, so any unlisted action index also completes the step and
                // advances setup.
                fragment.notifyStepComplete(fragment.fragmentBundle)
                ApiManager.instance
                    .updateSystemSetup(SystemSetupStageRequest.Stage.SET_NOTIFICATIONS_2)
            }
        }
    }
}
