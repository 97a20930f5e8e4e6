/*
 * Maps each backend environment to the address of its API config JSON file.
 */
package com.pelrevel.android.pelrevel.rest.apiconfig

enum class APIConfigEnvironment(val url: String) {
    PRODUCTION("https://api.service.example/api-config.json"),
    STAGING("https://api.int.service.example/api-config.json"),
    PRE_PROD("https://api.staging.service.example/api-config.json")
}
