/*
 * Runtime-retained javax.inject qualifier that separates bindings marked with it from unmarked
 * bindings of the same type.
 */
package com.pelrevel.android.pelrevel.dagger.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ForApplication {}
