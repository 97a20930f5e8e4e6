package com.pelrevel.android.usercredentials

/**
 * Plain credentials read back from the stored JSON after a biometric login.
 */
data class BaseUserCredentials(override var username: String = "") : UserCredentials
