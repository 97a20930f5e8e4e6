package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.emergencycontacts

import android.text.InputType
import android.view.View
import android.widget.TextView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.cards.HaCards
import com.pelrevel.android.pelrevel.events.EmergencyContactRequestSuccessEvent
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Monitoring > Emergency contacts: the primary and secondary contacts typed reach the monitoring stand-in. */
@RunWith(RobolectricTestRunner::class)
class EmergencyContactsFragmentTest {

    private var answered = false
    private val listener = object {
        @Subscribe(thread = EventThread.TRAMPOLINE)
        fun on(e: EmergencyContactRequestSuccessEvent) { answered = true }
    }

    @Test
    fun typedContactsAreSaved() {
        val settings = SettingsScreens.open("Monitoring")
        BusProvider.instance.register(listener)
        settings.findViewById<View>(R.id.emergency_contacts_layout).performClick()
        // The screen fills its fields again when its request for the contacts is answered: wait for that before typing.
        LoggedIn.waitFor(120_000) { answered && (settings.detailFragment as? EmergencyContactsFragment)?.view != null }
        BusProvider.instance.unregister(listener)
        val screen = (settings.detailFragment as EmergencyContactsFragment).requireView()
        val monitoring = LoggedIn.stub.settings.monitoring(LoggedIn.ian)
        val before = monitoring.emergencyContact
        try {
            fun type(id: Int, text: String) = screen.findViewById<TextView>(id).let {
                assertTrue("${it.resources.getResourceEntryName(id)} reached", HaCards.scrolledToWhole(it))
                it.setText(text)
            }
            // The phone fields take a phone's keyboard.
            for (id in listOf(R.id.primary_phone, R.id.secondary_phone)) {
                assertEquals(InputType.TYPE_CLASS_PHONE, screen.findViewById<TextView>(id).inputType and InputType.TYPE_MASK_CLASS)
            }
            type(R.id.primary_first, "Dana"); type(R.id.primary_last, "Neighbor"); type(R.id.primary_phone, "(212) 555-0188")
            type(R.id.secondary_first, "Lee"); type(R.id.secondary_last, "Cousin"); type(R.id.secondary_phone, "(212) 555-0177")
            SettingsScreens.screenshot(settings.window.decorView, "emergency-contacts")
            settings.binding.navBar.rightNavText!!.performClick()
            LoggedIn.waitFor(120_000) { monitoring.emergencyContact !== before }
            val saved = monitoring.emergencyContact
            assertEquals("Dana", saved.path("monitoringContactConfig").path("firstName").asText())
            assertEquals("2125550188", saved.path("monitoringContactConfig").path("phone").asText())
            assertEquals("Cousin", saved.path("secondaryContactConfig").path("lastName").asText())
            assertEquals("2125550177", saved.path("secondaryContactConfig").path("phone").asText())
        } finally {
            monitoring.emergencyContact = before
        }
    }
}
