package com.pelrevel.android.pelrevel.user

import com.pelrevel.android.pelrevel.activities.SettingsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** UserDetailsFragmentTest's saved code, the user opened again from the list, on the console (a JVM of its own). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class UserDetailsConsoleTest {

    @Test
    fun savedCodeShowsWhenTheUserIsOpenedAgain() =
        UserDetailsFragmentTest().savedCodeShowsWhenTheUserIsOpenedAgain(SettingsActivity::class.java)
}
