/*
 * Dispatches clicks from the thumbnails screen. The type given at construction picks the action:
 * toggling the video (0) or snapshot (3) filter, opening a date picker (2 or 4), deleting the
 * selection (1), or, for any other value, saving the selected media. Every action reads or changes
 * state on the owning ThumbnailsFragment. The date and save paths do nothing when no activity is
 * attached.
 */
package com.pelrevel.android.pelrevel.fragments

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.DialogActionClickListener
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.LifeDownloadManager
import com.pelrevel.android.pelrevel.models.MediaType
import com.pelrevel.phone.R

class ThumbnailsClickListener(private val fragment: ThumbnailsFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {

                // The flag is flipped before reloadMedia so the reload uses the new filter, and
                // the icons are refreshed afterwards to match it.
                fragment.videoFilterOn = !fragment.videoFilterOn
                fragment.reloadMedia()
                fragment.updateFilterIcons()
            }
            2 -> {

                // Make sure we have an activity.
                fragment.activity?.let { activity ->
                    // Create the date set listener.
                    val dateSetListener = ThumbnailsDateSetListener(fragment, activity, 0)

                    val dismissListener = ThumbnailDismissListener(fragment, 0)

                    // Show the date picker.
                    DatePickerFragment.show(activity, dateSetListener, dismissListener)
                }
            }
            1 -> {

                // On tablets deletion depends on the current user's role; on other devices the
                // selection is deleted at once.
                if (ApplicationStateManager.getSharedInstance().isTablet()) {
                    // Roles 0 and 1 may delete after verifying their user code; role 2 is refused.
                    when (fragment.userProvider?.findMyUser()?.role) {
                        // If there is no user provider or no user, the role is null, no branch
                        // matches, and the click does nothing.
                        0, 1 -> {
                            // This local shadows the property, so the ThumbnailsFragment is
                            // reached as this.fragment for the rest of the branch, and the
                            // completion listener is built around it.
                            val fragment = DeleteMediaUsercodeVerificationFragment()
                            fragment.completeListener = UserCodeVerificationListener(this.fragment)
                            // The verification screen is shown only when the host activity is a
                            // BaseActivity; otherwise nothing happens.
                            if (this.fragment.activity is BaseActivity) {
                                (this.fragment.activity as BaseActivity?)?.let {
                                    it.showVerificationFragment(fragment)
                                }

                            }
                        }
                        // Here fragment is again the ThumbnailsFragment, whose root view supplies
                        // the dialog's context.
                        2 -> AlertDialog.Builder(fragment.binding.root.context).setTitle(fragment.getString(R.string.access_denied)).setPositiveButton(
                                fragment.getString(R.string.ok), DialogActionClickListener(2)).create().show()
                    }

                } else {
                    fragment.deleteSelectedMedia()
                }
            }
            4 -> {

                // Make sure we have an activity.
                fragment.activity?.let { activity ->
                    // Create the date set listener.
                    val dateSetListener = ThumbnailsDateSetListener(fragment, activity, 1)

                    val dismissListener = ThumbnailDismissListener(fragment, 1)

                    // Show the date picker.
                    DatePickerFragment.show(activity, dateSetListener, dismissListener)
                }
            }
            3 -> {

                fragment.snapshotFilterOn = !fragment.snapshotFilterOn
                fragment.reloadMedia()
                fragment.updateFilterIcons()
            }
            else -> {
                // Make sure there is an activity attached.
                fragment.activity?.let { activity ->

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        fragment.permissionLauncher?.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    } else {

                        // Loop over all the selected media items.
                        for (mediaHolder in fragment.selectedMediaList) {

                            // Snapshots are exported to the gallery, everything else is downloaded.
                            if (mediaHolder.mediaType == MediaType.SNAPSHOT) {
                                fragment.mediaProvider.exportToGallery(mediaHolder)
                            } else {
                                LifeDownloadManager.getInstance().startDownload(mediaHolder)
                            }
                        }
                    }

                    // Exit edit mode.
                    fragment.setEditMode(false)

                    // Invalidate the options menu so it redraws.
                    activity.invalidateOptionsMenu()
                }
            }
        }
    }
}
