/*
 * Shows the panel's system settings as switches, spinners and text fields, and saves edits through
 * SystemSettingsV3UpdateViewModel. onCreateView creates the view model, hands each widget to it,
 * labels the switches for accessibility and hides fields by system type and screen size. Incoming
 * changes arrive through propertyChange, keyed by property name, and are written into the matching
 * widget. On save, isDataModified compares the view model's current values with those from the
 * injected providers, and update() runs only when there is a difference. Bus registration spans
 * onStart to onStop.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemSettingsV3Provider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.SystemSettingsV3UpdateViewModel
import com.pelrevel.android.pelrevel.databinding.FragmentSystemV3SettingsBinding
import com.pelrevel.android.pelrevel.events.push.EndpointConnectionChangedEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.models.SystemSettingsV3
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R

import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

import javax.inject.Inject

class SystemSettingsFragment : Fragment(), NavBarSaveContract, PropertyChangeListener {
  /**
   * Filled by the init block; isDataModified reads the stored values from the common and V3
   * providers.
   */
  @Inject lateinit var systemSettingsProvider: SystemCommonProvider
  @Inject lateinit var systemSettingsV3Provider: SystemSettingsV3Provider
  @Inject lateinit var connectionInfoProvider: ConnectionInfoProvider
  @Inject lateinit var systemStatusProvider: SystemStatusProvider

  /**
   * Read when the fragment is constructed, so PelreVelApplication.instance must already be set; it
   * is used only for content-description strings.
   */
  val applicationContext: Context = PelreVelApplication.instance.applicationContext
  private val binding by lifecycleViewBinding { FragmentSystemV3SettingsBinding.inflate(layoutInflater) }
  /**
   * Set in onCreateView; propertyChange and isDataModified read it, so they must not run before
   * the view exists.
   */
  lateinit var systemSettingsV3UpdateViewModel: SystemSettingsV3UpdateViewModel

  init {
    PelreVelApplication.appComponent.inject(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The view model must exist before the setup calls below. It is given this fragment, which as
    // a PropertyChangeListener receives changes through propertyChange.
    systemSettingsV3UpdateViewModel = SystemSettingsV3UpdateViewModel(this)

    systemSettingsV3UpdateViewModel.setupExitDelaySpinner(binding.exitDelaySpinner.root)
    systemSettingsV3UpdateViewModel.setupOneTouchSwitch(binding.oneTouchSwitch.root)
    systemSettingsV3UpdateViewModel.setupRemoteArmingSwitch(binding.remoteArmingSwitch.root)
    systemSettingsV3UpdateViewModel.setupAutoStaySwitch(binding.autoStaySwitch.root)
    systemSettingsV3UpdateViewModel.setupAbortWindowSpinner(binding.abortWindow.root)
    systemSettingsV3UpdateViewModel.setupCelsiusSpinner(binding.isCelsiusSpinner.root)
    systemSettingsV3UpdateViewModel.setupPhoneLineSwitch(binding.noPhoneLineSwitch.root)
    systemSettingsV3UpdateViewModel.setupSwingerBypassSwitch(binding.swingerBypassSwitch.root)
    systemSettingsV3UpdateViewModel.setupSwingTripsSpinner(binding.swingerTrips.root)
    systemSettingsV3UpdateViewModel.setupCallWaitingCode(binding.callWaitingCodeEdittext)
    systemSettingsV3UpdateViewModel.setupPreDialDigits(binding.externalLineEdittext)
    systemSettingsV3UpdateViewModel.setupScrollView(binding.scrollView)

    // Only the switch inside each row gets a description; the spinners and text fields are left as
    // they are.
    binding.oneTouchSwitch.settingsSwitch.contentDescription = applicationContext.getString(R.string.one_touch_switch_desc)
    binding.remoteArmingSwitch.settingsSwitch.contentDescription = applicationContext.getString(R.string.remote_arming_switch_desc)
    binding.autoStaySwitch.settingsSwitch.contentDescription = applicationContext.getString(R.string.auto_stay_switch_desc)
    binding.swingerBypassSwitch.settingsSwitch.contentDescription = applicationContext.getString(R.string.system_singer_switch_desc)

    // V4 systems hide the phone-line switch and both dialing text fields, but isDataModified still
    // compares their view-model values.
    if (ApplicationStateManager.sharedInstance.isV4System) {
      binding.noPhoneLineSwitch.root.visibility = View.GONE
      binding.callWaitingLayout.visibility = View.GONE
      binding.externalLineLayout.visibility = View.GONE
    }

    // Large screens show Save and Cancel inside the fragment; Cancel only sets the shared
    // shouldUpdate flag and never calls saveData.
    if (ApplicationStateManager.sharedInstance.isLargeScreen) {
      binding.saveButtonLayout.visibility = View.VISIBLE
      binding.cancelButton.setOnClickListener { ApplicationStateManager.sharedInstance.setShouldUpdate(true) }
      binding.saveButton.setOnClickListener { saveData() }
    } else {
      binding.saveButtonLayout.visibility = View.GONE
    }
    return binding.root
  }

  override fun onStart() {
    super.onStart()
    // Paired with onStop, so the @Subscribe methods receive bus events only while the fragment is
    // started.
    BusProvider.getInstance().register(this)
  }

  override fun onStop() {
    super.onStop()
    BusProvider.getInstance().unregister(this)
  }

  @Subscribe
  fun SystemStatusUpdatedEvent(event: SystemStatusUpdatedEvent?) {
  }

  @Subscribe
  fun onEndpointConnectionChangedEvent(event: EndpointConnectionChangedEvent?) {
  }

  /**
   * Property names are matched exactly and case-sensitively, so "swingTrips" has to keep its
   * lowercase s, and unknown names have no effect. Boolean properties are cast with as, so a
   * non-Boolean value throws ClassCastException; spinner values are passed on uncast.
   */
  override fun propertyChange(event: PropertyChangeEvent) {
    if (event.propertyName == null) {
      return
    }
    when (event.propertyName) {
      "CallWaitingDefeat" -> binding.callWaitingCodeEdittext.setText(event.newValue.toString())
      "PredialDigits" -> binding.externalLineEdittext.setText(event.newValue.toString())
      "OneTouchArming" -> systemSettingsV3UpdateViewModel.setSwitchChecked(binding.oneTouchSwitch.root, event.newValue as Boolean)
      "RemoteArming" -> systemSettingsV3UpdateViewModel.setSwitchChecked(binding.remoteArmingSwitch.root, event.newValue as Boolean)
      "IsCelsius" -> systemSettingsV3UpdateViewModel.setSpinnerSelection(binding.isCelsiusSpinner.root, event.newValue)
      "AbortWindowTime" -> systemSettingsV3UpdateViewModel.setSpinnerSelection(binding.abortWindow.root, event.newValue)
      "AutoArmedStay" -> systemSettingsV3UpdateViewModel.setSwitchChecked(binding.autoStaySwitch.root, event.newValue as Boolean)
      "swingTrips" -> systemSettingsV3UpdateViewModel.setSpinnerSelection(binding.swingerTrips.root, event.newValue)
      "SwingerBypass" -> systemSettingsV3UpdateViewModel.setSwitchChecked(binding.swingerBypassSwitch.root, event.newValue as Boolean)
      "PhoneLine" -> systemSettingsV3UpdateViewModel.setSwitchChecked(binding.noPhoneLineSwitch.root, event.newValue as Boolean)
      "ExitDelay" -> systemSettingsV3UpdateViewModel.setSpinnerSelection(binding.exitDelaySpinner.root, event.newValue)
    }
  }

  /**
   * Fixed answers for NavBarSaveContract: saving is always allowed and enabled, and the fragment
   * reports neither tablet display nor help.
   */
  override fun canSave(): Boolean {
    return true
  }

  override fun showOnTablet(): Boolean {
    return false
  }

  override fun shouldShowHelp(): Boolean {
    return false
  }

  override fun saveButtonEnabled(): Boolean {
    return true
  }

  /**
   * The keyboard is hidden through the call-waiting field first. update() runs only when
   * isDataModified finds a difference, so saving unchanged settings does nothing.
   */
  override fun saveData() {
    ViewUtils.hideKeyboard(binding.callWaitingCodeEdittext)
    if (isDataModified()) {
      systemSettingsV3UpdateViewModel.update()
    }
  }

  /**
   * Returns true if no common settings are stored or any field differs. For example, a stored
   * exitDelay of 30 against a view-model exitDelay of 45 gives true at the first comparison, and
   * the remaining checks are skipped.
   */
  override fun isDataModified(): Boolean {
    val systemSettingsCommon = systemSettingsProvider.find()
    // If this is null, the swingTrips check compares null with the view model's value, which
    // counts as a change unless that value is also null.
    val systemSettingsV3 = systemSettingsV3Provider.find() as SystemSettingsV3?
    // The stored "no phone line" flag is the inverse of the phone line switch, so equal values mean a change
    return systemSettingsCommon == null || systemSettingsCommon.exitDelay != systemSettingsV3UpdateViewModel.exitDelay || systemSettingsCommon.isOneTouchArming != systemSettingsV3UpdateViewModel.isOneTouchArmingEnabled || systemSettingsCommon.isRemoteExitDelay != systemSettingsV3UpdateViewModel.isRemoteArmingEnabled || systemSettingsCommon.isAutoArmedStay != systemSettingsV3UpdateViewModel.isAutoStayEnabled || systemSettingsCommon.dialDelay != systemSettingsV3UpdateViewModel.abortWindowTime || systemSettingsCommon.isCelsius != systemSettingsV3UpdateViewModel.isCelsius || systemSettingsCommon.isNoPhoneLine == systemSettingsV3UpdateViewModel.isPhoneLineEnabled || systemSettingsCommon.isSwingerBypassEnabled != systemSettingsV3UpdateViewModel.isSwingerBypassEnabled || systemSettingsV3?.swingTrips != systemSettingsV3UpdateViewModel.swingTrips || systemSettingsCommon.callWaitingDefeat != systemSettingsV3UpdateViewModel.callWaitingDefeat || systemSettingsCommon.preDialDigit != systemSettingsV3UpdateViewModel.preDialDigits
  }

  companion object
}
