package com.pelrevel.android.pelrevel.models

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.utils.EventTypeFiltersHelper

import java.util.HashMap

import kotlin.jvm.internal.FunctionBase

/**
 * Utility helpers shared by model classes.
 */
object ModelUtils {
    /**
     * On the JVM, Boolean.hashCode is 1231 for true and 1237 for false. For example, id 5, prime
     * 31 and true give (5 + 1231) * 31 = 38316.
     */
    @JvmStatic
    fun combineHash(id: Int, prime: Int, extra: Boolean): Int = (id + extra.hashCode()) * prime

    /**
     * Puts a single-element filter list under the given key and returns [hash].
     */
    @JvmStatic
    fun putFilter(
        type: EventTypeFiltersHelper.FilterType,
        filters: HashMap<Int?, List<EventTypeFiltersHelper.FilterType>>,
        deviceId: Int?,
        hash: Int,
    ): Int? {
        // Replaces any list already stored under deviceId. HashMap accepts a null key.
        filters[deviceId] = listOf(type)
        return hash
    }

    /**
     * Fetches a string resource from the application context.
     */
    @JvmStatic
    fun getAppString(app: PelreVelApplication.Companion, resId: Int, defValue: String): String {
        // Resolved through the application instance. An unknown resId throws rather than returning
        // a value.
        val appCtx = PelreVelApplication.instance
        return appCtx.getString(resId)
    }

    /**
     * Validates lambda arity and returns the exception to throw for an unsupported call.
     */
    @JvmStatic
    fun checkArity(impl: FunctionBase<*>, expectedArity: Int): UnsupportedOperationException {
        // A mismatch throws IllegalStateException from error(). Otherwise the exception is
        // returned for the caller to throw.
        if (impl.arity != expectedArity) {
            error("Wrong function arity, expected: $expectedArity, actual: " + impl.arity)
        }
        return UnsupportedOperationException()
    }

    @JvmStatic
    fun appendPair(
        key: String,
        value: String,
        builder: StringBuilder,
        leftQuote: Boolean,
        rightQuote: Boolean
    ) {
        // append(Boolean) writes the word true or false, giving for example "truekeyfalsevalue".
        builder.append(leftQuote)
        builder.append(key)
        builder.append(rightQuote)
        builder.append(value)
    }

}
