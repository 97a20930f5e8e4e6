/*
 * Dagger binding that builds LoginLogoutController with its no-argument constructor and then fills
 * its cameraProvider field. attach must run before get or injectMembers, because it resolves the
 * CameraProvider binding that both of them read. getDependencies reports that binding only as a
 * members dependency, not as a constructor one.
 */
package com.pelrevel.phone.utils;

import com.pelrevel.phone.dagger.providers.CameraProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoginLogoutController$$InjectAdapter extends Binding<LoginLogoutController> implements MembersInjector<LoginLogoutController>, Provider<LoginLogoutController> {
  private Binding<CameraProvider> cameraProvider;

  public LoginLogoutController$$InjectAdapter() {
    super("com.pelrevel.phone.utils.LoginLogoutController", "members/com.pelrevel.phone.utils.LoginLogoutController", false, LoginLogoutController.class);
  }

  @Override
  public void attach(Linker linker) {
    // The linker looks up CameraProvider by its key string, using this adapter's class loader. The
    // field stays unset until this runs.
    cameraProvider = (Binding<CameraProvider>)linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", LoginLogoutController.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cameraProvider);
  }

  @Override
  public LoginLogoutController get() {
    LoginLogoutController result = new LoginLogoutController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginLogoutController object) {
    object.cameraProvider = cameraProvider.get();
  }

}
