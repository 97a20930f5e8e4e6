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
    lateinit var controller: ActivityController<out SettingsActivity>

    fun open(category: String, dashboard: com.pelrevel.android.pelrevel.dashboard.DashboardActivity = LoggedIn.dashboard()): MobileSettingsActivity =
        open(category, dashboard, MobileSettingsActivity::class.java)

    /** The settings screen the app starts as [screen] (a phone's MobileSettingsActivity, a tablet's SettingsActivity). */
    fun <T : SettingsActivity> open(category: String, dashboard: com.pelrevel.android.pelrevel.dashboard.DashboardActivity, screen: Class<T>): T {
        SettingsEventHandler(dashboard, null, null, null).startSettingsActivity(0, category, 0L, null)
        val started = Robolectric.buildActivity(screen, started(screen)).setup()
        controller = started
        LoggedIn.idleFor(500)
        return started.get()
    }

    /** Users & Keychains with the owner's details open, the owner's row tapped in the list as a user does; and that row. */
    fun owner(dashboard: com.pelrevel.android.pelrevel.dashboard.DashboardActivity = LoggedIn.dashboard()): Pair<MobileSettingsActivity, Int> {
        val settings = open("Users & Keychains", dashboard)
        val list = (settings.masterFragment as com.pelrevel.android.pelrevel.fragments.UsersMasterFragment).listView
        var row = -1
        LoggedIn.waitFor(120_000) {
            row = (0 until list.adapter.count).firstOrNull { (list.adapter.getItem(it) as com.pelrevel.android.pelrevel.models.User).role == 0 } ?: -1
            row >= 0
        }
        list.performItemClick(list.adapter.getView(row, null, list), row, list.adapter.getItemId(row))
        LoggedIn.idleFor(500)
        return settings to row
    }

    /** The next screen of class [screen] the app started (skipping others, such as the permission requests). */
    fun started(screen: Class<*>): android.content.Intent {
        var next: android.content.Intent? = null
        LoggedIn.waitFor(120_000) {
            next = generateSequence { org.robolectric.Shadows.shadowOf(LoggedIn.app).nextStartedActivity }
                .firstOrNull { it.component?.className == screen.name }
            next != null
        }
        return next!!
    }

    /** The "Security" category's list (SettingsMasterFragment), then its entry titled [title]: the detail it opens. */
    fun openSetting(title: String, dashboard: com.pelrevel.android.pelrevel.dashboard.DashboardActivity = LoggedIn.dashboard(),
                    titles: Int = com.pelrevel.phone.R.array.base_system_master_byod_list): MobileSettingsActivity =
        openSetting(title, dashboard, titles, MobileSettingsActivity::class.java)

    fun <T : SettingsActivity> openSetting(title: String, dashboard: com.pelrevel.android.pelrevel.dashboard.DashboardActivity, titles: Int, screen: Class<T>): T {
        val settings = open("Security", dashboard, screen)
        val list = settings.findViewById<android.widget.ExpandableListView>(com.pelrevel.phone.R.id.listView)
        val adapter = list.expandableListAdapter
        // The phone's list of a V3 base (the stand-in's), or the [titles] given (a console's).
        val group = settings.resources.getStringArray(titles).indexOf(title)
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

    /** A finger on [spinner] (the app's spinners take only a user's choice), then its entry [item]. */
    fun pick(spinner: android.widget.Spinner, item: String) {
        val down = android.view.MotionEvent.obtain(0L, 0L, android.view.MotionEvent.ACTION_DOWN, 10f, 10f, 0)
        spinner.dispatchTouchEvent(down)
        spinner.dispatchTouchEvent(android.view.MotionEvent.obtain(down).apply { action = android.view.MotionEvent.ACTION_CANCEL })
        select(spinner, (0 until spinner.count).first { spinner.getItemAtPosition(it) == item })
    }

    /** Measures and lays out [view] at a phone's size, where it stands (the test's looper draws no frames by itself). */
    fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        view.layout(view.left, view.top, view.left + view.measuredWidth, view.top + view.measuredHeight)
    }

    /** The row at [position] of [list], laid out: what the user taps. */
    fun row(list: androidx.recyclerview.widget.RecyclerView, position: Int): View {
        var row: View? = null
        // Laid out again until the row stands: the adapter may count it before the list has bound it.
        LoggedIn.waitFor(120_000) {
            list.requestLayout()
            layOut(list)
            row = list.findViewHolderForAdapterPosition(position)?.itemView
            row != null
        }
        return row!!
    }

    /** The password prompts answerPasswordPrompt answered (one stays open until the service's answer closes it). */
    private val answered = java.util.Collections.newSetFromMap(java.util.WeakHashMap<androidx.fragment.app.Fragment, Boolean>())

    /**
     * Types [password] into the password prompt (PasswordPromptDialog) if the app shows one (it uses the
     * login's password when it holds it) and taps its Submit, in the prompt's window as a user does.
     */
    fun answerPasswordPrompt(activity: androidx.fragment.app.FragmentActivity, password: String) {
        // What decides it (PasswordPromptDialog.getPassword): a held password is used and no prompt comes (the login's
        // is dropped once its MFA setup check ends, which LoggedIn.dashboard waits for). Otherwise the prompt comes after
        // the request's hop to a background thread: it is waited for.
        if (!com.pelrevel.android.pelrevel.manager.CredentialManager.loginWithPassword?.secret.isNullOrEmpty()) return
        val prompt = passwordPrompt(activity)
        answered += prompt
        val window = prompt.dialog as android.app.AlertDialog
        window.findViewById<android.widget.EditText>(com.pelrevel.phone.R.id.password_field).let {
            SignIn.assertOnScreen(it)
            it.setText(password)
        }
        val submit = window.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
        org.junit.Assert.assertEquals("Submit", submit.text.toString())
        SignIn.tap(submit)
        LoggedIn.idleFor(300)
    }

    /** The password prompt the app shows in its window, one answerPasswordPrompt has not answered yet. */
    fun passwordPrompt(activity: androidx.fragment.app.FragmentActivity): com.pelrevel.android.pelrevel.fragments.mfa.common.PasswordPromptDialog {
        var shown: com.pelrevel.android.pelrevel.fragments.mfa.common.PasswordPromptDialog? = null
        LoggedIn.waitFor(120_000) {
            shown = activity.supportFragmentManager.fragments
                .filterIsInstance<com.pelrevel.android.pelrevel.fragments.mfa.common.PasswordPromptDialog>()
                .firstOrNull { it.dialog?.isShowing == true && it !in answered }
            shown != null
        }
        return shown!!
    }

    /**
     * Answers the photo source dialog with "Choose from gallery", the system photo picker with a picture of
     * [colour] [size] pixels square, and the crop (UCrop.ACTION_CROP, a stand-in under Robolectric) with the square it cut, at
     * most the size asked, written to the output the request names. Profile, user and familiar-face photos take this path.
     */
    fun choosePhoto(activity: androidx.fragment.app.FragmentActivity, colour: Int, size: Int = 900) {
        LoggedIn.idleFor(300)
        val source = activity.supportFragmentManager.findFragmentByTag(
            com.pelrevel.android.pelrevel.fragments.PhotoSourceSelectionDialogFragment::class.java.canonicalName)!!
        source.requireView().findViewById<View>(com.pelrevel.phone.R.id.choose_from_gallery_button).performClick()
        LoggedIn.idleFor(300)
        fun jpeg(file: File, size: Int) = file.apply {
            parentFile?.mkdirs()
            outputStream().use { Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        }
        fun answer(request: (android.content.Intent) -> Boolean, data: (android.content.Intent) -> android.content.Intent) {
            var started: android.content.Intent? = null
            LoggedIn.waitFor(120_000) {
                started = generateSequence { org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult }.map { it.intent }.firstOrNull(request)
                started != null
            }
            org.robolectric.Shadows.shadowOf(activity).receiveResult(started!!, android.app.Activity.RESULT_OK, data(started!!))
            LoggedIn.idleFor(300)
        }
        val picked = jpeg(File(activity.cacheDir, "picked.jpg"), size)
        answer({ it.action == android.provider.MediaStore.ACTION_PICK_IMAGES || it.action == android.content.Intent.ACTION_GET_CONTENT }) {
            android.content.Intent().setData(android.net.Uri.fromFile(picked))
        }
        answer({ it.action == com.yalantis.ucrop.UCrop.ACTION_CROP }) { crop ->
            val output = com.yalantis.ucrop.UCrop.getOutput(crop)!!
            jpeg(File(output.path!!), minOf(size, crop.getIntExtra(com.yalantis.ucrop.UCrop.EXTRA_MAX_SIZE_X, 0)))
            android.content.Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, output)
        }
    }

    /** True when [bitmap]'s centre is [colour] within a JPEG's error. */
    fun hasColour(bitmap: Bitmap?, colour: Int): Boolean {
        val centre = bitmap?.getPixel(bitmap.width / 2, bitmap.height / 2) ?: return false
        return Math.abs(android.graphics.Color.red(centre) - android.graphics.Color.red(colour)) < 12 &&
            Math.abs(android.graphics.Color.green(centre) - android.graphics.Color.green(colour)) < 12 &&
            Math.abs(android.graphics.Color.blue(centre) - android.graphics.Color.blue(colour)) < 12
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
