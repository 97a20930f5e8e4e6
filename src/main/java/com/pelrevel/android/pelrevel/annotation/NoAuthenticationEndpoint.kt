/*
 * A marker with no members for functions or property accessors; under Kotlin's default retention
 * it can be read at runtime.
 */
package com.pelrevel.android.pelrevel.annotation

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class NoAuthenticationEndpoint
