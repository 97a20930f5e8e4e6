/*
 * Shows the edit-user step of keychain setup and, on large screens for a user who is not new,
 * places a user list beside it. The layout depends on the screen size from ApplicationStateManager
 * and on the newUser flag of the keychain device shared through the activity. User selections
 * arriving through UserSelectionListener are forwarded to the KeychainUserFormFragment held by
 * this fragment's child manager.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupKeychainEditUserBinding
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.phone.R

class SystemSetupKeychainEditUserFragment : Fragment(), UserSelectionListener {

    lateinit var binding: FragmentSystemSetupKeychainEditUserBinding
    lateinit var viewModel: DeviceSetupViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentSystemSetupKeychainEditUserBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isLargeScreen = ApplicationStateManager.getInstance().isLargeScreen
        // This cast requires the shared device to be a KeychainRemote and throws otherwise.
        val newUser = (viewModel.device as DeviceType.KeychainRemote).newUser
        binding.infoContainer?.visibility =
            if (isLargeScreen and newUser) View.VISIBLE
            else View.GONE
        // On screens that are not large, getExistingUserSteps makes the user list a step of its
        // own, so it is placed here only on a large screen.
        if(isLargeScreen && !newUser) {
            binding.userListContainer?.apply {
                visibility = View.VISIBLE
                // The list stands beside this fragment, where it looks for it; replace drops the
                // copy an earlier view of this fragment held.
                (parentFragmentManager.beginTransaction().run {
                    replace(R.id.userListContainer, KeychainUserListFragment(), null)
                    // commit() is asynchronous, so the list fragment attaches after this method
                    // returns.
                    commit()
                })
            }
        } else {
            binding.userListContainer?.visibility = View.GONE
        }
    }

    /**
     * The layout registers its KeychainUserFormFragment in this fragment's child manager under
     * this tag.
     */
    override fun onUserSelected(user: User?) {
        (childFragmentManager.findFragmentByTag(getString(R.string.tag_keychain_edit_user_form)) as KeychainUserFormFragment)
            .onUserSelected(user)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so the view model is ready when the device is read.
        viewModel = ViewModelProvider(requireActivity())[DeviceSetupViewModel::class.java]
    }
}
