/*
 * Dagger binding that creates and fills an AlertOverviewFragment. It is non-singleton and keyed
 * both by the class name and by the "members/" key. attach must run first: it asks the Linker for
 * the AlertNavigationController and DataBus bindings by key. getDependencies then reports both
 * bindings as members-injection dependencies. get builds a fragment and hands it to injectMembers,
 * which copies each binding's current value into the fragment's fields. Until attach runs, both
 * binding fields are null.
 */
package com.pelrevel.phone.fragments.Alert;

import com.pelrevel.phone.dagger.providers.DataBus;
import com.pelrevel.phone.models.alerts.AlertNavigationController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AlertOverviewFragment$$InjectAdapter extends Binding<AlertOverviewFragment> implements MembersInjector<AlertOverviewFragment>, Provider<AlertOverviewFragment> {
  private Binding<AlertNavigationController> navigationController;
  private Binding<DataBus> dataBus;

  public AlertOverviewFragment$$InjectAdapter() {
    super("com.pelrevel.phone.fragments.Alert.AlertOverviewFragment", "members/com.pelrevel.phone.fragments.Alert.AlertOverviewFragment", false, AlertOverviewFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    navigationController = (Binding<AlertNavigationController>) linker.requestBinding("com.pelrevel.phone.models.alerts.AlertNavigationController", AlertOverviewFragment.class, getClass().getClassLoader());
    dataBus = (Binding<DataBus>) linker.requestBinding("com.pelrevel.phone.dagger.providers.DataBus", AlertOverviewFragment.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies for bindings/providers
   * according to their unique graph.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go in the members-injection set and not the get set, because they feed fields
    // and not a constructor.
    injectMembersBindings.add(navigationController);
    injectMembersBindings.add(dataBus);
  }

  @Override public AlertOverviewFragment get() {
    AlertOverviewFragment result = new AlertOverviewFragment();
    // The no-argument constructor takes no dependencies, so every injected value arrives here
    // through field assignment.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AlertOverviewFragment object) {
    object.navigationController = navigationController.get();
    object.dataBus = dataBus.get();
  }

}
