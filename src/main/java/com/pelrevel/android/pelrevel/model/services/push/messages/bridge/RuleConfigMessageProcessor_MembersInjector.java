/*
 * Sets the ruleProvider field of an existing RuleConfigMessageProcessor. injectMembers fetches one
 * RuleProvider from the held provider per call and passes it to the static injectRuleProvider,
 * which writes the field directly.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RuleConfigMessageProcessor_MembersInjector implements MembersInjector<RuleConfigMessageProcessor> {
  private final Provider<RuleProvider> ruleProvider;

  public RuleConfigMessageProcessor_MembersInjector(Provider<RuleProvider> ruleProvider) {
    this.ruleProvider = ruleProvider;
  }

  public static MembersInjector<RuleConfigMessageProcessor> create(
      Provider<RuleProvider> ruleProvider) {
    return new RuleConfigMessageProcessor_MembersInjector(ruleProvider);
  }

  // A fresh get on every call; if it throws, the field keeps its prior value.
  @Override
  public void injectMembers(RuleConfigMessageProcessor instance) {
    injectRuleProvider(instance, ruleProvider.get());
  }

  // Direct field write, so the field must be visible from this package; null is stored unchanged.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RuleConfigMessageProcessor.ruleProvider")
  public static void injectRuleProvider(RuleConfigMessageProcessor instance,
      RuleProvider ruleProvider) {
    instance.ruleProvider = ruleProvider;
  }
}
