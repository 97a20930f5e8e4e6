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
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraByMacDialogFragment
import com.pelrevel.android.pelrevel.fragments.CamerasMasterFragment
import com.pelrevel.android.pelrevel.fragments.GeneralDialog
import com.pelrevel.android.pelrevel.models.Camera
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

    /** Settings -> Cameras: the list's "+" adds a camera by its MAC; a MAC that no camera has gets its error first. */
    @Test
    fun theCameraListAddsACameraByItsMac() {
        val dashboard = LoggedIn.dashboard()
        val settings = SettingsScreens.openSetting(dashboard.getString(R.string.cameras), dashboard)
        val list = settings.supportFragmentManager.fragments.filterIsInstance<CamerasMasterFragment>().single()
        val add = list.requireView().findViewById<View>(R.id.add_button)
        assertEquals("Add", add.contentDescription)
        DeviceScreens.touch(add)
        val dialog = settings.supportFragmentManager.findFragmentByTag(AddCameraByMacDialogFragment.TAG) as AddCameraByMacDialogFragment
        val mac = dialog.requireView().findViewById<EditText>(R.id.macAddressEditText)
        CameraSetup.screenshot(dialog.dialog!!.window!!.decorView, "AddCameraByMacDialogFragment")
        DeviceScreens.type(mac, "0a0b0cffffff") // no camera has it
        DeviceScreens.touch(dialog.binding.submitBtn)
        var error: GeneralDialog? = null
        LoggedIn.waitFor(120_000) { error = settings.supportFragmentManager.findFragmentByTag("GeneralDialog") as GeneralDialog?; error?.view != null }
        CameraSetup.screenshot(error!!.dialog!!.window!!.decorView, "AddCameraByMacDialogFragment-error")
        assertEquals("Failed to add camera", error!!.titleView.text.toString())
        assertTrue(error!!.messageView.text.toString(), error!!.messageView.text.startsWith("Camera MAC address not found."))
        DeviceScreens.touch(error!!.confirmView)

        val switchedOn = LoggedIn.stub.cameras.switchOn("OC810")
        DeviceScreens.type(mac, switchedOn)
        DeviceScreens.touch(dialog.binding.submitBtn)
        LoggedIn.waitFor(120_000) { LoggedIn.stub.cameras.cameras(LoggedIn.ian).values.any { it.mac == switchedOn } }
        CameraSetup.cam = LoggedIn.stub.cameras.cameras(LoggedIn.ian).values.single { it.mac == switchedOn }
        LoggedIn.waitFor(120_000) { !dialog.isAdded && list.cameras.size == 1 }
        assertEquals(cam.config["name"], (list.listView.adapter.getItem(0) as Camera).name)
        CameraSetup.screenshot(settings.window.decorView, "CamerasMasterFragment")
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
