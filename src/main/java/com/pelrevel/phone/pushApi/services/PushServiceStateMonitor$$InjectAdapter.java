/*
 * Dagger binding that fills PushServiceStateMonitor's cameraProvider field. attach looks up the
 * CameraProvider binding through the linker, getDependencies reports it, and injectMembers copies
 * its value into the object, so attach must run before injectMembers.
 */
package com.pelrevel.phone.pushApi.services;

import com.pelrevel.phone.dagger.providers.CameraProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PushServiceStateMonitor$$InjectAdapter extends Binding<PushServiceStateMonitor>
    implements MembersInjector<PushServiceStateMonitor> {
  private Binding<CameraProvider> cameraProvider;

  public PushServiceStateMonitor$$InjectAdapter() {
    // The null provide key means this binding only injects fields and never constructs the
    // monitor.
    super(null, "members/com.pelrevel.phone.pushApi.services.PushServiceStateMonitor", false,
        PushServiceStateMonitor.class);
  }

  @Override public void attach(Linker linker) {
    cameraProvider = (Binding<CameraProvider>) linker.requestBinding(
        "com.pelrevel.phone.dagger.providers.CameraProvider", PushServiceStateMonitor.class,
        getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members-injection dependency because the value goes into a field.
    injectMembersBindings.add(cameraProvider);
  }

  @Override public void injectMembers(PushServiceStateMonitor object) {
    object.cameraProvider = cameraProvider.get();
  }
}
