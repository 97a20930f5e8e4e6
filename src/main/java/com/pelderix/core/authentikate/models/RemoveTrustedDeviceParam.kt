package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Opción de eliminar un dispositivo.
 *
 * @property password Contraseña del usuario.
 * @property nonce Nonce opcional de la operación.
 */
@Keep
@JsonClass(generateAdapter = true)
data class RemoveTrustedDeviceParam(
        @Json(name = "password") val password: String,
        @Json(name = "nonce") val nonce: String? = null
)
