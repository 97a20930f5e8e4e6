/*
 * Adapts the shared pairing dialog to keypads. It supplies keypad strings and reports the device
 * as linked once a keypad record exists for the view model's id. It requests keypad configuration
 * through `ApiManager` using the device name. Pairing success is shown only when that stored
 * keypad reports `isQualifyComplete`. This is checked on every `onResume` and on every
 * `KeypadUpdateEvent` received while registered on the bus, between `onResume` and `onPause`.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keypad

import android.os.Bundle
import android.view.View
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.events.KeypadUpdateEvent
import com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupPairDialogFragment
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject

class SystemSetupKeypadPairDialogFragment : SystemSetupPairDialogFragment() {

  @Inject lateinit var keypadProvider: KeypadProvider

  /**
   * An empty string, so no keypad-specific failure detail is added.
   */
  override fun getFailureDetail(): String = ""

  override fun getHeaderText(): CharSequence = getString(R.string.pairing_is_in_progress)

  override fun getTitle(): String = getString(R.string.keypad_pairing_title)

  override fun getSearchingMessage(): String = getString(R.string.keypad_pairing_info_description)

  /**
   * Success reuses the searching text rather than a separate message.
   */
  override fun getSuccessMessage(): String = getSearchingMessage()

  override fun onPause() {
    super.onPause()
    BusProvider.instance.unregister(this)
  }

  override fun onResume() {
    super.onResume()
    BusProvider.instance.register(this)
    // Checking on resume catches a keypad that finished qualifying while the dialog was paused and
    // unregistered from the bus.
    checkQualifyComplete()
  }

  /**
   * Linked means only that a record exists; success also needs `isQualifyComplete` in
   * `checkQualifyComplete`.
   */
  override fun isDeviceLinked() = keypadProvider.findById(viewModel.deviceId) != null

  /**
   * Passes the caller's request id straight through and names the keypad from the shared device
   * model.
   */
  override fun getRequestIdForDevice(requestId: Int) = ApiManager.instance.addKeypadConfig(requestId, viewModel.device.name)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs after `super.onViewCreated` so the base class has set up the view before the tip text
    // is replaced.
    binding.tipView.setDescription(getString(R.string.keypad_troubleshoot_tip_2))
  }

  override fun getPairingTitle() = getString(R.string.tip_for_you)

  @Subscribe
  fun onKeypadUpdateEvent(keypadUpdateEvent: KeypadUpdateEvent) {
    checkQualifyComplete()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    PelreVelApplication.appComponent.inject(this)
    super.onCreate(savedInstanceState)
  }

  fun checkQualifyComplete() {
    // A null result, meaning no keypad stored yet, skips success and waits for a later update.
    with (keypadProvider.findById(viewModel.deviceId) as Keypad?) {
      // Every resume or update that finds the keypad complete calls `showPairingSuccess` again.
      if (this != null && isQualifyComplete) showPairingSuccess()
    }
  }

  companion object
}
