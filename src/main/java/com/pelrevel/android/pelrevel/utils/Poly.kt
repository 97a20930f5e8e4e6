/*
 * Holds a coefficient array and an lcd value. equals and hashCode are overridden because the
 * generated data-class versions compare the array by reference and not by its contents.
 */
package com.pelrevel.android.pelrevel.utils

data class Poly(val coefficients: Array<Double>, val lcd: Int = 0)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Poly

        // Element-wise comparison, so two separately built arrays with equal values make equal
        // Polys.
        if (!coefficients.contentEquals(other.coefficients)) return false
        if (lcd != other.lcd) return false

        return true
    }

    override fun hashCode(): Int {
        var result = coefficients.contentHashCode()
        result = 31 * result + lcd
        return result
    }

    companion object
}
