package com.pelrevel.android.pelrevel.fragments

import android.view.View
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Monitoring (phone): the passcode the monitoring centre asks for, from the Monitoring category. */
@RunWith(RobolectricTestRunner::class)
class MonitoringMasterFragmentTest {

    @Test
    fun newPasscodeIsSavedForTheAccount() {
        val settings = SettingsScreens.open("Monitoring")
        SettingsScreens.screenshot(settings.window.decorView, "monitoring")
        settings.findViewById<View>(R.id.monitoring_passcode_layout).performClick()
        LoggedIn.idleFor(500)
        val screen = settings.detailFragment as MonitoringPasscodeFragment
        val account = LoggedIn.stub.account.accounts.getValue(LoggedIn.ian)
        val before = account.passCode
        try {
            screen.binding.passcodeEditText.setText("blue 42")
            screen.binding.confirmPasscodeEditText.setText("blue 42")
            screen.binding.saveButton.performClick()
            LoggedIn.waitFor(120_000) { account.passCode == "blue 42" }
        } finally {
            account.passCode = before
        }
    }

    @Test
    fun mismatchedOrShortPasscodesAreNotSent() {
        val settings = SettingsScreens.open("Monitoring")
        settings.findViewById<View>(R.id.monitoring_passcode_layout).performClick()
        LoggedIn.idleFor(500)
        val screen = settings.detailFragment as MonitoringPasscodeFragment
        val account = LoggedIn.stub.account.accounts.getValue(LoggedIn.ian)
        val before = account.passCode
        for ((code, confirmation) in listOf("blue 42" to "blue 43", "b" to "b")) {
            screen.binding.passcodeEditText.setText(code)
            screen.binding.confirmPasscodeEditText.setText(confirmation)
            screen.binding.saveButton.performClick()
            LoggedIn.idleFor(1_000)
            assertEquals(before, account.passCode)
        }
    }
}
