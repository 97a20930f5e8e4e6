/*
 * Shows a selectable list of users for a rule action and hands the choice on through the next
 * button. Arguments from newInstance carry any users picked earlier, and onCreateView marks them
 * as selected. The list holds users of the three types asked for in onCreateView, minus pending
 * and expired users. Each row click flips that user's selection in the adapter. The hosting
 * activity must implement AddRulesConfigurationListener, which onAttach checks.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.fragment.app.ListFragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.cards.adapters.UserSelectAdapter
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.databinding.FragmentRulesSelectUsersBinding
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.models.User
import javax.inject.Inject

class SelectRuleActionUsersFragment : ListFragment() {
    @Inject
    lateinit var userProvider: UserProvider

    lateinit var userAdapter: UserSelectAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must run before userProvider is read below, or the lateinit access throws.
        PelreVelApplication.getAppComponent().inject(this)
        val binding = FragmentRulesSelectUsersBinding.inflate(inflater)
        // The next button is handled by RuleFragmentClickListener, which gets this fragment so it
        // can read the adapter's selection.
        binding.nextBtn.setOnClickListener(RuleFragmentClickListener(RuleFragmentClickListener.CLICK_TYPE_ACTION_USERS, this))
        val users = arguments?.getParcelableArrayList<User>("users")
        val allUsers = userProvider.findUsersByTypes(0, 1, 2).toMutableList()
        // Removing through the iterator avoids a ConcurrentModificationException while the list is
        // filtered in place.
        val iterator = allUsers.iterator()
        while (iterator.hasNext()) {
            val user = iterator.next()
            if (user.isPending || user.isExpired) iterator.remove()
        }
        userAdapter = UserSelectAdapter(binding.list.context)
        userAdapter.compact = true
        users?.let { userAdapter.setSelectedUsers(it) }
        userAdapter.setUsers(allUsers)
        listAdapter = userAdapter
        return binding.root
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // The adapter only stores the toggled state, so the list must be told to redraw to show
        // it.
        userAdapter.toggleSelection(position)
        userAdapter.notifyDataSetChanged()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here makes a wrong host fail at attach time rather than later, when the next
        // button is pressed.
        if (activity !is AddRulesConfigurationListener) {
            throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
        }
    }

    companion object {
        val TAG = "SelectRuleActionUsersFragment"
        fun newInstance(position: Int, users: ArrayList<User>?): SelectRuleActionUsersFragment {
            // A null list becomes an empty one, so the "users" argument is always present.
            val actualUsers = users ?: ArrayList<User>()
            val fragment = SelectRuleActionUsersFragment()
            fragment.arguments = bundleOf(
                    "users" to actualUsers,
                    "position" to position)
            return fragment
        }
    }
}
