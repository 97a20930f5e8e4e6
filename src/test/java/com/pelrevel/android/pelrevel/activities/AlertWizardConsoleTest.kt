package com.pelrevel.android.pelrevel.activities

import android.widget.TextView
import com.pelrevel.android.pelrevel.fragments.Alert.AlertTriggerCategoryFragment
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** AlertWizardActivityTest's add (recipients touched), a sensor's details (Occurs chosen) and delete (through its confirmation) on the console. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class AlertWizardConsoleTest {
    private val phone = AlertWizardActivityTest()

    @After
    fun removeAddedAlerts() = phone.removeAddedAlerts()

    @Test
    fun alertMadeInTheWizardIsAddedAndListed() = phone.alertMadeInTheWizardIsAddedAndListed()

    @Test
    fun sensorAlertListsTheSensorsWithTheirIcons() = phone.sensorAlertListsTheSensorsWithTheirIcons()

    @Test
    fun alertIsSwitchedOffAndDeletedFromItsOverview() = phone.alertIsSwitchedOffAndDeletedFromItsOverview()

    /** The wizard lists its six steps left of the step, the current one darker; the done category opens again by a touch. */
    @Test
    fun stepsAreListedAndADoneOneOpensByTouch() {
        val (_, wizard) = phone.addFromTheList()
        phone.nameAndCategory(wizard, "FH Door opened", R.id.btn_trigger_sensor)
        val titles = listOf(R.id.alertTitleStep1, R.id.alertTitleStep2, R.id.alertTitleStep3, R.id.alertTitleStep4,
            R.id.alertTitleStep5, R.id.alertTitleStep6).map { wizard.findViewById<TextView>(it).also(SignIn::assertOnScreen) }
        NewSite.screenshot(wizard, "alert-steps")
        assertEquals(listOf("Category", "Trigger", "Action", "Cameras", "Notify", "Time frame"), titles.map { it.text.toString() })
        val x = { v: android.view.View -> IntArray(2).also(v::getLocationInWindow)[0] }
        assertTrue(titles.all { x(it) + it.width <= x(wizard.findViewById(R.id.fragmentDetailContainer)) })
        assertEquals(listOf(R.color.ls_light_grey, R.color.ls_grey).map(wizard::getColor), titles.take(2).map { it.currentTextColor })
        assertNotNull(wizard.findViewById<TextView>(R.id.alertIconStep1).background)
        phone.touch(wizard.findViewById(R.id.alertLayoutStep1))
        assertTrue(phone.step(wizard) is AlertTriggerCategoryFragment)
    }
}
