package com.pelrevel.android.pelrevel.activities

import android.view.View
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.Dash
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.fragments.RulesMasterFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.android.pelrevel.fragments.Rules.RuleDetailFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionCameraNotifyFragment
import com.pelrevel.android.pelrevel.rules.createrule.actionable.CameraCaptureAction
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionHADeviceDelayFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionHaDeviceListFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleEventSunriseFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleEventSunsetFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRulePreconditionDaysOfWeekFragment
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Rules: Settings -> Rules (RulesMasterFragment, the list from push ruleConfig) -> add -> AddRuleActivity
 * (RuleDetailFragment with the trigger, condition and action the pickers hand back) -> Save sends push
 * addRule; the stand-in (RulesPush) keeps the rule and sends the new rule list back.
 */
@RunWith(RobolectricTestRunner::class)
class AddRuleActivityTest {

    private val rules get() = LoggedIn.stub.rules

    @After
    fun removeAddedRules() {
        val site = rules.rules(LoggedIn.ian)
        synchronized(site) { site.values.removeIf { it.path("name").asText().startsWith("FH ") } }
        rules.changed(LoggedIn.ian)
        LoggedIn.idleFor(500)
    }


    @Test
    fun ruleBuiltOnTheScreenIsSavedAndListed() {
        val settings = openSettings("Rules")
        val list = settings.masterFragment as RulesMasterFragment
        val plus = settings.binding.navBar.rightNavImage!!
        assertEquals("Add Rules", plus.contentDescription)
        SignIn.tap(plus)
        val add = started(settings) as AddRuleActivity
        var detail = detailOf(add)
        assertEquals(View.GONE, detail.binding.testRuleBtn.visibility)
        detail.binding.nameEditText.setText("FH Weekday dusk")

        // Trigger: sunset, 2 minutes before.
        detail.binding.addTriggerBtn.performClick()
        LoggedIn.idleFor(300)
        Dash.assertInReach(add.window.decorView)
        pick(add, detail, add.getString(R.string.sunset))
        val sunset = shown(add) as SelectRuleEventSunsetFragment
        assertShown(sunset.requireView())
        Dash.assertInReach(add.window.decorView)
        repeat(2) { sunset.requireView().findViewById<View>(R.id.offsetMinusBtn).performClick() }
        sunset.requireView().findViewById<View>(R.id.doneBtn).performClick()
        LoggedIn.idleFor(300)

        // Condition: days of the week, weekdays.
        detail = detailOf(add)
        detail.binding.addConditionBtn.performClick()
        pick(add, detail, add.getString(R.string.date_time))
        pick(add, shown(add), add.getString(R.string.days_of_week))
        val days = shown(add) as SelectRulePreconditionDaysOfWeekFragment
        Dash.assertInReach(add.window.decorView)
        days.requireView().findViewById<View>(R.id.weekdaysBtn).performClick()
        days.requireView().findViewById<View>(R.id.doneBtn).performClick()
        LoggedIn.idleFor(300)

        // Action: the front door lock unlocks after a minute (the device list is read from the site's config).
        LoggedIn.waitFor(120_000) { add.haDeviceProvider.findDeviceById(12) != null }
        detail = detailOf(add)
        detail.binding.addActionBtn.performClick()
        LoggedIn.idleFor(300)
        pick(add, detail, add.getString(R.string.devices))
        val devices = shown(add) as SelectRuleActionHaDeviceListFragment
        val lock = devices.devices.indexOfFirst { it.id == 12L }
        devices.listView!!.wrappedList.performItemClick(null, lock, lock.toLong())
        LoggedIn.idleFor(300)
        pick(add, shown(add), "Unlock")
        val delay = shown(add) as SelectRuleActionHADeviceDelayFragment
        Dash.assertInReach(add.window.decorView)
        delay.requireView().findViewById<android.widget.NumberPicker>(R.id.minutePicker).value = 1
        delay.requireView().findViewById<View>(R.id.doneBtn).performClick()
        LoggedIn.idleFor(300)

        detail = detailOf(add)
        assertEquals(1, detail.binding.eventsLayout.childCount)
        assertEquals(1, detail.binding.conditionsLayout.childCount)
        Dash.assertInReach(add.window.decorView)
        assertEquals(1, detail.binding.actionLayout.childCount)
        add.findViewById<View>(R.id.navigationBar).let { bar ->
            val save = add.getString(R.string.save)
            clickText(bar, save)
        }

        LoggedIn.waitFor(120_000) { add.isFinishing }
        val saved = rules.rule(LoggedIn.ian, "FH Weekday dusk")!!
        assertEquals(-2, saved.path("triggers")[0].path("offsetMinutes").asInt())
        assertEquals(5, saved.path("preconditions")[0].path("days").size())
        val action = saved.path("actions")[0]
        assertEquals("unlock", action.path("command").asText())
        assertEquals(60, action.path("delay").asInt())
        assertEquals(12, action.path("arguments").path("deviceId").asInt())
        LoggedIn.waitFor(120_000) { list.ruleList.any { it.name == "FH Weekday dusk" } }
    }

