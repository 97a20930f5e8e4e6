package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * A camera's settings (SettingsActivity -> Devices -> CameraDetailsFragment, as AddCameraActivity opens it at the
 * end of the add flow): rename (a blank name is refused; CameraUpdateViewModel -> REST POST camera/{id}) and delete
 * (CameraDeleteViewModel -> DELETE camera/{id}). The stand-in sends the new ibpConfig back.
 */
@RunWith(RobolectricTestRunner::class)
class CameraDetailsFragmentTest {

    private val cam get() = CameraSetup.cam

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun renameRefusesABlankNameAndSavesTheNameTyped() {
        val details = CameraSetup.details("RC8221") { it.config["snapshotAtLogin"] = false }
        val before = cam.config["name"]
        val name = details.view!!.findViewById<EditText>(R.id.camera_name_text)
        name.requestFocus() // the user types in the field: camera updates leave its text alone while it has focus
        name.setText("   ")
        details.view!!.findViewById<View>(R.id.save_button).performClick()
        LoggedIn.idleFor(1_000)
        assertEquals(before, cam.config["name"])
        name.setText("Porch")
        details.view!!.findViewById<View>(R.id.save_button).performClick()
        LoggedIn.waitFor(120_000) { cam.config["name"] == "Porch" }
    }

    @Test
    fun deleteAsksThenRemovesTheCameraFromTheSite() {
        val details = CameraSetup.details("RC8221")
        details.view!!.findViewById<View>(R.id.delete_button).performClick()
        LoggedIn.waitFor(120_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        LoggedIn.waitFor(120_000) { !LoggedIn.stub.cameras.cameras(LoggedIn.ian).containsKey(cam.id) }
        LoggedIn.waitFor(120_000) { details.cameraProvider.findById(cam.id.toLong()) == null }
    }
}
