package com.pelrevel.android.pelrevel.fragments.Onboarding

/**
 * Attaches the user list adapter to the fragment's user list view.
 */
class OnboardUsersListAttacher(private val fragment: OnboardUsersFragment) : Runnable {
    /**
     * Reads userListAdapter when run, not when constructed.
     */
    override fun run() {
        fragment.binding.userListView.adapter = fragment.userListAdapter
    }
}
