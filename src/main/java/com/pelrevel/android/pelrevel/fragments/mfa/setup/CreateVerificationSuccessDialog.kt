/*
 * Factory that returns a new VerificationSuccessDialog with no arguments set.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

fun createVerificationSuccessDialog() = VerificationSuccessDialog()
