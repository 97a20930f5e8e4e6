package com.pelrevel.android.pelrevel.fragments

import android.content.DialogInterface
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.ResetDoorbellV1Activity
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.activities.SignIn
import com.pelrevel.android.pelrevel.dashboard.Dash
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessConfigFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.DoorbellSteps
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * Change the base's Wi-Fi (v3): the base settings' Wi-Fi dialog (BaseWifiSettingsFragment, opened as
 * BaseUpdateViewModel opens it) asks the base which networks it hears (push wifiSiteSurveyRequest), the
 * user picks one and types its password, and the base joins it (wifiConnectRequest); the base's config
 * then names the new network. The same survey is also a list to pick from (BaseNetworkSiteSurveyDialog). The air
 * around the base is the stand-in's (OnboardingPush.networks).
 */
@RunWith(RobolectricTestRunner::class)
class BaseWifiSettingsFragmentTest {

    private val air get() = LoggedIn.stub.onboardingPush.networks
    private val joined get() = LoggedIn.stub.onboardingPush.joined

    @After
    fun leaveTheSiteAsFound() {
        CameraSetup.remove()
        air.remove(HOME)
        air.remove(NEIGHBOUR)
        if (joined.remove(LoggedIn.ian) != null) LoggedIn.stub.push.configChanged(LoggedIn.stub.push.site(LoggedIn.ian))
        LoggedIn.idleFor(300)
    }

    @Test
    fun pickingAHeardNetworkAndItsPasswordMovesTheBaseOntoIt() {
        val dialog = openWifiSettings(LoggedIn.dashboard())
        // The networks heard have room on the screen (no "No network found" above them).
        val window = dialog.requireDialog().window!!.decorView
        Dash.assertInReach(window)
        SettingsScreens.layOut(window)
        assertTrue(dialog.binding.baseSsidListView.height > 0 && !dialog.binding.noNetworkFound.isShown)
        SettingsScreens.screenshot(window, "base-wifi-settings")
        choose(dialog, HOME, "correct horse")
        // The security choice has its "Security type" label above it.
        SettingsScreens.layOut(window)
        val config = dialog.binding.wifiConfigView
        val label = (0 until config.childCount).map { config.getChildAt(it) }.firstOrNull { it.labelFor == R.id.wifi_security } as TextView?
        assertEquals(dialog.getString(R.string.security_type), label?.text?.toString())
        assertTrue(label!!.isShown && label.bottom <= dialog.binding.wifiSecurity.top)
        // The password is hidden until "Show password" is on, and hidden again when it is off.
        val password = dialog.binding.wifiPasswordText
        assertTrue(password.isShown && !dialog.binding.wifiShowPassword.isChecked && hidden(password))
        dialog.binding.wifiShowPassword.performClick()
        assertFalse(hidden(password))
        dialog.binding.wifiShowPassword.performClick()
        assertTrue(hidden(password))
        // One network-name field; the other field, tapped, goes back to the networks heard.
        assertEquals(dialog.getString(R.string.choose_a_wifi_network), dialog.binding.ssidEdit.hint.toString())
        assertEquals(dialog.getString(R.string.save), dialog.binding.btnSaveWirelessInfo.text.toString())
        Dash.assertInReach(dialog.requireDialog().window!!.decorView)
        dialog.binding.btnSaveWirelessInfo.performClick()

        // A wired base joins the network and says so; the app then tells the user it stays on Ethernet.
        LoggedIn.waitFor(120_000) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(HOME, joined[LoggedIn.ian])
        // The dialog may come on a status update before the base's new config (hppConfig, sent after the answer) is stored.
        LoggedIn.waitFor(120_000) { dialog.updateViewModel.baseProvider.findFirstBase()?.customerSsid == HOME }
        assertEquals(HOME, dialog.updateViewModel.baseProvider.findFirstBase()?.customerSsid)
        // Its OK leaves the Wi-Fi dialog saying, above its own OK, that the base has joined.
        val told = { ShadowAlertDialog.getShownDialogs().lastOrNull { it is android.app.AlertDialog && it !is android.app.ProgressDialog && it.isShowing } as android.app.AlertDialog? }
        LoggedIn.waitFor(120_000) { told() != null }
        SignIn.tap(told()!!.getButton(DialogInterface.BUTTON_POSITIVE))
        LoggedIn.waitFor(120_000) { dialog.binding.wifiSuccessView.isShown }
        SettingsScreens.layOut(window)
        val words = dialog.binding.wifiSuccessView.getChildAt(0) as TextView?
        assertEquals(dialog.getString(R.string.base_wifi_success), words?.text?.toString())
        assertTrue(words!!.isShown && dialog.binding.wifiSuccessView.bottom <= dialog.binding.cancelBtn.top)
        assertEquals(dialog.getString(R.string.ok), dialog.binding.cancelBtn.text.toString())
        SettingsScreens.screenshot(window, "base-wifi-joined")
    }

