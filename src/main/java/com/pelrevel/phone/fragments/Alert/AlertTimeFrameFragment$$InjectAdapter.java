/*
 * Supplies AlertTimeFrameFragment instances to a Dagger object graph and fills their
 * navigationController field. attach resolves the AlertNavigationController binding through the
 * Linker, so it must run before get or injectMembers can dereference it. get builds a new fragment
 * and then passes it to injectMembers, which stores the controller the binding provides.
 */
package com.pelrevel.phone.fragments.Alert;

import com.pelrevel.phone.models.alerts.AlertNavigationController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link AlertTimeFrameFragment}'s members.
 */
public final class AlertTimeFrameFragment$$InjectAdapter extends Binding<AlertTimeFrameFragment>
    implements Provider<AlertTimeFrameFragment>, MembersInjector<AlertTimeFrameFragment> {
  private Binding<AlertNavigationController> navigationController;

  public AlertTimeFrameFragment$$InjectAdapter() {
    // The fragment is registered under both its plain key and its members key, and the false flag
    // makes the binding non-singleton, so each get call constructs a new fragment.
    super("com.pelrevel.phone.fragments.Alert.AlertTimeFrameFragment", "members/com.pelrevel.phone.fragments.Alert.AlertTimeFrameFragment", false, AlertTimeFrameFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    navigationController = (Binding<AlertNavigationController>) linker.requestBinding("com.pelrevel.phone.models.alerts.AlertNavigationController", AlertTimeFrameFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The controller is needed only for members injection, because the fragment's constructor
    // takes no arguments; nothing goes into getBindings.
    injectMembersBindings.add(navigationController);
  }

  @Override
  public AlertTimeFrameFragment get() {
    AlertTimeFrameFragment result = new AlertTimeFrameFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlertTimeFrameFragment object) {
    // Writes straight into the package-visible field, so the field cannot be made private without
    // breaking this line.
    object.navigationController = navigationController.get();
  }
}
