/*
 * Keeps AddDoorbellFragment's behaviour but replaces its view with the reset-unclip layout,
 * inflated without attaching it to the container. The root is cast to LinearLayout, so the
 * layout's top element must be one.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.phone.R

class ResetUnClipDoorbellFragment : AddDoorbellFragment() {
  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    // Passing the container with attachToRoot false only supplies layout params; the fragment
    // manager adds the view itself.
    val rootView =
        inflater.inflate(R.layout.fragment_reset_doorbell_unclip, container, false)
            ?: throw NullPointerException("rootView")
    return (rootView as LinearLayout).apply {
      // Looks up the app component without injecting anything.
      PelreVelApplication.appComponent
    }
  }
}
