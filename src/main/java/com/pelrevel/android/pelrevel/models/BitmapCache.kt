package com.pelrevel.android.pelrevel.models

import android.graphics.drawable.BitmapDrawable
import android.util.LruCache

class BitmapCache {
    private val mMemoryCache: LruCache<String, BitmapDrawable>
    fun addBitmapToMemoryCache(key: String, bitmap: BitmapDrawable) {
        mMemoryCache.put(key, bitmap)
    }

    fun getBitmapFromMemCache(key: String): BitmapDrawable? {
        return mMemoryCache[key]
    }

    fun removeFromCache(key: String) {
        mMemoryCache.remove(key)
    }

    fun resetCache() {
        mMemoryCache.evictAll()
    }

    companion object {
        const val TAG = "utils"
    }

    /**
     * Sizes are in kilobytes. For example, a 256 MB max heap gives 262144 KB, and 262144 / 32 =
     * 8192 KB of cache.
     */
    init {
        // initialize the LruCache size
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        // Use 1/32nd of the available memory for this memory cache.
        val cacheSize = maxMemory / 32

        mMemoryCache = object : LruCache<String, BitmapDrawable>(cacheSize) {
            // Must use the same kilobyte unit as cacheSize, or eviction happens at the wrong
            // point.
            override fun sizeOf(key: String?, bitmap: BitmapDrawable): Int {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.bitmap.byteCount / 1024
            }
        }
    }
}
