package com.pelrevel.android.pelrevel.activities

import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.fragments.Onboarding.ActivationCodeErrorFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupSmartHomeHubConnectToNetworkFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupSmartHomeHubEnterActivationCodeFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupSmartHomeHubIntroFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupFindingSmartHomeHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupPlaceSmartHomeHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubBluetoothNotFoundFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupPowerSmartHomeHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubFirmwareFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubInstallationFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubLearnArmingModeFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubNameYourHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubReadyFragment
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.OnboardingHandler
import stubs.server.PushHandler
import java.time.Duration

/**
 * Install a smart home hub: from the choice of security system, the hub setup's steps up to connecting
 * the hub, which the phone finds over Bluetooth LE (Robolectric's Bluetooth adapter; the hub is a stand-in
 * device advertising as "S40LR0-01"); its firmware is up to date, the user names it (the name reaches the
 * stand-in's base config) and the hub is ready; its device setup starts from there.
 */
@RunWith(RobolectricTestRunner::class)
class SystemSetupSmartHomeHubActivityTest {

    @After
    fun leaveTheAppAsFound() = NewSite.leave()

    @Test
    fun hubFoundOverBluetoothIsNamedAndReady() {
        val site = NewSite.login(stage = 25)
        phoneWithBluetooth()
        val choice = Robolectric.buildActivity(SelectSecuritySystemTypeActivity::class.java).setup().get()
        NewSite.screenshot(choice, "security-system-choice")
        assertTrue(choice.findViewById<View>(R.id.smart_home_hub_image_view).height > 0)
        choice.findViewById<View>(R.id.smart_home_hub_image_view).performClick()
        val hub = Robolectric.buildActivity(SystemSetupSmartHomeHubActivity::class.java,
                NewSite.started(SystemSetupSmartHomeHubActivity::class.java)).setup().get()

        next(hub, SystemSetupSmartHomeHubInstallationFragment::class.java, R.string.get_started)
        LoggedIn.waitFor(120_000) { step(hub) is SystemSetupSmartHomeHubIntroFragment && step(hub)?.view != null }
        NewSite.screenshot(hub, "hub-intro")
        // "Get started" stands on the screen, under the instructions (the list took the top over the header).
        val getStarted = IntArray(2).also { hub.findViewById<View>(R.id.primary_action_button).getLocationInWindow(it) }
        val lastStep = IntArray(2).also { hub.findViewById<View>(R.id.list_view).getLocationInWindow(it) }
        assertTrue(getStarted[1] in lastStep[1] + 1 until hub.window.decorView.height)
        next(hub, SystemSetupSmartHomeHubIntroFragment::class.java, R.string.get_started)
        placedToNaming(hub)
        hub.findViewById<EditText>(R.id.device_name_edit_text).setText("  Porch Hub ")
        assertEquals(listOf(hub.getString(R.string.save)), NewSite.buttons(hub))
        NewSite.screenshot(hub, "hub-name")
        hub.findViewById<View>(R.id.primary_action_button).performClick()
        LoggedIn.waitFor(120_000) { step(hub) is SystemSetupSmartHomeHubLearnArmingModeFragment }
        assertEquals("Porch Hub", LoggedIn.stub.settings.baseConfigs[site.ian]?.values?.single()?.path("name")?.asText())

        val overview = namedToOverview(hub)
        LoggedIn.waitFor(120_000) { site.systemSetupStage == 55 }
        assertEquals(View.VISIBLE, overview.findViewById<View>(R.id.list_view).visibility)
    }

