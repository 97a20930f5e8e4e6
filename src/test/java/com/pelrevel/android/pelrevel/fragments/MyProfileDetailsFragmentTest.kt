package com.pelrevel.android.pelrevel.fragments

import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.cards.HaCards
import com.pelrevel.android.pelrevel.fragments.mfa.VerifiedMethodsEntityFragment
import com.pelrevel.android.pelrevel.rest.user.Carrier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Edit my profile: the Account category shows the stand-in's contact info and saves what is typed. */
@RunWith(RobolectricTestRunner::class)
class MyProfileDetailsFragmentTest {

    private val contacts get() = LoggedIn.stub.settings.contacts

    @Test
    fun editedNamePhoneAndCarrierAreSaved() {
        val settings = SettingsScreens.open("Account")
        val screen = settings.masterFragment as MyProfileDetailsFragment
        val uid = LoggedIn.stub.rest.subscribers.getValue(LoggedIn.USERNAME).uid
        LoggedIn.waitFor(120_000) { screen.binding.firstNameEditText.text.toString() == "Pat" && screen.binding.carrierSpinner.count > 0 }
        SettingsScreens.screenshot(settings.window.decorView, "profile")
        // Each notification and biometrics switch says what it turns on.
        for (switch in listOf(screen.binding.biometricSwitch, screen.binding.emailNotificationSwitch, screen.binding.pushNotificationSwitch, screen.binding.smsNotificationSwitch)) {
            org.junit.Assert.assertTrue(switch.text.isNotEmpty())
        }
        val before = contacts.getValue(uid).deepCopy()
        try {
            screen.binding.firstNameEditText.setText("Patricia")
            // The phone field takes a phone's keyboard.
            assertEquals(android.text.InputType.TYPE_CLASS_PHONE, screen.binding.phoneEditText.inputType and android.text.InputType.TYPE_MASK_CLASS)
            screen.binding.phoneEditText.setText("(212) 555-0199")
            screen.binding.carrierSpinner.setSelection(3)
            val carrier = (screen.binding.carrierSpinner.getItemAtPosition(3) as Carrier).id
            settings.binding.navBar.rightNavText!!.performClick()
            LoggedIn.waitFor(120_000) { contacts.getValue(uid).path("firstName").asText() == "Patricia" }
            val saved = contacts.getValue(uid)
            assertEquals("2125550199", saved.path("phone").asText())
            assertEquals(carrier, saved.path("mobileAddressTypeId").asInt())
            LoggedIn.waitFor(120_000) { settings.isFinishing }
        } finally {
            contacts[uid] = before
        }
    }

    @Test
    fun chosenPhotoIsUploadedAndShown() {
        val dashboard = LoggedIn.dashboard()
        val settings = SettingsScreens.open("Account", dashboard)
        val screen = settings.masterFragment as MyProfileDetailsFragment
        val uid = LoggedIn.stub.rest.subscribers.getValue(LoggedIn.USERNAME).uid
        val colour = android.graphics.Color.rgb(40, 160, 90)
        try {
            assertTrue("Upload photo reached", HaCards.scrolledToWhole(screen.binding.uploadPhotoButton))
            screen.binding.uploadPhotoButton.performClick()
            SettingsScreens.choosePhoto(settings, colour)
            LoggedIn.waitFor(120_000) { LoggedIn.stub.settings.photos[uid] != null }
            val stored = LoggedIn.stub.settings.photos.getValue(uid).let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
            assertTrue("stored photo", SettingsScreens.hasColour(stored, colour))
            // The upload's answer taken as a success, the screen shows the new photo at once.
            LoggedIn.waitFor(120_000) {
                SettingsScreens.hasColour((screen.binding.profileImageView.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap, colour)
            }
            SettingsScreens.screenshot(screen.requireActivity().window.decorView, "profile-photo")
        } finally {
            LoggedIn.stub.settings.photos.remove(uid)
        }
    }

    @Test
    fun emptyFirstNameAndBadPhoneShowErrorsAndSaveNothing() {
        val settings = SettingsScreens.open("Account")
        val screen = settings.masterFragment as MyProfileDetailsFragment
        val uid = LoggedIn.stub.rest.subscribers.getValue(LoggedIn.USERNAME).uid
        LoggedIn.waitFor(120_000) { screen.binding.firstNameEditText.text.toString() == "Pat" && screen.binding.carrierSpinner.count > 0 }
        val before = contacts.getValue(uid).deepCopy()
        screen.binding.firstNameEditText.setText("")
        screen.binding.phoneEditText.setText("555")
        settings.binding.navBar.rightNavText!!.performClick()
        LoggedIn.idleFor(1_000)
        val message = ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message).text.toString()
        assertEquals(listOf(settings.getString(com.pelrevel.phone.R.string.onboarding_user_first_name_required),
            settings.getString(com.pelrevel.phone.R.string.invalid_phone)), message.trim().split("\n\n"))
        assertEquals(before, contacts.getValue(uid))
        assertFalse(settings.isFinishing)
    }

    @Test
    fun rowsAtThePageFootAreReachedAndVerificationMethodsOpensTitledAboveItsList() {
        val settings = SettingsScreens.open("Account")
        val screen = settings.masterFragment as MyProfileDetailsFragment
        LoggedIn.waitFor(120_000) { screen.binding.firstNameEditText.text.toString() == "Pat" }
        val b = screen.binding
        for (row in listOf(b.pushNotificationSwitch, b.smsNotificationSwitch, b.uploadPhotoButton, b.changePwdLayout,
                b.securityQuestionLayout, b.mfaLayout, b.trustedDevicesLayout)) {
            assertTrue("${settings.resources.getResourceEntryName(row.id)} reached", HaCards.scrolledToWhole(row))
        }
        SettingsScreens.screenshot(settings.window.decorView, "profile-foot")
        assertTrue(HaCards.scrolledToWhole(b.mfaLayout))
        b.mfaLayout.performClick()
        LoggedIn.waitFor(120_000) { (settings.detailFragment as? VerifiedMethodsEntityFragment)?.view?.height ?: 0 > 0 }
        val methods = (settings.detailFragment as VerifiedMethodsEntityFragment).binding
        // The list shows once the account's methods are fetched (a progress bar stands in for it till then).
        LoggedIn.waitFor(120_000) { methods.entityList.isShown && !methods.entityList.isLayoutRequested }
        SettingsScreens.screenshot(settings.window.decorView, "mfa-methods")
        assertEquals("Verification methods", methods.entityTitleText.text.toString())
        val title = methods.entityTitleText
        assertTrue(title.isShown && title.height > 0 && title.bottom <= methods.entityList.top)
    }
}
