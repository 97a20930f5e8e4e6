/*
 * Presents a full-screen dialog for editing a chime's Wi-Fi details, looked up by the cameraId
 * argument. onCreateView injects dependencies and, if the camera exists, hands the SSID, password,
 * security and save views plus the progress layout to a CameraUpdateViewModel. While the fragment
 * is resumed, it listens on the event bus. A camera list update re-checks that the device exists,
 * is connected and is not upgrading, and a config success closes the dialog.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update.CameraUpdateViewModel
import com.pelrevel.android.pelrevel.databinding.FragmentChimeEditWifiBinding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject

class ChimeEditWifiFragment : DialogFragment() {

  @Inject
  lateinit var cameraProvider: CameraProvider

  /**
   * Missing arguments give 0, while arguments without the key give -1. Either value is passed to
   * findById like any other id.
   */
  private val cameraId: Long by lazy { arguments?.getLong("cameraId", -1L) ?: 0L  }

  private val binding by lifecycleViewBinding { FragmentChimeEditWifiBinding.inflate(layoutInflater) }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Injection must run before cameraProvider is read below and in the onResume check, because
    // reading the lateinit field earlier would throw.
    PelreVelApplication.getAppComponent()
        .inject(this)
    binding.navigationBar.setTitleRes(R.string.chime_settings)
    binding.navigationBar.hideRightItems(true)
    binding.navigationBar.setBackButtonListener {
      dismiss()
    }

    val camera: Camera? = cameraProvider.findById(cameraId)

    // With no camera, the inputs stay unwired, and the later onResume check dismisses the dialog
    // if the lookup still returns null.
    if (camera != null) {
      val selectStepViewModel =
        CameraUpdateViewModel(
          activity as BaseActivity,
          cameraId
        )

      selectStepViewModel.apply {
        setupSsidEditText(binding.ssidEditText)
        setupPasswordEditText(binding.passwordEditText)
        setupSecuritySpinner(binding.securitySpinner)
        setupSaveWirelessInfoBtn(binding.saveWirelessInfoBtn)
        setupProgressBar(binding.progressLayout.root)
        setDelaySuccessPost(3000L)
        binding.progressLayout.progressIcon.setImageResource(R.drawable.wifi_full_black)
        binding.progressLayout.progressTitle.text = getString(R.string.ss_camera_save_fragment_title)
        binding.progressLayout.progressDescription.text = getString(R.string.ss_camera_save_fragment_description)
      }
    }
    return binding.root
  }

  override fun onPause() {
    super.onPause()
    BusProvider.instance.unregister(this)
  }

  override fun onResume() {
    super.onResume()
    // Registering here and unregistering in onPause limits event delivery to the resumed state.
    // The availability check runs right after, so a change missed while paused is still caught.
    BusProvider.instance.register(this)
    dismissIfCameraUnavailable()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

    // The custom style replaces the default dialog appearance so the content fills the screen.
    return Dialog(
        requireContext(),
        R.style.FullScreenDialogStyle
    )
  }

  // Check if the camera or chime is currently upgrading or has disconnected. If so, don't allow
  // access to this screen until the upgrade is completed or the camera is back connected.
  private fun dismissIfCameraUnavailable() {
    val camera = cameraProvider.findById(cameraId)

    if (camera == null || camera.isUpgrading || !camera.isConnected) {
      this.dismiss()
      return
    }
  }

  @Subscribe
  fun onCamerasUpdatedEvent(camerasUpdatedEvent: CamerasUpdatedEvent?) {
    dismissIfCameraUnavailable()
  }

  @Subscribe
  fun onSetConfigSuccessEvent(setConfigSuccessEvent: SetConfigSuccessEvent?) {
    // Any SetConfigSuccessEvent closes the dialog, because the event is not matched against
    // cameraId here.
    this.dismiss()
  }

  companion object

}
