/*
 * Dagger MembersInjector for VideoStateActivity that injects no fields.
 */
package com.pelrevel.android.pelrevel.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class VideoStateActivity_MembersInjector implements MembersInjector<VideoStateActivity> {
  public VideoStateActivity_MembersInjector() {
  }

  @Override
  public void injectMembers(VideoStateActivity instance) {
    // throw null raises a NullPointerException on every call.
    throw null;
  }
}