    @Test
    fun sunriseTriggerTakesItsOffsetFromItsMinusAndPlus() {
        val settings = openSettings("Rules")
        SignIn.tap(settings.binding.navBar.rightNavImage!!)
        val add = started(settings) as AddRuleActivity
        val detail = detailOf(add)
        detail.binding.addTriggerBtn.performClick()
        pick(add, detail, add.getString(R.string.sunrise))

        val sunrise = shown(add) as SelectRuleEventSunriseFragment
        val view = sunrise.requireView()
        assertShown(view)
        repeat(3) { view.findViewById<View>(R.id.offsetPlusBtn).performClick() }
        view.findViewById<View>(R.id.offsetMinusBtn).performClick()
        assertEquals("2", view.findViewById<android.widget.TextView>(R.id.offsetMinutesTextView).text.toString())
        assertEquals(add.getString(R.string.minutes_after_sunrise), view.findViewById<android.widget.TextView>(R.id.offsetDescTextView).text.toString())
        view.findViewById<View>(R.id.doneBtn).performClick()
        LoggedIn.idleFor(300)
        assertEquals(1, detailOf(add).binding.eventsLayout.childCount)
    }

    /** Action: the camera takes snapshots after 1 min 30 s and tells the first user, from its delay and users pickers. */
    @Test
    fun cameraActionTakesItsDelayAndItsUsers() {
        val dashboard = CameraSetup.dashboardWith("OC810") { it.config["snapshotAtLogin"] = false }
        try {
            val settings = openSettings("Rules", dashboard)
            SignIn.tap(settings.binding.navBar.rightNavImage!!)
            val add = started(settings) as AddRuleActivity
            val detail = detailOf(add)
            detail.binding.addActionBtn.performClick()
            pick(add, detail, add.getString(R.string.cameras))
            pick(add, shown(add), dashboard.cameraProvider.findProcessedById(CameraSetup.cam.id.toLong())!!.name)
            pick(add, shown(add), add.getString(R.string.take_snapshots))
            val delay = shown(add).requireView()
            delay.findViewById<android.widget.NumberPicker>(R.id.minutePicker).value = 1
            delay.findViewById<android.widget.NumberPicker>(R.id.secondPicker).value = 30
            SignIn.tap(delay.findViewById(R.id.doneBtn))
            val users = shown(add) as SelectRuleActionCameraNotifyFragment
            SignIn.tapRow(users.listView, 0)
            SignIn.tap(users.requireView().findViewById(R.id.nextBtn))
            val action = add.viewModel.ruleConfig.actionList.single() as CameraCaptureAction
            assertEquals(90, action.delay)
            assertEquals(listOf(users.userAdapter.getItem(0)), action.users)
            assertEquals(1, detailOf(add).binding.actionLayout.childCount)
        } finally {
            CameraSetup.remove()
        }
    }

    /** The offset's minus and plus buttons show an image. */
    private fun assertShown(offset: View) {
        for (id in intArrayOf(R.id.offsetMinusBtn, R.id.offsetPlusBtn)) {
            assertTrue((offset.findViewById<android.widget.ImageView>(id).drawable?.intrinsicWidth ?: 0) > 0)
        }
    }

    private fun detailOf(add: AddRuleActivity) =
        add.supportFragmentManager.fragments.single { it is RuleDetailFragment } as RuleDetailFragment

