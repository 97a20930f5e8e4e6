/*
 * Retrofit method annotation for an HTTP DELETE that carries a request body, kept at runtime so
 * Retrofit can read it; value holds the path.
 */
package com.pelrevel.android.pelrevel.helpers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import retrofit.http.RestMethod;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@RestMethod(value = "DELETE", hasBody = true)
public @interface BODY_DELETE {
    String value();
}
