/*
 * Dagger-generated members injector whose injectMembers takes a plain Object and casts it to
 * AddRuleActivity.
 */
package com.pelrevel.android.pelrevel.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class AddRuleActivity_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object obj) {
        AddRuleActivity addRuleActivity = (AddRuleActivity) obj;
        throw null;
    }
}
