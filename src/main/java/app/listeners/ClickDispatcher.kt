/*
 * Routes one View click to one of many screen actions, picked by the integer type fixed at
 * construction together with the object it acts on. Each branch first casts target to the class
 * that its type expects. The cast checks that type and target belong together and lets the calls
 * that follow use that class. The branch then runs its action: it forwards to a view model's
 * listener, posts a bus event, toggles view state, shows a confirmation dialog or advances a
 * wizard. Nothing is kept between clicks beyond what the targets hold, so callers must only keep
 * type and target matched.
 */
package app.listeners

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.dialog.DialogClickListener
import com.pelrevel.android.pelrevel.activities.AlertWizardActivity
import com.pelrevel.android.pelrevel.activities.KnowledgeBaseActivity
import com.pelrevel.android.pelrevel.adapters.MediaHistoryAdapter
import com.pelrevel.android.pelrevel.cards.HistoryCard
import com.pelrevel.android.pelrevel.cards.LightsCard
import com.pelrevel.android.pelrevel.cards.ThermostatWidget
import com.pelrevel.android.pelrevel.cards.absviews.CameraControlView
import com.pelrevel.android.pelrevel.cards.absviews.CardPagerWithFooterView
import com.pelrevel.android.pelrevel.cards.absviews.CardView
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.OkayDialogFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SensorsIssuesDialogFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation.LocationDetailFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemTestingFragment
import com.pelrevel.android.pelrevel.events.MediaSelectedEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeNotFoundFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertCameraActionFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserFormDialogFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.SystemSetupKeychainUseFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.DialogActionClickListener
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.KeypadDisarmClickListener
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SetupOrRemoveKeypadFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadAboutFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadPlacingFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SystemSetupSmokeDetectorAboutFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SystemSetupSmokeDetectorPlacementFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionCameraDelayFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionCameraNotifyFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionCameraPrivacyDelayFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.quarizo.update.QuarizoUpdateViewModel
import com.pelrevel.android.pelrevel.keypad.delete.KeypadDeleteViewModel
import com.pelrevel.android.pelrevel.model.domain.HppTestModeType
import com.pelrevel.android.pelrevel.models.SiteProfile
import com.pelrevel.android.pelrevel.repeater.delete.RepeaterDeleteViewModel
import com.pelrevel.android.pelrevel.user.delete.UserDeleteViewModel
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R
import kotlin.math.roundToInt

// Shared click listener; the type selects which target handler runs.
class ClickDispatcher(val target: Any, val type: Int) : View.OnClickListener {

