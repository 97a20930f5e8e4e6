/*
 * Creates a fresh BiometricSetupDialog each time invoke is called.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.DialogFragment

class BiometricDialogFactory {

    operator fun invoke(): DialogFragment = BiometricSetupDialog()

}
