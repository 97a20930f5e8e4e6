package com.pelrevel.android.pelrevel.fragments

import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Send feedback: the text typed reaches the stand-in (multipart upload) and settings close. */
@RunWith(RobolectricTestRunner::class)
class FeedbackFragmentTest {

    @Test
    fun typedFeedbackIsSentAndSettingsClose() {
        val settings = SettingsScreens.open("Feedback")
        val screen = settings.masterFragment as FeedbackFragment
        SettingsScreens.screenshot(settings.window.decorView, "feedback")
        assertEquals("Submit", screen.binding.feedbackSubmitBtn.text.toString())
        val sent = LoggedIn.stub.settings.feedback[LoggedIn.ian]?.size ?: 0
        screen.binding.feedbackInputField.setText("  The chime is too loud  ")
        screen.binding.feedbackSubmitBtn.performClick()
        LoggedIn.waitFor(120_000) { (LoggedIn.stub.settings.feedback[LoggedIn.ian]?.size ?: 0) > sent }
        assertEquals("The chime is too loud", LoggedIn.stub.settings.feedback.getValue(LoggedIn.ian).last())
        LoggedIn.waitFor(120_000) { settings.isFinishing }
    }

    @Test
    fun blankFeedbackIsNotSent() {
        val settings = SettingsScreens.open("Feedback")
        val screen = settings.masterFragment as FeedbackFragment
        val sent = LoggedIn.stub.settings.feedback[LoggedIn.ian]?.size ?: 0
        screen.binding.feedbackInputField.setText("   ")
        screen.binding.feedbackSubmitBtn.performClick()
        LoggedIn.idleFor(1_000)
        assertEquals(sent, LoggedIn.stub.settings.feedback[LoggedIn.ian]?.size ?: 0)
        assertTrue(!settings.isFinishing)
    }
}
