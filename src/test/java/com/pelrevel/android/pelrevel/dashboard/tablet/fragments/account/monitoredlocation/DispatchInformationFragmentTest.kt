package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation

import android.view.View
import android.widget.CompoundButton
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.phone.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Monitoring > Dispatch information: turning "beware of dog" on sends the dispatch notes with it. */
@RunWith(RobolectricTestRunner::class)
class DispatchInformationFragmentTest {

    @Test
    fun bewareOfDogIsSaved() {
        val settings = SettingsScreens.open("Monitoring")
        settings.findViewById<View>(R.id.dispatch_info_layout).performClick()
        LoggedIn.waitFor(120_000) { (settings.detailFragment as? DispatchInformationFragment)?.view != null }
        val screen = (settings.detailFragment as DispatchInformationFragment).requireView()
        val dog = screen.findViewById<View>(R.id.beware_dog).findViewById<CompoundButton>(R.id.settings_switch)
        LoggedIn.waitFor(120_000) { dog.isEnabled }
        SettingsScreens.screenshot(settings.window.decorView, "dispatch-information")
        val setups = LoggedIn.stub.onboarding.setups
        val before = setups[LoggedIn.ian]?.dispatchInfo
        try {
            dog.performClick()
            LoggedIn.waitFor(120_000) { setups[LoggedIn.ian]?.dispatchInfo?.get("bewareOfDog") == true }
        } finally {
            setups[LoggedIn.ian]?.dispatchInfo = before
        }
    }
}
