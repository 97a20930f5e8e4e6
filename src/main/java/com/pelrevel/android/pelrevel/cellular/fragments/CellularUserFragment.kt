/*
 * Shows the user list in a list fragment, filling a CellularUserListAdapter from the injected
 * UserProvider, and opens a UserDetailsFragment for a tapped row through
 * DeviceDetailFragmentManager. The lifecycle order matters: onCreateView grabs the header views,
 * onActivityCreated shows and wires the add button, onStart builds the adapter and manager and
 * loads users, and onResume then registers on the bus. Because of that order the adapter already
 * exists when an HppConfigUpdateEvent arrives and triggers a reload.
 */
package com.pelrevel.android.pelrevel.cellular.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView

import androidx.fragment.app.ListFragment

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.cellular.DeviceDetailFragmentManager
import com.pelrevel.android.pelrevel.cellular.adapters.CellularUserListAdapter
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.databinding.FragmentMasterBinding
import com.pelrevel.android.pelrevel.events.HppConfigUpdateEvent
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SetupHubClickListener
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.user.UserDetailsFragment
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.views.DTVTextView

import javax.inject.Inject

class CellularUserFragment : ListFragment() {

    /**
     * Set by the inject call in init, so it is usable from construction onward.
     */
    @Inject
    lateinit var userProvider: UserProvider
    /**
     * Assigned only in onStart, so loadUsers and onListItemClick need onStart to have run first.
     */
    lateinit var userListAdapter: CellularUserListAdapter
    /**
     * Held only from onCreateView to onDestroyView, where both fields are cleared so no destroyed
     * view stays referenced.
     */
    private var titleView: DTVTextView? = null
    private var addButton: ImageView? = null
    private var deviceDetailManager: DeviceDetailFragmentManager? = null

    /**
     * Injection happens in the constructor, before any lifecycle callback reads userProvider.
     */
    init {
        PelreVelApplication.getAppComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentMasterBinding.inflate(inflater, container)
        // The header bar is nullable, so without it both fields stay null and later uses skip.
        binding.settingsHeaderBar?.apply {
            titleView = headerView
            // The qualifier is needed because inside apply a bare addButton means the header bar's
            // own property.
            this@CellularUserFragment.addButton = this.addButton
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        titleView = null
        addButton = null
    }

    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // The row position indexes the adapter's users array directly.
        val user = userListAdapter.users[position] as User
        val databaseIndex = user.modelId
        val detailFragment = UserDetailsFragment()
        val args = Bundle()
        // The detail screen gets only the user's modelId, under the key "id".
        args.putLong("id", databaseIndex)
        detailFragment.arguments = args
        deviceDetailManager?.showFragment(detailFragment)
    }

    private fun loadUsers() {
        // The list is copied into a new array that replaces the adapter's contents; an empty
        // result leaves the list empty.
        val users = userProvider.findAll() as List<User>
        userListAdapter.users = users.toTypedArray<User>()
        userListAdapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onHppUpdated(event: HppConfigUpdateEvent?) {
        // Guards against reloading while the fragment is detached from its activity.
        if (isAdded) {
            loadUsers()
        }
    }

    override fun onStart() {
        super.onStart()
        // Without arguments the title is set to null.
        titleView?.text = arguments?.getString("title")
        // A fresh manager and adapter are made on every start, so returning to the screen rebuilds
        // the list and reloads users.
        deviceDetailManager = DeviceDetailFragmentManager(requireActivity())
        val userAdapter = CellularUserListAdapter()
        // Starts with an empty array so the adapter has data before loadUsers replaces it.
        userAdapter.users = emptyArray<User>()
        PelreVelApplication.getAppComponent().inject(userAdapter)
        userListAdapter = userAdapter
        listView
        listView.adapter = userListAdapter
        loadUsers()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().invalidateOptionsMenu()
        addButton?.apply {
            visibility = View.VISIBLE
            // The add button gets the listener with 10, while DeviceListFragment passes 11 for its
            // own.
            setOnClickListener(SetupHubClickListener(this@CellularUserFragment, 10));
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
