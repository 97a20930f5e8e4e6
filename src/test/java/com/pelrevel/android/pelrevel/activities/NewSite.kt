package com.pelrevel.android.pelrevel.activities

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.fragments.SystemSetupBaseChooseConnectionFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupPlaceBaseFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupPowerBaseFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupFindingSmartHomeHubFragment
import com.pelrevel.android.pelrevel.utils.BaseSetupController
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import stubs.server.PushHandler

/**
 * Area E's start: a new account (made at the stand-in as sign-up makes it: a site at setup stage 0,
 * not registered), signed in through the login screen like any user. Each test gets its own, so the
 * shared site of the other tests is left alone; LoggedIn.dashboard() logs it out again.
 */
object NewSite {

    const val PASSWORD = "Sunny-Porch-42"

    /** Signs in as a fresh account whose site is at [stage] (or as the stand-in's [seeded] account, Password1!); returns that site. */
    fun login(stage: Int = 0, seeded: String? = null): PushHandler.Site {
        val email = seeded ?: "setup.${System.nanoTime()}@example.com"
        val password = if (seeded != null) SignIn.PASSWORD else PASSWORD
        val ian = if (seeded != null) LoggedIn.stub.rest.subscribers.getValue(seeded).ians[0]
            else LoggedIn.stub.onboarding.newAccount(email, PASSWORD, "Sam", "Setup").ians[0]
        val site = LoggedIn.stub.push.site(ian)
        site.systemSetupStage = stage
        LoggedIn.stub.onboarding.account(ian).tosSigned = stage >= 15
        try {
            signIn(email, password, ian, stage)
        } catch (e: AssertionError) {
            // Once more, as LoggedIn.dashboard does: a push socket whose opening never reached the app is dropped first.
            LoggedIn.stub.push.connections.forEach { it.closeConnection(org.java_websocket.framing.CloseFrame.ABNORMAL_CLOSE, "dropped") }
            signIn(email, password, ian, stage)
        }
        while (org.robolectric.Shadows.shadowOf(LoggedIn.app).nextStartedActivity != null) Unit
        return site
    }

    private fun signIn(email: String, password: String, ian: Long, stage: Int) {
        LoggedIn.submit(LoggedIn.loginScreen(), email, password)
        LoggedIn.waitFor(120_000) {
            LoggedIn.state.isConnectionEstablished && LoggedIn.state.accountNumber == ian &&
                LoggedIn.state.systemStatusProvider.find().systemSetupStage == stage
        }
    }

