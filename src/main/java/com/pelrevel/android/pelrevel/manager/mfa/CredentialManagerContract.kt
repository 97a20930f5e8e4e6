/*
 * Requires implementers to expose a readable and writable username string.
 */
package com.pelrevel.android.pelrevel.manager.mfa

interface CredentialManagerContract {

    var username: String
}
