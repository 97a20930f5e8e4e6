/*
 * Four logging levels, ordered from NONE to BODY.
 */
package com.pelderix.core.plexus.veins

import androidx.annotation.Keep

@Keep
enum class NetworkLogging {
  NONE,
  BASIC,
  HEADERS,
  BODY
}
