package com.pelrevel.android.pelrevel.fragments

import android.view.View
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.activities.SignIn
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
            // Each field says what it takes and hides the passcode at rest; a passcode of letters, a space and digits is typed whole.
            val b = screen.binding
            for (field in listOf(b.passcodeEditText, b.confirmPasscodeEditText)) {
                assertTrue(!field.hint.isNullOrEmpty() && field.transformationMethod is android.text.method.PasswordTransformationMethod)
            }
            // The current passcode, which takes no typing, reads as shown text under its heading, not as a field.
            val current = b.currentPasscodeEditText
            val heading = b.root.getChildAt(b.root.indexOfChild(current) - 1) as android.widget.TextView
            assertTrue(!current.onCheckIsTextEditor() && current.background == null && current.transformationMethod is android.text.method.PasswordTransformationMethod)
            assertTrue(heading.isShown && heading.text.isNotBlank() && heading.bottom <= current.top)
            com.pelrevel.android.pelrevel.DeviceScreens.type(b.passcodeEditText, "otter 9")
            com.pelrevel.android.pelrevel.DeviceScreens.type(b.confirmPasscodeEditText, "otter 9")
            SettingsScreens.screenshot(settings.window.decorView, "monitoring-passcode")
            SignIn.tap(b.saveButton)
            LoggedIn.waitFor(120_000) { account.passCode == "otter 9" }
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
