package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.app.AlertDialog
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.CameraPush

/**
 * A camera's settings (SettingsActivity -> Devices -> CameraDetailsFragment, as AddCameraActivity opens it at the
 * end of the add flow): rename, the general settings dialog, delete. CameraUpdateViewModel -> REST POST camera/{id};
 * CameraDeleteViewModel -> DELETE camera/{id}. The stand-in keeps the settings and sends the new ibpConfig back.
 */
@RunWith(RobolectricTestRunner::class)
class CameraDetailsFragmentTest {

    private lateinit var cam: CameraPush.Cam

    @After
    fun deleteCamera() {
        if (!::cam.isInitialized) return
        LoggedIn.stub.cameras.cameras(LoggedIn.ian).remove(cam.id)
        LoggedIn.stub.cameras.changed(LoggedIn.ian)
        LoggedIn.idleFor(500)
    }

    @Test
    fun deleteAsksThenRemovesTheCameraFromTheSite() {
        val details = openDetails("RC8221")
        details.view!!.findViewById<View>(R.id.delete_button).performClick()
        LoggedIn.idleFor(300)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        LoggedIn.waitFor(20_000) { !LoggedIn.stub.cameras.cameras(LoggedIn.ian).containsKey(cam.id) }
        LoggedIn.waitFor(20_000) { details.cameraProvider.findById(cam.id.toLong()) == null }
    }

    /** A camera of this model on the site, and its settings opened as the add flow opens them. */
    private fun openDetails(model: String, setUp: (CameraPush.Cam) -> Unit = {}): CameraDetailsFragment {
        val dashboard = LoggedIn.dashboard()
        val cams = LoggedIn.stub.cameras
        synchronized(cams) { cam = cams.add(LoggedIn.ian, cams.switchOn(model)).also(setUp) }
        cams.changed(LoggedIn.ian)
        LoggedIn.waitFor(20_000) { dashboard.cameraProvider.findProcessedById(cam.id.toLong())?.model == model }
        SettingsEventHandler(dashboard, null, null, null)
            .startSettingsActivity(-1, "Devices", cam.id.toLong(), DeviceType.CAMERA.deviceType)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(dashboard).nextStartedActivity)
            .setup().get()
        var details: CameraDetailsFragment? = null
        LoggedIn.waitFor(10_000) {
            details = settings.supportFragmentManager.fragments.filterIsInstance<CameraDetailsFragment>().firstOrNull()
            details?.view != null
        }
        return details!!
    }

    private fun compound(v: View): CompoundButton = when (v) {
        is CompoundButton -> v
        else -> (0 until (v as ViewGroup).childCount).mapNotNull {
            runCatching { compound(v.getChildAt(it)) }.getOrNull()
        }.first()
    }

}
