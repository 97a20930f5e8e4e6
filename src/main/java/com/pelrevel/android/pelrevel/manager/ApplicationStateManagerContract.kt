/*
 * Contract for logout, system reset and a read-write account-deleted flag.
 */
package com.pelrevel.android.pelrevel.manager

interface ApplicationStateManagerContract {
    fun logout()
    var isAccountDeleted: Boolean
    fun systemReset()
}
