/*
 * Routes a dialog button click to one of sixteen actions picked by type, and each action casts the
 * two untyped payloads to the classes it needs. The caller must build the listener with the
 * payloads in the order its type expects, because a mismatch shows up only as a ClassCastException
 * when the button is pressed. The actions cover answering S2 CSA requests, opening settings or
 * browser pages, editing rule lists, creating users and adjusting a spinner selection. Many of
 * them first clear the owner's stored dialog reference.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface
import android.view.View
import android.webkit.SslErrorHandler
import android.widget.EditText
import android.widget.Spinner
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraThirdPartyIntegrationSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageDeleteViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HADeviceDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.WifiConfigFragment
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.S2CsaRequestEvent
import com.pelrevel.android.pelrevel.events.SettingsActivityRequestEvent
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardUsersFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserFormFragment
import com.pelrevel.android.pelrevel.fragments.Rules.RuleDetailFragment
import com.pelrevel.android.pelrevel.fragments.ThirdPartyIntegrationSettingsFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.BrowserHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.NetworkEncryptionType
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.rest.user.UserRequest
import com.pelrevel.android.pelrevel.rules.createrule.actionable.Actionable
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.Preconditionable
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.Triggerable
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.AlertDialogSpinner
import com.pelrevel.phone.R
import kotlin.jvm.internal.Ref

class MultiActionDialogClickListener(
    private val type: Int,
    private val payload0: Any?,
    private val payload1: Any?
) : DialogInterface.OnClickListener {

    /**
     * The dialog argument is used only by types 8 and 9 and the fallback branch, and all three
     * require it to be non-null; the fallback also forwards which.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                val activity = payload0 as AddHaDeviceProgressActivity
                val event = payload1 as S2CsaRequestEvent
                // Clears the dialog reference before replying; if the CSA reply cannot be sent,
                // the user is told and the activity closes.
                activity.activeDialog = null
                if (!ApiManager.instance.requestS2CsaResponse(event.requestedKeys, true, event.csa, event.requestId)) {
                    ToastHelper.showToastMessage(activity.getString(R.string.failed_to_communicate_with_server_please_try_again))
                    activity.finish()
                }
            }
            1 -> {
                val activity = payload0 as DeleteHaDeviceActivity
                activity.dialog = null
                // The activity finishes before settings open, and the model id is fixed at -1
                // while the device class comes from the second payload.
                activity.finish()
                SettingsEventHandler(activity, null, null, null)
                    .startSettingsActivity((payload1 as BaseHADevice).deviceClass, "Devices", -1L, DeviceType.HADEVICE.deviceType)
            }
            2 -> {
                val handler = payload0 as SslErrorHandler
                val activity = payload1 as WebViewActivity
                // Cancelling the SSL handler stops the page load that raised the error before the
                // web view activity closes.
                handler.cancel()
                activity.finish()
            }
            3 -> {
                val activity = payload0 as ZWaveLearnModeActivity
                val input = payload1 as EditText
                activity.activeDialog = null
                activity.finish()
                // The keyboard is hidden from the input field even though the activity has already
                // been asked to finish.
                ViewUtils.hideKeyboard(input)
            }
            4 -> {
                val handler = payload0 as SettingsEventHandler
                val event = payload1 as SettingsActivityRequestEvent
                handler.openSettingsForEvent(event)
            }
            5 -> {
                val fragment = payload0 as CameraThirdPartyIntegrationSettingsFragment
                val url = payload1 as String?
                ApplicationStateManager.instance.onLeavingApp()
                // Marks the app as being left before handing off to the browser, and a null URL is
                // passed as an empty string.
                BrowserHelper.openUrl(fragment.requireContext(), url.orEmpty(), false)
            }
            6 -> {
                val fragment = payload0 as HADeviceDetailsFragment
                val view = payload1 as View
                fragment.activeDialog = null
                val verification: UsercodeVerificationFragment = GeneralSettingsUsercodeVerificationFragment.newInstance()
                verification.completeListener = HADeviceDetailsFragment.VerificationCompleteListener(fragment, view)
                // A detached fragment yields a null activity, in which case the verification
                // fragment is never shown.
                val activity = fragment.activity as BaseActivity?
                activity?.showVerificationFragment(verification)
            }
            7 -> {
                // Unlike the other types, this one takes the fragment in the second payload and
                // the dialog's content view in the first.
                val fragment = payload1 as WifiConfigFragment
                val view = payload0 as View
                val ssidText = view.findViewById<View>(R.id.network_ssid_text) as EditText
                val securitySpinner = view.findViewById<View>(R.id.network_security_spinner) as Spinner
                val ssid = ssidText.text.toString()
                // The spinner's display text is mapped back to an encryption type, which drives
                // both the encryption pane and the network details.
                val security = NetworkEncryptionType.fromDisplayEncryption(securitySpinner.selectedItem.toString())
                fragment.setupEncryptionPane(security)
                fragment.showNetworkDetails(ssid, 999, security)
                fragment.showsAddedNetwork = true
            }
            8 -> {
                val fragment = payload0 as OnboardUsersFragment
                val newUser = payload1 as UserRequest
                // The step is marked busy and the update flagged as pending before the create
                // request goes out.
                fragment.notifyStepBusy()
                fragment.pendingUserUpdate = true
                ApiManager.instance.createUserRequest(newUser)
                dialog!!.dismiss()
            }
            9 -> {
                val fragment = payload0 as KeychainUserFormFragment
                val user = payload1 as UserRequest
                // The awaiting flag is set before saving; then any earlier progress dialog is
                // dismissed and replaced by a new one stored on the fragment.
                fragment.awaitingNewUser = true
                fragment.keychainNewUserViewModel.saveUser(user)
                dialog!!.dismiss()
                fragment.progressDialog?.dismiss()
                val progress = BlueProgressDialog(fragment.requireContext())
                fragment.progressDialog = progress
                progress.show()
            }
            10 -> {
                val fragment = payload0 as RuleDetailFragment
                val trigger = payload1 as Triggerable
                fragment.removeDialog = null
                // Removes the first entry equal to the trigger, leaving the list unchanged if none
                // matches; the views are redrawn either way.
                fragment.addRuleViewModel.ruleConfig.eventList.remove(trigger)
                fragment.refreshRuleViews()
            }
            11 -> {
                val fragment = payload0 as RuleDetailFragment
                val precondition = payload1 as Preconditionable
                fragment.removeDialog = null
                // Same removal as the trigger case, applied to the precondition list.
                fragment.addRuleViewModel.ruleConfig.preconditionList.remove(precondition)
                fragment.refreshRuleViews()
            }
            12 -> {
                val fragment = payload0 as RuleDetailFragment
                val action = payload1 as Actionable
                fragment.removeDialog = null
                // Same removal again, for the action list.
                fragment.addRuleViewModel.ruleConfig.actionList.remove(action)
                fragment.refreshRuleViews()
            }
            13 -> {
                // Opens the URL as type 5 does, but without marking the app as being left.
                val fragment = payload0 as ThirdPartyIntegrationSettingsFragment
                val url = payload1 as String?
                BrowserHelper.openUrl(fragment.requireContext(), url.orEmpty(), false)
            }
            14 -> {
                val spinner = payload0 as AlertDialogSpinner
                // The selection arrives in a mutable int holder; with the first item hidden, index
                // 2 becomes spinner position 3.
                val selection = payload1 as Ref.IntRef
                // The prompt entry shifts the real items by one position
                spinner.setSelection(if (spinner.hideFirstItem) selection.element + 1 else selection.element)
            }
            else -> CameraMediaStorageDeleteViewModel.onDeleteMediaConfirmationClicked(payload0 as CameraMediaStorageDeleteViewModel.CameraStorageAllMediaDeleteOptions, payload1 as CameraMediaStorageDeleteViewModel, dialog!!, which)
        }
    }

}
