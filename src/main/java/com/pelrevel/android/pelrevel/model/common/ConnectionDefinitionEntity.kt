/*
 * Open base class holding one read-only java.net.URI, set when constructed.
 */
package com.pelrevel.android.pelrevel.model.common

import java.net.URI

open class ConnectionDefinitionEntity(val uRI: URI)
