/*
 * Offers a choice between taking a photo and picking one from the gallery, reports the choice
 * through a listener, then closes. Callers go through show in the companion, which sets listener
 * and purpose as plain fields before the dialog is shown. onCreateView reads purpose to pick the
 * heading text and wires all four tap targets. Neither field is stored in arguments, so an
 * instance rebuilt by the system has both null, shows the facial recognition text, and its buttons
 * only dismiss.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

class PhotoSourceSelectionDialogFragment : DialogFragment() {

    //region member variables
    var purpose: PhotoPurpose? = null
    /**
     * Cleared in onDestroyView; the click handlers call it with ?. so a null listener means taps
     * only close the dialog.
     */
    var listener: SelectFacialRecognitionPhotoListener? = null
    //endregion

    //region interfaces
    interface SelectFacialRecognitionPhotoListener {
        fun onChooseFromGallerySelected()
        fun onTakePhotoSelected()
    }

    enum class PhotoPurpose {
        PROFILE_PHOTO, FACIAL_RECOGNITION
    }
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Pelrevel_Theme_Transparent_NoTitleBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_photo_source_selection_dialog, container,
                false)
        // Creates the exception naming the missing view's resource name; the ?: throws below make
        // inflation fail at once when any expected view is absent, including those whose lookup
        // result is discarded.
        fun missingView(id: Int) =
                NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every view of the layout must be present
        val cancelButton = ViewBindings.findChildViewById<DTVTextView>(view, R.id.cancel_button)
                ?: throw missingView(R.id.cancel_button)
        val chooseFromGalleryButton = ViewBindings.findChildViewById<DTVTextView>(view, R.id.choose_from_gallery_button)
                ?: throw missingView(R.id.choose_from_gallery_button)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.content_container)
                ?: throw missingView(R.id.content_container)
        ViewBindings.findChildViewById<Guideline>(view, R.id.left_card_margin_guideline)
                ?: throw missingView(R.id.left_card_margin_guideline)
        ViewBindings.findChildViewById<Guideline>(view, R.id.left_margin_guideline)
                ?: throw missingView(R.id.left_margin_guideline)
        val photoPurposeTextView = ViewBindings.findChildViewById<DTVTextView>(view, R.id.photo_purpose_text_view)
                ?: throw missingView(R.id.photo_purpose_text_view)
        ViewBindings.findChildViewById<Guideline>(view, R.id.right_card_margin_guideline)
                ?: throw missingView(R.id.right_card_margin_guideline)
        ViewBindings.findChildViewById<Guideline>(view, R.id.right_margin_guideline)
                ?: throw missingView(R.id.right_margin_guideline)
        val takePhotoButton = ViewBindings.findChildViewById<DTVTextView>(view, R.id.take_photo_button)
                ?: throw missingView(R.id.take_photo_button)

        // The listener is called before dismiss, so it runs before the dismissal starts.
        takePhotoButton.setOnClickListener {
            listener?.onTakePhotoSelected()
            dismiss()
        }

        chooseFromGalleryButton.setOnClickListener {
            listener?.onChooseFromGallerySelected()
            dismiss()
        }

        cancelButton.setOnClickListener {
            dismiss()
        }

        (view as ConstraintLayout).setOnClickListener {
            // Taps on the root that no child consumes also dismiss without notifying the listener,
            // acting like cancel.
            dismiss()
        }

        // For example, PROFILE_PHOTO gives upload_profile_photo, while FACIAL_RECOGNITION and a
        // null purpose both give facial_recognition_photo.
        val purposeTextId = when (purpose) {
            PhotoPurpose.PROFILE_PHOTO -> R.string.upload_profile_photo
            else -> R.string.facial_recognition_photo
        }
        photoPurposeTextView.setText(purposeTextId)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the listener here means the fragment holds no reference to the caller once its
        // view is destroyed.
        listener = null
    }

    companion object {
        /**
         * Shows at most one instance per activity: nothing happens if the activity is finishing or
         * a fragment already carries this class's canonical name as its tag.
         */
        fun show(activity: FragmentActivity, purpose: PhotoPurpose, listener: SelectFacialRecognitionPhotoListener) {
            val dialogTag = PhotoSourceSelectionDialogFragment::class.java.canonicalName
            if (!activity.isFinishing && activity.supportFragmentManager.findFragmentByTag(dialogTag) == null) {
                val dialog = PhotoSourceSelectionDialogFragment()
                dialog.listener = listener
                dialog.purpose = purpose

                try {
                    // FragmentManager throws IllegalStateException from show when the host's state
                    // is already saved; that case is caught and the dialog is simply not shown.
                    dialog.show(activity.supportFragmentManager, dialogTag)
                } catch (e: IllegalStateException) {
                    e.toString()
                    Logging.LOG_LEVEL
                }
            }
        }
    }
}