    /**
     * The signature allows a null view, but most branches force it non-null with !!, so a null
     * view throws in those branches.
     */
    override fun onClick(view: View?) {
        // Types 0 to 28 each expect one target class, and any other value, negatives included,
        // falls into the else branch. A target of the wrong class throws ClassCastException at the
        // branch's cast, before any action runs.
        when(type) {
            0 -> {
                // The bare cast statement smart-casts target for the rest of the branch, because
                // target is a read-only property of this final class.
                this.target as QuarizoUpdateViewModel
                // The click is forwarded, with the same view, to the listener that the view model
                // returns.
                target.createAddOnClickListener().onClick(view!!)
                return
            }
            1 -> {
                this.target as KeypadDeleteViewModel
                // Types 1 to 3 follow the type 0 pattern, each using its own view model's delete
                // listener.
                target.createDeleteOnClickListener().onClick(view!!)
                return
            }
            2 -> {
                this.target as RepeaterDeleteViewModel
                target.createDeleteOnClickListener().onClick(view!!)
                return
            }
            3 -> {
                this.target as UserDeleteViewModel
                target.createDeleteOnClickListener().onClick(view!!)
                return
            }
            4 -> {
                this.target as SiteProfile
                // This branch changes nothing itself. It only posts the switch request event
                // carrying the profile's ian.
                BusProvider.instance.post(SettingsEvents.LocationSwitchRequestEvent(target.ian))

                return
            }
            5 -> {
                this.target as MediaHistoryAdapter
                // The clicked row's tag must hold its MediaHistoryViewHolder. A null view or any
                // other tag makes this cast throw.
                val holder = view?.tag as MediaHistoryAdapter.MediaHistoryViewHolder
                // In edit mode a click toggles the row's media in the selection list: media
                // already present is removed and absent media is added. A holder with no media
                // adds nothing.
                if (target.fragment.editMode) {
                    if (target.fragment.selectedMediaList.contains(holder.mediaDataHolder)) {
                        target.fragment.selectedMediaList.remove(holder.mediaDataHolder)
                    } else {
                        holder.mediaDataHolder?.let { target.fragment.selectedMediaList.add(it) }
                    }
                    // Every row is rebound after the selection list changes, not just the clicked
                    // one.
                    target.notifyDataSetChanged()
                }
                else {

                    // Outside edit mode the click replaces the single selected media, and the rows
                    // are rebound before the event is posted.
                    target.fragment.selectedMedia = holder.mediaDataHolder
                    target.notifyDataSetChanged()
                    // A negative cameraId selects the two-argument event with 0. For example,
                    // cameraId -1 posts MediaSelectedEvent(media, 0), while cameraId 0 or 3 uses
                    // the one-argument form.
                    if (target.fragment.cameraId < 0) {
                        BusProvider.instance.post(MediaSelectedEvent(target.fragment.selectedMedia, 0))
                    }
                    else {
                        BusProvider.instance.post(MediaSelectedEvent(target.fragment.selectedMedia))

                    }

                }
                return

            }
            6 -> {
                this.target as HistoryCard
                // The accessibility label and importance are written onto the clicked view itself
                // on every click, before the security events open.
                view!!.contentDescription = view.resources.getString(R.string.view_all_history_button)
                view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                target.openSecurityEvents()
                return

            }
            7 -> {
                this.target as LightsCard
                target.dismissPopups()
                return

            }
            8 -> {
                this.target as ThermostatWidget
                // The widget receives the clicked view itself, so a null view throws here.
                target.onControlClick(view!!)
                return

            }
            9 -> {
                this.target as CameraControlView
                // The mic action goes through the view's cardItem rather than the view.
                target.cardItem.onMicClicked()
                return

            }
            10 -> {
                this.target as CardPagerWithFooterView
                // The mode flips first and the label follows the new value: flipping from false to
                // true shows see_all, and from true to false shows show_less.
                target.pagerMode = !target.pagerMode
                if (target.pagerMode)
                    target.footerBinding.footerView.setText(R.string.see_all)
                else
                    target.footerBinding.footerView.setText(R.string.show_less)
                return

            }
            11 -> {
                this.target as CardView
                target.refreshContent()
                return

            }
            12 -> {
                this.target as DashboardActivity
                // The view scrolls only while the scroll arrow has nonzero alpha, so a fully
                // transparent arrow makes the click do nothing.
                if (target.binding.scrollArrow.alpha > 0) {
                    // The card_padding dimension in pixels is rounded and added to the scroll
                    // view's height. For example, a height of 1200 and padding of 15.6 scroll to y
                    // 1216.
                    val toolbarHeight = target.resources.getDimension(R.dimen.card_padding).roundToInt()
                    target.binding.dashboardScrollView.smoothScrollTo(0, target.binding.dashboardScrollView.height + toolbarHeight)
                }
                return

            }
            13 -> {
                this.target as OkayDialogFragment
                // The dialog is dismissed before the listener's okay runs. With no listener set,
                // the click only dismisses.
                target.dismiss()
                target.listener?.okay()
                return

            }
            14 -> {
                this.target as SensorsIssuesDialogFragment
                target.dismiss()
                return

            }
            15 -> {
                this.target as LocationDetailFragment
                val builder = AlertDialog.Builder(target.binding.root.context).apply {
                    // Back presses and outside touches can't close the dialog, so one of its two
                    // buttons must be chosen.
                    setCancelable(false)
                    setMessage(target.getString(R.string.remove_location_confirmation))
                    // The positive button gets DialogClickListener with this fragment and type 2.
                    // The negative button gets DialogActionClickListener with type 17.
                    setPositiveButton(target.getString(R.string.remove), DialogClickListener(target, 2))
                    setNegativeButton(target.getString(R.string.cancel), DialogActionClickListener(17))
                }
                builder.show()
                return

            }
            16 -> {
                this.target as SystemTestingFragment
                // The Boolean result of requestTestMode chooses the toast: true shows the siren
                // testing message, and false shows the server communication error.
                if (target.requestTestMode(HppTestModeType.SIREN)) {
                    ToastHelper.showSuccess(target.getString(R.string.siren_testing))
                }
                else {
                    ToastHelper.showError(target.getString(R.string.failed_to_communicate_with_server_please_try_again))
                }
                return

            }
            17 -> {
                this.target as AddChimeNotFoundFragment
                target.navigateBack()
                return
            }
            18 -> {
                this.target as DTVTextView
                // The text view only supplies the context, and the knowledge base is launched with
                // false as its second argument.
                KnowledgeBaseActivity.launch(target.context, false)
                return
            }
            19 -> {
                this.target as AlertCameraActionFragment
                // The alert wizard jumps straight to STEP3_DETAILS through the fragment's
                // navigation controller.
                target.navigationController.setCurrentStep(AlertWizardActivity.Step.STEP3_DETAILS)
                return
            }
            20 -> {
                this.target as KeychainUserFormDialogFragment
                // The form is completed before the wizard advances. The host activity must
                // implement FragmentNavigator, or the cast that follows throws.
                target.completeForm()
                (target.activity as FragmentNavigator).onNext()
                return
            }
            21 -> {
                // Types 21 and 23 to 26 only advance the wizard, and their host activity must also
                // be a FragmentNavigator.
                this.target as SystemSetupKeychainUseFragment
                (target.activity as FragmentNavigator).onNext()
                return
            }
            22 -> {
                this.target as SetupOrRemoveKeypadFragment
                // The last dialog built is kept on the fragment, so repeated clicks don't stack a
                // second one while it is showing. A dismissed dialog is rebuilt on the next click.
                var dialog = target.removeAlertDialog
                if (dialog == null || !dialog.isShowing) {
                    val builder = AlertDialog.Builder(target.binding.root.context).apply {
                        // A keypad not named yet (a new one) is called by its kind.
                        setMessage(target.getString(R.string.keypad_remove_alert_message, target.keypad.name.ifEmpty { target.viewModel.device.getLabel(target.requireContext()) }))
                        setTitle(R.string.keypad_remove_alert_title)
                        setNegativeButton(R.string.cancel, DialogActionClickListener(0))
                        // Confirming goes to KeypadDisarmClickListener with type 0, and cancelling
                        // goes to DialogActionClickListener with type 0.
                        setPositiveButton(R.string.keypad_remove_alert_yes, KeypadDisarmClickListener(target, 0))
                    }
                    // The dialog is stored before it is shown, so the showing check sees it on the
                    // next click.
                    dialog = builder.create()
                    target.removeAlertDialog = dialog
                    dialog.setCancelable(false)
                    dialog.show()
                }
                return
            }
            23 -> {
                this.target as SystemSetupKeypadAboutFragment
                (target.activity as FragmentNavigator).onNext()
                return
            }
            24 -> {
                this.target as SystemSetupKeypadPlacingFragment
                (target.activity as FragmentNavigator).onNext()
                return
            }
            25 -> {
                this.target as SystemSetupSmokeDetectorAboutFragment
                (target.activity as FragmentNavigator).onNext()
                return
            }
            26 -> {
                this.target as SystemSetupSmokeDetectorPlacementFragment
                (target.activity as FragmentNavigator).onNext()
                return
            }
            27 -> {
                this.target as SelectRuleActionCameraDelayFragment
                // With no arguments the click does nothing, and a null activity also skips the
                // call. A non-null activity that isn't an AddRulesConfigurationListener throws.
                // The delay sent is minutes times 60 plus seconds: 2 and 30 give 150.
                target.arguments?.let {
                    (target.activity as AddRulesConfigurationListener?)?.onActionCameraActionDelaySelected(
                        it.getInt("position", 0),
                        it.getString("action"),
                        target.binding.minutePicker.value * 60 + target.binding.secondPicker.value)
                }
                return
            }
            28 -> {
                // This branch runs even without arguments, in which case position and delay
                // default to 0 and the action is null. The action is read from "extraAction", not
                // "action".
                this.target as SelectRuleActionCameraNotifyFragment
                (target.activity as AddRulesConfigurationListener?)?.onActionCameraActionNotificationsSelected(
                    target.arguments?.getInt("position", 0) ?: 0,
                    target.arguments?.getString("extraAction"), target.arguments?.getInt("delay") ?: 0,
                    target.userAdapter.getSelectedUsers())
                return
            }
            else -> {
                // Every type not matched above lands here, so an unknown type paired with any
                // other target throws at this cast.
                this.target as SelectRuleActionCameraPrivacyDelayFragment
                // The same rules as type 27 hold here, but the boolean "state" replaces the action
                // string. The delay is again minutes times 60 plus seconds, so 0 and 45 give 45.
                target.arguments?.let {
                    (target.activity as AddRulesConfigurationListener?)?.onActionCameraPrivacyDelaySelected(
                        it.getInt("position", 0),
                        it.getBoolean("state"),
                        target.binding.minutePicker.value * 60 + target.binding.secondPicker.value)
                }
                return
            }
        }
    }


}
