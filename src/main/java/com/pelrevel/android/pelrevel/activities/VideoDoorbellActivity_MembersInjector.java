/*
 * Dagger MembersInjector for VideoDoorbellActivity that sets no fields.
 */
package com.pelrevel.android.pelrevel.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class VideoDoorbellActivity_MembersInjector implements MembersInjector<VideoDoorbellActivity> {
  public VideoDoorbellActivity_MembersInjector() {
  }

  @Override
  public void injectMembers(VideoDoorbellActivity instance) {
    // Every call fails with a NullPointerException rather than injecting.
    throw null;
  }
}
