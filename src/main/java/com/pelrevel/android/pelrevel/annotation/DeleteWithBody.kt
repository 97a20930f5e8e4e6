/*
 * Lets a Retrofit interface method send an HTTP DELETE that carries a request body; Retrofit reads
 * value from it like its own method annotations.
 */
package com.pelrevel.android.pelrevel.annotation

import retrofit.http.RestMethod

@RestMethod(
    value = "DELETE",
    hasBody = true
)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@MustBeDocumented
annotation class DeleteWithBody(
    val value: String
)
