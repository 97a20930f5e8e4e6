/*
 * Exposes only the connected check that NetworkConnectionManager implements.
 */
package com.pelrevel.android.pelrevel.manager

interface NetworkConnectionManagerContract {
    fun isConnected(): Boolean
}
