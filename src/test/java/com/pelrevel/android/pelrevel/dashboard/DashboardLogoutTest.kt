package com.pelrevel.android.pelrevel.dashboard

import android.content.DialogInterface
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.LoginActivity
import com.pelrevel.android.pelrevel.activities.SignIn
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.utils.NavigationHelper
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/**
 * Log out: the dashboard's drawer item, confirmed, ends the session (ApplicationStateManager.logout,
 * ApplicationStateTask 0 and 3) and brings back the login screen; a new login still works. On a phone
 * the dashboard's menu button (settingsBtn, the only way there) opens the drawer.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardLogoutTest {

    @Test
    fun confirmedLogoutClearsTheSessionAndReturnsToTheLoginScreen() {
        val dashboard = LoggedIn.dashboard()
        val state = LoggedIn.state
        assertTrue(state.isLoggedIn())

        val menu = dashboard.findViewById<View>(R.id.settingsBtn)
        LoggedIn.waitFor(120_000) { menu.isShown && menu.width > 0 && menu.height > 0 }
        Dash.screenshot(dashboard.window.decorView, "dashboard-phone")
        menu.performClick()
        val drawer = dashboard.findViewById<DrawerLayout>(R.id.navigation_drawer)
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(drawer.width, drawer.height, android.graphics.Bitmap.Config.ARGB_8888))
        LoggedIn.waitFor(120_000) {
            // The drawer slides in as frames are drawn.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            dashboard.window.decorView.draw(frame)
            drawer.isDrawerOpen(GravityCompat.START)
        }

        val list = dashboard.findViewById<ListView>(R.id.navigation_list_view)
        val index = { (0 until (list.adapter?.count ?: 0)).firstOrNull { list.adapter.getItem(it) == NavigationHelper.NavigationMenuItem.LOGOUT } }
        LoggedIn.waitFor(120_000) { index() != null } // the menu is built for the signed-in user
        // A finger drags the menu up to its foot: both links show whole in the drawer.
        LoggedIn.waitFor(120_000) {
            val t = android.os.SystemClock.uptimeMillis()
            for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 0.8f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_MOVE to 0.2f, MotionEvent.ACTION_UP to 0.2f)) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, list.width / 2f, list.height * y, 0))
            }
            LoggedIn.idleFor(100)
            dashboard.findViewById<View>(R.id.termsOfServiceLink)?.let { it.isShown && !list.canScrollVertically(1) } == true
        }
        Dash.screenshot(dashboard.window.decorView, "drawer-foot")
        for (link in listOf(R.id.privacyPolicyLink, R.id.termsOfServiceLink)) SignIn.assertOnScreen(dashboard.findViewById(link))
        val logout = index()!!
        list.performItemClick(null, logout, logout.toLong())
        LoggedIn.waitFor(120_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick())

        var next: Intent? = null
        LoggedIn.waitFor(120_000) {
            next = next ?: generateSequence { shadowOf(LoggedIn.app).nextStartedActivity }
                .firstOrNull { it.component?.className == LoginActivity::class.java.name }
            next != null
        }
        assertFalse(state.isLoggedIn())
        assertFalse(state.systemResetting)
        assertEquals("", CredentialManager.instance.username)
        assertTrue(next!!.getBooleanExtra("force_logout", false))

        LoggedIn.dashboard() // the next login after a logout reaches the dashboard again
        assertTrue(state.isLoggedIn())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStub() {
            StubServer.start()
        }
    }
}
