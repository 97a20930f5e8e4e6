/*
 * Dagger members injector for EventThumbnailHandler, marked as generated and as carrying qualifier
 * metadata, with no static field-injection helpers.
 */
package com.pelrevel.android.pelrevel.utils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class EventThumbnailHandler_MembersInjector implements MembersInjector<EventThumbnailHandler> {
  @Override
  public void injectMembers(EventThumbnailHandler instance) {
    throw null;
  }
}
