package com.pelrevel.android.pelrevel.fragments.Alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.pelrevel.android.pelrevel.cards.adapters.UserSelectAdapter
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration
import com.pelrevel.phone.R

/**
 * Subclass of [AlertFragment] for specifying which users trigger an alert
 *
 */
open class AlertTriggerUserFragment : AlertFragment(), AdapterView.OnItemClickListener {
    /**
     * Dependencies are injected when the fragment is constructed, before any lifecycle callback
     * runs.
     */
    init { injectDependencies() }

    /**
     * [UserSelectAdapter] for filling the [AdapterView]
     */
    lateinit var mAdapter: UserSelectAdapter

    /**
     * @see AlertFragment.onCreateView
     * Sets the margins to the fragment list
     * Sets background color of the fragment list
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The superclass creates the view and the list, so fragmentList is only read after this
        // call.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val padding = resources.getDimensionPixelSize(R.dimen.sb_list_item_horizontal_margin)
        // The cast assumes the list sits in a ConstraintLayout and throws ClassCastException
        // otherwise.
        val layoutParams = fragmentList.layoutParams as ConstraintLayout.LayoutParams
        // Only the horizontal margins change. The top and bottom margins are kept.
        layoutParams.setMargins(padding, layoutParams.topMargin, padding, layoutParams.bottomMargin)
        // Assigning the params back makes the view lay itself out again with the new margins.
        fragmentList.layoutParams = layoutParams
        // The background is skipped while the fragment has no context.
        context?.let { context -> fragmentList.setBackgroundColor(ContextCompat.getColor(context, R.color.white)) }

        return view
    }

    /**
     * @see AlertFragment.createAdapter
     */
    override fun createAdapter(): BaseAdapter {
        // requireContext() throws if the fragment is not attached.
        return UserSelectAdapter(requireContext())
    }

    /**
     * @see AlertFragment.getActionTitle
     */
    override fun getActionTitle(): String {
        return getString(R.string.alert_title_select_user)
    }

    /**
     * Toggles selection of the item clicked
     * Stores all selected users in the [AlertConfiguration]
     *
     * @param parent The [AdapterView] where the click happened
     * @param view The [View] within the [AdapterView] that was clicked
     * @param position The position of the view in the adapter
     * @param id The row id of the item that was clicked
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The selection is toggled before notifying the adapter, so the clicked row redraws in its
        // new state.
        mAdapter.toggleSelection(position)
        mAdapter.notifyDataSetChanged()
        val list = mAdapter.getSelectedUsers()
        // The step counts as complete only while at least one user is selected.
        if(list.isEmpty()) {
            navigationController.markStepIncomplete()
        } else {
            navigationController.setTriggerUsers(list)
            navigationController.markStepComplete()
        }
        // The configuration gets the current selection on every click, including an empty list.
        val configuration = navigationController.configuration
        configuration.users = mAdapter.getSelectedUsers()
    }

    /**
     * Sets the adapter to the data of the fragment list
     * Adds selected users to the list which have to trigger the alert
     * Gets armcapable users and fills the [AdapterView] with it
     */
    override fun onStart() {
        super.onStart()
        // The cast holds because createAdapter() returns a UserSelectAdapter.
        mAdapter = adapter as UserSelectAdapter
        val alertUsers = navigationController.configuration.users
        mAdapter.setSelectedUsers(alertUsers)
        // The step is reset first, so it is marked complete below only if a stored selection
        // exists.
        navigationController.markStepIncomplete()

        val users = userProvider.findArmCapableUsers()
        // On a null result the adapter keeps whatever user list it already had.
        if(users != null){
            mAdapter.setUsers(users as List<User>)
        }
        mAdapter.notifyDataSetChanged()
        if(mAdapter.getSelectedUsers().size > 0) {
            navigationController.markStepComplete()
        }
        // Clicks are handled only after the selection and users are loaded.
        fragmentList.onItemClickListener = this@AlertTriggerUserFragment
    }
}
