/*
 * Declares an empty internal object with no members, state or behaviour.
 */
package com.pelderix.core.authentikate.utils

internal object CodeGenerators
