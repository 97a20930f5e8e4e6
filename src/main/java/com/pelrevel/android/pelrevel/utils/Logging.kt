package com.pelrevel.android.pelrevel.utils

import android.util.Log

object Logging {

    const val LOG_TAG = "PelreVel"

    /**
     * Read once when Logging is first used; callers compare it against android.util.Log levels.
     */
    @JvmField val LOG_LEVEL = (Log.VERBOSE..Log.ASSERT).first { Log.isLoggable(LOG_TAG, it) }

    fun log(message: String) {
        // Messages are discarded
    }

    // The parts (a tag, a message, an exception…) are written joined by spaces.
    @JvmStatic fun v(vararg parts: Any?) = write(Log.VERBOSE, parts)
    @JvmStatic fun d(vararg parts: Any?) = write(Log.DEBUG, parts)
    @JvmStatic fun i(vararg parts: Any?) = write(Log.INFO, parts)
    @JvmStatic fun w(vararg parts: Any?) = write(Log.WARN, parts)
    @JvmStatic fun e(vararg parts: Any?) = write(Log.ERROR, parts)

    private fun write(priority: Int, parts: Array<out Any?>) {
        if (LOG_LEVEL <= priority) Log.println(priority, LOG_TAG, parts.joinToString(" "))
    }
}

fun String.logVerbose() = Logging.v(this)
fun String.logv() = Logging.v(this)
fun String.d() = Logging.d(this)
fun String.logw() = Logging.w(this)
fun String.logError() = Logging.e(this)
fun Any?.debug() = Logging.d(this)

inline fun dLogD(message: () -> String) {
    if (Logging.LOG_LEVEL <= Log.DEBUG) Logging.d(message())
}

inline fun dLogE(message: () -> String) {
    if (Logging.LOG_LEVEL <= Log.ERROR) Logging.e(message())
}
