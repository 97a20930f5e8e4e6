/*
 * Shows the camera card for the camera id passed in the launching intent and opens it fullscreen
 * on every resume. The activity finishes when that camera's fullscreen view is dismissed, when the
 * camera is deleted, or when the provider no longer finds it. Access point changes, endpoint
 * changes, system init changes, system status updates and camera config updates all recompute
 * isControlAvailable and push it to the card. Access point listeners and the card's subscriptions
 * are added in onResume and removed in onPause.
 */
package com.pelrevel.android.pelrevel.activities

import android.Manifest
import android.content.res.Configuration
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.cards.absviews.CameraCardItemView
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.services.CameraManager
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.CameraFullScreenDismissedEvent
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.LocalCameraStateUpdateEvent
import com.pelrevel.android.pelrevel.events.SystemInitStateChangeEvent
import com.pelrevel.android.pelrevel.events.push.EndpointConnectionChangedEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.manager.definition.AccessPointConnectedListener
import com.pelrevel.android.pelrevel.manager.definition.AccessPointDisconnectedListener
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.databinding.ActivityVideoDoorbellBinding

import javax.inject.Inject

class VideoDoorbellActivity : BaseActivity(), AccessPointConnectedListener, AccessPointDisconnectedListener {
	companion object {
		private const val cTag = "VideoDoorbellActivity"
	}

	/**
	 * Holds 0 until onCreate reads the intent extra; a missing extra gives -1.
	 */
	var cameraId: Long = 0
	/**
	 * Assigned in onCreate from the view binding; reading it before then throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var cameraCardItemView: CameraCardItemView

	// region Inject

	@Inject lateinit var cameraManager: CameraManager
	@Inject lateinit var cameraProvider: CameraProvider

	// endregion Inject

	val permissionLauncher: ActivityResultLauncher<String> =
		registerForActivityResult(ActivityResultContracts.RequestPermission()) {
		}

	// controls are usable only while the system, the network and the endpoint are all available
	val isControlAvailable: Boolean
		get() = ApplicationStateManager.sharedInstance.isSystemInitialized &&
			NetworkConnectionManager.instance.isConnected() &&
			connectionInfoProvider.isConnected &&
			!systemStatusProvider.find().isSystemDisconnected

	/**
	 * The SSID is not used; only the control state is recomputed.
	 */
	override fun connectOccurred(apSsid: String) {
		cameraCardItemView.setControlEnabled(isControlAvailable)
	}

	override fun disconnectOccurred() {
		cameraCardItemView.setControlEnabled(isControlAvailable)
	}

	@Subscribe
	fun onCameraFullScreenDismissedEvent(e: CameraFullScreenDismissedEvent) {
		// Only the dismissal of this activity's own camera closes it; events for other cameras are
		// ignored.
		if (e.cameraId == cameraId) finish()
	}

	@Subscribe
	fun onCameraUpdateEvent(e: CamerasUpdatedEvent) {
		Logging.debug(cTag, "onCameraUpdateEvent")
		val camera = cameraProvider.findById(cameraId)
		// If the lookup fails, the card keeps its previous camera. Control state is recomputed
		// only for config updates.
		if (camera != null) cameraCardItemView.camera = camera
		if (e.isConfigUpdate()) cameraCardItemView.setControlEnabled(isControlAvailable)
	}

	// region Overrides

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		// Keeps the card as wide as the screen after a configuration change such as a rotation.
		ViewUtils.setWidth(DisplayUtils.getScreenWidth(this), cameraCardItemView)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection runs before super.onCreate so cameraProvider and cameraManager are set before
		// any base-class setup runs.
		PelreVelApplication.appComponent.inject(this)
		super.onCreate(savedInstanceState)

		val binding = ActivityVideoDoorbellBinding.inflate(layoutInflater)
		setContentView(binding.root)
		cameraCardItemView = binding.cameraCardItemView

		// Asks for microphone access at launch only when it is not already granted.
		if (!SystemUtils.hasPermission(Manifest.permission.RECORD_AUDIO))
			permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)

		// getting camera id
		val intent = intent
		cameraId = intent.getLongExtra("cameraId", -1)
	}

	@Subscribe
	fun onDeviceDeletedEvent(rsp: DeviceDeletedEvent) {
		// Both checks must pass: the deleted device is a camera and its id equals cameraId.
		if (rsp.deviceType === DeviceType.CAMERA && rsp.deviceId == cameraId) finish()
	}

	@Subscribe
	fun onEndpointConnectionChangedEvent(r: EndpointConnectionChangedEvent) {
		cameraCardItemView.setControlEnabled(isControlAvailable)
	}

	@Subscribe
	fun onLocalCameraStateUpdateEvent(event: LocalCameraStateUpdateEvent) {
		Logging.debug(cTag, "onLocalCameraStateUpdateEvent")
		// Passes the state and the remaining countdown in milliseconds straight to the card.
		cameraCardItemView.setLocalCameraStateUpdated(
			event.localCameraState,
			event.millisUntilFinished
		)
	}

	override fun onPause() {
		super.onPause()
		// Mirrors onResume so that no access point callbacks or card updates reach a paused
		// activity.
		val connectionManager = NetworkConnectionManager.instance
		connectionManager.removeAccessPointConnectedListener(this)
		connectionManager.removeAccessPointDisconnectedListener(this)
		cameraCardItemView.unsubscribeEventsAndUpdates()
	}

	public override fun onResume() {
		super.onResume()
		val connectionManager = NetworkConnectionManager.instance
		connectionManager.addAccessPointConnectedListener(this)
		connectionManager.addAccessPointDisconnectedListener(this)
		// The camera is looked up again on each resume. If it is found, the card subscribes and
		// opens fullscreen, and dismissing that view later finishes this activity. If it is not
		// found, the activity finishes instead of showing a stale card.
		val camera = cameraProvider.findById(cameraId)
		if (camera != null) {
			cameraCardItemView.camera = camera
			cameraCardItemView.subscribeUpdates()
			cameraCardItemView.onFullscreenClicked()
		}
		else finish()
	}

	@Subscribe
	fun onSystemInitStateChangeEvent(r: SystemInitStateChangeEvent) {
		cameraCardItemView.setControlEnabled(isControlAvailable)
	}

	@Subscribe
	fun onSystemStatusUpdatedEvent(evt: SystemStatusUpdatedEvent) {
		// Recomputed because isControlAvailable checks whether the system is disconnected.
		cameraCardItemView.setControlEnabled(isControlAvailable)
	}

	// endregion Overrides
}
