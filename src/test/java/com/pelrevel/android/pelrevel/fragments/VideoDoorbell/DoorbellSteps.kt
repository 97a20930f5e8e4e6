package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.AddCameraActivity
import com.pelrevel.android.pelrevel.activities.AddCameraTypeSelectionActivity
import com.pelrevel.android.pelrevel.activities.AddEquipmentSelectionActivity
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.phone.R
import org.robolectric.Robolectric
import org.junit.Assert.assertNotEquals
import org.robolectric.Shadows.shadowOf
import stubs.server.CameraPush
import java.time.Duration

/** The steps the video doorbell tests share: the add flow's entry, the Wi-Fi step, the QR code the doorbell reads. */
object DoorbellSteps {

    /** Add equipment -> Cameras -> the doorbell's entry in the camera types: its AddCameraActivity (logged in before). */
    fun openAddDoorbell(type: AddCameraTypeSelectionActivity.EquipmentType): AddCameraActivity {
        val equipment = Robolectric.buildActivity(AddEquipmentSelectionActivity::class.java).setup().get()
        com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup.click(equipment.findViewById(R.id.listView), AddEquipmentSelectionActivity.EquipmentType.CAMERAS)
        val select = Robolectric.buildActivity(AddCameraTypeSelectionActivity::class.java,
            shadowOf(equipment).nextStartedActivity).setup().get()
        com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup.click(select.findViewById(R.id.gridview), type)
        val add = Robolectric.buildActivity(AddCameraActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        LoggedIn.idleFor(200)
        return add
    }

    /** The add flow's step on screen. */
    fun current(add: AddCameraActivity) = add.supportFragmentManager.findFragmentByTag("fragmentTag")

    /** The add flow's forward button. */
    fun next(add: AddCameraActivity) = com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup.next(add)

    /** An offline doorbell of [model] at the stand-in, Reset tapped in its settings, and the reset screen it starts. */
    fun <T : FragmentActivity> reset(model: String, screen: Class<T>): T {
        val details = com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup.details(model) { it.connected = false }
        com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup.touch(details.requireView().findViewById(R.id.reset_camera_button))
        val reset = Robolectric.buildActivity(screen, com.pelrevel.android.pelrevel.activities.SettingsScreens.started(screen)).setup().get()
        LoggedIn.idleFor(300)
        return reset
    }

    /**
     * The firmware step, open while the stand-in device that joined on CameraPush.BOX_FIRMWARE updates itself: it shows
     * its success once the device is back on the new firmware, and moves on 3 s later.
     */
    fun firmwareStepSeesTheUpdate(add: AddCameraActivity) {
        LoggedIn.waitFor(120_000) { current(add) is AddDoorbellFirmwareUpgradeProgressFragment }
        val step = current(add) as AddDoorbellFirmwareUpgradeProgressFragment
        assertNotEquals(CameraPush.LATEST_FIRMWARE, LoggedIn.stub.cameras.find(LoggedIn.ian, step.cameraId).firmware)
        LoggedIn.waitFor(30_000) { step.requireView().findViewById<View>(R.id.success_view).isShown }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
    }

    /** Taps the view [id] of the screen where a user reaches it and lets the step change. */
    fun tap(activity: Activity, id: Int) =
        com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup.touch(activity.findViewById(id))

    /** The Wi-Fi steps: [other] ("another network") on the network list, then AddDoorbellWirelessConfigFragment: [ssid] typed, WPA/WPA2, [password]. */
    fun typeWifi(activity: Activity, ssid: String, password: String, other: Int = R.id.add_network_btn) {
        tap(activity, other)
        activity.findViewById<EditText>(R.id.network_edit_text).setText(ssid)
        val security = activity.resources.getStringArray(R.array.doorbell_network_security)
        activity.findViewById<Spinner>(R.id.security_spinner)
            .setSelection(security.indexOf(activity.getString(R.string.network_security_wpa_wpa2)))
        activity.findViewById<EditText>(R.id.password_edit_text).setText(password)
        tap(activity, R.id.connect_to_network_btn)
    }

    /** The messages of the last error dialog shown, or null. */
    fun lastErrors(activity: FragmentActivity): List<String>? =
        activity.supportFragmentManager.fragments.filterIsInstance<ErrorDialogFragment>().lastOrNull()
            ?.arguments?.getStringArray("ExtraMessage")?.toList()

    /** What the QR code the screen draws says, as a camera reads it (waits until one is drawn). */
    fun qrCode(activity: Activity): String {
        var qr: String? = null
        LoggedIn.waitFor(120_000) {
            val image = activity.findViewById<ImageView>(R.id.qr_code_image_view)?.drawable
            qr = (image as? BitmapDrawable)?.bitmap?.let { decode(it) }
            qr != null
        }
        return qr!!
    }

    /**
     * The image holds the code alone, drawn without a margin, and is read as that (PURE_BARCODE): a search for the
     * code's finder patterns misses some codes (a few tokens in a thousand) although they are drawn.
     */
    private fun decode(bitmap: Bitmap): String? {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        val pure = mapOf(DecodeHintType.PURE_BARCODE to true)
        return runCatching { QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), pure).text }.getOrNull()
    }
}
