/*
 * Dagger-generated injector that sets the ruleProvider field of a SystemPrecondition. The Provider
 * given at construction is asked for a value on each injectMembers call, and the value is written
 * directly into the field.
 */
package com.pelrevel.android.pelrevel.rules.createrule.preconditionable;

import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SystemPrecondition_MembersInjector implements MembersInjector<SystemPrecondition> {
  private final Provider<RuleProvider> ruleProvider;

  public SystemPrecondition_MembersInjector(Provider<RuleProvider> ruleProvider) {
    this.ruleProvider = ruleProvider;
  }

  public static MembersInjector<SystemPrecondition> create(Provider<RuleProvider> ruleProvider) {
    return new SystemPrecondition_MembersInjector(ruleProvider);
  }

  /**
   * A fresh get() per call means sharing of the RuleProvider depends on the Provider's scope.
   */
  @Override
  public void injectMembers(SystemPrecondition instance) {
    injectRuleProvider(instance, ruleProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.rules.createrule.preconditionable.SystemPrecondition.ruleProvider")
  public static void injectRuleProvider(SystemPrecondition instance, RuleProvider ruleProvider) {
    instance.ruleProvider = ruleProvider;
  }
}
