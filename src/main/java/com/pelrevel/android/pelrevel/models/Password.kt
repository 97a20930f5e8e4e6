/*
 * Holds a password change for Gson, and can check that it is complete.
 */
package com.pelrevel.android.pelrevel.models

import com.google.gson.annotations.SerializedName

data class Password(
   @SerializedName("newPassword")
   var newPassword: String,

   @SerializedName("confirmPassword")
   var confirmPassword: String,

   @SerializedName("currentPassword")
   var currentPassword: String? = null
) {
   /**
    * A null currentPassword gives null == false, so validation fails.
    */
   fun isValid(): Boolean = !newPassword.isBlank() &&
         !confirmPassword.isBlank() &&
         currentPassword?.isBlank() == false
}
