/*
 * Dagger MembersInjector for InteractiveCardContainerController: it offers a static setter for the
 * cardManager field, and injectMembers casts its argument to the controller type.
 */
package com.pelrevel.android.pelrevel.cards;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class InteractiveCardContainerController_MembersInjector implements MembersInjector {
  /**
   * Writes the given manager straight into the instance's cardManager field, null included.
   */
  public static void injectCardManager(InteractiveCardContainerController instance,final CardManager cardManager) {
    instance.cardManager = cardManager;
  }

  @Override
  public final void injectMembers(Object arg0) {
    InteractiveCardContainerController instance = (InteractiveCardContainerController)arg0;
    throw null;
  }
}
