package com.pelrevel.android.pelrevel.utils

import android.content.Intent
import android.view.View
import com.pelrevel.android.pelrevel.activities.LocationListActivity

internal class NavigationClickListener(
    private val navigationHelper: NavigationHelper,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            TYPE_LOCATION_TOGGLE -> navigationHelper.toggleLocationList()
            TYPE_LOCATION_ADD -> {
                val context = navigationHelper.activity
                context.startActivity(Intent(context, LocationListActivity::class.java))
                navigationHelper.closeNavigation()
            }
            else -> navigationHelper.closeNavigation()
        }
    }

    companion object {
        const val TYPE_LOCATION_TOGGLE = 0
        const val TYPE_LOCATION_ADD = 1
    }
}
