/*
 * Shows the facial recognition info layout as a frameless, transparent dialog. onCreate sets the
 * style before the dialog exists, and onCreateDialog removes the window title. onCreateView
 * returns the binding's root as the content. In onStart, taps on the root layout and on the OK
 * button each get a FacialRecognitionInfoClickListener holding this fragment, with code 0 and code
 * 1.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.pelrevel.android.pelrevel.databinding.FragmentFacialRecognitionInfoBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.phone.R

class FacialRecognitionInfoDialogFragment : DialogFragment(){

    /**
     * Inflated from the fragment's own layoutInflater, so the arguments of onCreateView are
     * unused.
     */
    private val binding by lifecycleViewBinding {
        FragmentFacialRecognitionInfoBinding.inflate(layoutInflater)
    }

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature has to be removed before the window gets its content, which is why it
        // happens here and not later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()

        // New listeners are attached on every start, replacing the ones set on the previous start.
        binding.rootLayout.setOnClickListener(
            FacialRecognitionInfoClickListener(
                this,
                0
            )
        )
        binding.okBtn.setOnClickListener(
            FacialRecognitionInfoClickListener(
                this,
                1
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when it runs before onCreateDialog, so it belongs in
        // onCreate.
        setStyle(STYLE_NO_FRAME, R.style.Pelrevel_Theme_Transparent_NoTitleBar)
    }
}
