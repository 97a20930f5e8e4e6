/*
 * Shows the second ethernet setup step by inflating a fixed layout into the container without
 * attaching it; it holds no state and sets no listeners.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrevel.phone.R

class BaseSystemSetupEthernetSecondInstructionFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_ethernet_configuration_step_2, container, false)
    }
}
