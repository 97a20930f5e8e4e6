package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.LoggedIn
import stubs.server.PushHandler

/**
 * Area E's start: a new account (made at the stand-in as sign-up makes it: a site at setup stage 0,
 * not registered), signed in through the login screen like any user. Each test gets its own, so the
 * shared site of the other tests is left alone; LoggedIn.dashboard() logs it out again.
 */
object NewSite {

    const val PASSWORD = "Sunny-Porch-42"

    /** Signs in as a fresh account whose site is at [stage]; returns that site. */
    fun login(stage: Int = 0): PushHandler.Site {
        val email = "setup.${System.nanoTime()}@example.com"
        val ian = LoggedIn.stub.onboarding.newAccount(email, PASSWORD, "Sam", "Setup").ians[0]
        val site = LoggedIn.stub.push.site(ian)
        site.systemSetupStage = stage
        LoggedIn.stub.onboarding.account(ian).tosSigned = stage >= 15
        val login = LoggedIn.loginScreen()
        LoggedIn.submit(login, email, PASSWORD)
        LoggedIn.waitFor(60_000) {
            LoggedIn.state.isConnectionEstablished && LoggedIn.state.accountNumber == ian &&
                LoggedIn.state.systemStatusProvider.find().systemSetupStage == stage
        }
        while (org.robolectric.Shadows.shadowOf(LoggedIn.app).nextStartedActivity != null) Unit
        return site
    }

    /**
     * Leaves the app as the other tests expect it: the signed-in site's setup complete again (the app keeps
     * one system status across tests and users, and a stage below COMPLETE sends the next login to setup).
     */
    fun leave() {
        LoggedIn.stub.push.sites[LoggedIn.state.accountNumber]?.let { site ->
            site.systemSetupStage = 100
            site.registered = true
            LoggedIn.stub.push.statusChanged(site)
        }
        try {
            LoggedIn.waitFor(5_000) { LoggedIn.state.systemStatusProvider.find().systemSetupStage == 100 }
        } catch (e: AssertionError) {
            LoggedIn.state.systemStatusProvider.setSystemStage(100)
        }
    }

    /** Writes what [activity] shows to target/areaE-<name>.png (as StartTest does), to look at once. */
    fun screenshot(activity: android.app.Activity, name: String) {
        val view = activity.window.decorView
        if (view.width <= 0 || view.height <= 0) return
        val bitmap = android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        val file = java.io.File("target", "areaE-$name.png").apply { parentFile?.mkdirs() }
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The next activity the app starts of [cls] (others it starts meanwhile, such as the setup hub, are passed over). */
    fun started(cls: Class<*>, millis: Long = 30_000): android.content.Intent {
        var found: android.content.Intent? = null
        LoggedIn.waitFor(millis) {
            var next = org.robolectric.Shadows.shadowOf(LoggedIn.app).nextStartedActivity
            while (next != null && found == null) {
                if (next.component?.className == cls.name) found = next
                else next = org.robolectric.Shadows.shadowOf(LoggedIn.app).nextStartedActivity
            }
            found != null
        }
        return found!!
    }
}
