package com.pelrevel.android.pelrevel.dagger.services

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.KnowledgeBaseActivity
import com.pelrevel.android.pelrevel.activities.MobileSettingsActivity
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.utils.NavigationHelper.NavigationMenuItem
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import com.pelrevel.android.pelrevel.PelreVelApplication
import java.time.Duration

/**
 * The dashboard's menu (phone drawer): help opens the support site in its web view; shop opens the stand-in's web shop
 * in a browser with the REST session's token.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsEventHandlerTest {

    private fun pick(dashboard: DashboardActivity, item: NavigationMenuItem) {
        val list = dashboard.findViewById<ListView>(R.id.navigation_list_view)
        val row = (0 until list.adapter.count).first { list.adapter.getItem(it) == item }
        list.performItemClick(list.adapter.getView(row, null, list), row, list.adapter.getItemId(row))
        LoggedIn.idleFor(500)
    }

    /** The next screen started that [wanted] accepts (the dashboard also asks for permissions). */
    private fun started(wanted: (Intent) -> Boolean): Intent {
        var next: Intent? = null
        LoggedIn.waitFor(120_000) {
            next = generateSequence { shadowOf(LoggedIn.app).nextStartedActivity }.firstOrNull(wanted)
            next != null
        }
        return next!!
    }

    @Test
    fun supportOpensTheHelpSiteAndShopTheWebShopWithTheSessionToken() {
        val dashboard = LoggedIn.dashboard()
        while (shadowOf(LoggedIn.app).nextStartedActivity != null) Unit
        pick(dashboard, NavigationMenuItem.SUPPORT)
        val help = started { it.component?.className == KnowledgeBaseActivity::class.java.name }
        // The help screen opens (its top panel inflates) and loads the phone's support site.
        val support = org.robolectric.Robolectric.buildActivity(KnowledgeBaseActivity::class.java, help).setup().get()
        LoggedIn.waitFor(120_000) { shadowOf(support.binding.webview).lastLoadedUrl == "https://support.vendor-two.example/s/" }

        // A browser on the device (Robolectric's package manager) for the shop's page.
        val browser = android.content.ComponentName("browser", "browser.Browser")
        shadowOf(LoggedIn.app.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, android.content.IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
        pick(dashboard, NavigationMenuItem.SHOP)
        val shop = started { it.action == Intent.ACTION_VIEW }
        val url = shop.dataString!!
        assertTrue(url, url.contains("/web/#/login/shop?token="))
        val session = LoggedIn.stub.rest.sessions.getValue(url.substringAfter("token="))
        assertEquals(LoggedIn.ian, session.ian)
    }
}
