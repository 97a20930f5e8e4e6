package com.pelrevel.android.pelrevel.quarizo.add

import com.google.gson.annotations.SerializedName

class QuarizoAddModel(id: Long) {
    @SerializedName("quarizoConfig")
    private var quarizoConfig: QuarizoConfig = QuarizoConfig(id)

    class QuarizoConfig(@SerializedName("id")
                        private var quarizoId: Long) {
        // Every quarizo config sent from here has panic enabled.
        @SerializedName("panicEnabled")
        private var panicEnabled = true
    }
}
