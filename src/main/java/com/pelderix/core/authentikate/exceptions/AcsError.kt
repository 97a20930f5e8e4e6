/*
 * Pairs login-failure codes 1000 and 1001 with fallback messages used by ACSErrors.
 */
package com.pelderix.core.authentikate.exceptions

enum class AcsError(val errorCode:Long,val message:String) {
    INVALID_LOGIN(1000,"Invalid Login"),
    ACCOUNT_LOCKED(1001,"Account is locked")
}
