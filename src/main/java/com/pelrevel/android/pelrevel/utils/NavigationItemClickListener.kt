package com.pelrevel.android.pelrevel.utils

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.DialogActionClickListener
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.SiteProfile
import com.pelrevel.phone.R

internal class NavigationItemClickListener(private val navigationHelper: NavigationHelper) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val adjPosition = position - navigationHelper.locationListView.headerViewsCount
        val userAdapter = navigationHelper.userAdapter
        if ((userAdapter.locations.get(adjPosition) as SiteProfile).ian == ApplicationStateManager.Companion.getSharedInstance()
                .accountNumber
        ) {
            userAdapter.selectedPosition = adjPosition
            userAdapter.notifyDataSetChanged()
            navigationHelper.toggleLocationList()
        } else {
            val builder = AlertDialog.Builder(navigationHelper.activity)
            builder.setMessage(R.string.change_location_confirm_message)
            builder.setPositiveButton(
                R.string.ok,
                ChangeLocationConfirmListener(navigationHelper, adjPosition)
            )
            builder.setNegativeButton(R.string.cancel, DialogActionClickListener(5))
            builder.create().show()
        }
    }
}
