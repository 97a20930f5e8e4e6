/*
 * Runs one step of a dot progress bar's animation, picked by mode. Mode 0 grows the dot at
 * currentIndex to maxSize over resizeDelay, moves the index on and calls advance. Any other mode
 * makes the dot at currentIndex pulse between minSize and maxSize without end.
 */
package com.pelrevel.android.pelrevel.views

import android.view.animation.Animation
import com.pelrevel.android.pelrevel.anim.ResizeAnimation

class DotProgressTask constructor(
    private val progressBar: DotProgressBar,
    private val mode: Int
): Runnable{

    override fun run() {
        when(mode){
            0 ->{
                // The step stops once the index reaches the last animation: with 4 animations,
                // indexes 0 to 2 are resized and currentIndex ends at 3.
                if(progressBar.currentIndex<=progressBar.animations.size-2) {
                    (progressBar.animations[progressBar.currentIndex] as ResizeAnimation)
                        .startResize(progressBar.maxSize, progressBar.maxSize, progressBar.resizeDelay);
                    progressBar.currentIndex ++;
                    progressBar.advance()
                }
            }
            else->{
                val anim = (progressBar.animations[progressBar.currentIndex] as ResizeAnimation)
                anim.startWidth = progressBar.minSize
                anim.startHeight = progressBar.minSize

                anim.deltaWidth = progressBar.maxSize-progressBar.minSize
                // The height grows by the same amount as the width, so the dot stays square.
                anim.deltaHeight = anim.deltaWidth

                anim.duration = 300
                anim.repeatCount = Animation.INFINITE
                anim.repeatMode = Animation.REVERSE
                anim.target.startAnimation(anim)
            }
        }
    }
}
