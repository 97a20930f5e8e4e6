package com.pelrevel.android.pelrevel.annotation

/**
 * Marks a push request that the server acknowledges with a response carrying its requestId.
 */
@Target(AnnotationTarget.CLASS)
annotation class RequestAcknowledged
