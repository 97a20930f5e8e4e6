/*
 * Click listener for ReplaceHaDeviceProgressActivity: mode 0 closes the activity, and any other
 * mode opens the knowledge base without suppressing the idle timer.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View

class ReplaceHaDeviceClickListener(private val activity: ReplaceHaDeviceProgressActivity, private val mode:Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode){
            MODE_FINISH_REFRESH->{
                activity.finish()
            }
            else->{
                KnowledgeBaseActivity.launch(activity, false)
            }
        }

    }
    companion object {
        const val MODE_FINISH_REFRESH = 0
    }
}
