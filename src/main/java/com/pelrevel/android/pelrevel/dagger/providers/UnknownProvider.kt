/*
 * Adds name lookup and a record count to the common provider contract for Unknown models.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.models.ha.Unknown

interface UnknownProvider : CommonProvider<Any?, Any?, Any?>
{
	fun findByName(name: String) : Unknown?
	val count : Long
}
