package com.pelrevel.android.pelrevel.fragments

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.MobileSettingsActivity
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Change my security question (Account > Security question): the chosen question and typed answer are kept, and the session ends. */
@RunWith(RobolectricTestRunner::class)
class ChangeSecurityQuestionFragmentTest {

    @Test
    fun chosenQuestionAndAnswerAreSaved() {
        val (settings, screen, spinner) = openScreen()
        val account = LoggedIn.stub.account(LoggedIn.USERNAME)!!
        val before = LinkedHashMap(account.securityQuestions)
        try {
            SettingsScreens.select(spinner, 3)
            screen.findViewById<EditText>(R.id.security_answer_edit_text).setText(" Rex ")
            screen.findViewById<EditText>(R.id.current_password).setText(LoggedIn.PASSWORD)
            SettingsScreens.screenshot(settings.window.decorView, "security-question")
            // The question, its answer and the password stand one under the other, none drawn over another.
            listOf(spinner, screen.findViewById(R.id.security_answer_edit_text), screen.findViewById<View>(R.id.current_password))
                .zipWithNext().forEach { (above, below) -> assertTrue(top(above) + above.height <= top(below)) }
            settings.binding.navBar.rightNavText!!.performClick()
            LoggedIn.waitFor(120_000) { account.securityQuestions != before }
            assertEquals(mapOf(spinner.getItemAtPosition(3) as String to "Rex"), account.securityQuestions)
            // The change ends the session: the login screen opens.
            assertEquals(com.pelrevel.android.pelrevel.activities.LoginActivity::class.java.name,
                SettingsScreens.started(com.pelrevel.android.pelrevel.activities.LoginActivity::class.java).component?.className)
            assertEquals(false, LoggedIn.state.isLoggedIn())
        } finally {
            account.securityQuestions.clear()
            account.securityQuestions.putAll(before)
        }
    }

    @Test
    fun shortPasswordAndMissingAnswerAreRefusedAndNothingSent() {
        val (settings, screen, spinner) = openScreen()
        val account = LoggedIn.stub.account(LoggedIn.USERNAME)!!
        val before = LinkedHashMap(account.securityQuestions)
        SettingsScreens.select(spinner, 2)
        screen.findViewById<EditText>(R.id.security_answer_edit_text).setText("   ")
        screen.findViewById<EditText>(R.id.current_password).setText("Pass")
        settings.binding.navBar.rightNavText!!.performClick()
        LoggedIn.idleFor(1_000)
        val message = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            .findViewById<android.widget.TextView>(android.R.id.message).text.toString()
        assertEquals(listOf(settings.getString(R.string.current_password_too_short), settings.getString(R.string.security_answer_empty_error)),
            message.trim().split("\n"))
        assertEquals(before, account.securityQuestions)
    }

    private fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    /** Account > security question, with its questions loaded. */
    private fun openScreen(): Triple<MobileSettingsActivity, View, Spinner> {
        val settings = SettingsScreens.open("Account")
        val row = settings.findViewById<View>(R.id.security_question_layout)
        assertTrue("row reached", com.pelrevel.android.pelrevel.cards.HaCards.scrolledToWhole(row))
        row.performClick()
        LoggedIn.idleFor(500)
        val screen = (settings.detailFragment as ChangeSecurityQuestionFragment).requireView()
        val spinner = screen.findViewById<Spinner>(R.id.question_spinner)
        LoggedIn.waitFor(120_000) { spinner.count > 1 }
        return Triple(settings, screen, spinner)
    }
}
