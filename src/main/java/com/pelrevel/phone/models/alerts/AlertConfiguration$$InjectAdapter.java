/*
 * Dagger binding that creates AlertConfiguration objects and fills their cameraProvider field.
 * attach must run first, because it looks up the CameraProvider binding from the linker; get and
 * injectMembers both read that binding. getDependencies reports it as a members dependency, so it
 * is linked with this binding.
 */
package com.pelrevel.phone.models.alerts;

import com.pelrevel.phone.dagger.providers.CameraProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AlertConfiguration$$InjectAdapter extends Binding<AlertConfiguration> implements Provider<AlertConfiguration>, MembersInjector<AlertConfiguration> {
  private Binding<CameraProvider> cameraProvider;

  public AlertConfiguration$$InjectAdapter() {
    // Registers both the provide key and the members key; the false marks this binding as not a
    // singleton, so each get builds a new object.
    super("com.pelrevel.phone.models.alerts.AlertConfiguration", "members/com.pelrevel.phone.models.alerts.AlertConfiguration", false, AlertConfiguration.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    cameraProvider = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", AlertConfiguration.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Recorded only as a members-injection dependency, because the value is set on a field, not
    // passed to the constructor.
    injectMembersBindings.add(cameraProvider);
  }

  @Override
  public AlertConfiguration get() {
    AlertConfiguration result = new AlertConfiguration();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlertConfiguration object) {
    object.cameraProvider = cameraProvider.get();
  }
}
