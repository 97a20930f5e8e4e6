/*
 * Camera audio settings dialog with switches for the microphone, live recording audio and motion
 * recording audio, each set up by the base's update view model. The two recording switches are
 * visible only while the view model reports the mic as enabled. That visibility is applied once
 * after setup and again on each "micEnabled" property change. hasUnsavedChanges compares the
 * stored camera's values with the view model's.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentAudioSettingsBinding

import java.beans.PropertyChangeEvent

class CameraAudioSettingsFragment :
  BaseCameraSettingsFragment<FragmentAudioSettingsBinding>() {

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    updateViewModel.setupMicEnabledSwitch(binding.micEnabledSwitch.root)
    updateViewModel.setupLiveRecordingAudioSwitch(binding.recordLiveAudioSwitch.root)
    updateViewModel.setupMotionRecordingAudioSwitch(binding.recordMotionAudioSwitch.root)
    // Runs after the switches are set up, so the first layout matches the current mic state.
    updateMicDependentViews()
  }

  override fun propertyChange(evt: PropertyChangeEvent?) {
    if (!isAdded() || isRemoving() || isDetached() || evt == null) {
      return
    }

    // Other property names are ignored here.
    if ("micEnabled" == evt.getPropertyName()) {
      updateMicDependentViews()
    }
  }

  override fun injectDependencies() {
    // Fills the base's @Inject fields; called from onCreateView before the binding exists.
    PelreVelApplication.Companion.getAppComponent().inject(this)
  }

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentAudioSettingsBinding {
    return FragmentAudioSettingsBinding.inflate(inflater, null, false)
  }

  public override fun hasUnsavedChanges(): Boolean {
    val camera = camera
    // A missing camera counts as unsaved. Otherwise a difference in any of the three values, for
    // example live audio true on the camera and false in the view model, returns true.
    return (camera == null || camera.isLiveRecordingAudioEnabled() != updateViewModel.isLiveRecordingAudioEnabled()
        || camera.isMotionRecordingAudioEnabled() != updateViewModel.isMotionRecordingAudioEnabled()
        || camera.isMicMute() != updateViewModel.isMicMute())
  }

  fun updateMicDependentViews() {
    if (updateViewModel.isMicEnabled()) {
      binding.recordLiveAudioSwitch.root.setVisibility(View.VISIBLE)
      binding.recordMotionAudioSwitch.root.setVisibility(View.VISIBLE)
    } else {
      // GONE rather than hidden, so the switches take no space while the mic is off.
      binding.recordLiveAudioSwitch.root.setVisibility(View.GONE)
      binding.recordMotionAudioSwitch.root.setVisibility(View.GONE)
    }
  }

  companion object
}
