/*
 * Base for full-screen camera settings dialogs. Subclasses supply injection, a view binding and an
 * unsaved-changes check. This class wires up the navigation bar, a save progress controller and a
 * CameraUpdateViewModel for the camera whose id arrives in the "cameraId" argument. onCreateView
 * injects before it inflates, so cameraProvider is ready when onViewCreated looks the camera up.
 * If the camera is missing, the dialog dismisses before any view model exists. From onStart to
 * onStop, a Callbacks object on the bus ends the save progress when configs update or fail.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageDeleteViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update.CameraUpdateViewModel
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.SaveSettingsController
import com.pelrevel.android.pelrevel.views.SBNavigationBar
import com.pelrevel.phone.R

import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.Objects

import javax.inject.Inject

abstract class BaseCameraSettingsFragment<VB : ViewBinding> : DialogFragment(),
  PropertyChangeListener {

  /**
   * Kept in a field so the same instance is registered in onStart and unregistered in onStop.
   */
  val callbacks = Callbacks()

  /**
   * Looked up again on every read, so it reflects the provider's current state and may be null.
   */
  val camera: Camera?
    get() = cameraProvider.findById(cameraId)

  val cameraId: Long
    get() {
      val arguments = arguments
      // The value is -1 only when there are no arguments at all; a bundle without the "cameraId"
      // key gives 0 from getLong.
      return arguments?.getLong("cameraId") ?: DEFAULT_CAMERA_ID
    }

  val defaultTag: String = "Button"

  @Inject
  lateinit var armStateInfoProvider: ArmStateInfoProvider

  @Inject
  lateinit var cameraProvider: CameraProvider

  /**
   * Set in onCreateView; reading it before then throws.
   */
  lateinit var binding: VB

  /**
   * Assigned only after onViewCreated finds the camera.
   */
  lateinit var updateViewModel: CameraUpdateViewModel

  var mediaStorageViewModel: CameraMediaStorageDeleteViewModel? = null

  lateinit var navigationBar: SBNavigationBar

  lateinit var saveSettingsController: SaveSettingsController

  abstract fun injectDependencies()

  abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

  abstract fun hasUnsavedChanges(): Boolean

  /**
   * Hides any save progress still showing. This relies on saveSettingsController, which
   * onViewCreated sets before onStart runs.
   */
  override fun onStart() {
    super.onStart()
    saveSettings()
    BusProvider.getInstance().register(callbacks)
  }

  override fun onStop() {
    super.onStop()
    BusProvider.getInstance().unregister(callbacks)
  }

  /**
   * Final so that every subclass gets injection before binding creation.
   */
  final override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    injectDependencies()
    // Inflates with the fragment's own layout inflater rather than the one passed in.
    binding = createBinding(getLayoutInflater(), container)
    return binding.root
  }

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    view.setOnTouchListener(CameraSettingsTouchListener(this, 2))

    navigationBar = view.findViewById(R.id.navigationBar)
    saveSettingsController = SaveSettingsController(requireActivity(), null, navigationBar)

    // The window is null when the fragment is not shown as a dialog, and then the status bar is
    // left alone.
    val window = dialog?.window
    if (window != null) {
      // This flag must be set for setStatusBarColor to have any effect.
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      window.setStatusBarColor(
        ContextCompat.getColor(
          requireActivity(),
          R.color.primary_color
        )
      )
    }

    // The navigation bar and save controller are set up above this check, so they exist even when
    // the dialog dismisses here.
    val camera = camera
    if (camera == null) {
      // Nothing to edit without a camera
      dismiss()
      return
    }

    val cameraModel = Camera(camera)

    navigationBar.setTitle(getString(R.string.edit_camera_settings))
    navigationBar.setRightTextWithListener(
      R.string.save,
      CameraSettingsClickListener(this, 0)
    )
    navigationBar.setRightTextColor(R.color.sb_dusk_blue)
    navigationBar.setBackButtonListener(CameraSettingsClickListener(this, 1))

    updateViewModel = CameraUpdateViewModel(
      getActivity() as BaseActivity?,
      cameraModel.modelId,
      this,
      view
    )
    mediaStorageViewModel = CameraMediaStorageDeleteViewModel(this)
  }

  public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return Dialog(requireActivity(), R.style.FullScreenDialogStyle)
  }

  /**
   * Ignores events that arrive while the fragment is not attached, is being removed, or has a null
   * event. Subclasses override this to react to specific properties.
   */
  override fun propertyChange(evt: PropertyChangeEvent?) {
    if (!isAdded() || isRemoving() || isDetached() || evt == null) {
      return
    }

    evt.getPropertyName()
    val oldValue = evt.getOldValue()
    val newValue = evt.getNewValue()
    Objects.toString(oldValue)
    Objects.toString(newValue)
  }

  fun triggerSave() {
    saveSettingsController.showWaitProgress(30)
  }

  fun notifyUserInteraction() {
    val activity = getActivity()
    if (activity != null) {
      activity.onUserInteraction()
    }
  }

  /**
   * Open so subclasses can extend it; the base version only hides the save progress.
   */
  open fun saveSettings() {
    saveSettingsController.hideProgress()
  }

  open fun refreshCamera() {
    updateViewModel.update()
  }

  /**
   * Bus subscriber for save results. It acts only while the fragment is added, and it always ends
   * by calling saveSettings.
   */
  inner class Callbacks {
    @Subscribe
    fun onCamerasUpdated(cameraEvent: CamerasUpdatedEvent) {
      // Camera updates that are not config updates leave the progress showing.
      if (!isAdded || !cameraEvent.isConfigUpdate()) {
        return
      }
      saveSettings()
    }

    @Subscribe
    fun onSetConfigFailedEvent(failedEvent: SetConfigFailedEvent) {
      // A failed config write also ends the wait, so the progress does not stay up.
      if (!isAdded) {
        return
      }
      saveSettings()
    }
  }

  companion object {
    private val DEFAULT_CAMERA_ID: Long = -1

    /**
     * Static entry point for callers that hold only a fragment reference, such as Java code.
     */
    @JvmStatic
    fun triggerSave(fragment: BaseCameraSettingsFragment<*>) {
      fragment.triggerSave()
    }
  }
}
