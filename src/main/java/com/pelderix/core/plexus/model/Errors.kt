package com.pelderix.core.plexus.model

import androidx.annotation.Keep

/**
 * A base class that wraps all common errors. This way there is an easy way to distinguish
 * within a codebase the difference between the different error types returned.
 */
@Keep

sealed class Errors {
    /**
     * Contains the response code returned from the server along with the message and error object
     */
    abstract val statusCode: Long?
    abstract val message: String?
    abstract val throwable: Throwable?
    abstract val errorBody: Any?

    /**
     * A generic network error
     */
    data class GenericError(
        override val statusCode: Long? = -1,
        override val message: String?,
        override val throwable: Throwable? = null,
        override val errorBody: Any? = null
    ) : Errors()

    /**
     * An internet connectivity error
     */
    data class NoInternet(
        override val statusCode: Long? = -1,
        override val message: String? = "No Internet Service Available",
        override val throwable: Throwable? = null,
        override val errorBody: Any? = null
    ) : Errors()

    /**
     * A Network Error represents the responses by the server.  This is to distinguish
     * between  server errors, authorization errors, and validation errors.
     */
    sealed class NetworkError : Errors() {

        // Unlike the others, throwable here must be an Exception, and statusCode has no default.
        data class Server(
            override val statusCode: Long?,
            override val message: String?,
            override val throwable: Exception?,
            override val errorBody: Any? = null
        ) : NetworkError()

        data class Unknown(
            override val statusCode: Long?,
            override val message: String?,
            override val throwable: Throwable? = null,
            override val errorBody: Any? = null
        ) : NetworkError()

        // statusCode defaults to -1, but throwable and errorBody must always be passed, even as
        // null.
        data class Authorization(
            override val statusCode: Long? = -1,
            override val message: String?,
            override val throwable: Throwable?,
            override val errorBody: Any?
        ) : NetworkError() {
            /**
             * Takes throwable, errorBody, message in a different order from the primary
             * constructor and always sets statusCode to -1; a three-argument positional call lands
             * here.
             */
            constructor(
                throwable: Throwable?,
                errorBody: Any?,
                message: String?
            ) : this(
                statusCode = -1,
                message = message,
                throwable = throwable,
                errorBody = errorBody
            )
        }

        // Every field defaults to null, so Validation() is valid; statusCode is null here, not -1.
        data class Validation(
            override val statusCode: Long? = null,
            override val message: String? = null,
            override val throwable: Throwable? = null,
            override val errorBody: Any? = null
        ) : NetworkError()

    }

}
