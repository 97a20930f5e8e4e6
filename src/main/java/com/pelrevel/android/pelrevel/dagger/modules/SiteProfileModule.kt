/*
 * Dagger module supplying a SiteProfileProvider, built as a cursor-based implementation that
 * receives the application singleton through its constructor; each call to the provider method
 * creates a new instance.
 */
package com.pelrevel.android.pelrevel.dagger.modules

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProviderCursorImpl
import dagger.Module
import dagger.Provides

@Module
class SiteProfileModule {
    @Provides
    fun provideSiteProfileDataBaseService(): SiteProfileProvider {
        val pelreVelApplication = PelreVelApplication.getInstance()
        return SiteProfileProviderCursorImpl(pelreVelApplication)
    }
}
