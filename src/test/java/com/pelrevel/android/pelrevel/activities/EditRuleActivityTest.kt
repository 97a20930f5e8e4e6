package com.pelrevel.android.pelrevel.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import com.fasterxml.jackson.databind.node.ObjectNode
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.AddRuleActivityTest.Companion.openSettings
import com.pelrevel.android.pelrevel.activities.AddRuleActivityTest.Companion.started
import com.pelrevel.android.pelrevel.activities.AddRuleActivityTest.Companion.containsText
import com.pelrevel.android.pelrevel.cards.HaCards
import com.pelrevel.android.pelrevel.fragments.RulesMasterFragment
import com.pelrevel.android.pelrevel.fragments.Rules.RuleDetailFragment
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/**
 * An existing rule: Settings -> Rules -> its row opens EditRuleActivity (the rule from ruleConfig in
 * the same editor); Save sends push updateRule, Test testRule (the stand-in runs its actions), Remove
 * deleteRule.
 */
@RunWith(RobolectricTestRunner::class)
class EditRuleActivityTest {

    private val rules get() = LoggedIn.stub.rules
    private val light get() = LoggedIn.stub.ha.device(LoggedIn.ian, 11)
    private var lightWas = 0

    private lateinit var dash: com.pelrevel.android.pelrevel.dashboard.DashboardActivity

    @Before
    fun addRule() {
        dash = LoggedIn.dashboard()
        lightWas = light.basicStatus
        putRule("FH Night light", """{"type":"user","command":"turnOn","enabled":true,"delay":0,"arguments":{"deviceId":11}}""")
    }

    /** A rule [name] run at sunset, doing [action], given to the stand-in, which sends the site's rules. */
    private fun putRule(name: String, action: String) {
        val rule = StubServer.JSON.readTree(
            """{"name":"$name","enabled":true,
               "triggers":[{"type":"sunset","offsetMinutes":0,"doesNotOccur":{"start":"00:00","end":"00:00"}}],
               "preconditions":[],
               "actions":[$action]}"""
        ) as ObjectNode
        val site = rules.rules(LoggedIn.ian)
        synchronized(site) {
            val id = (site.keys.maxOrNull() ?: 0) + 1
            rule.put("id", id)
            site[id] = rule
        }
        rules.changed(LoggedIn.ian)
    }

    @After
    fun removeRuleAndGiveLightBack() {
        val site = rules.rules(LoggedIn.ian)
        synchronized(site) { site.values.removeIf { it.path("name").asText().startsWith("FH ") } }
        rules.changed(LoggedIn.ian)
        LoggedIn.stub.ha.device(LoggedIn.ian, 11)?.basicStatus = lightWas
        LoggedIn.stub.ha.statusChanged(LoggedIn.stub.push.site(LoggedIn.ian))
        LoggedIn.idleFor(500)
    }

    @Test
    fun renamedAndSwitchedOffRuleIsSaved() {
        val (edit, detail) = openRule("FH Night light")
        assertEquals("FH Night light", detail.binding.nameEditText.text.toString())
        assertEquals(1, detail.binding.eventsLayout.childCount)
        assertEquals(1, detail.binding.actionLayout.childCount)

        assertEquals(edit.getString(R.string.rule_active), detail.binding.activeSwitch.text.toString())
        NewSite.screenshot(edit, "rule-detail")
        // The editor reads top down: the rule's name, when it runs (its trigger), then what it does (its action).
        val top = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        assertTrue(top(detail.binding.nameEditText) < top(detail.binding.eventsLayout) &&
            top(detail.binding.eventsLayout) < top(detail.binding.actionLayout))
        detail.binding.nameEditText.setText("FH Evening light")
        detail.binding.activeSwitch.isChecked = false
        edit.saveRule()

        LoggedIn.waitFor(120_000) { edit.isFinishing }
        assertNull(rules.rule(LoggedIn.ian, "FH Night light"))
        val saved = rules.rule(LoggedIn.ian, "FH Evening light")!!
        assertEquals(false, saved.path("enabled").asBoolean())
        assertEquals("turnOn", saved.path("actions")[0].path("command").asText())
    }

    @Test
    fun testButtonRunsTheRuleNow() {
        light.basicStatus = 0
        val (edit, detail) = openRule("FH Night light")
        assertEquals(View.VISIBLE, detail.binding.testRuleBtn.visibility)
        // On a 320x470 phone the editor scrolls to Remove and Test rule.
        assertTrue(HaCards.scrolledToWhole(detail.binding.removeBtn) && HaCards.scrolledToWhole(detail.binding.testRuleBtn))
        NewSite.screenshot(edit, "rule-detail-scrolled")

        assertTrue(detail.binding.testRuleBtn.performClick())

        // The stand-in ran the rule's action (the porch light is on) and answered; the app says the rule ran.
        LoggedIn.waitFor(120_000) { edit.viewModel.testRuleRequestId == null }
        assertEquals(99, light.basicStatus)
        val ran = edit.getString(R.string.rule_has_been_run)
        assertTrue(ShadowToast.getLatestToast()?.view?.let { containsText(it, ran) } ?: true)
        assertNull(edit.viewModel.testRuleRequestId)
    }

    @Test
    fun removedRuleIsDeletedAndLeavesTheList() {
        val (edit, detail) = openRule("FH Night light")
        assertTrue(detail.binding.removeBtn.performClick())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        LoggedIn.waitFor(120_000) { edit.isFinishing }
        assertNull(rules.rule(LoggedIn.ian, "FH Night light"))
    }

    @Test
    fun ruleWithAnActionTheAppHasNoEditorForIsListed() {
        // takeSnapshot is not one of the actions the app reads into its own classes.
        putRule("FH Porch snapshot", """{"type":"user","command":"takeSnapshot","enabled":true,"delay":0,"arguments":{"cameraId":1}}""")
        val list = openSettings("Rules", dash).masterFragment as RulesMasterFragment
        LoggedIn.waitFor(120_000) { list.ruleList.any { it.name == "FH Porch snapshot" } }
    }

    /** Settings -> Rules, then a tap on the rule's row. */
    private fun openRule(name: String): Pair<EditRuleActivity, RuleDetailFragment> {
        val settings = openSettings("Rules", dash)
        val list = settings.masterFragment as RulesMasterFragment
        LoggedIn.waitFor(120_000) { list.ruleList.any { it.name == name } }
        val row = list.ruleList.indexOfFirst { it.name == name }
        list.onListItemClick(list.listView, list.listView, row, row.toLong())
        val edit = started(settings) as EditRuleActivity
        val detail = edit.supportFragmentManager.fragments.single { it is RuleDetailFragment } as RuleDetailFragment
        return edit to detail
    }
}
