package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Opción de eliminar multiples dispositivos.
 *
 * @property password Contraseña del usuario.
 * @property nonce Nonce opcional de la operación.
 * @property deviceIds Id's de los dispositivos a eliminar.
 */
@Keep
@JsonClass(generateAdapter = true)
data class RemoveMultipleTrustedDevicesParam(
        @Json(name = "password") val password: String,
        @Json(name = "nonce") val nonce: String? = null,
        @Json(name = "deviceIds") val deviceIds: List<Long>
)
