package com.pelrevel.android.pelrevel.activities

import android.widget.EditText
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.AddRuleActivityTest.Companion.openSettings
import com.pelrevel.android.pelrevel.activities.AddRuleActivityTest.Companion.started
import com.pelrevel.android.pelrevel.fragments.Alert.AlertCameraActionFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertNameAlertFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertOverviewFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertSelectUsersFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertTimeFrameFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertTriggerCategoryFragment
import com.pelrevel.android.pelrevel.fragments.AlertsMasterFragment
import com.pelrevel.android.pelrevel.fragments.GeneralDialog
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Alerts: Settings -> Alerts (AlertsMasterFragment, the list from ibpConfig's alertConfigList) -> add ->
 * AlertWizardActivity (name, trigger category, recipients, time frame) -> Save posts REST
 * eventNotification/add; the stand-in (AlertsHandler) keeps the alert and sends ibpConfig back. A row
 * opens AlertOverviewFragment, whose switch posts eventNotification/{id} and whose footer deletes it.
 */
@RunWith(RobolectricTestRunner::class)
class AlertWizardActivityTest {

    private val alerts get() = LoggedIn.stub.alerts

    @After
    fun removeAddedAlerts() {
        val site = alerts.alerts(LoggedIn.ian)
        synchronized(site) { site.values.removeIf { it.path("name").asText().startsWith("FH ") } }
        LoggedIn.stub.push.ibpConfigChanged(LoggedIn.stub.push.site(LoggedIn.ian))
        LoggedIn.idleFor(500)
    }


    @Test
    fun alertIsSwitchedOffAndDeletedFromItsOverview() {
        val settings = openSettings("Alerts")
        val list = settings.masterFragment as AlertsMasterFragment
        val id = addAlertAtTheStandIn("FH Door alert")
        LoggedIn.waitFor(10_000) { list.alerts.any { it.modelId == id } }
        val row = list.alerts.indexOfFirst { it.modelId == id }
        list.onListItemClick(list.listView, list.listView, row, row.toLong())
        LoggedIn.idleFor(500)
        val overview = settings.detailFragment as AlertOverviewFragment

        settings.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.settings_switch).isChecked = false
        LoggedIn.waitFor(10_000) { alerts.alert(LoggedIn.ian, "FH Door alert")?.path("enabled")?.asBoolean() == false }

        settings.findViewById<android.view.View>(R.id.footer_delete).findViewById<android.view.View>(R.id.delete_text).performClick()
        LoggedIn.idleFor(300)
        (settings.supportFragmentManager.findFragmentByTag("GeneralDialog") as GeneralDialog).listener.OnConfirmClicked()
        LoggedIn.waitFor(10_000) { alerts.alerts(LoggedIn.ian)[id] == null }
        LoggedIn.waitFor(10_000) { list.alerts.none { it.modelId == id } }
        assertFalse(overview.isRemoving && overview.isAdded)
    }


    @Test
    fun alertMadeInTheWizardIsAddedAndListed() {
        val settings = openSettings("Alerts")
        val list = settings.masterFragment as AlertsMasterFragment
        list.addAlertListener.onClick(list.requireView())
        val wizard = org.robolectric.Robolectric.buildActivity(AlertWizardActivity::class.java,
            SettingsScreens.started(AlertWizardActivity::class.java)).setup().get()
        LoggedIn.idleFor(300)

        // Name, then the "alarm" category (no trigger or details step follows it).
        assertTrue(step(wizard) is AlertNameAlertFragment)
        assertFalse(wizard.binding.alertSaveButton.isEnabled)
        wizard.findViewById<EditText>(R.id.name_alert_edit_text).setText("FH Alarm call")
        next(wizard)
        assertTrue(step(wizard) is AlertTriggerCategoryFragment)
        wizard.findViewById<android.view.View>(R.id.btn_trigger_alarm).performClick()
        next(wizard)
        if (step(wizard) is AlertCameraActionFragment) next(wizard)

        // Recipients: the first user the list offers.
        val users = step(wizard) as AlertSelectUsersFragment
        assertFalse(wizard.binding.alertSaveButton.isEnabled)
        val row = users.fragmentList.adapter.getView(0, null, users.fragmentList)
        users.fragmentList.performItemClick(row, 0, users.fragmentList.adapter.getItemId(0))
        val userIds = users.navigationController.configuration.alertUserIdList.toList()
        next(wizard)

        // Any time, every day (the time frame's defaults): the button now saves.
        assertEquals(wizard.getString(R.string.save), wizard.binding.alertSaveButton.text.toString())
        next(wizard)

        LoggedIn.waitFor(20_000) { alerts.alert(LoggedIn.ian, "FH Alarm call") != null }
        val saved = alerts.alert(LoggedIn.ian, "FH Alarm call")!!
        assertTrue(saved.path("eventType").asInt() != 0)
        assertEquals(userIds, saved.path("alertUserList").map { it.asLong() })
        LoggedIn.waitFor(20_000) { wizard.isFinishing }
        LoggedIn.waitFor(10_000) { list.alerts.any { it.name == "FH Alarm call" } }
    }

    @Test
    fun alertTimeFrameIsEditedFromItsOverview() {
        val settings = openSettings("Alerts")
        val list = settings.masterFragment as AlertsMasterFragment
        val id = addAlertAtTheStandIn("FH Any alarm", 1000, 1000)
        LoggedIn.waitFor(10_000) { list.alerts.any { it.modelId == id } }
        val row = list.alerts.indexOfFirst { it.modelId == id }
        list.onListItemClick(list.listView, list.listView, row, row.toLong())
        LoggedIn.idleFor(500)

        // The overview's time frame text opens the wizard at its time frame step, the earlier steps done.
        settings.findViewById<android.view.View>(R.id.timeframeDTVNormalTextView).performClick()
        val wizard = org.robolectric.Robolectric.buildActivity(AlertWizardActivity::class.java,
            SettingsScreens.started(AlertWizardActivity::class.java)).setup().get()
        LoggedIn.idleFor(300)
        val frame = step(wizard) as AlertTimeFrameFragment
        frame.binding.deliveryMethodRadioBtnGroup.check(R.id.customBtn)
        frame.dayCheckBoxes[frame.binding.sundayBox.rootView]!!.performClick()
        assertEquals(wizard.getString(R.string.save), wizard.binding.alertSaveButton.text.toString())
        next(wizard)

        LoggedIn.waitFor(20_000) { alerts.alert(LoggedIn.ian, "FH Any alarm")?.path("sunday")?.asBoolean() == false }
        val saved = alerts.alert(LoggedIn.ian, "FH Any alarm")!!
        assertEquals(id, saved.path("id").asLong())
        assertTrue(saved.path("monday").asBoolean() && saved.path("saturday").asBoolean())
        assertEquals(1, alerts.alerts(LoggedIn.ian).values.count { it.path("name").asText() == "FH Any alarm" })
        LoggedIn.waitFor(20_000) { wizard.isFinishing }
    }

    private fun step(wizard: AlertWizardActivity) = wizard.supportFragmentManager.fragments.last()

    private fun next(wizard: AlertWizardActivity) {
        assertTrue(wizard.binding.alertSaveButton.isEnabled)
        wizard.binding.alertSaveButton.performClick()
        LoggedIn.idleFor(300)
    }

    /** An alert that an earlier session made: straight into the stand-in, then ibpConfig. */
    private fun addAlertAtTheStandIn(name: String, eventType: Int = 3, eventGroup: Int = 1): Long {
        val site = alerts.alerts(LoggedIn.ian)
        val id: Long
        synchronized(site) {
            id = (site.keys.maxOrNull() ?: 0L) + 1
            site[id] = stubs.server.StubServer.JSON.readTree(
                """{"id":$id,"homeId":${LoggedIn.ian},"name":"$name","eventType":$eventType,"eventGroup":$eventGroup,"anyTime":true,
                   "startTime":0,"endtime":0,"monday":true,"tuesday":true,"wednesday":true,"thursday":true,
                   "friday":true,"saturday":true,"sunday":true,"doesOccur":true,"enabled":true,
                   "systemGenerated":false,"alwaysRecordMedia":false,"armState":0,"auxData":[1],
                   "alertCameraList":[],"alertUserList":[]}"""
            ) as com.fasterxml.jackson.databind.node.ObjectNode
        }
        LoggedIn.stub.push.ibpConfigChanged(LoggedIn.stub.push.site(LoggedIn.ian))
        return id
    }
}
