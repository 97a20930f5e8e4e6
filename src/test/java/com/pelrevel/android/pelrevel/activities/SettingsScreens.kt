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

    fun open(category: String, dashboard: com.pelrevel.android.pelrevel.dashboard.DashboardActivity = LoggedIn.dashboard()): MobileSettingsActivity {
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
    fun openSetting(title: String, dashboard: com.pelrevel.android.pelrevel.dashboard.DashboardActivity = LoggedIn.dashboard()): MobileSettingsActivity {
        val settings = open("Security", dashboard)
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

    /** Chooses item [position] of [spinner] as the spinner's own selection does: set, laid out, then announced. */
    fun select(spinner: android.widget.Spinner, position: Int) {
        spinner.setSelection(position, false)
        layOut(spinner)
        LoggedIn.idleFor(300)
    }

    /** Measures and lays out [view] at a phone's size (the test's looper draws no frames by itself). */
    fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /** The row at [position] of [list], laid out: what the user taps. */
    fun row(list: androidx.recyclerview.widget.RecyclerView, position: Int): View {
        LoggedIn.waitFor(10_000) { (list.adapter?.itemCount ?: 0) > position }
        layOut(list)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Types [password] into the password prompt (PasswordPromptDialog) if the app shows one (it uses the
     * login's password when it holds it) and submits it.
     */
    fun answerPasswordPrompt(activity: androidx.fragment.app.FragmentActivity, password: String) {
        LoggedIn.idleFor(500)
        val prompt = activity.supportFragmentManager.fragments
            .filterIsInstance<com.pelrevel.android.pelrevel.fragments.mfa.common.PasswordPromptDialog>().firstOrNull() ?: return
        prompt.binding.passwordField.setText(password)
        prompt.submitPassword()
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
