/*
 * Dagger-generated members injector for OnboardingEmailValidationActivity; injectMembers receives
 * an untyped Object and casts it to that activity type first.
 */
package com.pelrevel.android.pelrevel.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class OnboardingEmailValidationActivity_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object obj) {
        OnboardingEmailValidationActivity onboardingEmailValidationActivity = (OnboardingEmailValidationActivity) obj;
        throw null;
    }
}
