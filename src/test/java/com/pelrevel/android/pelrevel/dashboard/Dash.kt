package com.pelrevel.android.pelrevel.dashboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.cards.HistoryCard
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.network.LocalNetworkMonitor
import com.pelrevel.phone.R
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stubs.server.PushHandler
import java.io.File
import java.time.Duration

/** What area B's tests share: the dashboard's arm control, the code keypad, the stand-in's site. */
object Dash {

    val site: PushHandler.Site get() = LoggedIn.stub.push.site(LoggedIn.ian)

    /** The dashboard after login, once its arm control shows the site's state. */
    fun dashboard(): DashboardActivity {
        val dashboard = LoggedIn.dashboard()
        try {
            LoggedIn.waitFor(120_000) { status(dashboard) == dashboard.getString(R.string.disarmed) }
        } catch (e: AssertionError) {
            val arm = armControl(dashboard)
            throw AssertionError("the arm control shows \"${status(dashboard)}\", the site's arm state is ${site.armState}; " +
                "app: initialized ${LoggedIn.state.isSystemInitialized}, network ready ${LoggedIn.state.isNetworkReady}, " +
                "system disconnected ${arm.systemStatusProvider.find()?.isSystemDisconnected}, connected " +
                "${arm.connectionInfoProvider.isConnected}, disconnected ${com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider.isDisconnected()}", e)
        }
        return dashboard
    }

    /**
     * What LocalNetworkMonitor's thread does when it hears this account's base on the local network (the stand-in
     * plays no UDP broadcast): updateState with the account's number, which posts BaseHppLocalStateChangedEvent
     * and makes isMonitorOnCurrentAccount hold, so the arm control's later refreshes keep the panic button.
     * Returns that button once it shows.
     */
    fun hearBase(activity: FragmentActivity): View {
        val monitor = ApplicationStateManager::class.java.getDeclaredField("localNetworkMonitor")
            .apply { isAccessible = true }.get(LoggedIn.state) as LocalNetworkMonitor
        LocalNetworkMonitor.updateState(monitor, LoggedIn.ian)
        val panic = armControl(activity).findViewById<View>(R.id.panic_btn)
        LoggedIn.waitFor(120_000) { panic.isShown }
        return panic
    }

    fun armControl(activity: FragmentActivity): ArmControlView = find(activity.window.decorView, ArmControlView::class.java)!!

    fun status(activity: FragmentActivity): String =
        armControl(activity).findViewById<TextView>(R.id.arm_status_text_view).text.toString()

    fun <T : Fragment> fragment(activity: FragmentActivity, tag: String): T? {
        @Suppress("UNCHECKED_CAST")
        return activity.supportFragmentManager.findFragmentByTag(tag) as T?
    }

    /** Waits for the code keypad and types the code on it, as a user taps the digits. */
    fun enterCode(activity: FragmentActivity, code: String): UsercodeVerificationFragment {
        LoggedIn.waitFor(120_000) { fragment<UsercodeVerificationFragment>(activity, "keypad")?.view != null }
        val keypad = fragment<UsercodeVerificationFragment>(activity, "keypad")!!
        val keys = intArrayOf(R.id.keypad_zero, R.id.keypad_one, R.id.keypad_two, R.id.keypad_three, R.id.keypad_four,
            R.id.keypad_five, R.id.keypad_six, R.id.keypad_seven, R.id.keypad_eight, R.id.keypad_nine)
        for (c in code) touch(keypad, keys[c - '0'])
        // The code is checked 100 ms after the fourth digit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        return keypad
    }

    /**
     * Touches the keypad's [key] where it lies on the screen, as a finger does (the touch goes to whatever
     * view lies there); the key must lie inside the window.
     */
    fun touch(keypad: UsercodeVerificationFragment, key: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        val window = keypad.requireDialog().window!!.decorView
        val view = keypad.requireView().findViewById<View>(key)
        val xy = IntArray(2).also { view.getLocationInWindow(it) }
        val rect = Rect(xy[0], xy[1], xy[0] + view.width, xy[1] + view.height)
        val screen = window.resources.displayMetrics
        val bounds = Rect(0, 0, minOf(window.width, screen.widthPixels), minOf(window.height, screen.heightPixels))
        assertTrue("${window.resources.getResourceEntryName(key)} at $rect, not inside the window $bounds", !rect.isEmpty && bounds.contains(rect))
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, rect.exactCenterX(), rect.exactCenterY(), 0)
            window.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the arm button and the mode card (R.id.away_card, stay_card, instant_card), and types the code. */
    fun arm(activity: DashboardActivity, modeCard: Int, code: String) {
        armControl(activity).findViewById<View>(R.id.arm_btn).performClick()
        fragment<Fragment>(activity, "SelectArmModeFragment")!!.requireView().findViewById<View>(modeCard).performClick()
        LoggedIn.idleFor(200)
        assertTrue("the arm-mode choice closes once a mode is picked", fragment<Fragment>(activity, "SelectArmModeFragment") == null)
        enterCode(activity, code)
    }

