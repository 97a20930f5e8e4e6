/*
 * Converts MFAChallengeResponse to and from a JSON object with the keys device, mfaProperties and
 * otpAuthorization. Each value is handed to a child adapter that is taken from the Moshi instance
 * when the adapter is built. fromJson matches each key against the options table by its position,
 * so the order of names there must agree with the indices in its when branches. The JSON key
 * mfaProperties fills the mfaOptions property in both directions. Only device is required; the
 * other two properties stay null when their keys are absent or null.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MFAChallengeResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<MFAChallengeResponse>() {

  /**
   * selectName returns 0, 1 or 2 from this table, which are the indices fromJson's branches
   * expect; reordering the names without the branches would send values into the wrong property.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("device", "mfaProperties", "otpAuthorization")

  private val deviceAdapter: JsonAdapter<MFAChallengeResponse.Device?> =
      moshi.adapter(MFAChallengeResponse.Device::class.java, emptySet(), "device")

  private val mfaOptionsAdapter: JsonAdapter<List<MFAOption>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MFAOption::class.java), emptySet(), "mfaOptions")

  private val otpAuthorizationAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "otpAuthorization")

  override fun toString(): kotlin.String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MFAChallengeResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): MFAChallengeResponse {
    var device: MFAChallengeResponse.Device? = null
    var mfaOptions: List<MFAOption>? = null
    var otpAuthorization: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A device key that is present but null fails here at once with unexpectedNull; an absent
        // device key is caught later by the missingProperty check.
        0 ->
            device = deviceAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("device", "device", reader)
        1 -> mfaOptions = mfaOptionsAdapter.fromJson(reader)
        2 -> otpAuthorization = otpAuthorizationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, or the next selectName would read the
          // skipped value as a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MFAChallengeResponse(
        device = device ?: throw Util.missingProperty("device", "device", reader),
        mfaOptions = mfaOptions,
        otpAuthorization = otpAuthorization
    )
  }

  override fun toJson(writer: JsonWriter, value_: MFAChallengeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device")
    deviceAdapter.toJson(writer, value_.device)
    // The mfaOptions property goes out under the key mfaProperties, mirroring branch 1 of
    // fromJson.
    writer.name("mfaProperties")
    mfaOptionsAdapter.toJson(writer, value_.mfaOptions)
    writer.name("otpAuthorization")
    otpAuthorizationAdapter.toJson(writer, value_.otpAuthorization)
    writer.endObject()
  }
}
