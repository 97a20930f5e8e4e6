package com.pelrevel.android.pelrevel.activities

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.Dash
import com.pelrevel.android.pelrevel.activities.AddRuleActivityTest.Companion.openSettings
import com.pelrevel.android.pelrevel.activities.AddRuleActivityTest.Companion.started
import com.pelrevel.android.pelrevel.fragments.Alert.AlertCameraActionFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertDetailsFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertNameAlertFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertOverviewFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertSelectUsersFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertTimeFrameFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertTriggerCategoryFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertTriggerSensorFragment
import com.pelrevel.android.pelrevel.fragments.AlertsMasterFragment
import com.pelrevel.android.pelrevel.fragments.GeneralDialog
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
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
        LoggedIn.waitFor(120_000) { list.alerts.any { it.modelId == id } }
        val row = list.alerts.indexOfFirst { it.modelId == id }
        touch(list.listView.getChildAt(row - list.listView.firstVisiblePosition))
        val overview = settings.detailFragment as AlertOverviewFragment

        // One switch, in its labelled row, on for an enabled alert; a user's tap switches the alert off.
        val switches = generateSequence(listOf(overview.requireView())) { views ->
            views.filterIsInstance<android.view.ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.ifEmpty { null }
        }.flatten().filterIsInstance<android.widget.CompoundButton>().toList()
        val switch = settings.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.settings_switch)
        assertEquals(listOf(switch), switches)
        assertEquals(settings.findViewById<android.view.View>(R.id.enabled_switch), switch.parent)
        assertTrue(switch.isShown && switch.height > 0 && switch.isChecked)
        assertFalse(settings.findViewById<android.view.View>(R.id.invalid_alert_content_view_group).isShown)
        // The trigger sentence, a view a word and its sensor a link, reads with one space between words.
        val sentence = settings.findViewById<com.pelrevel.android.pelrevel.views.DTVSentenceTextView>(R.id.when_text_view)
        assertEquals(sentence.text, sentence.textViews.joinToString("") { it.text }.trimEnd())
        NewSite.screenshot(settings, "alert-overview")
        Dash.assertInReach(settings.window.decorView)
        switch.performClick()
        LoggedIn.waitFor(120_000) { alerts.alert(LoggedIn.ian, "FH Door alert")?.path("enabled")?.asBoolean() == false }

        touch(settings.findViewById<android.view.View>(R.id.footer_delete).findViewById<android.view.View>(R.id.delete_text))
        // The confirmation reads top down: its title, its question, then Cancel and Yes.
        val confirm = SignIn.dialog<GeneralDialog>(settings)
        val words = listOf(confirm.titleView, confirm.messageView, confirm.cancelView, confirm.confirmView).onEach(SignIn::assertOnScreen)
        assertEquals(listOf("Delete Alert", "Are you sure you want to delete this alert?", "Cancel", "Yes"), words.map { it.text.toString() })
        assertEquals(words, words.sortedBy { IntArray(2).also(it::getLocationInWindow)[1] })
        SignIn.screenshot(confirm, "alert-delete-confirmation-${settings.resources.configuration.screenWidthDp}")
        touch(confirm.confirmView)
        LoggedIn.waitFor(120_000) { alerts.alerts(LoggedIn.ian)[id] == null }
        LoggedIn.waitFor(120_000) { list.alerts.none { it.modelId == id } }
        assertFalse(overview.isRemoving && overview.isAdded)
    }


    @Test
    fun alertMadeInTheWizardIsAddedAndListed() {
        val (list, wizard) = addFromTheList()

        // Name, then the "alarm" category (no trigger or details step follows it).
        assertTrue(step(wizard) is AlertNameAlertFragment)
        Dash.assertInReach(wizard.window.decorView)
        assertFalse(wizard.binding.alertSaveButton.isEnabled)
        wizard.findViewById<EditText>(R.id.name_alert_edit_text).setText("FH Alarm call")
        next(wizard)
        assertTrue(step(wizard) is AlertTriggerCategoryFragment)
        val alarm = wizard.findViewById<android.widget.TextView>(R.id.btn_trigger_alarm)
        Dash.assertInReach(wizard.window.decorView)
        assertEquals(wizard.getString(R.string.alarm), alarm.text.toString())
        alarm.performClick()
        next(wizard)
        if (step(wizard) is AlertCameraActionFragment) next(wizard)

        // Recipients: the first user the list offers.
        Dash.assertInReach(wizard.window.decorView)
        val users = step(wizard) as AlertSelectUsersFragment
        assertEquals("Who should be notified?", users.binding.titleTextView.text.toString())
        assertEquals("Choose the people who get this alert.", users.binding.descriptionTextView.text.toString())
        assertFalse(wizard.binding.alertSaveButton.isEnabled)
        assertFalse(users.occursButton.isShown || users.doesNotOccurButton.isShown)
        // The first row reads only its person's name, beside the box, unchecked and then checked by a touch.
        val first = users.fragmentList.getChildAt(0)
        val (box, name) = first.findViewById<android.widget.CheckBox>(R.id.selected_check_box) to first.findViewById<TextView>(R.id.usernameTextView)
        val reads = { listOf(box, name).map { it.text.toString() }.filter { it.isNotEmpty() } }
        val words = listOf((users.fragmentList.adapter.getItem(0) as com.pelrevel.android.pelrevel.models.User).fullName)
        assertTrue(!box.isChecked && reads() == words && name.left >= box.right && name.top < box.bottom && name.bottom > box.top)
        touch(first)
        NewSite.screenshot(wizard, "alert-recipients-${wizard.resources.configuration.screenWidthDp}")
        assertTrue(box.isChecked && reads() == words)
        val userIds = users.navigationController.configuration.alertUserIdList.toList()
        next(wizard)

        // Any time, every day (the time frame's defaults): the button now saves.
        assertEquals(wizard.getString(R.string.save), wizard.binding.alertSaveButton.text.toString())
        next(wizard)

        LoggedIn.waitFor(120_000) { alerts.alert(LoggedIn.ian, "FH Alarm call") != null }
        val saved = alerts.alert(LoggedIn.ian, "FH Alarm call")!!
        assertTrue(saved.path("eventType").asInt() != 0)
        assertEquals(userIds, saved.path("alertUserList").map { it.asLong() })
        LoggedIn.waitFor(120_000) { wizard.isFinishing }
        LoggedIn.waitFor(120_000) { list.alerts.any { it.name == "FH Alarm call" } }
    }

    @Test
    fun troubleAlertTakesItsCategorysTriggerAndIsSaved() {
        val (_, wizard) = addFromTheList()
        nameAndCategory(wizard, "FH Broadband down", R.id.btn_trigger_broadband_trouble)

        // No trigger or details step: the recipients, then the time frame, and Save.
        val users = step(wizard) as AlertSelectUsersFragment
        touch(users.fragmentList.getChildAt(0))
        next(wizard)
        assertEquals(wizard.getString(R.string.save), wizard.binding.alertSaveButton.text.toString())
        next(wizard)

        LoggedIn.waitFor(120_000) { alerts.alert(LoggedIn.ian, "FH Broadband down") != null }
        val saved = alerts.alert(LoggedIn.ian, "FH Broadband down")!!
        assertEquals(1005, saved.path("eventType").asInt())
        assertEquals(1005, saved.path("eventGroup").asInt())
    }

    @Test
    fun sensorAlertListsTheSensorsWithTheirIcons() {
        val (_, wizard) = addFromTheList()
        nameAndCategory(wizard, "FH Door opened", R.id.btn_trigger_sensor)

        val sensors = step(wizard) as AlertTriggerSensorFragment
        assertEquals("Choose what triggers the alert", sensors.binding.titleTextView.text.toString())
        Dash.assertInReach(wizard.window.decorView)
        val list = sensors.fragmentList
        assertEquals(2, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        assertEquals("Front Door", row.findViewById<TextView>(R.id.messageTextView).text.toString())
        assertNotNull(row.findViewById<ImageView>(R.id.iconImageView).drawable)
        assertFalse(wizard.binding.alertSaveButton.isEnabled)
        assertFalse(sensors.occursButton.isShown || sensors.doesNotOccurButton.isShown)
        touch(list.getChildAt(0))
        next(wizard)
        val details = step(wizard) as AlertDetailsFragment
        touch(details.occursButton)
        assertTrue(details.occursButton.isSelected)
        NewSite.screenshot(wizard, "alert-details-${wizard.resources.configuration.screenWidthDp}")
        // The chosen answer looks chosen: drawn unlike the other, and the look goes with the choice.
        val look = { b: android.view.View -> android.graphics.Bitmap.createBitmap(b.width, b.height, android.graphics.Bitmap.Config.ARGB_8888)
            .also { b.draw(android.graphics.Canvas(it)) }.getPixel(b.width / 20, b.height / 2) }
        val (chosen, other) = look(details.occursButton) to look(details.doesNotOccurButton)
        assertNotEquals(chosen, other)
        touch(details.doesNotOccurButton)
        assertEquals(listOf(other, chosen), listOf(look(details.occursButton), look(details.doesNotOccurButton)))
    }

    @Test
    fun alertTimeFrameIsEditedFromItsOverview() {
        val settings = openSettings("Alerts")
        val list = settings.masterFragment as AlertsMasterFragment
        val id = addAlertAtTheStandIn("FH Any alarm", 1000, 1000, hours = 9 to 17)
        LoggedIn.waitFor(120_000) { list.alerts.any { it.modelId == id } }
        val row = list.alerts.indexOfFirst { it.modelId == id }
        list.onListItemClick(list.listView, list.listView, row, row.toLong())
        LoggedIn.idleFor(500)
        // The 12-hour clock shows the window's hours as "9 AM" and "5 PM".
        val frameText = settings.findViewById<TextView>(R.id.timeframeDTVNormalTextView).text.toString()
        assertTrue(frameText, frameText.contains(" 9 AM ") && frameText.endsWith(" 5 PM"))

        // The overview's time frame text opens the wizard at its time frame step, the earlier steps done.
        settings.findViewById<android.view.View>(R.id.timeframeDTVNormalTextView).performClick()
        val wizard = org.robolectric.Robolectric.buildActivity(AlertWizardActivity::class.java,
            SettingsScreens.started(AlertWizardActivity::class.java)).setup().get()
        LoggedIn.idleFor(300)
        val frame = step(wizard) as AlertTimeFrameFragment
        frame.binding.deliveryMethodRadioBtnGroup.check(R.id.customBtn)
        LoggedIn.idleFor(300)
        Dash.assertInReach(wizard.window.decorView)
        frame.dayCheckBoxes[frame.binding.sundayBox.rootView]!!.performClick()
        // With no day ticked the alert would never come: Save is off until a day is ticked again.
        val ticked = frame.dayCheckBoxes.values.filter { it.isChecked }
        ticked.forEach { it.performClick() }
        assertFalse(wizard.binding.alertSaveButton.isEnabled)
        ticked.forEach { it.performClick() }
        assertEquals(wizard.getString(R.string.save), wizard.binding.alertSaveButton.text.toString())
        next(wizard)

        LoggedIn.waitFor(120_000) { alerts.alert(LoggedIn.ian, "FH Any alarm")?.path("sunday")?.asBoolean() == false }
        val saved = alerts.alert(LoggedIn.ian, "FH Any alarm")!!
        assertEquals(id, saved.path("id").asLong())
        assertTrue(saved.path("monday").asBoolean() && saved.path("saturday").asBoolean())
        assertEquals(1, alerts.alerts(LoggedIn.ian).values.count { it.path("name").asText() == "FH Any alarm" })
        LoggedIn.waitFor(120_000) { wizard.isFinishing }
    }

    @Test
    fun editedAlertKeepsItsRecipients() {
        // Another person of the account besides the owner (Homeowner), to whom the alert is sent.
        val owner = LoggedIn.stub.rest.subscriber(LoggedIn.USERNAME, 0)
        val people = LoggedIn.stub.account.account(owner.ians[0], owner).users
        val casey = mutableMapOf<String, Any>("uid" to 7_399_002L, "role" to 1, "enabled" to true, "firstName" to "Casey",
            "lastName" to "Admin", "email" to "casey@example.com", "phone" to "", "pin" to "4321", "inviteStatus" to 0)
        people.add(casey)
        try {
            val settings = openSettings("Alerts")
            val list = settings.masterFragment as AlertsMasterFragment
            LoggedIn.waitFor(120_000) { LoggedIn.state.isUserUpdated }
            val id = addAlertAtTheStandIn("FH Alarm to owner", 1000, 1000, listOf(owner.uid))
            LoggedIn.waitFor(120_000) { list.alerts.any { it.modelId == id } }
            val row = list.alerts.indexOfFirst { it.modelId == id }
            touch(list.listView.getChildAt(row - list.listView.firstVisiblePosition))
            assertEquals("Via Homeowner", settings.findViewById<TextView>(R.id.viaDTVNormalTextView).text.toString())

            touch(settings.findViewById(R.id.edit_button))
            val wizard = started(settings) as AlertWizardActivity
            LoggedIn.idleFor(300)
            while (step(wizard) !is AlertSelectUsersFragment) next(wizard)
            val users = (step(wizard) as AlertSelectUsersFragment).fragmentList
            val rows = (0 until users.childCount).map { users.getChildAt(it) }
            fun name(row: android.view.View) = row.findViewById<TextView>(R.id.usernameTextView).text.toString()
            assertEquals(listOf("Homeowner"), rows.filter { it.findViewById<android.widget.CheckBox>(R.id.selected_check_box).isChecked }.map(::name))
            touch(rows.first { name(it).startsWith("Casey") })
            next(wizard)
            next(wizard)
            LoggedIn.waitFor(120_000) { alerts.alerts(LoggedIn.ian)[id]?.path("alertUserList")?.map { it.asLong() }?.toSet() == setOf(owner.uid, 7_399_002L) }
        } finally {
            people.remove(casey)
        }
    }

    /** The phone's Alerts list: it shows "+" in its bar and no Save; "+" opens the wizard. */
    fun addFromTheList(): Pair<AlertsMasterFragment, AlertWizardActivity> {
        val settings = openSettings("Alerts")
        // The recipients and sensors steps list the site's users and sensors as the app holds them when they open;
        // both come after the login (REST users, the site's config).
        LoggedIn.waitFor(120_000) {
            LoggedIn.state.isUserUpdated && com.pelrevel.android.pelrevel.dagger.providers.SensorProvider().getAllSensors().isNotEmpty()
        }
        val bar = settings.binding.navBar
        assertEquals(android.view.View.VISIBLE, bar.rightNavImage!!.visibility)
        assertEquals(android.view.View.GONE, bar.rightNavText!!.visibility)
        assertFalse(AddRuleActivityTest.containsText(settings.binding.masterFragment, settings.getString(R.string.save)))
        assertEquals("Add Alerts", bar.rightNavImage!!.contentDescription)
        SignIn.tap(bar.rightNavImage!!)
        val wizard = org.robolectric.Robolectric.buildActivity(AlertWizardActivity::class.java,
            SettingsScreens.started(AlertWizardActivity::class.java)).setup().get()
        LoggedIn.idleFor(300)
        return settings.masterFragment as AlertsMasterFragment to wizard
    }

    /** The wizard's first two steps: the alert's name, then its trigger category ([button]). */
    fun nameAndCategory(wizard: AlertWizardActivity, name: String, button: Int) {
        wizard.findViewById<EditText>(R.id.name_alert_edit_text).setText(name)
        next(wizard)
        wizard.findViewById<android.view.View>(button).performClick()
        next(wizard)
    }

    /** A finger on [view] (DeviceScreens.touch, which runs out the list's press time on the looper's clock: a row's item click comes after it). */
    fun touch(view: android.view.View) {
        com.pelrevel.android.pelrevel.DeviceScreens.touch(view)
        LoggedIn.idleFor(300)
    }

    fun step(wizard: AlertWizardActivity) = wizard.supportFragmentManager.fragments.last()

    private fun next(wizard: AlertWizardActivity) {
        assertTrue(wizard.binding.alertSaveButton.isEnabled)
        wizard.binding.alertSaveButton.performClick()
        LoggedIn.idleFor(300)
    }

    /** An alert that an earlier session made: straight into the stand-in, then ibpConfig. */
    private fun addAlertAtTheStandIn(name: String, eventType: Int = 3, eventGroup: Int = 1, users: List<Long> = emptyList(), hours: Pair<Int, Int>? = null): Long {
        val site = alerts.alerts(LoggedIn.ian)
        val id: Long
        synchronized(site) {
            id = (site.keys.maxOrNull() ?: 0L) + 1
            site[id] = stubs.server.StubServer.JSON.readTree(
                """{"id":$id,"homeId":${LoggedIn.ian},"name":"$name","eventType":$eventType,"eventGroup":$eventGroup,"anyTime":${hours == null},
                   "startTime":${hours?.first ?: 0},"endtime":${hours?.second ?: 0},"monday":true,"tuesday":true,"wednesday":true,"thursday":true,
                   "friday":true,"saturday":true,"sunday":true,"doesOccur":true,"enabled":true,
                   "systemGenerated":false,"alwaysRecordMedia":false,"armState":0,"auxData":[1],
                   "alertCameraList":[],"alertUserList":${users}}"""
            ) as com.fasterxml.jackson.databind.node.ObjectNode
        }
        LoggedIn.stub.push.ibpConfigChanged(LoggedIn.stub.push.site(LoggedIn.ian))
        return id
    }
}
