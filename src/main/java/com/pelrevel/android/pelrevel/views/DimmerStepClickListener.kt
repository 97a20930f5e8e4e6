package com.pelrevel.android.pelrevel.views

import android.view.View

/**
 * Direction 0 steps the level down by 5; any other value steps it up by 5. The new level is
 * applied, shown as "N%" when there is an indicator, then requested.
 */
class DimmerStepClickListener constructor(
    private val dimmerView : DimmerControlView,
    private val direction: Int
    ) : View.OnClickListener
{
    override fun onClick(v: View){
        when (direction){
            0 ->{
                dimmerView.currentProgress -= 5;
                dimmerView.applyDimmerLevel(dimmerView.currentProgress);
                if (dimmerView.indicatorTextView!= null){
                    dimmerView.indicatorTextView!!.text = dimmerView.currentProgress.toString()+"%";
                }
                dimmerView.notifyDimmerRequested(dimmerView.currentProgress);
            }
            else ->{
                dimmerView.currentProgress += 5;
                dimmerView.applyDimmerLevel(dimmerView.currentProgress);
                if (dimmerView.indicatorTextView!= null){
                    dimmerView.indicatorTextView!!.text = dimmerView.currentProgress.toString()+"%";
                }
                dimmerView.notifyDimmerRequested(dimmerView.currentProgress);
            }
        }
    }
}
