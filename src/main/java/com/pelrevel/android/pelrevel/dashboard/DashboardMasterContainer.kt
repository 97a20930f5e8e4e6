package com.pelrevel.android.pelrevel.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.ActionClickListener
import com.pelrevel.android.pelrevel.cards.CardBuilder
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.databinding.ViewDashboardMasterBinding
import com.pelrevel.android.pelrevel.interfaces.ViewSizeChangeListener
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R

import javax.inject.Inject

/**
 * Class: DashboardMasterContainer
 * - Custom view container for dashboard view. It hosts the arm control view and shows the master card.
 */
class DashboardMasterContainer @JvmOverloads constructor(context: Context, attrs : AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Bound to the inflated root added in init, so it is set exactly once, before any other member
     * runs.
     */
    private val binding : ViewDashboardMasterBinding
    // to indicate that the container view has been altered in size, can be used as trigger to ping view model for update
    var viewSizeChangeListener: ViewSizeChangeListener ? = null
    @Inject
    lateinit var connectionInfoProvider : ConnectionInfoProvider

    init {
        // inflate the view from layout resource
        val inflatedView = LayoutInflater.from(context).inflate(R.layout.view_dashboard_master, this, false)
        addView(inflatedView)
        binding = ViewDashboardMasterBinding.bind(inflatedView)
        // Injection runs during construction, so connectionInfoProvider is available once the view
        // exists.
        PelreVelApplication.appComponent.inject(this)

        // register listener to handle user action of click on settings button
        binding.settingsBtn.setOnClickListener (
                ActionClickListener(2)
        )
    }

    // if the master card container has a child view then the child view is the cardview created for master display of information,
    // use the tag stored in the child view to determine the tag for the child view
    private fun getMasterCardTag() : String? {
        return if (binding.masterCardContainer.childCount > 0) {
            // The first child's tag must be a String; showCard sets it from the builder before
            // adding the card.
            binding.masterCardContainer.getChildAt(0).tag as String
        }
        else null
    }
    
    // remove existing card displayed and show the card provided in the card builder
    fun showCard (builder: CardBuilder?) {
        // if the provided card builder instance is null, simply clear existing card and show nothing
        if (builder == null) {
            ViewUtils.dispatchPause(binding.masterCardContainer, true)
            ViewUtils.dispatchDestroy(binding.masterCardContainer, true)
            binding.masterCardContainer.removeAllViews()
            return
        }

        // if the existing master card is already with the right tag, presumably the view instance is already correct
        if (builder.name == getMasterCardTag()) {
            return
        }

        val cardView = builder.createView(context)

        // set the tag for the master card view
        cardView.tag = builder.name
        cardView.setCardSpec(builder.cardSpec())

        // check for default flag to change default layout background
        if (cardView.defaultEnabled) {
            // reset card layout background
            cardView.viewCardBinding.innerCardContainer.setBackgroundResource(0)
            // Clearing the flag makes the background reset happen only once for this card
            // instance.
            cardView.defaultEnabled = false
        }
        ViewUtils.dispatchPause(binding.masterCardContainer, true)
        ViewUtils.dispatchDestroy(binding.masterCardContainer, true)
        binding.masterCardContainer.removeAllViews()
        // The container always holds at most one card, at index 0, which getMasterCardTag reads.
        binding.masterCardContainer.addView(cardView)

    }

    // on custom view size changed, use view size changed listener to notify its owner
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Reports the new width and height after the frame has updated; with no listener set, the
        // change is not reported.
        viewSizeChangeListener?.onViewSizeChanged(w, h)
    }

    companion object {
        const val defaultMode = 0
    }
}
