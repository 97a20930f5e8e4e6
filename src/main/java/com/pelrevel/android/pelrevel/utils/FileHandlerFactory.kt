package com.pelrevel.android.pelrevel.utils

import java.io.File

/**
 * This Factory handles the cached files.
 */
class FileHandlerFactory(mCacheDir: String) {
    private val cacheDir: String = mCacheDir

    /**
     * mkdir, not mkdirs: the directory is created only if its parent already exists.
     */
    init {
        // Create the cache output directory if it does not exist
        val root = File(cacheDir)
        if (!root.exists()) {
            root.mkdir()
        }
    }

    /**
     * Deletes every child of the cache directory, including per-gateway folders and
     * their contents.
     */
    fun clearCache() {
        val root = File(cacheDir)
        if (root.exists()) {
            val files = root.list()
            for (file in files) {
                val cacheFile = File(root, file)
                cacheFile.deleteRecursively()
            }
        }
    }

    /**
     * Example: gatewayId 42, manifestId "abc", isThumbnail true gives "<cacheDir>/42/thumb_abc".
     * The thumbnail and the full file share a folder and differ only by prefix.
     */
    fun createHandler(gatewayId: Long, manifestId: String, isThumbnail: Boolean): FileHandler {
        // A check to see if we already have a directory dedicated to our current cache
        val rootDir = File("$cacheDir/$gatewayId")
        if (!rootDir.exists()) {
            rootDir.mkdir()
        }
        val typePrefix = if (isThumbnail) "thumb_" else ""

        return FileHandler("$cacheDir/$gatewayId/$typePrefix$manifestId")
    }
}
