/*
 * Wraps a User so Gson serializes it under the key "userConfig".
 */
package com.pelrevel.android.pelrevel.user

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.models.User

class UserConfigModel(@SerializedName("userConfig") private val userConfig: User)
