package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/**
 * What the sign-in tests of area A share: the host prepared as LoggedIn prepares it, the login
 * screen reached from the launcher, the dialogs it shows, and running the main looper.
 */
object SignIn {
    const val PLAIN = "homeowner@example.com"
    const val MFA = "mfa.owner@example.com"
    const val PASSWORD = "Password1!"

    val stub: StubServer get() = StubServer.start()
    private val app get() = RuntimeEnvironment.getApplication()

    /** The stand-in up; LoggedIn.loginScreen() prepares the host and ends any session left over. */
    fun setUpHost() {
        stub
    }

    /** Logs out as the app does, if a test left it logged in. */
    fun logOut() {
        val state = ApplicationStateManager.sharedInstance
        if (state.isUserLoggedIn()) state.logout()
        try {
            waitFor(120_000) { !state.systemResetting }
        } finally {
            // A reset that never ended fails this test; the next ones start clean (as RestHelperTest does).
            state.systemResetting = false
        }
        // The reset closes the session's push socket; the close reaches the app later, on the main looper, where it is
        // taken as the push connection dropping (ApplicationStateManager.onPushSocketStateChanged). Taken once a next
        // login has begun, it counts as a failed connection pass, and that login waits for a retry 30 s on the app's
        // clock, which the tests do not run: a next login starts once the close is taken.
        waitFor(120_000) {
            com.pelrevel.android.pelrevel.manager.PushConnectionManager.instance.ibpSocketManager.getSocketState().isInDisconnectedState()
        }
    }

    /** The login screen the launcher opens (LoggedIn.loginScreen), or the one the launcher opens for [intent] (a deep link). */
    fun loginScreen(intent: Intent? = null): LoginActivity {
        val login = LoggedIn.loginScreen()
        if (intent == null) return login
        // On a device the link reaches this login screen again (CLEAR_TOP); the test builds the link's anew, so this
        // one goes, and no two login screens answer the same sign-in's events.
        LoggedIn.close(login)
        while (shadowOf(app).nextStartedActivity != null) Unit
        Robolectric.buildActivity(StartupActivity::class.java, intent).setup()
        val next = startedActivity(120_000)
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
    }

    fun submit(login: LoginActivity, email: String, password: String) {
        login.findViewById<EditText>(R.id.email_edit_text).setText(email)
        login.findViewById<EditText>(R.id.password_edit_text).setText(password)
        assertTrue(login.findViewById<View>(R.id.login_button).performClick())
    }

