package com.pelrevel.android.pelrevel.activities

import android.view.View
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.fragments.BaseSystemSetupEthernetFirstInstructionFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupLightBaseFragment
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Install a base station over Ethernet: the activation code claims the base, the user places and powers it,
 * chooses Ethernet and plugs the cable in; the stand-in's base reports a wired connection, the port checks pass
 * and setup goes on to the base's light.
 */
@RunWith(RobolectricTestRunner::class)
class SystemSetupBaseEthernetTest {

    @After
    fun leaveTheAppAsFound() = NewSite.leave()

    @Test
    fun wiredBasePassesTheChecksAndSetupGoesOn() {
        val site = NewSite.login(stage = 15)
        assertEquals("wired", site.networkConnectionType) // the stand-in's base is on the cable (dss reports it)
        val code = "B${site.ian}E4"
        val screen = NewSite.baseToConnectionChoice(code)
        screen.findViewById<View>(R.id.secondary_action_button).performClick() // connect with Ethernet
        LoggedIn.waitFor(120_000) { NewSite.step(screen) is BaseSystemSetupEthernetFirstInstructionFragment && NewSite.step(screen)?.view != null }
        assertEquals("After setup you can also add your Wi-Fi network in the base's Wi-Fi settings. The base then uses Wi-Fi if the cable is unplugged.",
            NewSite.step(screen)!!.requireView().findViewById<TextView>(R.id.info_description).text.toString())
        NewSite.next(screen, BaseSystemSetupEthernetFirstInstructionFragment::class.java)

        // The wired check and both port checks pass; the step after them is the base's light.
        LoggedIn.waitFor(120_000) { NewSite.step(screen) is SystemSetupLightBaseFragment && NewSite.step(screen)?.view != null }
        NewSite.screenshot(screen, "base-ethernet-light")
        assertEquals(site.ian, LoggedIn.stub.onboarding.bases[code])
        assertEquals(screen.getString(R.string.the_light_is_on), screen.findViewById<TextView>(R.id.primary_action_button).text.toString())
    }
}
