package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.fragments.SystemSetupActivationCodeFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupBaseIntroFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupBasePlanInstallationFragment
import com.pelrevel.android.pelrevel.utils.BaseSetupController
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.OnboardingHandler

/**
 * Enter the activation code: base setup's activation step. The code printed on the base claims that
 * base for the site at the stand-in and moves setup on; a base another site holds is refused.
 */
@RunWith(RobolectricTestRunner::class)
class SystemSetupBaseActivityTest {

    @After
    fun leaveTheAppAsFound() = NewSite.leave()

    @Test
    fun codeOfTheBaseClaimsItForThisSite() {
        val site = NewSite.login(stage = 15)
        val code = "B${site.ian}X7"
        LoggedIn.stub.onboarding.bases[code] = 0L
        val screen = activationStep()
        screen.findViewById<EditText>(R.id.activation_code_edittext).setText(code)
        NewSite.screenshot(screen, "activation-code")
        screen.findViewById<View>(R.id.primary_action_button).performClick()

        LoggedIn.waitFor(120_000) { LoggedIn.stub.onboarding.bases[code] == site.ian && site.systemSetupStage == 25 }
        LoggedIn.waitFor(120_000) { screen.findViewById<View>(R.id.activation_code_edittext) == null }
    }

    @Test
    fun anEmptyCodeOrABaseHeldByAnotherSiteIsRefused() {
        val site = NewSite.login(stage = 15)
        val code = "B${site.ian}Y9"
        LoggedIn.stub.onboarding.bases[code] = 1L
        val screen = activationStep()
        val error = screen.findViewById<TextView>(R.id.error_textview)
        // No code typed: refused on the screen, nothing sent.
        screen.findViewById<View>(R.id.primary_action_button).performClick()
        assertEquals(screen.getString(R.string.activation_code_must_not_be_empty), error.text.toString())

        screen.findViewById<EditText>(R.id.activation_code_edittext).setText(code)
        screen.findViewById<View>(R.id.primary_action_button).performClick()

        LoggedIn.waitFor(120_000) { error.text.isNotEmpty() }
        // The refusal reads as words, with its two lines on what to do next.
        assertEquals(listOf(R.string.incorrect_activation_code_desc, R.string.onb_activation_code_contact_1, R.string.onb_activation_code_contact_2).map(screen::getString),
                NewSite.codeLines(screen))
        assertEquals(listOf<String>(), NewSite.namesRespelled(screen.window.decorView))
        NewSite.screenshot(screen, "activation-code-refused")
        assertEquals(1L, LoggedIn.stub.onboarding.bases[code])
        assertEquals(15, site.systemSetupStage)
    }

    /**
     * A retail system (the stand-in's retail owner, its base not activated), from the launcher: the S30 base's setup
     * asks for the code on the box, and a mistyped one, which no base holds, reads as incorrect, with the lines on
     * whom to ask.
     */
    @Test
    fun aMistypedCodeReadsAsIncorrectWithTheContactLines() {
        NewSite.login(stage = 25, seeded = OnboardingHandler.RETAIL)
        NewSite.touch(NewSite.systemChoice().findViewById(R.id.s30_system_image_view))
        val screen = Robolectric.buildActivity(SystemSetupBaseActivity::class.java, NewSite.started(SystemSetupBaseActivity::class.java)).setup().get()
        for (shown in listOf(SystemSetupBasePlanInstallationFragment::class.java, SystemSetupBaseIntroFragment::class.java, SystemSetupActivationCodeFragment::class.java)) {
            LoggedIn.waitFor(120_000) { shown.isInstance(NewSite.step(screen)) && NewSite.step(screen)?.view != null }
            if (shown == SystemSetupActivationCodeFragment::class.java) DeviceScreens.type(screen.findViewById(R.id.activation_code_edittext), "H7R2K8")
            else assertEquals(listOf<String>(), NewSite.namesRespelled(NewSite.step(screen)!!.requireView()))
            NewSite.touch(screen.findViewById(R.id.primary_action_button))
        }
        LoggedIn.waitFor(120_000) { screen.findViewById<TextView>(R.id.error_textview).text.isNotEmpty() }
        NewSite.screenshot(screen, "activation-code-mistyped")
        assertEquals(listOf(R.string.incorrect_activation_code_desc, R.string.onb_activation_code_contact_1, R.string.onb_activation_code_contact_2).map(screen::getString),
                NewSite.codeLines(screen))
    }

    /** Base setup opened at its activation step (the "stepKey" extra the setup screens pass). */
    private fun activationStep(): SystemSetupBaseActivity {
        val screen = step(BaseSetupController.BaseSetupStep.ENTER_ACTIVATION_CODE)
        LoggedIn.waitFor(120_000) { screen.findViewById<View>(R.id.activation_code_edittext) != null }
        return screen
    }

    private fun step(step: BaseSetupController.BaseSetupStep): SystemSetupBaseActivity =
        Robolectric.buildActivity(SystemSetupBaseActivity::class.java,
                Intent(LoggedIn.app, SystemSetupBaseActivity::class.java).putExtra("stepKey", step)).setup().get()
}
