/*
 * Lets the user pick which users get a camera-action notification and sends that choice to the
 * host activity's AddRulesConfigurationListener. onCreateView injects the UserProvider and loads
 * users of types 0, 1 and 2. It drops pending or expired users and hands the rest to a compact
 * UserSelectAdapter, pre-marked with the users from the "users" argument. List taps toggle a
 * user's selection. The next button reports the position, extraAction and delay arguments together
 * with the selected users.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.ListFragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.cards.adapters.UserSelectAdapter
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.databinding.FragmentRulesSelectUsersBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.models.User
import javax.inject.Inject

class SelectRuleActionCameraNotifyFragment : ListFragment() {
    @field:Inject
    lateinit var userProvider: UserProvider
    lateinit var userAdapter: UserSelectAdapter
    private val binding by lifecycleViewBinding { FragmentRulesSelectUsersBinding.bind(requireView()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection has to run before userProvider is read a few lines down, or that lateinit
        // property would still be uninitialized.
        PelreVelApplication.getAppComponent().inject(this)
        // This local binding shadows the lifecycle-bound property, which cannot be used yet
        // because requireView() has no view until onCreateView returns.
        val binding = FragmentRulesSelectUsersBinding.inflate(inflater)
        val selectedUsers = arguments?.getParcelableArrayList<User>("users")
        val users = userProvider.findUsersByTypes(0, 1, 2).toMutableList()
        // Users are removed through the iterator so the list can be changed while it is being
        // walked.
        with (users.iterator()) {
            while (hasNext()) {
                next().run {
                    if (isPending || isExpired) remove()
                }
            }
        }
        userAdapter = UserSelectAdapter(binding.root.context).apply {
            compact = true
            // Pre-selection is applied before setUsers. A missing "users" argument leaves nothing
            // selected.
            selectedUsers?.let { setSelectedUsers(it) }
            setUsers(users)
        }
        listAdapter = userAdapter
        with (binding.nextBtn) {
            setOnClickListener {
                val listener = activity as? AddRulesConfigurationListener
                arguments?.let {
                    listener?.onActionCameraActionNotificationsSelected(it.getInt("position",
                        0), it.getString("extraAction"), it.getInt("delay"), userAdapter.getSelectedUsers())
                }
            }
        }
        return binding.root
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        userAdapter.toggleSelection(position)
        // The rows are redrawn so the toggled selection state shows.
        userAdapter.notifyDataSetChanged()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity !is AddRulesConfigurationListener) throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
    }

    companion object {
        const val TAG = "SelectRuleActionCameraNotifyFragment"
    }
}
