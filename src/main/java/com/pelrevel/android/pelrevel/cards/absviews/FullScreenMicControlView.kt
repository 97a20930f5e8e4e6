/*
 * Builds the full-screen control panel with a mic button and mic status text for a camera card. It
 * inflates one of two layouts, looks up every required child view and wires six controls to
 * CameraCardClickListener with ids 12 to 17. All of this happens in init before
 * attachClickListeners from FullScreenControlView is called, so the overridden views are already
 * assigned when it runs. An RxBus subscriber method also lets a stop-player event toggle playback
 * on the card.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.events.StopPlayerEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.android.pelrevel.views.PulseAnimationLayout
import com.pelrevel.phone.R

class FullScreenMicControlView(context: Context, view: CameraCardItemView) :
    FullScreenControlView(view) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val controlsLayout: LinearLayout?
    private val rootLayout: ConstraintLayout
    private val archiveViewContainer: LinearLayout
    override val archiveButton: ImageView
    override val archiveView: ImageView
    override val pulseLayout: PulseAnimationLayout
    override val snapshotButton: ImageView
    override val statusText: DTVTextView
    override val micButton: ImageView
    override val micStatusText: DTVTextView?
    override val playStopButton: ImageView
    override val speakerIcon: ImageView? = null
    override val muteButton: ImageView

    override val rootLayoutController: ConstraintLayout
        get() = rootLayout

    init {
        val isLargeScreen = ApplicationStateManager.getInstance().isLargeScreen
        // Large screens always get the portrait layout. For example, a phone in landscape gets the
        // land_scape layout, but a large screen in landscape does not.
        val isLandscape = (!isLargeScreen
                && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)

        val layout =
            if (isLandscape)
                R.layout.view_doorbell_card_controls_land_scape
            else
                R.layout.view_doorbell_card_controls

        // The view is inflated without a parent, so whoever uses rootLayoutController must attach
        // it. The cast throws if the layout's root is not a ConstraintLayout.
        rootLayout = LayoutInflater.from(context).inflate(layout, null, false) as ConstraintLayout

        playStopButton = requireChildView(rootLayout, R.id.playStopBtn)
        archiveViewContainer = requireChildView(rootLayout, R.id.archiveViewContainer)
        archiveView = requireChildView(rootLayout, R.id.archiveView)
        statusText = requireChildView(rootLayout, R.id.archiveViewTextView)
        archiveButton = requireChildView(rootLayout, R.id.recordBtn)
        // Only in landscape does the mic button container become controlsLayout. In portrait no
        // lookup is made and the value is null.
        controlsLayout = if (isLandscape) requireChildView<LinearLayout>(rootLayout, R.id.micBtnContainer) else null
        // The result is discarded, but the lookup still throws if controlLayout is missing, so
        // both layouts must contain it.
        requireChildView<LinearLayout>(rootLayout, R.id.controlLayout)
        micStatusText = requireChildView<DTVTextView>(rootLayout, R.id.holdToSpeakTextView)
        micButton = requireChildView(rootLayout, R.id.micBtn)
        pulseLayout = requireChildView(rootLayout, R.id.pulseAnimationLayout)
        snapshotButton = requireChildView(rootLayout, R.id.snapshotBtn)
        muteButton = requireChildView(rootLayout, R.id.audioBtn)

        playStopButton.setOnClickListener(CameraCardClickListener(view, 12))
        snapshotButton.setOnClickListener(CameraCardClickListener(view, 13))
        archiveButton.setOnClickListener(CameraCardClickListener(view, 14))
        archiveView.setOnClickListener(CameraCardClickListener(view, 15))
        archiveViewContainer.setOnClickListener(CameraCardClickListener(view, 16))
        muteButton.setOnClickListener(CameraCardClickListener(view, 17))

        // This is called last, after every overridden view and listener above has been set.
        attachClickListeners()
    }

    // Looks up a child view that the layout must contain, failing like a generated view binding.
    private fun <T : View> requireChildView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    @Subscribe
    fun triggerStopPlayer(event: StopPlayerEvent?) {
        // Playback toggles only for a non-null event whose state is true. Null or false events are
        // ignored.
        if (event?.state == true) cardItem.onPlayStopClicked()
    }


}
