/*
 * Lets the user drag window zones over the view and reports each zone's new position as
 * percentages. Zones are built from Window models and keyed by zoneId, so adding a zone whose id
 * is already present replaces the old one. Zones are kept sized to the view. On touch down the
 * first zone whose calculateTouchDown accepts the point is selected, later moves go to that zone
 * and trigger a redraw when it reports a change, and on touch up the listener receives its id,
 * percent position and percent size.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.pelrevel.android.pelrevel.models.Window
import com.pelrevel.android.pelrevel.models.Zone
import kotlin.math.roundToInt

class ZoneSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
{
    // POSITION CHANGE CALLBACKS
    interface PositionChangeListener
    {
        fun onPositionChanged(zoneId: Long, percentX: Int, percentY: Int, percentWidth: Int, percentHeight: Int)
    }

    // UI
    private val zones = ArrayList<Zone>(4)
    private var selectedZone: Zone? = null
    private var positionChangeListener: PositionChangeListener? = null

    val zoneCount: Int
        get() = zones.size

    init
    {
        isFocusable = true
    }

    fun setPositionChangeListener(positionChangeListener: PositionChangeListener)
    {
        this.positionChangeListener = positionChangeListener
    }

    fun addZone(deviceModel: Window)
    {
        val newZone = Zone(context, deviceModel.modelId, deviceModel.x, deviceModel.y, deviceModel.width, deviceModel.height)
        // Any zone with the same id is removed first, so an id added through this method appears
        // only once.
        removeZone(newZone.zoneId)
        this.zones.add(newZone)
        // This is the current view size, which is 0 by 0 before the first layout. onSizeChanged
        // updates it later.
        newZone.updateCanvasSize(width, height)
        this.postInvalidate()
    }

    fun removeZone(deviceId: Long)
    {
        for (zone in this.zones)
        {
            if (zone.zoneId == deviceId)
            {
                // The loop stops right after the removal, because the list's iterator would throw
                // if iteration went on after the list changed.
                this.zones.remove(zone)
                this.postInvalidate()
                break
            }
        }
    }

    override fun onDraw(canvas: Canvas)
    {
        if (zones.isEmpty())
        {
            return
        }
        for (zone in this.zones)
        {
            zone.draw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
    {
        super.onSizeChanged(w, h, oldw, oldh)

        for (zone in this.zones)
        {
            zone.updateCanvasSize(w, h)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean
    {
        // The raw action is compared whole, so a second finger's pointer down and pointer up carry
        // index bits, match no branch and are ignored.
        val actionMask = event.action
        val touchX = event.x.roundToInt()
        val touchY = event.y.roundToInt()

        when (actionMask)
        {
            MotionEvent.ACTION_DOWN ->
            {
                // Clearing first means a touch outside every zone leaves nothing to move. Where
                // zones overlap, the one added earlier wins.
                selectedZone = null
                for (zone in zones)
                {
                    if (zone.calculateTouchDown(touchX, touchY))
                    {
                        selectedZone = zone
                        break
                    }
                }
            }
            MotionEvent.ACTION_MOVE ->
            {
                val localZone = selectedZone
                if (localZone != null && localZone.calculateTouchMove(touchX, touchY))
                {
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP ->
            {
                val localZone = selectedZone
                if (localZone != null && positionChangeListener != null)
                {
                    this.positionChangeListener!!.onPositionChanged(localZone.zoneId, localZone.percentX, localZone.percentY, localZone.percentWidth, localZone.percentHeight)
                }
            }
        }

        // Returning true keeps the move and up events coming to this view.
        return true
    }
}
