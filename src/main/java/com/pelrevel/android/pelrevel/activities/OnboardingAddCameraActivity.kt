/*
 * Adapts the camera-adding screen to onboarding. It listens on the bus only while resumed so the
 * event override runs. When a camera appears, it records the ENTER_ACTIVATION_CODE setup stage.
 * Instead of opening device settings, it records CAMERA_ADDED and returns to the wizard.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.utils.BusProvider

class OnboardingAddCameraActivity :
    AddCameraActivity() {
    override fun onPause() {
        BusProvider.getInstance().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
    }

    /**
     * deviceId is ignored. The wizard is opened with no step extra, so it resumes from the stored
     * setup stage.
     */
    override fun openDeviceSettings(deviceId: Long) {
        val request = SystemSetupStageRequest(SystemSetupStageRequest.Stage.CAMERA_ADDED)
        request.execute(null)
        val intent = Intent(this, OnboardingActivity::class.java)
        startActivity(intent)
        finish()
    }

    @Subscribe
    override fun onNewDeviceAvailableEvent(event: NewDeviceAvailableEvent) {
        super.onNewDeviceAvailableEvent(event)
        if (event.deviceType == DeviceType.CAMERA) {
            ApiManager.instance.updateSystemSetup(SystemSetupStageRequest.Stage.ENTER_ACTIVATION_CODE)
        }
    }
}
