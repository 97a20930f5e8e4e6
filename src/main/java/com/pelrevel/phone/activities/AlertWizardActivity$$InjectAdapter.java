/*
 * Supplies AlertWizardActivity instances to the Dagger object graph and fills their injected
 * fields. attach must run before get or injectMembers, because it resolves both bindings they
 * read: the AlertNavigationController provider and the member injector of BaseActivity.
 * injectMembers sets navController first and then delegates to the BaseActivity binding, so the
 * parent class's injected fields are filled as well.
 */
package com.pelrevel.phone.activities;

import com.pelrevel.phone.models.alerts.AlertNavigationController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AlertWizardActivity$$InjectAdapter extends Binding<AlertWizardActivity>
    implements Provider<AlertWizardActivity>, MembersInjector<AlertWizardActivity> {
  private Binding<AlertNavigationController> navController;
  private Binding<BaseActivity> supertype;

  public AlertWizardActivity$$InjectAdapter() {
    // The first key names the provided type, and the members key adds the "members/" prefix to it;
    // false marks the binding as not a singleton, so each get builds a new activity.
    super("com.pelrevel.phone.activities.AlertWizardActivity", "members/com.pelrevel.phone.activities.AlertWizardActivity", false, AlertWizardActivity.class);
  }

  /** {@inheritDoc} */
  @Override public void attach(Linker linker) {
    navController = (Binding<AlertNavigationController>) linker.requestBinding("com.pelrevel.phone.models.alerts.AlertNavigationController", AlertWizardActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.pelrevel.phone.activities.BaseActivity", AlertWizardActivity.class, getClass().getClassLoader(), false, true);
  }

  /** {@inheritDoc} */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(navController);
    injectMembersBindings.add(supertype);
  }

  /** {@inheritDoc} */
  @Override public AlertWizardActivity get() {
    AlertWizardActivity result = new AlertWizardActivity();
    injectMembers(result);
    return result;
  }

  /** {@inheritDoc} */
  @Override public void injectMembers(AlertWizardActivity object) {
    object.navController = navController.get();
    supertype.injectMembers(object);
  }

}
