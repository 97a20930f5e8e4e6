package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.database.DeviceType
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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

    /** The camera's settings (SettingsActivity -> Devices -> CameraDetailsFragment), as the add flow opens them. */
    fun details(model: String, setUp: (CameraPush.Cam) -> Unit = {}): CameraDetailsFragment {
        val dashboard = dashboardWith(model, setUp)
        SettingsEventHandler(dashboard, null, null, null)
            .startSettingsActivity(-1, "Devices", cam.id.toLong(), DeviceType.CAMERA.deviceType)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(dashboard).nextStartedActivity)
            .setup().get()
        var details: CameraDetailsFragment? = null
        LoggedIn.waitFor(120_000) {
            details = settings.supportFragmentManager.fragments.filterIsInstance<CameraDetailsFragment>().firstOrNull()
            details?.view != null
        }
        return details!!
    }

    /** Taps the row or tile of [grid] that holds [item] (the add screens' equipment and model lists); waits for the screen it starts. */
    fun click(grid: android.widget.AbsListView, item: Any) {
        val pos = (0 until grid.adapter.count).first { grid.adapter.getItem(it) == item }
        grid.performItemClick(grid.adapter.getView(pos, null, grid), pos, 0)
        LoggedIn.waitFor(120_000) { shadowOf(LoggedIn.app).peekNextStartedActivity() != null }
    }

    /** The add flow's forward button, and the step it moves to. */
    fun next(add: com.pelrevel.android.pelrevel.activities.AddCameraActivity) {
        add.findViewById<View>(com.pelrevel.phone.R.id.nav_forward).performClick()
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

    /** Takes the test's camera off the site, if it put one there. */
    fun remove() {
        if (!::cam.isInitialized) return
        LoggedIn.stub.cameras.cameras(LoggedIn.ian).remove(cam.id)
        LoggedIn.stub.cameras.changed(LoggedIn.ian)
        LoggedIn.idleFor(500)
    }
}
