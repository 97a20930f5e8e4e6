/*
 * Groups an IO and a Main dispatcher, defaulting to Dispatchers.IO and Dispatchers.Main, so
 * callers can supply others.
 */
package com.pelrevel.android.pelrevel.models.mfa

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

data class CoroutineDispatchers(
    val io: CoroutineDispatcher = Dispatchers.IO,
    val main: CoroutineDispatcher = Dispatchers.Main
)
