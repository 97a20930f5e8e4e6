package com.pelrevel.android.pelrevel.activities

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewParent
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * End icon of a password field: shows or hides the password, keeping the cursor at the end.
 */
class PasswordEndIconClickListener(private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        var parent: ViewParent? = v.parent
        while (parent != null && parent !is TextInputLayout) {
            parent = parent.parent
        }
        val editText: EditText = (parent as? TextInputLayout)?.editText ?: return
        editText.transformationMethod =
            if (editText.transformationMethod is PasswordTransformationMethod) null
            else PasswordTransformationMethod.getInstance()
        editText.setSelection(editText.text.length)
    }
}
