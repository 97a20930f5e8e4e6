/*
 * Dagger module supplying a CourtesyContactsProvider: a cursor-based implementation built with no
 * constructor arguments, whose application property is set from the application singleton before
 * it is returned.
 */
package com.pelrevel.android.pelrevel.dagger.modules

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CourtesyContactsProvider
import com.pelrevel.android.pelrevel.dagger.providers.CourtesyContactsProviderCursorImpl
import dagger.Module
import dagger.Provides

@Module
class CourtesyContactModule {
    @Provides
    fun provideCourtesyContactDataBaseService(): CourtesyContactsProvider {
        val pelreVelApplication = PelreVelApplication.getInstance()
        return CourtesyContactsProviderCursorImpl().apply {
            application = pelreVelApplication
        }
    }
}
