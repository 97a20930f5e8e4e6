package com.pelrevel.android.pelrevel.utils

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference that returns the simple name of its bound class.
 */
internal class ClassSimpleNameFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Any?> {
    /**
     * The bound receiver must be a Class. Any other receiver throws ClassCastException here.
     */
    override fun invoke(): Any? {
        return (receiver as Class<*>).simpleName
    }
}
