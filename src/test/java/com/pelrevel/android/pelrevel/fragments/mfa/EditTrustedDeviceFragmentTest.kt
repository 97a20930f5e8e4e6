package com.pelrevel.android.pelrevel.fragments.mfa

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLDecoder

/**
 * Manage trusted devices (Account > Trusted devices): the sign-in service's devices are listed; one is
 * renamed, then removed. Names cross the wire URL-encoded (the sign-in client encodes and decodes them).
 */
@RunWith(RobolectricTestRunner::class)
class EditTrustedDeviceFragmentTest {

    @Test
    fun trustedDeviceIsRenamedThenRemoved() {
        val devices = LoggedIn.stub.account(LoggedIn.USERNAME)!!.trustedDevices
        devices["9001"] = mapOf("name" to "Old%20tablet", "deviceDetails" to "Android 14", "fingerprint" to "f-9001")
        try {
            val settings = SettingsScreens.open("Account")
            settings.findViewById<View>(R.id.trusted_devices_layout).performClick()
            LoggedIn.idleFor(500)
            val list = (settings.detailFragment as TrustedDevicesEntityFragment).binding.entityList
            SettingsScreens.row(list, 0).performClick()
            LoggedIn.idleFor(500)
            val screen = (settings.detailFragment as EditTrustedDeviceFragment).requireView()
            assertEquals("Old tablet", screen.findViewById<EditText>(R.id.device_name_edit_text).text.toString())
            SettingsScreens.screenshot(settings.window.decorView, "trusted-device")
            screen.findViewById<EditText>(R.id.device_name_edit_text).setText("Kitchen tablet")
            settings.binding.navBar.rightNavText!!.performClick()
            SettingsScreens.answerPasswordPrompt(settings, LoggedIn.PASSWORD)
            LoggedIn.waitFor(120_000) { URLDecoder.decode(devices["9001"]?.get("name") ?: "", "UTF-8") == "Kitchen tablet" }
            // The service's answer closes the prompt: none is left for the next one to meet.
            LoggedIn.waitFor(120_000) { settings.supportFragmentManager.fragments.none { it is com.pelrevel.android.pelrevel.fragments.mfa.common.PasswordPromptDialog } }

            val again = (settings.detailFragment as EditTrustedDeviceFragment).requireView()
            again.findViewById<View>(R.id.remove_device_button).performClick()
            LoggedIn.idleFor(500)
            val dialog = settings.supportFragmentManager.findFragmentByTag("RemoveMFADialog") as androidx.fragment.app.DialogFragment
            dialog.requireView().findViewById<View>(R.id.base_dialog_success_button).performClick()
            SettingsScreens.answerPasswordPrompt(settings, LoggedIn.PASSWORD)
            LoggedIn.waitFor(120_000) { "9001" !in devices }
        } finally {
            devices.remove("9001")
        }
    }
}
