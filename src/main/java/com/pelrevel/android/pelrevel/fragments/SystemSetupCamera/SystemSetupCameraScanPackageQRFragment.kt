/*
 * Shows the package QR scanning layout during camera setup and hands taps on its scan area to a
 * RuleFragmentClickListener built with 14 and this fragment.
 */
package com.pelrevel.android.pelrevel.fragments.SystemSetupCamera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.databinding.FragmentAddDoorbellScanPackageQrBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.Rules.RuleFragmentClickListener

class SystemSetupCameraScanPackageQRFragment : SystemSetupCameraFragment() {

    /**
     * The binding is created lazily from the fragment's own layoutInflater, so the first access in
     * onCreateView inflates the layout.
     */
    private val binding by lifecycleViewBinding { FragmentAddDoorbellScanPackageQrBinding.inflate(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the scan area gets a click handler; the fragment passes itself so the listener can
        // act on this screen.
        binding.qrScanArea.setOnClickListener(RuleFragmentClickListener(14, this))
        return binding.root
    }

}
