/*
 * Handles the two system settings buttons. Type 0 reloads the settings through the V3 update view
 * model and shows a "settings reverted" toast; any other type calls the fragment's saveData.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import android.view.View
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.phone.R

class SystemSettingsClickListener(private val fragment: SystemSettingsFragment, private val type: Int):
    View.OnClickListener{
    override fun onClick(v: View){
        fragment.apply {
            when(type){
                0 ->{
                    systemSettingsV3UpdateViewModel.reloadSystemSettings()
                    ToastHelper.showToast(R.string.settings_reverted)
                }
                else ->{saveData()}
            }
        }
    }
}
