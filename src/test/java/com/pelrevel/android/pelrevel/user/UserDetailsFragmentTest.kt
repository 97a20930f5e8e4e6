package com.pelrevel.android.pelrevel.user

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.AddUserActivity
import com.pelrevel.android.pelrevel.activities.MobileSettingsActivity
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.cards.HaCards
import com.pelrevel.android.pelrevel.fragments.UsersMasterFragment
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * Users & Keychains: add a user (AddUserActivity's form), see it listed, change its code
 * (UserDetailsFragment) and delete it; the stand-in's account and the base's codes follow.
 */
@RunWith(RobolectricTestRunner::class)
class UserDetailsFragmentTest {

    private fun account() = LoggedIn.stub.account.accounts.getValue(LoggedIn.ian)
    private fun robin() = account().users.firstOrNull { it["firstName"] == "Robin" }
    private fun codes() = LoggedIn.stub.push.site(LoggedIn.ian).users.values.map { it[1] }

    @Test
    fun usersPhotoIsUploadedAndShown() {
        val dashboard = LoggedIn.dashboard()
        val (settings, _) = SettingsScreens.owner(dashboard)
        val details = settings.detailFragment as UserDetailsFragment
        val colour = android.graphics.Color.rgb(60, 90, 200)
        try {
            // The code, the keychain's "+ add" and the photos each have a heading above them; the keychain's "+ add" shows on the page with room to touch.
            val v = details.requireView()
            val keychain = v.findViewById<android.view.ViewGroup>(R.id.add_or_delete_quarizo_layout)
            for ((title, what) in listOf(R.id.userCodeTitle to R.id.currentCodeContainer, R.id.camera_facial_recognition_title to R.id.facial_recognition_library_layout)
                    .map { (t, w) -> v.findViewById<TextView>(t) to v.findViewById<android.view.View>(w) } + (keychain.getChildAt(0) as TextView to keychain.getChildAt(1))) {
                assertTrue(title.isShown && title.text.isNotEmpty() && title.bottom <= what.top)
            }
            val add = v.findViewById<TextView>(R.id.add_or_delete_quarizo_button)
            assertTrue(add.currentTextColor != android.graphics.Color.WHITE && add.height >= 48 * add.resources.displayMetrics.density)
            SettingsScreens.screenshot(settings.window.decorView, "user-details-owner")
            val upload = details.requireView().findViewById<android.view.View>(R.id.upload_photo_button)
            assertTrue("Upload photo reached", HaCards.scrolledToWhole(upload))
            upload.performClick()
            SettingsScreens.choosePhoto(settings, colour)
            // The user's photo goes to subscriber/{ian}/user/{uid}/photo.
            LoggedIn.waitFor(120_000) { LoggedIn.stub.settings.photos[details.userId] != null }
            val stored = LoggedIn.stub.settings.photos.getValue(details.userId).let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
            assertTrue("stored photo", SettingsScreens.hasColour(stored, colour))
            // The upload's answer taken as a success, the user's screen shows the new photo at once.
            val shown = details.requireView().findViewById<android.widget.ImageView>(R.id.profileImageView)
            LoggedIn.waitFor(120_000) { SettingsScreens.hasColour((shown.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap, colour) }
            assertEquals("Profile photo uploaded", org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.message)?.text?.toString())
        } finally {
            LoggedIn.stub.settings.photos.remove(details.userId)
        }
    }

    @Test
    fun facialPhotosControlsStandUnderTheirHeadingForAUserWithoutPhotoRights() {
        // Another master of the account: the owner may not upload a profile photo for them, but may add facial photos.
        val casey = mutableMapOf<String, Any>("uid" to 7_399_001L, "role" to 1, "enabled" to true, "firstName" to "Casey",
            "lastName" to "Admin", "email" to "casey@example.com", "phone" to "", "pin" to "4321", "inviteStatus" to 0)
        val dashboard = LoggedIn.dashboard()
        account().users.add(casey)
        try {
            val settings = SettingsScreens.open("Users & Keychains", dashboard)
            val list = (settings.masterFragment as UsersMasterFragment).listView
            LoggedIn.waitFor(120_000) { (0 until list.adapter.count).any { (list.adapter.getItem(it) as User).firstName == "Casey" } }
            // A screen reader reads the row as the user's name and type.
            val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as User).firstName == "Casey" }
            assertEquals("Casey Admin, Admin user", list.adapter.getView(row, null, list).contentDescription)
            com.pelrevel.android.pelrevel.DeviceScreens.click(list) { (it as User).firstName == "Casey" }
            LoggedIn.waitFor(120_000) { settings.detailFragment is UserDetailsFragment }
            val v = (settings.detailFragment as UserDetailsFragment).requireView()
            SettingsScreens.screenshot(settings.window.decorView, "user-details-no-photo-rights")
            val heading = v.findViewById<TextView>(R.id.camera_facial_recognition_title)
            assertTrue(heading.isShown)
            for (id in listOf(R.id.facial_recognition_add_btn, R.id.facial_recognition_info_btn)) {
                assertEquals(heading.isShown, v.findViewById<android.view.View>(id).isShown)
            }
        } finally {
            account().users.remove(casey)
        }
    }

    @Test
    fun withTheSubscriptionInactiveTheTypePickedIsTheOneAdded() {
        val dashboard = LoggedIn.dashboard()
        val site = LoggedIn.stub.push.site(LoggedIn.ian)
        try {
            site.monitoringState = 10 // ACCOUNT_SUSPENDED: only Admin and Standard are offered
            LoggedIn.stub.push.statusChanged(site)
            LoggedIn.waitFor(120_000) { LoggedIn.state.systemStatusProvider.find().monitoringState == 10 }
            addRobin(addUserScreen(SettingsScreens.open("Users & Keychains", dashboard)), "Standard", "robin@example.com")
            LoggedIn.waitFor(120_000) { robin() != null }
            assertEquals(2, robin()!!["role"])
        } finally {
            robin()?.let { account().users.remove(it) }
            site.monitoringState = 7
            LoggedIn.stub.push.statusChanged(site)
        }
    }

    @Test
    fun addedUserIsListedItsCodeChangedAndDeleted() {
        val settings = SettingsScreens.open("Users & Keychains")
        try {
            val add = addUserScreen(settings)
            // The bar's help control reads as help.
            assertEquals(add.getString(R.string.help), add.findViewById<android.view.View>(R.id.onboard_info_button).contentDescription)
            SettingsScreens.screenshot(add.window.decorView, "add-user")
            addRobin(add, "Basic") // no e-mail
            LoggedIn.waitFor(120_000) { robin() != null && add.isFinishing }
            assertEquals("5678", robin()!!["pin"])
            assertEquals(3, robin()!!["role"])
            assertTrue("5678" in codes())

            // Back on the list, which asks for the users again, the new user is listed: open it.
            SettingsScreens.controller.pause().resume()
            val list = (settings.masterFragment as UsersMasterFragment).listView
            var row = -1
            LoggedIn.waitFor(120_000) {
                row = (0 until list.adapter.count).firstOrNull { (list.adapter.getItem(it) as User).firstName == "Robin" } ?: -1
                row >= 0
            }
            SettingsScreens.screenshot(settings.window.decorView, "users")
            assertTrue(list.isShown && list.height > 0)
            // The list's title stands above it.
            val title = (settings.masterFragment as UsersMasterFragment).requireView().findViewById<TextView>(R.id.list_title)
            assertTrue(title.isShown && title.text.isNotEmpty() && title.bottom <= list.top)
            // On a phone the details cover the list while open, and back shows the list again.
            list.performItemClick(list.adapter.getView(row, null, list), row, list.adapter.getItemId(row))
            LoggedIn.idleFor(500)
            SettingsScreens.screenshot(settings.window.decorView, "user-details")
            val pane = settings.binding.detailsFragment
            assertTrue(pane.isShown && pane.height >= list.height && !list.isShown)
            settings.onBackPressedDispatcher.onBackPressed()
            LoggedIn.waitFor(120_000) { settings.detailFragment == null && list.isShown && !pane.isShown }
            SettingsScreens.screenshot(settings.window.decorView, "users-after-back")
            assertTrue(list.height > 0)
            list.performItemClick(list.adapter.getView(row, null, list), row, list.adapter.getItemId(row))
            LoggedIn.idleFor(500)
            val details = (settings.detailFragment as UserDetailsFragment).requireView()

            val code = details.findViewById<TextView>(R.id.current_code_text_view)
            assertTrue("code field reached", HaCards.scrolledToWhole(code))
            code.text = "5679"
            // Save, at the page's foot, is on screen to be touched.
            val save = details.findViewById<TextView>(R.id.save_button)
            assertTrue("Save reached", HaCards.scrolledToWhole(save))
            save.performClick()
            LoggedIn.waitFor(120_000) { robin()!!["pin"] == "5679" }
            assertTrue("5679" in codes() && "5678" !in codes())

            details.findViewById<TextView>(R.id.delete_button).performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            LoggedIn.waitFor(120_000) { robin() == null }
            assertTrue("5679" !in codes())
        } finally {
            robin()?.let { account().users.remove(it) }
        }
    }

    @Test
    fun savedCodeShowsWhenTheUserIsOpenedAgain() = savedCodeShowsWhenTheUserIsOpenedAgain(MobileSettingsActivity::class.java)

    /**
     * Casey's code changed on its page and saved, twice in a row: each time the page gives way to the list, and
     * Casey's row, touched again, opens the page with the new code (as the phone's and the console's [screen]);
     * then Casey renamed, its code kept, is saved too.
     */
    fun <T : SettingsActivity> savedCodeShowsWhenTheUserIsOpenedAgain(screen: Class<T>) {
        val casey = mutableMapOf<String, Any>("uid" to 7_399_002L, "role" to 3, "enabled" to true, "firstName" to "Casey",
            "lastName" to "Rivera", "email" to "", "phone" to "", "pin" to "4821", "inviteStatus" to 0)
        val dashboard = LoggedIn.dashboard()
        account().users.add(casey)
        try {
            val settings = SettingsScreens.open("Users & Keychains", dashboard, screen)
            val list = (settings.masterFragment as UsersMasterFragment).listView
            fun open(): android.view.View {
                LoggedIn.waitFor(120_000) { (0 until list.adapter.count).any { (list.adapter.getItem(it) as User).firstName == "Casey" } }
                com.pelrevel.android.pelrevel.DeviceScreens.click(list) { (it as User).firstName == "Casey" }
                runCatching { LoggedIn.waitFor(30_000) { settings.detailFragment is UserDetailsFragment } }
                assertTrue("Casey's row opened no page", settings.detailFragment is UserDetailsFragment)
                return (settings.detailFragment as UserDetailsFragment).requireView()
            }
            var page = open()
            for (code in listOf("4822", "4823")) {
                val field = page.findViewById<TextView>(R.id.current_code_text_view)
                assertTrue("code field reached", HaCards.scrolledToWhole(field))
                com.pelrevel.android.pelrevel.DeviceScreens.type(field, code)
                val save = page.findViewById<TextView>(R.id.save_button)
                assertTrue("Save reached", HaCards.scrolledToWhole(save))
                com.pelrevel.android.pelrevel.DeviceScreens.touch(save)
                LoggedIn.waitFor(120_000) { settings.detailFragment == null && list.isShown }
                assertEquals(code, casey["pin"])
                page = open()
                assertEquals(code, page.findViewById<TextView>(R.id.current_code_text_view).text.toString())
            }
            // Renamed with its code kept, Casey is saved too: its own code is taken by no other user.
            com.pelrevel.android.pelrevel.DeviceScreens.type(page.findViewById(R.id.first_name_edit_text), "Cassie")
            val save = page.findViewById<TextView>(R.id.save_button)
            assertTrue("Save reached", HaCards.scrolledToWhole(save))
            com.pelrevel.android.pelrevel.DeviceScreens.touch(save)
            assertNotEquals(page.context.getString(R.string.user_code_unique_error), ShadowToast.getTextOfLatestToast())
            LoggedIn.waitFor(120_000) { settings.detailFragment == null && list.isShown }
        } finally {
            account().users.remove(casey)
            LoggedIn.stub.push.site(LoggedIn.ian).users.values.removeIf { it[0] == "Casey" }
        }
    }

    @Test
    fun codeSavedButNotReadBackIsSaidToHaveFailed() {
        val casey = mutableMapOf<String, Any>("uid" to 7_399_003L, "role" to 3, "enabled" to true, "firstName" to "Casey",
            "lastName" to "Rivera", "email" to "", "phone" to "", "pin" to "4831", "inviteStatus" to 0)
        val dashboard = LoggedIn.dashboard()
        account().users.add(casey)
        try {
            val settings = SettingsScreens.open("Users & Keychains", dashboard)
            val list = (settings.masterFragment as UsersMasterFragment).listView
            LoggedIn.waitFor(120_000) { (0 until list.adapter.count).any { (list.adapter.getItem(it) as User).firstName == "Casey" } }
            com.pelrevel.android.pelrevel.DeviceScreens.click(list) { (it as User).firstName == "Casey" }
            LoggedIn.waitFor(120_000) { settings.detailFragment is UserDetailsFragment }
            val page = (settings.detailFragment as UserDetailsFragment).requireView()
            val field = page.findViewById<TextView>(R.id.current_code_text_view)
            assertTrue("code field reached", HaCards.scrolledToWhole(field))
            com.pelrevel.android.pelrevel.DeviceScreens.type(field, "4832")
            // The code is saved, but the user's details can't be read back after it.
            LoggedIn.stub.settings.users.readsDown = true
            val toasts = ShadowToast.shownToastCount()
            val save = page.findViewById<TextView>(R.id.save_button)
            assertTrue("Save reached", HaCards.scrolledToWhole(save))
            com.pelrevel.android.pelrevel.DeviceScreens.touch(save)
            LoggedIn.waitFor(120_000) { ShadowToast.shownToastCount() > toasts }
            // The failure is said, and the page stays open with Save to be touched again.
            assertEquals("User details can't be read just now.",
                ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.message)?.text?.toString())
            assertTrue(settings.detailFragment is UserDetailsFragment && save.isShown && save.isEnabled)
        } finally {
            LoggedIn.stub.settings.users.readsDown = false
            account().users.remove(casey)
            LoggedIn.stub.push.site(LoggedIn.ian).users.values.removeIf { it[0] == "Casey" }
        }
    }

    /** Users & Keychains' "+": the add-user screen it opens. */
    private fun addUserScreen(settings: SettingsActivity): AddUserActivity {
        settings.binding.navBar.rightNavImage!!.performClick()
        return Robolectric.buildActivity(AddUserActivity::class.java, SettingsScreens.started(AddUserActivity::class.java)).setup().get()
            .also { LoggedIn.idleFor(300) }
    }

    /**
     * Robin Guest, code 5678, added on [add] as [type] (with [email] if given) and confirmed. At rest the type asks for
     * one (position 0 adds no type); the type picked is the one added.
     */
    private fun addRobin(add: AddUserActivity, type: String, email: String? = null) {
        add.findViewById<TextView>(R.id.add_users_button).performClick()
        add.findViewById<EditText>(R.id.first_name_edit_text).setText("Robin")
        add.findViewById<EditText>(R.id.last_name_edit_text).setText("Guest")
        add.findViewById<EditText>(R.id.user_code_edit_text).setText("5678")
        val spinner = add.findViewById<Spinner>(R.id.user_type_spinner)
        assertEquals("Choose a user type", spinner.selectedItem)
        SettingsScreens.pick(spinner, type)
        email?.let { add.findViewById<EditText>(R.id.email_edit_text).setText(it) }
        add.findViewById<TextView>(R.id.save_user_button).performClick()
        LoggedIn.idleFor(300)
        assertEquals("Add Robin as a user? User type: $type",
            ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
}
