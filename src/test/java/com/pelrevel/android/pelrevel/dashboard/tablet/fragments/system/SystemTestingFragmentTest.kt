package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import android.widget.CompoundButton
import android.widget.ListView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.phone.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Test the system: the sensor test switch puts the base in zone-finder test mode (push hppTestMode) and out again. */
@RunWith(RobolectricTestRunner::class)
class SystemTestingFragmentTest {

    @Test
    fun sensorTestSwitchStartsAndEndsTheBasesTestMode() {
        val title = LoggedIn.app.getString(R.string.system_tests)
        val settings = SettingsScreens.openSetting(title)
        val list = settings.detailFragment!!.requireView().findViewById<ListView>(android.R.id.list)
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        LoggedIn.waitFor(120_000) { (settings.supportFragmentManager.findFragmentByTag(title) as? SystemTestingFragment)?.dialog != null }
        val testing = settings.supportFragmentManager.findFragmentByTag(title) as SystemTestingFragment
        val sensorTest = testing.requireDialog().findViewById<CompoundButton>(R.id.checked_switch)
        SettingsScreens.screenshot(testing.requireDialog().window!!.decorView, "system-test")
        val modes = LoggedIn.stub.settingsPush.testModes
        sensorTest.isChecked = true
        LoggedIn.waitFor(120_000) { modes[LoggedIn.ian] == "zoneFinder" }
        sensorTest.isChecked = false
        LoggedIn.waitFor(120_000) { modes[LoggedIn.ian] == "none" }
    }
}
