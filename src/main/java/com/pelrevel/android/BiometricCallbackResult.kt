package com.pelrevel.android

/**
 * Outcome of a biometric prompt or of turning biometrics off, as posted to the listeners.
 */
sealed class BiometricCallbackResult<out T> {
    class Success<out T>(val data: T) : BiometricCallbackResult<T>()
    class Error(val code: Int?, val message: CharSequence?) : BiometricCallbackResult<Nothing>()
    class Canceled : BiometricCallbackResult<Nothing>()
    class Loading : BiometricCallbackResult<Nothing>()
    class BiometricAuthFailError : BiometricCallbackResult<Nothing>()
    class BiometricLockout : BiometricCallbackResult<Nothing>()
    class SignatureError : BiometricCallbackResult<Nothing>()
    class InvalidKeyError : BiometricCallbackResult<Nothing>()
}
