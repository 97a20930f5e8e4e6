package com.pelrevel.phone.activities;

import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.dagger.providers.MediaProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link Binding} for {@link CameraSelectorActivity} to inject the
 * activity dependencies.
 */
public final class CameraSelectorActivity$$InjectAdapter extends Binding<CameraSelectorActivity> implements MembersInjector<CameraSelectorActivity>, Provider<CameraSelectorActivity> {
  /**
   * Bindings are resolved by the linker in attach; the fields are filled from them in
   * injectMembers.
   */
  private Binding<CameraProvider> cameraProvider;
  private Binding<MediaProvider> mediaProvider;
  private Binding<BaseActivity> supertype;

  public CameraSelectorActivity$$InjectAdapter() {
    // Arguments are the provider key, the members-injection key, false for not singleton, and the
    // class being bound.
    super("com.pelrevel.phone.activities.CameraSelectorActivity", "members/com.pelrevel.phone.activities.CameraSelectorActivity", false, CameraSelectorActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    cameraProvider = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", CameraSelectorActivity.class, getClass().getClassLoader());
    mediaProvider = (Binding<MediaProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.MediaProvider", CameraSelectorActivity.class, getClass().getClassLoader());
    // The supertype binding only injects BaseActivity's members, so its fields are filled after
    // this class's own fields.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.pelrevel.phone.activities.BaseActivity", CameraSelectorActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for static injections.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cameraProvider);
    injectMembersBindings.add(mediaProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new instance with its members injected.
   */
  @Override
  public CameraSelectorActivity get() {
    // The constructor already injects itself through the application, so this call and the
    // injectMembers call below each assign the providers.
    CameraSelectorActivity result = new CameraSelectorActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields of {@code object}, then
   * injects the members of {@code object}'s supertype.
   */
  @Override
  public void injectMembers(CameraSelectorActivity object) {
    // This class's fields are assigned first, then the supertype's members.
    object.cameraProvider = cameraProvider.get();
    object.mediaProvider = mediaProvider.get();
    supertype.injectMembers(object);
  }
}
