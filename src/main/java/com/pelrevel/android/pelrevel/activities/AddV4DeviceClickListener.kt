/*
 * Dispatches clicks by action code: 0 and 2 act as a back press, while 1 and any other code open
 * the support page.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View

class AddV4DeviceClickListener(private val activity: AddV4DeviceActivity, private val action: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (action) {
      0 -> activity.onBackPressedDispatcher.onBackPressed()
      1 -> activity.openSupportPage()
      2 -> activity.onBackPressedDispatcher.onBackPressed()
      else -> activity.openSupportPage()
    }
  }
}
