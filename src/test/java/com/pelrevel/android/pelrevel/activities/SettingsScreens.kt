package com.pelrevel.android.pelrevel.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.io.File

/**
 * Area G tests start here: logged in at the stand-in, the settings of a category opened with the
 * Intent that SettingsEventHandler builds once the user code is accepted (the drawer's path,
 * SettingsEventHandlerTest, goes through the code itself).
 */
object SettingsScreens {

    /** The settings screen [open] started last, to pause and resume it as another screen comes and goes. */
    lateinit var controller: ActivityController<MobileSettingsActivity>

    fun open(category: String): MobileSettingsActivity {
        val dashboard = LoggedIn.dashboard()
        SettingsEventHandler(dashboard, null, null, null).startSettingsActivity(0, category, 0L, null)
        val intent = started(MobileSettingsActivity::class.java)
        controller = Robolectric.buildActivity(MobileSettingsActivity::class.java, intent).setup()
        LoggedIn.idleFor(500)
        return controller.get()
    }

    /** The next screen of class [screen] the app started (skipping others, such as the permission requests). */
    fun started(screen: Class<*>): android.content.Intent {
        var next: android.content.Intent? = null
        LoggedIn.waitFor(10_000) {
            next = generateSequence { org.robolectric.Shadows.shadowOf(LoggedIn.app).nextStartedActivity }
                .firstOrNull { it.component?.className == screen.name }
            next != null
        }
        return next!!
    }

    /** The "Security" category's list (SettingsMasterFragment), then its entry titled [title]: the detail it opens. */
    fun openSetting(title: String): MobileSettingsActivity {
        val settings = open("Security")
        val list = settings.findViewById<android.widget.ExpandableListView>(com.pelrevel.phone.R.id.listView)
        val adapter = list.expandableListAdapter
        // The phone's list of a V3 base (the stand-in's).
        val group = settings.resources.getStringArray(com.pelrevel.phone.R.array.base_system_master_byod_list).indexOf(title)
        list.performItemClick(adapter.getGroupView(group, false, null, list), group, adapter.getGroupId(group))
        LoggedIn.idleFor(500)
        return settings
    }

    /** Answers the dialog on screen with its positive button (platform or AppCompat dialog). */
    fun confirm() {
        when (val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()) {
            is android.app.AlertDialog -> dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            else -> throw AssertionError("no dialog to confirm: $dialog")
        }
        LoggedIn.idleFor(300)
    }

    /** Writes what a screen shows to target/areaG-<name>.png, to be looked at once. */
    fun screenshot(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target", "areaG-$name.png").apply { parentFile?.mkdirs() }.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
