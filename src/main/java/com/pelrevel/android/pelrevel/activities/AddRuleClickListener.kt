/*
 * Maps a click to the action code chosen at construction: 1 saves the rule, and any other code
 * acts as a back press.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment

class AddRuleClickListener(private val activity: AddRuleActivity, private val action: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (action) {
      0 -> activity.onBackPressedDispatcher.onBackPressed()
      1 -> try {
          // A save that fails with IllegalStateException is shown in an error dialog instead of
          // escaping the click handler.
          activity.saveRule()
        } catch (e: IllegalStateException) {
          ErrorDialogFragment.showErrorMessages(activity, e.toString())
        }
      else -> activity.onBackPressedDispatcher.onBackPressed()
    }
  }
}