    /**
     * Leaves the app as the other tests expect it: the signed-in site's setup complete again (the app keeps
     * one system status across tests and users, and a stage below COMPLETE sends the next login to setup).
     */
    fun leave() {
        // A test that signed in to no site gets no status: its stage is set as the status would set it.
        val site = LoggedIn.stub.push.sites[LoggedIn.state.accountNumber]
            ?: return LoggedIn.state.systemStatusProvider.setSystemStage(100)
        site.systemSetupStage = 100
        site.registered = true
        LoggedIn.stub.push.statusChanged(site)
        try {
            LoggedIn.waitFor(120_000) { LoggedIn.state.systemStatusProvider.find().systemSetupStage == 100 }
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

    /**
     * The next activity the app starts of [cls] (others it starts meanwhile, such as the setup hub, are passed over);
     * each start, [cls]'s included, is added to [seen].
     */
    fun started(cls: Class<*>, millis: Long = 120_000, seen: MutableList<String>? = null): android.content.Intent {
        var found: android.content.Intent? = null
        LoggedIn.waitFor(millis) {
            var next = org.robolectric.Shadows.shadowOf(LoggedIn.app).nextStartedActivity
            while (next != null && found == null) {
                seen?.add(next.component?.className.orEmpty())
                if (next.component?.className == cls.name) found = next
                else next = org.robolectric.Shadows.shadowOf(LoggedIn.app).nextStartedActivity
            }
            found != null
        }
        return found!!
    }

    /** From the launcher, the signed-in site's setup: its base card touched, the choice of system it opens. */
    fun systemChoice(): SelectSecuritySystemTypeActivity {
        Robolectric.buildActivity(StartupActivity::class.java).setup()
        val setup = Robolectric.buildActivity(SystemSetupActivity::class.java, started(SystemSetupActivity::class.java)).setup().get()
        touch(setup.findViewById(R.id.base_card))
        return Robolectric.buildActivity(SelectSecuritySystemTypeActivity::class.java, started(SelectSecuritySystemTypeActivity::class.java)).setup().get()
    }

    /** The activation-code step's error line and the contact lines under it, those shown with words. */
    fun codeLines(screen: android.app.Activity): List<String> = listOf(R.id.error_textview, R.id.contact_label_1, R.id.contact_label_2)
        .map { screen.findViewById<android.widget.TextView>(it) }.filter { it.isShown && it.text.isNotEmpty() }.map { it.text.toString() }

    /**
     * Base setup up to the connection choice: the activation [code] (a base at the stand-in, held by no site)
     * claims the base, then the place and power steps; returns the screen showing the Wi-Fi/Ethernet choice.
     */
    fun baseToConnectionChoice(code: String): SystemSetupBaseActivity {
        LoggedIn.stub.onboarding.bases[code] = 0L
        val screen = Robolectric.buildActivity(SystemSetupBaseActivity::class.java,
                Intent(LoggedIn.app, SystemSetupBaseActivity::class.java)
                    .putExtra("stepKey", BaseSetupController.BaseSetupStep.ENTER_ACTIVATION_CODE)).setup().get()
        LoggedIn.waitFor(120_000) { screen.findViewById<View>(R.id.activation_code_edittext) != null }
        screen.findViewById<EditText>(R.id.activation_code_edittext).setText(code)
        screen.findViewById<View>(R.id.primary_action_button).performClick()
        next(screen, SystemSetupPlaceBaseFragment::class.java, R.string.next)
        next(screen, SystemSetupPowerBaseFragment::class.java, R.string.next)
        LoggedIn.waitFor(120_000) { step(screen) is SystemSetupBaseChooseConnectionFragment && step(screen)?.view != null }
        assertEquals(listOf(R.string.connect_with_wifi, R.string.connect_with_ethernet).map(screen::getString), buttons(screen))
        return screen
    }

    /**
     * Waits for the setup step [shown] (of the base or the hub), then taps its primary button; when [words] are
     * given, its primary and secondary buttons that show read those words first.
     */
    fun next(screen: androidx.fragment.app.FragmentActivity, shown: Class<out Fragment>, vararg words: Int) {
        LoggedIn.waitFor(120_000) { shown.isInstance(step(screen)) && step(screen)?.view != null }
        if (words.isNotEmpty()) assertEquals(words.map(screen::getString), buttons(screen))
        screen.findViewById<View>(R.id.primary_action_button).performClick()
    }

    /** The words of the setup step's primary and secondary buttons that show. */
    fun buttons(screen: androidx.fragment.app.FragmentActivity): List<String> =
        listOf(R.id.primary_action_button, R.id.secondary_action_button).mapNotNull { step(screen)!!.requireView().findViewById<android.widget.TextView>(it) }
            .filter { it.isShown }.map { it.text.toString() }

    /**
     * Taps [view] as a finger does: scrolled into its window and shown there whole (SignIn's), a touch at its centre,
     * given to the window, ends in its click.
     */
    fun touch(view: View) {
        SignIn.scrollTo(view)
        SignIn.assertOnScreen(view)
        val at = IntArray(2).also(view::getLocationInWindow)
        val window = view.rootView
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = android.os.SystemClock.uptimeMillis()
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        LoggedIn.idleFor(300)
    }

    /**
     * The words [view] shows (texts and hints of its shown text views) that are the resource name, respelled, of a
     * sign-up or setup string (onboarding_, onb_, system_setup_, setup_, activation_; "Onboarding step one"), with
     * or without its last word (hint, title, label, message), or such a format's name before its value
     * ("Onboarding email validation message: …"), a "where is my code" tip's, or any "_desc" or "_description"
     * string's read as "… description", with or without its "fragment" ("Place base description"); [more] are words
     * it offers off the screen (a list's entries).
     */
    fun namesRespelled(view: View, vararg more: String): List<String> {
        fun plain(text: String) = text.lowercase().filter { it.isLetterOrDigit() }
        val names = R.string::class.java.fields.map { it.name }
            .filter { it.startsWith("onboarding_") || it.startsWith("onb_") || it.startsWith("system_setup_") || it.startsWith("setup_") || it.startsWith("activation_")
                || "where_is_my_code_tip" in it }
            .flatMap { listOf(plain(it), plain(it.substringBeforeLast('_'))) }.toSet() +
            R.string::class.java.fields.map { it.name.replace(Regex("_desc(ription)?"), "_description") }.filter { "_desc" in it }
                .flatMap { listOf(plain(it), plain(it.replace("_fragment", ""))) }
        val shown = more.toMutableList()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is android.widget.TextView) listOf(v.text, v.hint).filterNot { it.isNullOrBlank() }.forEach { shown += it.toString() }
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(view)
        return shown.filter { plain(it) in names || plain(it.substringBefore(':')) in names }
    }

    /** The setup step (of the base or the hub) on [screen]. */
    fun step(screen: androidx.fragment.app.FragmentActivity): Fragment? =
        screen.supportFragmentManager.findFragmentById(R.id.content_page_container)

    /** The phone: Bluetooth LE on, its permissions given. */
    fun phoneWithBluetooth() {
        shadowOf(LoggedIn.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(LoggedIn.app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    /**
     * The hub (the stand-in device) advertising as "S40LR0-01" while [hub] scans for it (its MAC in the scan
     * record, bytes 21..26 reversed); returns the phone's Bluetooth device for it.
     */
    fun hubAdvertises(hub: SystemSetupSmartHomeHubActivity): BluetoothDevice {
        LoggedIn.waitFor(120_000) { step(hub) is SystemSetupFindingSmartHomeHubFragment }
        val adapter = shadowOf(BluetoothAdapter.getDefaultAdapter())
        LoggedIn.waitFor(120_000) { adapter.leScanCallbacks.isNotEmpty() }
        val device = ShadowBluetoothDevice.newInstance("02:11:22:33:44:55")
        shadowOf(device).setName("S40LR0-01")
        val record = ByteArray(31).also { r -> for (i in 21..26) r[i] = (i - 20).toByte() }
        adapter.leScanCallbacks.first().onLeScan(device, -52, record)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        assertEquals("06:05:04:03:02:01", hub.bluetoothDevice?.address)
        return device
    }
}
