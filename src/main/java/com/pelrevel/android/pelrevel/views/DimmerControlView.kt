/*
 * Dimmer control that combines a seek bar, a percentage label that follows the thumb, and decrease
 * and increase buttons. It reports the chosen level for a device and an optional endpoint to a
 * listener. setData binds a device and applies a level. applyDimmerLevel moves the seek bar and
 * installs a listener that updates the label while dragging and calls notifyDimmerRequested only
 * when the touch ends. refreshIndicator runs on level changes and on size changes of this view and
 * of the seek bar, and defers itself until the indicator has a width.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.helpers.HaPushApiTracker
import com.pelrevel.android.pelrevel.interfaces.ViewSizeChangeListener
import com.pelrevel.phone.R
import javax.inject.Inject

class DimmerControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * The endpoint overload is called when endpoint is not -1, the other one otherwise.
     */
    interface DimmerRequestListener {
        fun onDimmerRequested(deviceId: Long, dimmerLevel: Int)
        fun onDimmerRequested(deviceId: Long, endpoint: Int, dimmerLevel: Int)
    }

    @Inject
    lateinit var haPushApiTracker: HaPushApiTracker

    /**
     * Last level applied or dragged to; it redraws the label after resizes and is sent when a drag
     * ends.
     */
    var currentProgress : Int = 0

    var dimmerRequestListener: DimmerRequestListener? = null

    /**
     * -1 means no device is bound yet; for endpoint it selects the listener overload without an
     * endpoint.
     */
    var deviceId: Long = -1
    var endpoint: Int = -1

    var indicator : ViewGroup? = null
    var indicatorTextView : TextView? = null
    var seekBarLayout : ViewGroup? = null
    var seekBar : DTVSeekBar? = null
    var thumbSize : Float = 0f
    var dimmerDecreaseButton: ImageButton? = null
    var dimmerIncreaseButton: ImageButton? = null

    init {
        PelreVelApplication.appComponent.inject(this)
        // Moves the whole view up by the card border thickness.
        translationY = context.resources.getDimension(R.dimen.card_cell_border_thickness) * -1
        thumbSize = context.resources.getDimension(R.dimen.seekbar_thumb_size)
        LayoutInflater.from(context).inflate(R.layout.view_dimmer_control, this, true)
        indicator = findViewById(R.id.indicator)
        seekBarLayout = findViewById(R.id.seekBarLayout)
        indicatorTextView = findViewById(R.id.indicatorTextView)
        seekBar = findViewById<DTVSeekBar>(R.id.dimmerSeekBar)?.apply {
            viewSizeChangeListener = object: ViewSizeChangeListener{
                override fun onViewSizeChanged(w: Int, h: Int) {
                    refreshIndicator(currentProgress)
                }
            }
        }
        dimmerDecreaseButton = findViewById<ImageButton>(R.id.dimmerDecreaseButton)?.apply {
            // Each step listener gets this view, with 0 for decrease or 1 for increase.
            setOnClickListener(DimmerStepClickListener(this@DimmerControlView, 0))
        }
        dimmerIncreaseButton = findViewById<ImageButton>(R.id.dimmerIncreaseButton)?.apply {
            setOnClickListener(DimmerStepClickListener(this@DimmerControlView, 1))
        }
    }

    fun setData(deviceId: Long, initialDimmerLevel: Int) {
        setData(deviceId = deviceId,
            endpoint = -1,
            dimmerLevel = initialDimmerLevel)
    }

    fun setData(deviceId: Long, endpoint: Int, dimmerLevel: Int) {
        // A first bind, or a different device or endpoint, always applies the level capped at the
        // seek bar max (0 when there is no seek bar), so 150 with a max of 100 becomes 100. For
        // the same device the level is applied uncapped, and only when the tracker reports no
        // pending update for it.
        if (this.deviceId == -1L || this.deviceId != deviceId || this.endpoint != endpoint) {
            this.deviceId = deviceId
            this.endpoint = endpoint
            applyDimmerLevel(dimmerLevel.let {
                if (it > seekBar?.max ?: 0)
                    return@let seekBar?.max ?: 0
                return@let it
            })
        } else if (!haPushApiTracker.hasPendingUpdate(endpoint,deviceId))
            applyDimmerLevel(dimmerLevel)

    }

    fun notifyDimmerRequested(dimmerLevel: Int) {
        val deviceId = deviceId
        if (endpoint != -1) {
            dimmerRequestListener?.onDimmerRequested(deviceId, endpoint, dimmerLevel)
        } else {
            dimmerRequestListener?.onDimmerRequested(deviceId, dimmerLevel)
        }
    }

    /**
     * Maps a level of 0 to 100 onto the track, which is the seek bar width less the thumb, then
     * adds half a thumb to center the label on it. Example: width 500, thumb 40 and level 50 give
     * 230 + 20 = 250 px of left margin. Levels of 99 and above are labelled one higher, so 99
     * shows "100%".
     */
    fun positionIndicator(level: Int) {
        val leftMarginUnderflowIssue = seekBar?.width?.minus(thumbSize.toInt())

        val estimatedTranslatedX = leftMarginUnderflowIssue?.let { (level.toFloat() / 100.0 * it).toInt() }

        val finalMarginLeft = estimatedTranslatedX?.plus((thumbSize/2).toInt())
        val layoutParams = (indicator?.layoutParams as RelativeLayout.LayoutParams?)
        layoutParams?.leftMargin = finalMarginLeft!!

        indicator?.layoutParams = layoutParams
        indicatorTextView?.text = if (level <99) "$level%" else "${level+1}%"
    }

    /**
     * The listener is removed while progress is set so the programmatic change does not reach the
     * drag callbacks; a new one is then attached on every call.
     */
    fun applyDimmerLevel(level: Int) {
        currentProgress = level
        seekBar?.setOnSeekBarChangeListener(null)
        seekBar?.progress = level
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                currentProgress = progress
                refreshIndicator(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                //Nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                notifyDimmerRequested(currentProgress)
            }
        })
        refreshIndicator(level)
    }

    fun refreshIndicator(level: Int) {
        (indicator?.width ?: 1).let { width ->
            // not laid out yet: retry once the indicator has been measured
            if (width <=0) { indicator?.post { refreshIndicator(level) }; return }
            // A missing indicator counts as width 1, so positioning is still attempted.
            positionIndicator(level)
        }
    }
    /**
     * Resizing this view moves the track, so the label is placed again for the current level.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        refreshIndicator(currentProgress)
    }

    companion object
}