    @Test
    fun aWrongOrMissingPasswordLeavesTheBaseWhereItWas() {
        val dialog = openWifiSettings(LoggedIn.dashboard())
        // No password: the form says so and nothing goes to the base.
        choose(dialog, HOME, "")
        dialog.binding.btnSaveWirelessInfo.performClick()
        LoggedIn.idleFor(300)
        assertNull(joined[LoggedIn.ian])
        // The form's buttons are Save and Cancel: the Back that no code answers stays hidden.
        assertTrue(dialog.binding.btnSaveWirelessInfo.isShown && dialog.binding.cancelBtn.isShown && !dialog.binding.actionButton.isShown)
        // A wrong one: the base fails to join, the user is told and may try again.
        choose(dialog, HOME, "wrong horse")
        dialog.binding.btnSaveWirelessInfo.performClick()
        LoggedIn.waitFor(120_000) { toastSays(dialog.getString(R.string.system_setup_base_unable_to_connect_wifi)) }
        assertNull(joined[LoggedIn.ian])
        assertEquals(true, dialog.binding.btnSaveWirelessInfo.isEnabled)
        assertFalse(dialog.binding.wifiSuccessView.visibility == View.VISIBLE)
    }

    /**
     * The same survey as a list to pick from (BaseNetworkSiteSurveyDialog): a doorbell's Wi-Fi step offers the
     * network of a base that is on Wi-Fi, and the network picked goes to the doorbell's Wi-Fi settings.
     */
    @Test
    fun theSurveyDialogListsTheNetworksTheBaseHearsAndHandsOnThePickedOne() {
        // The base is on a Wi-Fi network before the login (its hppConfig names it).
        val ian = LoggedIn.stub.rest.subscriber(LoggedIn.USERNAME, 0).ians[0]
        joined[ian] = HOME
        air[HOME] = arrayOf("WPA2 PSK", "correct horse", "-48")
        air[NEIGHBOUR] = arrayOf("WPA2 PSK", "not ours", "-81")
        val reset = DoorbellSteps.reset("SCD1R0-29", ResetDoorbellV1Activity::class.java)
        repeat(3) { DoorbellSteps.tap(reset, R.id.nav_forward) } // unclip, switch, clip it back
        DoorbellSteps.tap(reset, R.id.wifi_by_base_btn)

        // The survey starts as the dialog opens (its progress shows while it runs) and lists what the base hears.
        val dialog = reset.supportFragmentManager.findFragmentByTag(BaseNetworkSiteSurveyDialog.TAG) as BaseNetworkSiteSurveyDialog
        val list = dialog.requireView().findViewById<ListView>(R.id.listView)
        // While it runs, the window holds its title on one line and both buttons.
        LoggedIn.idle()
        assertTrue(dialog.requireView().findViewById<View>(R.id.progressBar).isShown)
        assertEquals(1, dialog.requireView().findViewById<TextView>(R.id.wireless_header_text).lineCount)
        listOf(R.id.refreshBtn, R.id.cancelBtn).forEach { SignIn.assertOnScreen(dialog.requireView().findViewById(it)) }
        LoggedIn.waitFor(120_000) { list.adapter.count == 2 }
        val window = dialog.requireDialog().window!!.decorView
        Dash.assertInReach(window)
        assertFalse(dialog.requireView().findViewById<View>(R.id.progressBar).isShown)
        assertFalse(dialog.requireView().findViewById<View>(R.id.noNetworkFound).isShown)
        Dash.screenshot(window, "base-site-survey")

        val home = (0 until list.adapter.count).first {
            (list.adapter.getItem(it) as com.pelrevel.android.pelrevel.model.domain.transport.WifiSiteSurveyResponse.Site).ssid == HOME
        }
        list.performItemClick(list.adapter.getView(home, null, list), home, home.toLong())
        LoggedIn.waitFor(120_000) { reset.supportFragmentManager.fragments.any { it is AddDoorbellWirelessConfigFragment && it.isResumed } }
        assertTrue(!dialog.isAdded)
    }

    /** The app's toasts (ToastHelper) show their message in a view of their own. */
    private fun toastSays(message: String): Boolean {
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return ShadowToast.getLatestToast()?.view?.let { message in texts(it) } == true
    }

    private fun hidden(field: TextView) = field.transformationMethod is PasswordTransformationMethod

    private fun openWifiSettings(dashboard: DashboardActivity): BaseWifiSettingsFragment {
        air[HOME] = arrayOf("WPA2 PSK", "correct horse", "-48")
        air[NEIGHBOUR] = arrayOf("WPA2 PSK", "not ours", "-81")
        BaseWifiSettingsFragment().show(dashboard.supportFragmentManager, BaseWifiSettingsFragment.TAG)
        LoggedIn.idleFor(200)
        val dialog = dashboard.supportFragmentManager.findFragmentByTag(BaseWifiSettingsFragment.TAG) as BaseWifiSettingsFragment
        // The base's survey: the networks it hears.
        LoggedIn.waitFor(120_000) { dialog.binding.baseSsidListView.adapter?.count == 2 }
        return dialog
    }

    private fun choose(dialog: BaseWifiSettingsFragment, ssid: String, password: String) {
        val list = dialog.binding.baseSsidListView
        val position = dialog.adapter.sites.indexOfFirst { it.ssid == ssid }
        if (dialog.siteSurveyStarted) {
            list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        }
        assertEquals(ssid, dialog.binding.wifiSsidText.text.toString())
        dialog.binding.wifiPasswordText.setText(password)
    }

    private companion object {
        const val HOME = "Harbour View"
        const val NEIGHBOUR = "Next Door 5G"
    }
}
