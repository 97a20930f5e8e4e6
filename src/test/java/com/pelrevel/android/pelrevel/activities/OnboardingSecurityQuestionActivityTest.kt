package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Set the security question: the screen the password step opens for a new account. The chosen
 * question and typed answer go to the sign-in service (with the login password); the site's setup
 * stage moves to SECURITY_QUESTION and the welcome screen follows.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingSecurityQuestionActivityTest {

    @After
    fun leaveTheAppAsFound() = NewSite.leave()

    @Test
    fun chosenQuestionAndAnswerAreSavedAndTheWelcomeFollows() {
        val site = NewSite.login(stage = 5)
        val screen = Robolectric.buildActivity(OnboardingSecurityQuestionActivity::class.java,
                Intent(LoggedIn.app, OnboardingSecurityQuestionActivity::class.java)).setup().get()
        val spinner = screen.findViewById<Spinner>(R.id.security_question)
        LoggedIn.waitFor(120_000) { spinner.adapter != null && spinner.adapter.count > 2 }
        spinner.setSelection((0 until spinner.count).first { "elementary" in spinner.getItemAtPosition(it).toString() })
        LoggedIn.waitFor(120_000) { (spinner.selectedView as android.widget.TextView).text.contains("elementary") && !spinner.isLayoutRequested }
        // The whole question shows, on as many lines as it takes.
        val shown = spinner.selectedView as android.widget.TextView
        assertTrue(shown.text.toString(), (0 until shown.lineCount).all {
            shown.paint.measureText(shown.text, shown.layout.getLineStart(it), shown.layout.getLineVisibleEnd(it)) <= shown.width - shown.totalPaddingLeft - shown.totalPaddingRight }
                && spinner.height >= shown.height)
        val question = spinner.selectedItem.toString()
        screen.findViewById<EditText>(R.id.security_answer).setText("Maple Street")
        NewSite.screenshot(screen, "security-question")
        screen.findViewById<View>(R.id.nav_forward).performClick()

        NewSite.started(OnboardingWelcomeActivity::class.java)
        val account = LoggedIn.stub.accounts.values.single { LoggedIn.stub.rest.subscribers[it.username]?.ians?.contains(site.ian) == true }
        assertEquals(mapOf(question to "Maple Street"), account.securityQuestions.toMap())
        assertEquals(10, site.systemSetupStage)
    }
}
