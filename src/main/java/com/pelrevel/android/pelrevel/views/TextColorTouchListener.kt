/*
 * Shows the pressed color on the text view when a touch goes down and the link color on every
 * other action, moves included. It returns false, so the view still handles the touch.
 */
package com.pelrevel.android.pelrevel.views

import android.view.MotionEvent
import android.view.View

class TextColorTouchListener constructor(
    val textView: DTVTextView,
    val sentenceTextView: DTVSentenceTextView
    ) : View.OnTouchListener
{

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if(event.action==MotionEvent.ACTION_DOWN){
            textView.setTextColor(sentenceTextView.pressedColorInt)
        }else{
            textView.setTextColor(sentenceTextView.linkColorInt)
        }

        return false
    }

}
