package com.pelrevel.android.pelrevel.activities

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.fragments.SystemSetupBaseChooseConnectionFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupLightBaseFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupWifiStepTwoFragment
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * Install a base station over Wi-Fi: the activation code claims the base, the user places and powers it,
 * chooses Wi-Fi, picks a network the base hears and types its password; the base joins that
 * network at the stand-in (OnboardingPush), the port checks pass, the screen reports the connection and
 * setup goes on to the base's light.
 */
@RunWith(RobolectricTestRunner::class)
class SystemSetupBaseWifiTest {

    @After
    fun leaveTheAppAsFound() = NewSite.leave()

    /**
     * The base with activation [code] set up to its Wi-Fi step ("connect with Wi-Fi"), where the user picks the
     * first network the base hears (its name and security fill in).
     */
    private fun networkPicked(code: String): SystemSetupBaseActivity {
        LoggedIn.stub.onboardingPush.networks["Maple Row"] = arrayOf("WPA2", "open-sesame-12", "-48")
        val screen = NewSite.baseToConnectionChoice(code)
        NewSite.next(screen, SystemSetupBaseChooseConnectionFragment::class.java)
        LoggedIn.waitFor(120_000) { NewSite.step(screen) is SystemSetupWifiStepTwoFragment }
        val list = screen.findViewById<ListView>(R.id.base_ssid_list_view)
        LoggedIn.waitFor(120_000) { (list.adapter?.count ?: 0) > 0 }
        list.performItemClick(null, 0, 0)
        LoggedIn.idleFor(300)
        return screen
    }

    /**
     * A name holding a character that is not allowed ("Maple#Row") is refused on the screen and nothing is sent;
     * the network's own name, space and all, saves with no error mark.
     */
    @Test
    fun aNameWithACharacterNotAllowedIsRefusedAndTheNetworkPickedIsJoined() {
        val site = NewSite.login(stage = 15)
        val code = "B${site.ian}W4"
        val screen = networkPicked(code)
        val ssid = screen.findViewById<EditText>(R.id.wifi_ssid_text)
        assertEquals("Maple Row", ssid.text.toString())
        // One network name and one password field show; the password is hidden as it is typed.
        assertEquals(listOf(R.id.wifi_ssid_text, R.id.wifi_password_text),
                listOf(R.id.wifi_ssid_text, R.id.wifi_password_text, R.id.ssid_input, R.id.password_input).filter { screen.findViewById<View>(it).isShown })
        val password = screen.findViewById<EditText>(R.id.wifi_password_text)
        password.setText("open-sesame-12")
        assertTrue(password.transformationMethod is android.text.method.PasswordTransformationMethod)
        // The security choice has its "Security type" label right above it.
        val security = screen.findViewById<View>(R.id.wifi_security)
        val form = screen.findViewById<android.view.ViewGroup>(R.id.wifi_config_view)
        val label = form.getChildAt(form.indexOfChild(security) - 1) as? TextView
        assertEquals(screen.getString(R.string.security_type), label?.text?.toString())
        assertEquals(R.id.wifi_security, label!!.labelFor)
        assertTrue(label.isShown && label.bottom <= security.top)
        NewSite.screenshot(screen, "base-wifi")

        ssid.setText("Maple#Row")
        NewSite.touch(screen.findViewById(R.id.btn_save_wireless_info))
        val refused = screen.supportFragmentManager.fragments.filterIsInstance<com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment>().lastOrNull()
        assertEquals(listOf(screen.getString(R.string.system_setup_ssid_invalid) + "\n"),
                refused?.arguments?.getStringArray("ExtraMessage")?.toList())
        assertEquals(screen.getString(R.string.system_setup_ssid_invalid), ssid.error?.toString())
        refused!!.dismiss()
        LoggedIn.idleFor(500)
        assertEquals(null, LoggedIn.stub.onboardingPush.joined[site.ian])

        ssid.setText("Maple Row")
        NewSite.touch(screen.findViewById(R.id.btn_save_wireless_info))
        assertEquals(null, ssid.error)

        // The base joined the network (its customerSsid and a wireless connection come back), the ports
        // answered, and the screen says so.
        LoggedIn.waitFor(120_000) { connected()?.isShowing == true }
        NewSite.screenshot(screen, "base-wifi-connected")
        assertEquals(screen.getString(R.string.base_wifi_successful_connection, "Maple Row"),
                shadowOf(connected()).message.toString())
        assertEquals(site.ian, LoggedIn.stub.onboarding.bases[code])
        assertEquals("Maple Row", LoggedIn.stub.onboardingPush.joined[site.ian])
        assertEquals("wireless", site.networkConnectionType)

        connected()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        LoggedIn.waitFor(120_000) { NewSite.step(screen) is SystemSetupLightBaseFragment && NewSite.step(screen)?.view != null }
        NewSite.screenshot(screen, "base-light")
        assertEquals(screen.getString(R.string.the_light_is_on), screen.findViewById<TextView>(R.id.primary_action_button).text.toString())
    }

    /**
     * A password that isn't the network's: the base can't join (wifiConnectResponse "failed" at the stand-in),
     * the screen says so and offers Save again; the base stays on its wired connection and setup stays here.
     */
    @Test
    fun wrongPasswordLeavesTheBaseOffTheNetwork() {
        val site = NewSite.login(stage = 15)
        val screen = networkPicked("B${site.ian}X7")
        screen.findViewById<EditText>(R.id.wifi_password_text).setText("open-sesame-21")
        screen.findViewById<View>(R.id.btn_save_wireless_info).performClick()

        val refused = screen.getString(R.string.system_setup_base_unable_to_connect_wifi)
        LoggedIn.waitFor(120_000) {
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.message)?.text?.toString() == refused
        }
        assertEquals(null, LoggedIn.stub.onboardingPush.joined[site.ian])
        assertEquals("wired", site.networkConnectionType)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btn_save_wireless_info).visibility)
        assertTrue(NewSite.step(screen) is SystemSetupWifiStepTwoFragment)

        // Back from the network's settings returns to the networks the base hears; back from there, to the choice.
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(NewSite.step(screen) is SystemSetupWifiStepTwoFragment)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.wifi_selection_view).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.wifi_config_view).visibility)
        screen.onBackPressedDispatcher.onBackPressed()
        LoggedIn.waitFor(120_000) { NewSite.step(screen) is SystemSetupBaseChooseConnectionFragment }
    }

    /** The "Connected!" dialog (the progress dialogs before it are AlertDialogs too). */
    private fun connected(): AlertDialog? = ShadowAlertDialog.getShownDialogs()
        .filterIsInstance<AlertDialog>().lastOrNull { it !is android.app.ProgressDialog }
}
