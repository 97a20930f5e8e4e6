package com.pelrevel.android.pelrevel

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.activities.AddDeviceSelectActivity
import com.pelrevel.android.pelrevel.activities.AddEquipmentSelectionActivity
import com.pelrevel.android.pelrevel.activities.AddV4DeviceActivity
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.activities.SignIn
import com.pelrevel.android.pelrevel.cellular.fragments.BaseDeviceListFragment
import com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoService
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserFormFragment
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.models.ha.HADeviceType
import com.pelrevel.android.pelrevel.quarizo.add.QuarizoAddDialogFragment
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.DevicesPush
import stubs.server.PushHandler
import java.io.File

/**
 * The way to a device: the device settings screen, opened with the Intent the program builds
 * (SettingsEventHandler.startSettingsActivity, as AddSensorProgressActivity.leaveProgress does), its
 * detail fragment and its save button; the site's devices at the stand-in.
 */
object DeviceScreens {

    val site: PushHandler.Site get() = LoggedIn.stub.push.site(LoggedIn.ian)

    /**
     * The owner's site at the stand-in before the login opens it (the account that login gets): what a test
     * sets here goes out with the login's hppConfig, with no earlier login whose screens stay resumed.
     */
    val ownersSite: PushHandler.Site get() = LoggedIn.stub.push.site(LoggedIn.stub.rest.subscriber(LoggedIn.USERNAME, 0).ians[0])
    val devices: DevicesPush get() = LoggedIn.stub.devices

    /** The providers of the app's devices (its database, filled from the base's hppConfig). */
    val providers: DeviceInfoService get() = DeviceInfoService()

    /** A finger on the row of [list] whose item [which] picks (scrolled to first), as [touch] puts it there. */
    fun click(list: android.widget.ListView, which: (Any) -> Boolean) {
        val position = (0 until list.adapter.count).first { which(list.adapter.getItem(it)) }
        if (position !in list.firstVisiblePosition..list.lastVisiblePosition) list.setSelection(position).also { SignIn.idle() }
        val row = list.getChildAt(position - list.firstVisiblePosition)
        touch((row as? se.emilsjolander.stickylistheaders.WrapperView)?.item ?: row)
    }

