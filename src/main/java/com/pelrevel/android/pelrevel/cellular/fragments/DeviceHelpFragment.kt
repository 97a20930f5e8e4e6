/*
 * Shows a static help screen by inflating fragment_cellular_help, leaving it unattached because
 * the fragment manager adds the returned view itself.
 */
package com.pelrevel.android.pelrevel.cellular.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.pelrevel.phone.R

class DeviceHelpFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_cellular_help,
            container,
            false
        )
    }
}
