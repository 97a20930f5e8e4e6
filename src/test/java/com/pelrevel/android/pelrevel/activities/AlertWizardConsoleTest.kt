package com.pelrevel.android.pelrevel.activities

import org.junit.After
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
}
