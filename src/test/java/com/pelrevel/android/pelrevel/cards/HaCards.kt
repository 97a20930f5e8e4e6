package com.pelrevel.android.pelrevel.cards

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.cards.absviews.CardGridLayout
import com.pelrevel.android.pelrevel.cards.absviews.CardPagerView
import com.pelrevel.android.pelrevel.cards.absviews.CardView
import com.pelrevel.android.pelrevel.cellular.fragments.BaseDeviceListFragment
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HADeviceDetailsFragment
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import org.robolectric.Shadows.shadowOf
import stubs.server.HaPush
import java.time.Duration

/**
 * Area H: the smart-home device cards. The dashboard shows them on a tablet-sized screen (its isTablet
 * reads the screen width: the tests run at the console's size, @Config(qualifiers = "w1280dp-h800dp-land-mdpi"));
 * reloadCards puts each card that the site's services and devices allow into the card container, tagged with
 * its builder's name.
 */
object HaCards {

    /** Logs in and returns the dashboard with the card [name] (LightsCard, LocksCard, BarriersCard, ThermostatCard). */
    fun <T : CardView> open(name: String): Pair<DashboardActivity, T> {
        val dash = LoggedIn.dashboard()
        var card: View? = null
        try {
            LoggedIn.waitFor(120_000) { card = dash.window.decorView.findViewWithTag<View>(name); card != null }
        } catch (e: AssertionError) {
            val services = dash.cardManager.subscriberServiceProvider.find()
            throw AssertionError("no $name on the dashboard: tablet ${dash.isTablet}, available " +
                dash.cardManager.cards.map { it.name to it.isAvailable(services) } + ", services $services", e)
        }
        // The card's devices load off the main thread; its grid shows them once they have.
        LoggedIn.waitFor(120_000) { find(card!!) { it is CardGridLayout && it.childCount > 0 } != null }
        @Suppress("UNCHECKED_CAST")
        return dash to card as T
    }

    /** The cell of the card showing the device [id] (the grid tags each cell with its device). */
    fun cell(card: View, id: Long): View =
        find(card) { (it.tag as? BaseHADevice)?.id == id } ?: throw AssertionError("no cell for device $id")

    /** Waits until the card's own data (what its next tap acts on) holds the device [id] with [status]. */
    fun awaitStatus(card: CardPagerView, id: Long, status: Int) {
        fun shown() = (card.dataList?.firstOrNull { it.id == id } as BaseHADevice?)?.basicStatus
        try {
            LoggedIn.waitFor(120_000) { shown() == status }
        } catch (e: AssertionError) {
            val providers = com.pelrevel.android.pelrevel.DeviceScreens.providers
            val model = (providers.haToggleDeviceProvider.findById(id) ?: providers.barrierProvider.findById(id)) as BaseHADevice?
            throw AssertionError("device $id: card data ${shown()}, app model ${model?.basicStatus}, stand-in ${device(id).basicStatus}, wanted $status", e)
        }
    }

    /** The stand-in's device [id] of the logged-in site. */
    fun device(id: Long): HaPush.Device = LoggedIn.stub.ha.device(LoggedIn.ian, id)

    /** Taps the cell of the device [id] where a user reaches it: the stand-in's device reaches [status] (computed from the app's command), then the card holds it. */
    fun tap(card: CardPagerView, id: Long, status: Int) {
        CameraSetup.touch(cell(card, id))
        LoggedIn.waitFor(120_000) { device(id).basicStatus == status }
        awaitStatus(card, id, status)
    }

    /** Gives the stand-in's device [id] its [status] back and sends the site's device states (a test's @After). */
    fun giveBack(id: Long, status: Int) {
        device(id).basicStatus = status
        LoggedIn.stub.ha.statusChanged(LoggedIn.stub.push.site(LoggedIn.ian))
        LoggedIn.idleFor(300)
    }

    /** Settings -> Devices from the dashboard: the devices list. */
    fun devices(): SettingsActivity {
        SettingsEventHandler(LoggedIn.dashboard(), null, null, null).startSettingsActivity(-1, "Devices", -1, null)
        return DeviceScreens.start(DeviceScreens.startedSettings())
    }

    /** Settings -> Devices from the dashboard, with the smart-home device [id] picked from the list: its details. */
    fun <T : HADeviceDetailsFragment> details(id: Long, type: Class<T>): Pair<SettingsActivity, T> {
        val settings = devices()
        val list = settings.masterFragment as BaseDeviceListFragment
        fun row() = list.deviceAdapter.devices.indexOfFirst { it.id == id && it.deviceType == DeviceType.HADEVICE }
        LoggedIn.waitFor(120_000) { row() >= 0 }
        list.onDeviceSelected(row())
        LoggedIn.waitFor(120_000) { settings.supportFragmentManager.fragments.any { type.isInstance(it) && it.view != null } }
        return settings to settings.supportFragmentManager.fragments.filterIsInstance(type).first()
    }

    /** Asks the view's scrolling parents to bring it on screen, as a user scrolls to it: whether it then shows whole. */
    fun scrolledToWhole(view: View): Boolean {
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        LoggedIn.idleFor(300)
        val shown = android.graphics.Rect()
        return view.height > 0 && view.getGlobalVisibleRect(shown) && shown.height() == view.height
    }

    fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /** Lets the app's delayed posts (a thermostat's 2 s commit) run. */
    fun advance(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }
}
