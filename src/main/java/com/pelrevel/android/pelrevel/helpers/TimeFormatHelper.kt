/*
 * Declares an empty singleton object with no members or state.
 */
package com.pelrevel.android.pelrevel.helpers

object TimeFormatHelper
