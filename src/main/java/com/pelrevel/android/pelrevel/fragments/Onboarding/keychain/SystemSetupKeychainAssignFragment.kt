/*
 * Shows the keychain-assign screen, where the user picks a new-user or existing-user path, and
 * keeps the host activity's step list in line with that choice. Both buttons use
 * KeychainAssignClickListener and differ only by an index. On each resume, if the shared keychain
 * device has its newUser or existingUser flag set, that path's step count is cut from the end of
 * the activity's list and the device is replaced with a fresh KeychainRemote.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.activities.AddV4DeviceActivity
import com.pelrevel.android.pelrevel.activities.SystemSetupV4DeviceOverviewActivity
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt22buttonBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.android.pelrevel.models.add_device.Step
import com.pelrevel.phone.R

class SystemSetupKeychainAssignFragment : Fragment() {

    lateinit var viewModel: DeviceSetupViewModel
    private val binding by lifecycleViewBinding { FragmentSystemSetupOt22buttonBinding.inflate(layoutInflater) }

    companion object {
        /**
         * Builds a new list on each call; onResume uses only its size, 4, as the number of tail
         * steps to remove for the new-user path.
         */
        fun getNewUserSteps(): ArrayList<Step> {
            return arrayListOf(
                Step(SystemSetupKeychainNewUserFragment::class.java, true),
                Step(SystemSetupKeychainEditUserFragment::class.java, true),
                Step(SystemSetupKeychainUseFragment::class.java, false),
                Step(SystemSetupKeychainReadyFragment::class.java, true)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // The cast requires the shared device to be a KeychainRemote and throws for any other
        // DeviceType. The overview activity is given a new, shortened list, while
        // AddV4DeviceActivity's list is shortened in place, one removal of the last element per
        // pass.
        if((viewModel.device as DeviceType.KeychainRemote).newUser) {
            if(activity is SystemSetupV4DeviceOverviewActivity) {
                (activity as SystemSetupV4DeviceOverviewActivity).steps =
                    (activity as SystemSetupV4DeviceOverviewActivity).steps.dropLast(getNewUserSteps().size) as MutableList<Step>
            } else if(activity is AddV4DeviceActivity) {
                repeat(getNewUserSteps().size) {
                    (activity as AddV4DeviceActivity).steps.removeAt((activity as AddV4DeviceActivity).steps.size - 1)
                }
            }
        }

        // getExistingUserSteps reads the existingUser flag, so it must be called here, before the
        // device is replaced below. For example, with existingUser set on a screen that is not
        // large it returns 4 steps and 4 are dropped; on a large screen it returns 3.
        if((viewModel.device as DeviceType.KeychainRemote).existingUser) {
            if (activity is SystemSetupV4DeviceOverviewActivity) {
                (activity as SystemSetupV4DeviceOverviewActivity).steps =
                    (activity as SystemSetupV4DeviceOverviewActivity).steps.dropLast(getExistingUserSteps().size) as MutableList<Step>
            } else if (activity is AddV4DeviceActivity) {
                repeat(getExistingUserSteps().size) {
                    (activity as AddV4DeviceActivity).steps.removeAt((activity as AddV4DeviceActivity).steps.size - 1)
                }
            }
        }

        viewModel.device = DeviceType.KeychainRemote()
        // Reset the selection so the steps are not dropped again on the next resume.
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            val title = getString(R.string.keychain_setup_assign_title)
            val description = getString(R.string.keychain_setup_assign_info)

            // A resource id of 0 removes the container's background; the ?. skips this when the
            // layout has no header container.
            headerContainer?.setBackgroundResource(0)
            headerTitle.text = title
            headerDescription.text = description

            val userText = getString(R.string.keychain_setup_assign_new_user)
            primaryActionButton.apply {
                text = userText
                // The primary button passes index 0 with this fragment, and the secondary button
                // passes 1.
                setOnClickListener(KeychainAssignClickListener(this@SystemSetupKeychainAssignFragment, 0))
            }

            val edituserText = getString(R.string.keychain_setup_assign_existing_user)
            secondaryActionButton.apply {
                text = edituserText
                setOnClickListener(KeychainAssignClickListener(this@SystemSetupKeychainAssignFragment, 1))
            }

            headerImage.setImageResource(R.drawable.device_setup_keychain_remote)
        }

        with(binding) {
            val primaryActionButtonDesc = getString(R.string.keychain_setup_assign_new_user_content_desc)
            primaryActionButton.contentDescription = primaryActionButtonDesc

            val secondaryActionButtonDesc = getString(R.string.keychain_setup_assign_existing_user_content_desc)
            secondaryActionButton.contentDescription = secondaryActionButtonDesc

            // Reads the title and description back from the header views, so this block must run
            // after the one that sets their text.
            headerImage.setContentDescriptionWithTips(this.headerTitle.text.toString(), this.headerDescription.text.toString(), "", "")
        }
    }

    /**
     * Returns four steps, starting with the user list and user form, only when the screen is not
     * large and existingUser is set; otherwise it returns three, starting with the edit-user
     * screen. The `and` evaluates both sides, so the cast runs even on a large screen.
     */
    fun getExistingUserSteps(): ArrayList<Step> {
        return if(!ApplicationStateManager.getInstance().isLargeScreen and (viewModel.device as DeviceType.KeychainRemote).existingUser) {
            arrayListOf(
                Step(KeychainUserListFragment::class.java, true),
                Step(KeychainUserFormFragment::class.java, true),
                Step(SystemSetupKeychainUseFragment::class.java, false),
                Step(SystemSetupKeychainReadyFragment::class.java, true)
            )
        } else {
            arrayListOf(
                Step(SystemSetupKeychainEditUserFragment::class.java, true),
                Step(SystemSetupKeychainUseFragment::class.java, false),
                Step(SystemSetupKeychainReadyFragment::class.java, true)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taking the activity as owner gives every step fragment in that activity the same
        // DeviceSetupViewModel.
        viewModel = ViewModelProvider(requireActivity())[DeviceSetupViewModel::class.java]
    }
}
