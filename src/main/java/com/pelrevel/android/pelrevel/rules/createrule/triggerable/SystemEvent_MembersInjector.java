/*
 * Dagger-generated injector that sets the ruleProvider field of a SystemEvent. It holds the
 * Provider passed at construction and, on each injectMembers call, asks it for a value and assigns
 * it directly to the target.
 */
package com.pelrevel.android.pelrevel.rules.createrule.triggerable;

import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SystemEvent_MembersInjector implements MembersInjector<SystemEvent> {
  private final Provider<RuleProvider> ruleProvider;

  public SystemEvent_MembersInjector(Provider<RuleProvider> ruleProvider) {
    this.ruleProvider = ruleProvider;
  }

  public static MembersInjector<SystemEvent> create(Provider<RuleProvider> ruleProvider) {
    return new SystemEvent_MembersInjector(ruleProvider);
  }

  /**
   * A fresh get() per call means sharing of the RuleProvider depends on the Provider's scope.
   */
  @Override
  public void injectMembers(SystemEvent instance) {
    injectRuleProvider(instance, ruleProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.rules.createrule.triggerable.SystemEvent.ruleProvider")
  public static void injectRuleProvider(SystemEvent instance, RuleProvider ruleProvider) {
    instance.ruleProvider = ruleProvider;
  }
}
