package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.courtesycontacts

import android.text.InputType
import android.view.View
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.cards.HaCards
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Monitoring > Courtesy contacts: a contact added through the add dialog is kept and listed. */
@RunWith(RobolectricTestRunner::class)
class CourtesyContactsFragmentTest {

    @Test
    fun addedContactIsSavedAndListed() {
        val settings = SettingsScreens.open("Monitoring")
        settings.findViewById<View>(R.id.courtesy_contacts_layout).performClick()
        LoggedIn.waitFor(120_000) { (settings.detailFragment as? CourtesyContactsFragment)?.view != null }
        val screen = settings.detailFragment as CourtesyContactsFragment
        val contacts = LoggedIn.stub.settings.monitoring(LoggedIn.ian).courtesyContacts
        try {
            shadowOf(settings).clickMenuItem(R.id.menu_add)
            LoggedIn.waitFor(120_000) { (settings.supportFragmentManager.findFragmentByTag("addCourtesyContactDialogFragment") as? AddCourtesyContactDialogFragment)?.dialog != null }
            val dialog = settings.supportFragmentManager.findFragmentByTag("addCourtesyContactDialogFragment") as AddCourtesyContactDialogFragment
            dialog.binding.firstName.setText("Robin")
            dialog.binding.lastName.setText("Next-Door")
            dialog.binding.primaryPhone.setText("(212) 555-0166")
            SettingsScreens.screenshot(dialog.requireView(), "courtesy-contact")
            // The phone fields take a phone's keyboard; Add says what it does and lies in the dialog's window.
            for (phone in listOf(dialog.binding.primaryPhone, dialog.binding.secondaryPhone)) {
                assertEquals(InputType.TYPE_CLASS_PHONE, phone.inputType and InputType.TYPE_MASK_CLASS)
            }
            val add = dialog.binding.addButtonLinearLayout
            assertEquals("Add", (add.getChildAt(0) as android.widget.TextView).text.toString())
            assertTrue("Add reached", HaCards.scrolledToWhole(add))
            add.performClick()
            LoggedIn.waitFor(120_000) { contacts.values.any { it.path("firstName").asText() == "Robin" } }
            LoggedIn.waitFor(120_000) { screen.contacts.any { it.firstName == "Robin" } }
            assertEquals("Next-Door", screen.contacts.single { it.firstName == "Robin" }.lastName)
        } finally {
            contacts.values.removeIf { it.path("firstName").asText() == "Robin" }
        }
    }
}