    /**
     * No hub answers the phone's scan: when the scan period (30 s) ends the setup shows that the hub was not
     * found, and its "Try again" goes back to the network step (not to the search), to start a new search.
     */
    @Test
    fun hubNotAnsweringTheScanIsNotFoundAndTryAgainGoesBackToTheNetworkStep() {
        NewSite.login(stage = 25)
        phoneWithBluetooth()
        val hub = Robolectric.buildActivity(SystemSetupSmartHomeHubActivity::class.java).setup().get()
        next(hub, SystemSetupSmartHomeHubInstallationFragment::class.java)
        next(hub, SystemSetupSmartHomeHubIntroFragment::class.java)
        next(hub, SystemSetupPlaceSmartHomeHubFragment::class.java)
        next(hub, SystemSetupPowerSmartHomeHubFragment::class.java)
        next(hub, SystemSetupSmartHomeHubConnectToNetworkFragment::class.java)
        LoggedIn.waitFor(120_000) { step(hub) is SystemSetupFindingSmartHomeHubFragment }
        LoggedIn.waitFor(120_000) { shadowOf(BluetoothAdapter.getDefaultAdapter()).leScanCallbacks.isNotEmpty() }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        next(hub, SystemSetupSmartHomeHubBluetoothNotFoundFragment::class.java)
        LoggedIn.waitFor(120_000) { step(hub) is SystemSetupSmartHomeHubConnectToNetworkFragment }
        assertEquals(null, hub.bluetoothDevice)
        assertEquals(true, shadowOf(BluetoothAdapter.getDefaultAdapter()).leScanCallbacks.isEmpty())
    }

    /**
     * A retail system (the stand-in's retail owner, whose hub is not activated yet), from the launcher: its hub setup
     * asks for the code on the hub's box after the intro. A mistyped code reads as incorrect, with the lines on whom to
     * ask; a code another account holds opens the sheet that names that account's address (the error and contact lines
     * gone, with the sheet and after Not now); the box's code activates the system and the setup goes on to placing the hub.
     */
    @Test
    fun retailHubAsksForItsCodeATakenOneNamesItsAccountAndItsOwnGoesOn() {
        val (site, hub) = retailHubAtItsCode()
        val buyer = "first.buyer.${System.nanoTime()}@example.com"
        LoggedIn.stub.onboarding.bases["H5T4K3"] = LoggedIn.stub.onboarding.newAccount(buyer, NewSite.PASSWORD, "Kim", "Buyer").ians[0]
        assertEquals(listOf<String>(), NewSite.namesRespelled(hub.window.decorView))
        fun enter(code: String) = enter(hub, code)
        // A mistyped code, one no base holds, reads as incorrect, with the lines on whom to ask.
        val error = hub.findViewById<TextView>(R.id.error_textview)
        enter("H7R2K8")
        LoggedIn.waitFor(120_000) { error.text.isNotEmpty() }
        assertEquals(listOf(R.string.incorrect_activation_code_desc_v4, R.string.onb_activation_code_contact_1, R.string.onb_activation_code_contact_2).map(hub::getString),
                NewSite.codeLines(hub))
        enter("H5T4K3")
        val sheet = SignIn.dialog<ActivationCodeErrorFragment>(hub)
        assertEquals(listOf<String>(), NewSite.codeLines(hub))
        SignIn.screenshot(sheet, "hub-code-taken")
        assertEquals(hub.getString(R.string.activation_code_error_description, StringUtils.maskEmail(buyer)),
                sheet.requireView().findViewById<TextView>(R.id.code_error_description_text).text.toString())
        SignIn.click(sheet, R.id.not_now_button)
        assertEquals(listOf<String>(), NewSite.codeLines(hub))
        NewSite.screenshot(hub, "hub-code-taken-not-now")
        enter(OnboardingHandler.RETAIL_HUB_CODE)
        LoggedIn.waitFor(120_000) { step(hub) is SystemSetupPlaceSmartHomeHubFragment }
        assertEquals(listOf(true, site.ian), listOf(site.hppActivated, LoggedIn.stub.onboarding.bases[OnboardingHandler.RETAIL_HUB_CODE]))
    }

