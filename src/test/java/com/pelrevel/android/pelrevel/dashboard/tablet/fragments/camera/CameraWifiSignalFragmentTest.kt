package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.view.View
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.VideoMonitoringActivity
import com.pelrevel.android.pelrevel.activities.VideoStateActivity
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A camera's Wi-Fi signal: the camera's screen (VideoMonitoringActivity) -> signal strength mode shows
 * CameraWifiSignalFragment, whose tracker asks the camera (REST camera/palpitate/{id}) and shows the reading the
 * cloud pushes back (CmsCameraSignalStrengthMessage): its dB and a word for it.
 */
@RunWith(RobolectricTestRunner::class)
class CameraWifiSignalFragmentTest {

    private val cam get() = CameraSetup.cam

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun signalTheCameraHearsIsShown() {
        val dashboard = CameraSetup.dashboardWith("OC835V5") { it.rssi = -66 }
        val camera = dashboard.cameraProvider.findProcessedById(cam.id.toLong())
        val screen = Robolectric.buildActivity(VideoMonitoringActivity::class.java,
            VideoStateActivity.createIntent(camera, VideoMonitoringActivity::class.java, dashboard)).setup().get()
        LoggedIn.waitFor(120_000) { screen.viewBinding.modeRadioGroup.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, screen.viewBinding.modeRadioGroup.visibility)
        CameraSetup.touch(screen.viewBinding.signalStrengthRadioButton)
        LoggedIn.waitFor(120_000) { screen.supportFragmentManager.findFragmentByTag("userInterface") is CameraWifiSignalFragment }
        val signal = screen.supportFragmentManager.findFragmentByTag("userInterface") as CameraWifiSignalFragment
        LoggedIn.waitFor(120_000) { signal.binding.decibelTextView.text.toString() == "-66 dB" }
        assertEquals(screen.getString(R.string.fair), signal.binding.userFriendlyMsgTextView.text.toString())
        assertEquals("The signal is checked again every 30 seconds.", signal.binding.progressMessageTextView.text.toString())
        CameraSetup.screenshot(screen.window.decorView, "CameraWifiSignalFragment")
    }
}
