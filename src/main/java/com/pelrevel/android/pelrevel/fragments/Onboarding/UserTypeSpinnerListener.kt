/*
 * Forwards a list item click to the fragment's add-user form, adding one to the position so that
 * position 0 maps to the second UserTypeSpinnerEnum value.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.view.View
import android.widget.AdapterView

class UserTypeSpinnerListener(
    private val fragment: OnboardUsersFragment
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) = fragment.showAddUserForm(
        OnboardUsersFragment.UserTypeSpinnerEnum.values()[position + 1]
    )
}
