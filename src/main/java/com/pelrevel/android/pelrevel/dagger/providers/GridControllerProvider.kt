/*
 * Declares grid-controller storage, adding a lookup of the first stored controller to the
 * CommonProvider operations.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import android.content.ContentValues

import com.pelrevel.android.pelrevel.models.GridController

interface GridControllerProvider : CommonProvider<Long, Any, ContentValues> {
    fun findFirstController(): GridController?
}
