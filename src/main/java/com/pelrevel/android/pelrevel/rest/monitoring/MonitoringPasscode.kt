/*
 * Builds the body of a passcode change, nesting the new passcode and its confirmation under a
 * `passcodeUpdate` object so Gson writes them as one JSON field.
 */
package com.pelrevel.android.pelrevel.rest.monitoring

import com.google.gson.annotations.SerializedName

class MonitoringPasscode(newPasscode: String?, confirmPasscode: String?) {
  @SerializedName("passcodeUpdate")
  var passcodeInfo: PasscodeInfo

  /**
   * Both values may be null and are passed through unchecked.
   */
  data class PasscodeInfo(@SerializedName("newPasscode") var newPasscode: String? = null,
                          @SerializedName("confirmPasscode") var confirmPasscode: String? = null)
  {
    override fun toString(): String
    {
      return "PasscodeInfo(newPasscode=$newPasscode, confirmPasscode=$confirmPasscode)"
    }
  }

  init
  {
    // Assigning here is what lets the non-null `passcodeInfo` omit an initializer.
    passcodeInfo = PasscodeInfo(newPasscode, confirmPasscode)
  }
}
