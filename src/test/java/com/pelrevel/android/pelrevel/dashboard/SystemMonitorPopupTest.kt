package com.pelrevel.android.pelrevel.dashboard

import android.Manifest
import android.content.Context
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.widget.ListView
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SensorsIssuesDialogFragment
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowWifiInfo

/**
 * System health on the dashboard: a long press on the arm status opens the system monitor
 * (SystemMonitorPopup: connection, push messages, the Wi-Fi signal); the warning triangle counts the
 * troubles (IssuesProvider: open sensors, the base's cellular signal) and lists them
 * (SensorsIssuesDialogFragment).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SystemMonitorPopupTest {

    private lateinit var dashboard: DashboardActivity

    @Before
    fun login() {
        dashboard = Dash.dashboard()
    }

    @After
    fun leave() {
        LoggedIn.stub.dashboard.setCellular(LoggedIn.ian, 5)
        Dash.leaveDisarmed()
    }

    @Test
    fun longPressOnTheStatusShowsTheConnectionAndTheWifiSignal() {
        shadowOf(LoggedIn.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val wifi = LoggedIn.app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("HomeNet")
        shadowOf(info).setRssi(-55)
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED)
        shadowOf(wifi).setConnectionInfo(info)

        val status = Dash.armControl(dashboard).findViewById<TextView>(R.id.arm_status_text_view)
        assertTrue(status.performLongClick())
        LoggedIn.waitFor(120_000) {
            dashboard.systemMonitorPopup?.let {
                it.popupWindow.isShowing && it.connectionTypeText.text.toString() == dashboard.getString(R.string.ibp_via_wifi) &&
                    (it.wifiSignalText.text.startsWith("\"HomeNet\": 10 / 11") || it.wifiSignalText.text.startsWith("HomeNet: 10 / 11"))
            } == true
        }
        val popup = dashboard.systemMonitorPopup!!
        assertTrue(popup.popupWindow.isShowing)
        Dash.screenshot(popup.popupWindow.contentView, "system-monitor")
        // The popup holds what it binds: no biometric dialog's buttons, and each value beside its label.
        val content = popup.popupWindow.contentView
        for (id in listOf(R.id.biometricDialogYesButton, R.id.biometricDialogMaybeLaterButton, R.id.aboutBiometricDialogCloseButton,
                R.id.aboutBiometricDialogXCloseButton, R.id.settingsBtn)) {
            assertNull(content.findViewById(id))
        }
        for (value in listOf(popup.pushConnectedTimeText, popup.dssCountText, popup.connectionTypeText, popup.hppLocalStateText,
                popup.elapsedTimeText, popup.loginResponseText, popup.dssMessageText, popup.globalStatusText, popup.hppConfigText,
                popup.ibpConfigText, popup.wifiSignalText, popup.powerStateText, popup.powerCountText)) {
            val label = (value.parent as android.view.ViewGroup).getChildAt(0) as TextView
            assertTrue(label !== value && label.text.isNotBlank() && label.width > 0 && value.width > 0)
        }
        assertEquals(dashboard.getString(R.string.ibp_via_wifi), popup.connectionTypeText.text.toString())
        // "Base on local network" is followed by its value alone.
        assertTrue(popup.hppLocalStateText.text.toString(), popup.hppLocalStateText.text.toString() in listOf("true", "false"))
        assertTrue(popup.wifiSignalText.text.toString(), popup.wifiSignalText.text.startsWith("\"HomeNet\": 10 / 11") ||
            popup.wifiSignalText.text.startsWith("HomeNet: 10 / 11"))
        // The dss of the login was received and is shown with its time.
        assertTrue(popup.dssMessageText.text.toString() != dashboard.getString(R.string.unknown_status_message_receipt))

        // A second long press closes it and turns the monitor off again.
        status.performLongClick()
        assertTrue(!popup.popupWindow.isShowing)
    }

    @Test
    fun anOpenSensorAndALowCellularSignalAreCountedAndListedAsTroubles() {
        LoggedIn.stub.push.setFaulted(LoggedIn.ian, 1, true)
        LoggedIn.stub.dashboard.setCellular(LoggedIn.ian, 1)
        val triangle = Dash.armControl(dashboard).findViewById<WarningTriangleCountView>(R.id.warning_triangle_count_view)
        LoggedIn.waitFor(120_000) {
            Dash.armControl(dashboard).refreshOpenIssuesCount()
            LoggedIn.idleFor(100)
            triangle.isShown && triangle.number == 2
        }

        triangle.performClick()
        LoggedIn.waitFor(120_000) { Dash.fragment<SensorsIssuesDialogFragment>(dashboard, "userInterface")?.view != null }
        val list = Dash.find(Dash.fragment<SensorsIssuesDialogFragment>(dashboard, "userInterface")!!.requireView(), ListView::class.java)!!
        val rows = (0 until list.adapter.count).map { texts(list.adapter.getView(it, null, list)) }
        Dash.screenshot(Dash.fragment<SensorsIssuesDialogFragment>(dashboard, "userInterface")!!.requireView(), "troubles")
        assertTrue(rows.toString(), rows.any { "Front Door" in it })
        assertTrue(rows.toString(), rows.any {
            dashboard.getString(R.string.low_cellular_signal) in it || dashboard.getString(R.string.low_cellular_backup) in it
        })
        // The door closed, the list drops it and keeps the signal.
        LoggedIn.stub.push.setFaulted(LoggedIn.ian, 1, false)
        LoggedIn.waitFor(120_000) { (0 until list.adapter.count).none { "Front Door" in texts(list.adapter.getView(it, null, list)) } }
        assertEquals(1, list.adapter.count)
    }

    private fun texts(view: android.view.View): String = when (view) {
        is TextView -> view.text.toString()
        is android.view.ViewGroup -> (0 until view.childCount).joinToString(" ") { texts(view.getChildAt(it)) }
        else -> ""
    }
}
