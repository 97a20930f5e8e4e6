package com.pelrevel.android.pelrevel.views

import android.view.View

/**
 * Direction 0 steps the level down by 5; any other value steps it up by 5, within 0 and 99 (the
 * full level turnOn gives). The new level is applied, shown as "N%" when there is an indicator,
 * then requested.
 */
class DimmerStepClickListener constructor(
    private val dimmerView : DimmerControlView,
    private val direction: Int
    ) : View.OnClickListener
{
    override fun onClick(v: View){
        when (direction){
            0 ->{
                dimmerView.currentProgress = (dimmerView.currentProgress - 5).coerceAtLeast(0);
                dimmerView.applyDimmerLevel(dimmerView.currentProgress);
                if (dimmerView.indicatorTextView!= null){
                    dimmerView.indicatorTextView!!.text = dimmerView.currentProgress.toString()+"%";
                }
                dimmerView.notifyDimmerRequested(dimmerView.currentProgress);
            }
            else ->{
                dimmerView.currentProgress = (dimmerView.currentProgress + 5).coerceAtMost(99);
                dimmerView.applyDimmerLevel(dimmerView.currentProgress);
                if (dimmerView.indicatorTextView!= null){
                    dimmerView.indicatorTextView!!.text = dimmerView.currentProgress.toString()+"%";
                }
                dimmerView.notifyDimmerRequested(dimmerView.currentProgress);
            }
        }
    }
}
