package com.pelrevel.smoke

import org.robolectric.RuntimeEnvironment
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun resources() {
        val app: Application = RuntimeEnvironment.getApplication()
        assertEquals("PelreVel", app.getString(com.pelrevel.phone.R.string.app_name))
    }
}
