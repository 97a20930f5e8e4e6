/*
 * Supplies ApiService instances to the dagger object graph and fills their three provider fields.
 * The linker calls attach first, which resolves one binding per provider type by its key.
 * getDependencies then reports those bindings as members-injection dependencies. get builds a new
 * ApiService and passes it to injectMembers, which copies one value from each binding into the
 * matching field. get and injectMembers therefore need attach to have run.
 */
package com.pelrevel.phone.api.services;

import com.pelrevel.phone.dagger.providers.AgencyContactsProvider;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.dagger.providers.DispatchInstructionProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing the members of ApiService.  This binding hides members that are
 * inherited.
 */
public final class ApiService$$InjectAdapter extends Binding<ApiService>
                                          implements MembersInjector<ApiService>, Provider<ApiService> {
  private Binding<DispatchInstructionProvider> dispatchInstructionProvider;
  private Binding<CameraProvider> cameraProvider;
  private Binding<AgencyContactsProvider> agencyContactsProvider;

  /**
   * Creates a binding representing the members of ApiService.
   */
  public ApiService$$InjectAdapter() {
    // The first key is used for providing instances and the second for injecting members. false
    // marks the binding as not a singleton, so each get builds a new ApiService.
    super("com.pelrevel.phone.api.services.ApiService", "members/com.pelrevel.phone.api.services.ApiService", false, ApiService.class);
  }

  /**
   * Link injected dependencies.
   */
  @Override
@SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified class names. ApiService.class is passed as the requester, and this
    // class's loader is used to load each key's class.
    dispatchInstructionProvider = (Binding<DispatchInstructionProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.DispatchInstructionProvider", ApiService.class, getClass().getClassLoader());
    cameraProvider = (Binding<CameraProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.CameraProvider", ApiService.class, getClass().getClassLoader());
    agencyContactsProvider = (Binding<AgencyContactsProvider>) linker.requestBinding("com.pelrevel.phone.dagger.providers.AgencyContactsProvider", ApiService.class, getClass().getClassLoader());
  }

  /**
   * Visits injected dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members-injection set and none into getBindings, because ApiService is
    // built with its no-argument constructor.
    injectMembersBindings.add(dispatchInstructionProvider);
    injectMembersBindings.add(cameraProvider);
    injectMembersBindings.add(agencyContactsProvider);
  }

  /**
   * Creates and injects the ApiService.
   */
  @Override
  public ApiService get() {
    ApiService result = new ApiService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the supplied ApiService.
   */
  @Override
  public void injectMembers(ApiService object) {
    // The fields are assigned directly, so they must stay visible to this package.
    object.dispatchInstructionProvider = dispatchInstructionProvider.get();
    object.cameraProvider = cameraProvider.get();
    object.agencyContactsProvider = agencyContactsProvider.get();
  }

}
