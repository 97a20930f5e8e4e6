/*
 * Drives the phone settings screen, where a master list and a detail pane share the screen but
 * only one of them is shown at a time, with slide animations between them. setMasterFragment and
 * setDetailFragment swap the containers, set the nav bar title from titleFor and flush fragment
 * transactions before refreshing the options menu. clearDetail and clearMaster defer the
 * superclass call until their slide_down animation ends, then rebuild the nav bar for what
 * remains. The nav bar's right slot is set by updateSaveButton for detail fragments and by the
 * master-type switch in clearDetail. Bus handlers mostly forward to SettingsActivity; a few open
 * screens, refresh the save button or close this activity.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.cellular.fragments.BaseDeviceListFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.SensorDetailsFragment
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.FinishEvent
import com.pelrevel.android.pelrevel.events.HADeviceResponseEvent
import com.pelrevel.android.pelrevel.events.HistoryRequestEvent
import com.pelrevel.android.pelrevel.events.NewUserEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.events.ShopRequestEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.AboutBiometricsFragment
import com.pelrevel.android.pelrevel.fragments.AlertsMasterFragment
import com.pelrevel.android.pelrevel.fragments.MonitoringMasterFragment
import com.pelrevel.android.pelrevel.fragments.MyProfileDetailsFragment
import com.pelrevel.android.pelrevel.fragments.SecurityMasterFragment
import com.pelrevel.android.pelrevel.fragments.SettingsMasterFragment
import com.pelrevel.android.pelrevel.fragments.UsersMasterFragment
import com.pelrevel.android.pelrevel.fragments.mfa.EditTrustedDeviceFragment
import com.pelrevel.android.pelrevel.fragments.mfa.MFAEditMethodFragment
import com.pelrevel.android.pelrevel.fragments.mfa.TrustedDevicesEntityFragment
import com.pelrevel.android.pelrevel.fragments.mfa.VerifiedMethodsEntityFragment
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R

class MobileSettingsActivity : SettingsActivity() {
    /**
     * Returns from the detail pane to the master list. It does nothing when the detail container
     * is already GONE, so a repeated back press does not restart the animation.
     */
    override fun clearDetail() {
        if (binding.detailsFragment.visibility != View.GONE) {
            binding.detailsFragment.visibility = View.GONE
            // The containers swap before the animation starts, and the superclass clearDetail only
            // runs later in onAnimationEnd.
            binding.masterFragment.visibility = View.VISIBLE
            
            val animation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
            // If no animation is loaded, nothing further runs: the containers are swapped, but the
            // superclass clearDetail and the nav bar reset are skipped.
            if (animation != null) {
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        // Leaving a profile detail closes the whole activity instead of returning
                        // to a list, and it skips the nav bar reset below.
                        if (detailFragment is MyProfileDetailsFragment) {
                            finish()
                            return
                        }

                        super@MobileSettingsActivity.clearDetail()

                        // Inside run, `this` is the master fragment, so the title is looked up by
                        // its concrete class.
                        masterFragment?.run {
                            binding.navBar.setTitle(titleFor(this::class.java))
                        }

                       // Picks the right nav item by master type: hidden, a save text, or the add
                       // icon wired to the master's own listener.
                       when (masterFragment) {
                           is SettingsMasterFragment, is SecurityMasterFragment, is MonitoringMasterFragment -> { // hide the generic settings button for these categories
                               binding.navBar.hideRightItems(true)
                           }
                           is MyProfileDetailsFragment -> {
                               // This uses action code 1, while updateSaveButton passes 0 for
                               // detail fragments.
                               binding.navBar.setRightTextWithListener(
                                   R.string.save,
                                   MobileSettingsClickListener(
                                       this@MobileSettingsActivity,
                                       1
                                   )
                               )
                           }
                           else -> {
                               // Shows the image slot and hides the text slot, which clears a save
                               // text a detail fragment may have left there.
                               binding.navBar.rightNavImage?.visibility = View.VISIBLE
                               binding.navBar.rightNavText?.visibility = View.GONE

                               invalidateOptionsMenu()

                               // Only these three master types supply an add action. Any other
                               // master leaves the image slot visible without setting a new image
                               // or listener.
                               val addDeviceClickListener: View.OnClickListener? = when (val master =
                                   masterFragment) {
                                   is BaseDeviceListFragment -> master.addClickListener

                                   is UsersMasterFragment -> master.addClickListener

                                   is AlertsMasterFragment -> master.addAlertListener

                                   else -> null
                               }

                               addDeviceClickListener?.let { clickListener ->
                                   binding.navBar.setRightImageWithListener(
                                       R.drawable.ic_icon_add,
                                       clickListener
                                   )
                               }
                           }
                       }
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })

                // The listener above fires when this animation ends, so every nav bar update waits
                // until then.
                binding.detailsFragment.startAnimation(animation)
            }
        }
    }

    /**
     * Closes the master list with a slide_down. The superclass clearMaster runs only when the
     * animation ends, and the title then returns to toolbarTitle. If no animation is loaded,
     * nothing happens at all.
     */
    override fun clearMaster() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
        if (animation != null) {
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    // The base class version removes the master; this override would only start
                    // another animation.
                    super@MobileSettingsActivity.clearMaster()
                    try {
                        // Flushes the removal so that invalidateOptionsMenu below sees the new
                        // fragment state. A failure is only logged, and the title and menu reset
                        // still run.
                        supportFragmentManager.executePendingTransactions()
                    }
                    catch (e: Exception) {
                        Logging.e(TAG, e.toString())
                    }

                    binding.navBar.setTitle(toolbarTitle)
                    invalidateOptionsMenu()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })

            binding.masterFragment.run {
                // The container is hidden in the same call. The end listener above does the
                // remaining work.
                startAnimation(animation)
                visibility = View.GONE
            }
        }
    }

    /**
     * Shows a detail fragment in place of the master list. The steps run in order: swap the
     * containers and set the title, make the superclass call, run pending transactions, then
     * refresh the menu and save button. updateSaveButton queries the fragment, so it must come
     * last.
     */
    override fun setDetailFragment(fragment: Fragment) {
        binding.masterFragment.visibility = View.GONE
        binding.detailsFragment.run {
            visibility = View.VISIBLE
            // These four MFA screens appear without the slide_up animation. Every other detail
            // slides in.
            if (fragment !is MFAEditMethodFragment && fragment !is VerifiedMethodsEntityFragment && fragment !is TrustedDevicesEntityFragment && fragment !is EditTrustedDeviceFragment) {
                startAnimation(AnimationUtils.loadAnimation(this@MobileSettingsActivity, R.anim.slide_up))
            }
        }

        // For SensorDetailsFragment, the nav bar keeps whatever title it already shows.
        if (fragment !is SensorDetailsFragment) {
            binding.navBar.setTitle(titleFor(fragment::class.java))
        }

        super.setDetailFragment(fragment)

        try {
            // Runs the pending transactions now, so the fragment is in place before the menu and
            // save button are refreshed. Exceptions are logged, not rethrown.
            supportFragmentManager.executePendingTransactions()
        }
        catch (e: Exception) {
            Logging.e(TAG, e.toString())
        }

        invalidateOptionsMenu()

        updateSaveButton(fragment)
    }

    /**
     * Unlike setDetailFragment, this neither hides the detail pane nor animates. It only makes the
     * master container visible. A null fragment passes null to titleFor.
     */
    override fun setMasterFragment(fragment: Fragment?) {
        super.setMasterFragment(fragment)

        try {
            // Flushed before the title and menu update so that both reflect the new master.
            supportFragmentManager.executePendingTransactions()
        }
        catch (e: Exception) {
            Logging.e(TAG, e.toString())
        }

        binding.masterFragment.visibility = View.VISIBLE
        binding.navBar.setTitle(titleFor(fragment?.let { it::class.java }))

        invalidateOptionsMenu()
    }

    override fun onBackNavigate() {
        // Back navigation only closes the detail pane. clearDetail ignores it when no detail is
        // shown.
        clearDetail()
    }

    /**
     * Sets the nav bar's right item for a detail fragment, and help takes priority over save. Save
     * appears only for a NavBarSaveContract whose canSave() is true. For example, a fragment
     * without the contract gives null, `null == true` is false, and the right items are hidden.
     */
    fun updateSaveButton(fragment: Fragment) {
        if (shouldShowHelp()) {
            showHelpButton()
        }
        else {
            // Save button (don't show when showing help)
            val saveContract: NavBarSaveContract? =
                if (fragment is NavBarSaveContract) fragment else null
            // Comparing with true sends both a null contract and a false canSave() to the hide
            // branch.
            if (saveContract?.canSave() == true) { // show save button
                with(binding.navBar) {
                    setRightTextColorList(R.color.save_button_color)
                    setRightTextWithListener(
                        R.string.save,
                        MobileSettingsClickListener(
                            this@MobileSettingsActivity,
                            0
                        )
                    )
                    ((fragment as? NavBarSaveContract)?.saveButtonEnabled() ?: true).run {
                        if (this) {
                            rightNavText?.isEnabled = true
                            rightNavButton?.contentDescription = context.getString(R.string.save_button_enabled_content_description)
                        } else {
                            disableSaveButton()
                        }
                    }
                }
            }
            else { // hide save button
                binding.navBar.hideRightItems(true)
            }
        }
    }
    
    /**
     * ------------------------------ SETTINGS EVENTS ------------------------------
     */
    @Subscribe
    override fun onCategoryChanged(categoryChangeRequestEvent: SettingsEvents.CategoryChangeRequestEvent) {
        openCategory(categoryChangeRequestEvent.category)
    }

    /**
     * Any RemoveMasterEvent, even null, starts the animated clearMaster. Nothing from the event is
     * read.
     */
    @Subscribe
    fun onRemoveMasterEvent(removeMasterEvent: SettingsEvents.RemoveMasterEvent?) {
        clearMaster()
    }

    @Subscribe
    override fun onRemoveDetails(removeDetailsEvent: SettingsEvents.RemoveDetailsEvent?) {
        // Overrides that only call super are declared here with @Subscribe, so the handler on this
        // class carries the annotation itself.
        super.onRemoveDetails(removeDetailsEvent)
    }

    @Subscribe
    override fun onFinishEvent(event: FinishEvent?) {
        super.onFinishEvent(event)
    }

    @Subscribe
    override fun onCloseSettingsEvent(closeSettingsEvent: SettingsEvents.CloseSettingsEvent?) {
        // clearMaster returns right after starting its animation, and finish() follows at once.
        clearMaster()
        finish()
    }

    @Subscribe
    override fun onNewUserEvent(newUserEvent: NewUserEvent?) {
        super.onNewUserEvent(newUserEvent)
    }

    @Subscribe
    override fun onCameraSelectedEvent(cameraSelectedEvent: SettingsEvents.CameraSelectedEvent?) {
        super.onCameraSelectedEvent(cameraSelectedEvent)
    }

    @Subscribe
    override fun onAlertSelectedEvent(selectedAlertEvent: SettingsEvents.SelectedAlertEvent?) {
        super.onAlertSelectedEvent(selectedAlertEvent)
    }

    @Subscribe
    override fun onDeviceChanged(deviceSelectedEvent: SettingsEvents.DeviceSelectedEvent) {
        openDevice(
            deviceSelectedEvent.id,
            deviceSelectedEvent.subType,
            deviceSelectedEvent.deviceType
        )
        // The detail container is made visible here, whatever openDevice did with it, without the
        // swap or animation done by setDetailFragment.
        binding.detailsFragment.visibility = View.VISIBLE
    }

    @Subscribe
    override fun onUserSelectedEvent(userSelectedEvent: SettingsEvents.UserSelectedEvent?) {
        super.onUserSelectedEvent(userSelectedEvent)
    }

    @Subscribe
    override fun onChangeMyProfileUsernameEvent(changeMyProfileUsernameEvent: SettingsEvents.ChangeMyProfileUsernameEvent?) {
        super.onChangeMyProfileUsernameEvent(changeMyProfileUsernameEvent)
    }

    @Subscribe
    override fun onChangeMyProfilePasswordEvent(changeMyProfilePasswordEvent: SettingsEvents.ChangeMyProfilePasswordEvent?) {
        super.onChangeMyProfilePasswordEvent(changeMyProfilePasswordEvent)
    }

    @Subscribe
    override fun onChangeMyProfileSecurityQuestionsEvent(changeMyProfileSecurityQuestionsEvent: SettingsEvents.ChangeMyProfileSecurityQuestionsEvent?) {
        super.onChangeMyProfileSecurityQuestionsEvent(changeMyProfileSecurityQuestionsEvent)
    }

    @Subscribe
    override fun onMyProfileMFAMethodsEvent(myProfileMFAEvent: SettingsEvents.MyProfileMFAVerifiedMethodsEvent?) {
        super.onMyProfileMFAMethodsEvent(myProfileMFAEvent)
    }

    @Subscribe
    override fun onEditMFASuccessEventForTablet(editMFASuccessEventOnTablet: SettingsEvents.EditMFASuccessEventOnTablet?) {
        super.onEditMFASuccessEventForTablet(editMFASuccessEventOnTablet)
    }

    @Subscribe
    override fun onTrustedDevicesEntityEvent(trustedDevicesEvent: SettingsEvents.TrustedDevicesEntityEvent?) {
        super.onTrustedDevicesEntityEvent(trustedDevicesEvent)
    }

    @Subscribe
    override fun onMFAEditMethodEvent(mfaEditMethodEvent: SettingsEvents.MFAEditMethodEvent?) {
        super.onMFAEditMethodEvent(mfaEditMethodEvent)
    }

    @Subscribe
    override fun onEditTrustedDeviceEvent(editTrustedDeviceEvent: SettingsEvents.EditTrustedDeviceEvent?) {
        super.onEditTrustedDeviceEvent(editTrustedDeviceEvent)
        // The superclass handler runs first, so the trusted-device editor ends up with save
        // disabled.
        binding.navBar.disableSaveButton()
    }

    @Subscribe
    override fun onCameraMediaStorageSelected(cameraMediaStorageSelectedEvent: SettingsEvents.CameraMediaStorageSelectedEvent?) {
        super.onCameraMediaStorageSelected(cameraMediaStorageSelectedEvent)
    }

    @Subscribe
    override fun onBiometricSwitchEvent(biometricAboutPageEvent: SettingsEvents.BiometricAboutPageEvent?) {
        // Goes through this class's setDetailFragment, so the slide_up, title and save button
        // logic also apply to the biometrics page.
        setDetailFragment(AboutBiometricsFragment())
    }

    @Subscribe
    override fun onBaseNetworkSwitchingEvent(baseNetworkSwitchingEvent: SettingsEvents.BaseNetworkSwitchingEvent?) {
        super.onBaseNetworkSwitchingEvent(baseNetworkSwitchingEvent)
    }

    @Subscribe
    override fun onCamerasUpdatedEvent(camerasUpdatedEvent: CamerasUpdatedEvent?) {
        super.onCamerasUpdatedEvent(camerasUpdatedEvent)
        // Recomputes the save button for the current detail after the superclass has handled the
        // update. It does nothing when no detail is shown.
        detailFragment?.run {
            updateSaveButton(this)
        }
    }

    @Subscribe
    override fun onSystemSettingChanged(systemSettingChangeEvent: SettingsEvents.SystemSettingChangedEvent?) {
        super.onSystemSettingChanged(systemSettingChangeEvent)
    }

    /*
    Refresh the save button on system status updates while a detail fragment is shown.
     */
    @Subscribe
    fun onSystemStatusUpdatedEvent(systemStatusUpdatedEvent: SystemStatusUpdatedEvent?) {
        // Does nothing when detailFragment is null.
        detailFragment?.run {
            updateSaveButton(this)
        }
    }

    @Subscribe
    override fun onAddAlert(event: SettingsEvents.AddAlertEvent?) {
        super.onAddAlert(event)
    }

    @Subscribe
    override fun onHADeviceResponseEvent(event: HADeviceResponseEvent?) {
        // Only a SET response closes the detail pane, by posting RemoveDetailsEvent, which
        // onRemoveDetails above receives. A null event or any other operation is ignored, and
        // super is never called.
        if (event?.operation == HADeviceResponseEvent.ProvisionOperation.SET) {
            BusProvider.instance.post(SettingsEvents.RemoveDetailsEvent())
        }
    }

    @Subscribe
    override fun onLaunchHistory(event: HistoryRequestEvent?) {
        // History opens as a separate activity rather than as a detail pane.
        startActivity(Intent(this, SecurityEventsActivity::class.java))
    }

    @Subscribe
    override fun onLaunchShop(event: ShopRequestEvent?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The action bar stays hidden. Titles and buttons go through binding.navBar instead.
        supportActionBar?.run {
            hide()
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
        private const val TAG = "MobileSettingsActivity"
    }
}
