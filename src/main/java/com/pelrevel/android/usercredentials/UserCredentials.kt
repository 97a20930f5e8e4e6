package com.pelrevel.android.usercredentials

/**
 * Credentials that biometric login keeps and gives back: the user's name.
 */
interface UserCredentials {
    var username: String
}
