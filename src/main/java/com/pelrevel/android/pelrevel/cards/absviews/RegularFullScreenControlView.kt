/*
 * Builds the regular full-screen control panel for a camera card from a single layout, whatever
 * the orientation. It wires six controls to CameraCardClickListener with ids 18 to 23. There is no
 * mic status text or controls layout, so those overrides are null. The mic button is looked up but
 * gets no listener here.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.android.pelrevel.views.PulseAnimationLayout
import com.pelrevel.phone.R

class RegularFullScreenControlView(context: Context, view: CameraCardItemView) :
    FullScreenControlView(view) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val rootLayout: ConstraintLayout
    override val controlsLayout: LinearLayout? = null
    override val archiveButton: ImageView
    override val archiveView: ImageView
    override val pulseLayout: PulseAnimationLayout
    override val snapshotButton: ImageView
    override val statusText: DTVTextView
    override val micButton: ImageView
    override val micStatusText: DTVTextView? = null
    override val playStopButton: ImageView
    override val muteButton: ImageView
    override val speakerIcon: ImageView? = null

    override val rootLayoutController: ConstraintLayout
        get() = rootLayout

    init {
        // Holds the inflated root view, which has no parent. It is cast to ConstraintLayout only
        // after all the lookups below succeed.
        val inflater = LayoutInflater.from(context).inflate(
            R.layout.view_camera_card_controls_full_sreen,
            null,
            false
        )
        archiveView = requireChildView(inflater, R.id.archiveView)
        // Kept only as a local, because it is needed just to receive the id 22 listener.
        val archiveViewContainer = requireChildView<LinearLayout>(inflater, R.id.archiveViewContainer)
        statusText = requireChildView(inflater, R.id.archiveViewTextView)

        muteButton = requireChildView(inflater, R.id.audioBtn)
        // The result is dropped. The lookup only forces the layout to contain controlLayout and
        // throws otherwise.
        requireChildView<LinearLayout>(inflater, R.id.controlLayout)
        playStopButton = requireChildView(inflater, R.id.playStopBtn)
        micButton = requireChildView(inflater, R.id.micBtn)
        pulseLayout = requireChildView(inflater, R.id.pulseAnimationLayout)
        archiveButton = requireChildView(inflater, R.id.recordBtn)
        snapshotButton = requireChildView(inflater, R.id.snapshotBtn)
        rootLayout = inflater as ConstraintLayout


        playStopButton.setOnClickListener(CameraCardClickListener(view, 18))
        snapshotButton.setOnClickListener(CameraCardClickListener(view, 19))
        archiveButton.setOnClickListener(CameraCardClickListener(view, 20))
        archiveView.setOnClickListener(CameraCardClickListener(view, 21))
        archiveViewContainer.setOnClickListener(CameraCardClickListener(view, 22))
        // Id 23 has no case of its own in CameraCardClickListener and reaches its else branch,
        // which calls onAudioClicked just as id 17 does.
        muteButton.setOnClickListener(CameraCardClickListener(view, 23))

        // Runs after all views and listeners here are assigned.
        attachClickListeners()
    }

    // Looks up a child view that the layout must contain, failing like a generated view binding.
    private fun <T : View> requireChildView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
