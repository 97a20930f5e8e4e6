package com.pelrevel.android.pelrevel.utils

import android.content.DialogInterface

internal class ChangeLocationConfirmListener(
    private val navigationHelper: NavigationHelper,
    private val position: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        navigationHelper.toggleLocationList()
        val userAdapter = navigationHelper.userAdapter
        userAdapter.selectedPosition = position
        userAdapter.notifyDataSetChanged()
    }

}
