package com.pelrevel.android.pelrevel.fragments

import android.view.View
import com.pelrevel.phone.R

class WifiSettingsClickListener(private val fragment: BaseWifiSettingsFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 0 ends the survey and closes, 1 ends it but stays with a Back button, 2 only closes,
        // others start a survey.
        when (type) {
            0 -> {
                // The flag is cleared before updateViewState so the view shows the stopped survey.
                fragment.siteSurveyStarted = false
                fragment.updateViewState()
                fragment.dismiss()
            }
            1 -> {
                fragment.siteSurveyStarted = false
                fragment.binding.actionButton.setText(R.string.back)
                fragment.updateViewState()
            }
            2 -> {
                fragment.dismiss()
            }
            else -> {
                fragment.startSiteSurvey()
            }
        }
    }


}
