/*
 * Shows a frameless, title-less dialog built from the photo_does_not_meet_quality_standard layout,
 * whose only action is a close button that dismisses it. onCreate picks the style, onCreateDialog
 * strips the title from the window, and onCreateView inflates the layout, checks that each
 * expected child exists and wires the button.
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
import androidx.viewbinding.ViewBindings
import com.pelrevel.android.pelrevel.views.DTVButton
import com.pelrevel.phone.R

class PhotoDoesNotMeetQualityDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before onCreateDialog builds the dialog, for the no-frame
        // transparent theme to apply.
        setStyle(
            STYLE_NO_FRAME,
            R.style.Pelrevel_Theme_Transparent_NoTitleBar
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.photo_does_not_meet_quality_standard, container, false)
        // Builds, but does not throw, an exception naming the missing view by its resource name;
        // the ?: throws below use it so inflation fails at once if any expected view is absent,
        // even those whose lookup result is discarded.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every view of the layout must be present
        val closeButton = ViewBindings.findChildViewById<DTVButton>(view, R.id.closeBtn)
            ?: throw missingView(R.id.closeBtn)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.content_container)
            ?: throw missingView(R.id.content_container)
        ViewBindings.findChildViewById<Guideline>(view, R.id.left_margin_guideline)
            ?: throw missingView(R.id.left_margin_guideline)
        ViewBindings.findChildViewById<Guideline>(view, R.id.right_margin_guideline)
            ?: throw missingView(R.id.right_margin_guideline)

        (view as ConstraintLayout).apply {
            // The cast requires the layout's root to be a ConstraintLayout; the close button only
            // dismisses and passes no result on.
            closeButton.setOnClickListener {
                dismiss()
            }
        }

        return view
    }

    companion object {
    }
}
