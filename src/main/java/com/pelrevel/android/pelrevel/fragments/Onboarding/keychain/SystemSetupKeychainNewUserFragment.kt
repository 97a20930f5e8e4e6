/*
 * Offers three buttons for the new keychain user's type. A tap stores that type on the keychain
 * device shared through the activity and moves setup to the next step.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.phone.R

/**
 * Opens the new-user path listed in getNewUserSteps: the new user's type (admin 1, standard 2,
 * basic 3), which the user form shows and sends.
 */
class SystemSetupKeychainNewUserFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
         return inflater.inflate(R.layout.fragment_system_setup_keychain_new_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is looked up at click time. The device must be a KeychainRemote and the
        // activity must be a FragmentNavigator, or the casts throw. Each tap overwrites any type
        // stored earlier.
        mapOf(R.id.keychain_new_user_admin to 1, R.id.keychain_new_user_standard to 2, R.id.keychain_new_user_basic to 3).forEach { (id, role) ->
            view.findViewById<View>(id).setOnClickListener {
                (ViewModelProvider(requireActivity())[DeviceSetupViewModel::class.java].device as DeviceType.KeychainRemote).permissionType = role
                (activity as FragmentNavigator).onNext()
            }
        }
    }
}
