package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.cards.HaCards
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.CameraPush
import java.io.File

/**
 * The start the camera tests share: logged in, a camera of a model switched on and put on the site at the
 * stand-in, and the app holding it (its model from cameraStatusList, its motion windows from ibpConfig).
 * [remove] (from the test's @After) takes it off the site again.
 */
object CameraSetup {

    /** The camera the test put on the site. */
    lateinit var cam: CameraPush.Cam

    /** The dashboard [dashboardWith] opened last. */
    lateinit var dashboard: DashboardActivity

    /** Logs in and puts a camera of [model] on the site ([setUp] may change it first); the dashboard. */
    fun dashboardWith(model: String, setUp: (CameraPush.Cam) -> Unit = {}): DashboardActivity {
        dashboard = LoggedIn.dashboard()
        val cams = LoggedIn.stub.cameras
        synchronized(cams) { cam = cams.add(LoggedIn.ian, cams.switchOn(model)).also(setUp) }
        cams.changed(LoggedIn.ian)
        LoggedIn.waitFor(120_000) {
            dashboard.cameraProvider.findProcessedById(cam.id.toLong())?.let { it.model == model && it.windows?.isNotEmpty() == true } == true
        }
        return dashboard
    }

    /**
     * The camera's settings (the settings screen the app starts, a phone's MobileSettingsActivity -> Devices ->
     * CameraDetailsFragment), as the add flow opens them.
     */
    fun details(model: String, setUp: (CameraPush.Cam) -> Unit = {}): CameraDetailsFragment {
        val dashboard = dashboardWith(model, setUp)
        SettingsEventHandler(dashboard, null, null, null)
            .startSettingsActivity(-1, "Devices", cam.id.toLong(), DeviceType.CAMERA.deviceType)
        val settings = DeviceScreens.start<SettingsActivity>(DeviceScreens.startedSettings())
        var details: CameraDetailsFragment? = null
        LoggedIn.waitFor(120_000) {
            details = settings.supportFragmentManager.fragments.filterIsInstance<CameraDetailsFragment>().firstOrNull()
            details?.view != null
        }
        return details!!
    }

    /** The camera's power and Wi-Fi settings, from its settings' Power and Wi-Fi button. */
    fun powerAndWifi(details: CameraDetailsFragment): CameraPowerAndWifiSettingsFragment {
        touch(details.requireView().findViewById(com.pelrevel.phone.R.id.power_and_wifi_settings_button))
        LoggedIn.waitFor(120_000) { details.parentFragmentManager.fragments.any { it is CameraPowerAndWifiSettingsFragment && it.view != null } }
        return details.parentFragmentManager.fragments.filterIsInstance<CameraPowerAndWifiSettingsFragment>().single()
    }

    /** Taps the row or tile of [grid] that holds [item] (the add screens' equipment and model lists); waits for the screen it starts. */
    fun click(grid: android.widget.AbsListView, item: Any) {
        val pos = (0 until grid.adapter.count).first { grid.adapter.getItem(it) == item }
        grid.performItemClick(grid.adapter.getView(pos, null, grid), pos, 0)
        LoggedIn.waitFor(120_000) { shadowOf(LoggedIn.app).peekNextStartedActivity() != null }
    }

    /** The add flow's forward button, and the step it moves to. */
    fun next(add: com.pelrevel.android.pelrevel.activities.AddCameraActivity) =
        touch(add.findViewById(com.pelrevel.phone.R.id.nav_forward))

    /** Whether a user reaches [view]: shown with a size, and whole in its window once its page is scrolled to it. */
    fun reached(view: View): Boolean = view.isShown && view.width > 0 && HaCards.scrolledToWhole(view)

    /** Whether the views [ids] of [screen] stand top down in this order (a step's title, description, image, tips, then buttons). */
    fun inOrder(screen: android.app.Activity, vararg ids: Int): Boolean =
        ids.map { IntArray(2).also(screen.findViewById<View>(it)::getLocationInWindow)[1] }.zipWithNext().all { (above, below) -> above < below }

    /** A finger on [view] where a user reaches it (failing where no user could), and what the tap leads to. */
    fun touch(view: View) {
        val where = IntArray(2).also { view.getLocationInWindow(it) }
        val name = if (view.id == View.NO_ID) view.toString() else view.resources.getResourceEntryName(view.id)
        assertTrue("$name is not reached: shown ${view.isShown}, " +
            "${view.width}x${view.height} at ${where.toList()} in ${view.rootView.width}x${view.rootView.height}", reached(view))
        view.performClick()
        LoggedIn.idleFor(300)
    }
    /** Writes what [view] shows (laid out at a phone's size if it is not yet) to target/areaD-<name>.png, to be looked at once. */
    fun screenshot(view: View, name: String) {
        if (view.width == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target", "areaD-$name.png").apply { parentFile?.mkdirs() }.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    /** Whether the wait that a settings dialog's Save puts up is over: no "Please wait…" showing, the back arrow shown. */
    fun waitEnded(dialog: BaseCameraSettingsFragment<*>): Boolean =
        ShadowDialog.getShownDialogs().none { it is BlueProgressDialog && it.isShowing } && dialog.navigationBar.backButton!!.isShown

    /** Takes the test's camera off the site, if it put one there. */
    fun remove() {
        if (!::cam.isInitialized) return
        LoggedIn.stub.cameras.cameras(LoggedIn.ian).remove(cam.id)
        LoggedIn.stub.cameras.changed(LoggedIn.ian)
        LoggedIn.idleFor(500)
    }
}
