package com.pelrevel.android.pelrevel.manager

import android.content.DialogInterface
import android.os.Looper
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.utils.NavigationHelper
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.device.PlayServicesStandIn
import java.time.Duration

/**
 * Register and unregister the phone for notifications: with Google Play services on the phone, the
 * dashboard's prompt answered Yes registers this phone's FCM token for the signed-in user (REST POST
 * /user/{uid}/device/register, NetworkHandler); logging out unregisters it (DELETE with the same body).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesStandIn::class])
class PushNotificationManagerTest {

    @Test
    fun yesToTheDashboardsPromptRegistersThePhoneAndLogoutUnregistersIt() {
        PushNotifications.installPlayServices()
        val dashboard = LoggedIn.dashboard()
        val uid = CredentialManager.getInstance().uid
        val devices = LoggedIn.stub.network.devices

        PushNotifications.answerTheDashboardsPrompt(dashboard)
        // Half a minute on: the app's next connection pass (ApplicationStateManager, every 30 s) brings the
        // phone's registration up to date with the token FCM has handed over meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        try {
            LoggedIn.waitFor(120_000) { devices[uid].orEmpty().isNotEmpty() }
        } catch (e: AssertionError) {
            throw AssertionError("not registered: Play services ${com.pelrevel.android.pelrevel.utils.SystemUtils.isGooglePlayServicesAvailable()}, token " +
                "${com.pelrevel.android.pelrevel.api.services.PelreVelFirebaseMessagingService.instance.startUpFcmToken}, enabled ${PushNotificationManager.isEnabled()}, " +
                "connected ${NetworkConnectionManager.getInstance().isConnected}, onboarding ${LoggedIn.state.isOnboardingFlag}, uid $uid", e)
        }
        val device = devices.getValue(uid).values.single()
        assertEquals("stand-in-fcm-token", device.token)
        assertEquals(LoggedIn.ian, device.ian)
        assertTrue(PushNotificationManager.isEnabled())

        // The drawer's Log out, confirmed.
        val list = dashboard.findViewById<ListView>(R.id.navigation_list_view)
        val index = { (0 until (list.adapter?.count ?: 0)).firstOrNull { list.adapter.getItem(it) == NavigationHelper.NavigationMenuItem.LOGOUT } }
        LoggedIn.waitFor(120_000) { index() != null }
        list.performItemClick(null, index()!!, index()!!.toLong())
        LoggedIn.idleFor(200)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        LoggedIn.waitFor(120_000) { devices[uid].orEmpty().isEmpty() }
        assertFalse(LoggedIn.state.isLoggedIn())
    }
}