    /**
     * A finger down and up on the middle of [view], once it stands whole in its window: the touch goes to the window as
     * the screen sends it, so the view that takes it there (a row's clickable child, say) is the one that answers.
     */
    fun touch(view: View) {
        com.pelrevel.android.pelrevel.activities.NewSite.touch(view)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)) // the press shown, then its click
    }

    /** Settings -> Devices from [dashboard], and a finger on the row of the device [id] of [type]: the device's page opens. */
    fun fromList(dashboard: BaseActivity, id: Long, type: DeviceType): SettingsActivity {
        SettingsEventHandler(dashboard, null, null, null).startSettingsActivity(-1, "Devices", -1, null)
        val settings = start<SettingsActivity>(startedSettings())
        val list = (settings.masterFragment as BaseDeviceListFragment).stickyHeaderListView.wrappedList
        fun mine(item: Any) = (item as ProvidesDeviceHealth).let { it.id == id && it.deviceType == type }
        LoggedIn.waitFor(120_000) { (0 until list.adapter.count).any { mine(list.adapter.getItem(it)) } }
        click(list, ::mine)
        LoggedIn.waitFor(120_000) { settings.detailFragment?.view != null }
        return settings
    }

    /** The device's [page] closes: the devices list stands in its place. */
    fun closes(settings: SettingsActivity, page: Fragment) {
        LoggedIn.waitFor(120_000) { !page.isAdded }
        assertTrue(settings.masterFragment!!.requireView().isShown)
    }

    /** Users & Keychains from the dashboard (a new login's when none is given), with the first user's details open. */
    fun firstUser(dashboard: BaseActivity = LoggedIn.dashboard()): Pair<SettingsActivity, User> {
        SettingsEventHandler(dashboard, null, null, null).startSettingsActivity(-1, "Users & Keychains", -1, null)
        val settings = start<SettingsActivity>(startedSettings())
        LoggedIn.waitFor(120_000) { settings.userProvider.findAll().isNotEmpty() }
        val user = settings.userProvider.findAll().first()!!
        BusProvider.instance.post(SettingsEvents.UserSelectedEvent(user.modelId))
        LoggedIn.idleFor(500)
        return settings to user
    }

    /** The settings screen of one device, from the dashboard. */
    fun openDevice(id: Long, type: DeviceType, dashboard: BaseActivity): SettingsActivity {
        SettingsEventHandler(dashboard, null, null, null).startSettingsActivity(-1, "Devices", id, type.deviceType)
        return start(startedSettings())
    }

    /**
     * The Intent of the settings screen just started (SettingsActivity or its phone's MobileSettingsActivity). An
     * Intent that came before it is passed over: the login screen, still resumed, hands a late system-init event
     * on to another dashboard.
     */
    fun startedSettings(): Intent {
        var next: Intent? = null
        LoggedIn.waitFor(120_000) {
            next = generateSequence { shadowOf(LoggedIn.app).nextStartedActivity }.firstOrNull { intent ->
                val type = intent.component?.className?.let { runCatching { Class.forName(it) }.getOrNull() }
                type != null && SettingsActivity::class.java.isAssignableFrom(type)
            }
            next != null
        }
        return next!!
    }

    /** The controller of the activity [start] built last, to play what Android does to it when the user leaves it. */
    lateinit var controller: org.robolectric.android.controller.ActivityController<*>

    /** Builds the activity an Intent names (the program's own Intent) and lets it settle. */
    @Suppress("UNCHECKED_CAST")
    fun <T : android.app.Activity> start(intent: Intent): T {
        val type = Class.forName(intent.component!!.className) as Class<T>
        val activity = Robolectric.buildActivity(type, intent).also { controller = it }.setup().get()
        LoggedIn.idleFor(500)
        return activity
    }

    inline fun <reified T : Fragment> detail(activity: SettingsActivity): T =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().first()

    /** The navigation bar's Save. */
    fun save(activity: SettingsActivity) {
        activity.binding.navBar.rightButtonView!!.performClick()
    }

    /** Adds a device to one of the site's config lists, as an installer would have (its hppConfig goes out). */
    fun install(list: String, fields: Map<String, Any>): Int {
        val id = devices.list(LoggedIn.ian, list).keys.plus(site.sensors.keys).maxOrNull()!! + 1
        devices.list(LoggedIn.ian, list)[id] = LinkedHashMap(fields + ("id" to id))
        LoggedIn.stub.push.configChanged(site)
        return id
    }

    /** Takes an installed device out again. */
    fun uninstall(list: String, id: Int) {
        if (devices.list(LoggedIn.ian, list).remove(id) != null) LoggedIn.stub.push.configChanged(site)
    }

    /** Brings [view] into its window as a user's scrolling would and checks it is shown there whole (SignIn's). */
    fun reach(view: View): View = view.also { SignIn.scrollTo(it); SignIn.assertOnScreen(it) }

    /** Types [text] into [field] as a user does: a finger on it, then the keyboard's text in place of what it held. */
    fun type(field: TextView, text: String) {
        touch(field)
        assertTrue("${field.resources.getResourceEntryName(field.id)} takes no typing", field.isFocused && field.onCheckIsTextEditor())
        field.onCreateInputConnection(android.view.inputmethod.EditorInfo())!!.run { setSelection(0, field.length()); commitText(text, 1) }
    }

    /** The step a guided setup shows. */
    fun AddV4DeviceActivity.step(): Fragment = supportFragmentManager.findFragmentByTag("add.device.step.fragment.v4")!!

    /**
     * Settings -> Devices -> add -> Security devices -> Keychain on a V4 base (set before the one login): the
     * keychain remote's guided setup past its two instruction steps, at the choice of its user.
     */
    fun keychainSetup(): AddV4DeviceActivity {
        ownersSite.hppVersion = 4
        val dashboard = LoggedIn.dashboard()
        SettingsEventHandler(dashboard, null, null, null).startSettingsActivity(-1, "Devices", -1, null)
        val settings = start<SettingsActivity>(startedSettings())
        SignIn.tap(settings.binding.navBar.rightNavImage!!)
        val equipment = start<AddEquipmentSelectionActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        click(equipment.findViewById(R.id.listView)) { it == AddEquipmentSelectionActivity.EquipmentType.SECURITY_DEVICES }
        val select = start<AddDeviceSelectActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        click(select.findViewById(R.id.list_view)) { (it as HADeviceType).rootName == "Keychain" }
        return start<AddV4DeviceActivity>(shadowOf(LoggedIn.app).nextStartedActivity).apply {
            // The bar's help control reads as help.
            assertEquals(getString(R.string.help), reach(binding.navigationBar.rightNavText!!).let { (it as TextView).text.toString() })
            // An instruction step reads from its title down: the title above the numbered steps.
            val title = reach(step().requireView().findViewById(R.id.titleTextView)) as TextView
            assertEquals("Set up your Keychain Remote", title.text.toString())
            val steps = step().requireView().findViewById<View>(R.id.instructionsRecyclerView)
            assertTrue(IntArray(2).also(title::getLocationInWindow)[1] < IntArray(2).also(steps::getLocationInWindow)[1])
            SignIn.tap(step().requireView().findViewById(R.id.nextBtn))      // opening the remote
            SignIn.tap(step().requireView().findViewById(R.id.nextBtn))      // its battery
        }
    }

    /** Finish on the Ready screen opens the device list over the guided setup (CLEAR_TOP closes it). */
    fun AddV4DeviceActivity.finishes() {
        val finish = step().requireView().findViewById<TextView>(R.id.primary_action_button)
        assertEquals(getString(R.string.finish), finish.text.toString())
        SignIn.tap(finish)
        val next = LoggedIn.waitForStartedActivity(120_000)
        assertTrue(SettingsActivity::class.java.isAssignableFrom(Class.forName(next.component!!.className)))
        assertEquals("Devices", next.getStringExtra("category"))
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    /** The keychain's choice of user: [button] of the assign step, which reads [words]. */
    fun AddV4DeviceActivity.assignTo(button: Int, words: String) {
        val choice = step().requireView().findViewById<TextView>(button)
        assertEquals(words, choice.text.toString())
        SignIn.tap(choice)
    }

    /**
     * A new user typed into the keychain's user [form] (of the [type] picked before) and saved, or invited at
     * [email] (admin and standard users); the confirmation answered.
     */
    fun newKeychainUser(form: KeychainUserFormFragment, type: Int, first: String, last: String, code: String, email: String? = null) {
        with(form.binding) {
            assertEquals(form.getString(type), userTypeField.text.toString())
            type(firstNameField, first)
            type(lastNameField, last)
            type(userCodeField, code)
            if (email == null) SignIn.tap(saveUserButton) else {
                type(emailInputField, email)
                SignIn.tap(inviteUserButton)
            }
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        LoggedIn.waitFor(120_000) { form.keychain.user?.firstName == first && form.binding.addKeychainButton.isShown }
    }

    /**
     * Add keychain on the user [form], the remote's button [serial] pressed while the base listens, and the
     * pairing's OK: the remote the base gave the form's user.
     */
    fun pairKeychain(form: KeychainUserFormFragment, serial: Long): Int {
        val uid = form.keychain.user!!.modelId
        SignIn.tap(form.binding.addKeychainButton)
        LoggedIn.waitFor(120_000) { devices.pending.any { it.ian == LoggedIn.ian } }
        val pairing = form.parentFragmentManager.findFragmentByTag("dialog") as QuarizoAddDialogFragment
        assertTrue(devices.press(LoggedIn.ian, serial))
        var fob: Int? = null
        LoggedIn.waitFor(120_000) { devices.fobOf(LoggedIn.ian, uid).also { fob = it } != null }
        LoggedIn.waitFor(120_000) { pairing.binding.okButton.isShown }
        SignIn.tap(pairing.binding.okButton)
        return fob!!
    }

    fun screenshot(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(maxOf(1, view.width), maxOf(1, view.height), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target", "areaC-$name.png").apply { parentFile?.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[areaC] screenshot: ${file.absolutePath}")
    }
}
