package com.pelrevel.android.pelrevel.activities

import android.view.View
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.fragments.RulesMasterFragment
import com.pelrevel.android.pelrevel.fragments.Rules.RuleDetailFragment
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
    fun ruleWithoutActionOrWithBadNameIsNotSent() {
        val settings = openSettings("Rules")
        (settings.masterFragment as RulesMasterFragment).addRuleClickListener.onClick(null)
        val add = started(settings) as AddRuleActivity
        val detail = add.supportFragmentManager.fragments.single { it is RuleDetailFragment } as RuleDetailFragment
        val before = rules.rules(LoggedIn.ian).size

        detail.binding.nameEditText.setText("FH No action")
        add.onEventSunsetSelected(0, 0)
        add.saveRule()
        LoggedIn.idleFor(500)
        assertErrorShown(add, R.string.at_least_one_action_required)

        detail.binding.nameEditText.setText("FH Bad!")
        add.onActionHaDeviceSelected(0, add.haDeviceProvider.findDeviceById(11))
        add.onActionHaDeviceDelaySelected(0, "Turn off", 0)
        add.saveRule()
        LoggedIn.idleFor(500)
        assertErrorShown(add, R.string.invalid_name)

        assertNull(add.viewModel.finishRequestId)
        assertEquals(before, rules.rules(LoggedIn.ian).size)
        assertFalse(add.isFinishing)
    }

    private fun assertErrorShown(add: AddRuleActivity, message: Int) {
        val text = add.getString(message)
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
            LoggedIn.waitFor(10_000) { shadowOf(from).nextStartedActivity?.also { intent = it }?.component != null }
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