    /**
     * A retail system's hub, from the launcher, with its hub set up: "Start device setup" lists the devices the base
     * holds, each a row of its name and a forward chevron, all five rows under the overview's words, and a touch on a
     * row's name opens that device's setup. Each step shows alone, over the overview's words: the one before it is
     * gone, and a touch where its "Set up" stood does not reach it.
     */
    @Test
    fun retailHubDeviceOverviewRowOpensItsDeviceSetup() {
        // The retail site's address is in Springfield.
        LoggedIn.stub.onboarding.account(LoggedIn.stub.rest.subscribers.getValue(OnboardingHandler.RETAIL).ians[0]).city = "Springfield"
        val (site, hub) = retailHubAtItsCode()
        listOf("Front Door", "Back Door", "Hall Window", "Garage Door", "Patio Door").forEachIndexed { i, name ->
            site.sensors[i + 1] = name
            site.sensorConfig[i + 1] = mutableMapOf<String, Any>("uiConfigured" to false)
        }
        LoggedIn.stub.push.configChanged(site)
        enter(hub, OnboardingHandler.RETAIL_HUB_CODE)
        placedToNaming(hub)
        // The name offered is the site's city and the word Hub, not the string's name respelled.
        assertEquals("Springfield Hub", hub.findViewById<EditText>(R.id.device_name_edit_text).text.toString())
        DeviceScreens.type(hub.findViewById(R.id.device_name_edit_text), "Garage Hub")
        NewSite.touch(hub.findViewById(R.id.primary_action_button))
        val overview = namedToOverview(hub)
        val list = overview.findViewById<ListView>(R.id.list_view)
        LoggedIn.waitFor(120_000) { list.adapter.count == 5 }
        LoggedIn.idleFor(300)
        NewSite.screenshot(overview, "hub-device-overview")
        assertEquals(5, list.childCount)
        assertTrue(list.getChildAt(4).let { it.top + it.findViewById<View>(R.id.menuTextView).bottom } <= list.height)
        DeviceScreens.touch(list.getChildAt(0).findViewById(R.id.menuTextView))
        LoggedIn.waitFor(120_000) { overview.supportFragmentManager.findFragmentByTag(overview.stepFragmentTag)?.view?.isShown == true }
        assertEquals(overview.getString(R.string.setup_or_remove_your_door_window_sensor),
                overview.findViewById<TextView>(R.id.onboard_fragment_header_title).text.toString())
        assertEquals(1L, overview.viewModel.deviceId)
        NewSite.screenshot(overview, "hub-device-overview-step-1")
        val first = overview.currentFragment!!
        val setUp = first.requireView().findViewById<View>(R.id.primary_action_button)
        val setUpAt = IntArray(2).also(setUp::getLocationInWindow).let { floatArrayOf(it[0] + setUp.width / 2f, it[1] + setUp.height / 2f) }
        NewSite.touch(setUp)
        LoggedIn.waitFor(120_000) { overview.currentFragment !== first && overview.currentFragment?.view?.isShown == true }
        val second = overview.currentFragment!!
        LoggedIn.idleFor(300)
        NewSite.screenshot(overview, "hub-device-overview-step-2")
        assertTrue(!setUp.isShown)
        val label = overview.findViewById<View>(R.id.overview_info_label)
        val drawn = IntArray(2).also(label::getLocationInWindow).let { drawnAt(overview.window.decorView, it[0] + label.width / 2, it[1] + label.height / 2) }
        assertTrue("$drawn is drawn where the overview's words stand", generateSequence(drawn) { it.parent as? View }.any { it === second.view })
        // A finger where the first step's "Set up" stood meets the second step's words: the setup stays at that step.
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            overview.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, setUpAt[0], setUpAt[1], 0))
        LoggedIn.idleFor(300)
        assertTrue(overview.currentFragment === second)
    }

    /** The view drawn on top at the window point ([x], [y]) in [view]: its last shown child there, and so on down. */
    private fun drawnAt(view: View, x: Int, y: Int): View = (view as? android.view.ViewGroup)?.let { group ->
        (group.childCount - 1 downTo 0).map(group::getChildAt).firstOrNull { child ->
            val at = IntArray(2).also(child::getLocationInWindow)
            child.isShown && x - at[0] in 0 until child.width && y - at[1] in 0 until child.height
        }?.let { drawnAt(it, x, y) }
    } ?: view

    /**
     * The retail owner signed in, the hub's code on its box free as the stand-in seeds it (an earlier test may have
     * taken it), from the launcher through the hub setup's first steps to the code step.
     */
    private fun retailHubAtItsCode(): Pair<PushHandler.Site, SystemSetupSmartHomeHubActivity> {
        LoggedIn.stub.push.site(LoggedIn.stub.rest.subscribers.getValue(OnboardingHandler.RETAIL).ians[0]).hppActivated = false
        LoggedIn.stub.onboarding.bases[OnboardingHandler.RETAIL_HUB_CODE] = 0L
        val site = NewSite.login(stage = 25, seeded = OnboardingHandler.RETAIL)
        phoneWithBluetooth()
        NewSite.touch(NewSite.systemChoice().findViewById(R.id.smart_home_hub_image_view))
        val hub = Robolectric.buildActivity(SystemSetupSmartHomeHubActivity::class.java, NewSite.started(SystemSetupSmartHomeHubActivity::class.java)).setup().get()
        next(hub, SystemSetupSmartHomeHubInstallationFragment::class.java, R.string.get_started)
        next(hub, SystemSetupSmartHomeHubIntroFragment::class.java, R.string.get_started)
        LoggedIn.waitFor(120_000) { step(hub) is SystemSetupSmartHomeHubEnterActivationCodeFragment && step(hub)?.view != null }
        return site to hub
    }

    /** The code step: [code] typed into its field, on screen, and its button touched. */
    private fun enter(hub: SystemSetupSmartHomeHubActivity, code: String) {
        val field = hub.findViewById<EditText>(R.id.activation_code_edittext)
        SignIn.scrollTo(field)
        SignIn.assertOnScreen(field)
        DeviceScreens.type(field, code)
        NewSite.touch(hub.findViewById(R.id.primary_action_button))
    }

    /** From placing the hub: powered, on Wi-Fi, found over Bluetooth, its firmware up to date, up to the step that names it. */
    private fun placedToNaming(hub: SystemSetupSmartHomeHubActivity) {
        next(hub, SystemSetupPlaceSmartHomeHubFragment::class.java, R.string.next)
        next(hub, SystemSetupPowerSmartHomeHubFragment::class.java, R.string.next)
        next(hub, SystemSetupSmartHomeHubConnectToNetworkFragment::class.java, R.string.connect_with_wifi)
        NewSite.hubAdvertises(hub)
        LoggedIn.waitFor(120_000) { step(hub) is SystemSetupSmartHomeHubFirmwareFragment }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        LoggedIn.waitFor(120_000) { step(hub) is SystemSetupSmartHomeHubNameYourHubFragment }
    }

    /**
     * The named hub's arming modes, then its ready step's "Start device setup": the setup goes on with the hub's
     * devices, at the device overview stage ("Start account setup" beside it opens the onboarding steps).
     */
    private fun namedToOverview(hub: SystemSetupSmartHomeHubActivity): SystemSetupV4DeviceOverviewActivity {
        LoggedIn.waitFor(120_000) { step(hub) is SystemSetupSmartHomeHubLearnArmingModeFragment && step(hub)?.view != null }
        val modes = step(hub)!!.requireView()      // the arming modes step: its heading, its words, then Next
        fun top(id: Int) = IntArray(2).also(modes.findViewById<View>(id)::getLocationInWindow)[1]
        assertEquals("Learn the arming modes", modes.findViewById<TextView>(R.id.onboard_fragment_header_title).text.toString())
        assertTrue(top(R.id.onboard_fragment_header_title) < top(R.id.onboard_fragment_header_description))
        assertTrue(top(R.id.onboard_fragment_header_description) < top(R.id.primary_action_button))
        NewSite.screenshot(hub, "hub-arming-modes")
        next(hub, SystemSetupSmartHomeHubLearnArmingModeFragment::class.java, R.string.next)
        LoggedIn.waitFor(120_000) { step(hub) is SystemSetupSmartHomeHubReadyFragment }
        NewSite.screenshot(hub, "hub-ready")
        next(hub, SystemSetupSmartHomeHubReadyFragment::class.java, R.string.start_device_setup, R.string.system_ready_start_account_setup)
        return Robolectric.buildActivity(SystemSetupV4DeviceOverviewActivity::class.java,
                NewSite.started(SystemSetupV4DeviceOverviewActivity::class.java)).setup().get()
    }

    private fun phoneWithBluetooth() = NewSite.phoneWithBluetooth()

    private fun next(hub: SystemSetupSmartHomeHubActivity, shown: Class<out Fragment>, vararg words: Int) = NewSite.next(hub, shown, *words)

    private fun step(hub: SystemSetupSmartHomeHubActivity): Fragment? = NewSite.step(hub)
}
