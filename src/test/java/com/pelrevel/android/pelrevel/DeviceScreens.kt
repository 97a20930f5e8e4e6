package com.pelrevel.android.pelrevel

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoService
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.utils.BusProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.DevicesPush
import stubs.server.PushHandler
import java.io.File

/**
 * The way to a device: the device settings screen, opened with the Intent the program builds
 * (SettingsEventHandler.startSettingsActivity, as AddSensorProgressActivity.leaveProgress does), its
 * detail fragment and its save button; the site's devices at the stand-in.
 */
object DeviceScreens {

    val site: PushHandler.Site get() = LoggedIn.stub.push.site(LoggedIn.ian)

    /**
     * The owner's site at the stand-in before the login opens it (the account that login gets): what a test
     * sets here goes out with the login's hppConfig, with no earlier login whose screens stay resumed.
     */
    val ownersSite: PushHandler.Site get() = LoggedIn.stub.push.site(LoggedIn.stub.rest.subscriber(LoggedIn.USERNAME, 0).ians[0])
    val devices: DevicesPush get() = LoggedIn.stub.devices

    /** The providers of the app's devices (its database, filled from the base's hppConfig). */
    val providers: DeviceInfoService get() = DeviceInfoService()

    /** Taps the row of [list] whose item [which] picks (the add screens' lists). */
    fun click(list: android.widget.ListView, which: (Any) -> Boolean) {
        val position = (0 until list.adapter.count).first { which(list.adapter.getItem(it)) }
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
    }

    /** Users & Keychains from the dashboard (a new login's when none is given), with the first user's details open. */
    fun firstUser(dashboard: BaseActivity = LoggedIn.dashboard()): Pair<SettingsActivity, User> {
        SettingsEventHandler(dashboard, null, null, null).startSettingsActivity(-1, "Users & Keychains", -1, null)
        val settings = start<SettingsActivity>(startedSettings())
        LoggedIn.waitFor(120_000) { settings.userProvider.findAll().isNotEmpty() }
        val user = settings.userProvider.findAll().first()!!
        BusProvider.instance.post(SettingsEvents.UserSelectedEvent(user.modelId))
        LoggedIn.idleFor(500)
        return settings to user
    }

    /** The settings screen of one device, from the dashboard. */
    fun openDevice(id: Long, type: DeviceType, dashboard: BaseActivity): SettingsActivity {
        SettingsEventHandler(dashboard, null, null, null).startSettingsActivity(-1, "Devices", id, type.deviceType)
        return start(startedSettings())
    }

    /**
     * The Intent of the settings screen just started (SettingsActivity or its phone's MobileSettingsActivity). An
     * Intent that came before it is passed over: the login screen, still resumed, hands a late system-init event
     * on to another dashboard.
     */
    fun startedSettings(): Intent {
        var next: Intent? = null
        LoggedIn.waitFor(120_000) {
            next = generateSequence { shadowOf(LoggedIn.app).nextStartedActivity }.firstOrNull { intent ->
                val type = intent.component?.className?.let { runCatching { Class.forName(it) }.getOrNull() }
                type != null && SettingsActivity::class.java.isAssignableFrom(type)
            }
            next != null
        }
        return next!!
    }

    /** Builds the activity an Intent names (the program's own Intent) and lets it settle. */
    @Suppress("UNCHECKED_CAST")
    fun <T : android.app.Activity> start(intent: Intent): T {
        val type = Class.forName(intent.component!!.className) as Class<T>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        LoggedIn.idleFor(500)
        return activity
    }

    inline fun <reified T : Fragment> detail(activity: SettingsActivity): T =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().first()

    /** The navigation bar's Save. */
    fun save(activity: SettingsActivity) {
        activity.binding.navBar.rightButtonView!!.performClick()
    }

    /** Adds a device to one of the site's config lists, as an installer would have (its hppConfig goes out). */
    fun install(list: String, fields: Map<String, Any>): Int {
        val id = devices.list(LoggedIn.ian, list).keys.plus(site.sensors.keys).maxOrNull()!! + 1
        devices.list(LoggedIn.ian, list)[id] = LinkedHashMap(fields + ("id" to id))
        LoggedIn.stub.push.configChanged(site)
        return id
    }

    /** Takes an installed device out again. */
    fun uninstall(list: String, id: Int) {
        if (devices.list(LoggedIn.ian, list).remove(id) != null) LoggedIn.stub.push.configChanged(site)
    }

    fun screenshot(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(maxOf(1, view.width), maxOf(1, view.height), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target", "areaC-$name.png").apply { parentFile?.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[areaC] screenshot: ${file.absolutePath}")
    }
}
