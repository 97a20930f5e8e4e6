/*
 * Adds a Tablet lookup by serial number to the generic untyped provider contract.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.models.Tablet

interface TabletConfigProvider
    :CommonProvider<Any?, Any?, Any?>
{

    fun getBySerialNumber(serialNumber: String): Tablet?
}
