/*
 * Shows a dialog made of a fixed title, icon and other-button label plus a content layout obtained
 * through the lifecycle view binding. Tapping the phone view hands action 2 to
 * LoginDialogClickListener. This value is distinct from the 0 and 1 that the method selection
 * dialog passes.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.pelrevel.android.pelrevel.databinding.FragmentVerificationMethodsUnavailableBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.mfa.common.BaseDialogFragment
import com.pelrevel.phone.R

class MethodsUnavailableDialog : BaseDialogFragment() {
    override fun getOtherButtonTitleRes(): Int? = R.string.methods_unavailable_submit
    override fun getTitleRes(): Int? = R.string.methods_unavailable_title
    override fun getIconRes(): Int? = R.drawable.ic_unabletosignin
    private val binding by lifecycleViewBinding {
        FragmentVerificationMethodsUnavailableBinding.bind(layoutInflater.inflate(R.layout.fragment_verification_methods_unavailable, null, false))
    }

    override fun createContentView(inflater: LayoutInflater, layout: FrameLayout?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.phoneView.setOnClickListener(LoginDialogClickListener(this, 2))
    }
}
