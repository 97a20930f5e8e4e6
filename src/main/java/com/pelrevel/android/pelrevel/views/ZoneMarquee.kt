/*
 * Cycles through a list of alarmed sensors, showing each one's icon and name in turn with a fade.
 * startScroll posts a message to the handler, and each handled message shows the next zone and,
 * while cycleSeconds is positive, schedules the next one. stopScroll clears the flag and any
 * pending messages. A change of zone fades the view out, and the fade-out listener then fills in
 * the new zone and fades it back in. zoneIndex and currentZone form a shared cursor that
 * updateZones resets, so the first zone after a reset appears without a fade-out.
 */
package com.pelrevel.android.pelrevel.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import com.pelrevel.android.pelrevel.models.Sensor
import com.pelrevel.phone.R
import com.pelrevel.android.pelrevel.databinding.ZoneMarqueeViewBinding

open class ZoneMarquee@JvmOverloads constructor(context: Context?, attrs: AttributeSet, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    // Constants
    private val defaultMessageId = -1

    // UI
    private val messageHandler = MessageHandler()
    private val sensorIconImageView : ImageView
    private val sensorDTVTextView : DTVTextView

    // Data
    var cycleSeconds = 0
    /**
     * The same value is used to post and to remove cycle messages. Changing it while scrolling
     * leaves the old messages queued where stopScroll no longer removes them.
     */
    var CYCLE_ZONE_MESSAGE_ID = 0
    var started = false
    var zones : ArrayList<Sensor>? = ArrayList()
    /**
     * -1 means nothing has been shown yet. showNextZone increments the index before using it, so
     * the first zone shown is index 0.
     */
    var zoneIndex = -1
    /**
     * When this is null, the next showNextZone fills in and fades in the zone without fading out
     * first.
     */
    var currentZone : Sensor? = null

    // ##################################################################################
    // region ANIMATION FUNCTIONS
    private val fadeOutAnimation : Animation
        get()
        {
            // Each read builds a new 300 ms fade and attaches it to this view, replacing any
            // running animation. The caller still has to start it.
            val fadeOut : Animation = AlphaAnimation(1f, 0f)
            fadeOut.interpolator = AccelerateInterpolator()
            fadeOut.startOffset = 0
            fadeOut.duration = 300
            clearAnimation()
            this.animation = fadeOut

            return fadeOut

        }
    // endregion
    // ##################################################################################

    init {
        setAttributes(attrs)
        // The layout has to be inflated into this view before bind, which looks up the child views
        // inside it.
        inflate(getContext(), R.layout.zone_marquee_view, this)
        // Throws if one of the required child views is missing from the layout
        val binding = ZoneMarqueeViewBinding.bind(this)
        sensorDTVTextView = binding.sensorDTVNormalTextView
        sensorIconImageView = binding.sensorIconImageView
    }

    // ##################################################################################
    // region PUBLIC FUNCTIONS
    private fun setAttributes(attrs: AttributeSet)
    {
        val a = context.obtainStyledAttributes(attrs, com.pelrevel.phone.R.styleable.ZoneMarquee)
        // A missing attribute gives -1, which the handler treats as no repeat: the first zone is
        // shown once and the cycle stops.
        cycleSeconds = a.getInteger(R.styleable.ZoneMarquee_cycleSeconds,-1)
        a.recycle()
    }

    fun showNextZone()
    {
        if(zones == null || zones!!.isEmpty())
        {
            return
        }

        // The index wraps to 0 past the end, so with 3 zones it runs 0, 1, 2, 0.
        zoneIndex += 1
        if(zoneIndex >= zones!!.size)
        {
            zoneIndex = 0
        }

        // This is taken before currentZone is replaced, since it records whether any zone was on
        // screen before.
        val softFlag = currentZone == null
        currentZone = zones!!.get(zoneIndex)

        if (softFlag)
        {
            setUIForAlarmedZone(currentZone)
            fadeInZone()
        }
        else if(zones!!.size > 1)
        {
            // With a single zone, currentZone is the same zone again, so the view is left as it
            // is. With more zones the old zone stays visible during the fade-out.
            val fadeOutAnimation = fadeOutAnimation
            // The listener fills in currentZone only when the fade-out ends, then fades the view
            // back in.
            val listener = FadeOutAnimationListener()
            listener.marquee = this
            fadeOutAnimation.setAnimationListener(listener)
            fadeOutAnimation.start()
        }
    }

    fun fadeInZone()
    {
        val fadeIn : Animation = AlphaAnimation(0f, 1f)
        fadeIn.interpolator = AccelerateInterpolator()
        fadeIn.startOffset = 0
        fadeIn.duration = 300
        clearAnimation()
        this.animation = fadeIn
        fadeIn.start()
    }

    /** Replaces the zones; the next cycle starts again from the first one. */
    fun updateZones(sensors : List<Sensor>?)
    {
        // The list is copied, so later changes to the caller's list do not shift the cycle. A null
        // list makes showNextZone do nothing.
        zones = sensors?.let { ArrayList(it) }
        zoneIndex = -1
        currentZone = null
    }

    /** Shows the first zone now and then the next one every cycleSeconds. */
    fun startScroll()
    {
        // The guard stops a second message chain from being posted, which would make the zones
        // cycle twice as fast.
        if (!started)
        {
            started = true
            messageHandler.sendEmptyMessage(CYCLE_ZONE_MESSAGE_ID)
        }
    }

    fun stopScroll()
    {
        started = false
        messageHandler.removeMessages(CYCLE_ZONE_MESSAGE_ID)
    }

    fun setUIForAlarmedZone(alarmedZone : Sensor?)
    {
        // A null zone leaves the current icon and text as they are.
        if(alarmedZone != null)
        {
            sensorIconImageView.setImageResource(alarmedZone.deviceIconId)
            sensorIconImageView.visibility = View.VISIBLE
            sensorDTVTextView.text = alarmedZone.name
        }
    }
    // endregion
    // ##################################################################################

    // ##################################################################################
    // region UI CLASSES
    @SuppressLint("HandlerLeak")
    private inner class MessageHandler : Handler()
    {
        override fun handleMessage(msg: Message)
        {
            val startTime = SystemClock.currentThreadTimeMillis()
            showNextZone()
            // While cycleSeconds is positive, each handled message schedules the next, so the cycle keeps running. The thread time
            // spent in showNextZone is subtracted: 5 seconds with 20 ms of work gives 4980 ms.
            if (cycleSeconds > 0)
            {
                sendEmptyMessageDelayed(CYCLE_ZONE_MESSAGE_ID, (cycleSeconds * 1000) - (SystemClock.currentThreadTimeMillis() - startTime))
            }

        }
    }

    private inner class FadeOutAnimationListener : Animation.AnimationListener
    {
        // showNextZone sets this right after it builds the listener, and onAnimationEnd reads it.
        lateinit var marquee : ZoneMarquee

        override fun onAnimationEnd(animation: Animation)
        {
            marquee.setUIForAlarmedZone(marquee.currentZone)
            marquee.fadeInZone()
        }

        override fun onAnimationRepeat(animation: Animation)
        {
        }

        override fun onAnimationStart(animation: Animation)
        {
        }
    }
    // endregion
    // ##################################################################################
}
