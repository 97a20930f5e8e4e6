package com.pelrevel.android.pelrevel.fragments

import android.app.AlertDialog
import android.view.View
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.LoginActivity
import com.pelrevel.android.pelrevel.activities.SignIn
import com.pelrevel.android.pelrevel.activities.SignIn.waitFor
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Choose the server environment: a tap on the login screen's logo opens the hidden endpoint chooser;
 * the chosen environment's api-config (downloaded from the stand-in) becomes the app's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class EndpointUrlDialogFragmentTest {

    @Before
    fun setUp() = SignIn.setUpHost()

    @Test
    fun chosenEnvironmentBecomesTheEndpointAndBackAgain() {
        val login = SignIn.loginScreen()

        choose(login, "Staging")
        val app = PelreVelApplication.instance
        waitFor(120_000) { app.endPoint.endPointName == "Staging" }
        assertEquals("https://api.int.service.example/myingridStruts", app.endPoint.endpointUrl)
        assertEquals("BLUE_ALP", app.endPoint.realm)

        choose(login, "Production") // the other tests run against production
        waitFor(120_000) { app.endPoint.endPointName == "Production" }
        assertEquals("https://api.service.example/myingridStruts", app.endPoint.endpointUrl)
        assertEquals("BLUE", app.endPoint.realm)
    }

    private fun choose(login: LoginActivity, name: String) {
        login.findViewById<View>(R.id.logo_image_view).performClick()
        SignIn.idle()
        val chooser = login.supportFragmentManager.findFragmentByTag("endpoint chooser") as EndpointUrlDialogFragment
        val list = (chooser.dialog as AlertDialog).listView
        SignIn.screenshot(chooser, "endpoint-$name")
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it) == name }
        list.performItemClick(null, index, index.toLong())
        SignIn.idle()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStub() {
            SignIn.stub
        }
    }
}
