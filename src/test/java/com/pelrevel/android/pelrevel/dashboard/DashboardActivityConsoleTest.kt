package com.pelrevel.android.pelrevel.dashboard

import android.view.View
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.Console
import com.pelrevel.android.pelrevel.activities.ConsoleApplication
import com.pelrevel.android.pelrevel.activities.NewSite
import com.pelrevel.android.pelrevel.activities.SignIn
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The dashboard on a console (1280x800): the biometric offer, accepted and confirmed at the device's
 * prompt, is followed by the about-biometrics dialog (DashboardActivity.showAboutBiometricsDialog).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConsoleApplication::class, qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DashboardActivityConsoleTest {

    @Test
    fun acceptingTheBiometricOfferSaysWhatBiometricsDo() {
        SignIn.deviceHasBiometrics()
        Console.dashboard()
        val shown = { id: Int -> ShadowDialog.getLatestDialog()?.findViewById<View>(id)?.takeIf { it.isShown } }
        LoggedIn.waitFor(120_000) { shown(R.id.biometricDialogYesButton) != null }
        NewSite.touch(shown(R.id.biometricDialogYesButton)!!)
        SignIn.answerBiometricPrompt()

        LoggedIn.waitFor(120_000) { shown(R.id.aboutBiometricDialogCloseButton) != null }
        val about = ShadowDialog.getLatestDialog()
        SignIn.screenshot(about.window!!.decorView, "console-about-biometrics")
        // It says what the phone's About biometrics page says, and its X says what it does.
        assertEquals(listOf<Int>(), listOf(R.string.biometrics_about_page_title, R.string.onb_about_biometrics_body).filter { id ->
            ArrayList<View>().apply { about.window!!.decorView.findViewsWithText(this, LoggedIn.app.getString(id), View.FIND_VIEWS_WITH_TEXT) }
                .none { it.isShown && (it as TextView).text.toString() == LoggedIn.app.getString(id) } })
        val x = shown(R.id.aboutBiometricDialogXCloseButton)!!
        assertEquals(LoggedIn.app.getString(R.string.close), x.contentDescription?.toString())
        NewSite.touch(x)
        assertFalse(about.isShowing)
    }
}
