package com.pelrevel.android.pelrevel.activities

import androidx.recyclerview.widget.RecyclerView
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.DeviceScreens.assignTo
import com.pelrevel.android.pelrevel.DeviceScreens.finishes
import com.pelrevel.android.pelrevel.DeviceScreens.step
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainNewUserInfoFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserFormDialogFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserFormFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserListFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.SystemSetupKeychainEditUserFragment
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.DevicesPush

/**
 * The keychain remote's guided setup (AddV4DeviceActivity) on the console, a large screen: the user form
 * stands beside the information on adding a new user, or beside the list an existing user is picked from;
 * after pairing, the user's details open over it and their Next goes on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class AddV4DeviceActivityConsoleTest {

    private var fob: Int? = null

    @After
    fun backToV3() {
        DeviceScreens.site.hppVersion = 3
        fob?.let { DeviceScreens.uninstall(DevicesPush.FOBS, it) }
    }

    private fun SystemSetupKeychainEditUserFragment.form() =
        childFragmentManager.findFragmentByTag(getString(R.string.tag_keychain_edit_user_form)) as KeychainUserFormFragment

    /** The user's details over the form after pairing: their Next, then how to use the remote and the ready step. */
    private fun AddV4DeviceActivity.goesOn(form: KeychainUserFormFragment) {
        var details: KeychainUserFormDialogFragment? = null
        LoggedIn.waitFor(120_000) {
            details = form.parentFragmentManager.findFragmentByTag(KeychainUserFormDialogFragment::class.java.simpleName) as KeychainUserFormDialogFragment?
            details?.view != null
        }
        DeviceScreens.screenshot(details!!.requireView().rootView, "keychain-console-details")
        SignIn.tap(details!!.binding.nextButton)
        SignIn.tap(step().requireView().findViewById(R.id.next_btn))      // how to use it
        finishes()
    }

    @Test
    fun keychainIsAssignedToANewUser() {
        val add = DeviceScreens.keychainSetup()
        add.assignTo(R.id.primary_action_button, "Assign to a new user")
        SignIn.tap(add.step().requireView().findViewById(R.id.keychain_new_user_basic))
        val edit = add.step() as SystemSetupKeychainEditUserFragment
        val info = edit.childFragmentManager.fragments.filterIsInstance<KeychainNewUserInfoFragment>().single()
        DeviceScreens.reach(info.requireView())
        DeviceScreens.screenshot(add.window.decorView, "keychain-console-new-user")
        val form = edit.form()
        DeviceScreens.newKeychainUser(form, R.string.basic, "Robin", "Keyes", "4821")
        fob = DeviceScreens.pairKeychain(form, 6_201)
        add.goesOn(form)
    }

    @Test
    fun keychainIsAssignedToAnExistingUser() {
        val add = DeviceScreens.keychainSetup()
        add.assignTo(R.id.secondary_action_button, "Assign to an existing user")
        val edit = add.step() as SystemSetupKeychainEditUserFragment
        LoggedIn.waitFor(120_000) { add.supportFragmentManager.fragments.any { it is KeychainUserListFragment && it.view != null } }
        val list = add.supportFragmentManager.fragments.filterIsInstance<KeychainUserListFragment>().single()
        SignIn.tap(SettingsScreens.row(list.requireView().findViewById<RecyclerView>(R.id.user_list), 0))
        DeviceScreens.screenshot(add.window.decorView, "keychain-console-existing-user")
        val form = edit.form()
        assertEquals("Homeowner", form.binding.firstNameField.text.toString())
        fob = DeviceScreens.pairKeychain(form, 6_202)
        add.goesOn(form)
    }
}
