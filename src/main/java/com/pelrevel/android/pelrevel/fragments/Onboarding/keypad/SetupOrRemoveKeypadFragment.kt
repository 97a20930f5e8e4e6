/*
 * Shows a keypad's settings screen with an option to remove it. It builds on the shared sensor
 * screen. `onCreate` injects dependencies, sets the shared device model to a `BlueKeypad`, and
 * loads the keypad by the view model's id. The remove button appears only when the system reports
 * that remote device adding is supported. The delete request built in `callback` runs on the IO
 * scheduler and reports to the given observer on the main thread. Success is detected only through
 * a `DeviceDeletedEvent` for this keypad, which arrives over the bus while the fragment is
 * registered between `onResume` and `onPause`. Failure comes through `onError`, which restores the
 * screen.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keypad

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.fragments.SetupOrRemoveSensorFragment
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.keypad.delete.KeypadDelete
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.rest.RestObserver
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.utils.debug
import com.pelrevel.phone.R
import javax.inject.Inject
import app.listeners.ClickDispatcher
import retrofit.client.Response
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SetupOrRemoveKeypadFragment : SetupOrRemoveSensorFragment(), RestObserver<Response> {

  /**
   * Filled by `inject` in `onCreate`, so these providers can't be used before that call.
   */
  @Inject lateinit var restHelper: RestHelper
  @Inject lateinit var keypadProvider: KeypadProvider
  @Inject lateinit var armStateInfoProvider: ArmStateInfoProvider
  /**
   * Set in `onCreate`, either to the stored keypad or to a new `Keypad` built from the view
   * model's id.
   */
  lateinit var keypad: Keypad
  var disarmAlertDialog: AlertDialog? = null
  var removeAlertDialog: AlertDialog? = null

  companion object {
    const val defaultMarker: Int = 0
  }

  override fun onPause() {
    super.onPause()
    // Unregistering here means deletion events posted while paused are never delivered to this
    // fragment.
    BusProvider.instance.unregister(this)
  }

  override fun onResume() {
    super.onResume()
    BusProvider.instance.register(this)
  }

  override fun bindRemoveButton() {
    val removeButton = binding.removeDeviceBtn
    // The button is either shown with a click handler or hidden, so it never appears without one.
    if (systemStatusProvider.find().isRemoteDeviceAddSupported) {
      removeButton.visibility = View.VISIBLE
      removeButton.setOnClickListener(ClickDispatcher(this, 22))
    }
    else removeButton.visibility = View.GONE
  }

  /*
   * Performs asynchronous network call to delete the keypad
   */
  override fun callback(observer: Observer<Response>?) {
    // A new service is created on each call, bound to this fragment as its rest observer.
    val service = restHelper.createService(this, KeypadDelete::class.java)
    val accountNumber = ApplicationStateManager.getSharedInstance().accountNumber

    // Deletes by the account number held in `ApplicationStateManager` and the keypad's `modelId`.
    service.delete(accountNumber, keypad.modelId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(observer)
  }

  /*
   * Called when a device is deleted; closes the screen if it is this keypad
   */
  @Subscribe
  fun onDeviceRemoved(removeSuccessEvent: DeviceDeletedEvent) {
    removeSuccessEvent.debug()
    // Both type and id must match, so deletions of other devices, or of other keypads, leave this
    // screen open.
    if (removeSuccessEvent.deviceType == com.pelrevel.android.pelrevel.database.DeviceType.KEYPAD && removeSuccessEvent.deviceId == keypad.modelId) {
      BusProvider.instance.post(SettingsEvents.RemoveDetailsEvent())
      binding.removeDeviceBtn.visibility = View.VISIBLE
      progressDialog?.dismiss()
      progressDialog = null
      ToastHelper.showSuccess(
        getString(R.string.device_successfully_removed)
      )
      // Does nothing if the fragment is no longer attached to an activity.
      activity?.finish()
    }
  }

  /*
   * Called when the delete request fails
   */
  override fun onError(e: Throwable?) {
    e.debug()
    // Re-enables the view that `DisarmVerificationListener` disabled, so the user can try again.
    ViewUtils.setViewEnabled(view, true)
    binding.removeDeviceBtn.visibility = View.VISIBLE
    progressDialog?.dismiss()
    progressDialog = null
    ToastHelper.showWarning(getString(R.string.keypad_delete_failure))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before `super.onCreate`, so the injected fields are already set when the base
    // class's `onCreate` runs.
    PelreVelApplication.appComponent.inject(this)
    super.onCreate(savedInstanceState)
    viewModel.device = com.pelrevel.android.pelrevel.models.add_device.DeviceType.BlueKeypad()
    // When `findById` finds nothing, a placeholder `Keypad` with the same id is used, so `keypad`
    // is always initialised here.
    keypad = keypadProvider.findById(viewModel.deviceId) as Keypad? ?: Keypad(viewModel.deviceId)
  }
}