    /** Signs in as [email], a user with two locations, on [login] and waits for the login's location picker. */
    fun locationPicker(login: LoginActivity, email: String): AlertDialog {
        submit(login, email, PASSWORD)
        var picker: AlertDialog? = null
        waitFor(120_000) {
            picker = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.listView?.adapter?.count == 2 }
            picker != null
        }
        return picker!!
    }

    fun startedActivity(millis: Long): Intent = LoggedIn.waitForStartedActivity(millis)

    /** Waits for the dialog of that class (other than [not]) to be shown on [activity] and its view to be up. */
    inline fun <reified T : DialogFragment> dialog(activity: FragmentActivity, millis: Long = 120_000, not: DialogFragment? = null): T {
        var found: T? = null
        waitFor(millis) {
            found = activity.supportFragmentManager.fragments.filterIsInstance<T>()
                .firstOrNull { it !== not && it.isResumed && it.view != null }
            found != null
        }
        return found!!
    }

    fun click(dialog: DialogFragment, id: Int) {
        val view = dialog.requireView().findViewById<View>(id)
        assertTrue("view ${dialog.resources.getResourceEntryName(id)} is not enabled", view.isEnabled)
        tap(view)
    }

    /** Fails unless [view] is shown whole inside its window (on screen or scrolled to), as a user sees it before typing or tapping. */
    fun assertOnScreen(view: View) {
        val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.toString())
        val seen = android.graphics.Rect()
        assertTrue("$name is not shown", view.isShown && view.width > 0 && view.height > 0)
        assertTrue("$name is not whole in its window: ${view.width}x${view.height} px, seen $seen",
            view.getGlobalVisibleRect(seen) && seen.width() == view.width && seen.height() == view.height)
    }

    /** Scrolls the scroll views that hold [view] until it is on screen, as a user's finger would. */
    fun scrollTo(view: View) {
        idle()
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        idle()
    }

    /** Taps [view] as a user does: it must be on screen (scrolled to first, if a scroll view holds it). */
    fun tap(view: View) {
        scrollTo(view)
        assertOnScreen(view)
        view.performClick()
        idle()
    }

    /** Taps the words [part] of [view]'s text (a link) where they are drawn, as a finger does. */
    fun tapText(view: android.widget.TextView, part: String) {
        scrollTo(view)
        assertOnScreen(view)
        val start = view.text.indexOf(part)
        assertTrue("\"$part\" is not in \"${view.text}\"", start >= 0)
        val offset = start + part.length / 2
        val line = view.layout.getLineForOffset(offset)
        val x = view.layout.getPrimaryHorizontal(offset) + view.totalPaddingLeft - view.scrollX
        val y = (view.layout.getLineTop(line) + view.layout.getLineBottom(line)) / 2f + view.totalPaddingTop - view.scrollY
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            val event = android.view.MotionEvent.obtain(0L, 0L, action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    /** Taps row [position] of [list] as a user does: the row must be on screen. */
    fun tapRow(list: android.widget.AbsListView, position: Int) {
        val row = list.getChildAt(position - list.firstVisiblePosition)
        assertOnScreen(row)
        assertTrue(list.performItemClick(row, position, list.adapter.getItemId(position)))
        idle()
    }

    fun type(dialog: DialogFragment, id: Int, text: String) {
        val field = dialog.requireView().findViewById<EditText>(id)
        scrollTo(field)
        assertOnScreen(field)
        field.setText(text)
        idle()
    }

    fun idleFor(millis: Long) = LoggedIn.idleFor(millis)

    fun idle() = LoggedIn.idle()

    /** Runs the main looper until the condition holds. */
    fun waitFor(millis: Long, condition: () -> Boolean) = LoggedIn.waitFor(millis, condition)

    /** The device offers biometrics (Robolectric's BiometricManager). */
    fun deviceHasBiometrics() {
        val manager = app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(manager).setCanAuthenticate(true)
    }

    /** Answers the device's biometric prompt (Robolectric's) with a recognised finger, once it is up. */
    fun answerBiometricPrompt() {
        waitFor(120_000) { org.robolectric.shadows.ShadowBiometricPrompt.getCurrentPrompt() != null }
        org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
    }

    /** Writes what [dialog] shows to target/areaA-[name].png (to look at once). */
    fun screenshot(dialog: DialogFragment, name: String) = screenshot(dialog.requireDialog().window!!.decorView, name)

    fun screenshot(view: View, name: String) {
        if (view.width == 0 || view.height == 0) return
        val bitmap = android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        val file = java.io.File("target", "areaA-$name.png").apply { parentFile?.mkdirs() }
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The REST session tokens the stand-in has issued so far. */
    fun restTokens(): Set<String> = stub.rest.sessions.keys.toSet()

    /** Waits until the app holds a REST session the stand-in opened for [username] after [before] was taken, and has started up on it. */
    fun waitForRestLogin(username: String, before: Set<String>) {
        val state = ApplicationStateManager.sharedInstance
        try {
            waitFor(120_000) {
                stub.rest.sessions.values.any { it.username == username && it.token !in before && it.ian == state.accountNumber }
            }
            waitFor(120_000) { state.isFullyInitialized() } // the startup requests answered before a test ends
        } catch (e: AssertionError) {
            val mfa = com.pelrevel.android.pelrevel.manager.mfa.MFAManager.getInstance()
            throw AssertionError("no REST login for $username: new sessions ${stub.rest.sessions.values.filter { it.token !in before }.map { "${it.username}@${it.ian}" }}, " +
                "account ${state.accountNumber}, logged in ${state.isUserLoggedIn()}, system ${state.isSystemInitialized}, users ${state.isUserUpdated}, " +
                "connection ${state.connectionInfoProvider.connectionType}, endpoint ${state.currentEndpointType}, failed ${state.failedConnectionCount}, " +
                "MFA ${mfa.currentRequest} and ${mfa.queue.size} queued", e)
        }
    }

    /** The last one-time code the stand-in "sent" to [target]. */
    fun code(target: String): String =
        Regex("\\d{6}").find(stub.outbox[target].orEmpty())?.value ?: throw AssertionError("no code sent to $target")
}
