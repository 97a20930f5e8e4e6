package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.CameraWifiSettingsActivity
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * A camera's settings (SettingsActivity -> Devices -> CameraDetailsFragment, as AddCameraActivity opens it at the
 * end of the add flow): rename (a blank name is refused; CameraUpdateViewModel -> REST POST camera/{id}) and delete
 * (CameraDeleteViewModel -> DELETE camera/{id}). The stand-in sends the new ibpConfig back. On a 320x470 phone the
 * page scrolls to its last buttons.
 */
@RunWith(RobolectricTestRunner::class)
class CameraDetailsFragmentTest {

    private val cam get() = CameraSetup.cam

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun renameRefusesABlankNameAndSavesTheNameTyped() {
        val details = CameraSetup.details("OC810") { it.config["snapshotAtLogin"] = false }
        val before = cam.config["name"]
        val name = details.view!!.findViewById<EditText>(R.id.camera_name_text)
        name.requestFocus() // the user types in the field: camera updates leave its text alone while it has focus
        name.setText("   ")
        CameraSetup.touch(details.view!!.findViewById(R.id.save_button))
        LoggedIn.idleFor(1_000)
        assertEquals(before, cam.config["name"])
        name.setText("Porch")
        CameraSetup.touch(details.view!!.findViewById(R.id.save_button))
        LoggedIn.waitFor(120_000) { cam.config["name"] == "Porch" }
    }

    @Test
    fun deleteAsksThenRemovesTheCameraFromTheSite() {
        val settings = DeviceScreens.fromList(CameraSetup.dashboardWith("OC810"), cam.id.toLong(), DeviceType.CAMERA)
        val details = DeviceScreens.detail<CameraDetailsFragment>(settings)
        CameraSetup.screenshot(details.requireActivity().window.decorView, "CameraDetailsFragment-OC810")
        CameraSetup.touch(details.view!!.findViewById(R.id.delete_button))
        LoggedIn.waitFor(120_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        CameraSetup.screenshot(dialog.window!!.decorView, "CameraDetailsFragment-delete")
        assertEquals("Remove this camera from your system?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        CameraSetup.touch(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        LoggedIn.waitFor(120_000) { !LoggedIn.stub.cameras.cameras(LoggedIn.ian).containsKey(cam.id) }
        LoggedIn.waitFor(120_000) { details.cameraProvider.findById(cam.id.toLong()) == null }
        DeviceScreens.closes(settings, details) // the deleted camera's page gives way to the list
    }

    /** The doorbell's longer page: its last settings, Save and Delete are reached, and its Wi-Fi move starts by touch. */
    @Test
    fun doorbellPageScrollsToItsLastSettingsAndStartsTheWifiMove() {
        val details = CameraSetup.details("SCD2R0-29")
        for (id in listOf(R.id.video_storage_settings_button, R.id.third_party_settings_button, R.id.save_button, R.id.delete_button))
            assertTrue(details.resources.getResourceEntryName(id), CameraSetup.reached(details.requireView().findViewById(id)))
        CameraSetup.screenshot(details.requireActivity().window.decorView, "CameraDetailsFragment-doorbell")
        CameraSetup.touch(details.requireView().findViewById(R.id.power_and_wifi_settings_button))
        var power: CameraPowerAndWifiSettingsFragment? = null
        LoggedIn.waitFor(120_000) {
            power = details.parentFragmentManager.fragments.filterIsInstance<CameraPowerAndWifiSettingsFragment>().firstOrNull { it.view != null }
            power != null
        }
        CameraSetup.touch(power!!.binding.wifiSettingsButton)
        val wifi = SettingsScreens.started(CameraWifiSettingsActivity::class.java)
        assertEquals(cam.id.toLong(), wifi.getLongExtra("cameraId", -1))
    }
}
