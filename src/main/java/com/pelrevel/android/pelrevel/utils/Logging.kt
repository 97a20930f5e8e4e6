package com.pelrevel.android.pelrevel.utils

import android.util.Log

object Logging {

    const val LOG_TAG = "PelreVel"

    /**
     * Read once when Logging is first used; callers compare it against android.util.Log levels.
     */
    @JvmField val LOG_LEVEL = (Log.VERBOSE..Log.ASSERT).first { Log.isLoggable(LOG_TAG, it) }

    // android.util.Log priorities under the names callers compare LOG_LEVEL with.
    const val VERBOSE = Log.VERBOSE
    const val DEBUG = Log.DEBUG
    const val INFO = Log.INFO
    const val ERROR = Log.ERROR
    const val LOG_DEBUG = Log.DEBUG
    const val LOG_INFO = Log.INFO
    const val LOG_ERROR = Log.ERROR
    @JvmField val LOG_ENABLED = LOG_LEVEL
    const val LOG_TAG_CALL_FLOW = "$LOG_TAG.CallFlow"

    @JvmStatic fun log(priority: Int, vararg parts: Any?) = write(priority, parts)

    fun log(message: String) {
        // Messages are discarded
    }

    // The parts (a tag, a message, an exception…) are written joined by spaces.
    @JvmStatic fun v(vararg parts: Any?) = write(Log.VERBOSE, parts)
    @JvmStatic fun d(vararg parts: Any?) = write(Log.DEBUG, parts)
    @JvmStatic fun i(vararg parts: Any?) = write(Log.INFO, parts)
    @JvmStatic fun w(vararg parts: Any?) = write(Log.WARN, parts)
    @JvmStatic fun e(vararg parts: Any?) = write(Log.ERROR, parts)

    // A tag and a message, or a format and its arguments.
    @JvmStatic fun LOG_DEBUG(tag: String?, message: String?) = d(tag, message)
    @JvmStatic fun LOG_ERROR(tag: String?, message: String?) = e(tag, message)
    @JvmStatic fun debug(format: String, vararg args: Any?) = d(formatted(format, args))
    @JvmStatic fun info(format: String, vararg args: Any?) = i(formatted(format, args))
    @JvmStatic fun error(format: String, vararg args: Any?) = e(formatted(format, args))

    private fun formatted(format: String, args: Array<out Any?>) =
        if (args.isEmpty()) format else String.format(format, *args)

    @JvmStatic fun printLog(priority: Int, vararg parts: Any?) = write(priority, parts)
    @JvmStatic fun info(vararg parts: Any?) = i(*parts)
    @JvmStatic fun warn(vararg parts: Any?) = w(*parts)
    @JvmStatic fun logD(vararg parts: Any?) = d(*parts)
    @JvmStatic fun logE(vararg parts: Any?) = e(*parts)

    // Writes the message only when the given level lets verbose output through.
    inline fun verbose(level: Int, message: () -> String) { if (level <= Log.VERBOSE) v(message()) }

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

// Logs the receiver's class and the calling method, with an optional message.
fun Any.logD(message: String = "") = Logging.d(javaClass.simpleName, Throwable().stackTrace.getOrNull(1)?.methodName, message)
fun Any.logE(message: String = "") = Logging.e(javaClass.simpleName, Throwable().stackTrace.getOrNull(1)?.methodName, message)
// The receiver's class names the message; with no message, only the class is written.
fun Any?.logd(message: String? = null) = Logging.d(this?.javaClass?.simpleName, message)
fun Any?.loge(message: String? = null) = Logging.e(this?.javaClass?.simpleName, message)

inline fun dLogD(message: () -> String) {
    if (Logging.LOG_LEVEL <= Log.DEBUG) Logging.d(message())
}

inline fun dLogE(message: () -> String) {
    if (Logging.LOG_LEVEL <= Log.ERROR) Logging.e(message())
}
