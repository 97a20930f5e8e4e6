package com.pelrevel.android.pelrevel.utils

object Logging {

    /**
     * Read once when Logging is first used; callers compare it against android.util.Log levels.
     */
    val LOG_LEVEL = SystemUtils.instance.setLogging()

    fun log(message: String) {
        // Messages are discarded
    }
}