    /** The picker the editor shows now (the activity's, else the editor's own). */
    private fun shown(add: AddRuleActivity): androidx.fragment.app.Fragment {
        LoggedIn.idleFor(300)
        val top = add.supportFragmentManager.findFragmentById(R.id.fragmentHolder)!!
        return if (top is RuleDetailFragment) top.childFragmentManager.findFragmentById(R.id.fragmentHolder)!! else top
    }

    /** Taps the row titled [text] of the list picker shown in [from] (the editor's type pickers or a picker of the activity). */
    private fun pick(add: AddRuleActivity, from: androidx.fragment.app.Fragment, text: String) {
        LoggedIn.idleFor(300)
        val picker = (if (from is RuleDetailFragment) from.childFragmentManager.findFragmentById(R.id.fragmentHolder) else from)
            as com.pelrevel.android.pelrevel.fragments.Rules.RuleSubListFragment
        val list = picker.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertTrue("no row '$text' in ${picker.items.map { it.text }}", clickText(list, text))
        LoggedIn.idleFor(300)
    }

    /** Clicks the first view showing [text] (a row or a button). */
    private fun clickText(view: View, text: String): Boolean = when {
        view is android.widget.TextView && view.text.toString() == text && view.hasOnClickListeners() -> view.performClick()
        view is android.view.ViewGroup -> (0 until view.childCount).any { clickText(view.getChildAt(it), text) } ||
            (view.hasOnClickListeners() && containsText(view, text) && view.performClick())
        else -> false
    }

    @Test
    fun ruleWithoutActionOrWithBadNameIsNotSent() {
        val settings = openSettings("Rules")
        SignIn.tap(settings.binding.navBar.rightNavImage!!)
        val add = started(settings) as AddRuleActivity
        val detail = add.supportFragmentManager.fragments.single { it is RuleDetailFragment } as RuleDetailFragment
        val before = rules.rules(LoggedIn.ian).size

        detail.binding.nameEditText.setText("")
        add.saveRule()
        LoggedIn.idleFor(500)
        assertErrorShown(add, "Enter a name.")

        detail.binding.nameEditText.setText("FH No action")
        add.onEventSunsetSelected(0, 0)
        add.saveRule()
        LoggedIn.idleFor(500)
        assertErrorShown(add, R.string.at_least_one_action_required)

        detail.binding.nameEditText.setText("FH Bad!")
        LoggedIn.waitFor(120_000) { add.haDeviceProvider.findDeviceById(11) != null }
        add.onActionHaDeviceSelected(0, add.haDeviceProvider.findDeviceById(11))
        add.onActionHaDeviceDelaySelected(0, "Turn off", 0)
        add.saveRule()
        LoggedIn.idleFor(500)
        assertErrorShown(add, R.string.invalid_name)

        assertNull(add.viewModel.finishRequestId)
        assertEquals(before, rules.rules(LoggedIn.ian).size)
        assertFalse(add.isFinishing)
    }

    private fun assertErrorShown(add: AddRuleActivity, message: Int) = assertErrorShown(add, add.getString(message))

    private fun assertErrorShown(add: AddRuleActivity, text: String) {
        val shown = add.supportFragmentManager.fragments.any { f -> f.view?.let { containsText(it, text) } == true } ||
            ShadowDialog.getLatestDialog()?.window?.decorView?.let { containsText(it, text) } == true
        assertTrue("'$text' not shown", shown)
    }

    companion object {
        /** Settings opened on a category, as the dashboard does once the user code is verified. */
        fun openSettings(category: String, dash: DashboardActivity = LoggedIn.dashboard()): SettingsActivity {
            dash.onDetachVerification(category, -1, -1, null)
            return started(dash) as SettingsActivity
        }

        /** Builds the activity that [from] started last, with its Intent. */
        fun started(from: android.app.Activity): android.app.Activity {
            var intent: android.content.Intent? = null
            LoggedIn.waitFor(120_000) { shadowOf(from).nextStartedActivity?.also { intent = it }?.component != null }
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent!!.component!!.className) as Class<android.app.Activity>
            return Robolectric.buildActivity(cls, intent).setup().get()
        }

        fun containsText(view: View, text: String): Boolean = when (view) {
            is android.widget.TextView -> view.text.toString().contains(text)
            is android.view.ViewGroup -> (0 until view.childCount).any { containsText(view.getChildAt(it), text) }
            else -> false
        }
    }
}
