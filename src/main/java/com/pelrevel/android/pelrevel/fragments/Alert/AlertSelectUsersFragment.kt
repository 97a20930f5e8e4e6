/*
 * Shows a list of users to notify as one step of the alert flow, using fragmentList, adapter,
 * navigationController and userProvider from the AlertFragment base. onCreateView gives the list
 * horizontal margins and a white background. onStart takes the adapter from createAdapter,
 * preselects the users already in the configuration, loads notifiable users and registers this
 * fragment as the click listener. Each tap toggles a row, copies the selected ids into
 * configuration.alertUserIdList and rechecks whether the step is complete.
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import com.pelrevel.android.pelrevel.models.User
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.pelrevel.android.pelrevel.cards.adapters.UserSelectAdapter
import com.pelrevel.phone.R

class AlertSelectUsersFragment : AlertFragment(), AdapterView.OnItemClickListener {
    /**
     * Assigned in onStart before the click listener is set, so onItemClick always finds it
     * initialised.
     */
    private lateinit var mAdapter: UserSelectAdapter

    init {
        injectDependencies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        val listLayoutParams = fragmentList.layoutParams as ConstraintLayout.LayoutParams
        // Keeps the current top and bottom margins and replaces only left and right with the
        // list-item horizontal margin.
        val lp = listLayoutParams.apply{
            val horizontalSafeMargin = resources.getDimensionPixelSize(R.dimen.sb_list_item_horizontal_margin)
            setMargins(horizontalSafeMargin, topMargin, horizontalSafeMargin, bottomMargin)
        }

        // Assigning the params back makes the list apply the changed margins.
        fragmentList.layoutParams = lp

        context?.let {
            fragmentList.setBackgroundColor(ContextCompat.getColor(it, R.color.white))
        }

        return root
    }

    override fun createAdapter(): BaseAdapter {
        return UserSelectAdapter(requireContext())
    }

    override fun getAlternateText(): String {
        return getString(R.string.alert_description_notify)
    }

    override fun getActionTitle(): String {
        return getString(R.string.alert_title_notify)
    }

    /**
     * Selected cameras also satisfy this step. Example: cameras null or empty and no user ids
     * gives incomplete; one user id gives complete.
     */
    private fun updateStepCompletion() {
        val configuration = navigationController.configuration
        val selectedCams = configuration.selectedCameras
        if (selectedCams?.isNotEmpty() == true || configuration.alertUserIdList.isNotEmpty()) {
            navigationController.markStepComplete()
        } else {
            navigationController.markStepIncomplete()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        mAdapter.toggleSelection(position)
        mAdapter.notifyDataSetChanged()
        navigationController.configuration.alertUserIdList = mAdapter.getSelectedUserIds()
        updateStepCompletion()

    }

    override fun onStart() {
        super.onStart()
        // The cast holds because createAdapter returns a UserSelectAdapter.
        mAdapter = adapter as UserSelectAdapter
        mAdapter.setSelectedUsers(navigationController.configuration.getAlertUserList())

        val foundNotifiableUsers = userProvider.findNotifiableUsers()
        // If nothing is found, the adapter keeps the users it already had.
        if (foundNotifiableUsers != null) mAdapter.setUsers(foundNotifiableUsers as List<User>)
        mAdapter.notifyDataSetChanged()
        // Checked here so that returning to this step with a saved selection marks it complete
        // without a tap.
        updateStepCompletion()
        fragmentList.onItemClickListener = this
    }
}
