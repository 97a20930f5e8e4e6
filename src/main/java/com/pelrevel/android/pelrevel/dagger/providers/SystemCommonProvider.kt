/*
 * Narrows find to a nullable SystemSettingsCommon, while save still accepts any object untyped.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.models.SystemSettingsCommon

interface SystemCommonProvider : SystemProvider<Any?> {
    override fun find(): SystemSettingsCommon?
    override fun save(model: Any?)
}
