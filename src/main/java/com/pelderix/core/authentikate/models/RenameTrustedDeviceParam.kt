package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.pelderix.core.authentikate.adapters.DecodeString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Opción de renombrar dispositivo de confianza
 *
 * @property password Contraseña del usuario.
 * @property nonce Nonce opcional de la operación.
 * @property friendlyName Nuevo nombre del dispositivo.
 */
@Keep
@JsonClass(generateAdapter = true)
class RenameTrustedDeviceParam(
        @param:Json(name = "password") val password: String,
        @param:Json(name = "nonce") val nonce: String? = null,
        @param:DecodeString @param:Json(name = "friendlyName") val friendlyName: String
)
