package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrevel.android.pelrevel.dagger.providers.UserProviderImpl
import com.pelrevel.android.pelrevel.databinding.FragmentKeychainUserListBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.models.add_device.DeviceType

/**
 * Lists the system's users for assigning a keychain to an existing user. The picked user is kept
 * on the shared KeychainRemote. Embedded beside SystemSetupKeychainEditUserFragment (large screen),
 * that fragment gets it; as its own step, the flow moves on to the form.
 */
class KeychainUserListFragment : Fragment() {

    private val binding by lifecycleViewBinding { FragmentKeychainUserListBinding.inflate(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val users = UserProviderImpl().findAll().filterNotNull()
        binding.userList.layoutManager = LinearLayoutManager(requireContext())
        binding.userList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = users.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
                ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = users[position].fullName
                holder.itemView.setOnClickListener { onUserSelected(users[position]) }
            }
        }
    }

    private fun onUserSelected(user: User) {
        val viewModel = ViewModelProvider(requireActivity())[DeviceSetupViewModel::class.java]
        (viewModel.device as DeviceType.KeychainRemote).user = user
        val listener = parentFragmentManager.fragments.filterIsInstance<SystemSetupKeychainEditUserFragment>().firstOrNull()
        if (listener != null) listener.onUserSelected(user) else (activity as FragmentNavigator).onNext()
    }
}