    /** Taps the disarm button and types the code; waits until the arm control shows the site disarmed. */
    fun disarm(activity: DashboardActivity, code: String) {
        LoggedIn.waitFor(120_000) { armControl(activity).findViewById<View>(R.id.disarm_btn).isShown }
        armControl(activity).findViewById<View>(R.id.disarm_btn).performClick()
        enterCode(activity, code)
        LoggedIn.waitFor(120_000) { status(activity) == activity.getString(R.string.disarmed) }
    }

    /** Leaves the site disarmed with its sensors closed, and the app told so. */
    fun leaveDisarmed() {
        LoggedIn.stub.dashboard.disarmAtBase(LoggedIn.ian)
        if (site.exitDelay != 60) {
            site.exitDelay = 60
            LoggedIn.stub.push.configChanged(site)
        }
        LoggedIn.idleFor(500)
    }

    /**
     * The controls shown in [root]'s window that a user can't reach there: 0 px wide or high, or outside the
     * window (or the screen) with no scrolling view around them to bring them in. A list counts as one
     * control (its rows are reached by scrolling it). Empty when every control can be reached.
     */
    fun outOfReach(root: View): List<String> {
        root.requestLayout()
        LoggedIn.idleFor(100)
        val metrics = root.resources.displayMetrics
        val window = Rect(0, 0, minOf(root.width, metrics.widthPixels), minOf(root.height, metrics.heightPixels))
        fun name(v: View) = (if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
            ?: v.javaClass.simpleName) + ((v as? TextView)?.text?.let { " '$it'" } ?: "")
        fun inWindow(v: View): Boolean {
            val shown = Rect()
            return v.width > 0 && v.height > 0 && v.getGlobalVisibleRect(shown) && shown.width() == v.width &&
                shown.height() == v.height && window.contains(shown)
        }
        fun scrolls(v: View) = v is android.widget.ScrollView || v is androidx.core.widget.NestedScrollView ||
            v is android.widget.HorizontalScrollView || v is android.widget.AbsListView || v is androidx.recyclerview.widget.RecyclerView
        fun reached(v: View): Boolean {
            if (inWindow(v)) return true
            if (v.width <= 0 || v.height <= 0) return false
            var p = v.parent
            while (p is View) {
                if (scrolls(p)) return Rect().let { p.getGlobalVisibleRect(it) && it.height() > 0 && Rect.intersects(it, window) }
                p = p.parent
            }
            return false
        }
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            val control = v is android.widget.Button || v is android.widget.CompoundButton || v is android.widget.EditText ||
                v is android.widget.Spinner || v.hasOnClickListeners() || (scrolls(v) && v !is android.widget.ScrollView &&
                v !is androidx.core.widget.NestedScrollView && v !is android.widget.HorizontalScrollView)
            if (control && v !== root && !reached(v)) out += name(v)
            if (v is ViewGroup && v !is android.widget.AdapterView<*> && v !is androidx.recyclerview.widget.RecyclerView) {
                for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
        }
        walk(root)
        return out
    }

    /** Every control [root]'s window shows can be reached there (see [outOfReach]). */
    fun assertInReach(root: View) {
        val out = outOfReach(root)
        assertTrue("out of reach in a ${root.width}x${root.height} window: $out", out.isEmpty())
    }

    /** The event titles the dashboard's History card shows, top first (none while the card isn't there). */
    fun historyTitles(activity: FragmentActivity): List<String> =
        find(activity.window.decorView, HistoryCard::class.java)?.findViewById<ViewGroup>(R.id.item_container)
            ?.let { c -> (0 until c.childCount).map { c.getChildAt(it) } }.orEmpty()
            .filter { it.isShown }.mapNotNull { it.findViewById<TextView>(R.id.eventTitle)?.text?.toString() }

    fun <T> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    fun screenshot(view: View, name: String) {
        // The test's looper draws no frames by itself: lay the view out at its size (a phone's when it has none).
        val width = if (view.width > 0) view.width else 720
        val height = if (view.height > 0) view.height else 1280
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target", "areaB-$name.png").apply { parentFile?.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[areaB] screenshot: ${file.absolutePath}")
    }
}
