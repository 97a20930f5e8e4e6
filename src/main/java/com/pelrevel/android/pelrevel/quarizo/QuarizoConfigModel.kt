package com.pelrevel.android.pelrevel.quarizo

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.models.Quarizo

/**
 * Gson writes the quarizo under the "quarizoConfig" key.
 */
class QuarizoConfigModel(@field:SerializedName("quarizoConfig") private val quarizoConfig: Quarizo)
