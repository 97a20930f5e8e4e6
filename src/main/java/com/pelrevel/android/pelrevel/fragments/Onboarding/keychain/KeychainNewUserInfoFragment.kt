package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.pelrevel.phone.R

/**
 * A fragment that displays information on adding a new user.
 */
class KeychainNewUserInfoFragment : Fragment() {
    /**
     * Static information only. It reads no arguments and keeps no state. The layout is not
     * attached to container, so the framework adds it.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        var view = inflater.inflate(
                R.layout.fragment_keychain_new_user_info,
                container,
                false
        )

        return view
    }
}
