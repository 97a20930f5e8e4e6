/*
 * Maps each deployment mode to two endpoints: an auth base URL from getBaseUrl and a gateway URL
 * from footBridgeUrl. The gateway URL is visible only inside the module. MOCK and TEST return
 * identical values, and several modes share one gateway host.
 */
package com.pelderix.core.authentikate.utils

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this enum and its constants.
 */
@Keep
enum class Mode {
    MOCK {
        override fun getBaseUrl(): String {
            return "https://test-auth.service.example/"
        }

        override val footBridgeUrl: String
            get() = "https://api.int.service.example/gateway/"
    },

    TEST {
        override fun getBaseUrl(): String {
            return "https://test-auth.service.example/"
        }

        override val footBridgeUrl: String
            get() = "https://api.int.service.example/gateway/"
    },

    PRODUCTION {
        override fun getBaseUrl(): String {
            return "https://auth.production.service.example/"
        }

        override val footBridgeUrl: String
            get() = "https://api.service.example/gateway/"
    },

    LOAD_TEST {
        override fun getBaseUrl(): String {
            return "https://devint-auth.service.example/"
        }

        override val footBridgeUrl: String
            get() = "https://api.int.service.example/gateway/"
    },

    PRE_PROD {
        override fun getBaseUrl(): String {
            return "https://auth.preprod.service.example/"
        }

        override val footBridgeUrl: String
            get() = "https://api.preprod.service.example/gateway/"
    },

    STAGE {
        override fun getBaseUrl(): String {
            return "https://auth.test.service.example/"
        }

        override val footBridgeUrl: String
            get() = "https://api.int.service.example/gateway/"
    };

    /**
     * Every constant must override both abstract members, so adding a mode without them does not
     * compile.
     */
    abstract fun getBaseUrl(): String

    internal abstract val footBridgeUrl: String
}
