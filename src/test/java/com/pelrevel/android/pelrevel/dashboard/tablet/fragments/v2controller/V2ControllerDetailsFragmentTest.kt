package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.DevicesPush

/**
 * The grid controller's settings (V2ControllerDetailsFragment, V2ControllerUpdateViewModel): a new
 * name, once typed and done, goes to the base with POST subscriber/{ian}/gridcontroller/{id}.
 */
@RunWith(RobolectricTestRunner::class)
class V2ControllerDetailsFragmentTest {

    @Test
    fun renamedControllerIsSavedAtTheBase() {
        val dashboard = LoggedIn.dashboard()
        val id = DeviceScreens.install(DevicesPush.CONTROLLERS, mapOf("name" to "Console", "type" to 1, "gcType" to 1,
                "serialNumber" to "GC1", "chimeEnabled" to true, "panicEnabled" to true))
        try {
            LoggedIn.waitFor(120_000) { DeviceScreens.providers.gridControllerProvider.findById(id.toLong()) != null }
            val activity = DeviceScreens.openDevice(id.toLong(), DeviceType.CONTROLLER, dashboard)
            val fragment = DeviceScreens.detail<V2ControllerDetailsFragment>(activity)
            DeviceScreens.screenshot(activity.window.decorView, "controller-details")
            val name = fragment.requireView().findViewById<EditText>(R.id.controller_name_text)
            name.setText("Kitchen Console")
            name.onEditorAction(EditorInfo.IME_ACTION_DONE)

            val controllers = DeviceScreens.devices.list(LoggedIn.ian, DevicesPush.CONTROLLERS)
            LoggedIn.waitFor(120_000) { controllers[id]?.get("name") == "Kitchen Console" }
            assertEquals(true, controllers[id]?.get("chimeEnabled"))
        } finally {
            DeviceScreens.uninstall(DevicesPush.CONTROLLERS, id)
        }
    }
}
