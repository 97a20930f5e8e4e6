package com.pelrevel.android.pelrevel.fragments

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.MobileSettingsActivity
import com.pelrevel.android.pelrevel.activities.NewSite
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Change my security question (Account > Security question): the chosen question and typed answer are kept, and the session goes on. */
@RunWith(RobolectricTestRunner::class)
class ChangeSecurityQuestionFragmentTest {

    @Test
    fun chosenQuestionAndAnswerAreSaved() {
        val (settings, screen, spinner) = openScreen()
        val account = LoggedIn.stub.account(LoggedIn.USERNAME)!!
        val before = LinkedHashMap(account.securityQuestions)
        try {
            // A finger on the question opens its list, titled in words; the stand-in's first question is offered and,
            // picked there with OK, is the one the spinner shows.
            // The spinner selects as Android's does (not Robolectric's stand-in): on the next frame's layout.
            System.setProperty("robolectric.useRealSpinnerSelection", "true")
            frame(settings)
            // At rest the question asks for one; the answer below keeps its own hint.
            val answer = screen.findViewById<EditText>(R.id.security_answer_edit_text)
            assertEquals("Choose a security question", (spinner.selectedView as android.widget.TextView).text.toString())
            assertEquals("Your answer", answer.hint.toString())
            NewSite.touch(spinner)
            val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
            val title = dialog.findViewById<android.widget.TextView>(R.id.customAlertTitle).text.toString()
            assertTrue(title, title.isNotBlank() && !respelled(title))
            SettingsScreens.screenshot(dialog.window!!.decorView, "security-question-dialog")
            val pet = "What was the name of your first pet?"
            DeviceScreens.click(dialog.listView) { it.toString() == pet }
            NewSite.touch(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
            frame(settings)
            assertEquals(pet, spinner.selectedItem)
            answer.setText(" Rex ")
            screen.findViewById<EditText>(R.id.current_password).setText(LoggedIn.PASSWORD)
            SettingsScreens.screenshot(settings.window.decorView, "security-question")
            // The question, its answer and the password stand one under the other, none drawn over another.
            listOf(spinner, screen.findViewById(R.id.security_answer_edit_text), screen.findViewById<View>(R.id.current_password))
                .zipWithNext().forEach { (above, below) -> assertTrue(top(above) + above.height <= top(below)) }
            settings.binding.navBar.rightNavText!!.performClick()
            LoggedIn.waitFor(120_000) { account.securityQuestions != before }
            assertEquals(mapOf(pet to "Rex"), account.securityQuestions)
            // The change keeps the session: its answer back, the progress goes and the user stays signed in.
            LoggedIn.waitFor(120_000) { (settings.detailFragment as ChangeSecurityQuestionFragment).binding.progressBar.visibility == View.GONE }
            assertEquals(true, LoggedIn.state.isLoggedIn())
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
        assertTrue(message, message.trim().split("\n").none(::respelled))
        assertEquals(before, account.securityQuestions)
    }

    /** [text] is a string's resource name respelled, with or without its last word ("Security question new"). */
    private fun respelled(text: String) = text.lowercase().filter { it.isLetterOrDigit() }.let { plain ->
        R.string::class.java.fields.any { plain == it.name.replace("_", "") || plain == it.name.substringBeforeLast('_').replace("_", "") } }

    /** [settings]' window laid out as a frame does (the test's looper draws none). */
    private fun frame(settings: MobileSettingsActivity) = settings.window.decorView.run {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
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
