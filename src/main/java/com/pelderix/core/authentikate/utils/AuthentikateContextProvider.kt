package com.pelderix.core.authentikate.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * This is to capture the Application Context
 */
@Suppress("unused")
internal class AuthentikateContextProvider : ContentProvider() {

    /**
     * Runs when the platform creates the provider, before Application.onCreate, so
     * MFAContext.mfaContext is set before app code reads it. Returns false while no context is
     * attached.
     */
    override fun onCreate(): Boolean {
        context?.let { ctx ->
            MFAContext.mfaContext = ctx
            return true
        }
        return false
    }

    /**
     * Serves no data: queries return null and writes change nothing.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    companion object
}
