/*
 * Handles taps on the face lists of the facial recognition screen; type 0 works on the familiar
 * faces adapter and alert, and any other type works on the unfamiliar ones.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.view.View
import android.widget.AdapterView

/**
 * To handle events when user selects faces from list in facial recognition section
 */
class FacialRecognitionItemClickListener(private val fragment: CameraFacialRecognitionSettingsFragment, private val type: Int) : AdapterView.OnItemClickListener {
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (type) {
            0 -> {
                // Each tap first counts as user interaction, then toggles the tapped position and
                // redraws the list. It then copies the adapter's selected user ids into the
                // alert's alertUserList, so the alert matches the selection after every tap.
                fragment.notifyUserInteraction()
                fragment.familiarFacesSelectAdapter.toggleSelection(position)
                fragment.familiarFacesSelectAdapter.notifyDataSetChanged()
                fragment.familiarFacesAlert.alertUserList = fragment.familiarFacesSelectAdapter.getSelectedUserIds()
            }
            else -> {
                fragment.notifyUserInteraction()
                fragment.unfamiliarFacesSelectAdapter.toggleSelection(position)
                fragment.unfamiliarFacesSelectAdapter.notifyDataSetChanged()
                fragment.unfamiliarFacesAlert.alertUserList = fragment.unfamiliarFacesSelectAdapter.getSelectedUserIds()
            }
        }
    }

}
