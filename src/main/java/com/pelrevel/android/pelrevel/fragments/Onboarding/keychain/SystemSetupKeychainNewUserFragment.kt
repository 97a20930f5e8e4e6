package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrevel.phone.R

/**
 * Layout-only screen that opens the new-user path listed in getNewUserSteps.
 */
class SystemSetupKeychainNewUserFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
         return inflater.inflate(R.layout.fragment_system_setup_keychain_new_user, container, false)
    }
}
