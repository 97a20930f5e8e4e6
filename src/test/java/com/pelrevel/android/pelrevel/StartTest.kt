package com.pelrevel.android.pelrevel

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.pelrevel.android.pelrevel.activities.LoginActivity
import com.pelrevel.android.pelrevel.activities.StartupActivity
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import java.io.File

/**
 * The program's start, as Android starts it: the Application (its Dagger graph), then the launcher.
 * It is also the start command (README): the screen reached is written to target/start-<screen>.png.
 * -Dstart.qualifiers picks the screen (default a phone; for example w1280dp-h800dp-land-xhdpi for the console).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    private val stub = StubServer.start()

    @Test
    fun launcherShowsTheLoginScreenToALoggedOutUser() {
        RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers", "w411dp-h891dp-port-xxhdpi"))
        val app = RuntimeEnvironment.getApplication()
        PelreVelApplication.appComponent // built by onCreate, or this throws

        Robolectric.buildActivity(StartupActivity::class.java).setup()
        // The logged-out start resets the session on the REST executor, then posts the login screen.
        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 120_000
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(app).nextStartedActivity ?: null.also { Thread.sleep(20) }
        }
        assertEquals(LoginActivity::class.java.name, next?.component?.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        for (id in intArrayOf(R.id.email_edit_text, R.id.password_edit_text, R.id.login_button)) {
            assertTrue(login.findViewById<View>(id).isShown)
        }
        screenshot(login.window.decorView, "login")
    }

    private fun screenshot(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target", "start-$name.png").apply { parentFile?.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start] screenshot: ${file.absolutePath}")
    }
}
