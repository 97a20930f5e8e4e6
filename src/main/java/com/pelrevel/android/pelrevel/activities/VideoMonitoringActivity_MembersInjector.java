/*
 * Dagger MembersInjector for VideoMonitoringActivity with no injectable fields.
 */
package com.pelrevel.android.pelrevel.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class VideoMonitoringActivity_MembersInjector implements MembersInjector<VideoMonitoringActivity> {
  public VideoMonitoringActivity_MembersInjector() {
  }

  @Override
  public void injectMembers(VideoMonitoringActivity instance) {
    // Every call fails with a NullPointerException rather than injecting.
    throw null;
  }
}
