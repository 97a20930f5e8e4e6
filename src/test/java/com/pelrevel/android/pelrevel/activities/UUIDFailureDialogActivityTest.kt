package com.pelrevel.android.pelrevel.activities

import android.view.View
import android.widget.Button
import com.pelrevel.android.pelrevel.activities.SignIn.stub
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider.ConnectionType
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A console whose UUID the server doesn't know: its push login is refused (loginResponse status -1), the
 * console shows its UUID failure dialog, which says the console could not be identified, and its Retry button
 * connects again (here once the server knows it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConsoleApplication::class, qualifiers = "w1280dp-h800dp-land-mdpi")
class UUIDFailureDialogActivityTest {

    private val state get() = ApplicationStateManager.sharedInstance

    @Test
    fun unknownConsoleIsRefusedAndRetriesOnceKnown() {
        stub.push.consoles.remove(ConsoleApplication.UUID)
        Console.start()
        Console.signIn()

        val refused = Console.started(UUIDFailureDialogActivity::class.java)
        assertEquals(ConnectionType.NONE, state.connectionInfoProvider.connectionType)
        val dialog = Robolectric.buildActivity(UUIDFailureDialogActivity::class.java, refused).setup().get()
        SignIn.screenshot(dialog.window.decorView, "console-uuid-failure")
        // It says what failed, and Retry is a button.
        assertTrue(listOf(R.string.uuid_failure_title, R.string.uuid_failure_message).all { id ->
            ArrayList<View>().apply { dialog.window.decorView.findViewsWithText(this, dialog.getString(id), View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown } })
        val retry = dialog.findViewById<View>(R.id.retryDTVNormalTextView)
        assertTrue(retry is Button && retry.text.toString() == dialog.getString(R.string.retry))

        stub.push.consoles[ConsoleApplication.UUID] = SignIn.PLAIN
        NewSite.touch(retry)
        assertTrue(dialog.isFinishing)
        SignIn.waitFor(120_000) { state.connectionInfoProvider.connectionType == ConnectionType.IBP }
        assertEquals(stub.rest.subscribers.getValue(SignIn.PLAIN).ians[0], state.accountNumber)
    }
}
