/*
 * Wraps the reply so Gson finds the user data under the NewUserResponse key.
 */
package com.pelrevel.android.pelrevel.rest.account

import com.google.gson.annotations.SerializedName

class NewUserResponseInfo(@SerializedName("NewUserResponse")
                          var newUserResponse: NewUserResponse)
