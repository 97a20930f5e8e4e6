/*
 * Wraps a UserRequest under the JSON key "newUser".
 */
package com.pelrevel.android.pelrevel.rest.user

import com.google.gson.annotations.SerializedName

data class UserInfo(@SerializedName("newUser")
                    var newUser : UserRequest? = null)
