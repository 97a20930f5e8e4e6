/*
 * Handles clicks on the sensor progress screen: code 0 opens the knowledge base with false, and
 * every other code closes the activity.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View

class AddSensorProgressClickListener(private val activity: AddSensorProgressActivity, private val action: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (action) {
      0 -> KnowledgeBaseActivity.launch(activity, false)
      1 -> activity.finish()
      else -> activity.finish()
    }
  }
}
