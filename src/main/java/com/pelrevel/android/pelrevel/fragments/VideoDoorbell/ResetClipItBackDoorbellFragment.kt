package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.phone.R

/**
 * The third step of the doorbell reset in ResetDoorbellV1Activity: a static instruction screen like
 * ResetUnClipDoorbellFragment; the activity's next and back buttons move between the steps.
 */
class ResetClipItBackDoorbellFragment : AddDoorbellFragment() {
  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.fragment_reset_doorbell_clip_it_back, container, false)
}
