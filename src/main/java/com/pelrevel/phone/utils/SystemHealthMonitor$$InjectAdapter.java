/*
 * Dagger binding that builds SystemHealthMonitor instances and fills their four injected provider
 * fields. The linker first calls attach to resolve each dependency by its key, and getDependencies
 * then reports them. Only after that can get or injectMembers run, because both read the resolved
 * bindings. Each get call builds a new instance, since the binding is not a singleton.
 */
package com.pelrevel.phone.utils;

import com.pelrevel.phone.dagger.providers.BaseV3Provider;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.dagger.providers.DeviceInfoService;
import com.pelrevel.phone.dagger.providers.KeypadProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SystemHealthMonitor$$InjectAdapter extends Binding<SystemHealthMonitor> implements Provider<SystemHealthMonitor>, MembersInjector<SystemHealthMonitor> {
  private Binding<KeypadProvider> keypadProvider;
  private Binding<DeviceInfoService> deviceInfoService;
  private Binding<CameraProvider> cameraProvider;
  private Binding<BaseV3Provider> baseV3Provider;

  public SystemHealthMonitor$$InjectAdapter() {
    // The first key is the provision key and the second is the members-injection key; the class is
    // passed as the type being bound.
    super("com.pelrevel.phone.utils.SystemHealthMonitor", "members/com.pelrevel.phone.utils.SystemHealthMonitor", NOT_SINGLETON, SystemHealthMonitor.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified class names. SystemHealthMonitor is named as the requester, and
    // this adapter's class loader is used to load the bound type.
    keypadProvider = (Binding<KeypadProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.KeypadProvider", SystemHealthMonitor.class, getClass().getClassLoader());
    deviceInfoService = (Binding<DeviceInfoService>) linker.requestBinding("com.pelrevel.phone.dagger.providers.DeviceInfoService", SystemHealthMonitor.class, getClass().getClassLoader());
    cameraProvider = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", SystemHealthMonitor.class, getClass().getClassLoader());
    baseV3Provider = (Binding<BaseV3Provider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.BaseV3Provider", SystemHealthMonitor.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members-injection set rather than the get set, because they are field
    // dependencies, not constructor arguments.
    injectMembersBindings.add(keypadProvider);
    injectMembersBindings.add(deviceInfoService);
    injectMembersBindings.add(cameraProvider);
    injectMembersBindings.add(baseV3Provider);
  }

  @Override
  public SystemHealthMonitor get() {
    SystemHealthMonitor result = new SystemHealthMonitor();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SystemHealthMonitor object) {
    // Each field gets whatever instance its binding supplies at call time. The fields are
    // package-visible, which lets this assignment work from the same package.
    object.keypadProvider = keypadProvider.get();
    object.deviceInfoService = deviceInfoService.get();
    object.cameraProvider = cameraProvider.get();
    object.baseV3Provider = baseV3Provider.get();
  }
}
